/*
 * Builds screens that share one layout with an app bar. initLayout sets the base layout first,
 * then inflates an optional subclass view into the left toolbar slot and the subclass content
 * layout into the content frame. setStatusBar pads the app bar down by the status bar height. A
 * lazily created ToolBar keeps the bar's views and offers chained setters for the title, the left
 * and right buttons and a report area. It looks up its views when it is built, so getToolBar must
 * only be called after initLayout has set the content view.
 */
package com.ph.arch.lib.common.business.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.common.business.utils.setViewOnCheckLogin
import com.ph.arch.lib.base.utils.setViewOnClick
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.ViewIds
import com.ph.arch.lib.ui.button.ButtonHollowWhite

abstract class BaseToolBarActivity : BaseActivity() {

    /**
     * Stays null until the first getToolBar call and is then reused, so every caller configures
     * the same view references.
     */
    private var toolBar: ToolBar? = null

    override fun initLayout() {
        setContentView(BusinessLayouts.business_activity_toolbar)
        // Inflating with the frame as parent but attachToRoot false gives the root its layout
        // params from the frame, and addView then attaches it once. A null id leaves the slot
        // empty.
        getToolBarLayoutId()?.let {
            findViewById<FrameLayout>(ViewIds.flayout_toolbar_left).addView(layoutInflater.inflate(it, findViewById<FrameLayout>(ViewIds.flayout_toolbar_left), false))
        }
        // A null layout id leaves the content frame empty, so the screen shows only the toolbar.
        getLayoutId()?.let {
            findViewById<FrameLayout>(ViewIds.flyt_content).addView(layoutInflater.inflate(it, findViewById<FrameLayout>(ViewIds.flyt_content), false))
        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // setPadding replaces all four values, so any left, right or bottom padding on the app bar
        // is reset to 0 while the top pushes the bar below the status bar.
        findViewById<AppBarLayout>(ViewIds.app_bar).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
    }

    /**
     * Exit animation of a closing screen; callers run it right after finish().
     */
    fun applyExitTransition() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * The default null adds nothing to the left toolbar slot; subclasses return a layout resource
     * to fill it.
     */
    open fun getToolBarLayoutId(): Int? {
        return null
    }

    /**
     * Creates the ToolBar on the first call and returns the same instance afterwards; the !! holds
     * because the field has just been set and nothing here clears it.
     */
    open fun getToolBar(): ToolBar {
        if (toolBar == null) {
            toolBar = ToolBar(this)
        }
        return toolBar!!
    }

    /**
     * Holds references to the toolbar views found in the activity's current layout. Most setters
     * return this so calls can be chained; addRightView and setReportSubmitEnabled do not.
     */
    class ToolBar(private val activity: BaseToolBarActivity) {

        private val titleView: TextView = activity.findViewById(ViewIds.tv_head_title)
        private val leftButton: ButtonHollowWhite = activity.findViewById(ViewIds.btn_left)
        private val rightButton1: ButtonHollowWhite = activity.findViewById(ViewIds.btn_right_1)
        private val rightButton2: ButtonHollowWhite = activity.findViewById(ViewIds.btn_right_2)
        private val reportLayout: ConstraintLayout = activity.findViewById(ViewIds.layout_report)
        private val reportCount: TextView = activity.findViewById(ViewIds.tv_report_count)
        private val reportSubmit: TextView = activity.findViewById(ViewIds.tv_report_submit)
        private val centerEdit: ImageView = activity.findViewById(ViewIds.iv_center_edit)

        private val rightRoot: LinearLayout = activity.findViewById(ViewIds.ll_right_root)
        /**
         * The last non-null prefix passed to setReport; it becomes the default prefix when
         * setReport is called without a title.
         */
        private var title = ""

        fun getTitleView(): TextView {
            return titleView
        }

        fun getCenterEdit(): ImageView {
            return centerEdit
        }

        /**
         * Besides setting the text, both overloads give the left button a listener that finishes
         * the activity, so calling setTitle after another left-button listener was set may replace
         * it.
         */
        fun setTitle(title: String): ToolBar {
            titleView.text = title
            leftButton.setOnClickListener {
                activity.finish()
            }
            return this
        }

        fun setTitle(@StringRes titleRes: Int): ToolBar {
            titleView.setText(titleRes)
            leftButton.setOnClickListener {
                activity.finish()
            }
            return this
        }

        /**
         * Views are appended in call order and the container is made visible on the first add;
         * nothing here removes them.
         */
        fun addRightView(rightView: View) {
            rightRoot.addView(rightView)
            rightRoot.visibility = View.VISIBLE
        }

        /**
         * Always shows the report area. The label is the prefix followed by the count: a prefix
         * "Selected: " with count 3 gives "Selected: 3". A later setReport(count = 5) reuses the
         * stored prefix, which is empty before the first titled call. An explicit null title
         * leaves the label unchanged.
         */
        fun setReport(title: String? = this.title, count: Int, submit: String? = null, listener: View.OnClickListener? = null): ToolBar {
            reportLayout.visibility = View.VISIBLE
            if (title != null) {
                this.title = title
                reportCount.setText(this.title + count)
            }
            if (submit != null) {
                reportSubmit.setText(submit)
            }
            // Submit is enabled only for counts above zero, so 0 or a negative count disables it
            // whatever setReportSubmitEnabled set before.
            reportSubmit.isEnabled = count > 0
            listener?.let {
                reportSubmit.setViewOnClick(it)
            }
            return this
        }

        /**
         * The state set here holds until the next setReport call, which recomputes it from the
         * count.
         */
        fun setReportSubmitEnabled(enabled: Boolean) {
            reportSubmit.isEnabled = enabled
        }

        /**
         * The button is always made visible; each null argument keeps the button's current text,
         * icon or listener.
         */
        fun setLeftButton(title: String? = null, @DrawableRes icon: Int? = null, listener: View.OnClickListener? = null): ToolBar {
            leftButton.visibility = View.VISIBLE
            title?.let {
                leftButton.setText(it)
            }
            icon?.let {
                leftButton.setIcon(it)
            }
            listener?.let {
                leftButton.setViewOnClick(it)
            }
            return this
        }

        /**
         * Unlike the left button, a null icon hides the icon here. enable does not change
         * isEnabled: true attaches the listener through setViewOnCheckLogin with isCheckLogin =
         * true, and false attaches it through plain setViewOnClick.
         */
        fun setRightButton1(title: String? = null, @DrawableRes icon: Int? = null, listener: View.OnClickListener?, enable: Boolean = true): ToolBar {
            rightButton1.visibility = View.VISIBLE
            title?.let {
                rightButton1.setText(it)
            }
            if (icon == null) {
                rightButton1.setIconHidden(true)
            } else {
                rightButton1.setIcon(icon)
            }
            if (enable) listener?.let {
                rightButton1.setViewOnCheckLogin(it, isCheckLogin = true)
            } else listener?.let {
                rightButton1.setViewOnClick(it)
            }
            return this
        }

        /**
         * Follows the same rules as setRightButton1, applied to the second right button.
         */
        fun setRightButton2(title: String? = null, @DrawableRes icon: Int? = null, listener: View.OnClickListener?, enable: Boolean = true): ToolBar {
            rightButton2.visibility = View.VISIBLE
            title?.let {
                rightButton2.setText(it)
            }
            if (icon == null) {
                rightButton2.setIconHidden(true)
            } else {
                rightButton2.setIcon(icon)
            }
            if (enable) listener?.let {
                rightButton2.setViewOnCheckLogin(it, isCheckLogin = true)
            } else listener?.let {
                rightButton2.setViewOnClick(it)
            }
            return this
        }
    }
}
