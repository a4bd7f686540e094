/*
 * Holds a card's batch numbers and quantity; equality compares only id.
 */
package com.mimefen.module_packing.bean

data class PackingBoxDetailBean(val id: Long) {

    var cardNo: String? = ""//	生产工单号
    var batchNo: String? = ""//	批次号
    var prepBatchNo: String? = ""//	生产备批次号
    var cardQty: String = ""//	生产工单主数量
}
