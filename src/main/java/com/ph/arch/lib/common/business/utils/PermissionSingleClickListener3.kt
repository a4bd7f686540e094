/*
 * Filters clicks by elapsed time and permission before passing them to listener. An accepted click
 * stamps singleClick with the current time, then calls listener.onClick with targetView if
 * AppConfig grants the service and operate codes; otherwise it shows a toast. Clicks on a
 * Checkable singleClick are never dropped as repeats.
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

class PermissionSingleClickListener3(
    private val singleClick: View,
    private val time: Long,
    private val targetView: View,
    private val serviceCode: Ref.ObjectRef<String>,
    private val operateCode: Ref.ObjectRef<String>,
    private val listener: View.OnClickListener,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMilles = System.currentTimeMillis()
        // Example with time 800 and last accepted click at 2000: a click at 2500 is ignored
        // entirely, with no toast and no listener call.
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${singleClick.getLastClickTime()},${singleClick is Checkable}")
        //点击间隔必须大于设定时长，否则就是重复点击
        if (currentTimeMilles - singleClick.getLastClickTime() > time || singleClick is Checkable) {
            singleClick.setLastClickTime(currentTimeMilles)

            AppLogger.log("permissionSingleClick 2", "serviceCode:${serviceCode.element},operateCode:${operateCode.element}")
            // The codes come from their holders at click time, not from construction.
            if (AppConfig.hasOperationPermission(serviceCode.element, operateCode.element)) {
                listener.onClick(targetView)
            } else {
                ToastHelper.showNormal(targetView.context, "\u6ca1\u6709\u8be5\u64cd\u4f5c\u7684\u6743\u9650\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u6216\u8054\u7cfb\u7ba1\u7406\u5458")
            }
            AppLogger.log("singleClick 1", "singleClick:${singleClick.getLastClickTime()}---${singleClick.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
        }
    }
}
