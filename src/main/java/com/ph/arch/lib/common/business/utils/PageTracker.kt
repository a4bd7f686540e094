/*
 * Keeps process-wide page-tracking state in one singleton: a server type and a version name that
 * are saved to shared preferences and reloaded when needed, a list of page names to skip, and a
 * launched flag that starts false.
 */
package com.ph.arch.lib.common.business.utils

import android.text.TextUtils

object PageTracker {

    /**
     * 版本名，首次读取时从共享偏好中加载并缓存
     */
    private var versionName: String = ""

    /**
     * 服务器类型，首次读取时从共享偏好中加载并缓存
     */
    private var serverType: String = ""

    private val pageNames = ArrayList<String>()
    private var notLaunched = true


    fun setServerType(type: String?) {
        this.serverType = type ?: ""
        AppShareUtil.getInstance().putString("com.ph.base.server.type", serverType)
    }

    fun setVersionName(type: String?) {
        this.versionName = type ?: ""
        AppShareUtil.getInstance().putString("com.ph.base.version.name", versionName)
    }

    fun addIgnoredPages(vararg pageName: String) {
        for ((index, s) in pageName.withIndex()) {
            pageNames.add(s)
        }
    }

    fun markLaunched() {
        notLaunched = false
    }

    fun resetLaunched() {
        notLaunched = true
    }

    /**
     * A null or empty name counts as trackable. Any exact, case-sensitive match in the ignored
     * list, which may hold duplicates, excludes the page.
     */
    fun isTrackablePage(pageName: String?): Boolean {
        if (TextUtils.isEmpty(pageName)) {
            return true
        }
        pageNames.forEach {
            if (pageName == it) {
                return false
            }
        }
        return true
    }

    fun hasLaunched(): Boolean {
        return !notLaunched
    }

    fun getServerType(): String {
        // An empty cached value causes a read from preferences, so a stored empty string is read
        // again on every call.
        if (serverType.isEmpty()) {
            serverType = AppShareUtil.getInstance().getStringOr("com.ph.base.server.type", "")
        }
        return serverType
    }

    fun getVersionName(): String {
        if (versionName.isEmpty()) {
            versionName = AppShareUtil.getInstance().getStringOr("com.ph.base.version.name", "")
        }
        return versionName
    }

}
