/*
 * Declares the Retrofit endpoints for the flow-card reporting module. They cover listing AIO and
 * piecework flow cards, checking a prep batch number, confirming work and updating history, and
 * reading, changing and editing pause state and reasons. Every method is a POST whose whole
 * payload is one prebuilt RequestBody, and each carries the same UrlDomain header. Results arrive
 * as an RxJava Observable wrapping a BaseResponse, which FlowCardRepository hands to its request
 * helper.
 */
package com.ph.reportHG.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.reportHG.models.PauseReasonBean
import com.ph.reportHG.models.PauseReasonRecordBean
import com.ph.reportHG.models.ReportBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations, and no method here builds JSON, so
 * the caller decides which field names are sent and whether they are present. The two list queries
 * return a paged PHArrayListRespBean, and the pause endpoints return a PauseReasonRecordBean.
 * checkConfirmWorkStart declares its body as Any, so callers get no typed payload from it.
 */
interface FlowCardApi {
    /**
     * 获取AIO报工流程卡列表
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryAIOFlowCardConfirmWork")
    fun queryAioConfirmWork(
            @Body body: RequestBody
    ):
            Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>

    /**
     * 获取计件报工流程卡列表
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardPieceworkConfirmWork")
    fun queryPieceworkConfirmWork(
            @Body body: RequestBody
    ): Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>

    /**
     * 检查预加工批次号
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/checkPrepBatchNo")
    fun checkPrepBatchNo(
            @Body body: RequestBody
    ):
            Observable<BaseResponse<ReportBean>>


    /**
     * 确认报工
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/confirmWork")
    fun confirmWork(
            @Body body: RequestBody
    ): Observable<BaseResponse<ReportBean>>


    /**
     * 更新报工历史
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/updateHistory")
    fun updateHistory(
        @Body body: RequestBody
    ): Observable<BaseResponse<ReportBean>>


    /**
     * 查看暂停原因列表
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardPause")
    fun queryPauseRecord(
        @Body body: RequestBody
    ): Observable<BaseResponse<PauseReasonRecordBean>>

    /**
     * 修改流程卡暂停状态
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/changePauseStatus")
    fun changePauseStatus(
    @Body body: RequestBody
    ): Observable<BaseResponse<PauseReasonRecordBean>>

    /**
     * 开始报工检查
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/checkConfirmWorkStartWork")
    fun checkConfirmWorkStart(
        @Body body: RequestBody
    ): Observable<BaseResponse<Any>>

    /***
     * 查询暂停原因
     * */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/flowCardPauseReason/fuzzyFlowCardPauseReason")
    fun fuzzyPauseReason(
        @Body body: RequestBody
    ): Observable<BaseResponse<PHArrayListRespBean<PauseReasonBean>>>

    /**
     * 修改暂停原因
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/updatePauseReason")
    fun updatePauseReason(
        @Body body: RequestBody
    ): Observable<BaseResponse<PauseReasonRecordBean>>


}
