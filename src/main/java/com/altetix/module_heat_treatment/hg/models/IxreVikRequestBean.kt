/*
 * Mutable set of optional filters that is passed as the request to the card page query; any field
 * may stay null.
 */
package com.altetix.module_heat_treatment.hg.models

class IxreVikRequestBean {
    //领料人id
    var recipientId: String? = null

    //工序编码
    var ppShopfloorId: String? = null

    //合同编码
    var billNo: String? = null

    //任务编号
    var taskNo: String? = null

    //项目编码
    var projectNo: String? = null

    //卡片状态
    var ixreVikCardStatus: ArrayList<String>? = null
}
