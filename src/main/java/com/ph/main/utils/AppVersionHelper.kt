/*
 * Builds a version string from the installed package's versionName plus an underscore and
 * BuildChannel.channel, optionally behind a fixed display label.
 */
package com.ph.main.utils

import android.content.Context
import com.ph.arch.lib.common.business.session.BuildChannel

object AppVersionHelper {

    fun getVersionText(context: Context):String{
        return "版本号：${getVersionWithBuild(context)}"
    }

    fun getVersionWithBuild(context: Context):String{
        return context.packageManager.getPackageInfo(context.packageName,0).versionName + "_"+ BuildChannel.channel
    }
}
