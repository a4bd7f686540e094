package com.ph.batchreport.widgets

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.res.ViewIds
import app.toast.ToastHelper
import com.ph.arch.lib.base.utils.Logger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppState

/**
 * Debounced save button: a click counts only if more than time ms passed since the last accepted
 * one, and saving also needs the permission pair.
 */
class InitViewBtnsPermissionSingleClickListener constructor(
    private val singleClick: View, private val time: Long, private val permissionSingleClick: View,
    private val serviceCode: String,
    private val operateCode: String,
    private val outer: NewBatchReportOperationView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        Logger.log(
            "singleClick 1",
            "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + singleClick.getLastClickTime() + "," + (singleClick is Checkable)
        )

        /**
         * 如果两次点击的事件大于time或者点击事件为checkable时才会生效
         */
        if (currentTimeMillis - singleClick.getLastClickTime() > time || singleClick is Checkable) {
            // The timestamp is stored before the permission check, so a denied click still starts
            // a new debounce window.
            singleClick.setLastClickTime(currentTimeMillis)

            Logger.log("permissionSingleClick 3", "serviceCode:" + serviceCode + ",operateCode:" + operateCode)
            //判断有无权限
            if (AppState.hasPermission(serviceCode, operateCode)) {
                (permissionSingleClick as TextView).let {
                    // Throws ClassCastException if permissionSingleClick is not a TextView.
                    outer.accessSaveInputs()
                }
            } else {
                ToastHelper.showNormal(
                    permissionSingleClick.context,
                    "您没有该操作的权限，请重新登录或联系管理员"
                )
            }
            Logger.log(
                "singleClick 1", "singleClick:" + singleClick.getLastClickTime() + "---"
                        + singleClick.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()
            )
        }
    }
}
