/*
 * Declares the Retrofit service for equipment queries. Each of its three POST calls takes a
 * prebuilt JSON RequestBody and returns an RxJava Observable of a BaseResponse wrapper. Only the
 * two MES calls carry the UrlDomain header.
 */
package com.ph.lib.business.businesswidgets.equipment.query

import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.EquipmentListBean
import com.ph.lib.business.bean.ProcessBean
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations. Each method sends its body unchanged
 * and emits the wrapped response when subscribed.
 */
interface EquipmentApi {

    /**
     * 查询待确认设备接口
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryDeviceForConfirm")
    fun queryFlowCardDevices(@Body body: RequestBody): Observable<BaseResponse<ArrayList<EquipmentBean>>>

    /**
     * 查询工序详情
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/process/queryOneProcessDetail")
    fun queryProcessDetail(@Body body: RequestBody): Observable<BaseResponse<ProcessBean>>

    /**
     * 模糊搜索设备接口
     */
    @POST("api/iot/web/device/fuzzyDevice")
    fun fuzzySearchDevices(@Body body: RequestBody): Observable<BaseResponse<EquipmentListBean>>
}
