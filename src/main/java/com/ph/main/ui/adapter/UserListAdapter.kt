/*
 * Lists users through SingleClickBaseQuickAdapter with one row layout, showing each user as code
 * and name; updateUsers swaps the contents.
 */
package com.ph.main.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ph.arch.lib.common.business.adapter.SingleClickBaseQuickAdapter
import com.ph.arch.lib.common.business.bean.User
import com.ph.main.LayoutRes2
import com.ph.main.ViewIds

/**
 * @Description: 人员列表adapter
 */
class UserListAdapter(list: ArrayList<User>) :
    SingleClickBaseQuickAdapter<User, UserListAdapter.UserViewHolder>(
        LayoutRes2.main_item_user_list,
        list
    ) {

    override fun convert(helper: UserViewHolder, item: User?) {
        // The code comes first, then the name, separated by a comma; a missing field prints as
        // "null".
        helper.nameView.text = "${item?.personCode},${item?.personName}"
    }

    /**
     * Clears and refills the adapter's existing mData list in place, then redraws every row.
     */
    fun updateUsers(data: ArrayList<User>) {
        mData?.clear()
        mData?.addAll(data)
        notifyDataSetChanged()
    }

    inner class UserViewHolder(view: View) : BaseViewHolder(view) {
        val nameView: TextView = view.findViewById(ViewIds.tv_name)
    }
}
