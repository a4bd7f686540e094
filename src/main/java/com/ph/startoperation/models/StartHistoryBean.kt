/*
 * Holds one history record as a mutable set of nullable fields: work order, shop floor, production
 * line, device, material, team, quantities, scrap and rework breakdowns, and the IDs that link
 * them. Every property has a default, so the no-argument constructor gives an empty record that
 * callers fill field by field. No logic runs here.
 */
package com.ph.startoperation.models

class StartHistoryBean {
    /**
     * version and dimension are nullable but start at 0, so they read as 0 until set. Once null is
     * assigned, readers must handle null.
     */
    var version: Int? = 0
    var dimension: Int? = 0
    /**
     * This is the only non-null field and it starts as false, so it never needs a null check.
     */
    var isItemExpand: Boolean = false
    var workOrderBillNo //工单编号
            : String? = null
    var shopfloorName //车间
            : String? = null
    var productLineName //产线
            : String? = null
    var deviceCode //设备编码
            : String? = null
    var materialCode //物料编码
            : String? = null
    var materialName //物料名称
            : String? = null
    var materialSpec //规格
            : String? = null
    var saleOrderBillNo //销售订单
            : String? = null
    /**
     * Quantities are nullable strings, so any arithmetic needs parsing plus null and non-numeric
     * checks by the caller.
     */
    var finishQty: String? = null
    var canProductionQty //可生产数
            : String? = null
    var productionQty: String? = null
    var processType //工序类型
            : String? = null
    var cardNo //流程卡(批号)
            : String? = null
    var processNo //工序
            : String? = null
    var deviceName //设备名称
            : String? = null
    var teamName //班组
            : String? = null
    var teamMembersName //班组成员名称
            : String? = null
    var processName: String? = null
    var qty: String? = null

    /**-------------------ID--------------*/
    var flowCardId: String? = null
    var flowCardProgressId //报工唯一id
            : String? = null
    var flowCardPieceworkId //报工ID
            : String? = null
    /**
     * The scrap total sits beside its work, material and other parts, and nothing here keeps the
     * parts equal to the total.
     */
    var scrapQty //报废数量
            : String? = null
    var scrapQtyWork //工艺(加工)报废数量
            : String? = null
    var scrapQtyMaterial //材料报废数量
            : String? = null
    var scrapQtyOther //其它原因报废数量
            : String? = null
    var reworkQty: String? = null
    var reworkFinishQty: String? = null
    /**
     * The rework scrap fields mirror the scrap breakdown above, again with no enforced sum.
     */
    var reworkScrapQty //返工报废数量
            : String? = null
    var reworkScrapQtyWork //返工工艺(加工)报废数量
            : String? = null
    var reworkScrapQtyMaterial //返工材料报废数量
            : String? = null
    var reworkScrapQtyOther //返工其它原因报废数量
            : String? = null
    var processCode: String? = null
    /**
     * Dates are plain strings, and no format is checked here.
     */
    var startDate: String? = null
    var endDate: String? = null
    var shopfloorId: String? = null
    var shopfloorCode: String? = null
    var productLineId: String? = null
    var productLineCode: String? = null
    var materialId: String? = null
    var saleOrderId: String? = null
    var processId: String? = null
    var personId: String? = null
    var personName: String? = null
    var teamCode: String? = null
    var deviceId: String? = null
    var changeDevice: String? = null
}
