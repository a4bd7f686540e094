/*
 * One card row; the generated equals and hashCode compare only the Long id.
 */
package com.mimefen.module_packing_report.bean

data class PackingBoxDetailBean(
    val id: Long
) {
    var cardNo: String? = ""
    var batchNo: String? = ""
    var prepBatchNo: String? = ""
    var cardQty: String = ""
}
