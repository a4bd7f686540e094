/*
 * Declares the Retrofit POST endpoints used for drawing lookups. Every method takes a prebuilt
 * RequestBody and returns an RxJava Observable of BaseResponse, so callers choose the threads and
 * subscribe themselves. Most endpoints also send a UrlDomain header with a path prefix beside a
 * relative path.
 */
package com.ph.pad.drawing.provider

import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.pad.drawing.bean.DrawingBaseBean
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.bean.TechDrawingFolderBean
import com.ph.pad.drawing.bean.TechDrawingMaterialBean
import com.ph.pad.drawing.bean.TechRouteBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface DrawingApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not the base URL's
     * path, and no UrlDomain header is sent.
     */
    @POST("/api/excel/file/getXsFile")
    fun fetchExcelFiles(@Body body: RequestBody): Observable<BaseResponse<ArrayList<OSSFileInfo>>>

    @POST("pp/TecdrawingManagement/queryTecdrawingManagement")
    @Headers("UrlDomain:/api/mes")
    fun queryDrawings(@Body body: RequestBody): Observable<BaseResponse<DrawingBaseBean>>

    @POST("primary/material/fuzzyMaterial")
    @Headers("UrlDomain:/api/scm")
    fun fuzzyMaterials(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<TechDrawingMaterialBean>>>

    @POST("pp/process/fuzzyProcess")
    @Headers("UrlDomain:/api/mes")
    fun fuzzyProcesses(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProcessInfo>>>

    @POST("pp/techroute/fuzzyTechrouteForWorkOrder")
    @Headers("UrlDomain:/api/mes")
    fun fuzzyTechroutes(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<TechRouteBean>>>

    @Headers("UrlDomain:/api/mes")
    @POST("pp/tecDrawingManageItem/fileOrFolder/query")
    fun queryFolders(@Body body: RequestBody): Observable<BaseResponse<ArrayList<TechDrawingFolderBean>>>

    @POST("pp/TecdrawingManagement/queryTecdrawingManagementForPAD")
    @Headers("UrlDomain:/api/mes")
    fun queryDrawingsForPad(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<DrawingResponseBean>>>

}
