/*
 * Builds version strings from the installed package's versionName, optionally followed by the
 * build channel.
 */
package com.ph.arch.lib.common.business.utils

import android.content.Context
import com.ph.arch.lib.common.business.session.BuildChannel

object VersionUtil {
    fun getVersionDisplay(context: Context): String {
        val versionName = getVersionWithBuild(context)
        return "版本号：$versionName"
    }

    /**
     * Example: versionName 1.2.0 and channel c give "1.2.0_c"; getPackageInfo throws if the
     * package is not found.
     */
    fun getVersionWithBuild(context: Context):String{
        val mPackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val channel = BuildChannel.channel
        return "${mPackageInfo.versionName}_$channel"
    }

    fun getVersionName(context: Context?): String {
        // A null context or a null versionName gives an empty string.
        return context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
    }
}
