/*
 * Binds rows for submitting packing quantities: it shows the order, card, batch and quantity
 * fields and an editable packing quantity. Each EditText keeps one
 * PackingSubmitDelegateTextWatcher in a view tag. bindItem reuses that watcher and points it at
 * the current item instead of adding a new listener on every bind. The watcher writes accepted
 * input back into item.packingQty and posts UpdatePackingQtyEvent. Input above finishQty minus
 * boxQty is undone.
 */
package com.mimefen.module_packing.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.ui.measure.DecimalInputFilter
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.UpdatePackingQtyEvent
import org.greenrobot.eventbus.EventBus

class PackingSubmitDelegate : ItemAdapter<PackingBoxBean>() {

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: PackingBoxBean, position: Int) {
        holder.setText2(ResourceIds.txt_sales_order_no, item.saleOrderBillNo)
        holder.setText2(ResourceIds.txt_flow_card_no, item.cardNo)
        holder.setText2(ResourceIds.txt_batch_no, item.batchNo)
        holder.setText2(ResourceIds.txt_pre_batch_no, item.prepBatchNo)
        holder.setText2(ResourceIds.txt_finish_qty, item.finishQty)
        holder.setText2(ResourceIds.txt_unboxed_qty, item.packingQty)
        holder.setText2(ResourceIds.txt_boxed_qty, item.boxQty)
        holder.setText2(ResourceIds.txt_source_work_no, item.workOrderBillNo)
        holder.setText2(ResourceIds.txt_flow_card_date, item.cardDate)
        val edtPackingQty = holder.getView(ResourceIds.cnedt_packing_qty) as EditText
        // The tagged watcher may still point at the previous item, so it is detached while this
        // text is set and attached again afterwards.
        val boundWatcher = edtPackingQty.getTag(ResourceIds.packing_tag_packing_submit_delegate_textwatcher) as? PackingSubmitDelegateTextWatcher
        boundWatcher?.let { edtPackingQty.removeTextChangedListener(it) }
        // The text is filled while the watcher is detached, so this fill runs no validation and
        // posts no event against the previous item.
        edtPackingQty.setText(item.packingQty)
        boundWatcher?.let { edtPackingQty.addTextChangedListener(it) }
        // The decimal filter is rebuilt on every bind and uses the quantity precision from the
        // factory config.
        edtPackingQty.filters = arrayOf(DecimalInputFilter(-1, AppConfig.factoryConfig.getQtyPrecision()))
        // On the first bind of a view the watcher is created and attached after setText, so the
        // initial fill does not trigger it. On later binds of a recycled view only its item is
        // updated.
        if (edtPackingQty.getTag(ResourceIds.packing_tag_packing_submit_delegate_textwatcher) == null) {
            val textWatcher = PackingSubmitDelegateTextWatcher(edtPackingQty)
            textWatcher.item = item
            edtPackingQty.addTextChangedListener(textWatcher)
            edtPackingQty.setTag(ResourceIds.packing_tag_packing_submit_delegate_textwatcher, textWatcher)
        } else {
            (edtPackingQty.getTag(ResourceIds.packing_tag_packing_submit_delegate_textwatcher) as PackingSubmitDelegateTextWatcher).item = item
        }
    }

    class PackingSubmitDelegateTextWatcher(var edt: EditText?) : TextWatcher {
        /**
         * beforeString and cursor record the text and the start of the change before each edit, so
         * a rejected edit can be restored exactly.
         */
        private var beforeString = ""
        private var cursor = 0
        var item: PackingBoxBean? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeString = s.toString()
            cursor = start
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Input above finished qty minus boxed qty is reverted to the previous text
            if (BusinessFormatUtils.toBigDecimal(s.toString()) > (BusinessFormatUtils.toBigDecimal(item?.finishQty)
                .subtract(BusinessFormatUtils.toBigDecimal(item?.boxQty)))
            ) {
                // The watcher detaches itself while reverting, so the setText below does not call
                // afterTextChanged again.
                edt?.removeTextChangedListener(this)
                edt?.setText(beforeString)
                edt?.setSelection(cursor)
                edt?.addTextChangedListener(this)
            } else {
                // The raw string is stored on the item. The posted event has no payload, so the
                // new value is held only on the item.
                item?.packingQty = s.toString()
                EventBus.getDefault().post(UpdatePackingQtyEvent())
            }
        }
    }
}
