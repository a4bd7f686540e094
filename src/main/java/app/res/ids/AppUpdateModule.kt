/*
 * Singleton that, once initialized with an Application, watches activity lifecycle events to
 * decide when to ask the update server for version data. It then routes the response to an update
 * dialog, a hotfix callback or a caller-supplied fallback. Resumed activities drive the timed poll
 * in checkVersionTiming, which calls checkUpdate directly once checkInterval has passed, or else
 * compares the installed version with the cached versions. Created activities go to
 * CheckUpdateVersionManager, which shares latestVersionName with this object. checkUpdate throws
 * until initialize has run, and the orientation helpers also need the context that initialize
 * stores.
 */
package app.res.ids

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.throttle.SentryReporter
import app.update.UpdateConfig
import app.update.VersionChecker
import com.lzy.arch.yupgrade.ActivityTracker
import com.ph.appupdate.bean.Data
import com.ph.appupdate.hotfix.HotfixCallback
import com.ph.appupdate.update.UpdateChecker
import com.ph.appupdate.update.UpdateDialog
import com.ph.arch.lib.logan.LoganLogger
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.Sentry

object AppUpdateModule {

    /**初始化的标志*/
    private var initialized: Boolean = false

    /**设备名称*/
    private var deviceModel: String? = null

    /**查询应用更新的URL*/
    private var baseUrl: String? = null

    /**检查版本的间隔查询时间*/
    private var checkInterval: Long = -1

    /**轮询最后检查时间*/
    var lastCheckTime: Long = -1

    /**应用程序上下文*/
    private var context: Application? = null

    /**更新回调接口*/
    private var hotfixStrategy: HotfixCallback? = null

    /**忽略检查的页面*/
    private val ignoredPages = mutableListOf<String>()

    /**
     * Latest version name from the server, refilled from UpdateConfig.savedVersion whenever it is
     * empty; CheckUpdateVersionManager reads and fills it too, so both objects use one cached
     * value.
     */
    var latestVersionName: String = ""
    /**
     * Compared against the installed version in checkVersionTiming; this object only reads it, so
     * any value arrives through its public setter.
     */
    var responseVersion: String = ""
    /**
     * Time of the last request actually sent by checkUpdate; starting at 1 lets the first call
     * pass the gate, since now minus 1 is far above 1000 ms.
     */
    private var lastUpdateCheckTime: Long = 1L
    /**
     * Minimum gap in milliseconds between two server requests, whichever caller triggers them.
     */
    private var minCheckInterval: Long = 1000L
    /**
     * One listener instance, registered with the Application in initialize.
     */
    private val lifecycleListener = ActivityLifecycleListener()
    /**最近一次展示的更新弹窗*/
    private var shownUpdateDialog: UpdateDialog? = null

    /**
     * Inputs are validated before any state changes, so a throw leaves the fields as they were;
     * for example, versionInterval 0 throws and no callbacks are registered. The default interval
     * is 60*60*1000 = 3,600,000 ms.
     */
    fun initialize(
        context: Application,
        baseUrl: String,
        model: String,
        hotfixCallback: HotfixCallback?,
        apollo: Boolean = false,
        versionInterval: Long = 60 * 60 * 1000L,
    ) {
        if (baseUrl.isEmpty()) {
            throw IllegalStateException("baseUrl is Empty")
        }

        //检查轮询时间，必须大于0
        if (versionInterval > 0) {
            checkInterval = versionInterval
        } else {
            throw IllegalStateException("versionInterval must > 0")
        }
        // checkUpdate and showUpdateDialog read currentActivity from ActivityTracker, so it must
        // be registered here.
        ActivityTracker.instance.register(context)
        context.registerActivityLifecycleCallbacks(lifecycleListener)
        this.initialized = true
        this.deviceModel = model
        this.baseUrl = baseUrl
        this.context = context
        VersionChecker.setDebug(apollo)
        hotfixStrategy = hotfixCallback

    }

    /**
     * Only two events do anything: creation goes to CheckUpdateVersionManager for its version
     * comparison, and resume starts the timed poll unless the activity's class is in ignoredPages.
     */
    private class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            CheckUpdateVersionManager.checkActivityVersion(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // The full class name from componentName is matched against ignoredPages by exact
            // equality.
            if (isPageNotIgnored(activity.componentName.className)) {
                checkVersionTiming()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

    }

    /**
     * 轮询检查
     */
    private fun checkVersionTiming() {
        val now = System.currentTimeMillis()
        // With lastCheckTime at -1, now minus it is the whole epoch time, so the first resume
        // passes for any realistic interval; with the one-hour default, a resume 30 minutes after
        // a check goes to the else branch.
        if (now - lastCheckTime >= checkInterval) {
            // Stamped before the request, so even a failed request holds off the next timed check
            // until the interval passes again.
            lastCheckTime = now
            checkForUpdate()
        } else {
            VersionChecker.logDebug("checkVersionTiming -- lastCheckTime: $lastCheckTime")
            // Restores the cached server version from UpdateConfig when the in-memory copy is
            // empty.
            if (TextUtils.isEmpty(latestVersionName)) {
                latestVersionName = UpdateConfig.getInstance().savedVersion
            }
            val appVersion = UpdateConfig.getInstance().versionName
            // No latest version is known yet, so the server is asked even within the interval.
            if (TextUtils.isEmpty(latestVersionName)) {
                checkForUpdate()
            } else {
                // Within the interval a request is still made when isVersionNewer holds for the
                // cached latest or response version; otherwise nothing happens. Any such request
                // still passes through checkUpdate's 1000 ms gate.
                if (isVersionNewer(appVersion, latestVersionName)) {
                    LoganLogger.writeLog(
                        "AppUpdateModule",
                        "apolloVersion:${latestVersionName},appVersion:${appVersion}"
                    )
                    checkForUpdate()
                } else if (isVersionNewer(appVersion, responseVersion)) {
                    LoganLogger.writeLog(
                        "AppUpdateModule",
                        "responseVersion:${responseVersion},appVersion:${appVersion}"
                    )
                    checkForUpdate()
                }
            }
        }
    }

    /**
     * 是否能更新
     */
    private fun isPageNotIgnored(page: String): Boolean {
        // Linear scan; an empty list lets every page through.
        ignoredPages.forEach {
            if (page == it) {
                return false
            }
        }
        return true
    }

    /**
     * 展示更新弹窗
     */

    private fun showUpdateDialog(it: Data) {
        // 显示升级对话框
        val updateDialog = UpdateDialog.newInstance(it)
        // Only the last shown dialog is tracked: while it is visible, the new instance is dropped
        // and a Sentry info event is logged.
        if (shownUpdateDialog?.dialog?.isShowing == true) {
            SentryReporter.logInfo("updateDialogShowAlready", null)
            VersionChecker.logDebug("showUpdateDialog isShowing: true")
            LoganLogger.writeLog("AppUpdateModule", "showUpdateDialog")
            return
        }
        //当前 Activity 强转为 AppCompatActivity
        val showActivity = ActivityTracker.instance.currentActivity!! as AppCompatActivity
        // Precondition: currentActivity is force-unwrapped and cast, so this throws if no activity
        // is current or it is not an AppCompatActivity.
        showActivity.supportFragmentManager?.let { fragmentManager ->
            if (updateDialog.activity != null) {
                // The fragment is removed from whichever manager holds it, committed immediately
                // with state loss allowed, before it is shown.
                updateDialog.activity?.supportFragmentManager?.beginTransaction()
                    ?.remove(updateDialog)
                    ?.commitNowAllowingStateLoss()
            } else {
                fragmentManager.beginTransaction()
                    .remove(updateDialog)
                    .commitNowAllowingStateLoss()
            }
            SentryReporter.logInfo("updateDialogShow", null)
            updateDialog.show(showActivity.supportFragmentManager, "")
            // Kept so the next call can check isShowing.
            shownUpdateDialog = updateDialog
        }
        LoganLogger.writeLog("AppUpdateModule", "showUpdateDialog")
    }

    /**
     * 添加 忽略轮询检查 检查的页面方法
     */
    fun addIgnoredPages(vararg pageName: String) {
        // Duplicates are kept; matching still works because isPageNotIgnored returns at the first
        // equal name.
        pageName.forEach { name ->
            this.ignoredPages.add(name)
        }
    }

    /**
     * 检查更新
     */

    fun checkForUpdate() {
        // Same as checkUpdate with no fallback.
        checkUpdate()
    }

    /**
     * 检查更新
     * @param noUpdateOperation 不需要更新的操作
     */
    fun checkUpdate(noUpdateOperation: (() -> Unit)? = null) {
        //控制检查的频率
        val now = System.currentTimeMillis()
        // Global throttle: calls at t=5000 and t=5600 send one request, and the second returns
        // without invoking noUpdateOperation.
        if (now - lastUpdateCheckTime >= minCheckInterval) {
            // With no current activity, or on an ignored page, nothing happens and
            // noUpdateOperation is not invoked.
            ActivityTracker.instance.currentActivity?.let {
                if (isPageNotIgnored(it.componentName.className)) {
                    if (!initialized) {
                        throw IllegalStateException("confirm AppUpdateModule.init(context) transferred...")
                    }
                    // Set before the request, so throttling counts requests sent, not responses
                    // received.
                    lastUpdateCheckTime = now
                    //设置当前checkUpdate，请求更新服务器
                    UpdateChecker.let { checker ->
                        checker.setBaseUrl(baseUrl!!)
                        // baseUrl and deviceModel are non-null here because initialize sets them
                        // along with initialized.
                        checker.checkVersion(deviceModel!!) {
                            // Each path below ends in exactly one of: update dialog, hotfix
                            // onUpdateInfo, or noUpdateOperation.
                            if (it.success && it.data != null) {
                                // Saved in memory and in UpdateConfig, so checkVersionTiming and
                                // CheckUpdateVersionManager can compare later without a request.
                                latestVersionName = it.data?.latestVersionName ?: ""
                                //当请求接口之后，保存最新版本号
                                UpdateConfig.getInstance().setSavedVersion(
                                    it.data!!.latestVersionName.toString()
                                )
                                // Read again because the response comes later and the foreground
                                // activity may have changed.
                                ActivityTracker.instance.currentActivity?.let { it1 ->
                                    if (VersionChecker.isUpdateAvailable(it1, it.data!!)) {
                                        LoganLogger.writeLog(
                                            "update",
                                            "AppUpdataModule isNeedToUpdate"
                                        )
                                        // The newestVersion tag is set false only when a full
                                        // update is offered and true only when no hotfix callback
                                        // exists; the hotfix paths leave it as it was.
                                        Sentry.configureScope(NewestVersionFalseScope)
                                        showUpdateDialog(it.data!!)
                                    } else if (hotfixStrategy != null) {
                                        // The hotfix callback decides from the response data
                                        // whether the whole response goes to onUpdateInfo.
                                        if (hotfixStrategy!!.shouldShowHotfix(
                                                it.data!!
                                            )
                                        ) {
                                            LoganLogger.writeLog(
                                                "update",
                                                "AppUpdataModule HotfixUpdate"
                                            )
                                            //热更新
                                            hotfixStrategy!!.onUpdateInfo(it)
                                        } else {
                                            LoganLogger.writeLog(
                                                "update",
                                                "AppUpdataModule notToUpdate"
                                            )
                                            noUpdateOperation?.invoke()
                                        }
                                    } else {
                                        Sentry.configureScope(NewestVersionTrueScope)
                                        LoganLogger.writeLog(
                                            "update",
                                            "AppUpdataModule notToUpdate no strategy"
                                        )
                                        noUpdateOperation?.invoke()
                                    }

                                }
                                    ?: let {
                                        // Reached when no activity is current at response time.
                                        LoganLogger.writeLog(
                                            "update",
                                            "AppUpdataModule notToUpdate getShowingActivity null"
                                        )
                                        noUpdateOperation?.invoke()
                                    }
                            } else {
                                LoganLogger.writeLog(
                                    "update",
                                    "AppUpdataModule notToUpdate checkNewVersion not success"
                                )
                                noUpdateOperation?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns VersionChecker.isOlderVersion with the same argument order, installed version first.
     */
    fun isVersionNewer(appVerName: String, otherVerName: String): Boolean {
        return VersionChecker.isOlderVersion(appVerName, otherVerName)
    }

    /**
     * Does nothing when no hotfix callback was passed to initialize.
     */
    fun handleHotfix(version: String, pathList: ArrayList<String>?) {
        hotfixStrategy?.onHotfixFiles(version, pathList)
    }

    /**
     * Read fresh on each access, so it follows configuration changes; it throws before initialize
     * while context is null.
     */
    private val orientation get() = context!!.resources.configuration.orientation

    fun isLandscape(): Boolean {
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Both helpers can return false, for example for ORIENTATION_UNDEFINED.
     */
    fun isPortrait(): Boolean {
        return orientation == Configuration.ORIENTATION_PORTRAIT
    }


    /**
     * 将 newestVersion 标签设为 true
     */
    private object NewestVersionTrueScope : ScopeCallback {
        override fun run(sentryIt: Scope) {
            // Tag values are the strings "true" and "false".
            sentryIt.setTag("newestVersion", true.toString())
        }
    }

    /**
     * 将 newestVersion 标签设为 false
     */
    private object NewestVersionFalseScope : ScopeCallback {
        override fun run(sentryIt: Scope) {
            sentryIt.setTag("newestVersion", false.toString())
        }
    }
}
