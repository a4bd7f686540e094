/*
 * Holds one report's quantities, finish time, person, equipment, team group and remarks, with
 * quantities stored as nullable strings. It also exposes BigDecimal views of the finished and
 * scrapped amounts. The scrap total depends on the factory configuration read at each access.
 */
package com.ph.batchreport.models

import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import java.math.BigDecimal

class ReportQtyBean {

    var remarks: String? = null
    var remarkList: ArrayList<RemarkBean> = arrayListOf()
    /**
     * Recomputed from finishQty on every read, so it follows later edits.
     */
    val finishQtyBigDecimal: BigDecimal
        get() = BusinessFormatUtils.toBigDecimal(finishQty)

    var reworkQty: String? = null
    var canConfirmQty: String? = null

    var equipmentBean: EquipmentBean? = null

    var person: PersonBean? = null // personName personId
    var scrapQty: String? = null
    var scrapQtyByProcess: String? = null // 按工序报废

    var scrapQtyByMaterial: String? = null // 按材料报废

    var scrapQtyByOthers: String? = null   // 按其他报废

    // 按工序和材料报废时为三项报废数之和，否则为报废数
    val scrapQtyBigDecimal: BigDecimal
        get() {
            // When the setting is on, scrapQty itself is ignored (e.g. 2, 1 and 3 give 6); when
            // off, the three split fields are ignored.
            when {
                AppConfig.factoryConfig.isScrapByProcessAndMaterial -> {
                    return BusinessFormatUtils.toBigDecimal(scrapQtyByProcess)
                        .add(BusinessFormatUtils.toBigDecimal(scrapQtyByMaterial))
                        .add(BusinessFormatUtils.toBigDecimal(scrapQtyByOthers))
                }


                else -> {

                    return BusinessFormatUtils.toBigDecimal(scrapQty)
                }

            }
        }
    var finishQty: String? = null

    var finishTime: String? = null

    var teamGroups: TeamGroupsBean? = null // 队组

    var initFinishQty: BigDecimal? = null
}
