/*
 * Declares the Retrofit endpoints for flow card reporting: piecework and batch-confirm queries,
 * confirming work and updating history, pause records, remarks, person lookup and finishing work.
 * Every call is a POST whose body is a RequestBody built by the caller. Each returns an RxJava
 * Observable of BaseResponse, so nothing is sent until it is subscribed. Each request sets a
 * UrlDomain header, /api/mes on all calls but fuzzyQueryPersons, which uses /api/shop.
 */
package com.ph.batchreport.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PauseReasonRecordBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.models.ReportBean
import com.ph.lib.business.bean.RemarkBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit implements this interface at runtime and turns each annotated method into an HTTP call.
 */
interface ReportApi {


    /**
     * Returns ReportBean items wrapped in PHArrayListRespBean, the same shape as
     * queryBatchConfirmFlowCards, while queryPersonsByProcess below returns a bare ArrayList.
     */
    @POST("pp/mobile/flowCard/queryFlowCardPiecework")
    @Headers("UrlDomain:/api/mes")
    fun queryPiecework(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>

    /**
     * 人员查询
     */
    @POST("pp/process/queryPersonByProcess")
    @Headers("UrlDomain:/api/mes")
    fun queryPersonsByProcess(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<ArrayList<PersonBean>>>


    /**
     * Answers with a single ReportBean rather than a list.
     */
    @POST("pp/mobile/flowCard/confirmWork")
    @Headers("UrlDomain:/api/mes")
    fun confirmWork(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<ReportBean>>


    /**
     * Has the same response type as confirmWork, a single ReportBean, but posts to updateHistory.
     */
    @POST("pp/mobile/flowCard/updateHistory")
    @Headers("UrlDomain:/api/mes")
    fun updateHistory(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<ReportBean>>

    /**
     * 查询暂停列表
     */
    @POST("pp/mobile/flowCard/queryFlowCardPause")
    @Headers("UrlDomain:/api/mes")
    fun queryPauseRecords(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<PauseReasonRecordBean>>

    /**
     * 更改暂停状态
     */
    @POST("pp/mobile/flowCard/changePauseStatus")
    @Headers("UrlDomain:/api/mes")
    fun changePauseStatus(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<PauseReasonRecordBean>>

    /**
     * 备注: 查询展示的备注
     */
    @POST("pp/reportRemark/queryMyDisplayRemark")
    @Headers("UrlDomain:/api/mes")
    fun queryRemarks(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<ArrayList<RemarkBean>>>


    /**
     * 查询批量确认流程卡
     */
    @POST("pp/mobile/flowCard/queryBatchConfirmFlowCard")
    @Headers("UrlDomain:/api/mes")
    fun queryBatchConfirmFlowCards(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>


    /**
     * 模糊查询人员列表
     */
    @POST("com/scmPerson/fuzzyQueryPersonList")
    @Headers("UrlDomain:/api/shop")
    fun fuzzyQueryPersons(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<PHArrayListRespBean<PersonBean>>>

    /**
     * 流程卡完成生产
     */
    @POST("pp/mobile/flowCard/flowCardFinishWork")
    @Headers("UrlDomain:/api/mes")
    fun finishFlowCardWork(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<String>>


    /**
     * 查询批量确认流程卡明细
     */
    @POST("pp/mobile/flowCard/queryBatchConfirmFlowCardDetail")
    @Headers("UrlDomain:/api/mes")
    fun queryBatchConfirmFlowCardDetails(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<ArrayList<FlowcardAllProcessBean>>>
}
