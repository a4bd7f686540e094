/*
 * Declares the Retrofit endpoints for card splitting: one posts a split, one fetches a page of
 * split cards, and one lists a card's processes. Each takes a prebuilt JSON body and returns an
 * RxJava Observable of the wrapped server response, with the UrlDomain header selecting the
 * service path.
 */
package com.ph.cardSplit.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.cardSplit.models.CardBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SplitApi {

    /***
     * 分卡
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/flowCardSplit")
    fun split(@Body requestBody: RequestBody): Observable<BaseResponse<Boolean>>


    /***
     * 查询分卡列表
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardSplit")
    fun queryFlowCards(@Body requestBody: RequestBody): Observable<BaseResponse<PHArrayListRespBean<CardBean>>>

    /**
     * 查询工序
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardProgressSplit")
    fun queryProgressSplit(@Body requestBody: RequestBody): Observable<BaseResponse<ArrayList<CardBean>>>
}
