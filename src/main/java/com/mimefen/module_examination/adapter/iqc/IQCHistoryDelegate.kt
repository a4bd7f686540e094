/*
 * Binds one row of a paged inspection history list, filling receipt, purchase order, quantity,
 * inspector, time, memo and batch fields from an IQCHistoryBean. Rows alternate background by
 * position, and setMaterialVisible can hide the material columns. The material specification
 * expands or collapses on click, with the state kept on the item. A row click goes to callBack,
 * and the revoke button calls revoke with the row's item.
 */
package com.mimefen.module_examination.adapter.iqc

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.ItemExpandHelper
import com.mimefen.module_examination.DrawableIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.IQCHistoryBean

internal class IQCHistoryDelegate(
    private var callBack: Callback<IQCHistoryBean>,
    val revoke: (IQCHistoryBean) -> Unit
) : PagedItemAdapter<IQCHistoryBean>() {
    override fun getDiffCallback(): DiffUtil.ItemCallback<IQCHistoryBean> {
        return object : DiffUtil.ItemCallback<IQCHistoryBean>() {
            /**
             * Both checks return false, so DiffUtil treats every old and new item as different and
             * rebinds every row.
             */
            override fun areItemsTheSame(oldItem: IQCHistoryBean, newItem: IQCHistoryBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: IQCHistoryBean, newItem: IQCHistoryBean): Boolean {
                return false
            }
        }
    }

    /**
     * Read on each bind; it starts true, so material columns show until setMaterialVisible(false)
     * is called.
     */
    private var materialVisible: Boolean = true

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: IQCHistoryBean?, position: Int) {
        // Paged lists can hand back null for positions not yet loaded; such rows are left as they
        // are.
        item ?: return
        helper.setText2(ViewIds.txt_receipt_order_no, item.receiveNo)
        helper.setText2(ViewIds.txt_receipt_order_row_no, item.receiveRowNo)
        helper.setText2(ViewIds.txt_purchase_order_no, item.billNo)
        helper.setText2(ViewIds.txt_purchase_order_row_no, item.rowNo)
        helper.setText2(ViewIds.txt_qualified_qty, item.qualifiedQty)
        helper.setText2(ViewIds.txt_unqualified_qty, item.unQualifiedQty)
        helper.setText2(ViewIds.txt_person, item.inspectionPersonName)
        helper.setText2(ViewIds.txt_time, item.inspectionDate)
        helper.setText2(ViewIds.txt_memo, item.memo)
        helper.setText2(ViewIds.txt_batch_no, item.batchNo)

        // Even positions get the transparent background and odd ones the white one, e.g. position
        // 0 is transparent and position 3 is white.
        if (position % 2 == 0) {
            helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_white_press_orange_selector)
        }

        // 显示/隐藏物料信息
        if (!materialVisible) {
            // Visibility is set in both branches because recycled rows keep the state of the item
            // they last showed.
            helper.getView<TextView>(ViewIds.txt_material_code).visibility = View.GONE
            helper.getView<TextView>(ViewIds.txt_material_name).visibility = View.GONE
            helper.getView<TextView>(ViewIds.txt_material_specification).visibility = View.GONE
        } else {
            helper.getView<TextView>(ViewIds.txt_material_code).run {
                visibility = View.VISIBLE
                helper.setText2(ViewIds.txt_material_code, item.materialCode)
            }

            helper.getView<TextView>(ViewIds.txt_material_name).run {
                visibility = View.VISIBLE
                helper.setText2(ViewIds.txt_material_name, item.materialName)
            }

            helper.getView<AutoSplitTextView>(ViewIds.txt_material_specification).run {
                visibility = View.VISIBLE
                helper.getView<AutoSplitTextView>(ViewIds.txt_material_specification).setAutoSplitText(item.materialSpec)
                // Line limits are applied from the item's saved flag first, so a recycled row
                // shows this item's expanded state.
                ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
                singleClick {
                    // The flag lives on the item, so expansion survives scrolling and rebinding.
                    item.isItemExpand = !item.isItemExpand
                    ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
                }
            }
        }

        // The revoke action is wrapped by permissionSingleClick with these two permission keys
        // rather than by a plain click listener.
        helper.getView<TextView>(ViewIds.tv_revoke).permissionSingleClick("PurIqcInspection", "history_reverse") {
            revoke.invoke(item)
        }
    }


    override fun onItemClick(view: View, data: IQCHistoryBean?, position: Int) {
        data ?: return
        // Row taps go to the callback given at construction; a null item is ignored.
        callBack.onCall(data)
    }

    fun setMaterialVisible(visible: Boolean) {
        // Only stores the flag; rows already on screen change when they are next bound.
        materialVisible = visible
    }

}
