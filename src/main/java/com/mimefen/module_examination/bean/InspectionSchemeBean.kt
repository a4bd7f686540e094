/*
 * Holds one inspection scheme's id, code and name; equality uses only the id.
 */
package com.mimefen.module_examination.bean

/**
 * 存储检验方案池本地
 */
data class InspectionSchemeBean(
    var inspectionSchemeId: String // 检验方案Id
) {
    var id: Long = 0
    var inspectionSchemeCode = "" // 检验方案编码
    var inspectionSchemeName = "" // 检验方案名称
}
