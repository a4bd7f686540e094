/*
 * Turns the activity's input mode on when the view is tapped, guarded against repeat taps. Its
 * flow matches the off listener except for the value written.
 */
package com.altetix.module_quick_report_work.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

internal class InputModeOnClickListener(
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
            // With interval 300, taps at 1000 and 1200 set the flag once, since 200 is not above
            // 300.
            clickedView.setLastClickTime(currentTimeMilles)
            ((clickedView as TextView).also { view ->
                activity.isInputMode = true
            })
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
