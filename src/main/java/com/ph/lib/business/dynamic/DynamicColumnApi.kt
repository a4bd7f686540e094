/*
 * Declares the Retrofit endpoints for custom column schemes: listing, adding, copying, renaming,
 * removing, sorting, editing details and applying them. Each method POSTs a caller-built
 * RequestBody and returns an RxJava Observable that wraps a BaseResponse, so no request is sent
 * until something subscribes.
 */
package com.ph.lib.business.dynamic

import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeListBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Bodies are raw RequestBody values, so Retrofit applies no converter to them. Callers must
 * serialize the payload and set its content type themselves, while responses go through whatever
 * converter the Retrofit instance has for BaseResponse.
 */
interface DynamicColumnApi {

    /**
     * None of these paths has a leading slash, so Retrofit resolves them relative to the base
     * URL's path. Adding a leading slash would drop any path segments of the base URL.
     */
    @POST("api/share/primary/share/mobile/customColumn/list")
    fun listScheme(@Body body: RequestBody): Observable<BaseResponse<DynamicColumnSchemeListBean>>

    @POST("api/share/primary/share/mobile/customColumn/remove")
    fun removeColumn(@Body body: RequestBody): Observable<BaseResponse<Any>>

    /**
     * addColumn and copyColumn are the only endpoints with a String payload. queryDetail,
     * queryCurrentApply and applyColumn return ArrayList<DynamicColumnBean>, listScheme returns a
     * DynamicColumnSchemeListBean, and the rest leave the payload as Any.
     */
    @POST("api/share/primary/share/mobile/customColumn/add")
    fun addColumn(@Body body: RequestBody): Observable<BaseResponse<String>>

    @POST("api/share/primary/share/mobile/customColumn/editName")
    fun editName(@Body body: RequestBody): Observable<BaseResponse<Any>>

    @POST("api/share/primary/share/mobile/customColumn/copy")
    fun copyColumn(@Body body: RequestBody): Observable<BaseResponse<String>>

    @POST("api/share/primary/share/mobile/customColumn/queryDetail")
    fun queryDetail(@Body body: RequestBody): Observable<BaseResponse<ArrayList<DynamicColumnBean>>>

    @POST("api/share/primary/share/mobile/customColumn/editPublic")
    fun editPublic(@Body body: RequestBody): Observable<BaseResponse<Any>>

    @POST("api/share/primary/share/mobile/customColumn/sort")
    fun sortColumns(@Body body: RequestBody): Observable<BaseResponse<Any>>

    @POST("api/share/primary/share/mobile/customColumn/editDetail")
    fun editDetail(@Body body: RequestBody): Observable<BaseResponse<Any>>

    @POST("api/share/primary/share/mobile/customColumn/editPrivate")
    fun editPrivate(@Body body: RequestBody): Observable<BaseResponse<Any>>

    @POST("api/share/primary/share/mobile/customColumn/resetApply")
    fun resetApply(@Body body: RequestBody): Observable<BaseResponse<Any>>

    @POST("api/share/primary/share/mobile/customColumn/queryCurrentApply")
    fun queryCurrentApply(@Body body: RequestBody): Observable<BaseResponse<ArrayList<DynamicColumnBean>>>

    @POST("api/share/primary/share/mobile/customColumn/editAndApply")
    fun editAndApply(@Body body: RequestBody): Observable<BaseResponse<Any>>

    @POST("api/share/primary/share/mobile/customColumn/apply")
    fun applyColumn(@Body body: RequestBody): Observable<BaseResponse<ArrayList<DynamicColumnBean>>>

    @POST("api/share/primary/share/mobile/customColumn/editAndApplyForAll")
    fun editAndApplyForAll(@Body body: RequestBody): Observable<BaseResponse<Any>>

}
