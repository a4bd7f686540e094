package com.altetix.module_heat_treatment.hg.models

/**
 * One item row of a card detail, linked to its parent through ixreVikCardId.
 */
class IxreVikDetailItemBean {
    var businessId: String? = null//事业单元id
    var creatorId: String? = null//创建人id
    var delFlag: Int? = null//删除标识 0:删除 1:未删除	0-1
    var gmtCreate: String? = null//创建时间
    var gmtModified: String? = null//修改时间
    var ixreVikCardId: String? = null//基表主键id
    var ixreVikCraft: String? = null//热处理工艺及参数描述
    var holdingTemperature: String? = null//固定时间工艺保温
    var id: String? = null//子表主键
    var inletTemperature: String? = null//固定时间工艺入炉
    var isMakeup:Int?=null//是否补单 0：正常单 1：补单 0-1
    var lastModifierId: String? = null//最后一次修改人ID
    var materialNo: String? = null//物料编号
    var partName: String? = null//零件名称
    var partNo: String? = null//零件编号
    var productName: String? = null//产品名称
    var productNo: String? = null//产品编号
    var productNumber: String? = null//产品数量
    var projectNo: String? = null//项目编号
    var shopId: String? = null//店铺id
    var soakingTime: String? = null//自定义时间工艺保时
    var specificationQuantity: String? = null//装炉量规格/数量
    var tappingTemperature: String? = null//固定时间工艺出炉
    var taskNo: String? = null//任务单号
    var temperatureFall: String? = null//自定义时间工艺降温
    var temperatureRise: String? = null//自定义时间工艺升温
    var tenantId: String? = null//租户id
    /**
     * Defaults to 0 rather than null, so rows without a sort number all sort together at zero.
     */
    var sortNo:Int?=0//排序号
}
