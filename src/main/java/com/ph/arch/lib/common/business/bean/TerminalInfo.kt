/*
 * Terminal device record whose fields are all nullable but mostly start as empty strings, so unset
 * fields read as "" rather than null; only businessId and domain start as null. Flag-like values
 * such as hasSim, enableState and enableNewUuid are kept as strings, not booleans.
 */
package com.ph.arch.lib.common.business.bean

/**
 * 终端设备信息
 */
class TerminalInfo {
    var businessId: String? = null
    var domain: CustomerBaseUrlInfo?=null
    var id: String? = ""
    var uuid: String? = ""
    var ownershipType: String? = ""
    var ownerId: String? = ""
    var phoneType:String?=""
    /**
     * 是否有插卡
     */
    var hasSim: String? = ""

    /**
     * 设备信息
     */
    var phoneInfo: String? = ""
    /**
     * 设备编码
     */
    var discernCode: String?=""
    /**
     * 终端id
     */
    var terminalId: String?=""
    /**
     * 终端类型
     */
    var terminalType: String? = ""
    /**
     * 当前授权状态
     */
    var enableState: String? = ""
    /**
     * 备注
     */
    var remark:String?=""
    /**
     * 当前状态
     */
    var currentState: String?=""
    /**
     * 删除标识
     */
    var delFlag: String?=""
    /**
     * 租户id
     */
    var tenantId: String?=""
    /**
     * 门店名称
     */
    var shopName: String?=""
    /**
     * 门店id
     */
    var shopId: String?=""
    /**
     * 是否进行新版authId注册标识
     * “0”不进行注册
     * "1"需要进行注册
     */
    var enableNewUuid:String?=""
}
