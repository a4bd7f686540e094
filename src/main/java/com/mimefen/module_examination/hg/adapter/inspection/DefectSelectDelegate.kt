/*
 * Shows each defect's name and mirrors its isSelect flag in the row view's selected state. If
 * selectable is false, every row is drawn selected and clicks do nothing. Otherwise bindItem
 * copies isSelect onto the view, and onItemClick flips it and writes it back.
 */
package com.mimefen.module_examination.hg.adapter.inspection

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.hg.bean.ProjectBean

class DefectSelectDelegate(
    private val selectable: Boolean
) : ItemAdapter<ProjectBean.Defect>() {

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ProjectBean.Defect, position: Int) {
        helper.setText2(ExamHgResourceIds.tv_pressure, item.defectName)
        if (!selectable) {
            helper.itemView.isSelected = true
        } else {
            helper.itemView.isSelected = item.isSelect
        }
    }

    override fun onItemClick(view: View, data: ProjectBean.Defect, position: Int) {
        if (selectable) {
            // The view is flipped first and its new state copied into the bean, so the bean always
            // matches what is shown.
            view.isSelected = !view.isSelected
            data.isSelect = view.isSelected
        }
    }
}
