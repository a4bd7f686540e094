/*
 * Tracks a batch of remark-list requests through Ref counters shared by each callback of the
 * batch. Each success pushes its data into the operation view. When done plus error counts reach
 * the total, the loading dialog is dismissed.
 */
package com.ph.process.batch.report.ui.main

import android.text.TextUtils
import com.ph.arch.lib.common.business.utils.runOnMainThread
import com.ph.lib.business.bean.RemarkBean
import com.ph.process.batch.report.widgets.ProcessBatchReportOperationView
import kotlin.jvm.internal.Ref

/**
 * 备注列表回调
 */
class RemarkListCallback(
    val operationViewRef: Ref.ObjectRef<ProcessBatchReportOperationView>,
    val activity: ProcessBatchReportWorkActivityV2,
    val doneCount: Ref.IntRef, val totalCount: Ref.IntRef, val errorCount: Ref.IntRef
) : app.remark.callback.RemarkListCallback {
    override fun onSuccess(dataList: ArrayList<RemarkBean>) {
        runOnMainThread {
            operationViewRef.element.submitQtyData(dataList)
            val currentDone = ++doneCount.element
            // Only the response that completes the batch decides the outcome; with total 3 and one
            // earlier error, the second success gets here.
            if (currentDone + errorCount.element >= totalCount.element) {
                activity.dismissDialog()

                val failureMessage = activity.getFirstValidationMessage()
                // An empty validation message resets result lists, retry count and progress before
                // submitting; any message shows the split-flow-card dialog instead.
                if (TextUtils.isEmpty(failureMessage)) {
                    activity.successBeans.clear()
                    activity.failedBeans.clear()
                    activity.failureMessage = ""
                    activity.retryCount = 0
                    activity.animatedProgress = 0

                    activity.loadingDialog3?.resetProgress()
                    activity.showLoadingDialog3()
                    activity.submitReport()
                } else {
                    activity.showSplitFlowCardDialog(failureMessage)
                }
            }
        }
    }

    override fun onError(msg: String) {
        // Unlike onSuccess, this updates counters on the caller's thread, and a batch completed by
        // an error only dismisses the dialog without submitting.
        val currentError = ++errorCount.element
        if (doneCount.element + currentError >= totalCount.element) {
            activity.dismissDialog()
        }
    }
}
