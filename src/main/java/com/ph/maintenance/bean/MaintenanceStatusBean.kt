package com.ph.maintenance.bean

/**
 * 系统维护状态接口的返回：success 为 false 时系统维护中，message 为提示，data 为维护时间。
 */
class MaintenanceStatusBean {
    /**
     * Defaults to false, so a reply without the field reads as under maintenance.
     */
    var success: Boolean = false
    var message: String? = null
    var data: MaintenanceStatusInfo? = null
}
