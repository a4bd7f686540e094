/*
 * Switches the persisted "log.switch" flag on or off in response to two broadcast actions, then
 * ends the process at once with System.exit(0).
 */
package com.ph.integrated.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ph.arch.lib.common.business.utils.AppShareUtil

/**
 * 功能描述：调试系统日志接收器
 */
class LogBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // An intent with no action returns here, and the next check also turns away an empty
        // action string.
        val action = intent?.action ?: return
        if(action.isNullOrEmpty()) return

        // Any action other than these two falls through with no effect, and the process keeps
        // running.
        when(action){
            "com.ph.pad.log.enable" -> {
                // 控制日志功能为开启
                AppShareUtil.getInstance().putBoolean("log.switch", true)
                // 立即关闭应用程序
                System.exit(0)
            }
            "com.ph.pad.log.disable" -> {
                // 控制日志功能为关闭
                AppShareUtil.getInstance().putBoolean("log.switch", false)
                // 立即关闭应用程序
                System.exit(0)
            }
        }
    }
}
