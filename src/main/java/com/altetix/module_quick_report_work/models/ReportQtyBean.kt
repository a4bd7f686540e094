/*
 * Holds the quantities, time, equipment, team and remarks entered for one report, with the
 * quantities kept as nullable strings. Two helpers turn the finished and scrap quantities into
 * BigDecimal through BusinessFormatUtils.toBigDecimal. The scrap total depends on the factory
 * config flag isScrapByProcessAndMaterial, which is read again on each call.
 */
package com.altetix.module_quick_report_work.models

import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkRecordBean

import java.math.BigDecimal
import java.util.ArrayList

/**
 * 描述：    报工
 */
class ReportQtyBean{


    var preProcessNo: String? = null //选择的前道工序

    var finishQty: String? = null  //完成数量
    var reworkQty: String? = null  //返工数量
    var scrapQty: String? = null  //报废数量
    var scrapQtyByProcess: String? = null //工艺原因报废
    var scrapQtyByMaterial: String? = null //材料原因报废
    var scrapQtyByOthers: String? = null //其他原因报废

    var finishTime: String? = null  //完成时间

    var equipmentBean: EquipmentBean? = null  //选中的设备

    var teamId: String? = null  //班组ID

    var remarks: String? = null  //备注

    ///本地的备注
    var remarkList: ArrayList<RemarkBean> = arrayListOf()

    ///服务器端的备注
    var serverRemarkList: ArrayList<RemarkRecordBean>? = arrayListOf()

    fun getFinishQtyBigDecimal(): BigDecimal {
        return BusinessFormatUtils.toBigDecimal(finishQty)
    }

    fun getScrapQtyBigDecimal(): BigDecimal {
        // When the flag is set, scrapQty is ignored and the three split fields are summed, so 2 +
        // 1 + 0 gives 3; otherwise only scrapQty is used.
        return if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            BusinessFormatUtils.toBigDecimal(scrapQtyByProcess).plus(BusinessFormatUtils.toBigDecimal(scrapQtyByMaterial)).plus(BusinessFormatUtils.toBigDecimal(scrapQtyByOthers))
        } else {
            BusinessFormatUtils.toBigDecimal(scrapQty)
        }
    }

}
