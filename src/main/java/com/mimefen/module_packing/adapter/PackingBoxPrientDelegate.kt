/*
 * Binds one packing box row in a table list: it fills the text cells, paints a striped or selected
 * background, and wires taps for expanding the row, printing and opening details. Tapping the row
 * calls onItemClick, which flips the item's isSelect, repaints through setItemBackground and
 * reports the new state to the host activity. The expanded state is kept on the item in
 * isItemExpand, so it survives rebinding. Every handler casts context to PackingPrintActivity, so
 * this adapter only works when that activity hosts the list.
 */
package com.mimefen.module_packing.adapter

import android.view.View
import android.view.ViewGroup
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.ItemExpandHelper
import com.mimefen.module_packing.DrawableResourceIds
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.ui.PackingInfoDetailDialog
import com.mimefen.module_packing.ui.PackingPrintActivity

class PackingBoxPrientDelegate : ItemAdapter<PackingBoxBean>() {

    /**
     * A selected row gets the orange background whatever its position. An unselected row at an
     * even position (0, 2, ...) gets the 80% transparent selector, and one at an odd position gets
     * the white selector, which gives the table its stripes.
     */
    private fun setItemBackground(itemView: View, item: PackingBoxBean, position: Int) {
        if (item.isSelect) {
            itemView.setBackgroundResource(DrawableResourceIds.business_bg_table_item_orange)
        } else {
            if (position % 2 == 0) {
                itemView.setBackgroundResource(DrawableResourceIds.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                itemView.setBackgroundResource(DrawableResourceIds.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: PackingBoxBean, position: Int) {
        holder.setText2(ResourceIds.txt_box_no, item.boxNo)
        holder.setText2(ResourceIds.txt_sales_order_no, item.saleOrderBillNo)
        holder.setText2(ResourceIds.txt_flowcard, item.cardNo)
        holder.setText2(ResourceIds.txt_batch_no, item.batchNo)
        holder.setText2(ResourceIds.txt_pre_batch_no, item.prepBatchNo)
        holder.setText2(ResourceIds.txt_box_qty, item.boxQty.toString())
        holder.setText2(ResourceIds.txt_unit_name, item.unitName)
        // These flags are compared with 1, so any other value, including 0 or an unexpected code,
        // shows "否".
        holder.setText2(ResourceIds.txt_merger_card, if (item.mergerCard == 1) "是" else "否")
        holder.setText2(ResourceIds.txt_merger_batch, if (item.mergerBatch == 1) "是" else "否")
        holder.setText2(ResourceIds.txt_is_stock, if (item.isStock == 1) "是" else "否")
        // Only a printFlag of 2 counts as printed; every other value shows "未打印".
        holder.setText2(ResourceIds.txt_print_flag, if (item.printFlag == 2) "已打印" else "未打印")
        holder.setText2(ResourceIds.txt_print, "打印")

        val itemView = holder.itemView
        setItemBackground(itemView, item, position)
        // These three cells are cast to AutoSplitTextView, so the row layout must use that view
        // type for them or binding throws ClassCastException.
        val txtProductNo = holder.getView<View>(ResourceIds.txt_product_no)
        (txtProductNo as AutoSplitTextView).setAutoSplitText(item.materialCode)
        val txtProductName = holder.getView<View>(ResourceIds.txt_product_name)
        (txtProductName as AutoSplitTextView).setAutoSplitText(item.materialName)
        val txtProductSpecification = holder.getView<View>(ResourceIds.txt_product_specification)
        (txtProductSpecification as AutoSplitTextView).setAutoSplitText(item.materialSpec)

        // Max lines are set from the item's stored flag on every bind, so a recycled view shows
        // the current item's expand state and not that of the row it showed before.
        ItemExpandHelper.setChildTextMaxLines(holder.itemView as ViewGroup, item.isItemExpand)
        // Tapping the specification toggles the expanded state of the row
        txtProductSpecification.singleClick {
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(holder.itemView as ViewGroup, item.isItemExpand)
        }
        val txtPrint = holder.getView<View>(ResourceIds.txt_print)
        // The print tap first goes through the permission check keyed by "PpBox" and "print_box",
        // then hands the bound item to the activity's requestPrint.
        txtPrint.permissionSingleClick("PpBox", "print_box") {
            (context as PackingPrintActivity).requestPrint(item)
        }
        val txtDetail = holder.getView<View>(ResourceIds.txt_detail)
        txtDetail.singleClick {
            PackingInfoDetailDialog().apply {
                setPackingBox(item)
            }.show((context as PackingPrintActivity).supportFragmentManager, "PackingInfoDetailDialog")
        }
    }

    /**
     * Each tap flips the selection and repaints only the tapped view, with no rebind, then tells
     * the activity the new state through toggleSelection.
     */
    override fun onItemClick(itemView: View, item: PackingBoxBean, position: Int) {
        item.isSelect = !item.isSelect
        setItemBackground(itemView, item, position)
        if (item.isSelect) {
            (context as PackingPrintActivity).toggleSelection(item, true)
        } else {
            (context as PackingPrintActivity).toggleSelection(item, false)
        }
    }

}
