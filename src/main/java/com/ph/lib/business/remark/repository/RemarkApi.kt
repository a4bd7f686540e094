/*
 * Retrofit interface for the remark endpoints. Each method is a POST that takes a prebuilt JSON
 * RequestBody and returns an RxJava Observable wrapped in BaseResponse: an option search returning
 * PHArrayListRespBean of RemarkOptionBean, a display update returning a String, and a display
 * query returning a list of RemarkBean. Every call carries the same fixed UrlDomain header next to
 * its relative path.
 */
package com.ph.lib.business.remark.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkOptionBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface RemarkApi {


    /**
     * 备注选项模糊查询
     * */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/reportRemark/queryRemarkOptions")
    fun queryRemarkOptions(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<RemarkOptionBean>>>


    /**
     * 更新选择的备注信息
     * */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/reportRemark/updateMyDisplayRemark")
    fun updateMyDisplayRemark(@Body body: RequestBody): Observable<BaseResponse<String>>


    /**
     * 备注查询接口
     * */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/reportRemark/queryMyDisplayRemark")
    fun queryMyDisplayRemark(@Body body: RequestBody): Observable<BaseResponse<ArrayList<RemarkBean>>>
}
