/*
 * Puts a view click behind an any-of permission check. onClick validates the view and the codes,
 * then calls AppConfig.hasOperationPermission for each operate code under the one service code. It
 * forwards to the subclass's onClickView as soon as one code passes. Otherwise it logs and shows a
 * toast. Bad configuration is reported to Logger and SentryManager and then thrown, so it fails on
 * the click itself.
 */
package com.ph.arch.lib.common.business.utils

import android.text.TextUtils
import android.view.View
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.log.Logger
import app.toast.ToastHelper
import com.ph.arch.lib.common.business.utils.SentryManager

/***
 * 权限点击事件，任一操作码有权限即可
 */
abstract class PermissionByOrClickListener(var serviceCode: String, var operateCodes: ArrayList<String>) : View.OnClickListener {

    abstract fun onClickView(v: View?)

    @NoClick
    override fun onClick(v: View?) {
        if (v == null) {
            Logger.logMessage("权限配置失败", "PermissionByOrClickListener 8:$serviceCode,${operateCodes}")
            SentryManager.logErrorMessages("权限配置失败", "serviceCode:$serviceCode", "operateCodes:$operateCodes", "permissionSingleClick 8");
            throw IllegalArgumentException("PermissionClickListener v is null")
        }

        // An empty code list would grant nothing in the loop below, so it is treated as
        // misconfiguration instead of as a denial.
        if (TextUtils.isEmpty(serviceCode) || operateCodes.size <= 0) {
            Logger.logMessage("权限配置失败", "PermissionByOrClickListener 7:$serviceCode,${operateCodes}")
            SentryManager.logErrorMessages("权限配置失败", "serviceCode:$serviceCode", "operateCodes:$operateCodes", "permissionSingleClick 7");
            throw IllegalArgumentException("PermissionClickListener serviceCode or operateCode is empty")
        }

        var haveRight = false
        // Stops at the first granted code. With codes [a, b, c] where only b is granted, a and b
        // are checked and c never is.
        for (i in 0 until operateCodes.size) {
            if (AppConfig.hasOperationPermission(serviceCode, operateCodes[i])) {
                haveRight = true
                break
            }
        }

        if (haveRight) {
            onClickView(v)
        } else {
            Logger.logMessage("没有该操作的权限", "PermissionByOrClickListener:$serviceCode,${operateCodes}")
            // On denial the user sees only this toast, and onClickView is not run.
            ToastHelper.showNormal(v.context, "您没有该操作的权限，请重新登录或联系管理员")
        }
    }
}
