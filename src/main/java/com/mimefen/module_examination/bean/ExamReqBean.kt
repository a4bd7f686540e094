/*
 * Collects the values of one inspection report as mutable fields, including the chosen equipment,
 * flow card, person and team, with the quantities kept as strings.
 */
package com.mimefen.module_examination.bean

import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean

class ExamReqBean {
    var equipmentBean: EquipmentBean? = null
    var flowCardBean: FlowCardBean? = null
    var reportPerson: PersonBean? = null
    var teamGroup: TeamGroupsBean? = null
    var inspectionType: Int = 1
    var finishTime: String? = null
    var detectionQty: String? = null
    var qualifiedQty: String? = null
    var reworkQty: String? = null
    var scrapQty: String? = null
    var remarks: String? = null

    var scrapQtyByProcess: String? = null
    var scrapQtyByMaterial: String? = null
    var scrapQtyByOthers: String? = null

    /**
     * Starts as an empty list rather than null, so callers can add remarks directly.
     */
    var remarkList: ArrayList<RemarkBean> = ArrayList()

}
