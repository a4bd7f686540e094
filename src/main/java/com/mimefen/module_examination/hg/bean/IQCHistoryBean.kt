/*
 * Holds one history record as a plain mutable bean of nullable string fields, plus an isItemExpand
 * flag. As a regular class, it compares by reference and has no parceling or derived logic.
 */
package com.mimefen.module_examination.hg.bean

class IQCHistoryBean {
    var id: String? = ""
    var materialId: String? = null
    var materialCode: String? = null
    var materialName: String? = null
    var materialSpec: String? = null
    var qualifiedQty: String? = null
    var unQualifiedQty: String? = null
    var billNo: String? = null
    var batchNo: String? = null
    var inspectionPersonName: String? = ""
    var rowNo: String? = null
    var receiveNo: String? = null
    var receiveRowNo: String? = null
    var memo: String? = null
    var inspectionDate: String? = ""
    var isItemExpand = false

}
