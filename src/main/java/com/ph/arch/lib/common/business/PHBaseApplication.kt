/*
 * Bootstraps the app process: on start it stores the application instance, initialises shared
 * preferences, configures two HTTP clients, sets up trace reporting and restores a stored signing
 * key. Subclasses supply base URL, channel, product and version, and may override hooks for page
 * strategies, extra interceptors, cache and event handlers, sample rate and debug mode. The trace
 * reporter built here fills each record lazily from AppConfig and stored shop data at report time,
 * not at setup.
 */
package com.ph.arch.lib.common.business

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.common.business.bean.ShopInfoBean
import com.ph.arch.lib.common.business.bean.VersionInfoBean
import com.ph.arch.lib.common.business.http.BaseUrlInterceptor
import com.ph.arch.lib.common.business.http.CounterSignCodeHeaderInterceptor
import com.ph.arch.lib.common.business.http.CounterSignHeaderInterceptor
import com.ph.arch.lib.common.business.http.LoganInterceptor
import com.ph.arch.lib.common.business.http.SignHeaderInterceptor
import com.ph.arch.lib.common.business.http.TokenHeaderInterceptor
import com.ph.arch.lib.common.business.http.VersionInfoInterceptor
import com.ph.arch.lib.common.business.manager2.CountSignManager
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.PageTracker
import com.ph.arch.lib.common.business.utils.SignKeyCipher
import com.ph.arch.lib.common.business.utils.TerminalUtil
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.w.FirstOpenTracer
import com.ph.arch.lib.common.business.utils.w.TracingInterceptor
import com.fennomex.lib.trace.TraceData
import com.fennomex.lib.trace.TraceDataManager
import com.fennomex.lib.trace.TraceReporter
import app.device.id.DeviceIdStore
import app.callback.PairListener
import app.callback.PairMatcher
import f.h.net.retrofit.RetrofitConfig
import f.h.net.retrofit.RetrofitManager
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import okhttp3.Interceptor

abstract class PHBaseApplication : BaseApplication() {

    companion object {
        /**
         * Null until onCreate runs; assigned before any other start-up step.
         */
        var application: Application? = null
            private set

        @JvmField
        var initialized: Boolean = false
    }

    /**
     * Read only by syncVersionInfo; while null, PageTracker receives null name and version.
     */
    var versionInfo:VersionInfoBean? = null

    abstract val baseUrl: String

    abstract val channel: String

    abstract val product: String

    abstract val version: String

    open fun getCacheProvider(): PairMatcher? {
        return null
    }

    open fun getEventHandler(): PairListener? {
        return null
    }

    open fun registerPageStrategies() {
    }

    /**
     * Passed as the last argument to TraceDataManager init.
     */
    open fun getSampleRate(): Int {
        return 50
    }

    open val isDebugEnabled: Boolean
        get() = false


    /**
     * Appended after the built-in interceptors in initHttp, so these come last in the chain; the
     * default getter returns a new empty list on each access.
     */
    open val interceptors: ArrayList<Interceptor>
        get() = ArrayList()

    private fun initTrace() {
        TraceDataManager.getInstance().init(this, object : TraceReporter {
            override fun report(traceData: TraceData?) {
                traceData?.businessId = AppConfig.shopInfo?.businessId
                traceData?.tenantId = AppConfig.shopInfo?.tenantId
                traceData?.shopId = AppConfig.shopInfo?.shopId
                traceData?.personId = AppConfig.user?.personId
                //取登录商铺
                if (AppConfig.shopInfo == null || TextUtils.isEmpty(AppConfig.shopInfo?.shopId)) {
                    try {
                        val bean = AppShareUtil.getInstance().getObject("login_shop_info", ShopInfoBean::class.java)
                        traceData?.businessId = bean?.businessId
                        traceData?.tenantId = bean?.tenantId
                        traceData?.shopId = bean?.shopId

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                traceData?.product = product
                traceData?.channel = channel
                traceData?.version = version
                if (TerminalUtil.isRooted()) {
                    traceData?.isRoot = 1
                } else {
                    traceData?.isRoot = 0
                }
                // Device ids are added only once AppConfig.isReady; the UUID also needs
                // READ_EXTERNAL_STORAGE, while newDeviceId does not.
                if (AppConfig.isReady) {
                    val readExternalStoragePermissionGranted = ContextCompat.checkSelfPermission(this@PHBaseApplication, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    if (readExternalStoragePermissionGranted) {
                        traceData?.deviceId = UuidUtil.getUuid(this@PHBaseApplication)
                    }
                    traceData?.newDeviceId = DeviceIdStore.getDeviceId(this@PHBaseApplication)
                }
            }
        }, getSampleRate())
    }

    /**
     * Order matters: AppShareUtil must be initialised before initHttp, which reads the stored
     * server URL, and before the key lookup below.
     */
    override fun onCreate() {
        super.onCreate()
        application = this
        registerPageStrategies()
        FirstOpenTracer.markStartTime()
        AppShareUtil.getInstance().init(applicationContext)
        initHttp()
        initModules()
        initTrace()
        PageTracker.getVersionName()

        // An empty stored value leaves AppConfig.appKey untouched; otherwise the stored value is
        // decrypted with SignKeyCipher's AES key.
        val appKey = AppShareUtil.getInstance().getStringOr(CountSignManager.getEncodeKey(), "")
        if (!TextUtils.isEmpty(appKey)) {
            AppConfig.appKey = SignKeyCipher.decrypt(
                appKey,
                SignKeyCipher.getAesKey()
            )
        }
    }

    /**
     * 各模块初始化， 比如通用模块即平台默认需要的
     */
    open fun initModules() {
    }

    open fun initHttp() {
        // Set first because RetrofitConfig is given AppConfig.baseUrl rather than baseUrl
        // directly.
        AppConfig.baseUrl = baseUrl
        val list = ArrayList<Interceptor>()
        list.apply {
            add(BaseUrlInterceptor())
            add(SignHeaderInterceptor())
            add(CounterSignHeaderInterceptor())
            add(VersionInfoInterceptor(this@PHBaseApplication))
            add(SentryOkHttpInterceptor())
            add(TracingInterceptor())
            add(LoganInterceptor())
            add(CounterSignCodeHeaderInterceptor(this@PHBaseApplication))
        }
        list.addAll(interceptors)
        RetrofitConfig.initWithInterceptors(
            AppConfig.baseUrl,
            getCacheProvider(),
            getEventHandler(),
            list.toTypedArray(),
            isDebugEnabled
        )
        // The second client uses a smaller chain that adds TokenHeaderInterceptor and omits base
        // URL, version, counter-sign, Sentry and tracing interceptors.
        val list1 = arrayListOf<Interceptor>(SignHeaderInterceptor(), TokenHeaderInterceptor(), LoganInterceptor(),CounterSignCodeHeaderInterceptor(this@PHBaseApplication))
        // The base URL comes from the stored save_data_hg_base_url value, falling back to the
        // literal default when nothing is stored.
        RetrofitManager.initWithInterceptors(AppShareUtil.getInstance().getStringOr("save_data_hg_base_url", "https://appserver.example:9100/"), list1.toTypedArray(), isDebugEnabled)
    }


    /**
     * Pushes versionInfo's name as server type and its version to PageTracker; call after
     * versionInfo is set.
     */
    open fun syncVersionInfo(){
        PageTracker.setServerType(versionInfo?.name)
        PageTracker.setVersionName(versionInfo?.version)
    }


}
