/*
 * Checks the operation permission for serviceCode and operateCode before a report button acts, and
 * ignores repeat taps that come too quickly. An accepted tap records its time first. With
 * permission, it either submits the V2 row's remarks, when reportView has been set, or asks the
 * outer view to save its inputs. Without permission it shows a toast instead.
 */
package com.ph.batchreport.widgets

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.res.ViewIds
import app.toast.ToastHelper
import com.ph.arch.lib.base.activity.BaseActivity
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.batchreport.BatchReportViewIds
import com.ph.lib.business.remark.ui.RemarkViewLayout

class InitViewBtnsPermissionSingleClickListener constructor(
    private val singleClick: View, private val time: Long, private val permissionSingleClick: View,
    private val serviceCode: String,
    private val operateCode: String,
    private val outer: NewBatchReportOperationView,
) : View.OnClickListener {
    /**
     * Set by the V2 row (NewBatchReportOperationViewV2): its remarks are submitted first, and the
     * report goes on from RemarkSelectionCallback.
     */
    internal lateinit var reportView: NewBatchReportOperationViewV2

    /**
     * Used by the V2 row, which passes the same view as both outer and reportView, so every
     * listener built here takes the remark path below.
     */
    constructor(
        singleClickView: View,
        intervalMillis: Long,
        permissionView: View,
        serviceCode: String,
        operateCode: String,
        reportView: NewBatchReportOperationViewV2
    ) : this(singleClickView, intervalMillis, permissionView, serviceCode, operateCode, reportView as NewBatchReportOperationView) {
        this.reportView = reportView
    }

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log(
            "singleClick 1",
            "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + singleClick.getLastClickTime() + "," + (singleClick is Checkable)
        )

        /**
         * 如果两次点击的事件大于time或者点击事件为checkable时才会生效
         */
        if (currentTimeMillis - singleClick.getLastClickTime() > time || singleClick is Checkable) {
            // This is stored before the permission check, so a denied tap also restarts the
            // interval. With time 500 and the last tap at 1000, a tap at 1400 is dropped because
            // 400 is not more than 500, and a tap at 1501 goes through.
            singleClick.setLastClickTime(currentTimeMillis)

            AppLogger.log("permissionSingleClick 3", "serviceCode:" + serviceCode + ",operateCode:" + operateCode)
            //判断有无权限
            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                // Only the secondary constructor sets reportView, so this check picks the V2 path.
                // reportView.context must be a BaseActivity and the rvl_remark view a
                // RemarkViewLayout, or the casts throw.
                if (::reportView.isInitialized) {
                    // 有权限，显示加载框并提交备注
                    val textView = permissionSingleClick as TextView
                    (reportView.context as BaseActivity).showLoadingDialog()
                    val remarkViewLayout = reportView.findViewById<View>(BatchReportViewIds.rvl_remark)
                            as RemarkViewLayout
                    remarkViewLayout.submitRemarks(RemarkSelectionCallback(this))
                } else {
                    (permissionSingleClick as TextView).let {
                        // Listeners built with the primary constructor end here.
                        // permissionSingleClick must still be a TextView, or the cast above
                        // throws.
                        outer.saveInputs()
                    }
                }
            } else {
                ToastHelper.showNormal(
                    permissionSingleClick.context,
                    "您没有该操作的权限，请重新登录或联系管理员"
                )
            }
            AppLogger.log(
                "singleClick 1", "singleClick:" + singleClick.getLastClickTime() + "---"
                        + singleClick.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()
            )
        }
    }
}
