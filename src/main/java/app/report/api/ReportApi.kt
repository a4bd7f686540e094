/*
 * Declares the Retrofit endpoints for scan-to-confirm lookup, piecework lookup, quantity
 * reporting, work confirmation and report-history update. Each method posts a caller-built JSON
 * RequestBody and returns an RxJava Observable of BaseResponse. All five share the header
 * UrlDomain:/api/mes and paths under pp/mobile/flowCard.
 */
package app.report.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.altetix.module_quick_report_work.models.QuickReportScanBean
import com.altetix.module_quick_report_work.models.ReportBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The body is a raw RequestBody, so field names and types are not checked here; ReportRepository
 * builds every body.
 */
interface ReportApi {

    /***
     * 扫码确认开工时查询流转卡
     */
    @POST("pp/mobile/flowCard/queryAIOFlowCardForScanConfirmWork")
    @Headers("UrlDomain:/api/mes")
    fun queryScanConfirmCard(@Body body: RequestBody): Observable<BaseResponse<QuickReportScanBean>>

    /***
     * 扫码查询计件工序
     */
    @POST("pp/mobile/flowCard/queryFlowCardPieceworkForScanConfirmWork")
    @Headers("UrlDomain:/api/mes")
    fun queryPieceworkForScan(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ReportBean>>>

    /***
     * 数量汇报
     */
    @POST("pp/mobile/flowCard/checkPrepBatchNo")
    @Headers("UrlDomain:/api/mes")
    fun checkPrepBatchNo(@Body body: RequestBody): Observable<BaseResponse<ReportBean>>

    /***
     * 开工确认
     */
    @POST("pp/mobile/flowCard/confirmWork")
    @Headers("UrlDomain:/api/mes")
    fun confirmWork(@Body body: RequestBody): Observable<BaseResponse<ReportBean>>

    /***
     * 更新报工记录
     */
    @POST("pp/mobile/flowCard/updateHistory")
    @Headers("UrlDomain:/api/mes")
    fun updateHistory(@Body body: RequestBody): Observable<BaseResponse<ReportBean>>

}
