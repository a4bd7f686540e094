/*
 * Binds a list of ElmeTecExamBean records as table rows showing a sequence number, process name,
 * mover and move date, and inspector and inspection date, with backgrounds alternating by position
 * parity. A row tap is passed to the Callback as AdapterDelegateCallBackData holding -1, the
 * tapped position and the item.
 */
package com.altetix.module_material_flowcard.card.adapter

import android.view.View
import app.drawable2.DrawableRes2
import app.drawable2.ViewIds
import app.util.format.DateFormatter
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.altetix.module_material_flowcard.hg.models.ElmeTecExamBean

class ElmeTecExamDelegate(
    private val callBack: Callback<AdapterDelegateCallBackData<ElmeTecExamBean>>
): ItemAdapter<ElmeTecExamBean>() {

    override fun bindItem(
        itemType: Int,
        helper: BaseViewHolder,
        item: ElmeTecExamBean,
        position: Int
    ) {
        bindHeader(helper,item)
        bindTexts(helper,item)
        bindPreview(helper,item)
        // Even positions (0, 2, 4) get the transparent selector and odd positions get the white
        // selector.
        if (position % 2 == 0) {
            helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    private fun bindPreview(holder: BaseViewHolder?,  item: ElmeTecExamBean?) {
    }

    private fun bindHeader(
        holder: BaseViewHolder?,
        item: ElmeTecExamBean
    ) {

    }

    /**
     * The number shown comes from the item's own position field, not the adapter position. Null
     * dates fall back to an empty string before DateFormatter.formatDate.
     */
    private fun bindTexts(helper: BaseViewHolder?, item: ElmeTecExamBean?) {
        helper?.setText2(ViewIds.tv_no, "" + item?.position)
        helper?.setText2(ViewIds.tv_process_name, item?.currentName)
        helper?.setText2(ViewIds.tv_move_name, item?.transplanterName)
        helper?.setText2(ViewIds.tv_move_date, DateFormatter.formatDate(item?.transplanterDate?:""))
        helper?.setText2(ViewIds.tv_exam_name, item?.inspectorName)
        helper?.setText2(ViewIds.tv_exam_date, DateFormatter.formatDate(item?.inspectorDate?:""))
    }

    override fun onItemClick(
        view: View,
        data: ElmeTecExamBean,
        position: Int
    ) {
        callBack.onCall(AdapterDelegateCallBackData(-1,position,data))
    }
}
