/*
 * Builds the shared PDA screen shell. initLayout inflates a fixed toolbar container and applies
 * the overridable background and visibility hooks. It then inflates the subclass layout into the
 * content frame and an optional view into the toolbar's left slot. setStatusBar pads whichever
 * view sits on top, so it must get the same isAppBarVisible answer as initLayout. ToolBar sets the
 * title through view lookups on a given activity.
 */
package com.ph.arch.lib.common.business.activity.pda

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.DrawableResources
import com.ph.arch.lib.common.business.ViewIds

/**
 * 业务  -   PDA带顶部标题条的完整基类
 */

abstract class BasePDAToolBarActivity : BaseActivity() {
    open fun getToolbarBackgroundRes() = DrawableResources.business_bg_workspace

    open fun isAppBarVisible() = true

    /**
     * 0 means no content background. Only a positive ID is applied, and it goes to both the
     * content frame and the app bar.
     */
    open fun getContentBackgroundRes() = 0

    /**
     * Null leaves the left toolbar slot empty; a layout ID is inflated into it.
     */
    open fun getToolbarLeftLayoutId(): Int? = null


    override fun initLayout() {
        setContentView(BusinessLayouts.business_pda_activity_ui_toolbar)
        val toolbarBgRes = getToolbarBackgroundRes()
        // Only positive IDs are applied; an override returning 0 keeps the layout's own root
        // background.
        if (getToolbarBackgroundRes() > 0) {
            findViewById<LinearLayout>(ViewIds.ll_root).setBackgroundResource(getToolbarBackgroundRes())
        }
        findViewById<AppBarLayout>(ViewIds.app_bar).visibility =
            if (isAppBarVisible()) View.VISIBLE else View.GONE
        if (getContentBackgroundRes() > 0) {
            findViewById<FrameLayout>(ViewIds.flyt_content).setBackgroundResource(getContentBackgroundRes())
        }
        if (getContentBackgroundRes() > 0) {
            findViewById<AppBarLayout>(ViewIds.app_bar).setBackgroundResource(getContentBackgroundRes())
        }
        getToolbarLeftLayoutId()?.let {
            findViewById<FrameLayout>(ViewIds.flayout_toolbar_left).addView(
                layoutInflater.inflate(
                    it,
                    findViewById(ViewIds.flayout_toolbar_left),
                    false
                )
            )
        }

        // Inflated with attachToRoot false so the parent supplies the layout params, then added
        // explicitly. This has to run after setContentView, because the frame comes from that
        // layout.
        getLayoutId()?.let {
            findViewById<FrameLayout>(ViewIds.flyt_content).addView(
                layoutInflater.inflate(
                    it,
                    findViewById(ViewIds.flyt_content),
                    false
                )
            )
        }
    }

    /**
     * Top padding from ImmersionBar.getStatusBarHeight goes to whichever view is topmost: the app bar when it is visible,
     * otherwise the content frame.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        if (isAppBarVisible()) {
            findViewById<AppBarLayout>(ViewIds.app_bar).setPadding(
                0,
                ImmersionBar.getStatusBarHeight(this),
                0,
                0
            )
        } else {
            findViewById<FrameLayout>(ViewIds.flyt_content).setPadding(
                0,
                ImmersionBar.getStatusBarHeight(this),
                0,
                0
            )
        }
    }

    class ToolBar(private val activity: BasePDAToolBarActivity) {

        /**
         * Each setTitle overload also makes the left toolbar text close the activity, so that back
         * action exists only once a title is set.
         */
        fun setTitle(title: String) {
            activity.findViewById<TextView>(ViewIds.toolbar_title).text = title;
            activity.findViewById<TextView>(ViewIds.tv_toolbar_left).setOnClickListener { activity.finish() }
        }

        fun setTitle(titleResource: Int) {
            activity.findViewById<TextView>(ViewIds.toolbar_title).setText(titleResource);
            activity.findViewById<TextView>(ViewIds.tv_toolbar_left).setOnClickListener { activity.finish() }
        }
    }
}
