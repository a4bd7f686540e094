/*
 * Debounces taps on a submit control in the same way as the reset listener, then checks how many
 * flow cards the activity has selected. More than 10 cards or none shows a toast and stops;
 * otherwise the selection goes to finishBatch.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.res.ViewIds
import app.toast.ToastHelper
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

class FlowCardSubmitClickListener(private val targetView: View, private val time: Long, activity: ProcessBatchReportFlowCardListActivity) :
    View.OnClickListener {

    private val activity = activity


    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log(
            "singleClick 1",
            "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + targetView.getLastClickTime() + "," + (targetView is Checkable)
        )
        // A Checkable target skips the time window, so every tap on it is processed, and the
        // recorded time is updated before the checks run.
        if (currentTimeMillis - targetView.getLastClickTime() > time || targetView is Checkable) {
            targetView.setLastClickTime(currentTimeMillis)
            val contentView = targetView as TextView
            val selectedList = activity.selectedBeans
            //选中的流转卡列表中的流转卡个数不能超过10
            if (selectedList != null && selectedList.size > 10) {
                // Example: 11 selected cards land here, while exactly 10 pass this check.
                ToastHelper.showNormal(activity, "一次性选择的流转卡数量不允许超过10张")
            }
            //选中流转卡不能为0
            else if (selectedList != null && selectedList.size <= 0) {
                ToastHelper.showNormal(activity, "未选中流转卡，无法去报工")
            } else {
                // Reached with 1 to 10 selected cards, or when selectedBeans is null, since both
                // checks above require a non-null list.
                activity.finishBatch(selectedList)
            }

            AppLogger.log(
                "singleClick 1",
                "singleClick:" + targetView.getLastClickTime() + "---" + (targetView.getTag(
                    ViewIds.TAG_SINGLE_CLICK_ID
                )).toString()
            )
        }
    }
}
