/*
 * Lists people or teams to choose from and passes the tapped entry to the itemClick lambda. Each
 * row shows a name and an icon, plus either a dash or a team line with name, code and version.
 */
package com.mimefen.module_examination.hg.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.bean.PersonBean

class SelectPersonAdapter(data: ArrayList<PersonBean>, val itemClick: (PersonBean?) -> Unit)
    : BaseQuickAdapter<PersonBean, SelectPersonAdapter.SelectPersonViewHolder>(R.layout.exam_select_person_item, data) {

    override fun convert(helper: SelectPersonViewHolder, item: PersonBean?) {
        // A null item gives empty text instead of failing.
        helper.nameView.text = item?.personName ?: ""

        // A null or empty teamId counts as no team: the row gets the personal head icon and a
        // dash.
        if (TextUtils.isEmpty(item?.teamId)) {
            helper.teamNameView.text = "-"
            helper.iconView.setImageResource(R.mipmap.exam_ic_head_pic)
        } else {
            helper.iconView.setImageResource(R.mipmap.business_team_groups_icon)
            // Missing parts show as empty text, so the spaces and the version label (版本) still
            // appear.
            helper.teamNameView.text = "${item?.teamName ?: ""}  ${item?.teamCode ?: ""}  版本：${item?.version ?: ""}"
        }

        helper.itemView.setOnClickListener {
            // The listener is set again on each bind so the click passes the item currently in
            // this row, which may be null.
            itemClick(item)
        }
    }

    fun updateData(list: ArrayList<PersonBean>) {
        // Replaces the whole list instead of adding to it.
        setNewData(list)
    }

    inner class SelectPersonViewHolder(view: View) : BaseViewHolder(view) {

        /**
         * The views are looked up once when the holder is created and reused on each bind.
         */
        val nameView = view.findViewById<TextView>(R.id.txt_name)
        val teamNameView = view.findViewById<TextView>(R.id.txt_team_name)
        val iconView = view.findViewById<ImageView>(R.id.iv_icon)
    }
}
