/*
 * Declares the Retrofit endpoints for batch work reporting. Each one is a POST that takes a
 * caller-built RequestBody and returns an RxJava Observable wrapping the server's BaseResponse
 * envelope. Callers serialize their own requests, so no request types appear here, while responses
 * are parsed into typed beans inside the envelope. Every endpoint sends the same UrlDomain header.
 */
package com.ph.process.batch.report.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.RemarkBean
import com.ph.process.batch.report.models.ProcessBatchPauseReasonRecordBean
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportResultBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.ArrayList

interface ProcessBatchReportApi {

    /**
     * List queries return a PHArrayListRespBean wrapper of report beans, and the two confirm-work
     * queries differ only in their path.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryAIOFlowCardConfirmWork")
    fun queryAioConfirmWork(@Body requestBody: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProcessBatchReportBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardPieceworkConfirmWork")
    fun queryPieceworkConfirmWork(@Body requestBody: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProcessBatchReportBean>>>

    /**
     * The payload type is Any, so callers only read the envelope's status and never a typed body.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/PpProcessBatchFinish/confirmWork")
    fun confirmWork(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/PpProcessBatchFinish/updateHistory")
    fun updateHistory(@Body requestBody: RequestBody): Observable<BaseResponse<ProcessBatchReportBean>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardPause")
    fun queryPauseRecord(@Body requestBody: RequestBody): Observable<BaseResponse<ProcessBatchPauseReasonRecordBean>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/checkConfirmWorkStartWork")
    fun checkStartWork(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Returns a java.util.ArrayList directly rather than the list wrapper used by the report
     * queries.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/reportRemark/queryMyDisplayRemark")
    fun queryDisplayRemarks(@Body requestBody: RequestBody): Observable<BaseResponse<ArrayList<RemarkBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/PpProcessBatchFinish/getConfirmWorkResult")
    fun getConfirmWorkResult(@Body requestBody: RequestBody): Observable<BaseResponse<ProcessBatchReportResultBean>>
}
