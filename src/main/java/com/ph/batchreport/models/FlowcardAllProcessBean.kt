/*
 * Mutable holder for one process of a flow card, as returned by the repository's process list and
 * passed back when a report is submitted. Quantities are kept as nullable strings, most flags as
 * nullable Ints, and changeDevice as a string that canChangeEquipemnt reads. Every field defaults
 * to null except remarkList.
 */
package com.ph.batchreport.models

import com.ph.lib.business.bean.RemarkBean
import java.util.ArrayList

/**
 * 获得一个工单下所有工序的信息
 */
class FlowcardAllProcessBean {
    var shopId: String? = null
    var processId: String? = null
    var processType: String? = null
    var parentId: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var planStartTime: String? = null
    var planEndTime: String? = null
    var processCode: String? = null
    var processName: String? = null
    var enableFirstInspection: Int? = null
    var lastProcess: Int? = null
    var firstProcess: Int? = null
    var toProcessNo: Int? = null
    var enableReversible: Int? = null
    var processNo: Int? = null
    var enableNeed: Int? = null
    var pause: Int? = null
    var inspectionSchemeId: String? = null
    var rowNo: Int? = null
    /**
     * A nested quantity object kept alongside the flat string quantity fields below; nothing here
     * links the two.
     */
    var qtyBean: ReportQtyBean? = null
    var qty: String? = null
    var canProductionQty: String? = null
    var finishQty: String? = null
    var scrapQty: String? = null
    var scrapQtyMaterial: String? = null
    var scrapQtyWork: String? = null
    var scrapQtyOther: String? = null
    var productionQty: String? = null
    var processStatus: Int? = null
    var canConfirmQty: String? = null
    var changeDevice: String? = null // 是否可以修改设备
    var minusQty: String? = null //不计产

    var id: String? = null
    var sourceProgressId: String? = null //来源工序
    var remark //备注
            : String? = null
    var reworkQty: String? = null //返修总数量
    var reworkFinishQty //返修完成总数量
            : String? = null
    var reworkScrapQty: String? = null //返修报废总数
    var reworkScrapQtyMaterial //返修报废物料
            : String? = null
    var reworkScrapQtyWork //返修报废员工
            : String? = null
    var reworkScrapQtyOther //返修报废其它
            : String? = null

    //默认设备
    var deviceId: String? = null
    var deviceCode: String? = null
    var deviceName: String? = null

    //单位重量
    var unitWeight: String? = null
    /**
     * Returns true only when changeDevice is exactly "1"; null, "0" or any other text gives false,
     * because Kotlin's == is null-safe.
     */
    fun canChangeEquipemnt(): Boolean {
        return "1" == changeDevice
    }

    /**
     * Starts as an empty list rather than null, but its element type allows null entries.
     */
    var remarkList = ArrayList<RemarkBean?>()
}
