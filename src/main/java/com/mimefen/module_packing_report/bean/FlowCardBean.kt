package com.mimefen.module_packing_report.bean

/**
 *  description : 流程卡ID，内存缓存
 */
data class FlowCardBean(val cardNo: String)
