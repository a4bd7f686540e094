/*
 * Binds each packing-box row in a print list. It fills the text columns from a PackingBoxBean and
 * colours the row by selection and position. It also wires taps on the row, the specification
 * cell, the print button and the detail button. Row state lives on the bean itself (isSelect,
 * isItemExpand), so rebinding a recycled view restores its highlight and expansion. Row taps,
 * print and detail all cast context to PackingPrintActivity, so this adapter must be hosted by
 * that activity.
 */
package com.mimefen.module_packing_report.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.ItemExpandHelper
import com.mimefen.module_packing_report.PackingReportDrawables
import com.mimefen.module_packing_report.ViewIds
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.ui.PackingInfoDetailDialog
import com.mimefen.module_packing_report.ui.PackingPrintActivity

/**
 * Keeps no state of its own; everything that changes is written to the PackingBoxBean items.
 */
class PackingBoxPrientDelegate : ItemAdapter<PackingBoxBean>() {

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: PackingBoxBean, position: Int) {
        helper.setText2(ViewIds.txt_box_no, item.boxNo)
        helper.setText2(ViewIds.txt_sales_order_no, item.saleOrderBillNo)
        helper.setText2(ViewIds.txt_flowcard, item.cardNo)
        helper.setText2(ViewIds.txt_batch_no, item.batchNo)
        helper.setText2(ViewIds.txt_pre_batch_no, item.prepBatchNo)
        helper.setText2(ViewIds.txt_box_qty, item.boxQty.toString())
        helper.setText2(ViewIds.txt_unit_name, item.unitName)
        // These flags treat 1 as true; any other value, including 0, shows 否.
        helper.setText2(ViewIds.txt_merger_card, if (item.mergerCard == 1) "是" else "否")
        helper.setText2(ViewIds.txt_merger_batch, if (item.mergerBatch == 1) "是" else "否")
        helper.setText2(ViewIds.txt_is_stock, if (item.isStock == 1) "是" else "否")
        // Only printFlag 2 counts as printed; 0 or 1 both show 未打印.
        helper.setText2(ViewIds.txt_print_flag, if (item.printFlag == 2) "已打印" else "未打印")
        helper.setText2(ViewIds.txt_print, "打印")
        val view = helper.itemView
        // Runs on every bind because a recycled view keeps the previous row's background. For
        // example, unselected position 4 gets the transparent80 selector and position 5 the white
        // one.
        applyRowBackground(view, item, position)

        val txtMo = helper.getView<AutoSplitTextView>(ViewIds.txt_product_no)
        txtMo.setAutoSplitText(item.materialCode)
        val txtSpec = helper.getView<AutoSplitTextView>(ViewIds.txt_product_name)
        txtSpec.setAutoSplitText(item.materialName)
        val txtRate = helper.getView<AutoSplitTextView>(ViewIds.txt_product_specification)
        txtRate.setAutoSplitText(item.materialSpec)

        // Applies the stored expand state on bind so a recycled view does not keep another row's
        // line limits.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        val txtExWaitingBatch = helper.getView<AutoSplitTextView>(ViewIds.txt_product_specification)
        // Tapping the specification cell toggles expansion for the whole row, and the state is
        // saved on the bean.
        txtExWaitingBatch.singleClick {
            // Toggle the row's expanded state
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }

        val txtPrint = helper.getView<TextView>(ViewIds.txt_print)
        // The block runs only when the permission check for these two keys passes.
        txtPrint.permissionSingleClick("PpBoxAndFinish", "print_box") {
            val instance = context as PackingPrintActivity
            instance.printBox(item)
        }

        val txtDetial = helper.getView<TextView>(ViewIds.txt_detail)
        txtDetial.singleClick {
            val instance = PackingInfoDetailDialog()
            instance.setPackingBox(item)
            // The dialog is shown through the activity's fragment manager under a fixed tag.
            instance.show((context as PackingPrintActivity).supportFragmentManager, "PackingInfoDetailDialog")
        }
    }

    // Selected rows are highlighted; the others alternate by position
    private fun applyRowBackground(view: View, item: PackingBoxBean, position: Int) {
        if (item.isSelect) {
            view.setBackgroundResource(PackingReportDrawables.business_bg_table_item_orange)
        } else if (position % 2 == 0) {
            view.setBackgroundResource(PackingReportDrawables.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            view.setBackgroundResource(PackingReportDrawables.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, data: PackingBoxBean, position: Int) {
        // Selection flips in place on the bean without notifying the adapter, so the view is
        // repainted directly through applyRowBackground.
        data.isSelect = !data.isSelect

        // 使用同样的选择逻辑
        applyRowBackground(view, data, position)

        // 通过 context 访问 Activity 方法
        if (data.isSelect) {
            (context as PackingPrintActivity).updateSelection(data, true)
        } else {
            (context as PackingPrintActivity).updateSelection(data, false)
        }
    }

}
