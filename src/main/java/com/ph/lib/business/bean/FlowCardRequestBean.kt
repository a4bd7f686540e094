/*
 * Mutable set of optional filters for a flow card query. Every reference field starts as null, so
 * any criterion left unset stays absent.
 */
package com.ph.lib.business.bean

class FlowCardRequestBean {
    var dateRangeBean: DateRangeBean? = null
    var cardNo: String? = null
    var receiveNo: String? = null
    var prepBatchNoFuzzy: String? = null
    var materialId: String? = null
    var materialSpec: String? = null
    var processId: String? = null
    var flowCardId: String?=null//流程卡id
    var aioType: AIOType? = null
    var device: EquipmentBean? = null
    /**
     * The only field that can't be null, and it defaults to false.
     */
    var isRefresh: Boolean = false
    var shopfloorBean: ShopfloorBean? = null
    var prodLineBean: ProdLineBean? = null
}
