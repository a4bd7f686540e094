/*
 * Holds the form state for one rework submission: the flow card, equipment, remarks, team,
 * quantities kept as strings and the finish time. The two getters turn those strings into
 * BigDecimal through BusinessFormatUtils, and the scrap total depends on the factory
 * configuration.
 */
package com.ph.rework.models

import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean

import java.math.BigDecimal

class ReworkRequestBean {
    val aioType = AIOType.REWORK.type

    var flowCardData: ReworkBean? = null
    var equipmentBean: EquipmentBean? = null
    var remarkList: ArrayList<RemarkBean> = arrayListOf()

    var teamId: String? = null

    var reworkScrapQtyByProcess: String? = null
    var reworkScrapQtyByMaterial: String? = null
    var reworkScrapQtyByOthers: String? = null
    var reworkFinishQty: String? = null
    var reworkScrapQty: String? = null

    var finishTime: String? = null

    fun getFinishQtyBigDecimal(): BigDecimal {
        return BusinessFormatUtils.toBigDecimal(reworkFinishQty)
    }

    fun getScrapQtyBigDecimal(): BigDecimal {
        // With split scrap enabled, the total is the sum of the process, material and other
        // fields, and reworkScrapQty is ignored. For example, "2", "1" and "0.5" give 3.5.
        // Otherwise only reworkScrapQty counts.
        return if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            BusinessFormatUtils.toBigDecimal(reworkScrapQtyByProcess)
                .add(BusinessFormatUtils.toBigDecimal(reworkScrapQtyByMaterial))
                .add(BusinessFormatUtils.toBigDecimal(reworkScrapQtyByOthers))
        } else {
            BusinessFormatUtils.toBigDecimal(reworkScrapQty)
        }
    }
}
