package com.mimefen.module_packing_report.bean

/**
 * 包装数量修改
 */
class UpdatePackingQtyEvent
