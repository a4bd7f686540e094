/*
 * Declares two Retrofit POST endpoints that each take a prebuilt request body and return a list of
 * OSSFileInfo wrapped in BaseResponse. They differ only in path, so the caller picks the endpoint
 * and builds the body itself.
 */
package com.ph.arch.lib.common.business.repository

import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.http.response.BaseResponse
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface OssFileApi {

    /**
     * 获取 文件信息
     */
    @POST("api/excel/file/getXsFile")
    fun queryXsFiles(
        @Body body: RequestBody
    ): Observable<BaseResponse<ArrayList<OSSFileInfo>>>

    /**
     * 获取非正式账套的文件信息
     */
    @POST("api/excel/file/getInformalXsFile")
    fun queryInformalXsFiles(
        @Body body: RequestBody
    ): Observable<BaseResponse<ArrayList<OSSFileInfo>>>
}
