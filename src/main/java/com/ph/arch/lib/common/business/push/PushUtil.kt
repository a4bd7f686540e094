/*
 * Sets up Aliyun cloud push and tracks the current activity. initCloudChannel registers lifecycle
 * callbacks that store the latest created or resumed activity in mActivity and tag Sentry with its
 * class name, then initialises PushServiceFactory. registerPush opens the push channel and routes
 * messages to PhMessageIntentService, which reads mActivity to show its toast. bindAccount and
 * unbindAccount attach the device to an account through the same cloud push service, so
 * initCloudChannel must run first. The object also keeps a log-upload counter and a list of page
 * names excluded from update checks.
 */
package com.ph.arch.lib.common.business.push

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.logan.LoganLogger
import io.sentry.Sentry
import java.util.HashMap

/**
 * @description 阿里推送
 */
object PushUtil {
    private const val TAG = "PhPush:PopupPush"
    /**
     * Counts log uploads started by updateLoadingLog. The check there allows uploads while the
     * count is 0 through 5, so at most six run per process.
     */
    private var updateCount = 0
    /**
     * 1 * 1000 * 60 * 20 milliseconds is 1,200,000 ms, which is 20 minutes.
     */
    private var versionInterval = 1 * 1000 * 60 * 20L


    private var lastCheckTime: Long = -1
    private var pagesNotUpdate = ArrayList<String>()


    /**
     * Channels exist only from API 26 (O) on, so older devices skip this. The channel uses id "1"
     * with high importance and vibration. Lights are disabled, so the red light colour is set but
     * not switched on.
     */
    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "1"
            val channelName = "普通通知"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = "普通通知信息"
            channel.enableLights(false)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(channel)
        }
    }


    /**
     * Set on every onActivityCreated and onActivityResumed. No callback clears it, so it keeps the
     * last activity recorded.
     */
    var mActivity: Activity? = null
    fun initCloudChannel(application: Application) {
        // 创建后台管理与前台监听
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            // Updating on resume means that returning to an older activity makes it current again,
            // not only creating a new one.
            override fun onActivityResumed(activity: Activity) {
                mActivity = activity
                Sentry.setTag("currentPageName", activity.javaClass.name ?: "")

            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                mActivity = activity

                Sentry.setTag("currentPageName", activity.javaClass.name ?: "")
                // localClassName is the class name relative to the app package. It is sent to
                // Sentry as "screenName", while the tag above uses the fully qualified name.
                activity.localClassName?.let {
                    SentryManager.logInfo("onActivityCreated", HashMap<String, Any>().apply {
                        put("screenName", it)
                    })
                }
            }

        })

        // The lifecycle callbacks are registered before the SDK starts, so activities created
        // after this point are tracked regardless of how push setup goes.
        PushServiceFactory.init(application.applicationContext)
    }


    fun registerPush(application: Application) {
        /**
         * 推送通道打开
         */
        val pushService = PushServiceFactory.getCloudPushService()
        // Registration is asynchronous. The result is only logged, and no retry happens on
        // failure.
        pushService.register(application.applicationContext, object : CommonCallback {
            override fun onSuccess(response: String) {
                LoganLogger.writeLog(TAG, " init cloudchannel onSuccess --$response")

            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                LoganLogger.writeLog(TAG, " init cloudchannel failed -- errorcode:$errorCode -- errorMessage:$errorMessage")
            }
        })
        pushService.setLogLevel(2)
        // Routes incoming messages and notification events to PhMessageIntentService.
        pushService.setPushIntentService(PhMessageIntentService::class.java)

    }

    fun bindAccount(account: String){
        // The unbind is only requested, not awaited, before the bind request is sent. Both results
        // arrive later through their callbacks.
        unbindAccount()
        LoganLogger.writeLog(TAG, "bind account:$account")

        // The safe call skips binding silently if the SDK returns no service, leaving only the log
        // line above.
        PushServiceFactory.getCloudPushService()?.bindAccount(account, object : CommonCallback {
            override fun onSuccess(s: String) {
                LoganLogger.writeLog(TAG, " bind account:$account success")
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                LoganLogger.writeLog(TAG, " bind account:$account failed.errorCode: $errorCode, errorMsg:$errorMsg")
            }

        })
    }

    fun unbindAccount(){
        LoganLogger.writeLog(TAG, " unbindAccount")
        PushServiceFactory.getCloudPushService()?.unbindAccount(object : CommonCallback {
            override fun onSuccess(s: String) {
                LoganLogger.writeLog(TAG, " unbind account success")
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                LoganLogger.writeLog(TAG, " unbind account failed. errorCode: $errorCode, errorMsg:$errorMsg")
            }

        })
    }
    /**
     * Uses an exact, case-sensitive match against pagesNotUpdate. An empty list makes every page
     * need a check.
     */
    private fun isPageNeedCheckUpdate(pageName: String): Boolean {
        pagesNotUpdate.forEach { notUpdatePageName ->
            if (pageName == notUpdatePageName) {
                return false
            }
        }
        return true
    }

    private fun updateLoadingLog() {
        // Traced from updateCount = 5: the check passes, and an upload raises the count to 6.
        // After that, every later call does nothing.
        if (updateCount <= 5) {
            val logContent = LoganLogger.getUploadDate()
            // Empty log content is neither uploaded nor counted, so it does not use up one of the
            // six uploads.
            if (!TextUtils.isEmpty(logContent)) {
                updateCount += 1
                Logger.uploadLogFile(BaseApplication.context, logContent)
            }
        }
    }

    /**
     * Names are appended as given. Duplicates are kept, which does not change the result of
     * isPageNeedCheckUpdate.
     */
    fun addPageToNotUpdateLog(vararg pageName: String) {
        pageName.forEach {
            pagesNotUpdate.add(it)
        }
    }

}
