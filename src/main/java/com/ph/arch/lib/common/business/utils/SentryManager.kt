/*
 * Wraps the Sentry SDK for the app. init configures the SDK with a before-send filter, a trace
 * sampler and an environment, then sets global tags and registers a network callback, and only
 * after that stores the application context. The public log methods all lead into one of two
 * builders. Each builder creates a SentryEvent with a level, a message, the caller's fields and a
 * send timestamp. While the stored context is non-null, it then adds device tags such as GPS state
 * and permission grants. Tag collection runs inside a try block, so a failing system service loses
 * the device tags but the event is still captured.
 */
package com.ph.arch.lib.common.business.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Environment
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.w.NetworkStateCallback
import com.ph.arch.lib.common.business.utils.w.SentryBeforeSendFilter

import io.sentry.SamplingContext
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.Message
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import java.text.SimpleDateFormat
import java.util.Date

object SentryManager {

    /**
     * 产品类型标识（固定常量）
     */
    val productType = "PRODUCT"

    /**
     * Assigned only at the end of init. While it is null, events are sent without any device tags.
     */
    private var appContext: Context? = null

    /**
     * 计算屏幕对角线（英寸）用于区分设备是手机还是平板。
     * 阈值判定约定：屏幕尺寸 >= 7.0 视为 Pad 设备
     */
    private fun getScreenInches(context: Context): Double {
        // The diagonal comes from pixel counts divided by the physical DPI on each axis. For
        // example, 1080x1920 pixels at 440 dpi gives about 2.45 by 4.36 inches and a diagonal near
        // 5.0. Any exception yields 0.0.
        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = windowManager.defaultDisplay
            val dm = DisplayMetrics()
            point.getMetrics(dm)
            val widthInches = (dm.widthPixels / dm.xdpi).toDouble()
            val heightInches = (dm.heightPixels / dm.ydpi).toDouble()
            return Math.sqrt(Math.pow(widthInches, 2.0) + Math.pow(heightInches, 2.0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0.0
    }

    private fun isPad(context: Context): String {
        val xLargeScreen: Boolean
        try {
            val resource = context.resources
            // The infix and binds tighter than >=, so screenLayout is masked to its size bits
            // before the comparison. A LARGE or XLARGE layout, or a diagonal of at least 7.0
            // inches, gives "true"; an exception gives "unknown".
            xLargeScreen = resource.configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
            val screenInches = getScreenInches(context)
            return (xLargeScreen || screenInches >= 7.0).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "unknown"
    }

    /**
     * Caller fields become extras keyed by map key, unlike captureEventWithStorageCheck, which
     * stores them as string tags.
     */
    private fun captureEvent(level: SentryLevel, msg: String, map: HashMap<String, Any>?) {
        val event = SentryEvent()
        event.level = level
        val message = Message()
        message.message = msg
        event.message = message

        map?.forEach { (key, value) ->
            event.setExtra(key, value)
        }
        // Formatted from the device clock in the default time zone, so it records when the event
        // was built here.
        event.setExtra("send_event_time", SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(Date()))

        try {
            // Device tags are added only when init has stored a context, and each permission or
            // GPS tag value is "open" or "close".
            appContext?.let {
                //gps开启
                val locationManager = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                event.setTag("gpsStatus", if (gps) "open" else "close")
                //存储写权限开启 WRITE_EXTERNAL_STORAGE
                val storeWritePermission =
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                event.setTag(
                    "storeWritePermission",
                    if (storeWritePermission) "open" else "close"
                )
                //存储读权限开启 READ_EXTERNAL_STORAGE
                val storeReadPermission =
                    ContextCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                event.setTag("storeReadPermission", if (storeReadPermission) "open" else "close")
                //后台定位开启 ACCESS_FINE_LOCATION
                val bgLocationPermission =
                    ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                event.setTag(
                    "bgLocationPermission",
                    if (bgLocationPermission) "open" else "close"
                )
                //定位权限开启 READ_EXTERNAL_STORAGE
                val locationPermission =
                    ContextCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                event.setTag("locationPermission", if (locationPermission) "open" else "close")
                //相机权限开启 CAMERA
                val cameraPermission =
                    ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                event.setTag("cameraPermission", if (cameraPermission) "open" else "close")
                //是否是平板
                event.setTag("isPad", isPad(it).toString())
                //屏幕尺寸:英寸
                event.setTag("inches", getScreenInches(it).toString())

            }

            // Only the messages "onActivityCreated" and "Sentry Init" carry the TrafficRecorder
            // JSON in reserved_field_1. All other messages get no such tag.
            if ("onActivityCreated" == event.message?.message) {
                event.setTag(
                    "reserved_field_1",
                    TrafficRecorder.getInstance().getTrafficJson()
                )
            } else if ("Sentry Init" == event.message?.message) {
                event.setTag(
                    "reserved_field_1",
                    TrafficRecorder.getInstance().getTrafficJson()
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Sent outside the try block, so a failure while collecting tags does not stop the event
        // from being captured.
        Sentry.captureEvent(event)
    }


    /**
     * Builds the same event shape as captureEvent, except that caller fields are turned into tags
     * with toString. It adds no isPad, inches or traffic tags.
     */
    private fun captureEventWithStorageCheck(
        level: SentryLevel,
        msg: String,
        map: HashMap<String, Any>?
    ) {
        val event = SentryEvent()
        event.level = level
        val message = Message()
        message.message = msg
        event.message = message

        map?.forEach { (key, value) ->
            event.setTag(key, value.toString())
        }
        event.setExtra("send_event_time", SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(Date()))

        try {
            appContext?.let {
                //gps开启
                val locationManager = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                event.setTag("gpsStatus", if (gps) "open" else "close")
                //存储写权限开启 WRITE_EXTERNAL_STORAGE
                val storeWritePermission =
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                // On API 30 and above, all-files access from Environment.isExternalStorageManager
                // also counts as granted. Either it or the matching runtime permission marks each
                // storage tag open; below API 30 only the runtime permissions count.
                val isExternalStorageManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Environment.isExternalStorageManager()
                } else {
                    false
                }
                event.setTag(
                    "storeWritePermission",
                    if (storeWritePermission || isExternalStorageManager) "open" else "close"
                )
                //存储读权限开启 READ_EXTERNAL_STORAGE
                val storeReadPermission =
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                event.setTag(
                    "storeReadPermission",
                    if (storeReadPermission || isExternalStorageManager) "open" else "close"
                )
                //后台定位开启 ACCESS_FINE_LOCATION
                val bgLocationPermission =
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                event.setTag(
                    "bgLocationPermission",
                    if (bgLocationPermission) "open" else "close"
                )
                //定位权限开启 READ_EXTERNAL_STORAGE
                val locationPermission =
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                event.setTag("locationPermission", if (locationPermission) "open" else "close")
                //相机权限开启 CAMERA
                val cameraPermission =
                    ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                event.setTag("cameraPermission", if (cameraPermission) "open" else "close")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        Sentry.captureEvent(event)
    }

    /**
     * The whole body is wrapped in a catch that does nothing, and appContext is assigned last. Any
     * exception before that point leaves appContext null, and later events then carry no device
     * tags.
     */
    fun init(context: Context, environment: String, isNewVersion: Boolean) {
        try {
            val networkCallback = NetworkStateCallback(context)

            // Global tags are set after SDK init so they apply to every later event. The host tag
            // is the host of AppConfig.baseUrl, or empty when that URL does not parse.
            SentryAndroid.init(context, SentryOptionsConfigurator(environment = environment))

            //设置全局字段
            Sentry.setTag("host", AppConfig.baseUrl.toHttpUrlOrNull()?.host.orEmpty())
            Sentry.setTag("newestVersion", isNewVersion.toString())

            //注册网络监听
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 24 and above, the callback follows the system default network. Older versions
            // register it for a request built with default capabilities.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else {
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    networkCallback
                )
            }
            // Keeps the long-lived application context rather than the caller's context, which
            // could be an Activity.
            appContext = context.applicationContext
        } catch (e: Exception) {
        }
    }

    /**
     * Passed to SentryAndroid.init, which applies it to the options before the SDK starts.
     */
    private class SentryOptionsConfigurator(private val environment: String) :
        Sentry.OptionsConfiguration<SentryAndroidOptions> {
        override fun configure(o: SentryAndroidOptions) {
            o.setBeforeSend(SentryBeforeSendFilter())
            o.setTracesSampler(SentryTracesSampler)
            o.tracesSampleRate = 0.5
            o.environment = environment
        }

        object SentryTracesSampler : SentryOptions.TracesSamplerCallback {
            override fun sample(context: SamplingContext): Double? {
                // Transactions named exactly "/api/user/scanQr/queryQrState", or whose name
                // contains "Activity", get rate 0.0 and are not sampled. Every other transaction,
                // including unnamed ones, gets 0.5.
                return if (context.transactionContext?.name == "/api/user/scanQr/queryQrState"
                    || !(context.transactionContext?.name).isNullOrEmpty() && context.transactionContext.name.contains(
                        "Activity"
                    )
                ) {
                    0.0
                } else {
                    0.5
                }
            }
        }
    }


    fun logError(msg: String, map: HashMap<String, Any>?) {
        captureEvent(SentryLevel.ERROR, msg, map)
    }

    fun logInfo(msg: String, map: HashMap<String, Any>?) {
        captureEvent(SentryLevel.INFO, msg, map)
    }

    fun logInfoWithStorageCheck(msg: String, map: HashMap<String, Any>?) {
        captureEventWithStorageCheck(SentryLevel.INFO, msg, map)
    }


    /**
     * Positional messages become extras keyed by their index. For example, logErrorMessages("t",
     * "a", "b") sends an ERROR event with message "t" and extras extra_0=a and extra_1=b.
     */
    fun logErrorMessages(type: String, vararg msgs: String) {
        var map = HashMap<String, Any>()
        for ((index, s) in msgs.withIndex()) {
            map["extra_${index}"] = s
        }
        logError(type, map)
    }

    fun logTryCatch(path: String, e: Exception) {
        val map = HashMap<String, Any>()
        map["try_catch_path"] = path
        // Uses the exception class name when the message is null, so the error field always has a
        // value.
        map["try_catch_error"] = e.message ?: e.javaClass.name
        // Logged at INFO level with the fixed message "try_catch", so all such reports share one
        // message and differ only in their extras.
        logInfo("try_catch", map)
    }

}
