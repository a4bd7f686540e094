/*
 * Collapses or expands the activity's toolbar when the LinearLayout is tapped. It chooses the
 * direction from the current label of the toggle text view. The same guard drops taps arriving
 * within interval milliseconds of the stored click time, unless the view is Checkable.
 */
package com.altetix.module_quick_report_work.ui

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import app.res2.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

internal class ToolbarToggleClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: QuickReportActivity,
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val currentTimeMilles = System.currentTimeMillis()
        AppLogger.log(
            "singleClick 1",
            "OnClick--currentTimeMilles:${currentTimeMilles},lastClickTime:${clickedView.getLastClickTime()},${clickedView is Checkable}"
        )
        if (currentTimeMilles - clickedView.getLastClickTime() > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMilles)
            ((clickedView as LinearLayout).also { view ->
                if (activity.findViewById<TextView>(ViewIds.quick_text_toggle)?.text == "展开") {
                    activity.toolbarCollapse()
                } else {
                    activity.toolbarExpand()
                }
            })
            // The tag is printed with toString, so a missing tag logs as null instead of throwing.
            AppLogger.log(
                "singleClick 1",
                "singleClick:${clickedView.getLastClickTime()}---${
                    clickedView.getTag(
                        app.res.ViewIds.TAG_SINGLE_CLICK_ID
                    ).toString()
                }"
            )
        }
    }
}
