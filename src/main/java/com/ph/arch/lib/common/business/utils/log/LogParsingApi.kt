/*
 * Retrofit endpoint that POSTs a body to the log parsing path with a routing:A header and emits
 * the wrapped response as an Observable.
 */
package com.ph.arch.lib.common.business.utils.log

import com.ph.arch.lib.http.response.BaseResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LogParsingApi {
    @POST("api/log-web/app/parsing")
    @Headers("routing:A")
    fun submitLog(@Body requestBody: RequestBody?): Observable<BaseResponse<PHLoganSubmitRespInfo>>
}
