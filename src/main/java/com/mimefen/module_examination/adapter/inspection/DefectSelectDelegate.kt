/*
 * Shows each defect's name in a list row and lets the user toggle it by tapping. When built with
 * selectable false, every row is drawn selected and taps change nothing; otherwise the row's
 * selected state mirrors the item's isSelect flag and tapping updates both.
 */
package com.mimefen.module_examination.adapter.inspection

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.ProjectBean

internal class DefectSelectDelegate(private val selectable: Boolean) : ItemAdapter<ProjectBean.Defect>() {
    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ProjectBean.Defect, position: Int) {
        helper.setText2(ViewIds.tv_pressure, item.defectName)
        if (!selectable) {
            helper.itemView.isSelected = true
        } else {
            helper.itemView.isSelected = item.isSelect
        }
    }

    override fun onItemClick(view: View, data: ProjectBean.Defect, position: Int) {
        if (selectable) {
            view.isSelected = !view.isSelected
            data.isSelect = view.isSelected
        }
    }
}
