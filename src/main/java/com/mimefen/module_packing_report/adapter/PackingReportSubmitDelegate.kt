/*
 * Renders flow cards for a packing report submission and holds a watcher for the quantity being
 * packed. Binding shows the unboxed amount (finished minus boxed), the report outcome and a marker
 * for new items. The watcher rejects any entry above the unboxed amount. Otherwise it stores the
 * entry in packingQty and posts UpdatePackingQtyEvent.
 */
package com.mimefen.module_packing_report.adapter

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_packing_report.ViewIds
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.UpdatePackingQtyEvent
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * @Desc 条码箱提交报工
 */
class PackingReportSubmitDelegate : ItemAdapter<PackingBoxBean>() {

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: PackingBoxBean, position: Int) {
        // This starts at zero, so if the BigDecimal constructor can't parse either value, the
        // column shows 0. For example, finished "10" and boxed "4" give 6.
        var unBoxingQty = BigDecimal.ZERO
        try {
            unBoxingQty = BigDecimal(item.finishQty).subtract(BigDecimal(item.boxQty))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        helper.run {
            setText2(ViewIds.txt_sales_order_no, item.saleOrderBillNo)
            setText2(ViewIds.txt_flow_card_no, item.cardNo)
            setText2(ViewIds.txt_batch_no, item.batchNo)
            setText2(ViewIds.txt_pre_batch_no, item.prepBatchNo)
            setText2(ViewIds.txt_finish_qty, item.finishQty)
            setText2(ViewIds.txt_unboxed_qty, unBoxingQty.toString())
            setText2(ViewIds.txt_boxed_qty, item.boxQty)
            setText2(ViewIds.txt_source_work_no, item.workOrderBillNo)
            setText2(ViewIds.txt_flow_card_date, item.cardDate)
            setText2(ViewIds.txt_last_progress, item.lastProcessName)
            setText2(ViewIds.txt_to_be_produced, item.productionQty)
        }

        helper.run {
            if (!item.reportSuccess && item.errorMsg.isNullOrEmpty()) {
                helper.setInvisible(ViewIds.tv_error_msg, false)
            } else {
                helper.setInvisible(ViewIds.tv_error_msg, true)
            }
            // Without an error message, a successful report shows 报工成功 and any other row shows
            // nothing; an error message is shown as given, in its own colour.
            if (item.errorMsg.isNullOrEmpty()) {
                if (item.reportSuccess) {
                    helper.setText2(ViewIds.tv_error_msg, "报工成功")
                    helper.setTextColor2(ViewIds.tv_error_msg, Color.parseColor("#40C8E7"))
                } else {
                    helper.setText2(ViewIds.tv_error_msg, "")
                }

            } else {
                helper.setText2(ViewIds.tv_error_msg, item.errorMsg)
                helper.setTextColor2(ViewIds.tv_error_msg, Color.parseColor("#FF4D4F"))
            }

        }
        helper.run {
            // New items get a tinted background and the new marker, and other items get white.
            if (item.isNewItem) {
                helper.setBackgroundColor2(ViewIds.trll_root, Color.parseColor("#292599F8"))
                helper.setInvisible(ViewIds.iv_is_new, true)
            } else {
                helper.setBackgroundColor2(ViewIds.trll_root, Color.parseColor("#ffffff"))
                helper.setInvisible(ViewIds.iv_is_new, false)
            }
        }

    }


    /**
     * Keeps the EditText so that it can be rewritten. item is read through safe calls, so
     * packingQty is stored only once item is set.
     */
    class PackingSubmitDelegateTextWatcher(var edt: EditText?) : TextWatcher {
        var item: PackingBoxBean? = null
        private var cursor = 0
        private var beforeString: String = ""
        /**
         * Saves the text and the edit start so that an entry over the limit can be rolled back.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeString = s.toString()
            cursor = start
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

            var unBoxingQty = BusinessFormatUtils.toBigDecimal(s.toString())
            // With finished 10 and boxed 4 the limit is 6, so typing 7 is undone and typing 5 is
            // stored. compareTo ignores scale, so 6.00 passes.
            var oldQty = BusinessFormatUtils.toBigDecimal(item?.finishQty).subtract(
                BusinessFormatUtils.toBigDecimal(
                    item?.boxQty
                )
            )

            if (unBoxingQty.compareTo(oldQty) == 1) {
                // Detached so that setText doesn't call afterTextChanged again on the restored
                // text.
                edt?.removeTextChangedListener(this)
                edt?.setText(beforeString)
                edt?.setSelection(cursor)
                edt?.addTextChangedListener(this)
            } else {
                item?.packingQty = s.toString()
                EventBus.getDefault().post(UpdatePackingQtyEvent())
            }
        }
    }
}
