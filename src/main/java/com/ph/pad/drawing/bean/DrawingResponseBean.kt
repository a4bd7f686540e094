package com.ph.pad.drawing.bean

/**
 * Only id is in the primary constructor, so equals, hashCode, copy and toString consider id alone;
 * two responses with the same id compare equal even if every other field differs.
 */
data class DrawingResponseBean constructor(

    val id: String
) {
    //工艺专属文件
    var productPublicFile: Int? = null

    //物料编码
    var materialCode: String? = null

    //是否启用首件
    var enableFirstInspection:String? = null

    //文件数组
    var list: ArrayList<DrawingListBean>? = null
    /**
     * Set separately from each file's own fileAddr in list.
     */
    var customOSSFileAddress: String? = null

    //工艺id
    var techrouteId: String? = null

    //生效开始时间
    var dateFrom: String? = null

    //生效结束时间
    var dateTo: String? = null

    //是否可用
    var enable: String? = null

    //工序名称
    var processName: String? = null

    //工序类型
    var processType: String? = null

    //版本描述
    var versionDesc: String? = null

    //文件类型
    var fileType: String? = null

    //工序id
    var processId: String? = null

    //产品id
    var partId: String? = null

    //物料名称
    var materialName: String? = null

    //工序编号
    var processCode: String? = null

    //工艺工序id
    var techrouteDetailId: String? = null

    //物料规格
    var materialSpec: String? = null

    //物料id
    var materialId: String? = null

    //图纸id
    var tecdrawingId:String? = null

    //计量单位
    var unitName:String? = null

    //排序
    var processNo:String? = null

    //产品编码
    var partCode:String? = null

    //默认工艺路线
    var defaultTechroute:Int? = null

    //产品名称
    var partName:String? = null

    //工艺路线编码
    var techrouteCode:String? = null

    //工艺路线名称
    var techrouteName:String? = null

    /**
     * Note the lowercase "version" in this name; any name-based JSON mapping must match it
     * exactly.
     */
    var techrouteversion:String? = null

    //文件夹类型 1操作指导
    var tecdrawingType:Int? = null

}
