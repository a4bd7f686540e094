package com.mimefen.module_examination.hg.bean

/**
 * 刷新生产质检的页面
 */
class ProductionInspectionRefreshEvent {
}
