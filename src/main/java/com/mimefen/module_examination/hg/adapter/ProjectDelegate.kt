/*
 * Renders inspection-project rows as a table and reports taps through a Callback. Each bind writes
 * five text fields from a ProjectBean, picks a striped background from the row position and
 * colours all five texts from the qualified flag via bindTextColors. Every branch sets both
 * background and colour, so a recycled row never keeps an earlier item's look.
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
import com.mimefen.module_examination.hg.bean.ProjectBean

/**
 * Describe: 检验项目 适配器
 */
class ProjectDelegate(
    private val callBack:Callback<AdapterDelegateCallBackData<ProjectBean>>,
):ItemAdapter<ProjectBean>(){

    override fun bindItem(itemType: Int, helper: BaseViewHolder, item: ProjectBean, position: Int) {
        // The number shown is the bean's own rowNo, not the adapter position, so it comes from the
        // data.
        helper.setText2(ExamHgResourceIds.tv_position, item.rowNo.toString())
        helper.setText2(ExamHgResourceIds.tv_processCode, item.inspectionProjectCode)
        helper.setText2(ExamHgResourceIds.tv_processName, item.inspectionProjectName)
        // Type 1 shows the defect-choice label and any other value, 0 included, shows the
        // record-value label; enableNeed likewise shows yes only for exactly 1.
        helper.setText2(ExamHgResourceIds.tv_processType, if(item.inspectionProjectType == 1) "选择缺陷" else "记录数值")
        helper.setText2(ExamHgResourceIds.tv_state, if(item.enableNeed == 1) "是" else "否")
        // 设置条目背景颜色
        if(position % 2 == 0){
            helper.itemView.setBackgroundResource(ExamHgDrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
        }else{
            helper.itemView.setBackgroundResource(ExamHgDrawableIds.business_bg_table_item_normal_white_press_orange_selector)
        }
        // 1 gives blue, 2 gives red, and anything else, such as 0 or 3, uses the normal text
        // colour.
        when(item.qualified){
            1 -> {
                // 合格
                bindTextColors(helper,ExamHgColorIds.colorBlue)
            }
            2 -> {
                bindTextColors(helper, ExamHgColorIds.colorRed)
            }
            else -> {
                bindTextColors(helper, ExamHgColorIds.businessTVNormal)
            }
        }
    }

    /**
     * Resolves the colour resource against the adapter's context and applies it to the same five
     * text views that bindItem fills.
     */
    private fun bindTextColors(holder: BaseViewHolder,@ColorRes colReId:Int){
        holder.getView<TextView>(ExamHgResourceIds.tv_position).setTextColor(ContextCompat.getColor(context,colReId))
        holder.getView<TextView>(ExamHgResourceIds.tv_processCode).setTextColor(ContextCompat.getColor(context,colReId))
        holder.getView<TextView>(ExamHgResourceIds.tv_processName).setTextColor(ContextCompat.getColor(context,colReId))
        holder.getView<TextView>(ExamHgResourceIds.tv_processType).setTextColor(ContextCompat.getColor(context,colReId))
        holder.getView<TextView>(ExamHgResourceIds.tv_state).setTextColor(ContextCompat.getColor(context,colReId))
    }

    override fun onItemClick(view: View, data: ProjectBean, position: Int) {
        // The first argument is fixed at -1 here, whereas SynchronizationInfoDelegate passes its
        // previous selection in that slot.
        callBack.onCall(AdapterDelegateCallBackData(-1,position,data))
    }
}
