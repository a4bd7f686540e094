package app.maintenance.check

import com.ph.maintenance.bean.MaintenanceStatusInfo

/**
 * Exactly one of these callbacks is made for each status request that gets a response or an error.
 */
interface MaintenanceListener {

    /**
     * 获取系统维护信息成功，并且系统不需要维护
     */
    fun onAvailable()

    /**
     * 获取系统维护信息失败
     * 返回错误信息
     */
    fun onError(msg: String)

    /**
     * 系统维护中
     * @param msg 提示
     * @param data 系统维护平台数据
     */
    fun onMaintenance(msg: String, data: MaintenanceStatusInfo?)
}
