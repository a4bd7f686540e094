/*
 * Holds a nullable list of equipment entries.
 */
package com.ph.lib.business.bean

class EquipmentListBean {

    var list: ArrayList<EquipmentBean>? = null

}
