package com.ph.process.batch.report.models

/**
 * @dec 用来放置模块Delegate下的回调数据
 */
data class ReportAdapterDelegateCallBackData<T>(
    var position: Int,
    var dataItem: T?
)
