/*
 * Lists people with BaseQuickAdapter. A row without a teamId shows the head icon and "-", while a
 * team row shows the team icon and the team name, code and version. A row click passes its item,
 * which may be null, to itemClick. setPersonList swaps in a new list through setNewData.
 */
package com.mimefen.module_examination.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mimefen.module_examination.ExamModuleResources
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.PersonBean

class SelectPersonAdapter(
        data: ArrayList<PersonBean>,
        val itemClick: (PersonBean?) -> Unit
) : BaseQuickAdapter<PersonBean, SelectPersonAdapter.SelectPersonViewHolder>(LayoutIds.exam_select_person_item, data) {

    override fun convert(helper: SelectPersonViewHolder, item: PersonBean?) {
        helper.tv_name.text = item?.personName ?: ""
        // TextUtils.isEmpty is true for null, so a null item or null teamId takes the person
        // branch, and a null item shows an empty name.
        if (TextUtils.isEmpty(item?.teamId)) {
            helper.iconView.setImageResource(ExamModuleResources.exam_ic_head_pic)
            helper.tv_team_name.text = "-"
        } else {
            helper.iconView.setImageResource(ExamModuleResources.business_team_groups_icon)
            // Missing parts become empty strings. For example, teamName "A", teamCode "01" and
            // version "2" give "A  01  版本：2".
            helper.tv_team_name.text = (item?.teamName
                    ?: "") + "  " + (item?.teamCode ?: "") + "  版本：" + (item?.version
                    ?: "")
        }
        // The listener is set on each bind, so a recycled row always reports its current item.
        helper.itemView.setOnClickListener {
            itemClick.invoke(item)
        }
    }

    fun setPersonList(list: ArrayList<PersonBean>) {
        setNewData(list)
    }

    /**
     * The three views are found once, when the holder is created.
     */
    inner class SelectPersonViewHolder(view: View) : BaseViewHolder(view) {
        val tv_name: TextView = view.findViewById(ViewIds.txt_name)
        val tv_team_name: TextView = view.findViewById(ViewIds.txt_team_name)
        val iconView: ImageView = view.findViewById(ViewIds.iv_icon)
    }
}
