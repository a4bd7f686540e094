/*
 * Declares two POST endpoints for outsourcing inspection that reuse the production inspection
 * paths pp/inspection/queryHistory and pp/inspection/queryFlowCard. Their responses are parsed as
 * pages of OutsourcingHistoryBean and OutsourcingOrderBean instead.
 */
package com.mimefen.module_examination.hg.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.mimefen.module_examination.hg.bean.OutsourcingHistoryBean
import com.mimefen.module_examination.hg.bean.OutsourcingOrderBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Each request carries the UrlDomain:/api/mes header, the same as InspectionApi.
 */
interface OutsourcingApi {
    /**
     * 查询检验历史
     */
    @POST("pp/inspection/queryHistory")
    @Headers("UrlDomain:/api/mes")
    fun queryOutsourcingHistory(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<OutsourcingHistoryBean>>>

    /**
     * 查询报检工单
     */
    @POST("pp/inspection/queryFlowCard")
    @Headers("UrlDomain:/api/mes")
    fun queryOutsourcingOrders(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<OutsourcingOrderBean>>>
}
