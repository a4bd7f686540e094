/*
 * Holds a method name, a uuid, and a syncRequest flag defaulting to true.
 */
package com.mimefen.module_packing_report.bean

/**
 *  description : 装箱工位单保存上传之前 配置上传回调
 */
class PackAndReportSyncBean {
    var methodName: String = ""
    var syncRequest: Boolean = true

    var uuid: String = ""
}
