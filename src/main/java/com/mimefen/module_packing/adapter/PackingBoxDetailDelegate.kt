/*
 * Binds one packing box detail row: a one-based row number, the flow card, batch, prep batch and
 * box quantity texts, and a background drawable chosen by row parity.
 */
package com.mimefen.module_packing.adapter

import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.mimefen.module_packing.DrawableResourceIds
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.bean.PackingBoxDetailBean

class PackingBoxDetailDelegate : ItemAdapter<PackingBoxDetailBean>() {

    override fun bindItem(itemType: Int, helper: BaseViewHolder, item: PackingBoxDetailBean, position: Int) {
        // Position 0 is shown as 1, so the visible numbering starts at one.
        helper.setText2(ResourceIds.txt_position, (position + 1).toString())
        helper.setText2(ResourceIds.txt_flowcard, item.cardNo)
        helper.setText2(ResourceIds.txt_batch_no, item.batchNo)
        helper.setText2(ResourceIds.txt_pre_batch_no, item.prepBatchNo)
        helper.setText2(ResourceIds.txt_box_qty, item.cardQty)

        // Even positions (0, 2, …) get the first drawable and odd positions get the second, so
        // neighbouring rows alternate.
        if (position % 2 == 0) {
            helper.itemView.setBackgroundResource(DrawableResourceIds.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            helper.itemView.setBackgroundResource(DrawableResourceIds.business_bg_table_item_normal_white_press_orange_selector)
        }
    }
}
