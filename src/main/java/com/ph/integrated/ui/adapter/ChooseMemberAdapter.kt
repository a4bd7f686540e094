/*
 * Lists User rows and tracks one selected position; the selected row is drawn opaque and every
 * other row is dimmed.
 */
package com.ph.integrated.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ph.arch.lib.common.business.bean.User
import com.ph.integrated.R

class ChooseMemberAdapter(list: List<User>? = null) : BaseQuickAdapter<User?, ChooseMemberAdapter.HomeViewHolder>(R.layout.member_list_item_layout, list) {

    /**
     * -1 means nothing is selected, so every row renders at 0.75 alpha.
     */
    private var selectedPosition = -1


    override fun convert(helper: HomeViewHolder, item: User?) {
        helper.bind(item)
    }

    fun getSelectedPosition() = selectedPosition

    fun setSelectedPosition(position: Int) {
        // The old and new rows are both rebound, so one dims and the other turns opaque; selecting
        // 3 after 1 rebinds rows 1 and 3.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)
    }

    inner class HomeViewHolder(view: View) : BaseViewHolder(view) {
        private val txtMemberName: TextView? = view.findViewById(R.id.member_name_tv)

        private val txtMemberCode: TextView? = view.findViewById(R.id.member_code_tv)

        private val itemRoot : View? = view

        fun bind(item: User?) {
            txtMemberName?.text = item?.personName
            txtMemberCode?.text = item?.personCode
            // This comparison uses the holder's position at bind time, which is why
            // setSelectedPosition must notify both rows.
            if (getSelectedPosition() == adapterPosition) {
                itemRoot?.alpha = 1f
            }else{
                itemRoot?.alpha = 0.75f
            }

        }

    }
}
