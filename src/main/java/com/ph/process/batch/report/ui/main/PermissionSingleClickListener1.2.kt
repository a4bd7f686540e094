/*
 * Debounces clicks on a view, then checks an operation permission. If it is granted, the report
 * activity is switched to mode 0, its delegate's read-only flag is cleared and remarks are
 * rebound; otherwise a no-permission toast is shown.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import android.widget.TextView
import app.res.ViewIds
import app.toast.ToastHelper
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig

/**
 * 操作权限的单击监听
 */
class PermissionSingleClickListener1(
    private val singleClickView: View,
    private val time: Long, private val permissionView: View,
    private val serviceCode: String,
    private val operateCode: String,
    private val activity: ProcessBatchReportWorkActivityV2
) : View.OnClickListener {

    override fun onClick(view: View) {
        val bTime = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:$bTime" +
                ",lastClickTime:${singleClickView.getLastClickTime()}" +
                ",${singleClickView is android.widget.Checkable}")
        // A click goes through only when more than time milliseconds have passed since the stored
        // last click; with time 500 and a last click at 1000, a click at 1501 passes but one at
        // 1500 does not, while Checkable views skip the debounce.
        if (bTime - singleClickView.getLastClickTime() > time || singleClickView is android.widget.Checkable) {

            //更新当前的时间戳
            singleClickView.setLastClickTime(bTime)

            AppLogger.log(
                "permissionSingleClick 3",
                "serviceCode:$serviceCode,operateCode:$operateCode"
            )

            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                (permissionView as TextView).run {

                    activity.setReportMode(0)

                    // The safe call skips the read-only change when the activity has no delegate.
                    activity.delegate?.isReadOnly = false
                    activity.invokeBindRemarks()

                }

            } else {
                ToastHelper.showNormal(
                    permissionView.context,
                    "您没有该操作的权限，请重新登录或联系管理员"
                )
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
