/*
 * Application class that sets up the app's libraries at startup and supplies the base
 * application's hooks for base URL, channel, interceptors, log parameters and server error codes.
 * onCreate sets the app key before the superclass runs. It then registers the pages in
 * noUpdateActivityNames with page tracking, update checks and push logging, and initialises
 * printing, hotfix, logging, offline packages, point tracking and MMKV. The PairMatcher from
 * getCacheProvider handles server error codes, and several branches call activateTerminal.
 * activateTerminal posts device info, stores the returned terminal data and routes to
 * verification. VersionCheckCallback compares the tracked version with versionInfo to start update
 * checks or re-activation.
 */
package com.ph.integrated

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.getkeepsafe.relinker.ReLinker
import com.lzy.arch.yupgrade.ActivityTracker
import com.lzy.arch.yupgrade.DebugLogger
import com.meituan.android.walle.WalleChannelReader
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.AppInitializer
import app.device.id.AppLogger
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.PHBaseApplication
import com.ph.arch.lib.common.business.bean.TerminalInfo
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.repository.UserApi
import com.ph.arch.lib.common.business.session.BuildChannel
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.PageTracker
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.arch.lib.common.business.utils.TerminalUtil
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.VersionUtil
import com.ph.arch.lib.common.business.utils.log.LoganParamsProvider
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.common.business.utils.log.PHLoganParams
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.logan.cache.LogFileManager
import com.ph.arch.lib.offline.web.PackageManager
import com.ph.arch.lib.sophix.SophixHotfixUpdater
import com.ph.integrated.lib_printer.printer.PrinterManager
import com.ph.integrated.startup.HeaderInterceptor
import com.ph.integrated.startup.TerminalLogger
import com.ph.integrated.ui.SwitchUrlActivity
import com.ph.integrated.ui.choose.ChooseMembersActivity
import com.ph.integrated.ui.choose.LoginByAccountActivity
import com.ph.integrated.ui.choose.LoginMiddleStatusActivity
import com.ph.integrated.ui.choose.VerificationActivity
import com.ph.integrated.ui.error.PublishingActivity
import com.ph.integrated.ui.splash.SplashActivity
import com.ph.lib.business.utils.ImageFileUtil
import com.ph.main.ui.process.ChooseProcessActivity
import com.ph.maintenance.bean.MaintenanceStatusInfo
import com.gartedor.lib.tracker.point.TrackerPointManager
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.gartedor.lib.tracker.point.net.TraceIdInterceptor
import com.fennomex.lib.trace.TraceLog
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import app.res.ids.AppUpdateModule
import app.res.ids.CheckUpdateVersionManager
import app.update.ResultCallback
import app.update.UpdateConfig
import app.toast.ToastHelper
import app.toast.ToastManager
import app.toast.ToastRegistry
import app.callback.PairListener
import app.callback.PairMatcher
import app.throttle.JsonObjectBodyFactory
import f.h.net.retrofit.RetrofitConfig
import app.maintenance.check.MaintenanceListener
import app.maintenance.check.MaintenanceChecker
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor

class MainApplication : PHBaseApplication(), LoganParamsProvider {

    companion object {

        /**
         * Lives in the companion, so it is shared across instances and initMmkv does its work at
         * most once while the class stays loaded.
         */
        private var mmkvInited = false
        /**
         * Assigned during onCreate; getApplication returns null until then.
         */
        private var application: Application? = null

        fun getApplication(): Application? {
            return application
        }
    }

    /**
     * Splash, URL-switch and login pages. They are added to BaseApplication.pageNames and to the
     * PageTracker ignore list, and in initHotfix to the ignore lists of AppUpdateModule, PushUtil
     * and CheckUpdateVersionManager.
     */
    private val noUpdateActivityNames = arrayListOf(
        SplashActivity::class.java.name,
        SwitchUrlActivity::class.java.name,
        LoginByAccountActivity::class.java.name,
        ChooseMembersActivity::class.java.name,
        VerificationActivity::class.java.name,
        LoginMiddleStatusActivity::class.java.name,
    )

    override fun onCreate() {
        // 写入固定值
        AppConfig.appKey = "ABCDEFGHABCDEFGH7"

        // appKey is assigned before super.onCreate(), so it is already set for whatever the
        // superclass does during its own onCreate.
        super.onCreate()

        val map = HashMap<String, Any>()
        map.put("SET_SENDREQUEST_AND_UPLOAD", "false")
        // Passes the settings map to the TBS web SDK before anything else uses it; the value is
        // the string "false", not a Boolean.
        QbSdk.initTbsSettings(map)

        // The same version literal is used for the tracker app name and both handleHotfix calls,
        // so all four must change together.
        BuildChannel.channel = "2.31.0.0"
        TerminalLogger.logTerminalInfo(null)
        BaseApplication.pageNames.addAll(noUpdateActivityNames)
        // ChooseProcessActivity joins pageNames and the CheckUpdateVersionManager ignore list, but
        // not PageTracker's or PushUtil's lists.
        BaseApplication.pageNames.add(ChooseProcessActivity::class.java.name)
        application = this
        // 推送
        PushUtil.initCloudChannel(this)

        // 打印机初始化
        PrinterManager.getInstance().init(this)

        ActivityTracker.instance.register(this)

        disableDebugFlags()

        initHotfix()

        UpdateConfig.getInstance().init(this, AppConfig.prefix)

        // Keeps width as the larger side: a 800x1280 pair becomes 1280x800.
        if (AppInitializer.screenWidth < AppInitializer.screenHeight) {
            val temp = AppInitializer.screenWidth
            AppInitializer.screenWidth = AppInitializer.screenHeight
            AppInitializer.screenHeight = temp
        }

        initLoggingPages()

        // Passing this as the LoganParamsProvider lets Logger pull per-user fields from
        // getLogParams.
        Logger.initialize(this, VersionUtil.getVersionWithBuild(this), this, false)

        val manager = PackageManager.getInstance()
        manager.init(this, RetrofitConfig.getBaseUrl())

        val trackerManager = TrackerPointManager
        trackerManager.initApplication(this)
        trackerManager.setAppName("pad", "2.31.0.0")

        // Runs after Logger setup; inside it LogFileManager.initMmkv is called only after
        // MMKV.initialize.
        initMmkv()

        ReplayLogSvc.getInstance().init(this)

        ImageFileUtil.saveDrawable(this, R.drawable.business_fail, "fail_img.png")
    }

    /**
     * Builds a new VersionCheckCallback on every call.
     */
    override fun getEventHandler(): PairListener {
        return VersionCheckCallback()
    }




    override fun registerPageStrategies() {
        ToastRegistry.setProvider(ToastManager())
    }

    fun isLogSwitchOn(): Boolean {
        return AppShareUtil.getInstance().getBoolean("log.switch")
    }

    override val product: String
        get() = "22"

    override val baseUrl: String
        get() {
        // Read from AppShareUtil on each access, so a newly stored URL applies to later reads,
        // while initHotfix keeps the value it read at startup.
        val baseUrl = AppShareUtil.getInstance().getStringOr("save_data_base_url", "https://scm.vendor.example/")
        return baseUrl
    }

    fun getRetryCount(): Int {
        return 5
    }

    override fun isDebugBuild(): Boolean {
        return false
    }

    /**
     * Returns a fresh matcher per call. matches returns true when a listed code was handled here.
     * Every other code is reported, logged and passed to a throttled maintenance check, and
     * matches returns false.
     */
    override fun getCacheProvider(): PairMatcher? {
        return object : PairMatcher {
            override fun matches(code: String, value: String): Boolean {
                // Clears login data with no toast and no navigation.
                if (code == "320007") {
                    UserLoginUtil.clearLoginInfo()
                    return true
                } else if (code == "10005") {
                    ToastHelper.showNormal(this@MainApplication, value)
                    PushUtil.unbindAccount()
                    activateTerminal()
                    return true
                } else if (code == "320002") {
                    ToastHelper.showNormal(this@MainApplication, value)
                    navigateToDeviceLogin()
                    return true
                } else if (code == "40010512") {
                    UserLoginUtil.showMultipleFactoriesDialog(value)
                    return true
                } else if (code == "40010112") {
                    return true
                } else if (code == "40020127" || code == "40020126") {
                    return true
                } else if (code == "40000000") {
                    ToastHelper.showNormal(this@MainApplication, value)
                    activateTerminal()
                    return true
                } else {
                    reportApiError(code, value)
                    Logger.logMessage("MainApplication", "checkMaintenanceStatus:$value")
                    // The return value does not wait for this listener; matches returns false
                    // whatever the check reports.
                    MaintenanceChecker.checkWithThrottle(object: MaintenanceListener{

                        override fun onError(s: String) {
                            AppLogger.log("checkMaintenanceStatus", "onOtherError:$s")
                            Logger.logMessage("MainApplication", "onServiceError:$s")
                        }

                        override fun onMaintenance(msg: String, data: MaintenanceStatusInfo?) {
                            Logger.logMessage("MainApplication", "onServiceError:$msg")
                            val intent = Intent(this@MainApplication, PublishingActivity::class.java)
                            // Required because the activity is started from the Application
                            // context, not from an Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra("msg", msg ?: "")
                            if (data != null) {
                                // The data extra is attached only when non-null, so
                                // PublishingActivity may receive msg alone.
                                intent.putExtra("data", data)
                            }
                            this@MainApplication.startActivity(intent)
                        }

                        override fun onAvailable() {
                            Logger.logMessage("MainApplication", "onServiceOK:")
                        }
                    })
                    return false
                }
            }
        }
    }


    /**
     * Sends a terminal activation request and moves to verification on success. With an empty
     * device ID it only shows a toast and sends nothing.
     */
    private fun activateTerminal() {
        if (TextUtils.isEmpty(TerminalUtil.getDeviceId(this))) {
            ToastHelper.showNormal(this, "设备ID为空，请联系管理员")
            return
        }
        // 终端激活
        TerminalLogger.logTerminalInfo(null)

        // Device info plus activationCode and factoryAccount set explicitly to null and
        // terminalType 2.
        val params = UuidUtil.getDeviceInfo(this)
            .put("activationCode", null)
            .put("factoryAccount", null)
            .put("terminalType", 2)

        val userApi = RetrofitConfig.getDefaultRetrofit().create(UserApi::class.java)
        // The request runs on the io scheduler and the result arrives on the main thread, so the
        // toasts and navigation that follow run on the UI thread.
        userApi.checkScmLogin(JsonObjectBodyFactory.toRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResponse<TerminalInfo>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: BaseResponse<TerminalInfo>) {
                    if (response.isSucess()) {
                        // Assigned before handleTerminalInfo; it becomes null when the response
                        // carries no data.
                        AppConfig.customerBaseUrl = response.data?.domain
                        // 保存用户信息
                        UserLoginUtil.handleTerminalInfo(response.data, this@MainApplication)
                        // 查询是否开启录制功能
                        ReplayLogSvc.getInstance().queryReplayConfig(response.data?.shopId)

                        // 授权成功下一步执行
                        navigateToVerification()
                    } else {
                        // 特殊处理
                        val checker = RetrofitConfig.getPairMatcher()
                        // Hands the failure code to the PairMatcher registered in RetrofitConfig;
                        // if none is registered, nothing happens.
                        checker?.matches(response.errorCode, response.errorMsg)
                    }
                }

                override fun onError(throwable: Throwable) {}

                override fun onComplete() {}
            })
    }

    private fun navigateToVerification() {
        // Closes every open activity first, so the verification page starts on an empty stack.
        AppInitializer.getInstance().finishAllActivities()
        ARouter.getInstance()
            .build("/app/verification")
            .navigation()
    }

    /**
     * Existing activities are finished only in DeviceLoginArrivalCallback.onArrival, after the
     * route arrives, not before navigation.
     */
    private fun navigateToDeviceLogin() {
        ARouter.getInstance()
            .build("/app/login/device")
            .navigation(this, DeviceLoginArrivalCallback())
    }

    private fun reportApiError(errorCode: String?, errorMsg: String?) {
        val params = HashMap<String, Any>()
        // Null code or message is sent as an empty string.
        params["error_code"] = errorCode ?: ""
        params["error_msg"] = errorMsg ?: ""
        SentryManager.logError("接口错误", params)
    }

    override fun getLogParams(): PHLoganParams {
        val params = PHLoganParams()
        params.setAppId("云MES")
        params.setAppVersion(VersionUtil.getVersionWithBuild(this))
        params.setCompanyId(AppConfig.shopInfo?.shopId)
        params.setCompanyName(AppConfig.shopInfo?.shopName)
        params.setUserId(AppConfig.user?.personId)
        params.setUserName(AppConfig.user?.personName)
        params.setTenantId(AppConfig.shopInfo?.tenantId)
        // Uses phone when set, otherwise phoneNo, which may also be null.
        if (AppConfig.user?.phone != null) {
            params.setMobile(AppConfig.user?.phone)
        } else {
            params.setMobile(AppConfig.user?.phoneNo)
        }
        return params
    }

    /**
     * Turns off debug output in three libraries on every build, in line with isDebugBuild always
     * returning false.
     */
    private fun disableDebugFlags() {
        AppLogger.setDebug(false)
        // debug
        DebugLogger.setDebug(false)
        TraceLog.debugEnabled = false
    }

    private fun initMmkv() {
        if (!mmkvInited) {
            val mmkvPath = filesDir.getAbsolutePath() + "/mmkv"
            // ReLinker loads MMKV's native library; storage lives under filesDir/mmkv.
            MMKV.initialize(mmkvPath) { libName -> ReLinker.loadLibrary(applicationContext, libName) }
            LogFileManager.getInstance().initMmkv()
            // Set only after both calls return, so if either throws, a later call tries again.
            mmkvInited = true
        }
    }

    // 初始化版本升级热更新模块
    private fun initHotfix() {
        val hotfixUpdater = SophixHotfixUpdater(this)
        AppUpdateModule.initialize(
            this,
            baseUrl,
            "pad",
            hotfixUpdater,
            false
        )

        try {
            val list = ArrayList<String>()
            list.add("production")

            // If this call with the "production" list throws, it is retried once with a null list.
            AppUpdateModule.handleHotfix("2.31.0.0", list)
        } catch (e: Exception) {
            AppUpdateModule.handleHotfix("2.31.0.0", null)
        }

        // Each page in noUpdateActivityNames is added to three ignore lists.
        for (name in noUpdateActivityNames) {
            AppUpdateModule.addIgnoredPages(name)
            PushUtil.addPageToNotUpdateLog(name)
            CheckUpdateVersionManager.addIgnoredActivities(name)
        }
        val manager = CheckUpdateVersionManager
        // The same class that onCreate adds to pageNames, given here as a literal name string.
        manager.addIgnoredActivities("com.ph.main.ui.process.ChooseProcessActivity")
        manager.setUpLoadLogCallBack(object : ResultCallback<String> {
            override fun onResult(result: String) {
                // Update-module log upload requests are routed into Logger.uploadLogFile.
                Logger.uploadLogFile(this@MainApplication, result)
            }
        })
    }

    private fun initLoggingPages() {
        // Clears the launched flag on each start, so the first VersionCheckCallback pass sees
        // hasLaunched() false and skips re-activation.
        PageTracker.resetLaunched()
        for (name in noUpdateActivityNames) {
            PageTracker.addIgnoredPages(name)
        }
    }

    /**
     * Builds a new list on each read: headers first, then the trace-id interceptor.
     */
    override val interceptors: ArrayList<Interceptor>
        get() {
        val interceptors = ArrayList<Interceptor>()
        interceptors.add(HeaderInterceptor())
        interceptors.add(TraceIdInterceptor())
        return interceptors
    }

    override val version: String
        get() {
        return VersionUtil.getVersionWithBuild(this)
    }

    override val channel: String
        get() {
        try {
            // A null channel becomes an empty string. An exception is logged, and the method also
            // returns an empty string.
            return WalleChannelReader.getChannel(this) ?: ""
        } catch (e: Exception) {
            SentryManager.logErrorMessages("try catch异常（getAppChannel）：" + e.message)
        }
        return ""
    }

    inner class VersionCheckCallback : PairListener {
        /**
         * Ignores code and value and compares PageTracker's version with versionInfo.
         */
        override fun onPair(code: String, value: String) {
            // 检查升级
            val tracker = PageTracker
            val topActivity = AppInitializer.getInstance().getTopActivity()
            var topPageName: String? = null
            if (topActivity != null) {
                topPageName = topActivity.componentName?.className
            }
            // When isTrackablePage rejects the top page, or no activity is on top and the name is
            // null, nothing runs, not even markLaunched.
            if (tracker.isTrackablePage(topPageName)) {
                val module = AppUpdateModule

                module.responseVersion = versionInfo?.version ?: ""

                if (TextUtils.isEmpty(tracker.getVersionName()) || TextUtils.isEmpty(versionInfo?.version)) {
                    if (tracker.getVersionName() != versionInfo?.version) {
                        module.checkUpdate()
                        syncVersionInfo()
                    }
                } else if (module.isVersionNewer(tracker.getVersionName(), versionInfo?.version.orEmpty())) {
                    // When isVersionNewer is true, the server type differs from versionInfo.name
                    // and the app has launched before, the update check re-activates the terminal
                    // afterwards.
                    if (tracker.getServerType() != versionInfo?.name && tracker.hasLaunched()) {
                        module.checkUpdate {
                            activateTerminal()
                        }
                    } else {
                        module.checkUpdate()
                    }
                    syncVersionInfo()
                } else {
                    // Versions differ but isVersionNewer is false: it re-activates only after a
                    // prior launch, then syncs with no update check.
                    if (tracker.getVersionName() != versionInfo?.version) {
                        if (tracker.hasLaunched()) {
                            activateTerminal()
                        }
                        syncVersionInfo()
                    }
                }

                // Marked after the first trackable pass, so only later passes can reach the
                // activateTerminal branches.
                tracker.markLaunched()
            }

        }

    }

    class DeviceLoginArrivalCallback : NavCallback() {
        override fun onArrival(postcard: Postcard) {
            // Runs when the device-login route arrives and finishes every tracked activity.
            AppInitializer.getInstance().finishAllActivities()
        }
    }
}
