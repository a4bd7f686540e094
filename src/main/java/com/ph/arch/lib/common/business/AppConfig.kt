/*
 * Keeps process-wide session and configuration state in a singleton that other code reads and
 * writes directly. Apart from the atomic request counter, none of it is synchronized. Setting
 * baseUrl also caches the URL's parsed path segments. The permission checks read menuPermissions,
 * newFunctions and factoryConfig, so their answers mean something only once those fields are
 * filled. Until then the checks return false, except hasOperationPermission, which returns true
 * whenever role control is off.
 */
package com.ph.arch.lib.common.business

import com.ph.arch.lib.common.business.bean.AppApolloConfig
import com.ph.arch.lib.common.business.bean.CustomerBaseUrlInfo
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.NewFunctionConfig
import com.ph.arch.lib.common.business.bean.PHLocation
import com.ph.arch.lib.common.business.bean.PhoneInfo
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.bean.ShopInfoBean
import com.ph.arch.lib.common.business.bean.ShopKindInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.http.bean.AppApolloMaxCount
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.concurrent.atomic.AtomicLong

object AppConfig  {

    private val pathSegments: ArrayList<String> = arrayListOf()
    var token: String = ""
    var baseUrl: String = ""
        set(value) {
            field = value
            // A string okhttp cannot parse as an http or https URL gives null here, so the !!
            // below throws and the cached segments stay cleared.
            val httpUrl = value.toHttpUrlOrNull()
            pathSegments.clear()
            pathSegments.addAll(httpUrl!!.pathSegments)
        }
    var customerBaseUrl: CustomerBaseUrlInfo? = null
    var factoryConfig: FactoryConfigData = FactoryConfigData()
    var channel: String = ""
    var location: PHLocation? = null
    var apolloConfig: AppApolloConfig? = null
    var phoneInfo: PhoneInfo = PhoneInfo()
    var apolloMaxCount: AppApolloMaxCount = AppApolloMaxCount()
    var appKey: String = ""
    /** Token of the HG basic-information service, as the "accessToken=..." query its file addresses take. */
    var accessToken: String = ""
    var cookie: String = ""
    var prefix: String = ""

    /**
     * Atomic, unlike the other fields, so concurrent callers can take distinct values from it.
     */
    var requestCounter = AtomicLong(0L)
    var shopKindInfo: ShopKindInfo = ShopKindInfo()
    var isReady = false

    /** True while recorded user actions are being replayed (the tracker then keeps their event ids). */
    var isReplaying = false


    /**
     * 灰度功能集合
     */
    var newFunctions: ArrayList<NewFunctionConfig>? = null

    /**
     * 菜单权限
     */
    var menuPermissions: ArrayList<MenuPermission>? = null

    var processInfo: ProcessInfo? = null


    var shopInfo: ShopInfoBean? = null


    var user: User? = null

    val isLoggedIn: Boolean = false

    /**
     * Scans in list order and returns the first entry whose serviceCode matches; null when the
     * list is null, empty or has no match.
     */
    private fun findMenuPermission(serviceCode: String): MenuPermission? {
        if (menuPermissions == null || menuPermissions!!.size == 0) {
            return null
        }
        val size = menuPermissions!!.size
        for (i in 0 until size) {
            if (serviceCode == menuPermissions!![i].serviceCode) {
                return menuPermissions!![i]
            }
        }
        return null
    }

    /**
     * 判断权限功能是否灰度展示
     */
    fun isGreyFunction(code: String): Boolean {
        // A null list means no grey functions; otherwise any entry with a matching code is enough.
        if (newFunctions == null) return false
        val list =
            newFunctions!!.filter { it.greyFunctionCode == code }
        return list.isNotEmpty()
    }

    /**
     * 判断是否有权限使用该功能
     */
    fun isServiceEnabled(code: String): Boolean {
        if (menuPermissions == null || menuPermissions!!.size == 0) {
            return false
        }
        // Only the first entry with the code counts, and it must hold exactly "1"; an unknown code
        // gives null, which is not "1", so false.
        return menuPermissions!!.firstOrNull { it.serviceCode == code }?.enableService == "1"
    }

    /**
     * 判断是否有操作权限
     */
    fun hasOperationPermission(serviceCode: String, operateCode: String): Boolean {
        // Without role control every operation is allowed, and no permission data is consulted.
        if (!factoryConfig.isControlByRole) {
            return true
        }
        Logger.logMessage(
            "BusinessConfig",
            "hasOperationPermission:$serviceCode--$operateCode"
        )
        val menuPermission: MenuPermission? = findMenuPermission(serviceCode)
        Logger.logMessage(
            "BusinessConfig",
            "menuPermission:" + menuPermission?.serviceName + "--" + menuPermission?.list?.size
        )
        // The comparison with false is true both when the list is null and when it is empty, so
        // either case denies.
        if (menuPermission?.list == null || menuPermission.list?.isEmpty() != false) {
            return false
        }
        val size = menuPermission.list!!.size
        for (i in 0 until size) {
            Logger.logMessage(
                "BusinessConfig",
                "operateName:" + menuPermission.list!![i].operateName + "--" + menuPermission.list!![i].allowUse
            )
            // The first operation with a matching code decides; later duplicates are never
            // checked.
            if (operateCode == menuPermission.list!![i].operateCode) {
                return menuPermission.list!![i].isEnabled()
            }
        }
        return false
    }

}
