/*
 * Equality uses only materialCode; name and spec are mutable, nullable extras.
 */
package com.mimefen.module_packing_report.bean

/**
 *  description : 物料号、规格型号、物料名称
 */
data class MaterialBean(val materialCode: String) {
    var materialName: String? = null
    var materialSpec: String? = null
}
