/*
 * Inspection scheme record. Because it is a data class, equality and hashing use only
 * inspectionSchemeId.
 */
package com.mimefen.module_examination.hg.bean

data class InspectionSchemeBean(var inspectionSchemeId: String) {
    /**
     * id : 1
     * inspectionSchemeCode :
     * inspectionSchemeName :
     */
    var id: Long = 0
    var inspectionSchemeCode: String = ""
    var inspectionSchemeName: String = ""
}
