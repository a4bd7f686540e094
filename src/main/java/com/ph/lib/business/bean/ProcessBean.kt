/*
 * Mutable process record that carries shopfloor ownership, audit fields and an optional device
 * list. Every field is nullable except index.
 */
package com.ph.lib.business.bean

class ProcessBean {
    /**
     * Unlike the other strings, it starts as an empty string rather than null.
     */
    var finishQty: String? = "" //完成数量
    var businessId: String? = null
    var completeType: String? = null
    var creatorId: String? = null
    var gmtCreate: String? = null
    var gmtModified: String? = null
    var id: String? = null
    var lastModifierId: String? = null
    var processCode: String? = null
    var processName: String? = null
    var processType: String? = null
    var remark: String? = null
    var shopId: String? = null
    var shopfloorCode: String? = null
    var shopfloorId: String? = null
    var shopfloorName: String? = null
    var tenantId: String? = null
    var processDevicePoList: java.util.ArrayList<EquipmentBean>? = null
    /**
     * A non-null Int that defaults to 0.
     */
    var index: Int = 0
}
