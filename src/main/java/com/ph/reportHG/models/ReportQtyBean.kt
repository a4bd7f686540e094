package com.ph.reportHG.models

import com.ph.arch.lib.base.utils.NumberUtils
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

    /**
     * Parsed on every read, so it always reflects the current finishQty string.
     */
    val finishQtyBigDecimal: BigDecimal
        get() = NumberUtils.getBigDecimalByContent(finishQty)
    /**
     * 当前上报报废总数量
     */
    val scrapQtyBigDecimal: BigDecimal
        get() = if (AppConfig.getSystemConfig().isScrapByProcessAndMaterial) {
            NumberUtils.getBigDecimalByContent(scrapQtyByProcess).add(NumberUtils.getBigDecimalByContent(scrapQtyByMaterial)).add(NumberUtils.getBigDecimalByContent(scrapQtyByOthers))
        } else {
            NumberUtils.getBigDecimalByContent(scrapQty)
        }


    /**
     * 工单备注列表
     */
    var remarkList = arrayListOf<RemarkBean>()
}
