/*
 * Builds JSON request bodies for terminal activation, login, QR codes, notices, permissions,
 * persons and device reports, and hands each UserApi call together with the caller's
 * ResponseCallback to the inherited request helper. Five methods (activation, both logins and the
 * two person lists) first read the device ID and stop with a toast when it is empty; only then do
 * they start from UuidUtil.getDeviceInfo's JSON and add their own keys. Both login methods also
 * add the route MAC and, when AppConfig holds a location, latitude and longitude. The only state
 * is the lazily created UserApi that every method shares.
 */
package com.ph.arch.lib.common.business.repository

import android.content.Context
import android.text.TextUtils
import app.device.id.AppLogger
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.AppApolloConfig
import com.ph.arch.lib.common.business.bean.AppLoginConfig
import com.ph.arch.lib.common.business.bean.CreateCodeInfo
import com.ph.arch.lib.common.business.bean.DeptRespInfo
import com.ph.arch.lib.common.business.bean.DeviceInfo
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.bean.LoginInfo
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.NewFunctionConfig
import com.ph.arch.lib.common.business.bean.SystemNotice
import com.ph.arch.lib.common.business.bean.TerminalInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.utils.TerminalUtil
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.http.bean.AppApolloMaxCount
import com.ph.arch.lib.http.response.ResponseCallback
import app.toast.ToastHelper
import app.throttle.JsonBodyFactory
import app.throttle.JsonObjectBodyFactory
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Apart from userApi the class keeps no state between calls, so the methods can be called in any
 * order.
 */
class AppRepository : BaseRepository() {

    /**
     * Created from the default Retrofit on the first method call rather than when the repository
     * is constructed.
     */
    private val userApi: UserApi by lazy {
        RetrofitConfig.getDefaultRetrofit().create(UserApi::class.java)
    }

    fun activateTerminal(
        factoryCode: String?,
        activatePwd: String?,
        terminalType: Int,
        context: Context,
        resultCallBack: ResponseCallback<TerminalInfo>
    ) {
        val terminalId = TerminalUtil.getDeviceId(context)
        // On an empty device ID the method returns before any request, so resultCallBack is never
        // invoked and the caller only sees the toast.
        if (TextUtils.isEmpty(terminalId)) {
            ToastHelper.showNormal(context, "设备ID为空，请联系管理员")
            return
        }
        // The ID is only logged here; the body below does not put terminalId itself, it relies on
        // whatever getDeviceInfo includes.
        AppLogger.log("UserRemote", "terminalId:" + terminalId)

        // JSONObject.put returns the same object, so the chain adds keys to the device-info JSON;
        // a null value removes the key, e.g. a null activatePwd sends no activationCode at all.
        val jsonObject = UuidUtil.getDeviceInfo(context).put("activationCode", activatePwd)
            .put("factoryAccount", factoryCode).put("terminalType", terminalType)
        request(
            userApi.checkScmLogin(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    fun queryAppApolloConfig(
        model: String, resultCallBack: ResponseCallback<AppApolloConfig>
    ) {
        request(userApi.getAppApolloConfig(model), resultCallBack)
    }

    fun login(
        userInfo: User?,
        terminalType: Int,
        context: Context,
        hasVoicePrint: String?,
        resultCallBack: ResponseCallback<LoginInfo>
    ) {
        val terminalId = TerminalUtil.getDeviceId(context)
        // Same empty device ID guard as activateTerminal: the callback is not called on this path.
        if (TextUtils.isEmpty(terminalId)) {
            ToastHelper.showNormal(context, "设备ID为空，请联系管理员")
            return
        }
        // With a null userInfo both personId and accountNo are left out; hasVoicePrint is sent
        // under the key password, and a null one drops that key.
        val jsonObject = UuidUtil.getDeviceInfo(context).put("personId", userInfo?.id)
            .put("accountNo", userInfo?.phoneNo).put("terminalType", terminalType)
            .put("password", hasVoicePrint)
            .put("routeMacAddress", TerminalUtil.getRouteMac(context))
        val config = AppConfig
        // Coordinates are added only when a location is set; otherwise the body has no latitude or
        // longitude keys.
        if (config.location != null) {
            jsonObject.put("latitude", config.location?.latitude)
            jsonObject.put("longitude", config.location?.longitude)
        }
        // The environment decides which login endpoint is used
        if (TerminalUtil.isHangguoDevice(config.customerBaseUrl?.envName)) {
            request(
                userApi.purchaseScmLogin(JsonObjectBodyFactory.toRequestBody(jsonObject)),
                resultCallBack
            )
        } else {
            request(
                userApi.scmLogin(JsonObjectBodyFactory.toRequestBody(jsonObject)),
                resultCallBack
            )
        }
    }

    /**
     * Ids keep their array order in the JSON array; an empty array still sends an empty ids list.
     */
    fun markNoticesRead(ids: Array<String>, resultCallBack: ResponseCallback<Any>) {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        for (id in ids) {
            jsonArray.put(id)
        }
        jsonObject.put("ids", jsonArray)
        // The type is fixed, so this call only marks notice entries and cannot be reused for other
        // kinds.
        jsonObject.put("type", "NOTICE")
        request(
            userApi.markSysNoticeRead(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    fun queryAppVersion(
        model: String, resultCallBack: ResponseCallback<AppApolloMaxCount>
    ) {
        request(userApi.getAppVersion(model), resultCallBack)
    }

    fun queryQrStatus(uuid: String, resultCallBack: ResponseCallback<CreateCodeInfo>) {
        val jsonObject = JSONObject()
        jsonObject.put("uuid", uuid)
        request(
            userApi.queryQrState(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    /**
     * Parameter names differ from the wire keys: type goes out as channelFlag and bizType as
     * loginType.
     */
    fun createShopLoginCode(
        type: Int, bizType: Int, shopId: String, resultCallBack: ResponseCallback<CreateCodeInfo>
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("channelFlag", type)
        jsonObject.put("loginType", bizType)
        jsonObject.put("shopId", shopId)
        request(
            userApi.genQrInfo(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    /**
     * No parameters are needed, so an empty body from JsonBodyFactory is sent.
     */
    fun fetchFactoryPermission(resultCallBack: ResponseCallback<ArrayList<MenuPermission>>) {
        request(
            userApi.queryFactoryPermission(JsonBodyFactory.emptyRequestBody()),
            resultCallBack
        )
    }

    fun fetchFactoryConfig(resultCallBack: ResponseCallback<FactoryConfigData>) {
        request(
            userApi.queryFactoryConfig(JsonBodyFactory.emptyRequestBody()), resultCallBack
        )
    }

    /**
     * Same body shape as queryQrStatus, a single uuid key, but posted to the scan-state endpoint
     * instead.
     */
    fun queryScanQr(uuid: String, resultCallBack: ResponseCallback<CreateCodeInfo>) {
        val jsonObject = JSONObject()
        jsonObject.put("uuid", uuid)
        request(
            userApi.queryScanQrState(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    fun fetchLatestNotice(resultCallBack: ResponseCallback<SystemNotice>) {
        // Unlike the other parameterless calls, this one converts an empty JSONObject instead of
        // using JsonBodyFactory.emptyRequestBody.
        val jsonObject = JSONObject()
        request(
            userApi.queryLastSysNotice(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    /**
     * All three IDs are required non-null strings and are put as given, so an empty string is sent
     * as is.
     */
    fun fetchLastFourEntry(
        tenantId: String, businessId: String, shopId: String,
        resultCallBack: ResponseCallback<AppLoginConfig>
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("tenantId", tenantId)
        jsonObject.put("businessId", businessId)
        jsonObject.put("shopId", shopId)
        request(
            userApi.queryLastFourEntry(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    fun fetchShopFunctions(resultCallBack: ResponseCallback<ArrayList<NewFunctionConfig>>) {
        // This endpoint takes no body argument at all.
        request(userApi.queryShopFunction(), resultCallBack)
    }

    fun queryUsersByPhone(
        phoneNo: String?, context: Context, resultCallBack: ResponseCallback<ArrayList<User>>
    ) {
        val terminalId = TerminalUtil.getDeviceId(context)
        // Same empty device ID guard; the list callback is not called when the ID is missing.
        if (TextUtils.isEmpty(terminalId)) {
            ToastHelper.showNormal(context, "设备ID为空，请联系管理员")
            return
        }
        // A null phoneNo removes the phone key, leaving only the device-info fields.
        val jsonObject = UuidUtil.getDeviceInfo(context).put("phone", phoneNo)
        request(
            userApi.queryPersonByPhoneNo(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    fun fetchScmDept(resultCallBack: ResponseCallback<DeptRespInfo>) {
        request(
            userApi.queryScmPersonDept(JsonBodyFactory.emptyRequestBody()), resultCallBack
        )
    }

    fun fetchPersonsExceptAdmin(
        context: Context, resultCallBack: ResponseCallback<ArrayList<User>>
    ) {
        val terminalId = TerminalUtil.getDeviceId(context)
        // Same guard as above before the device-info body is built.
        if (TextUtils.isEmpty(terminalId)) {
            ToastHelper.showNormal(context, "设备ID为空，请联系管理员")
            return
        }
        // The body is the device-info JSON unchanged; no filter keys are added.
        val jsonObject = UuidUtil.getDeviceInfo(context)
        request(
            userApi.queryPersonExceptAdmin(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    fun fetchPerson(personId: String, resultCallBack: ResponseCallback<User>) {
        val jsonObject = JSONObject()
        jsonObject.put("id", personId)
        // Posts a single id key holding personId to selectPerson.
        request(
            userApi.selectPerson(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    fun fetchPermissionsByDept(
        deptId: String?, resultCallBack: ResponseCallback<ArrayList<MenuPermission>>
    ) {
        val jsonObject = JSONObject()
        // A null deptId is sent as an empty string, so the id key is always present.
        jsonObject.put("id", deptId ?: "")
        request(
            userApi.queryUserPermissionByDept(
                JsonObjectBodyFactory.toRequestBody(
                    jsonObject
                )
            ), resultCallBack
        )
    }

    fun saveDeviceInfo(deviceInfo: DeviceInfo, resultCallBack: ResponseCallback<Any>) {
        // Fields are copied one by one, so a field added to DeviceInfo is not sent unless it is
        // put here too; null-valued fields are dropped by put.
        val jsonObject = JSONObject()
        jsonObject.put("productType", deviceInfo.productType)
        jsonObject.put("version", deviceInfo.version)
        jsonObject.put("channel", deviceInfo.channel)
        jsonObject.put("event", deviceInfo.event)
        jsonObject.put("newDeviceId", deviceInfo.newDeviceId)
        jsonObject.put("deviceType", deviceInfo.deviceType)
        jsonObject.put("deviceName", deviceInfo.deviceName)
        jsonObject.put("operationSystem", deviceInfo.operationSystem)
        jsonObject.put("systemVersion", deviceInfo.systemVersion)
        jsonObject.put("deviceBrand", deviceInfo.deviceBrand)
        jsonObject.put("deviceModel", deviceInfo.deviceModel)
        jsonObject.put("network", deviceInfo.network)
        jsonObject.put("screenSize", deviceInfo.screenSize)
        jsonObject.put("dpi", deviceInfo.dpi)
        jsonObject.put("hasSim", deviceInfo.hasSim)
        jsonObject.put("isTv", deviceInfo.isTv)
        jsonObject.put("isPad", deviceInfo.isPad)
        jsonObject.put("isSimulator", deviceInfo.isSimulator)
        jsonObject.put("isRoot", deviceInfo.isRoot)
        request(
            userApi.saveCheatingDevice(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    fun loginTerminalByQr(
        userInfo: User?, loginType: Int, qrUuid: String?,
        context: Context, resultCallBack: ResponseCallback<LoginInfo>
    ) {
        val terminalId = TerminalUtil.getDeviceId(context)
        // Same empty device ID guard as login; no request and no callback on this path.
        if (TextUtils.isEmpty(terminalId)) {
            ToastHelper.showNormal(context, "设备ID为空，请联系管理员")
            return
        }
        // loginType is sent under terminalType, and qrUuid takes the place of the password key
        // used by login.
        val jsonObject = UuidUtil.getDeviceInfo(context).put("personId", userInfo?.id)
            .put("accountNo", userInfo?.phoneNo).put("terminalType", loginType)
            .put("qrUuid", qrUuid)
            .put("routeMacAddress", TerminalUtil.getRouteMac(context))
        val config = AppConfig
        // Same optional coordinates rule as login.
        if (config.location != null) {
            jsonObject.put("latitude", config.location?.latitude)
            jsonObject.put("longitude", config.location?.longitude)
        }
        // Always uses terminalQrLogin; there is no environment switch here as there is in login.
        request(
            userApi.terminalQrLogin(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }

    /**
     * The token is sent under the key tokenId.
     */
    fun postLogin(token: String, resultCallBack: ResponseCallback<Any>) {
        val jsonObject = JSONObject()
        jsonObject.put("tokenId", token)
        request(
            userApi.loginPostProcess(JsonObjectBodyFactory.toRequestBody(jsonObject)),
            resultCallBack
        )
    }
}
