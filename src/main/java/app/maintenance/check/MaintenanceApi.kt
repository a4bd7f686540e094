/*
 * Declares the Retrofit GET for the maintenance status, returned as an RxJava Observable of
 * MaintenanceStatusBean.
 */
package app.maintenance.check

import com.ph.maintenance.bean.MaintenanceStatusBean
import io.reactivex.Observable
import retrofit2.http.GET

interface MaintenanceApi {

    /**
     * 获取系统维护状态
     */
    @GET("Example-Corp/maintenance/status")
    fun getMaintenanceStatus(): Observable<MaintenanceStatusBean>
}
