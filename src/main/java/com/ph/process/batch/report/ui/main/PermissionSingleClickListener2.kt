/*
 * Handles a debounced, permission-checked tap that submits the batch report in reportMode 1. It
 * follows the same path as the mode 0 listener, except that it leaves the delegate's auto-fill
 * setting untouched. Operation views push their quantities first. Then the activity's submit check
 * and validation message decide between the split flow card dialog and a fresh submission behind
 * the loading dialog.
 */
package com.ph.process.batch.report.ui.main

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.process.batch.report.widgets.ProcessBatchReportOperationView
import app.res.ViewIds
import app.toast.ToastHelper

class PermissionSingleClickListener2(
    private val singleClickView: View,
    private val time: Long,
    private val permissionView: View,
    private val serviceCode: String,
    private val operateCode: String,
    private val activity: ProcessBatchReportWorkActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        val currentTimeMilles = System.currentTimeMillis()
        AppLogger.log(
            "singleClick 1",
            "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${singleClickView.getLastClickTime()},${singleClickView is Checkable}"
        )
        // Checkable views are never throttled
        if (currentTimeMilles - singleClickView.getLastClickTime() > time || singleClickView is Checkable) {
            // The time is stamped before the permission gate, so denied taps also count. With time
            // 500 and a last click at 2000, a tap at 2600 (gap 600) passes.
            singleClickView.setLastClickTime(currentTimeMilles)
            AppLogger.log(
                "permissionSingleClick 3",
                "serviceCode:$serviceCode,operateCode:$operateCode"
            )
            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                activity.let {
                    activity.reportMode = 1
                    // The cast requires every map value to be a ProcessBatchReportOperationView,
                    // and the quantities are pushed before the submit check runs.
                    it.delegate?.getOperationViews()?.forEach {
                        (it.value as ProcessBatchReportOperationView).submitQtyData()
                    }

                    if (it.callCanSubmit()) {
                        val message = it.callGetValidationMessage()
                        // A null message also counts as empty here, so it proceeds to submit.
                        if (TextUtils.isEmpty(message)) {
                            it.successItems.clear()
                            it.failedItems.clear()
                            it.errorMessages = ""
                            it.retryCount = 0
                            it.lastProgress = 0
                            it.loadingDialog?.resetProgress()
                            it.callShowLoadingDialog()
                            it.callSubmitReport()
                        } else {
                            it.callShowSplitFlowCardDialog(message)
                        }
                    }
                }
            } else {
                // Denied taps only show this toast; nothing in the activity changes.
                ToastHelper.showNormal(permissionView.context, "您没有该操作的权限，请重新登录或联系管理员")
            }
            AppLogger.log(
                "singleClick 1",
                "singleClick:${singleClickView.getLastClickTime()}---${singleClickView.getTag(
                    ViewIds.TAG_SINGLE_CLICK_ID
                ).toString()}"
            )
        }
    }
}
