package com.mimefen.module_packing_report.bean

/**
 *  description : 单据内存缓存
 */
data class BillBean(val billNo: String)
