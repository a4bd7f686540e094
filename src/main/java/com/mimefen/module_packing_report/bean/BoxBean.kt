package com.mimefen.module_packing_report.bean

/**
 *  description : 箱号内存缓存
 */
data class BoxBean(val boxNo: String)
