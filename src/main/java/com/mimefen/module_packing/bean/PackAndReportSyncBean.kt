/*
 * Mutable sync descriptor; syncRequest defaults to true, and uuid and methodName start blank.
 */
package com.mimefen.module_packing.bean

class PackAndReportSyncBean {
    var syncRequest: Boolean = true
    var uuid: String = ""
    var methodName: String = ""
}
