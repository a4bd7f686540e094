/*
 * Shows paged packing-box records as table rows and passes row actions back to the hosting
 * PackingHistoryActivity. bindItem fills each row's text cells, paints its background, restores
 * its expanded state and wires the print and detail buttons. A row tap flips the selection flag
 * and reports it to the activity, and each list swap tells the activity to refresh its empty view.
 * Selection and expansion are stored on the bean, so they survive view recycling, and every action
 * assumes the context is a PackingHistoryActivity.
 */
package com.mimefen.module_packing.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.ItemExpandHelper
import com.mimefen.module_packing.DrawableResourceIds
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.ui.PackingHistoryActivity
import com.mimefen.module_packing.ui.PackingInfoDetailDialog

class PackingBoxHistoryPrientDelegate : PagedItemAdapter<PackingBoxBean>() {
    /**
     * Selection wins over striping. An unselected row at index 4 gets the transparent80 selector,
     * at index 3 the white selector, and any selected row is orange.
     */
    private fun applyRowBackground(itemView: View, item: PackingBoxBean, index: Int) {
        when {
            item.isSelect -> itemView.setBackgroundResource(DrawableResourceIds.business_bg_table_item_orange)
            index % 2 == 0 -> itemView.setBackgroundResource(
                DrawableResourceIds.business_bg_table_item_normal_transparent80_press_orange_selector
            )

            else -> itemView.setBackgroundResource(
                DrawableResourceIds.business_bg_table_item_normal_white_press_orange_selector
            )
        }
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<PackingBoxBean> {
        return object : DiffUtil.ItemCallback<PackingBoxBean>() {
            /**
             * Returning false for every pair means DiffUtil matches no old row to a new one.
             */
            override fun areItemsTheSame(
                oldItem: PackingBoxBean,
                newItem: PackingBoxBean
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: PackingBoxBean,
                newItem: PackingBoxBean
            ): Boolean {
                return false
            }
        }
    }

    override fun bindItem(
        offset: Int,
        helper: BaseViewHolder,
        item: PackingBoxBean?,
        index: Int
    ) {
        // Paged placeholders arrive as null, and then nothing is bound.
        item ?: return
        helper.setText2(ResourceIds.txt_box_no, item.boxNo)
        helper.setText2(ResourceIds.txt_sales_order_no, item.saleOrderBillNo)
        helper.setText2(ResourceIds.txt_flowcard, item.cardNo)
        helper.setText2(ResourceIds.txt_batch_no, item.batchNo)
        helper.setText2(ResourceIds.txt_pre_batch_no, item.prepBatchNo)
        helper.setText2(ResourceIds.txt_box_qty, item.boxQty.toString())
        helper.setText2(ResourceIds.txt_unit_name, item.unitName)
        // Only a flag of exactly 1 shows the yes label; 0 or any other value shows no.
        helper.setText2(ResourceIds.txt_merger_card, if (item.mergerCard == 1) "是" else "否")
        helper.setText2(ResourceIds.txt_merger_batch, if (item.mergerBatch == 1) "是" else "否")
        helper.setText2(ResourceIds.txt_is_stock, if (item.isStock == 1) "是" else "否")
        // Only printFlag 2 counts as printed, so a value of 1 shows the not-printed label.
        helper.setText2(ResourceIds.txt_print_flag, if (item.printFlag == 2) "已打印" else "未打印")
        helper.setText2(ResourceIds.txt_print, "打印")

        val itemView = helper.itemView
        applyRowBackground(itemView, item, index)
        (helper.getView<AutoSplitTextView>(ResourceIds.txt_product_no)).setAutoSplitText(item.materialCode)
        (helper.getView<AutoSplitTextView>(ResourceIds.txt_product_name)).setAutoSplitText(item.materialName)
        val txtProductSpecification = helper.getView<AutoSplitTextView>(ResourceIds.txt_product_specification)
        txtProductSpecification.setAutoSplitText(item.materialSpec)

        // Because the view may be recycled from another row, the expand state is reapplied from
        // this item on every bind.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        // Toggle the expanded state of the row when the specification is clicked
        txtProductSpecification.singleClick {
            // The flag is flipped on the bean before re-applying max lines, so a later rebind of
            // this position keeps the expanded state.
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }
        // The tap runs only when the permission check for these two keys passes.
        helper.getView<TextView>(ResourceIds.txt_print).permissionSingleClick("PpBoxFind", "print_box") {
            (context as PackingHistoryActivity).printBox(item)
        }
        // A new dialog is created on each tap and given this row's bean before it is shown.
        helper.getView<TextView>(ResourceIds.txt_detail).singleClick {
            PackingInfoDetailDialog().let {
                it.setPackingBox(item)
                it.show((context as PackingHistoryActivity).supportFragmentManager, "PackingInfoDetailDialog")
            }
        }
    }

    override fun onItemClick(view: View, data: PackingBoxBean?, index: Int) {
        data ?: return
        // The view is repainted here directly rather than rebound, so only the background changes
        // and the text cells stay as they are.
        data.isSelect = !data.isSelect
        applyRowBackground(view, data, index)
        // The activity receives the new selection state: true after selecting, false after
        // deselecting.
        if (data.isSelect) (context as PackingHistoryActivity).updateSelection(
            data,
            true
        ) else (context as PackingHistoryActivity).updateSelection(data, false)
    }

    override fun onCurrentListChanged(
        previousList: PagedList<PackingBoxBean>?,
        currentList: PagedList<PackingBoxBean>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // The context is checked before the cast, since the list can change when no activity is
        // attached.
        if (hasContext() && context is PackingHistoryActivity) {
            (context as PackingHistoryActivity).updateEmptyView()
        }
    }
}
