/*
 * Retrofit declarations for file upload and its settings. Both multipart methods send a list of
 * parts. uploadToOss takes its target from the @Url argument, which Retrofit uses in place of a
 * relative path, and in place of the base URL when the value is absolute. These two return their
 * response beans directly, while the log config and store type calls wrap theirs in BaseResponse.
 * OssStoreRepository.loadStoreType is the shown caller of getStoreType.
 */
package com.ph.arch.lib.common.business.repository

import com.ph.arch.lib.common.business.bean.MinioUploadRespInfo
import com.ph.arch.lib.common.business.bean.OSSStoreRespInfo
import com.ph.arch.lib.common.business.bean.OSSUploadRespInfo
import com.ph.arch.lib.common.business.bean.UploadLogInfo
import com.ph.arch.lib.http.response.BaseResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface UploadFileApi {

    /**
     * 导入 excel 文件
     */
    @Multipart
    @POST("api/excel/file/uploadXsFile")
    fun uploadXsFile(
        @Part parts: List<MultipartBody.Part>
    ): Observable<MinioUploadRespInfo>

    /**
     * 上传文件到oss
     */
    @Multipart
    @POST
    fun uploadToOss(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>
    ): Observable<OSSUploadRespInfo>

    /**
     * 获取上传日志配置
     */
    @Headers("UrlDomain:/api/scm")
    @GET("app/config/uploadLogConfig")
    fun getUploadLogConfig(): Observable<BaseResponse<UploadLogInfo>>

    /**
     * 获取当前上传文件的存储地址
     */
    @POST("api/excel/file/getStoreType")
    fun getStoreType(@Body body: RequestBody): Observable<BaseResponse<OSSStoreRespInfo>>
}
