/*
 * Holds one inspection history record: string quantities, material, device, team and confirmer
 * details, plus an abandon flag exposed as a Boolean.
 */
package com.mimefen.module_examination.hg.bean

/**
 * Only id is a constructor property, so the generated equals, hashCode and copy compare id alone.
 */
data class ExamHistoryBean(val id:Long){
    var cardNo:String=""
    var processNo:String=""
    var processCode: String=""
    var processName: String=""
    var detectionQty: String?=""
    var qualifiedQty: String?=""
    var scrapQty: String?=""
    var reworkQty: String?=""
    var inspectionPersonName: String?=""
    //检测时间
    var inspectionDate: String?=""
    var scrapQtyWork: String=""//废品废料数量
    var scrapQtyMaterial: String=""//废品原料数量
    var scrapQtyOther: String=""//废品其他数量
    var materialCode: String=""
    var materialName: String=""
    var materialSpec: String?=""
    var remark:String?=""

    var deviceId: String?=null
    var deviceCode: String?=null
    var deviceName: String?=null
    var teamCode: String?=null
    var teamName: String?=null
    var confirmPersonId: String?=null
    var confirmPersonCode: String?=null
    var confirmPersonName: String?=null
    var position: Int = -1
    var flowCardId: String? = ""
    var version: Int? = 0

    var isAbandoned: String?=null
    /**
     * True only when isAbandoned is exactly "1"; null or any other text yields false.
     */
    val isAbandon: Boolean
        get() = "1" == isAbandoned
    var teamMembersName: String?=null
    var prepBatchNo: String?=null
    var batchNo: String?=null
}
