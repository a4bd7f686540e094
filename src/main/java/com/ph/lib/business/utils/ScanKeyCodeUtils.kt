/*
 * Checks key codes against a fixed set of scan keys; traceScan has an empty body and only carries
 * its trace annotation.
 */
package com.ph.lib.business.utils

import com.fennomex.lib.trace.TraceEvent

object ScanKeyCodeUtils {
    @TraceEvent(eventKey = "BarCodeScanningGunScan", pageFrom = "other", pageTo = "other")
    fun traceScan() {
    }

    fun isScanKey(keyCode: Int): Boolean {
        return when (keyCode) {
            120, 240, 241, 242, 288, 520 -> true
            else -> false
        }
    }
}
