/*
 * Decides whether the installed app is older than a version named in update Data, and formats
 * epoch-millisecond timestamps as date strings. isForceUpdate and isUpdateAvailable both read the
 * installed versionName through PackageManager and pass it, with one target name, to
 * isOlderVersion. isOlderVersion pads and compares dotted segments numerically through
 * segmentValue. A debug flag is held in object state and set through setDebug.
 */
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
        // Null or empty input on either side returns false, so missing data never reports an older
        // version.
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(oldVersionName)) {
            return false
        }
        // Splits on a literal dot into mutable lists so the shorter one can be padded below.
        val versionNames = versionName!!.split("\\.".toRegex()).toMutableList()
        val oldVersionNames = oldVersionName!!.split("\\.".toRegex()).toMutableList()
        if (versionNames.isEmpty() || oldVersionNames.isEmpty()) {
            return false
        }
        // Differing segment counts are padded with "0" segments, so "1.2" against "1.2.0"
        // compares as equal.
        if (versionNames.size != oldVersionNames.size) {
            while (versionNames.size < oldVersionNames.size) versionNames.add("0")
            while (oldVersionNames.size < versionNames.size) oldVersionNames.add("0")
        }
        // Compares segment by segment from the left; the first unequal segment decides. Only the
        // leading digits of a segment are compared; a segment without them counts as 0.
        versionNames.indices.forEach {
            if (segmentValue(versionNames[it]) > segmentValue(oldVersionNames[it])) {
                return false
            } else if (segmentValue(versionNames[it]) < segmentValue(oldVersionNames[it])) {
                return true
            }
        }
        // Every segment equal, e.g. "2.0" against "2.0.0", means not older.
        return false
    }

    /**
     * For example "3-beta" gives 3, "rc1" gives 0 and "12" gives 12; digits too large for an Int
     * also give 0.
     */
    private fun segmentValue(segment: String): Int =
            segment.takeWhile { it.isDigit() }.toIntOrNull() ?: 0

    /**
     * 是否强制更新
     */
    fun isForceUpdate(activity: Activity, updateBean: Data): Boolean {
        // True when the installed version is below lowestVersionName; e.g. installed "1.9" against
        // lowest "2.0" gives true.
        return isOlderVersion(
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionName,
                updateBean.lowestVersionName
        )
    }

    /**
     * 是否需要更新
     */
    fun isUpdateAvailable(activity: Activity, updateBean: Data): Boolean {
        // True only when the installed version is strictly below latestVersionName, so an equal
        // version gives false.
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
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads; it
        // uses the default locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // format accepts the Long as milliseconds since the epoch.
        return sdf.format(timestamp)
    }

    fun formatDateTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(timestamp)
    }
}
