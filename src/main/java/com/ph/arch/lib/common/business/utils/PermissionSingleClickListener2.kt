/*
 * Lets a click action through only when it is not a quick repeat and the user holds the needed
 * permission. The last accepted time lives on singleClick, so every listener sharing that view
 * shares one window. Checkable views skip the time test. Allowed clicks call block with
 * targetView, not the clicked view; denied ones get a toast.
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
import kotlin.jvm.internal.Ref

class PermissionSingleClickListener2(
    private val singleClick: View,
    private val time: Long,
    private val targetView: View,
    private val serviceCode: Ref.ObjectRef<String>,
    private val operateCode: Ref.ObjectRef<String>,
    private val block: (targetView: View?) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMilles = System.currentTimeMillis()
        // A gap exactly equal to time counts as a repeat, since the test is strictly greater.
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${singleClick.getLastClickTime()},${singleClick is Checkable}")
        //点击间隔必须大于设定时长，否则就是重复点击
        if (currentTimeMilles - singleClick.getLastClickTime() > time || singleClick is Checkable) {
            singleClick.setLastClickTime(currentTimeMilles)

            // Both codes are read from their holders now, so a value set after construction is the
            // one checked.
            AppLogger.log("permissionSingleClick 1", "serviceCode:${serviceCode.element},operateCode:${operateCode.element}")
            if (AppConfig.hasOperationPermission(serviceCode.element , operateCode.element)) {
                block(targetView)
            } else {
                ToastHelper.showMessage(targetView.context, "\u6ca1\u6709\u8be5\u64cd\u4f5c\u7684\u6743\u9650\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u6216\u8054\u7cfb\u7ba1\u7406\u5458")
            }
            AppLogger.log("singleClick 1", "singleClick:${singleClick.getLastClickTime()}---${singleClick.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
        }
    }
}
