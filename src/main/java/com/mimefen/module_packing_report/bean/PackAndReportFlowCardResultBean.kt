/*
 * Mutable per-card result; defaults mark the card unfinished, with zero finished quantity.
 */
package com.mimefen.module_packing_report.bean

class PackAndReportFlowCardResultBean {
    var code: Int = 0
    var cardId: String = ""
    var msg: String = ""

    //是否完成了，-1未完成;1完成了
    var confirmWorkState = -1

    //完成数
    var finishQty: String = "0"
}
