package app.update

import android.app.Activity
import android.text.TextUtils
import com.ph.appupdate.bean.Data
import java.text.SimpleDateFormat

/**
 * VersionChecker 版本检查工具类
 */
object VersionChecker {
    private var debug = false
    /**
     * 检查旧版本
     */
    fun isOlderVersion(versionName: String?, oldVersionName: String?): Boolean {
        // Null or empty on either side counts as not older, so a missing version never triggers an
        // update.
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(oldVersionName)) {
            return false
        }
        val versionNames = versionName!!.split("\\.".toRegex())
        val oldVersionNames = oldVersionName!!.split("\\.".toRegex())
        if (versionNames.isEmpty() || oldVersionNames.isEmpty()) {
            return false
        }
        // Differing segment counts are treated as older without comparing numbers, so "1.2"
        // against "1.2.0" returns true.
        if (versionNames.size != oldVersionNames.size) {
            return true
        }
        // Compares segment by segment from the left; the first unequal segment decides. A
        // non-numeric segment makes toInt throw NumberFormatException.
        versionNames.indices.forEach {
            if (versionNames[it].toInt() > oldVersionNames[it].toInt()) {
                return false
            } else if (versionNames[it].toInt() < oldVersionNames[it].toInt()) {
                return true
            }
        }
        // Equal versions are not older.
        return false
    }

    /**
     * 是否强制更新
     */
    fun isForceUpdate(activity: Activity, updateBean: Data): Boolean {
        // True when the installed versionName is below lowestVersionName.
        return isOlderVersion(
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionName,
                updateBean.lowestVersionName
        )
    }

    /**
     * 是否需要更新
     */
    fun isUpdateAvailable(activity: Activity, updateBean: Data): Boolean {
        // True when the installed versionName is below latestVersionName.
        return isOlderVersion(
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionName,
                updateBean.latestVersionName
        )
    }

    fun setDebug(b: Boolean) {
        debug = b
    }

    fun logDebug(message: String) {
        if (debug) {
        }
    }

    fun formatDate(timestamp: Long): String {
        // Uses the default locale and time zone; a new formatter is built on each call.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(timestamp)
    }

    fun formatDateTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(timestamp)
    }
}
