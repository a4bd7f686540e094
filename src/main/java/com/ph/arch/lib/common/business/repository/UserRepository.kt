/*
 * Gives view-model code one entry point per user, login, QR-code, notice, department, permission
 * and device request. Every public method wraps a single AppRepository call in a lambda and passes
 * it, with the caller's MutableLiveData, to execute from BaseRepository. The same LiveData is also
 * turned into the call's response callback through ResponseCallbackFactory.callbackFor. Results
 * therefore reach the caller only by observing that LiveData as NetStateResponse values, never
 * through a direct return value. The lazily built service is the only shared state, and no method
 * depends on another having run first.
 */
package com.ph.arch.lib.common.business.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.bean.AppLoginConfig
import com.ph.arch.lib.common.business.bean.CreateCodeInfo
import com.ph.arch.lib.common.business.bean.DeptRespInfo
import com.ph.arch.lib.common.business.bean.DeviceInfo
import com.ph.arch.lib.common.business.bean.LoginInfo
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.SystemNotice
import com.ph.arch.lib.common.business.bean.TerminalInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory

/**
 * Each method passes its arguments to the service unchanged, including nullable ones such as
 * userName, pwd, user, uuid, phone and id, so any null or empty checks must happen in the caller
 * or the service. Context arguments are forwarded per call and never kept in a field. The type
 * argument of each liveData fixes the payload type of the callback built for it. For example,
 * fetchUsersByPhone builds a callback for NetStateResponse<ArrayList<User>>, and fetchUser builds
 * one for NetStateResponse<User>. The LiveData object is handed to both callbackFor and execute,
 * so updates from the callback and from execute go to the one observer the caller holds. Each
 * method's return value is whatever execute returns, since every body is a single expression.
 */
class UserRepository : BaseRepository() {

    /**
     * The service is built on first access, and only a block lambda reads it, so no AppRepository
     * exists until a block actually runs. By default Kotlin's lazy is synchronized, so two first
     * calls on different threads still share one instance. Each UserRepository then keeps that
     * single AppRepository for its whole lifetime, and every method below goes through it. A new
     * UserRepository builds its own service, so instances share nothing with each other. Reading
     * the service outside a block would create it earlier than the requests do.
     */
    private val service by lazy { AppRepository() }

    /**
     * 登录用户
     */
    fun login(
            userName: String?,
            pwd: String?,
            terminalType: Int,
            context: Context,
            liveData: MutableLiveData<NetStateResponse<TerminalInfo>>
    ) = execute(block = {
        service.activateTerminal(
                userName,
                pwd,
                terminalType,
                context,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 根据User用户登录用户
     */
    fun loginByUser(
            user: User?,
            terminalType: Int,
            context: Context,
            pwd: String?,
            liveData: MutableLiveData<NetStateResponse<LoginInfo>>
    ) = execute(block = {
        service.login(
                user,
                terminalType,
                context,
                pwd,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 删除用户
     */
    fun deleteUsers(
            ids: Array<String>,
            liveData: MutableLiveData<NetStateResponse<Any>>
    ) = execute(block = {
        service.markNoticesRead(
                ids,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 根据uuid获取Code信息
     */
    fun fetchCode(
            uuid: String,
            liveData: MutableLiveData<NetStateResponse<CreateCodeInfo>>
    ) = execute(block = {
        service.queryQrStatus(
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 获取门店Code信息
     */
    fun fetchShopCode(
            channelFlag: Int,
            loginType: Int,
            shopId: String,
            liveData: MutableLiveData<NetStateResponse<CreateCodeInfo>>
    ) = execute(block = {
        service.createShopLoginCode(
                channelFlag,
                loginType,
                shopId,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 根据uuid获取登录Code信息
     */
    fun fetchLoginCode(
            uuid: String,
            liveData: MutableLiveData<NetStateResponse<CreateCodeInfo>>
    ) = execute(block = {
        service.queryScanQr(
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 获取系统消息
     */
    fun fetchSystemNotice(
            liveData: MutableLiveData<NetStateResponse<SystemNotice>>
    ) = execute(block = {
        service.fetchLatestNotice(
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 获取登录配置
     */
    fun fetchAppLoginConfig(
            tenantId: String,
            businessId: String,
            shopId: String,
            liveData: MutableLiveData<NetStateResponse<AppLoginConfig>>
    ) = execute(block = {
        service.fetchLastFourEntry(
                tenantId,
                businessId,
                shopId,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 根据手机号查询用户
     */
    fun fetchUsersByPhone(
            phone: String?,
            context: Context,
            liveData: MutableLiveData<NetStateResponse<java.util.ArrayList<User>>>
    ) = execute(block = {
        service.queryUsersByPhone(
                phone,
                context,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 获取部门信息
     */
    fun fetchDeptInfo(
            liveData: MutableLiveData<NetStateResponse<DeptRespInfo>>
    ) = execute(block = {
        service.fetchScmDept(
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 获取用户列表
     */
    fun fetchUserList(
            context: Context,
            liveData: MutableLiveData<NetStateResponse<java.util.ArrayList<User>>>
    ) = execute(block = {
        service.fetchPersonsExceptAdmin(
                context,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 查询用户
     */
    fun fetchUser(
            personId: String,
            liveData: MutableLiveData<NetStateResponse<User>>
    ) = execute(block = {
        service.fetchPerson(
                personId,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 获取菜单权限
     */
    fun fetchMenuPermissions(
            id: String?,
            liveData: MutableLiveData<NetStateResponse<java.util.ArrayList<MenuPermission>>>
    ) = execute(block = {
        service.fetchPermissionsByDept(
                id,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 上传设备
     */
    fun uploadDevice(
            deviceInfo: DeviceInfo,
            liveData: MutableLiveData<NetStateResponse<Any>>
    ) = execute(block = {
        service.saveDeviceInfo(
                deviceInfo,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 根据User登录
     */
    fun loginWithUuid(
            user: User?,
            terminalType: Int,
            uuid: String?,
            context: Context,
            liveData: MutableLiveData<NetStateResponse<LoginInfo>>
    ) = execute(block = {
        service.loginTerminalByQr(
                user,
                terminalType,
                uuid,
                context,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

    /**
     * 登出
     */
    fun logout(
            token: String,
            liveData: MutableLiveData<NetStateResponse<Any>>
    ) = execute(block = {
        service.postLogin(
                token,
                ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData = liveData)

}
