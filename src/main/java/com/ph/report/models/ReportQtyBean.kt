/*
 * Carries the quantities, time, remarks, team and equipment entered for one report, and turns the
 * finish and scrap quantity strings into BigDecimal values.
 */
package com.ph.report.models

import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import java.math.BigDecimal

class ReportQtyBean {

    var finishQty: String? = null

    var scrapQty: String? = null

    var scrapQtyByMaterial: String? = null

    var scrapQtyByOthers: String? = null

    var scrapQtyByProcess: String? = null

    var preProcessNo: String? = null

    var finishTime: String? = null

    var reworkQty: String? = null

    var remarks: String? = null

    /**
     * Starts as an empty list, never null.
     */
    var remarkList: ArrayList<RemarkBean> = ArrayList()

    var teamId: String? = null

    var equipmentBean: EquipmentBean? = null

    fun getFinishQtyBigDecimal(): BigDecimal = BusinessFormatUtils.toBigDecimal(finishQty)

    /**
     * When the factory config splits scrap by process and material, this sums the three scrap
     * parts; otherwise it reads scrapQty alone. For example, parts "2", "1" and "0" give 3.
     */
    fun getScrapQtyBigDecimal(): BigDecimal =
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial)
            BusinessFormatUtils.toBigDecimal(scrapQtyByProcess)
                .plus(BusinessFormatUtils.toBigDecimal(scrapQtyByMaterial))
                .plus(BusinessFormatUtils.toBigDecimal(scrapQtyByOthers))
        else BusinessFormatUtils.toBigDecimal(scrapQty)
}
