/*
 * Declares the Retrofit endpoints for in-process quality inspection: flow card lists and details,
 * inspection items, origin staff, starting, checking and updating inspections, history,
 * confirmation and defect records. Each method posts a caller-built OkHttp RequestBody and returns
 * an RxJava Observable of BaseResponse around the result type, so the request is sent only once
 * the Observable is subscribed. Every method sends the same UrlDomain header value, and its
 * relative @POST path is resolved against the Retrofit base URL. Results come back as a
 * PHArrayListRespBean list wrapper, a plain ArrayList, a single bean, or a bare Long, String or
 * Any.
 */
package com.mimefen.module_examination.api3

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.ExamHistoryBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.PersonBean
import com.mimefen.module_examination.bean.ProcessBean
import com.mimefen.module_examination.bean.ProjectBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * queryHistoryDetailGroups and queryHistoryDetail post to the same queryHistoryDetail path but
 * declare different response shapes, a list of item groups versus one flat list; the caller has to
 * pick the method whose shape matches what the server returns for that record, or the reply will
 * not parse into the declared type.
 */
interface ExamApi {
    //        质量流程卡列表查询
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryFlowCard")
    fun queryFlowCard(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<FlowCardBean>>>

    //        发起检验
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/insert")
    fun insert(@Body body: RequestBody): Observable<BaseResponse<Long>>

    //        检验历史列表查询
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryHistory")
    fun queryHistory(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ExamHistoryBean>>>

    //        查询流程卡信息
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryFlowCardDetail")
    fun queryFlowCardDetail(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProcessBean>>>

    //        查询检验项
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryProject")
    fun queryProject(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProjectBean>>>

    //        查询检验来源人员
    @Headers("UrlDomain:/api/mes")
    @POST("pp/team/originForInspection")
    fun queryOriginPersons(@Body body: RequestBody): Observable<BaseResponse<ArrayList<PersonBean>>>

    //        查询历史记录详情
//        分项
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryHistoryDetail")
    fun queryHistoryDetailGroups(@Body body: RequestBody): Observable<BaseResponse<ArrayList<ArrayList<ProjectBean>>>>

    //        不分项
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryHistoryDetail")
    fun queryHistoryDetail(@Body body: RequestBody): Observable<BaseResponse<ArrayList<ProjectBean>>>

    //        确认
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/confirm")
    fun confirm(@Body body: RequestBody): Observable<BaseResponse<String>>

    //        查询未确认数据
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryNotConfirm")
    fun queryNotConfirm(@Body body: RequestBody): Observable<BaseResponse<NotConfirmBean>>

    //        更新缺陷
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/updateDefect")
    fun updateDefect(@Body body: RequestBody): Observable<BaseResponse<Long>>

    //        提交记录列表
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/querySubmitRecord")
    fun querySubmitRecord(@Body body: RequestBody): Observable<BaseResponse<ArrayList<DefectRecord>>>

    //        提交前校验
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/checkBeforeInsert")
    fun checkBeforeInsert(@Body body: RequestBody): Observable<BaseResponse<String>>

    //        更新检验历史
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/updateHistory")
    fun updateHistory(@Body body: RequestBody): Observable<BaseResponse<Any>>

    //更新检验记录
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/updateRecord")
    fun updateRecord(@Body requestBody: RequestBody?): Observable<BaseResponse<String>>


    /**
     * Scheme search sits under the qua/solution path rather than pp/inspection but sends the same
     * header value; matching schemes arrive in a PHArrayListRespBean, like the flow card and
     * history lists.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("qua/solution/fuzzyQuaSolution")
    fun fuzzyQuerySolution(@Body requestBody: RequestBody?): Observable<BaseResponse<PHArrayListRespBean<InspectionSchemeBean>>>
}
