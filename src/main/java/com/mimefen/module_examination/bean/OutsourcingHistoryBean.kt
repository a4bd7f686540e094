package com.mimefen.module_examination.bean

/*
 * 历史工单
 *
 */
class OutsourcingHistoryBean {

    /**
     * id and the inspection person and date fields start as "" while the material fields start as
     * null.
     */
    var id: String? = "" //主键id
    var inspectionPersonName: String? = "" // 质检人员
    var inspectionDate: String? = "" // 质检时间
    var materialSpec: String? = null // 物料规格
    var materialId: String? = null
    var materialCode: String? = null // 物料编码
    var materialName: String? = null // 物料名称
    var qualifiedQty: String? = null // 合格量
    var unQualifiedQty: String? = null // 不合格量
}
