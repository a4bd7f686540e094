/*
 * Runs app startup setup. It first registers push for the application instance, if one exists. It
 * then starts Sentry with an environment tag and a pre-release flag. The tag is derived from the
 * configured base URL, and the flag comes from comparing the current version name with the saved
 * one through VersionChecker.
 */
package com.ph.integrated.startup

import android.content.Context
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.integrated.MainApplication
import app.update.UpdateConfig
import app.update.VersionChecker

/**
 * 应用初始化助手类
 */
object AppInitializer {

    /**
     * 初始化所有应用组件
     */
    fun initialize(context: Context) {
        //初始化推送
        MainApplication.getApplication()?.let { PushUtil.registerPush(it) }

        // 初始化Sentry
        val localVersion = UpdateConfig.getInstance().savedVersion
        val currentVersion = UpdateConfig.getInstance().versionName
        // The flag is true unless VersionChecker reports the current version as older than the
        // saved one.
        val isPreRelease = !VersionChecker.isOlderVersion(currentVersion, localVersion)
        val environmentTag = getEnvironmentTag(AppConfig.baseUrl)
        SentryManager.init(context, environmentTag, isPreRelease)
    }


    /**
     * 根据API URL确定环境标签
     */
    private fun getEnvironmentTag(apiUrl: String): String {
        // The checks run in order, so "demo-pre" must come before "demo"; otherwise a URL
        // containing "demo-pre" would be tagged DEMO. A URL that matches none of them falls back
        // to SentryManager.productType.
        return when {
            apiUrl.contains("demo-pre") -> "DEMOPRE"
            apiUrl.contains("ali-test") -> "ALITEST"
            apiUrl.contains("demo") -> "DEMO"
            apiUrl.contains("commondata") -> "COMMONDATA"
            apiUrl.contains("test.k8s") -> "TESTK8S"
            else -> SentryManager.productType
        }
    }
}
