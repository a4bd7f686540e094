/*
 * Process-wide debug switch: setDebug stores the flag that log checks.
 */
package com.lzy.arch.yupgrade

object DebugLogger {
    private var debug = false

    fun log(msg: String) {
        if (debug) {
        }
    }

    fun setDebug(debug: Boolean) {
        DebugLogger.debug = debug
    }
}
