package com.mimefen.module_examination.hg.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.IQCHistoryBean
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 采购检验
 */
interface PurInspectionApi {

    /**
     * 获取检测方案
     * materialId 物料ID
     */
    @Headers("UrlDomain:/api/mes")
    @POST("qua/solution/queryForPurInspection")
    fun querySolutionForPurInspection(
        @Body body: RequestBody
    ): Observable<BaseResponse<InspectionSchemeBean>>

    /**获取历史 */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/queryHistory")
    fun queryPurHistory(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<IQCHistoryBean>>>

    /**取消检验 */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/cancelPurInspection")
    fun cancelPurInspection(@Body body: RequestBody): Observable<BaseResponse<String>>

    /**采购: 查看检验记录详情，分组 */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/queryHistoryDetail")
    fun queryPurHistoryDetailGroups(@Body body: RequestBody): Observable<BaseResponse<ArrayList<ArrayList<ProjectBean>>>>

    /**确认检验*/
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/confirm")
    fun confirmPur(@Body body: RequestBody): Observable<BaseResponse<String>>

    /**查询未确认的检验*/
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/queryNotConfirm")
    fun queryPurNotConfirm(@Body body: RequestBody): Observable<BaseResponse<NotConfirmBean>>

    /**修改检验*/
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/update")
    fun updatePurInspection(@Body body: RequestBody): Observable<BaseResponse<String>>

    /**采购检验:新增检验*/
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/insert")
    fun insertPurInspection(@Body body: RequestBody): Observable<BaseResponse<String>>

    /**查询报检不良项*/
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/querySubmitRecord")
    fun queryPurSubmitRecords(@Body body: RequestBody): Observable<BaseResponse<ArrayList<DefectRecord>>>

    /**查询检验项目*/
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryProject")
    fun queryProjects(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProjectBean>>>

    /**
     * 采购检验：查看检验记录详情，不分组
     */
    @Headers("UrlDomain:/api/scm")
    @POST("pur/purInspection/queryHistoryDetail")
    fun queryPurHistoryDetails(@Body body: RequestBody): Observable<BaseResponse<ArrayList<ProjectBean>>>
/**查询报检单*/
    @Headers("UrlDomain:/api/scm")
    @POST("sale/purRcvOrder/queryPadPurRcvBarcodeMerge")
    fun queryIqcOrders(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<IQCOrderBean>>>
}
