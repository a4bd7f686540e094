/*
 * Mutable per-card result; confirmWorkState starts at -1 and finishQty at "0".
 */
package com.mimefen.module_packing.bean

class PackAndReportFlowCardResultBean {
    var code: Int = 0
    var cardId: String = ""
    var msg: String = ""
    var confirmWorkState: Int = -1
    var finishQty: String = "0"
}
