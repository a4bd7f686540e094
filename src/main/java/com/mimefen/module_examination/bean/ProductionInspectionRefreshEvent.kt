package com.mimefen.module_examination.bean

/**
 *  生产检验：需要刷新的标识事件，不传递任何数据。
 */
class ProductionInspectionRefreshEvent
