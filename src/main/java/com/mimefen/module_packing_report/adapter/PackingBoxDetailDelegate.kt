/*
 * Fills one table row for each barcode packed in a box: a row number, the card number, the batch
 * numbers and the card quantity come from the bean, and the row background alternates by position.
 */
package com.mimefen.module_packing_report.adapter

import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.mimefen.module_packing_report.PackingReportDrawables
import com.mimefen.module_packing_report.ViewIds
import com.mimefen.module_packing_report.bean.PackingBoxDetailBean

/**
 * @Desc 箱码包含的条码
 */
class PackingBoxDetailDelegate : ItemAdapter<PackingBoxDetailBean>() {

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: PackingBoxDetailBean, position: Int) {
        // Positions are zero-based, so the first row shows 1.
        helper.setText2(ViewIds.txt_position, (position + 1).toString())
        helper.setText2(ViewIds.txt_flowcard, item.cardNo)
        helper.setText2(ViewIds.txt_batch_no, item.batchNo)
        helper.setText2(ViewIds.txt_pre_batch_no, item.prepBatchNo)
        helper.setText2(ViewIds.txt_box_qty, item.cardQty)
        // Even positions (0, 2, …) get the transparent80 selector and odd ones get the white
        // selector, which gives striped rows that both turn orange when pressed.
        if (position % 2 == 0) {
            helper.itemView.setBackgroundResource(PackingReportDrawables.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            helper.itemView.setBackgroundResource(PackingReportDrawables.business_bg_table_item_normal_white_press_orange_selector)
        }
    }
}
