/*
 * Paged adapter for inspection history rows. It fills receipt, order, quantity, person, time, memo
 * and batch fields and alternates the row background. Material columns can be hidden, and an
 * expand toggle is stored on each bean. A row click goes to callBack, and the revoke button calls
 * revoke only after a permission check. setMaterialVisible must be called before rows bind, since
 * bindItem reads the flag each time.
 */
package com.mimefen.module_examination.hg.adapter.iqc

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.ItemExpandHelper
import com.mimefen.module_examination.drawable.DrawableRes2 as DrawableRes
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.hg.bean.IQCHistoryBean

class IQCHistoryDelegate(
    private var callBack: com.ph.arch.lib.base.utils.Callback<IQCHistoryBean>,
    val revoke: (IQCHistoryBean) -> Unit
) : PagedItemAdapter<IQCHistoryBean>() {

    /**
     * Only read in bindItem. Changing it does not redraw rows already bound; they update when next
     * rebound.
     */
    private var materialVisible = true

    override fun getDiffCallback(): DiffUtil.ItemCallback<IQCHistoryBean> = object :
        DiffUtil.ItemCallback<IQCHistoryBean>() {
        // Both checks return false, so DiffUtil treats every item as changed and rebinds every row
        // when a new list arrives.
        override fun areItemsTheSame(oldItem: IQCHistoryBean, newItem: IQCHistoryBean): Boolean = false

        override fun areContentsTheSame(oldItem: IQCHistoryBean, newItem: IQCHistoryBean): Boolean = false
    }

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: IQCHistoryBean?, position: Int) {
        // Null items, such as paging placeholders, are left unbound.
        item ?: return

        helper.setText2(ExamHgResourceIds.txt_receipt_order_no, item.receiveNo)
        helper.setText2(ExamHgResourceIds.txt_receipt_order_row_no, item.receiveRowNo)
        helper.setText2(ExamHgResourceIds.txt_purchase_order_no, item.billNo)
        helper.setText2(ExamHgResourceIds.txt_purchase_order_row_no, item.rowNo)
        helper.setText2(ExamHgResourceIds.txt_qualified_qty, item.qualifiedQty)
        helper.setText2(ExamHgResourceIds.txt_unqualified_qty, item.unQualifiedQty)
        helper.setText2(ExamHgResourceIds.txt_person, item.inspectionPersonName)
        helper.setText2(ExamHgResourceIds.txt_time, item.inspectionDate)
        helper.setText2(ExamHgResourceIds.txt_memo, item.memo)
        helper.setText2(ExamHgResourceIds.txt_batch_no, item.batchNo)

        // Even positions (0, 2, 4…) get the semi-transparent background and odd ones the white
        // one, giving striped rows.
        if (position % 2 == 0) {
            helper.itemView.setBackgroundResource(DrawableRes.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            helper.itemView.setBackgroundResource(DrawableRes.business_bg_table_item_normal_white_press_orange_selector)
        }

        if (materialVisible) {
            helper.getView<TextView>(ExamHgResourceIds.txt_material_code).visibility = View.VISIBLE
            helper.getView<TextView>(ExamHgResourceIds.txt_material_name).visibility = View.VISIBLE
            helper.getView<TextView>(ExamHgResourceIds.txt_material_specification).visibility = View.VISIBLE

            helper.setText2(ExamHgResourceIds.txt_material_code, item.materialCode)
            helper.setText2(ExamHgResourceIds.txt_material_name, item.materialName)
            helper.getView<AutoSplitTextView>(ExamHgResourceIds.txt_material_specification).let {
                it.setAutoSplitText(item.materialSpec)
            }

            // Expand state lives on the bean and is reapplied on every bind, so a recycled view
            // does not keep another row's expansion.
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)

            helper.getView<AutoSplitTextView>(ExamHgResourceIds.txt_material_specification).singleClick(1000) {
                // The flag is flipped on the bean before reapplying, so the choice survives
                // scrolling and rebinding.
                item.isItemExpand = !item.isItemExpand

                ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)

            }

        } else {
            helper.getView<TextView>(ExamHgResourceIds.txt_material_code).visibility = View.GONE
            helper.getView<TextView>(ExamHgResourceIds.txt_material_name).visibility = View.GONE
            helper.getView<TextView>(ExamHgResourceIds.txt_material_specification).visibility = View.GONE
        }

        // The click only fires when the "PurIqcInspection" / "history_reverse" permission check
        // passes. The bean is then handed to the revoke lambda.
        helper.getView<TextView>(ExamHgResourceIds.tv_revoke).permissionSingleClick(
            "PurIqcInspection", "history_reverse", 1000
        ) {
            revoke.invoke(item)
        }
    }

    override fun onItemClick(view: View, data: IQCHistoryBean?, position: Int) {
        // Null placeholders are ignored; otherwise the bean is passed to callBack.
        data ?: return
        callBack.onCall(data)
    }

    fun setMaterialVisible(materialVisible: Boolean) {
        this.materialVisible = materialVisible
    }
}
