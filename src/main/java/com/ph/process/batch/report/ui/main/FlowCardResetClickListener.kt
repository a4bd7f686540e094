/*
 * Debounces taps on a reset control: a tap calls the activity's resetSelection only when more than
 * time milliseconds have passed since the last accepted tap recorded on targetView, or always when
 * targetView is Checkable.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

class FlowCardResetClickListener(private val targetView: View, private val time: Long, activity: ProcessBatchReportFlowCardListActivity) :
    View.OnClickListener {

    private val activity = activity

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log(
            "singleClick 1",
            "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + targetView.getLastClickTime() + "," + (targetView is Checkable)
        )
        // Example: with time 500 and a last accepted tap at 1000, a tap at 1400 is ignored and a
        // tap at 1600 goes through.
        if (currentTimeMillis - targetView.getLastClickTime() > time || targetView is Checkable) {
            targetView.setLastClickTime(currentTimeMillis)
            // This cast requires targetView to be a TextView, otherwise it throws
            // ClassCastException.
            val contentView = targetView as TextView

            activity.resetSelection()

            AppLogger.log(
                "singleClick 1",
                "singleClick:" + targetView.getLastClickTime() + "---" + (targetView.getTag(
                    ViewIds.TAG_SINGLE_CLICK_ID
                )).toString()
            )
        }
    }
}
