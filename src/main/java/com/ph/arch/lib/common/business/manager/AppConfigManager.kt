/*
 * Loads app configuration through AppRepository and stores each result in a shared AppConfig field
 * that other code reads later. configure chains two requests: it fetches the factory config,
 * stores it, then loads menu permissions either by role or for the factory, and that second step
 * reports "success" or "error" to the caller's Callback. loadAppApolloConfig, loadMaxCountConfig
 * and loadNewFunctionConfig run independently and feed the apollo config, the QPS limiter and the
 * new-function list. The activity is used only to show error toasts. Every onFilter body is empty,
 * so a filtered response changes nothing and calls no callback.
 */
package com.ph.arch.lib.common.business.manager

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.ph.arch.lib.base.utils.Callback
import app.device.id.AppLogger
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.AppApolloConfig
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.NewFunctionConfig
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.repository.AppRepository
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.http.bean.AppApolloMaxCount
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import f.h.net.error.ApiErrorType
import app.throttle.QpsLimiter
import app.toast.ToastHelper
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 *app基础配置
 * [configure]
 * [loadAppApolloConfig]
 * [loadMaxCountConfig] 限流的阈值
 * [loadFactoryPermission]
 * [loadNewFunctionConfig] 版本更新记录
 * [loadPermissionByRole] 分配角色权限
 *<p>
 * @param activity 当前页面实例对象
 * </p>
 */
class AppConfigManager(activity: Activity) {
    private val tag = "AppConfigManager"
    /**
     * Held weakly so a pending request does not keep the activity alive; each toast runs only if
     * get() still returns it, otherwise the message is dropped.
     */
    val activityRef = WeakReference(activity)
    private val repository: AppRepository = AppRepository()


    /**
     * 配置app限制条件
     * @param callBack 执行完回调
     */
    fun configure(callBack: Callback<String>) {
        AppLogger.log(tag, "configure")
        Logger.logMessage(tag, "configure")
        // On success the caller's callback is not called here; it is passed on and called by
        // whichever permission loader is chosen below.
        repository.fetchFactoryConfig(object : ResponseCallback<FactoryConfigData> {
            override fun onError(error: BaseResponse<FactoryConfigData>) {
                AppLogger.log(tag, "queryFactoryRule onError")
                Logger.logMessage(tag, "queryFactoryRule onError")
                callBack.onCall("error")
                // Errors with the CUSTOMER_ERROR code get no toast, but the caller has already
                // received "error".
                if (error.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                    activityRef.get()?.let { ToastHelper.showNormal(it, error.errorMsg) }
                }
            }

            override fun onSucess(result: BaseResponse<FactoryConfigData>) {
                AppLogger.log(tag, "cacheFactoryRule success:" + AppConfig.factoryConfig.isControlByRole)
                Logger.logMessage(tag, "queryFactoryRule onSuccess")
                // A null payload becomes a default FactoryConfigData, so the isControlByRole read
                // on the next line never sees null.
                AppConfig.factoryConfig = result.data ?: FactoryConfigData()
                if (AppConfig.factoryConfig.isControlByRole) {//判断权限规则是否依靠角色管理
                    // In role mode permissions are fetched per department; otherwise the
                    // factory-wide list is loaded.
                    loadPermissionByRole(callBack)
                } else {
                    loadFactoryPermission(callBack)
                }

            }

            override fun onFilter(filter: BaseResponse<FactoryConfigData>) {
            }
        })
    }

    /**
     * 设置门店限制条件
     */
    fun loadAppApolloConfig(model: String, callBack: Callback<Boolean>? = null) {
        repository.queryAppApolloConfig(model, object : ResponseCallback<AppApolloConfig> {
            override fun onError(error: BaseResponse<AppApolloConfig>) {
                AppLogger.log("queryAppApolloConfig", "queryAppApolloConfig onError")
                Logger.logMessage(tag, "queryAppApolloConfig onError")
                // Cleared on failure so readers see no config instead of a stale one; the optional
                // callback then gets false.
                AppConfig.apolloConfig = null
                callBack?.onCall(false)
            }

            override fun onSucess(result: BaseResponse<AppApolloConfig>) {
                AppLogger.log("queryAppApolloConfig", "queryAppApolloConfig success:")
                Logger.logMessage(tag, "queryAppApolloConfig onSuccess")
                // Stored as received, possibly null, and the callback still gets true, so true
                // means the request succeeded, not that a config exists.
                AppConfig.apolloConfig = result.data
                callBack?.onCall(true)
            }

            override fun onFilter(filter: BaseResponse<AppApolloConfig>) {
            }
        })
    }

    /**
     * 获取请求阈值
     */
    fun loadMaxCountConfig(model: String) {
        // Thresholds come from queryAppVersion with the same model string; nothing is returned,
        // the limiter is updated as a side effect.
        repository.queryAppVersion(model, object : ResponseCallback<AppApolloMaxCount> {
            override fun onError(error: BaseResponse<AppApolloMaxCount>) {
                AppLogger.log("queryAppApolloMesConfig", "queryAppApolloConfig onError")
                Logger.logMessage(tag, "queryAppApolloMesConfig onError")
                // The QPS limiter keeps whatever it held before.
            }

            override fun onSucess(result: BaseResponse<AppApolloMaxCount>) {
                AppLogger.log("queryAppApolloMesConfig", "queryAppApolloConfig success:")
                try {
                    // A null payload is replaced by a default AppApolloMaxCount, and any exception
                    // from applying it is caught and only logged, so it cannot escape the response
                    // callback.
                    QpsLimiter.applyApolloConfig(result.data ?: AppApolloMaxCount())
                } catch (e: Exception) {
                    Logger.logMessage(tag, "queryAppApolloMesConfig QPSLimitManager:${e.message}")
                }
                Logger.logMessage(tag, "queryAppApolloMesConfig onSuccess")

            }

            override fun onFilter(filter: BaseResponse<AppApolloMaxCount>) {
            }
        })
    }

    /**
     * 获取app的权限配置并进行缓存
     * @param callBack 执行完回调
     */
    fun loadFactoryPermission(callBack: Callback<String>) {
        AppLogger.log(tag, "queryFactoryPermission")
        Logger.logMessage(tag, "queryFactoryPermission")
        repository.fetchFactoryPermission(object : ResponseCallback<ArrayList<MenuPermission>> {
            override fun onError(error: BaseResponse<ArrayList<MenuPermission>>) {
                AppLogger.log(tag, "queryFactoryPermission onError")
                Logger.logMessage(tag, "queryFactoryPermission onError")
                // Unlike loadPermissionByRole, a failure here leaves AppConfig.menuPermissions
                // untouched, so an earlier permission list stays in place.
                callBack.onCall("error")
                if (error.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                    activityRef.get()?.let { ToastHelper.showNormal(it, error.errorMsg) }
                }
            }

            override fun onSucess(result: BaseResponse<ArrayList<MenuPermission>>) {
                AppLogger.log(tag, "queryFactoryPermission success")
                Logger.logMessage(tag, "queryFactoryPermission onSucess")
                // Stored as received, so a success without data sets menuPermissions to null
                // before the caller hears "success".
                AppConfig.menuPermissions = result.data
                callBack.onCall("success")
            }

            override fun onFilter(filter: BaseResponse<ArrayList<MenuPermission>>) {
            }
        })
    }

    /**
     * 获取apollo的版本更新记录
     */
    fun loadNewFunctionConfig() {

        //获取apollo的版本更新记录
        repository.fetchShopFunctions(object : ResponseCallback<ArrayList<NewFunctionConfig>> {
            override fun onError(error: BaseResponse<ArrayList<NewFunctionConfig>>) {
                // Any failure clears the list to null.
                AppConfig.newFunctions = null
            }

            override fun onSucess(result: BaseResponse<ArrayList<NewFunctionConfig>>) {
                // Replaced only when data is non-null; a success without data keeps whatever list
                // was there before.
                result.data?.also { AppConfig.newFunctions = it }

            }

            override fun onFilter(filter: BaseResponse<ArrayList<NewFunctionConfig>>) {
            }
        })
    }

    /**
     * 动态分配权限
     * @param callBack 执行完回调
     */
    fun loadPermissionByRole(callBack: Callback<String>) {
        AppLogger.log(tag, "queryUserPermissionByRole")
        Logger.logMessage(tag, "queryUserPermissionByRole")
        // The department id is resolved only when isEnableDataRole is set: first from the
        // in-memory user, then from the user object cached under "login_user_info".
        var deptId: String?
        if(AppConfig.factoryConfig.isEnableDataRole){
            deptId = AppConfig.user?.currentDept?.deptId
            if(TextUtils.isEmpty(deptId)){
                //再取本地缓存的登录用户信息
                val user = AppShareUtil.getInstance().getObject("login_user_info", User::class.java)
                deptId = user?.currentDept?.deptId
                // If both sources are empty, the cached user is serialized and sent to
                // SentryManager, with any exception swallowed, and the request still goes out with
                // that empty or null id.
                if(TextUtils.isEmpty(deptId)){
                    try {
                        SentryManager.logInfo(
                            "queryUserPermissionByRole 用户存储异常：${Gson().toJson(user)}",
                            null
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }else{
            // With data roles off, the request is made with a null department id.
            deptId=null
        }
        val callBackTmp = object : ResponseCallback<ArrayList<MenuPermission>> {
            override fun onError(error: BaseResponse<ArrayList<MenuPermission>>) {
                AppLogger.log("AppConfigManager", "queryUserPermission onError")
                Logger.logMessage(tag, "queryUserPermission onError")
                callBack.onCall("error")
                // For CUSTOMER_ERROR the earlier permissions are kept and no toast is shown; any
                // other error clears menuPermissions, after the caller has already been told
                // "error".
                if (error.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                    activityRef.get()?.let { ToastHelper.showNormal(it, error.errorMsg) }
                    AppConfig.menuPermissions = null
                }
            }

            override fun onSucess(result: BaseResponse<ArrayList<MenuPermission>>) {
                AppLogger.log("AppConfigManager", "queryUserPermission success")
                Logger.logMessage(tag, "queryUserPermission success")
                // As on the factory path, the payload is stored as is, even when null, then
                // "success" is reported.
                AppConfig.menuPermissions = result.data
                callBack.onCall("success")
            }

            override fun onFilter(filter: BaseResponse<ArrayList<MenuPermission>>) {
            }
        }
        // Success and error both go through callBackTmp, so the caller hears once per unfiltered
        // response.
        repository.fetchPermissionsByDept(deptId, callBackTmp)

    }
}
