/*
 * Declares the Retrofit endpoints for flow-card work reporting, pause records and pause reasons.
 * Each endpoint is a POST that takes a caller-built JSON RequestBody and returns an RxJava
 * Observable of a BaseResponse. Every method carries the same UrlDomain header value and a path
 * under pp/, so methods differ only in path, payload and result type. List queries wrap their
 * items in PHArrayListRespBean, while single-record calls return a ReportBean, a
 * PauseReasonRecordBean or Any.
 */
package com.ph.report.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.report.models.PauseReasonBean
import com.ph.report.models.PauseReasonRecordBean
import com.ph.report.models.ReportBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime from these annotations. No method encodes JSON
 * itself, so the field names sent depend entirely on the body the caller assembles.
 */
interface FlowCardApi {

    /**
     * Receives the same report body that ReportWorkRemote builds for confirmWork, minus the
     * optional remark list, and answers with a ReportBean.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/checkPrepBatchNo")
    fun checkPrepBatchNo(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<ReportBean>>

    /**
     * AIO模式下移动端确认工序
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/confirmWork")
    fun confirmWork(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<ReportBean>>

    /**
     * AIO模式下移动端更新确认工序记录
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/updateHistory")
    fun updateHistory(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<ReportBean>>

    /**
     * 查询确认工序
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryAIOFlowCardConfirmWork")
    fun queryAioConfirmWork(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>

    /**
     * 查询暂停记录
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardPause")
    fun queryFlowCardPause(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<PauseReasonRecordBean>>

    /**
     * Shares its result type with queryFlowCardPause and updatePauseReason, so callers handle the
     * returned PauseReasonRecordBean the same way after any of the three.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/changePauseStatus")
    fun changePauseStatus(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<PauseReasonRecordBean>>

    /**
     * 检查确认工序开工
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/checkConfirmWorkStartWork")
    fun checkConfirmWorkStartWork(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<Any>>

    /**
     * 暂停原因列表
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/flowCardPauseReason/fuzzyFlowCardPauseReason")
    fun fuzzyFlowCardPauseReason(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<PHArrayListRespBean<PauseReasonBean>>>

    /**
     * 修改暂停原因
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/updatePauseReason")
    fun updatePauseReason(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<PauseReasonRecordBean>>



    /**
     * PIECEWORK
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardPieceworkConfirmWork")
    fun queryPieceworkConfirmWork(
            @Body body: RequestBody
    )
            :
            Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>


}
