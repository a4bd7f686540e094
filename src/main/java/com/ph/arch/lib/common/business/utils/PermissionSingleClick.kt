package com.ph.arch.lib.common.business.utils

import android.text.TextUtils
import android.view.View
import app.toast.ToastHelper
import com.ph.arch.lib.base.utils.setViewOnClick
import com.ph.arch.lib.common.business.AppConfig

/**
 * 带权限判断的防重复点击：有该业务(serviceCode)下操作(operateCode)的权限才执行listener，
 * 否则提示没有权限
 */
fun <T : View> T.permissionSingleClick(
    serviceCode: String,
    operateCode: String,
    time: Long = 1000L,
    listener: (T) -> Unit
) {
    // The listener receives the view typed as T, not as a plain View. The default debounce is 1000
    // ms.
    setOnClickListener(PermissionSingleClickListener4(this, time, this, serviceCode, operateCode) { listener(this) })
}

/**
 * 防重复点击；isCheckLogin为true时未登录(无token)不执行listener，提示先登录
 */
fun View.setViewOnCheckLogin(listener: View.OnClickListener, isCheckLogin: Boolean, time: Long = 1000L) {
    setViewOnClick(View.OnClickListener {
        // Only an empty or null token counts as logged out. The token itself is not validated
        // here.
        if (isCheckLogin && TextUtils.isEmpty(AppConfig.token)) {
            ToastHelper.showNormal(it.context, "请先登录")
        } else {
            listener.onClick(it)
        }
    }, time)
}
