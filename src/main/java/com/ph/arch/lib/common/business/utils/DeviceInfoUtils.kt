package com.ph.arch.lib.common.business.utils

import android.content.Context
import app.device.id.DeviceIdStore
import com.ph.arch.lib.base.utils.DeviceUtil
import com.ph.arch.lib.common.business.bean.DeviceInfo

/**
 * Collects the device description that the process screen reports (cheatingDevice/save).
 */
object DeviceInfoUtils {

    fun getDeviceInfo(context: Context): DeviceInfo {
        val metrics = context.resources.displayMetrics
        val info = DeviceInfo()
        info.newDeviceId = DeviceIdStore.getDeviceId(context)
        info.version = VersionUtil.getVersionName(context)
        info.operationSystem = "Android"
        info.systemVersion = DeviceUtil.getSystemVersion()
        info.deviceModel = DeviceUtil.getModel()
        info.deviceBrand = DeviceUtil.getBrand()
        // densityDpi is the density bucket value, e.g. 320 on an xhdpi screen.
        info.dpi = metrics.densityDpi
        // The size follows the current orientation, e.g. "1080x1920" in portrait becomes
        // "1920x1080" in landscape.
        info.screenSize = "${metrics.widthPixels}x${metrics.heightPixels}"
        return info
    }
}
