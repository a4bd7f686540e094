package com.ph.process.batch.report.models

/**
 *@description 批量报工拆分数据实体
 */
data class ProcessBatchReportSplitData(
    var qtyBean: ProcessBatchReportQtyBean,
    var msg: String
)
