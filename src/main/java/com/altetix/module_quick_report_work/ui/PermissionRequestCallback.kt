/*
 * Reacts to a permission result. A denial shows a dialog that sends the user to the app's
 * permission settings, and a grant dismisses the activity's snackbar if one exists.
 */
package com.altetix.module_quick_report_work.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import permission.PermissionCallback

internal class PermissionRequestCallback(
    private val activity: QuickReportActivity,
) : PermissionCallback() {
    override fun onDenied(permission: String, tips: String) {
        activity.alertDialog = (AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("需要权限，请在【设置】-【系统设置】-【示例应用】-【权限管理】中打开")
            .setCancelable(true)
            // 确认后关闭当前页面
            .setPositiveButton("确认") { dialog: DialogInterface, id: Int ->
                activity.finish()
            }
            .setCancelable(false)
            .create()
        )
        activity.alertDialog?.show()
    }

    override fun onGranted() {
        activity.snackbar?.dismiss()
    }
}
