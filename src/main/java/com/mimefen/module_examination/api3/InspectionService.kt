/*
 * Declares the Retrofit endpoints for incoming material inspection: finding receipt barcodes,
 * looking up the scheme for a purchase inspection, starting, updating, cancelling and confirming
 * inspections, and reading history, unconfirmed data and submit records. Most methods send the scm
 * UrlDomain header and post under pur/purInspection, while the scheme lookup and queryProject send
 * the mes header value, and queryProject shares its pp/inspection/queryProject path with ExamApi.
 * As in ExamApi, the history detail path is declared twice, once parsed as grouped item lists and
 * once as a flat list, so the caller picks the shape the server returns.
 */
package com.mimefen.module_examination.api3

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.IQCHistoryBean
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.ProjectBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * iqc
 */
interface InspectionService {
    //        查询来料检验方案
    @Headers("UrlDomain:/api/mes")
    @POST("qua/solution/queryForPurInspection")
    fun querySolutionForPurInspection(@Body body: RequestBody):
            Observable<BaseResponse<InspectionSchemeBean>>

    /**
     * Receipt barcode query on the sale/purRcvOrder path under the scm header; it returns
     * IQCOrderBean rows inside a PHArrayListRespBean list wrapper.
     */
    @Headers("UrlDomain:/api/scm")
    @POST("sale/purRcvOrder/queryPadPurRcvBarcodeMerge")
    fun queryPadPurRcvBarcodeMerge(@Body body: RequestBody)
            : Observable<BaseResponse<PHArrayListRespBean<IQCOrderBean>>>

    /**
     * 来料检验历史列表查询
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/queryHistory")
    fun queryPurHistory(@Body body: RequestBody)
            : Observable<BaseResponse<PHArrayListRespBean<IQCHistoryBean>>>

    /**
     * Cancels a purchase inspection; the reply is read only as a String payload inside
     * BaseResponse, the same shape used by confirm, update and insert here.
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/cancelPurInspection")
    fun cancelPurInspection(@Body body: RequestBody)
            : Observable<BaseResponse<String>>

    /**
     * 查询历史记录详情
     *
     * 分项
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/queryHistoryDetail")
    fun queryPurHistoryDetailGroups(@Body body: RequestBody)
            : Observable<BaseResponse<ArrayList<ArrayList<ProjectBean>>>>

    /**
     * 不分项
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/queryHistoryDetail")
    fun queryPurHistoryDetail(@Body body: RequestBody)
            : Observable<BaseResponse<ArrayList<ProjectBean>>>

    /**
     * 确认
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/confirm")
    fun confirmPurInspection(@Body body: RequestBody)
            : Observable<BaseResponse<String>>

    /**
     * 查询未确认数据
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/queryNotConfirm")
    fun queryPurNotConfirm(@Body body: RequestBody)
            : Observable<BaseResponse<NotConfirmBean>>

    /**
     * 更新检验
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/update")
    fun updatePurInspection(@Body body: RequestBody)
            : Observable<BaseResponse<String>>

    /**
     * 发起检验
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/insert")
    fun insertPurInspection(@Body body: RequestBody)
            : Observable<BaseResponse<String>>

    /**
     * 提交记录列表
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/querySubmitRecord")
    fun queryPurSubmitRecord(@Body body: RequestBody)
            : Observable<BaseResponse<ArrayList<DefectRecord>>>

    /**
     * 查询检验项
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryProject")
    fun queryProject(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProjectBean>>>

}
