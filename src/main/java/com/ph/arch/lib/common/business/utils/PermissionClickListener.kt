/*
 * Puts a view click behind a single permission. onClick checks the view and both codes, then calls
 * onClickView only when AppConfig.hasOperationPermission grants serviceCode with operateCode.
 * Otherwise it shows a toast and logs. It is the one-code counterpart of the any-of listener, and
 * it also logs each click's codes through AppLogger before validating them.
 */
package com.ph.arch.lib.common.business.utils

import android.text.TextUtils
import android.view.View
import com.ph.arch.lib.base.annotation.NoClick
import app.device.id.AppLogger
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.log.Logger
import app.toast.ToastHelper
import com.ph.arch.lib.common.business.utils.SentryManager

/***
 * 权限点击事件
 */
abstract class PermissionClickListener(var serviceCode: String, var operateCode: String) : View.OnClickListener {

    abstract fun onClickView(v: View?)

    @NoClick
    override fun onClick(v: View?) {
        if (v == null) {
            SentryManager.logErrorMessages("权限配置失败", "serviceCode:$serviceCode", "operateCode:$operateCode", "permissionSingleClick 6");
            throw IllegalArgumentException("PermissionClickListener v is null")
        }
        // This log comes before the emptiness check, so misconfigured clicks still leave a trace
        // of their codes.
        AppLogger.log("PermissionClickListener", "serviceCode:$serviceCode,operateCode:$operateCode")
        // If either code is empty, the click is reported to Logger and SentryManager and then
        // throws, and onClickView is never reached.
        if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operateCode)) {
            Logger.logMessage("权限配置失败","PermissionClickListener:$serviceCode,$operateCode")
            SentryManager.logErrorMessages("权限配置失败", "serviceCode:$serviceCode", "operateCode:$operateCode", "permissionSingleClick 5");
            throw IllegalArgumentException("PermissionClickListener serviceCode or operateCode is empty")
        }

        // serviceCode and operateCode are vars, so the codes checked are the ones set when the
        // click happens, not the ones given at construction.
        if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
            onClickView(v)
        } else {
            ToastHelper.showNormal(v.context, "您没有该操作的权限，请重新登录或联系管理员")
            Logger.logMessage("没有该操作的权限","PermissionClickListener:$serviceCode,$operateCode")
        }
    }
}
