/*
 * Holds one device's identifiers, name, process id and default marker.
 */
package com.ph.lib.business.bean

/**
 * 设备bean
 */
class EquipmentBean {

    var id: String? = null

    var deviceName: String? = null

    var deviceId: String? = null

    var processId: String? = null

    var isDefault: String? = null

    //设备编号
    var deviceCode: String? = null

    /**
     * Only the exact string "1" counts as default, so null or any other value gives false.
     */
    fun isDefaultEquipment(): Boolean {
        return "1" == isDefault
    }
}
