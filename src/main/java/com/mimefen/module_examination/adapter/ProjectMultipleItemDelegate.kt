/*
 * Binds one row of a multi-select inspection project table and forwards taps to the constructor
 * callback. Unlike the single-select row, it computes the shown number from the list position and
 * adds two columns for the item description and standard value. The text tint follows the bean's
 * isChecked flag instead of a qualified result. setTextColors walks all seven TextViews, so the
 * whole row changes color together.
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
import com.mimefen.module_examination.bean.ProjectMultipleBean

class ProjectMultipleItemDelegate(private val callBack: Callback<AdapterDelegateCallBackData<ProjectMultipleBean>>) :
        ItemAdapter<ProjectMultipleBean>() {

    override fun bindItem(
            viewType: Int,
            helper: BaseViewHolder,
            item: ProjectMultipleBean,
            position: Int
    ) {
        helper.apply {
            // Numbering is one-based from the position: position 0 shows 1, and position 9 shows
            // 10.
            setText2(ViewIds.txt_position, (position + 1).toString())

            setText2(ViewIds.txt_project_code, item.inspectionProjectCode)
            setText2(ViewIds.txt_project_name, item.inspectionProjectName)
            // Type 1 reads as the select-defect label; all other values read as the record-value
            // label.
            val inspectionProjectType = if (item.inspectionProjectType == 1) {
                "选择缺陷"
            } else {
                "记录数值"
            }
            setText2(ViewIds.txt_project_type, inspectionProjectType)
            setText2(ViewIds.txt_state, if (item.enableNeed == 1) "是" else "否")
            // A null description or standard value becomes an empty string before binding, so the
            // view always receives text.
            setText2(ViewIds.txt_sub_type, item.itemDesc?:"")
            setText2(ViewIds.txt_standard_value, item.standardValue?:"")
            // Even positions use the transparent-80 selector and odd ones use the white selector,
            // giving alternating stripes.
            if (position % 2 == 0) {
                itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_white_press_orange_selector)
            }

            // Checked rows are tinted blue and unchecked ones reset to the normal color; because
            // both branches run, a recycled row loses a stale highlight.
            if(item.isChecked){
                setTextColors(helper, ColorRes.colorBlue)
            }else{
                setTextColors(helper,ColorRes.businessTVNormal)
            }
        }
    }

    override fun onItemClick(
            view: View, data: ProjectMultipleBean,
            position: Int
    ) {
        // Forwards -1, the tapped position and the bean. This delegate never changes isChecked
        // itself, so the row tint only updates when the row is bound again.
        callBack.onCall(AdapterDelegateCallBackData(-1, position, data))
    }

    /**
     * Resolves the color resource with ContextCompat.getColor for each TextView and applies it to
     * all seven columns, including the two extra ones.
     */
    private fun setTextColors(holder: BaseViewHolder,color:Int){
        (holder.getView(ViewIds.txt_position) as TextView)
                .setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.txt_project_code) as TextView)
                .setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.txt_project_name) as TextView)
                .setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.txt_project_type) as TextView)
                .setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.txt_state) as TextView)
                .setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.txt_sub_type) as TextView)
                .setTextColor(ContextCompat.getColor(context,color))
        (holder.getView(ViewIds.txt_standard_value) as TextView)
                .setTextColor(ContextCompat.getColor(context,color))
    }
}
