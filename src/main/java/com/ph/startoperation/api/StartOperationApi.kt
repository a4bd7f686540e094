/*
 * Declares the Retrofit endpoints for start-of-work flow cards: two paged list queries and one
 * start submission. Each one posts a prebuilt JSON RequestBody and returns an RxJava Observable of
 * the wrapped response.
 */
package com.ph.startoperation.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.startoperation.models.StartHistoryBean
import com.ph.startoperation.models.StartOperationBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface StartOperationApi {
    /**
     * All three endpoints carry the same UrlDomain header value alongside their relative POST
     * paths.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryAIOFlowCard")
    fun queryAioFlowCards(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<StartOperationBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/startWorkHistory")
    fun queryStartHistory(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<StartHistoryBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/startWork")
    fun startWork(@Body body: RequestBody): Observable<BaseResponse<StartOperationBean>>
}
