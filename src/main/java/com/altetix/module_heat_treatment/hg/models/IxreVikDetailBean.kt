package com.altetix.module_heat_treatment.hg.models

/**
 * Full card detail; not Parcelable, so it cannot be passed through a Bundle the way
 * IxreVikCardBean is.
 */
class IxreVikDetailBean {
    var billNo: String? = null//表单编号
    var businessId: String? = null//事业单元id
    var creatorId: String? = null//创建人id
    /**
     * Note the inverted meaning: 0 marks a deleted record and 1 a live one.
     */
    var delFlag: Int? = null//删除标识 0:删除 1:未删除	0-1
    var gmtCreate: String? = null//创建时间
    var gmtModified: String? = null//修改时间
    var ixreVikCardStatus: Int? = null//当前卡片的状态
    var ixreVikCraft: String? = null//热处理工艺及参数
    var ixreVikCraftPicKey: String? = null//工艺图
    var ixreVikEquipment: String? = null//热处理设备编号
    /**
     * Temperatures and times are kept as strings, so any arithmetic or comparison needs parsing
     * and a null or blank check first.
     */
    var ixreVikTime: String? = null//固定时间工艺时间
    var holdingTemperature: String? = null//固定时间工艺保温
    var id: String? = null//主键id
    var inletTemperature: String? = null//固定时间工艺入炉
    var isMakeup: Int?=null//是否补单 0：正常单 1：补单 0-1
    var lastModifierId: String? = null//最后一次修改人ID
    /**
     * Null when the detail carries no item rows; treat it like an empty list.
     */
    var list: List<IxreVikDetailItemBean>? = null//具体子表信息集合
    var openingInspectorDate: String? = null//下达检验员日期
    var openingInspectorElectronicSignature: String? = null//下达检验员电子签名
    var openingInspectorId: String? = null//下达检验员id
    var openingInspectorName: String? = null//下达检验员名称
    var openingPhotographList: ArrayList<String>? = null//入检照片
    var ppShopfloorCode: String? = null//车间位置
    var ppShopfloorId: String? = null//车间位置id
    var ppShopfloorName: String? = null//车间位置名称
    var recipientId: String? = null//接收人id
    var remark: String? = null//备注
    var sample: String? = null//图片/PDF/Word/Excel/压缩文件/虚拟编码
    var shopId: String? = null//店铺id
    var soakingTime: String? = null//自定义时间工艺保时
    var tappingTemperature: String? = null//固定时间工艺出炉
    var taskIssuerDate: String? = null//任务下达人日期
    var taskIssuerElectronicSignature: String? = null//任务下达人电子签名
    var taskIssuerId: String? = null//任务下达人ID
    var temperatureFall: String? = null//自定义时间工艺降温
    var temperatureRise: String? = null//自定义时间工艺升温
    var tenantId: String? = null//租户id
}
