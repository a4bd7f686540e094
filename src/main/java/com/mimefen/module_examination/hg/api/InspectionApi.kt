/*
 * Declares the Retrofit endpoints for production work-order inspection. Each is a POST whose only
 * argument is a prebuilt RequestBody and whose result is an RxJava Observable of BaseResponse
 * wrapping the payload type. Every method carries the header UrlDomain:/api/mes alongside its
 * relative path. queryHistoryDetailGroups and queryHistoryDetails post to the same path and differ
 * only in whether the payload is parsed as a list of lists or as a flat list of ProjectBean, so
 * the caller must choose the one that matches the expected shape. Paged queries return
 * PHArrayListRespBean wrappers, while insert and updateDefect return a Long payload.
 */
package com.mimefen.module_examination.hg.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.ExamHistoryBean
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.PersonBean
import com.mimefen.module_examination.hg.bean.ProcessBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.QmsSynchronizationBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 生产工单检验
 */
interface InspectionApi {

    /**查询检验历史  */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryHistory")
    fun queryHistory(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ExamHistoryBean>>>

    /**查询送检人员  */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/team/originForInspection")
    fun queryOriginPersons(@Body body: RequestBody): Observable<BaseResponse<ArrayList<PersonBean>>>

    /**查询检验历史详情，分组*/
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryHistoryDetail")
    fun queryHistoryDetailGroups(@Body body: RequestBody): Observable<BaseResponse<ArrayList<ArrayList<ProjectBean>>>>

    /**确认检验*/
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/confirm")
    fun confirm(@Body body: RequestBody): Observable<BaseResponse<String>>

    /**查询未确认的检验*/
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryNotConfirm")
    fun queryNotConfirm(@Body body: RequestBody): Observable<BaseResponse<NotConfirmBean>>

    /**修改检验*/
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/updateDefect")
    fun updateDefect(@Body body: RequestBody): Observable<BaseResponse<Long>>

    /**
     * Posts a new inspection record and returns a Long payload, unlike the purchase insert, which
     * returns a String.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/insert")
    fun insert(@Body body: RequestBody): Observable<BaseResponse<Long>>

    /**
     * Returns the submitted defect records as a plain ArrayList instead of a paged
     * PHArrayListRespBean.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/querySubmitRecord")
    fun querySubmitRecords(@Body body: RequestBody): Observable<BaseResponse<ArrayList<DefectRecord>>>

    /**查询检验项目*/
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryProject")
    fun queryProjects(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProjectBean>>>

    /**查询流转卡*/
    @POST("pp/inspection/queryFlowCard")
    @Headers("UrlDomain:/api/mes")
    fun queryFlowCards(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<FlowCardBean>>>

    /**
     * Returns the process rows of a flow card as a paged PHArrayListRespBean of ProcessBean.
     */
    @POST("pp/inspection/queryFlowCardDetail")
    @Headers("UrlDomain:/api/mes")
    fun queryFlowCardDetails(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProcessBean>>>

    /**
     * 新增检验前校验
     */
    @POST("pp/inspection/checkBeforeInsert")
    @Headers("UrlDomain:/api/mes")
    fun checkBeforeInsert(@Body body: RequestBody): Observable<BaseResponse<String>>
    //更新历史表信息
    @POST("pp/inspection/updateHistory")
    @Headers("UrlDomain:/api/mes")
    fun updateHistory(@Body body: RequestBody): Observable<BaseResponse<Any>>
    //模糊查询检验方案
    @POST("qua/solution/fuzzyQuaSolution")
    @Headers("UrlDomain:/api/mes")
    fun fuzzyQuerySolution(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<InspectionSchemeBean>>>
    /**查询检验历史详情，不分组*/
    @POST("pp/inspection/queryHistoryDetail")
    @Headers("UrlDomain:/api/mes")
    fun queryHistoryDetails(@Body body: RequestBody): Observable<BaseResponse<ArrayList<ProjectBean>>>

    /**更改历史检验状态*/
    @POST("pp/inspection/updateRecord")
    @Headers("UrlDomain:/api/mes")
    fun updateRecord(@Body body: RequestBody): Observable<BaseResponse<String>>
    /**
     * Unlike the other endpoints, this path sits under pp/mobile/flowCard instead of
     * pp/inspection. It pairs with syncQms below, which shares the same prefix and returns an
     * untyped Any payload.
     */
    @POST("pp/mobile/flowCard/querySyncDetailList")
    @Headers("UrlDomain:/api/mes")
    fun querySyncDetailList(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<QmsSynchronizationBean>>>
    /**同步qms*/
    @POST("pp/mobile/flowCard/syncQms")
    @Headers("UrlDomain:/api/mes")
    fun syncQms(@Body body: RequestBody): Observable<BaseResponse<Any>>
}
