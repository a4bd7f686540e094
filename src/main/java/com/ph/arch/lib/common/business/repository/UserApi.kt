/*
 * Retrofit declarations for login, user, permission, notice and configuration requests. Every
 * method returns an RxJava Observable; with Retrofit's RxJava adapter, the HTTP call is made only
 * when that Observable is subscribed. Most methods POST a body built by the caller. The two GET
 * methods put the model string into the path, where Retrofit URL-encodes it. Some methods attach a
 * UrlDomain header holding a path prefix next to a shorter relative path, while others spell out
 * the full path in the annotation.
 */
package com.ph.arch.lib.common.business.repository

import com.ph.arch.lib.common.business.bean.AppApolloConfig
import com.ph.arch.lib.common.business.bean.AppLoginConfig
import com.ph.arch.lib.common.business.bean.CreateCodeInfo
import com.ph.arch.lib.common.business.bean.DeptRespInfo
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.bean.LoginInfo
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.NewFunctionConfig
import com.ph.arch.lib.common.business.bean.SystemNotice
import com.ph.arch.lib.common.business.bean.TerminalInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.http.bean.AppApolloMaxCount
import com.ph.arch.lib.http.response.BaseResponse
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

 /**
  * queryShopFunction is the one method whose path starts with a slash, so Retrofit resolves it
  * against the host root and drops any path in the base URL; it also sends no body. queryQrState
  * and queryScanQrState declare the same path, body type and result, so they issue identical
  * requests. Both GET methods carry the UrlDomain header /api/scm.
  */
 interface UserApi {

    /**
     * 获取用户信息
     *
     * @param body 请求参数
     */
    @POST("api/shop/com/person/select")
    fun selectPerson(@Body body: RequestBody): Observable<BaseResponse<User>>

    /**
     * 条码登录
     *
     * @param body 请求参数
     */
    @POST("api/user/scanQr/queryQrState")
    fun queryQrState(@Body body: RequestBody): Observable<BaseResponse<CreateCodeInfo>>

    /**
     * 扫描登录
     *
     * @param body 请求参数
     */
    @Headers("UrlDomain:/user")
    @POST("login/scmLogin")
    fun scmLogin(@Body body: RequestBody): Observable<BaseResponse<LoginInfo>>

    /**
     * 保存设备信息
     */
    @POST("api/share/primary/share/cheatingDevice/save")
    fun saveCheatingDevice(@Body body: RequestBody): Observable<BaseResponse<Any>>

    /**
     * 查询登录方式
     */
    @POST("api/user/shopConfig/queryLastFourEntry")
    fun queryLastFourEntry(@Body body: RequestBody): Observable<BaseResponse<AppLoginConfig>>

    /**
     * 获取配置
     */
    @Headers("UrlDomain:/api/scm")
    @GET("app/config/{model}")
    fun getAppApolloConfig(@Path("model") model: String): Observable<BaseResponse<AppApolloConfig>>

    /**
     * 标记系统公告已读
     */
    @POST("api/msg/message/markSysNoticeRead")
    fun markSysNoticeRead(@Body body: RequestBody): Observable<BaseResponse<Any>>

    /**
     * 获取系统通告
     */
    @POST("api/msg/news/record/queryLastSysNotice")
    fun queryLastSysNotice(@Body body: RequestBody): Observable<BaseResponse<SystemNotice>>

    /**
     * 版本号
     *
     * @param model package id
     */
    @Headers("UrlDomain:/api/scm")
    @GET("app/update/version/{model}")
    fun getAppVersion(@Path("model") model: String): Observable<BaseResponse<AppApolloMaxCount>>

    /**
     * 扫描登录
     *
     * @param body 请求参数
     */
    @POST("api/srm/purchase/scmLogin")
    fun purchaseScmLogin(@Body body: RequestBody): Observable<BaseResponse<LoginInfo>>

    /**
     * 获取工厂配置
     */
    @POST("api/share/primary/share/factoryRule/getAllByShopId")
    fun queryFactoryConfig(@Body body: RequestBody): Observable<BaseResponse<FactoryConfigData>>

    /**
     * 获取工厂权限
     */
    @Headers("UrlDomain:/api/shop")
    @POST("com/sysRole/queryFactoryPermission")
    fun queryFactoryPermission(@Body body: RequestBody): Observable<BaseResponse<ArrayList<MenuPermission>>>

    /**
     * 获取人员在部门下的权限
     */
    @Headers("UrlDomain:/api/shop")
    @POST("com/sysRole/queryUserPermissionByDept")
    fun queryUserPermissionByDept(@Body body: RequestBody): Observable<BaseResponse<ArrayList<MenuPermission>>>

    /**
     * 获取终端数据
     */
    @Headers("UrlDomain:/user")
    @POST("factoryTerminal/checkScmLogin")
    fun checkScmLogin(@Body body: RequestBody): Observable<BaseResponse<TerminalInfo>>

    /**
     * 查询门店功能配置
     */
    @POST("/api/global/grey/config/queryShopFunction")
    fun queryShopFunction(): Observable<BaseResponse<ArrayList<NewFunctionConfig>>>

    /**
     * Posts a caller-built body to the terminal QR login path and sends no UrlDomain header. It
     * yields LoginInfo inside BaseResponse, the same result type as scmLogin and purchaseScmLogin,
     * so one handler for login results can serve all three.
     */
    @POST("api/user/scanQr/terminalQrLogin")
    fun terminalQrLogin(@Body body: RequestBody): Observable<BaseResponse<LoginInfo>>

    /**
     * 手机号查询用户
     */
    @Headers("UrlDomain:/api/shop")
    @POST("com/person/queryPersonByPhoneNo")
    fun queryPersonByPhoneNo(@Body body: RequestBody): Observable<BaseResponse<ArrayList<User>>>


    /**
     * 查询当前人员角色部门树
     */
    @Headers("UrlDomain:/api/shop")
    @POST("com/scmPerson/queryCurrentScmPersonDeptWithRoleType")
    fun queryScmPersonDept(@Body body: RequestBody): Observable<BaseResponse<DeptRespInfo>>


    /**
     * 二维码登录
     */
    @POST("api/user/scanQr/genQrInfo")
    fun genQrInfo(@Body body: RequestBody): Observable<BaseResponse<CreateCodeInfo>>

    /**
     * 获取在本公司工作的用户
     */
    @Headers("UrlDomain:/api/shop")
    @POST("com/person/queryPersonExceptAdmin")
    fun queryPersonExceptAdmin(@Body body: RequestBody): Observable<BaseResponse<ArrayList<User>>>

    /**
     * 查询扫码状态
     */
    @POST("api/user/scanQr/queryQrState")
    fun queryScanQrState(@Body body: RequestBody): Observable<BaseResponse<CreateCodeInfo>>

    /**
     * 登录完成后上报信息
     */
    @POST("api/srm/purchase/loginPostProcessNormal")
    fun loginPostProcess(@Body body: RequestBody): Observable<BaseResponse<Any>>
}
