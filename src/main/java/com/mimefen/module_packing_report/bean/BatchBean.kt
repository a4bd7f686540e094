package com.mimefen.module_packing_report.bean

/**
 *  description : 批号内存缓存
 */
data class BatchBean(val batchNo: String)
