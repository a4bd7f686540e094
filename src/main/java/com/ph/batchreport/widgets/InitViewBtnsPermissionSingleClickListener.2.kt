/*
 * Debounces clicks on a view. When the user holds the given service and operation permission, it
 * shows a loading dialog and submits the remark layout's selections; otherwise it shows a toast.
 * The click time is stored on singleClickView, so every listener sharing that view shares one
 * debounce window. The remark result returns through RemarkSelectionCallback, which closes the
 * dialog and, on success, passes the remarks to the report view's submit call.
 */
package com.ph.batchreport.widgets

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.res.ViewIds
import app.toast.ToastHelper
import com.ph.arch.lib.base.activity.BaseActivity
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.lastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.batchreport.BatchReportViewIds
import com.ph.lib.business.remark.ui.RemarkViewLayout

/**
 * 用于View快速点击过滤的防抖动功能实现，并在点击前校验操作权限
 */
class InitViewBtnsPermissionSingleClickListener(
        private val singleClickView: View,
        private val intervalMillis: Long,
        private val permissionView: View,
        private val serviceCode: String,
        private val operateCode: String,
        internal val reportView: NewBatchReportOperationViewV2
) : View.OnClickListener {
    override fun onClick(joinPoint: View) {
        val currentTimeMilles = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${singleClickView.lastClickTime}," +
                "${singleClickView is Checkable}")
        // With an interval of 500, a last click at 1000 and a click at 1400 (gap 400), the click
        // is dropped. A click at 1600 passes. Checkable views always pass, and dropped clicks
        // leave the stored time unchanged.
        if (currentTimeMilles - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMilles
            val serviceCode: String = serviceCode
            val operateCode: String = operateCode
            AppLogger.log("permissionSingleClick 3", "serviceCode:$serviceCode,operateCode:$operateCode")
            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                // 有权限，显示加载框并提交备注
                val textView = permissionView as TextView
                (reportView.context as BaseActivity).showLoadingDialog()
                // The host context must be a BaseActivity, or the cast above throws before
                // anything is submitted.
                val remarkViewLayout = reportView.findViewCached(BatchReportViewIds.rvl_remark)
                        as RemarkViewLayout
                // The loading dialog stays open until the callback's onError or onSuccess
                // dismisses it.
                remarkViewLayout.submitRemarks(RemarkSelectionCallback(this))
            } else {
                // 没权限，执行Toast提示
                ToastHelper.showNormal(permissionView.context, "您没有该操作的权限，请重新登录或联系管理员")
            }
            AppLogger.log("singleClick 1", "singleClick:${singleClickView.lastClickTime}---${singleClickView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
        }
    }
}
