/*
 * Binds one inspection project row into a table-style list: the bean's row number, code, name, a
 * type label and a yes/no flag go into five TextViews. The row background alternates by position,
 * and setTextColors tints all five texts from the qualified value. A tap on a row is forwarded to
 * the constructor callback along with the position and bean.
 */
package com.mimefen.module_examination.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.mimefen.module_examination.ColorRes
import com.mimefen.module_examination.DrawableIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.ProjectBean

class ProjectItemDelegate(private val callBack: Callback<AdapterDelegateCallBackData<ProjectBean>>) :
        ItemAdapter<ProjectBean>() {

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ProjectBean, position: Int) {
        helper.apply {
            setText2(ViewIds.tv_position, item.rowNo.toString())
            setText2(ViewIds.tv_processCode, item.inspectionProjectCode)
            setText2(ViewIds.tv_processName, item.inspectionProjectName)
            // inspectionProjectType 1 shows the select-defect label; every other value, including
            // 0, falls to the record-value label.
            val inspectionProjectType = if (item.inspectionProjectType == 1) {
                "选择缺陷"
            } else {
                "记录数值"
            }
            setText2(ViewIds.tv_processType, inspectionProjectType)
            // enableNeed 1 shows 是 (yes); any other value shows 否 (no).
            setText2(ViewIds.tv_state, if (item.enableNeed == 1) {
                "是"
            } else {
                "否"
            })

            // Even positions (0, 2, 4…) get the transparent-80 selector and odd ones get the white
            // selector, so the table is striped. Both branches set a background, so a recycled row
            // never keeps its old stripe.
            if (position % 2 == 0) {
                itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_white_press_orange_selector)
            }
            // Every branch recolors the texts, which also resets a recycled row: qualified 1 tints
            // blue, 2 tints red, and anything else gets the normal text color.
            when (item.qualified) {
                1 -> {
                    setTextColors(helper,ColorRes.colorBlue)
                }
                2 -> {
                    setTextColors(helper,ColorRes.colorRed)
                }
                else -> {
                    setTextColors(helper,ColorRes.businessTVNormal)
                }
            }
        }
    }

    override fun onItemClick(
            view: View, data: ProjectBean,
            position: Int
    ) {
        // The first field is fixed at -1; the tapped position and bean are passed through
        // unchanged.
        callBack.onCall(AdapterDelegateCallBackData(-1, position, data))
    }

    /**
     * Takes a color resource id, not a color int; each of the five TextViews resolves it through
     * ContextCompat.getColor with the delegate's context.
     */
    private fun setTextColors(holder: BaseViewHolder,color:Int){
        (holder.getView(ViewIds.tv_position) as TextView).setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.tv_processCode) as TextView).setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.tv_processName) as TextView).setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.tv_processType) as TextView).setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.tv_state) as TextView).setTextColor(ContextCompat.getColor(context,color))
    }
}
