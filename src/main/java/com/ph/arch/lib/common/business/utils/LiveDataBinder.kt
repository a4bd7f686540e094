/*
 * Gates a button action on an operation permission. Empty codes are logged, reported through
 * SentryManager and rejected with an exception. A granted permission runs the callback, and
 * otherwise a toast tells the user the action is not allowed.
 */
package com.ph.arch.lib.common.business.utils

import android.content.Context
import android.text.TextUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.log.Logger.logMessage
import app.toast.ToastHelper

/**
 *  @description： 按钮的权限判断
 */
object LiveDataBinder {


    fun checkBtnsPermission(
        context: Context,
        serviceCode: String,
        operateCode: String,
        callBack: (String) -> Unit
    ) {
        // Either code being empty aborts before AppConfig is consulted, so callers must pass both
        // codes.
        if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operateCode)) {
            logMessage("权限配置失败", "PermissionBtnsUtil:$serviceCode,$operateCode")
            SentryManager.logErrorMessages(
                "权限配置失败", "serviceCode:$serviceCode",
                "operateCode:$operateCode",
                "permissionSingleClick 9"
            )
            throw IllegalArgumentException("checkBtnsPermission serviceCode or operateCode is empty")
        } else if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
            // The callback always receives an empty string and is never called when permission is
            // denied.
            callBack.invoke("")
        } else {
            logMessage("没有该操作的权限", "PermissionBtnsUtil:$serviceCode,$operateCode")
            ToastHelper.showNormal(context, "您没有该操作的权限，请重新登录或联系管理员")
        }
    }

}
