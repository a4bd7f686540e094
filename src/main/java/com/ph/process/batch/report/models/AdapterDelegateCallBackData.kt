package com.ph.process.batch.report.models

import java.util.ArrayList

/**
 * @dec 用来放置模块Delegate下的回调数据
 */
data class AdapterDelegateCallBackData<T>(
    var selectPosition: Int,
    var oldPosition: Int,
    var dataList: ArrayList<T>,
    var dataItem: T?
)
