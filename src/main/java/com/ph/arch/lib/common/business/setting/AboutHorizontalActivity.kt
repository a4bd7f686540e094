/*
 * Shows the about screen in its landscape layout, with a back row that closes the screen and a
 * phone image that opens the dialer. getLayoutId supplies the layout. initViews pads the back and
 * title rows, and initListeners binds the two clicks. initData loads nothing, and other screens
 * open this one through start.
 */
package com.ph.arch.lib.common.business.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.ViewIds
import app.ui.measure.DensityUtils
import kotlinx.android.synthetic.main.business_activity_about_horizontal.*

/**
 * 关于我们->横屏
 */
class AboutHorizontalActivity : BaseActivity() {
    override fun getLayoutId(): Int? {
        return BusinessLayouts.business_activity_about_horizontal
    }

    override fun initViews() {
        // Top padding of ImmersionBar.getStatusBarHeight(this) on the back and title rows keeps them below that inset; the
        // back row keeps 16dp on both sides.
        findViewById<LinearLayout>(ViewIds.llayout_back).setPadding(
                DensityUtils.dpToPx(16),
                ImmersionBar.getStatusBarHeight(this),
                DensityUtils.dpToPx(16),
                0
        )
        findViewById<LinearLayout>(ViewIds.llayout_title).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
    }

    override fun initListeners() {
        // The back row only finishes this activity and passes no result back to the caller.
        llayout_back.singleClick {
            finish()
        }
        img_phone.singleClick {
            dialPhone()
        }
    }

    override fun initData() {

    }

    //拨打电话
    private fun dialPhone() {
        try {
            // A DIAL intent with a tel: URI opens the dialer with the number filled in but does
            // not place the call, so no call permission is needed.
            val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:" + "055512340000"))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // startActivity throws if no app can handle the intent, and the catch below absorbs
            // that so the screen stays open.
            startActivity(intent)
        } catch (e: Exception) {
        }

    }

    companion object {
        /**
         * Takes any Context and starts the screen with a plain explicit intent that carries no
         * extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutHorizontalActivity::class.java))
        }
    }
}
