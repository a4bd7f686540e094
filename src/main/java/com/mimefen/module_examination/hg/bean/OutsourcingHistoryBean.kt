/*
 * Plain holder for one inspection history record with inspector, date, material and quantity
 * fields. The id, inspector name and date default to empty strings, and the rest default to null.
 */
package com.mimefen.module_examination.hg.bean

class OutsourcingHistoryBean {
    /**
     * id :1
     * inspectionPersonName : 5
     * inspectionDate : 1
     * materialCode : 2
     * materialId : 1
     * materialName : 3
     * materialSpec : 4
     * qualifiedQty : 5
     * unQualifiedQty : 6
     */
    var id: String? = ""
    var inspectionPersonName: String? = ""
    var inspectionDate: String? = ""
    var materialCode: String? = null
    var materialId: String? = null
    var materialName: String? = null
    var materialSpec: String? = null
    var qualifiedQty: String? = null
    var unQualifiedQty: String? = null

}
