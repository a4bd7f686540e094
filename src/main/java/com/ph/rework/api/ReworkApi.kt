/*
 * Retrofit declarations for five rework endpoints, all POSTs with the same UrlDomain header and a
 * caller-built JSON RequestBody, each returning an RxJava Observable of BaseResponse. The three
 * query endpoints yield a PHArrayListRespBean of ReworkBean, while confirmRework and
 * updateReworkHistory yield a single ReworkBean. ReworkRemote creates this interface from
 * RetrofitConfig's default Retrofit and is the only caller shown.
 */
package com.ph.rework.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.rework.models.ReworkBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReworkApi {
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardPiecework")
    fun queryFlowCardPiecework(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ReworkBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryAIOFlowCard")
    fun queryAIOFlowCard(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ReworkBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/confirmRework")
    fun confirmRework(@Body body: RequestBody): Observable<BaseResponse<ReworkBean>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryReworkProgress")
    fun queryReworkProgress(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ReworkBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/updateReworkHistory")
    fun updateReworkHistory(@Body body: RequestBody): Observable<BaseResponse<ReworkBean>>
}
