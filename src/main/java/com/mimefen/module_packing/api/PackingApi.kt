/*
 * Declares the Retrofit endpoints for packing. They cover fuzzy lookups, box lists and details,
 * scanning, revoking, packing, printing and a switch-config read. Each method returns an RxJava
 * Observable wrapping BaseResponse, so no HTTP call is made until something subscribes.
 * PackingRepository builds each RequestBody and passes the Observable to its inherited request
 * helper. Every endpoint carries a UrlDomain header naming /api/mes, except fuzzyMaterial, which
 * names /api/scm. confirmWorkAndBox and queryAsyncResponse work as a pair: the first returns a
 * PackAndReportSyncBean whose fields become the body of the second.
 */
package com.mimefen.module_packing.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.mimefen.module_packing.bean.BatchBean
import com.mimefen.module_packing.bean.BillBean
import com.mimefen.module_packing.bean.BoxBean
import com.mimefen.module_packing.bean.BoxLimitCountBean
import com.mimefen.module_packing.bean.FlowCardBean
import com.mimefen.module_packing.bean.MaterialBean
import com.mimefen.module_packing.bean.PackAndReportResultBean
import com.mimefen.module_packing.bean.PackAndReportSyncBean
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingBoxDetailBean
import com.mimefen.module_packing.bean.ReportBean

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit implements this interface at runtime; PackingRepository creates the instance it uses
 * from RetrofitConfig's default Retrofit.
 */
interface PackingApi {
    /**
     * Receives the same boxQty plus list body as confirmWorkAndBox, but answers with a list of
     * strings instead of a sync bean.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/insertBox")
    fun insertBox(@Body params: RequestBody): Observable<BaseResponse<ArrayList<String>>>

    /** 获取AIO工序流转卡 */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryAIOFlowCardConfirmWork")
    fun queryAioConfirmWork(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>


    /**
     * Its body is built from the uuid, methodName and syncRequest that confirmWorkAndBox returned.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("asyncRequest/queryAsyncResponse")
    fun queryAsyncResponse(@Body params: RequestBody): Observable<BaseResponse<PackAndReportResultBean>>

    /**
     * The only endpoint routed with the /api/scm domain header.
     */
    @Headers("UrlDomain:/api/scm")
    @POST("primary/material/fuzzyMaterial")
    fun fuzzyMaterial(@Body params: RequestBody): Observable<BaseResponse<PHArrayListRespBean<MaterialBean>>>

    /**
     * Answers with a PackAndReportSyncBean rather than a final result; the outcome is read back
     * through queryAsyncResponse.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/confirmWorkAndBox")
    fun confirmWorkAndBox(@Body params: RequestBody): Observable<BaseResponse<PackAndReportSyncBean>>

    /**
     * The fuzzy endpoints share one body shape (pageSize, pageNum and fuzzyName) and return paged
     * PHArrayListRespBean results.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/workOrder/fuzzyWorkOrder")
    fun fuzzyWorkOrder(@Body params: RequestBody): Observable<BaseResponse<PHArrayListRespBean<BillBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/fuzzyScreenBoxNo")
    fun fuzzyScreenBoxNo(@Body params: RequestBody): Observable<BaseResponse<PHArrayListRespBean<BoxBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/flowCard/fuzzyFlowCard")
    fun fuzzyFlowCard(@Body params: RequestBody): Observable<BaseResponse<PHArrayListRespBean<FlowCardBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/flowCard/fuzzyBatchNo")
    fun fuzzyBatchNo(@Body params: RequestBody): Observable<BaseResponse<PHArrayListRespBean<BatchBean>>>

    /**
     * queryBox and queryForBox take the same filter body and return the same type.
     * PackingRepository.queryBoxes chooses between them by its mode argument, and queryBoxesByIds
     * always uses queryBox.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/queryBox")
    fun queryBox(@Body params: RequestBody): Observable<BaseResponse<PHArrayListRespBean<PackingBoxBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/queryForBox")
    fun queryForBox(@Body params: RequestBody): Observable<BaseResponse<PHArrayListRespBean<PackingBoxBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/queryBoxDetails")
    fun queryBoxDetails(@Body params: RequestBody): Observable<BaseResponse<PHArrayListRespBean<PackingBoxDetailBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/revocationBox")
    fun revocationBox(@Body params: RequestBody): Observable<BaseResponse<String>>

    /**
     * Unlike the list queries, this returns a single PackingBoxBean for the scanned card number.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/scanForBox")
    fun scanForBox(@Body params: RequestBody): Observable<BaseResponse<PackingBoxBean>>

    /**
     * 获取包装功能最大箱子限制数量
     */
    @GET("pp/switch/config")
    @Headers("UrlDomain:/api/mes")
    fun querySwitchConfig(): Observable<BaseResponse<BoxLimitCountBean>>

    /**
     * 箱码打印
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/box/boxPrint")
    fun boxPrint(@Body params: RequestBody): Observable<BaseResponse<String>>


}
