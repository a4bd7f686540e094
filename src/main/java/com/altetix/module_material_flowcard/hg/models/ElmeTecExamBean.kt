/*
 * Holds one handover and inspection record of a flow card. It pairs each shop floor, operation and
 * person id with its display name, and keeps dates and electronic signatures as plain strings.
 * Every field is nullable and starts null except position.
 */
package com.altetix.module_material_flowcard.hg.models

class ElmeTecExamBean {
    //主键ID
    open var id: String? = null
    //车间物料流转卡ID
    open var workshopElmeTecId: String? = null
    //生产工场
    open var ppShopfloorId: String? = null
    open var ppShopfloorName: String? = null
    //当前工序
    open var currentOperation: String? = null
    open var currentName: String? = null
    //交接人Id
    open var transplanterId: String? = null
    open var transplanterName: String? = null
    //交接时间
    open var transplanterDate: String? = null
    //交接人电子签章
    open var transplanterElectronicSignature: String? = null
    //检验人Id
    open var inspectorId: String? = null
    open var inspectorName: String? = null
    //检验日期
    open var inspectorDate: String? = null
    //检验人电子签章
    open var inspectorElectronicSignature: String? = null
    //岗位ID
    open var shopId: String? = null
    //业务Id
    open var businessId: String? = null
    //新建人ID
    open var creatorId: String? = null
    //最后修改人ID
    open var lastModifierId: String? = null
    /**
     * A non-null Int that defaults to 0, unlike the nullable text fields above.
     */
    open var position: Int = 0

}
