/*
 * Debounces clicks on a view and passes accepted ones to the report view's dispatch-finish call.
 * The timing state lives on singleClickView, and checkable views bypass the interval.
 */
package com.ph.batchreport.widgets

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.lastClickTime

/**
 * 用于View快速点击过滤的防抖动功能实现
 */
class InitViewBtnsSingleClickListener2(
        private val singleClickView: View,
        private val intervalMillis: Long,
        private val reportView: NewBatchReportOperationViewV2
) : View.OnClickListener {
    override fun onClick(joinPoint: View) {
        val currentTimeMilles = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${singleClickView.lastClickTime}," +
                "${singleClickView is Checkable}")
        // A click is accepted only if the gap since the last accepted click is strictly greater
        // than intervalMillis. A gap equal to the interval is still rejected.
        if (currentTimeMilles - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMilles
            val textView = singleClickView as TextView
            NewBatchReportOperationViewV2.callDispatchFinish(reportView)
            AppLogger.log("singleClick 1", "singleClick:${singleClickView.lastClickTime}---${singleClickView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
        }
    }
}
