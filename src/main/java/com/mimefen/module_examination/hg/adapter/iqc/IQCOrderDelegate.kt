/*
 * Binds incoming-inspection order beans into table rows of a paging list and tracks one
 * highlighted row by position. bindItem fills the text fields, restores each item's expand state,
 * shows a completion tag and picks a background from the selected position and row parity.
 * onItemClick reports the previous and new positions to the callback, then stores the new one, and
 * setSelectedPosition changes the highlight for later binds.
 */
package com.mimefen.module_examination.hg.adapter.iqc

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.paging.RefreshPagingAdapter
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.ItemExpandHelper
import com.mimefen.module_examination.drawable.DrawableRes2
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.ExamHgResources
import com.mimefen.module_examination.hg.bean.IQCOrderBean

/**
 * selectedPosition is the row drawn with the orange background and is compared with the adapter
 * position on every bind.
 */
class IQCOrderDelegate(private var selectedPosition: Int, private val callBack: Callback<AdapterDelegateCallBackData<IQCOrderBean>>) :
    RefreshPagingAdapter<IQCOrderBean>() {

    /**
     * Both checks return false, so DiffUtil treats every old and new item as different and each
     * submitted list rebinds all rows.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<IQCOrderBean> {
        return object : DiffUtil.ItemCallback<IQCOrderBean>() {
            override fun areItemsTheSame(oldItem: IQCOrderBean, newItem: IQCOrderBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: IQCOrderBean, newItem: IQCOrderBean): Boolean {
                return false
            }
        }
    }

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: IQCOrderBean?, position: Int) {
        // A null item leaves the row's views as they were.
        item ?: return
        helper.setText2(ExamHgResourceIds.txt_receipt_order_no, item.receiveNo)
        helper.setText2(ExamHgResourceIds.txt_receipt_order_row_no, item.receiveRowNo)
        helper.setText2(ExamHgResourceIds.txt_purchase_order_no, item.sourceBillNo)
        helper.setText2(ExamHgResourceIds.txt_purchase_order_row_no, item.sourceRowNo)
        helper.setText2(ExamHgResourceIds.txt_supplier, item.supplierName)
        helper.setText2(ExamHgResourceIds.txt_unit, item.unitName)
        helper.setText2(ExamHgResourceIds.txt_receipt_qty, item.qty)
        helper.setText2(ExamHgResourceIds.txt_receipt_date, item.receiveDate)
        helper.setText2(ExamHgResourceIds.txt_qualified_qty, item.qualifiedQty)
        helper.setText2(ExamHgResourceIds.txt_unqualified_qty, item.unqualifiedQty)
        helper.setText2(ExamHgResourceIds.txt_batch_no, item.batchNo)
        helper.setText2(ExamHgResourceIds.txt_remarks, item.failedRemark)
        // A null surplusQualityQty is shown as "0" rather than left blank.
        helper.setText2(ExamHgResourceIds.txt_quality_inspection_qty, item.surplusQualityQty ?: "0")
        helper.getView<AutoSplitTextView>(ExamHgResourceIds.txt_material_code).setAutoSplitText(item.materialCode)
        helper.getView<AutoSplitTextView>(ExamHgResourceIds.txt_material_name).setAutoSplitText(item.materialName)
        helper.getView<AutoSplitTextView>(ExamHgResourceIds.txt_material_specification).setAutoSplitText(item.materialSpec)

        // The expand flag lives on the bean, so applying it here keeps a recycled row's line
        // limits in step with the item it now shows.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        helper.getView<AutoSplitTextView>(ExamHgResourceIds.txt_material_specification).singleClick(1000) {
            // Tapping the specification flips the flag and reapplies it to the whole row at once.
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }

        // An order that is not completed clears the tag image with resource 0. A completed order
        // gets the inspection-completed icon.
        if (!item.isInspectionCompleted()) {
            helper.setImageResource2(ExamHgResourceIds.img_tag, 0)
        } else {
            helper.setImageResource2(
                ExamHgResourceIds.img_tag,
                ExamHgResources.exam_ic_iqc_inspection_completed
            )
        }

        // The selected row wins over striping, and other rows alternate by parity: with
        // selectedPosition 3, row 3 is orange, row 4 gets the transparent80 selector and row 5 the
        // white one.
        val backgroundRes = if (position == selectedPosition) {
            DrawableRes2.business_bg_table_item_orange
        } else if (position % 2 == 0) {
            DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector
        } else {
            DrawableRes2.business_bg_table_item_normal_white_press_orange_selector
        }
        helper.itemView.setBackgroundResource(backgroundRes)
    }

    override fun onItemClick(view: View, data: IQCOrderBean?, position: Int) {
        data ?: return
        // The callback gets the old selectedPosition before it is overwritten, so the receiver
        // sees both the previous and the new row.
        callBack.onCall(
            AdapterDelegateCallBackData(selectedPosition, position, data)
        )
        selectedPosition = position
    }

    /**
     * Only stores the value, and rows show the new highlight once they are rebound.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
