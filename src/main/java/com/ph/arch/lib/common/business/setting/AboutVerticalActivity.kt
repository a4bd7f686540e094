/*
 * Shows the about screen in its portrait layout. getLayoutId picks the vertical layout, initViews
 * offsets the back and title rows below the status bar, and initListeners makes the back row close
 * the screen.
 */
package com.ph.arch.lib.common.business.setting

import android.widget.LinearLayout
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.ViewIds
import app.ui.measure.DensityUtils
import kotlinx.android.synthetic.main.business_activity_about_vertical.*

/**
 * 关于我们->竖屏
 */
class AboutVerticalActivity : BaseActivity() {
    override fun getLayoutId(): Int? {
        return BusinessLayouts.business_activity_about_vertical
    }

    override fun initViews() {
        // Same top padding as the horizontal screen, so both layouts line up below ImmersionBar.getStatusBarHeight(this).
        findViewById<LinearLayout>(ViewIds.llayout_back).setPadding(
                DensityUtils.dpToPx(16),
                ImmersionBar.getStatusBarHeight(this),
                DensityUtils.dpToPx(16),
                0
        )
        findViewById<LinearLayout>(ViewIds.llayout_title).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
    }

    override fun initListeners() {
        // Unlike the landscape screen, no phone click is bound here, so the back row is the only
        // handler.
        llayout_back.singleClick {
            finish()
        }
    }

    // Left empty, because no data is loaded for this screen.
    override fun initData() {

    }

}
