/*
 * Holds the quantities and details entered for one work report, and derives BigDecimal totals from
 * the string inputs. The scrap total depends on the factory setting: it is either a single field
 * or the sum of three split fields.
 */
package com.ph.reportHG.models

import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import java.math.BigDecimal

class ReportQtyBean {
    var finishQty: String? = null
    var finishTime: String? = null
    var preProcessNo: String? = null
    var remarks: String? = null
    var reworkQty: String? = null
    var scrapQty: String? = null
    var teamId: String? = null
    var equipmentBean: EquipmentBean? = null
    var scrapQtyByProcess: String? = null //工序报废数量
    var scrapQtyByMaterial: String? = null //物料报废数量
    var scrapQtyByOthers: String? = null //其他原因报废数量

    val finishQtyBigDecimal: BigDecimal
        get() = BusinessFormatUtils.toBigDecimal(finishQty)
    /**
     * 当前上报报废总数量
     */
    val scrapQtyBigDecimal: BigDecimal
        get() = if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            // In split mode the total is process scrap plus material scrap plus other scrap, for
            // example 2 + 1 + 0 = 3, and scrapQty is ignored. Otherwise only scrapQty is used and
            // the three split fields are ignored.
            BusinessFormatUtils.toBigDecimal(scrapQtyByProcess).add(BusinessFormatUtils.toBigDecimal(scrapQtyByMaterial)).add(BusinessFormatUtils.toBigDecimal(scrapQtyByOthers))
        } else {
            BusinessFormatUtils.toBigDecimal(scrapQty)
        }


    /**
     * 工单备注列表
     */
    var remarkList = arrayListOf<RemarkBean>()
}
