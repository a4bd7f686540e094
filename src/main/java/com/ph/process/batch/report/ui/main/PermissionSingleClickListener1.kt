/*
 * Handles a debounced, permission-checked tap that submits the batch report in reportMode 0. After
 * the time and permission gates pass, it makes every operation view submit its quantities, then
 * asks the activity whether submission is possible. A non-empty validation message opens the split
 * flow card dialog. An empty one clears the activity's result state, opens the loading dialog and
 * submits.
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

class PermissionSingleClickListener1(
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
            // The time is recorded before the permission check, so a denied tap also restarts the
            // window. With time 500 and a last click at 1000, a tap at 1400 (gap 400) is dropped
            // without feedback.
            singleClickView.setLastClickTime(currentTimeMilles)
            AppLogger.log(
                "permissionSingleClick 3",
                "serviceCode:$serviceCode,operateCode:$operateCode"
            )
            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                activity.let {
                    activity.reportMode = 0
                    it.delegate?.setAutoFillDisabled(false)
                    // Every value in the map must be a ProcessBatchReportOperationView, otherwise
                    // the cast throws.
                    it.delegate?.getOperationViews()?.forEach {
                        (it.value as ProcessBatchReportOperationView).submitQtyData()
                    }
                    if (it.callCanSubmit()) {
                        val message = it.callGetValidationMessage()
                        // TextUtils.isEmpty counts null as empty, so a null message also leads to
                        // submission.
                        if (TextUtils.isEmpty(message)) {
                            // These are cleared so the new submission's results, retries and
                            // progress start from zero.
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
