/*
 * Bundles an operation, equipment, team group and process ID into one request. All four are
 * nullable and start unset.
 */
package com.ph.startoperation.models

import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupsBean

class StartRequestBean {
    /**
     * This is a val set from AIOType.START_OPERATION, so every instance carries the same type
     * code.
     */
    val aioType :Int = AIOType.START_OPERATION.type
    var startOperationBean: StartOperationBean? = null
    var equipmentBean: EquipmentBean? = null
    var teamGroup: TeamGroupsBean? = null
    var processId: String? = null
}
