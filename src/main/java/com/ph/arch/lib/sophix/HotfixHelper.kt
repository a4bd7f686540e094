/*
 * Decides whether an update's hotfix version is newer than both the installed versionName and a
 * recorded base version, using a dot-separated numeric comparison.
 */
package com.ph.arch.lib.sophix

import android.app.Activity
import android.text.TextUtils
import com.ph.appupdate.bean.Data

object HotfixHelper {
    private var debugMode = false
    /**
     * Returns true when newVersion is newer: "1.2.3" vs "1.3.0" gives true at the second segment,
     * and equal strings give false. Segment counts that differ, like "1.2" vs "1.2.1", give true
     * without comparing any numbers.
     */
    private fun compareVersionName(baseVersion: String?, newVersion: String?): Boolean {
        log("compareVersionName--$baseVersion,$newVersion")
        if (!TextUtils.isEmpty(baseVersion) && !TextUtils.isEmpty(newVersion)) {
            val baseVersions = baseVersion!!.split("\\.".toRegex())
            val newVersions = newVersion!!.split("\\.".toRegex())
            if (baseVersions.isNotEmpty() && newVersions.isNotEmpty()) {
                if (baseVersions.size != newVersions.size) {
                    return true
                }
            } else {
                return false
            }
            var result = false
            for (i in baseVersions.indices) {
                if (baseVersions[i].toInt() > newVersions[i].toInt()) {
                    break
                }
                if (baseVersions[i].toInt() < newVersions[i].toInt()) {
                    result = true
                    break
                }
            }
            log("compareVersionName--$result")
            return result
        }
        return false
    }

    fun isHasNewHotfix(appVersion: String?, updateBean: Data, activity: Activity): Boolean {
        log("isHasNewHotfix")
        // An empty appVersion, such as SophixHotfixUpdater's initial empty base version, or a
        // missing hotfixVersion returns false.
        if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(updateBean.hotfixVersion)) {
            val baseVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            if (compareVersionName(baseVersion, updateBean.hotfixVersion!!)) {
                log("isHasNewHotfix--$appVersion,$updateBean.hotfixVersion")
                // Both checks must pass: the patch must be newer than the installed versionName
                // and also newer than appVersion.
                return compareVersionName(appVersion!!, updateBean.hotfixVersion!!)
            }
            log("isHasNewHotfix--false2")
            return false
        }
        log("isHasNewHotfix--false1")
        return false
    }

    fun log(msg: String) {
    }

    fun setDebugMode(debugMode: Boolean) {
        HotfixHelper.debugMode = debugMode
    }
}
