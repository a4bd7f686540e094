/*
 * Exposes user, login, terminal, QR code, notice and permission requests to the UI. Each public
 * method forwards its arguments, together with one of the LiveData fields, to a single lazily
 * created UserRepository; the public fields are what observers read. Several methods first go
 * through PermissionUtil.notifyStorageGranted and make the repository call only from its callback.
 * Some fields are shared: loadUserList and markSysNoticeRead both feed usersLiveData, and
 * loadTerminalInfo and loadTerminalState both feed terminalLiveData, so an observer cannot tell
 * which call produced a value.
 */
package com.ph.arch.lib.common.business.repository

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.bean.AppLoginConfig
import com.ph.arch.lib.common.business.bean.CreateCodeInfo
import com.ph.arch.lib.common.business.bean.DeptRespInfo
import com.ph.arch.lib.common.business.bean.DeviceInfo
import com.ph.arch.lib.common.business.bean.LoginInfo
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.SystemNotice
import com.ph.arch.lib.common.business.bean.TerminalInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.utils.PermissionUtil
import java.util.ArrayList

/**
 * 功能介绍：用户相关vm
 */
class UserViewModel : ViewModel() {

    /**
     * One UserRepository per ViewModel, created on the first read of api. Kotlin's default lazy is
     * synchronized, so concurrent first reads still yield one instance.
     */
    private val apiLazy = lazy {
        UserRepository()
    }

    val usersLiveData = MutableLiveData<NetStateResponse<ArrayList<User>>>()

    val terminalLiveData = MutableLiveData<NetStateResponse<TerminalInfo>>()

    val loginLiveData = MutableLiveData<NetStateResponse<LoginInfo>>()

    val menuLiveData = MutableLiveData<NetStateResponse<ArrayList<MenuPermission>>>()

    val deptLiveData = MutableLiveData<NetStateResponse<DeptRespInfo>>()

    val systemNoticeLiveData = MutableLiveData<NetStateResponse<SystemNotice>>()

    val appLoginConfigLiveData = MutableLiveData<NetStateResponse<AppLoginConfig>>()

    /**
     * Private, like deviceSaveLiveData, so values written through loadShopFunctions cannot be
     * observed from outside this class.
     */
    private val postProcessLiveData = MutableLiveData<NetStateResponse<Any>>()

    val createCodeLiveData = MutableLiveData<NetStateResponse<CreateCodeInfo>>()

    val qrStateLiveData = MutableLiveData<NetStateResponse<CreateCodeInfo>>()

    val qrCodeLiveData = MutableLiveData<NetStateResponse<CreateCodeInfo>>()

    val loginResultLiveData = MutableLiveData<NetStateResponse<LoginInfo>>()

    val tokenLiveData = MutableLiveData<NetStateResponse<Any>>()

    private val deviceSaveLiveData = MutableLiveData<NetStateResponse<Any>>()

    val personLiveData = MutableLiveData<NetStateResponse<User>>()

    private val api
        get() = apiLazy.value


    fun loadDepartments() = api.fetchDeptInfo(deptLiveData)

    fun loadUserList(activity: FragmentActivity) {
        // The request runs only inside onCall, so if PermissionUtil never invokes the callback, no
        // user list is requested. The String passed to the callback is not used.
        PermissionUtil.notifyStorageGranted(activity, object : Callback<String> {
            override fun onCall(t: String) {
                api.fetchUserList(activity, usersLiveData)
            }
        })
    }

    fun loadPerson(personId: String) {
        api.fetchUser(personId, personLiveData)
    }

    fun loadFactoryMenus(id: String?) {
        api.fetchMenuPermissions(id, menuLiveData)
    }

    /**
     * 保存设备信息
     */
    fun saveCheatingDevice(deviceInfo: DeviceInfo) {
        api.uploadDevice(deviceInfo, deviceSaveLiveData)
    }

    fun loginScm(user: User?, loginType: Int, uuid: String?, activity: FragmentActivity) {
        PermissionUtil.notifyStorageGranted(activity, object : Callback<String> {
            override fun onCall(t: String) {
                api.loginWithUuid(user, loginType, uuid, activity, loginResultLiveData)
            }
        })
    }

    fun postLoginProcess(token: String) {
        api.logout(token, tokenLiveData)
    }

    fun loadTerminalInfo(tenantId: String?, businessId: String?, type: Int, activity: FragmentActivity) {
        PermissionUtil.notifyStorageGranted(activity, object : Callback<String> {
            override fun onCall(t: String) {
                api.login(tenantId, businessId, type, activity, terminalLiveData)
            }
        })
    }

    /**
     * Makes the same repository call with the same LiveData as loadTerminalInfo, but at once,
     * without the PermissionUtil callback step.
     */
    fun loadTerminalState(tenantId: String?, businessId: String?, type: Int, activity: FragmentActivity) {
        api.login(tenantId, businessId, type, activity, terminalLiveData)
    }


    /**
     * user and uuid default to null, so a call such as loadUserSelect(type = 1, activity = a)
     * passes null for both to loginByUser.
     */
    fun loadUserSelect(
        user: User? = null,
        type: Int,
        activity: FragmentActivity,
        uuid: String? = null
    ) {
        PermissionUtil.notifyStorageGranted(activity, object : Callback<String> {
            override fun onCall(t: String) {
                api.loginByUser(user, type, activity, uuid, loginLiveData)
            }
        })
    }

    /**
     * Forwards ids to api.deleteUsers, with postProcessLiveData as the target.
     */
    fun loadShopFunctions(ids: Array<String>) {
        api.deleteUsers(ids, postProcessLiveData)
    }

    fun queryQrState(uuid: String) {
        api.fetchCode(uuid, qrStateLiveData)
    }

    fun generateQrCode(type: Int, mode: Int, shopId: String) {
        api.fetchShopCode(type, mode, shopId, createCodeLiveData)
    }

    /**
     * Both this method and queryQrState take a uuid, but they call different repository methods
     * and write to separate fields, qrCodeLiveData here and qrStateLiveData there.
     */
    fun queryTerminalQrState(uuid: String) {
        api.fetchLoginCode(uuid, qrCodeLiveData)
    }

    fun loadSystemNotice() {
        api.fetchSystemNotice(systemNoticeLiveData)
    }

    fun loadAppLoginConfig(tenantId: String, businessId: String, shopId: String) {
        api.fetchAppLoginConfig(tenantId, businessId, shopId, appLoginConfigLiveData)
    }

    /**
     * The nullable phone is passed unchanged to api.fetchUsersByPhone once the permission callback
     * fires.
     */
    fun markSysNoticeRead(phone: String?, activity: FragmentActivity) {
        PermissionUtil.notifyStorageGranted(activity, object : Callback<String> {
            override fun onCall(t: String) {
                api.fetchUsersByPhone(phone, activity, usersLiveData)
            }
        })
    }
}
