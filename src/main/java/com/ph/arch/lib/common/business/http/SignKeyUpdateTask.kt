/*
 * Stores a new sign key: sets it in AppConfig, saves it encrypted in shared preferences under
 * CountSignManager's version-specific entry, then sends the time the update took to Sentry and
 * writes a log line. Reporting depends on lastLoadTime holding a start timestamp when the task
 * runs.
 */
package com.ph.arch.lib.common.business.http

import app.throttle.SentryReporter
import app.throttle.QpsLimiter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.manager2.CountSignManager
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.SignKeyCipher
import com.ph.arch.lib.common.business.utils.log.Logger
import io.sentry.Sentry

//加签key在app里更新
//更新加签key，将其加密保存到本地，换签耗时写入sentry标签并上报，日志打印进行输出
internal class SignKeyUpdateTask(private val key: String) : Runnable {
    override fun run() {
        //保存到内存
        AppConfig.appKey = key
        //加密保存到本地
        val encode = SignKeyCipher.encrypt(key, SignKeyCipher.getAesKey())
        AppShareUtil.getInstance().putString(CountSignManager.getEncodeKey(), encode)
        // lastLoadTime is read as a start timestamp and overwritten with the elapsed milliseconds;
        // a start of 1000 and a current time of 1250 give 250.
        CounterSignCodeHeaderInterceptor.lastLoadTime = System.currentTimeMillis() - CounterSignCodeHeaderInterceptor.lastLoadTime

        Sentry.setTag("updateSecretTimeConsuming", CounterSignCodeHeaderInterceptor.lastLoadTime.toString() + "")
        val content = (QpsLimiter.getModelLabel()
                + " 换签时间为："
                + CounterSignCodeHeaderInterceptor.lastLoadTime)
        SentryReporter.logWithExtras(content)


        // Reset to 0 once reported, so the next start timestamp is not mixed with this duration.
        CounterSignCodeHeaderInterceptor.lastLoadTime = 0
        Logger.logMessage("CounterSignCodeHeaderInterceptor", "保存新的加签key")
    }
}
