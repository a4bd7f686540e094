/*
 * Compound row for picking a member. Tapping the name label opens the verification route, and
 * showMember fills in the chosen member, enables confirm, reveals the number row, relabels the
 * chooser and caches the user globally.
 */
package com.ph.integrated.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.base.utils.setViewOnClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.User
import com.ph.integrated.R
import kotlinx.android.synthetic.main.choose_members_view_layout.view.*

class ChooseMemberView constructor(context: Context, attr: AttributeSet?, defStyle: Int) : LinearLayout(context, attr, defStyle) {

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, -1)

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.choose_members_view_layout, this, true)

        choose_name_tv.singleClick {
            ARouter.getInstance().build("/app/verification").navigation()
        }
    }


    // A null user leaves both text fields empty, yet still enables confirm and writes null into
    // AppConfig.user.
    fun showMember(user: User?) {
        member_name_tv.text = user?.personName
        member_no_tv.text = user?.personCode

        confirm_btn.isEnabled = true
        member_no_ll.visibility = View.VISIBLE
        choose_name_tv.text = context.getString(R.string.choose_change_member)
        // 用户切换，将切换后的用户信息缓存
        AppConfig.user = user
    }

    // Confirm clicks go through setViewOnClick rather than a direct listener.
    fun setConfirmOnClickListener(clickListener: View.OnClickListener) {
        confirm_btn.setViewOnClick(clickListener)
    }

}
