/*
 * Leaves camera mode when the LinearLayout is tapped, ignoring repeat taps. A tap counts only if
 * more than interval milliseconds have passed since the time stored on the view, or the view is
 * Checkable. Only while the activity is in camera mode does it clear the camera view model's data,
 * turn the flag off, save the scan setting and recreate the activity.
 */
package com.altetix.module_quick_report_work.ui

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

internal class CameraModeOffClickListener(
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
        // With interval 500 and a last click at 1000, a tap at 1400 gives 400, which is not above
        // 500, so it is dropped. A tap at 1600 passes.
        if (currentTimeMilles - clickedView.getLastClickTime() > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMilles)
            ((clickedView as LinearLayout).also { view ->
                if (activity.isCameraMode) {
                    activity.cameraVM.keyData.postValue(null)
                    activity.cameraVM.listData.postValue(null)
                    activity.cameraVM.resultData.postValue(null)
                    // enable gun mode.
                    activity.isCameraMode = false
                    activity.sharedPreferencesOfSettingOnState = activity.getCameraScanKey()
                    // Recreate runs last, after the flag and the saved setting are both written.
                    activity.recreate()
                }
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
