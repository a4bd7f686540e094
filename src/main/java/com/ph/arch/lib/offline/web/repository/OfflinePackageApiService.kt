/*
 * Retrofit call that fetches a model's config as an RxJava Observable of BaseResponse.
 */
package com.ph.arch.lib.offline.web.repository

import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.offline.web.bean.WebAppApolloConfig
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface OfflinePackageApiService {
    /**
     * model fills the {model} path segment, and every request carries the UrlDomain header.
     */
    @GET("app/config/{model}")
    @Headers("UrlDomain:/api/scm")
    fun getAppApolloConfig(@Path("model") model: String): Observable<BaseResponse<WebAppApolloConfig>>

}
