/*
 * Holds one history record as mutable nullable properties, with quantities kept as text;
 * isItemExpand is the only non-null field, and it starts as false.
 */
package com.mimefen.module_examination.bean

class IQCHistoryBean {

    var batchNo: String? = null
    var billNo: String? = null
    var id: String? = ""
    var inspectionDate: String? = ""
    var inspectionPersonName: String? = ""
    var isItemExpand: Boolean = false
    var materialCode: String? = null
    var materialId: String? = null
    var materialName: String? = null
    var materialSpec: String? = null
    var memo: String? = null
    var qualifiedQty: String? = null
    var receiveNo: String? = null
    var receiveRowNo: String? = null
    var rowNo: String? = null
    var unQualifiedQty: String? = null

}
