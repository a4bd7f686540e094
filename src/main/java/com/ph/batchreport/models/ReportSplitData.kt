/*
 * Bundles a report's quantities with its process, previous process number and message.
 */
package com.ph.batchreport.models

data class ReportSplitData(
    var qtyBean: ReportQtyBean,
    var preProcessNo: String?,
    var msg: String,
    var processBean: FlowcardAllProcessBean, // 工序明细
)
