/*
 * Holds one inspection history record as mutable fields, with quantities kept as strings.
 */
package com.mimefen.module_examination.bean

/**
 * Only id is in the constructor, so the generated equals, hashCode and toString use id alone, and
 * records with the same id compare equal.
 */
data class ExamHistoryBean(
    val id: Long
){
    var batchNo: String? = null
    var confirmPersonCode: String? = null
    var confirmPersonId: String? = null
    var confirmPersonName: String? = null
    var deviceCode: String? = null
    var deviceId: String? = null
    var deviceName: String? = null
    var isAbandoned: String? = null
    var prepBatchNo: String? = null
    var teamCode: String? = null
    var teamMembersName: String? = null
    var teamName: String? = null

    var cardNo: String = ""
    var processNo: String = ""
    var processCode: String = ""
    var processName: String = ""
    var detectionQty: String? = ""
    var qualifiedQty: String? = ""
    var scrapQty: String? = ""
    var reworkQty: String? = ""
    var inspectionPersonName: String? = "" //检验人
    var inspectionDate: String? = "" //检验日期

    var scrapQtyWork: String = ""
    var scrapQtyMaterial: String = ""
    var scrapQtyOther: String = ""

    var materialCode: String = "" // 物料代码
    var materialName: String = "" // 物料名称
    var materialSpec: String? = "" // 物料规格
    var remark: String? = "" // 备注


    /**
     * Defaults to -1, which no list index takes.
     */
    var position: Int = -1

    var flowCardId: String? = ""

    var version: Int? = 0

    fun isAbandon(): Boolean {
        // Putting the literal first means a null isAbandoned gives false, and only exactly "1"
        // counts as abandoned.
        return "1" == isAbandoned
    }
}
