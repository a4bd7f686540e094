/*
 * Compares the installed version with the latest known server version whenever a new activity is
 * created. On a mismatch it logs to Sentry and, only once, hands a formatted date to a registered
 * callback. AppUpdateModule's lifecycle listener calls checkActivityVersion, and
 * UpdateConfig.exceptionLog serves as the once-only marker.
 */
package app.res.ids

import android.app.Activity
import android.text.TextUtils
import app.throttle.QpsLimiter
import app.throttle.SentryReporter
import app.update.UpdateConfig
import app.update.ResultCallback
import app.update.VersionChecker
import com.ph.arch.lib.logan.LoganLogger

object CheckUpdateVersionManager {

    /**
     * 忽略检查的Activity方法
     */
    private val ignoredActivities = mutableListOf<String>()

    /**
     * 强制失败上传时的回调
     */
    private var uploadLogCallback: ResultCallback<String>? = null
    /**
     * Class name of the last activity that finished a check; repeats are skipped, so opening A, A,
     * B checks A and B only.
     */
    private var lastActivityName = ""

    /**
     * 忽略检查的Activity方法
     */
    fun addIgnoredActivities(vararg pageName: String) {
        pageName.forEach { this.ignoredActivities.add(it) }
    }

    /**
     * 检查当前Activity版本
     */
    fun checkActivityVersion(activity: Activity) {
        try {
            //如果当前的Activity在忽略列表中 则取消本次检查
            if (ignoredActivities.contains(activity.javaClass.name)) {
                return
            }
            //如果连续打开同一个Activity 则取消本次检查
            if (lastActivityName == activity.javaClass.name) return

            //获取当前apk安装的版本号
            val currentVersion = UpdateConfig.getInstance().versionName
            //获取服务器当前最新的版本号
            if (TextUtils.isEmpty(AppUpdateModule.latestVersionName)) {
                AppUpdateModule.latestVersionName = UpdateConfig.getInstance().savedVersion
            }
            val newVersion = AppUpdateModule.latestVersionName
            val versionChecker = VersionChecker
            //如果apk安装的版本比服务器当前最新的版本小，则返回true
            val updateStatus = versionChecker.isOlderVersion(currentVersion, newVersion)
            // Each activity creation on an outdated install logs another Sentry info event.
            if (updateStatus) {
                val infoText = QpsLimiter.getModelLabel() +
                        "强制升级异常,正在使用的时间是${versionChecker.formatDateTime(System.currentTimeMillis())}"
                SentryReporter.logInfo(infoText, null)

                //如果第一次进入 强制升级弹窗，上传服务器日志
                if (TextUtils.isEmpty(UpdateConfig.getInstance().exceptionLog)) {
                    // If no callback is registered yet, the marker below is still written, so a
                    // callback set later never gets this call.
                    uploadLogCallback?.onResult(
                        versionChecker.formatDate(
                            System.currentTimeMillis(),
                        ),
                    )
                    UpdateConfig.getInstance().exceptionLog = UpdateConfig.getInstance().versionName
                }
            }
            lastActivityName = activity.javaClass.name
        } catch (e: Exception) {
            // Exceptions are only logged and lastActivityName stays unchanged, so the same
            // activity class is checked again next time.
            LoganLogger.writeLog("CheckUpdateVersionManager", e.message)
        }
    }

    /**
     * 设置强制失败上传时的回调
     */
    fun setUpLoadLogCallBack(upLoadLogCallBack: ResultCallback<String>) {
        // Replaces any earlier callback; only one is kept.
        uploadLogCallback = upLoadLogCallBack
    }
}
