/*
 * Declares the two Retrofit POST calls used by MaterialRepository: a fuzzy material search that
 * returns FilterMaterialBean entries and a spec search that returns plain strings. Both take a
 * JSON RequestBody and return an RxJava Observable of the wrapped response.
 */
package com.ph.lib.business.material.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.FilterMaterialBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MaterialApi {

    @Headers("UrlDomain:/api/scm")
    @POST("primary/material/fuzzyMaterial")
    fun fetchFuzzyMaterials(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<FilterMaterialBean>>>

    @Headers("UrlDomain:/api/scm")
    @POST("primary/material/fuzzyMaterialSpec")
    fun fetchMaterialSpecs(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<String>>>

}
