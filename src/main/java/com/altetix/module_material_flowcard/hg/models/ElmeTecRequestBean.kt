/*
 * Groups the fields of a flow card request. Every field starts null.
 */
package com.altetix.module_material_flowcard.hg.models

class ElmeTecRequestBean {
    var billNo: String? = null
    var ppShopfloorId: String? = null
    /**
     * status is held as text here, unlike the Int status on ElmeTecBean.
     */
    var status: String? = null

    var materialName: String? = null
    var partName: String? = null
    var taskNo: String? = null
    var materialInspectionNumber: String? = null

}
