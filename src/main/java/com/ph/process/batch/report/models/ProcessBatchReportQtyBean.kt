/*
 * Holds the quantities entered for one flow card report as strings and derives BigDecimal values
 * from them on read. The scrap total depends on the factory config: it is either the single
 * scrapQty or the sum of three split scrap fields.
 */
package com.ph.process.batch.report.models

import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean

import java.math.BigDecimal
import java.util.ArrayList

class ProcessBatchReportQtyBean {
    /**
     * 流程卡号码
     */
    var flowCardNo: String? = null

    var preProcessNo: String? = null;

    /**
     * 完成时间
     */
    var finishTime: String? = null

    /**
     * 完成数量
     */
    var finishQty: String? = "0"

    /**
     * Converted through BusinessFormatUtils on every read and never cached, so it always follows
     * the current finishQty.
     */
    val finishQtyBigDecimal: BigDecimal
        get() {
            return BusinessFormatUtils.toBigDecimal(finishQty)
        }

    /**
     * 报废数量
     */
    var scrapQty: String? = "0"

    /**
     * With split scrap on, process "2", material "1" and others "0" give 3, and scrapQty is then
     * ignored.
     */
    val scrapQtyBigDecimal: BigDecimal
        get() = if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            BusinessFormatUtils.toBigDecimal(scrapQtyByProcess).add(BusinessFormatUtils.toBigDecimal(scrapQtyByMaterial)).add(BusinessFormatUtils.toBigDecimal(scrapQtyByOthers))
        } else {
            BusinessFormatUtils.toBigDecimal(scrapQty)
        }

    /**
     * Only counted in scrapQtyBigDecimal when isScrapByProcessAndMaterial is set.
     */
    var scrapQtyByProcess: String? = "0"

    var scrapQtyByMaterial: String? = "0"

    var scrapQtyByOthers: String? = "0"

    var reworkQty: String? = "0"

    var equipmentBean: EquipmentBean? = null
    var teamGroup: TeamGroupsBean? = null

    var remarks: String? = null
    var remarkList = arrayListOf<RemarkBean>()

}
