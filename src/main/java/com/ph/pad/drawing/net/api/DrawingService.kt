package com.ph.pad.drawing.net.api

import com.ph.pad.drawing.bean.HGAddressBean
import com.ph.pad.drawing.bean.HGSpecialFilesBean
import com.ph.pad.drawing.bean.HGTokenBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every call carries a "baseUrl:HGBaseUrl" header rather than a host, so the base address is
 * chosen per request from that header name.
 */
interface DrawingService {

    /**
     * 密文登录
     * 接口路径  /obpm/runtime/login/loginWithCiphertext2
     * @param body 请求体
     */
    @Headers("baseUrl:HGBaseUrl")
    @POST("obpm/runtime/login/loginWithCiphertext2")
    fun loginWithCiphertext(@Body body: RequestBody): Observable<HGTokenBean>

    /**
     * 获取特殊文件
     * 接口路径 /obpm/runtime/getSpecialFilesmes
     * @param produceOrderNo 生产订单号
     * @param partDrawing 图号
     */
    @GET("obpm/runtime/getSpecialFilesmes")
    @Headers("baseUrl:HGBaseUrl")
    fun getSpecialFiles(@Query("produceOrderNo")produceOrderNo: String?, @Query("partDrawing")partDrawing: String?): Observable<HGSpecialFilesBean>

    /**
     * 获取工艺文件
     * 接口路径 /obpm/runtime/getGYFileIdmes
     * @param projectDrawing 项目编号
     */
    @GET("obpm/runtime/getGYFileIdmes")
    @Headers("baseUrl:HGBaseUrl")
    fun getGyFileId(@Query("projectDrawing")projectDrawing: String?): Observable<HGAddressBean>

    /**
     * 获取图纸文件
     *接口路径  /obpm/runtime/getJSFileIdmes
     * @param projectDrawing 编码
     */
    @GET("obpm/runtime/getJSFileIdmes")
    @Headers("baseUrl:HGBaseUrl")
    fun getJsFileId(@Query("projectDrawing")projectDrawing: String?): Observable<HGAddressBean>

    /**
     * 获取外购件文件
     * 接口路径     /obpm/runtime/getPartFileId2mes
     *  @param projectDrawing 项目图纸编号
     *  @param partDrawing 零件编号
     *
     */
    @GET("obpm/runtime/getPartFileId2mes")
    @Headers("baseUrl:HGBaseUrl")
    fun getPartFileId2(@Query("projectDrawing")projectDrawing: String?,@Query("partDrawing")partDrawing: String?): Observable<HGAddressBean>

    /**
     * 获取设计文件
     * 接口路径     /obpm/runtime/getDesignDocumentmes
     *  @param partdrawing 零件编号
     *
     */
    @GET("obpm/runtime/getDesignDocumentmes")
    @Headers("baseUrl:HGBaseUrl")
    fun getDesignDocument(@Query(value = "partdrawing", encoded = true)partdrawing: String?): Observable<HGAddressBean>

    /**
     * 获取零件附表（工序文件）
     * 接口路径     /obpm/runtime/getProcedureDocumentmes
     *  @param partdrawing 零件编号
     *
     */
    @GET("obpm/runtime/getProcedureDocumentmes")
    @Headers("baseUrl:HGBaseUrl")
    fun getPartProcedureDocument(@Query(value = "partdrawing", encoded = true)partdrawing: String?): Observable<HGAddressBean>

    /**
     * 获取零件替代料
     * 接口路径     /obpm/runtime/getMaterialSubstitutemes
     *  @param serialNO 订单编号
     */
    @GET("obpm/runtime/getMaterialSubstitutemes")
    @Headers("baseUrl:HGBaseUrl")
    fun getMaterialSubstitute(@Query("ProjectSerialNumber")serialNO: String?): Observable<HGAddressBean>
}
