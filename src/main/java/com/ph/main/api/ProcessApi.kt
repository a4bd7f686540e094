/*
 * Declares two Retrofit POST calls that take a ready JSON request body and return an RxJava
 * Observable of a wrapped list: a fuzzy search for processes and a person lookup.
 */
package com.ph.main.api

import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 选择工序页接口：工序模糊查询、当前人员（默认车间）查询
 */
interface ProcessApi {

    /**
     * The two calls carry different UrlDomain header values, so each request is tagged for its own
     * service domain.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/process/fuzzyProcess")
    fun queryFuzzyProcess(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProcessInfo>>>

    @Headers("UrlDomain:/api/shop")
    @POST("com/person/queryPersonList")
    fun queryPersonList(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<User>>>
}
