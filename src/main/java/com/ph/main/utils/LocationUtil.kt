/*
 * Runs a single high-accuracy fix through the AMap location SDK and publishes the result app-wide.
 * startLocation stores the context, records privacy consent, lazily builds one AMapLocationClient
 * per instance with the options from buildClientOption, and starts it; the listener hands each fix
 * to handleLocation. On success the coordinates go into AppConfig.location and an empty string is
 * posted on "limit_location"; on a nonzero error code a toast is shown and
 * "get_location_info_error" is posted instead. formatTime and handleLocation lock on the same
 * instance, so the shared dateFormat is used by one thread at a time.
 */
package com.ph.main.utils

import android.content.Context
import android.text.TextUtils
import app.toast.ToastHelper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.PHLocation
import com.ph.arch.lib.common.business.utils.log.Logger
import java.text.SimpleDateFormat
import java.util.Locale

class LocationUtil {

    private val TAG = "LocationUtil"

    /**
     * Kept from startLocation so that handleLocation can show the error toast; it is null until
     * startLocation has run.
     */
    private var context: Context? = null

    private var locationClient: AMapLocationClient? = null

    //定位配置
    private fun buildClientOption(): AMapLocationClientOption {
        val clientOption = AMapLocationClientOption()
        clientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // One-shot mode, so each startLocation call delivers one fix to the listener rather than a
        // stream of updates.
        clientOption.isOnceLocation = true
        clientOption.isOnceLocationLatest = true
        clientOption.isNeedAddress = true
        clientOption.isMockEnable = false
        return clientOption
    }

    /**
     * Synchronized because SimpleDateFormat is not thread-safe and the dateFormat field is shared
     * across calls.
     */
    @Synchronized
    fun formatTime(millis: Long, strPattern: String): String {
        var strPattern = strPattern
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss"
        }
        if (null == dateFormat) {
            try {
                dateFormat = SimpleDateFormat(strPattern, Locale.CHINA)
            } catch (ignored: Throwable) {
            }
        } else {
            dateFormat?.applyPattern(strPattern)
        }
        return dateFormat?.format(millis) ?: "NULL"
    }

    private var dateFormat: SimpleDateFormat? = null

    fun handleLocation(location: AMapLocation) {
        // This is the same monitor as the @Synchronized formatTime, and the nested formatTime call
        // below re-enters it on the same thread, which JVM monitors allow.
        synchronized(this) {
            // Error code 0 is the SDK's success value; any other code takes the failure branch.
            if (location.getErrorCode() == 0) {
                AppLogger.log(TAG, "getLocation errorCode 0")
                //定位成功回调信息，设置相关消息
                val sb = StringBuffer()
                sb.append("定位成功" + "\n")
                        .append("定位类型: " + location.locationType + "\n")
                        .append("经    度    : " + location.longitude + "\n")
                        .append("纬    度    : " + location.latitude + "\n")
                        .append("精    度    : " + location.accuracy + "米" + "\n")
                        .append("提供者    : " + location.provider + "\n")

                        .append("速    度    : " + location.speed + "米/秒" + "\n")
                        .append("角    度    : " + location.bearing + "\n")
                        // 获取当前提供定位服务的卫星个数
                        .append("星    数    : " + location.satellites + "\n")
                        .append("国    家    : " + location.country + "\n")
                        .append("省            : " + location.province + "\n")
                        .append("市            : " + location.city + "\n")
                        .append("城市编码 : " + location.cityCode + "\n")
                        .append("区            : " + location.district + "\n")
                        .append("区域 码   : " + location.adCode + "\n")
                        .append("地    址    : " + location.address + "\n")
                        .append("兴趣点    : " + location.poiName + "\n")
                        //定位完成的时间
                        .append("定位时间: " + formatTime(location.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n")
                Logger.logMessage(TAG, sb.toString())
                // The fix is stored before the post below, so observers reacting to
                // "limit_location" can already read AppConfig.location.
                AppConfig.location = PHLocation(location.longitude, location.latitude)
                LiveDataBus.getInstance().getChannel("limit_location", String::class.java).postValue("")
            } else {
                Logger.logMessage(TAG, "getLocation errorCode " + location.getErrorCode())
                if (null != context) {
                    ToastHelper.showMessage(context!!, "获取不到定位数据，位置信息未开启或者GPS定位未开启或者手机定位功能有问题。")
                }
                // Observers learn of the failure only through this channel; no callback from
                // LimitLoginUtil is involved.
                LiveDataBus.getInstance().getChannel("get_location_info_error", String::class.java).postValue("")

            }
        }
    }

    //开始定位
    fun startLocation(context: Context) {
        AppLogger.log(TAG, "startLocation")
        this.context = context
        // 隐私协议接口
        AMapLocationClient.updatePrivacyAgree(context, true)
        AMapLocationClient.updatePrivacyShow(context, true, true)
        //初始化定位
        if (null == locationClient) {
            locationClient = AMapLocationClient(context)
            locationClient?.setLocationListener(object : AMapLocationListener {
                override fun onLocationChanged(location: AMapLocation) {
                    handleLocation(location)
                    AppLogger.log(TAG, "LocationListener")
                }

            })
            if (null != locationClient) locationClient!!.setLocationOption(buildClientOption())
        }
        //启动定位
        if (null != locationClient) locationClient!!.startLocation()
    }
}
