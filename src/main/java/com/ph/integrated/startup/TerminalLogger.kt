/*
 * Writes a log entry with an empty message under the TerminalLogger tag; the terminal info passed
 * in is not read.
 */
package com.ph.integrated.startup

import com.ph.arch.lib.common.business.bean.TerminalInfo
import app.device.id.AppLogger

object TerminalLogger {
    // 设备信息暂不使用，仅输出空日志
    fun logTerminalInfo(info: TerminalInfo?) {
        AppLogger.log("TerminalLogger", "")
    }
}
