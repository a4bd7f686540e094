/*
 * Declares the Retrofit endpoints for the completion module. They cover loading flow cards
 * awaiting finish and their progress, and fuzzy searches for materials, processes and flow cards.
 * They also cover the finish and pause actions. Every method takes a caller-built RequestBody, so
 * the caller decides the body's shape. Each returns an RxJava Observable wrapping a BaseResponse.
 */
package com.ph.module.completion.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.module.completion.bean.CompletionFilterProcessBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.mimefen.module_packing.bean.CompletionFilterFlowCardBean
import com.mimefen.module_packing.bean.CompletionFilterMaterialBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CompletionFilterService {
    /**
     * Each call sends a UrlDomain header; searchMaterials, at /api/scm, is the only one that does
     * not name /api/mes.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardForFinish")
    fun queryFlowCardsForFinish(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<CompletionFlowCardBean>>>

    @Headers("UrlDomain:/api/scm")
    @POST("primary/material/fuzzyMaterial")
    fun searchMaterials(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<CompletionFilterMaterialBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/process/fuzzyProcess")
    fun searchProcesses(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<CompletionFilterProcessBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/flowCard/fuzzyFlowCard")
    fun searchFlowCards(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<CompletionFilterFlowCardBean>>>

    /**
     * The finish and pause actions return a plain String payload inside BaseResponse rather than a
     * list of beans.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/flowCardFinishWork")
    fun finishFlowCardWork(@Body body: RequestBody): Observable<BaseResponse<String>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/queryFlowCardProgressForFinish")
    fun queryFlowCardProgress(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<CompletionFlowCardBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/mobile/flowCard/pauseFlowCard")
    fun pauseFlowCard(@Body body: RequestBody): Observable<BaseResponse<String>>

}
