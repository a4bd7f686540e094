/*
 * Binds packing submit rows from a PackingBoxBean and supplies a text watcher for quantity input.
 * bindItem derives the unboxed quantity as finishQty minus boxQty. It then fills the row texts,
 * sets a status message and marks new items. The watcher caps typed quantities at that same
 * difference. It writes accepted text into the bean's packingQty and posts an
 * UpdatePackingQtyEvent on the default EventBus.
 */
package com.mimefen.module_packing.adapter

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.UpdatePackingQtyEvent
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

class PackingSubmitDelegateV2 : ItemAdapter<PackingBoxBean>() {

    override fun bindItem(
        itemType: Int,
        helper: BaseViewHolder,
        item: PackingBoxBean,
        position: Int
    ) {

        // BigDecimal keeps the subtraction exact; for example, finishQty "10" and boxQty "4" give
        // 6. A missing or non-numeric value throws inside the try.
        val unboxedQty = try {
            val finishQtyBd = BigDecimal(item.finishQty)
            val boxQtyBd = BigDecimal(item.boxQty)
            finishQtyBd.subtract(boxQtyBd)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parsing failure shows 0 as the unboxed quantity instead of aborting the bind.
            BigDecimal.ZERO
        }

        helper.setText2(ResourceIds.txt_sales_order_no, item.saleOrderBillNo)
        helper.setText2(ResourceIds.txt_flow_card_no, item.cardNo)
        helper.setText2(ResourceIds.txt_batch_no, item.batchNo)
        helper.setText2(ResourceIds.txt_pre_batch_no, item.prepBatchNo)
        helper.setText2(ResourceIds.txt_finish_qty, item.finishQty)
        helper.setText2(ResourceIds.txt_unboxed_qty, unboxedQty.toString())
        helper.setText2(ResourceIds.txt_boxed_qty, item.boxQty)
        helper.setText2(ResourceIds.txt_source_work_no, item.workOrderBillNo)
        helper.setText2(ResourceIds.txt_flow_card_date, item.cardDate)
        helper.setText2(ResourceIds.txt_last_progress, item.lastProcessName)
        helper.setText2(ResourceIds.txt_to_be_produced, item.productionQty)

        // The status text gets content only when the item was reported successfully or carries an
        // error message; otherwise its text is cleared.
        if (item.reportSuccess || item.errorMsg.isNullOrEmpty().not()) {
            helper.setInvisible(ResourceIds.tv_error_msg, true)
            // An error message takes precedence over the success flag, so an item with both shows
            // the error in red.
            if (item.errorMsg.isNullOrEmpty().not()) {
                helper.setText2(ResourceIds.tv_error_msg, item.errorMsg)
                helper.setTextColor2(ResourceIds.tv_error_msg, Color.parseColor("#FF4D4F"))
            } else {
                if (item.reportSuccess) {
                    helper.setText2(ResourceIds.tv_error_msg, "报工成功")
                    helper.setTextColor2(ResourceIds.tv_error_msg, Color.parseColor("#40C8E7"))
                } else {
                    helper.setText2(ResourceIds.tv_error_msg, "")
                }
            }
        } else {
            helper.setInvisible(ResourceIds.tv_error_msg, false)
            helper.setText2(ResourceIds.tv_error_msg, "")
        }

        // Both branches set the background and the new-item marker, so each bind overwrites
        // whatever an earlier item left on this holder.
        if (item.isNewItem) {
            helper.setBackgroundColor2(ResourceIds.trll_root, Color.parseColor("#292599F8"))
            helper.setInvisible(ResourceIds.iv_is_new, true)
        } else {
            helper.setBackgroundColor2(ResourceIds.trll_root, Color.parseColor("#ffffff"))
            helper.setInvisible(ResourceIds.iv_is_new, false)
        }

    }

    /**
     * Watches the EditText passed as edt for one item. item must be assigned before typing, and
     * edt must be the same field the watcher is attached to so rejected input can be reverted
     * there.
     */
    class PackingSubmitDelegateTextWatcher(var edt: EditText?) : TextWatcher {
        /**
         * The bean that receives accepted input in packingQty; it is assigned after construction.
         */
        var item: PackingBoxBean? = null

        /**
         * Together with beforeString, this is captured before every edit so a rejected edit can
         * restore the previous text and caret.
         */
        private var cursor: Int = 0
        private var beforeString: String = ""

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            beforeString = s.toString()
            cursor = start //获取光标
        }

        override fun afterTextChanged(s: Editable?) {
            val num = s.toString()
            // Input is checked against finishQty minus boxQty, the same unboxed quantity shown in
            // the row. With 10 finished and 4 boxed, typing 7 is rejected and 5 is accepted.
            val inputQty = BusinessFormatUtils.toBigDecimal(num)
            // Input above the still unboxed quantity is reverted to the previous text
            if (inputQty > BusinessFormatUtils.toBigDecimal(item?.finishQty).subtract(
                    BusinessFormatUtils.toBigDecimal(
                        item?.boxQty
                    )
                )
            ) {
                // The watcher is detached while the text is restored, because setText would
                // otherwise call afterTextChanged on it again.
                edt?.removeTextChangedListener(this)
                edt?.setText(beforeString)
                edt?.setSelection(cursor)
                edt?.addTextChangedListener(this)
            } else {
                // The text is stored as typed, not as the parsed number. The event, built with no
                // arguments, is posted after every accepted change.
                item?.packingQty = s.toString()
                EventBus.getDefault().post(UpdatePackingQtyEvent())
            }


        }


    }
}
