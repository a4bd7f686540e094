/*
 * Debounces clicks on an image view. When the report view's process data is marked as paused, it
 * hands that data to the flowcard listener's detail handler. The click time lives on
 * singleClickView, and checkable views bypass the interval.
 */
package com.ph.batchreport.widgets

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.lastClickTime
import com.ph.batchreport.ui.main.FlowcardActionListener

/**
 * 用于View快速点击过滤的防抖动功能实现
 */
class InitViewListenerSingleClickListener(
        private val singleClickView: View,
        private val intervalMillis: Long,
        private val reportView: NewBatchReportOperationViewV2
) : View.OnClickListener {
    override fun onClick(it: View) {
        val currentTimeMilles = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${singleClickView.lastClickTime}," +
                "${singleClickView is Checkable}")
        if (currentTimeMilles - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMilles
            val imageView = singleClickView as ImageView
            // 仅在工序暂停时响应
            if (NewBatchReportOperationViewV2.getProcessData(reportView)?.pause == 1) {
                // This runs only for non-null process data whose pause value is 1. A null listener
                // turns the call below into a no-op.
                val listener: FlowcardActionListener? = NewBatchReportOperationViewV2.getListener(reportView)
                // The process data is read again here instead of reusing the value checked above.
                listener?.onDetailClick(NewBatchReportOperationViewV2.getProcessData(reportView))
            }
            AppLogger.log("singleClick 1", "singleClick:${singleClickView.lastClickTime}---${singleClickView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
        }
    }
}
