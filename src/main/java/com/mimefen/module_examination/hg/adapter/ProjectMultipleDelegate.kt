/*
 * Renders a table of selectable inspection projects and forwards each tap to a Callback. bindItem
 * fills seven text fields from a ProjectMultipleBean, stripes rows by position and colours every
 * field blue when isChecked is set; bindTextColors applies one colour to those seven views.
 * Tapping does not change isChecked here, so a row's highlight changes only after something
 * updates the bean and the row is bound again.
 */
package com.mimefen.module_examination.hg.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.mimefen.module_examination.ColorRes as ExamHgColorIds
import com.mimefen.module_examination.drawable.DrawableRes2 as ExamHgDrawableIds
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean

class ProjectMultipleDelegate(
    private val callBack: Callback<AdapterDelegateCallBackData<ProjectMultipleBean>>
) : ItemAdapter<ProjectMultipleBean>() {

    override fun bindItem(
        itemType: Int,
        helper: BaseViewHolder,
        item: ProjectMultipleBean,
        position: Int
    ) {
        // The row number comes from the adapter position, so position 0 shows 1 and numbering
        // always runs consecutively over the displayed rows.
        helper.setText2(ExamHgResourceIds.txt_position, (position + 1).toString())
        helper.setText2(ExamHgResourceIds.txt_project_code, item.inspectionProjectCode)
        helper.setText2(ExamHgResourceIds.txt_project_name, item.inspectionProjectName)
        helper.setText2(
            ExamHgResourceIds.txt_project_type,
            if (item.inspectionProjectType == 1) "选择缺陷" else "记录数值"
        )
        helper.setText2(ExamHgResourceIds.txt_state, if (item.enableNeed == 1) "是" else "否")
        // Null descriptions and standard values become empty text, which also clears what an
        // earlier item left in a recycled row.
        helper.setText2(ExamHgResourceIds.txt_sub_type, item.itemDesc ?: "")
        helper.setText2(ExamHgResourceIds.txt_standard_value, item.standardValue ?: "")
        // 设置条目背景颜色
        if (position % 2 == 0) {
            // Even positions (0, 2, 4…) get the semi-transparent background and odd ones white,
            // giving alternating stripes.
            helper.itemView.setBackgroundResource(ExamHgDrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            helper.itemView.setBackgroundResource(ExamHgDrawableIds.business_bg_table_item_normal_white_press_orange_selector)
        }
        // Both branches set a colour, so a view that showed a checked item earlier is reset when
        // it is reused.
        if (item.isChecked) {
            bindTextColors(helper, ExamHgColorIds.colorBlue)
        } else {
            bindTextColors(helper, ExamHgColorIds.businessTVNormal)
        }
    }

    /**
     * The views coloured here must match the fields bound in bindItem, or some would keep a stale
     * colour after recycling.
     */
    private fun bindTextColors(holder: BaseViewHolder, @ColorRes colReId: Int) {
        holder.getView<TextView>(ExamHgResourceIds.txt_position).setTextColor(
            ContextCompat.getColor(
                context,
                colReId
            )
        )
        holder.getView<TextView>(ExamHgResourceIds.txt_project_code).setTextColor(
            ContextCompat.getColor(
                context,
                colReId
            )
        )
        holder.getView<TextView>(ExamHgResourceIds.txt_project_name).setTextColor(
            ContextCompat.getColor(
                context,
                colReId
            )
        )
        holder.getView<TextView>(ExamHgResourceIds.txt_project_type).setTextColor(
            ContextCompat.getColor(
                context,
                colReId
            )
        )
        holder.getView<TextView>(ExamHgResourceIds.txt_state).setTextColor(
            ContextCompat.getColor(
                context,
                colReId
            )
        )
        holder.getView<TextView>(ExamHgResourceIds.txt_sub_type).setTextColor(
            ContextCompat.getColor(
                context,
                colReId
            )
        )
        holder.getView<TextView>(ExamHgResourceIds.txt_standard_value).setTextColor(
            ContextCompat.getColor(
                context,
                colReId
            )
        )
    }

    override fun onItemClick(view: View, data: ProjectMultipleBean, position: Int) {
        // -1 fills the first slot because this adapter keeps no previous selection.
        callBack.onCall(AdapterDelegateCallBackData(-1, position, data))
    }
}
