/*
 * Drops quick repeat clicks and blocks actions the user lacks permission for. The service and
 * operate codes are plain strings fixed at construction. A click passes if more than time
 * milliseconds have passed since the time stored on singleClick, or if singleClick is Checkable.
 * It then stores the new time and runs block with targetView or shows a toast.
 */
package com.ph.arch.lib.common.business.utils

import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.toast.ToastHelper
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig

class PermissionSingleClickListener4(
    private val singleClick: View,
    private val time: Long,
    private val targetView: View,
    private val serviceCode: String,
    private val operateCode: String,
    private val block: (targetView: View?) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMilles = System.currentTimeMillis()
        // With time 1000 and a stored time of 5000, a click at 5900 is dropped and one at 6100
        // passes.
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${singleClick.getLastClickTime()},${singleClick is Checkable}")
        //点击间隔必须大于设定时长，否则就是重复点击
        if (currentTimeMilles - singleClick.getLastClickTime() > time || singleClick is Checkable) {
            // Set before the permission test, so a denied click also starts a new window.
            singleClick.setLastClickTime(currentTimeMilles)

            AppLogger.log("permissionSingleClick 3", "serviceCode:${serviceCode},operateCode:${operateCode}")

            // 有权限
            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                block(targetView)
            } else {
                ToastHelper.showNormal(targetView.context, "\u60a8\u6ca1\u6709\u8be5\u64cd\u4f5c\u7684\u6743\u9650\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u6216\u8054\u7cfb\u7ba1\u7406\u5458")
            }

            AppLogger.log("singleClick 1", "singleClick:${singleClick.getLastClickTime()}---${singleClick.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
        }
    }
}
