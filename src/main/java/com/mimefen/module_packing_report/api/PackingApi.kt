/*
 * Declares the Retrofit endpoints for scanning cards into boxes, revoking and printing boxes, box
 * and box-detail queries, fuzzy lookups, and combined box-and-report submission. Each method
 * returns an RxJava Observable wrapped in BaseResponse, and paged lookups return a
 * PHArrayListRespBean list. Every call except getSwitchConfig is a POST that takes a prebuilt JSON
 * RequestBody, so callers must serialize their own arguments. confirmWorkAndBox and
 * queryAsyncResponse work as a pair: the PackAndReportSyncBean returned by the first is the input
 * from which the repository builds the second request, which yields a PackAndReportResultBean.
 */
package com.mimefen.module_packing_report.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.mimefen.module_packing_report.bean.BatchBean
import com.mimefen.module_packing_report.bean.BillBean
import com.mimefen.module_packing_report.bean.BoxBean
import com.mimefen.module_packing_report.bean.BoxLimitCountBean
import com.mimefen.module_packing_report.bean.FlowCardBean
import com.mimefen.module_packing_report.bean.MaterialBean
import com.mimefen.module_packing_report.bean.PackAndReportResultBean
import com.mimefen.module_packing_report.bean.PackAndReportSyncBean
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingBoxDetailBean
import com.mimefen.module_packing_report.bean.ReportBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every endpoint carries a UrlDomain header. All of them use /api/mes except fuzzyMaterial, which
 * uses /api/scm and a primary/ path. Retrofit builds the implementation from these annotations, so
 * a path, header or return type change here changes the wire call directly.
 */
interface PackingApi {

    /**
     * 扫码装箱
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/scanForBox")
    fun scanBox(@Body body: RequestBody): Observable<BaseResponse<PackingBoxBean>>


    /**
     * 撤销装箱
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/revocationBox")
    fun revocationBox(@Body body: RequestBody): Observable<BaseResponse<String>>

    /**
     * 打印箱
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/boxPrint")
    fun boxPrint(@Body body: RequestBody): Observable<BaseResponse<String>>

    /**
     * 装箱查询
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/queryBox")
    fun queryBox(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<PackingBoxBean>>>

    /**
     * 装箱查询（装箱上报）
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/queryForBox")
    fun queryForBox(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<PackingBoxBean>>>

    /**
     * 箱明细查询
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/queryBoxDetails")
    fun queryBoxDetails(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<PackingBoxDetailBean>>>


    /**
     * 工单模糊搜索接口
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/workOrder/fuzzyWorkOrder")
    fun fuzzyWorkOrder(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<BillBean>>>

    /**
     * 流转卡模糊搜索接口
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/flowCard/fuzzyFlowCard")
    fun fuzzyFlowCard(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<FlowCardBean>>>

    /**
     * 物料模糊搜索接口
     */
    @Headers("UrlDomain:/api/scm")
    @POST("primary/material/fuzzyMaterial")
    fun fuzzyMaterial(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<MaterialBean>>>

    /**
     * 批次号模糊搜索接口
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/flowCard/fuzzyBatchNo")
    fun fuzzyBatchNo(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<BatchBean>>>


    /**
     * 箱号模糊搜索接口
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/fuzzyScreenBoxNo")
    fun fuzzyScreenBoxNo(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<BoxBean>>>


    /**
     * 查询待报工信息
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryAIOFlowCardConfirmWork")
    fun queryConfirmWork(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>

    /**
     * 冲筐以及上报数量
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/confirmWorkAndBox")
    fun confirmWorkAndBox(@Body body: RequestBody): Observable<BaseResponse<PackAndReportSyncBean>>

    /**
     * 冲筐以及上报数量查询结果
     */
    @Headers("UrlDomain:/api/mes")
    @POST("asyncRequest/queryAsyncResponse")
    fun queryAsyncResponse(@Body body: RequestBody): Observable<BaseResponse<PackAndReportResultBean>>

    /**
     * 查询装箱开关配置
     */
    @GET("pp/switch/config")
    @Headers("UrlDomain:/api/mes")
    fun getSwitchConfig(): Observable<BaseResponse<BoxLimitCountBean>>
}
