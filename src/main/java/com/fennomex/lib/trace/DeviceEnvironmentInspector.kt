/*
 * Gathers signs that the app is running on a rooted device or an emulator, plus the battery state,
 * into one shared JSONObject that callers read through getInfo. collectInfo runs the emulator and
 * root checks only on its first call. Each check writes its own string entry into info as a side
 * effect, and collectInfo ignores their return values. Battery level and charging state are
 * refreshed on every call. isRooted can also be called on its own and overwrites the isRoot entry;
 * info and initialized live for as long as the process does.
 */
package com.fennomex.lib.trace

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import org.json.JSONObject

/**
 * 设备环境信息类
 */
object DeviceEnvironmentInspector {

    /**
     * Single JSON map shared by every check. Keys are overwritten in place, so the object returned
     * by getInfo is the same live map that later collectInfo calls keep updating.
     */
    private val info: JSONObject = JSONObject()

    /**
     * 是否已经采集数据
     */
    private var initialized = false

    /**
     * True when the build tags include test-keys; a null TAGS yields false through the elvis
     * fallback.
     */
    private fun hasTestKeys(): Boolean {
        return Build.TAGS?.contains("test-keys") ?: false
    }

    /**
     * Looks up each listed package name; getPackageInfo throws NameNotFoundException for an absent
     * package, so the first lookup that returns normally ends the scan with true. If getting the
     * package manager throws, the result is false.
     */
    private fun hasSuperuserPackage(
        context: Context
    ): Boolean {
        val rootPackages =
            listOf(
                "com.noshufou.android.su",
                "com.thirdparty.superuser",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.zachspong.temprootremovejb",
                "com.ramdroid.appquarantine"
            )
        val pm: PackageManager? = try {
            context
                .applicationContext
                .packageManager
        } catch (e: Exception) {
            null
        }
        pm?.let {
            if (rootPackages.isNotEmpty()) {
                rootPackages.forEach {
                    try {
                        pm.getPackageInfo(it, 0)
                        return true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                }
            }
        }

        return false
    }

    /**
     * Returns true as soon as any listed path exists; only existence is tested, not whether the
     * file can be executed.
     */
    private fun hasSuBinary(): Boolean {
        val binaries = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su.backup",
            "/system/xbin/mu"
        )
        binaries.forEach {
            if (File(it).exists()) {
                return true
            }
        }
        return false

    }

    /**
     * Runs which su and counts any non-blank output as a hit. A failed exec or read lands in the
     * catch and gives false. readText reads to the end of the stream, so the call blocks until the
     * process closes its output.
     */
    private fun canRunSu(): Boolean {
        try {
            val process = Runtime.getRuntime()
                .exec(arrayOf("/system/xbin/which", "su"))
            val input = BufferedReader(
                InputStreamReader(process.inputStream, Charsets.UTF_8)
            )
            if (input.readText().isNotBlank()) {
                return true
            }
        } catch (e: Exception) {

        }

        return false
    }

    /**
     * Reads the current charge as an integer percentage from BatteryManager.
     */
    private fun getBatteryLevel(context: Context): Int {
        val bm = context
            .getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return bm.getIntProperty(
            BatteryManager.BATTERY_PROPERTY_CAPACITY
        )
    }

    /**
     * 判断手机的充电状态
     */
    private fun isCharging(context: Context): Boolean {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
        // nothing and only returns the last such intent, or null if none has been sent.
        val intent: Intent? = context
            .registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )

        // A missing intent or a missing extra both fall back to -1, which matches neither charging
        // status, so the result is false.
        val status: Int = intent
            ?.getIntExtra(
                BatteryManager.EXTRA_STATUS,
                -1
            ) ?: -1
        return status == BatteryManager.BATTERY_STATUS_CHARGING // 充电中
                ||
                status == BatteryManager.BATTERY_STATUS_FULL // 充电完成

    }

    /**
     * Flags an emulator when any Build field contains or starts with one of the listed markers,
     * ignoring case; for example, a FINGERPRINT containing generic is enough on its own. The raw
     * fields and the verdict are joined with semicolons and stored under buildInfo.
     */
    private fun checkBuildFingerprint(): Boolean {
        //模拟器特征
        val brand = Build.BRAND
        val device = Build.DEVICE
        val model = Build.MODEL
        val product = Build.PRODUCT
        val manufacturer = Build.MANUFACTURER
        val hardware = Build.HARDWARE
        val fingerprint = Build.FINGERPRINT
        val isSimulator = (brand.startsWith("generic", ignoreCase = true)
                || device.startsWith("generic", ignoreCase = true)
                || model.contains("google_sdk", ignoreCase = true)
                || model.contains("Emulator", ignoreCase = true)
                || model.contains("Android SDK built for x86", ignoreCase = true)
                || manufacturer.contains("Genymotion", ignoreCase = true)
                || hardware.contains("goldfish", ignoreCase = true)
                || hardware.contains("ranchu", ignoreCase = true)
                || fingerprint.contains("generic", ignoreCase = true)
                || product.contains("sdk", ignoreCase = true)
                || product.contains("emulator", ignoreCase = true)
                || product.contains("vbox", ignoreCase = true)
                || product.contains("nox", ignoreCase = true))
        val buildInfo =
            "$brand;$device;$model;${product};$manufacturer;$hardware;$fingerprint;isSimulator=$isSimulator"
        info.put("buildInfo", buildInfo)
        return isSimulator

    }

    /**
     * Takes the first entry of SUPPORTED_ABIS, falling back to CPU_ABI when the list is empty, and
     * stores it under cpuAbi. Any ABI containing x86, which includes x86_64, or containing ia64 or
     * mips, counts as an emulator sign.
     */
    private fun checkCpuAbi(
    ): Boolean {
        var abi: String
        val abis: Array<String> = Build.SUPPORTED_ABIS
        abi = if (abis.isNotEmpty()) {
            abis[0]
        } else {
            Build.CPU_ABI
        }
        info.put("cpuAbi", abi)
        return (abi.contains("x86", ignoreCase = true)
                || abi.contains("x86_64", ignoreCase = true)
                || abi.contains("ia64", ignoreCase = true)
                || abi.contains("mips", ignoreCase = true))


    }

    /**
     * any stops at the first listed path that exists; the Boolean is stored as a string under
     * emulatorFile.
     */
    private fun hasEmulatorFiles(): Boolean {

        val emulatorFiles = listOf(
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props"

        )
        val result = emulatorFiles.any { File(it).exists() }
        info.put("emulatorFile", result.toString())
        return result
    }

    /**
     * Uses the same not-found exception test as hasSuperuserPackage, but any stops at the first
     * installed package; the result is stored as a string under packagesInfo.
     */
    private fun hasEmulatorPackages(context: Context): Boolean {
        val emulatorPackages = listOf(
            "com.bluestacks",
            "com.bignox.app",
            "com.vphone.launcher",
            "com.genymotion.superuser"
        )
        val pm = context.packageManager
        val result = emulatorPackages.any {
            try {
                pm.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        info.put("packagesInfo", result.toString())
        return result
    }


    /**
     * A missing sensor service or a missing default accelerometer both count as a sign, recorded
     * under sensorInfo.
     */
    private fun hasNoSensor(
        context: Context
    ): Boolean {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val result = accelerometer == null
        info.put("sensorInfo", result.toString())
        return result
    }

    private fun hasEmulatorTelephony(
        context: Context
    ): Boolean {
        // Seeds the entry with the string null, so the key exists even when no telephony manager
        // is returned.
        info.put("telephonyInfo", "null")
        // 检查运营商信息（模拟器可能返回特定值）
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        telephonyManager?.apply {
            // The return inside apply exits the whole method. Without the telephony feature the
            // result is false and telephonyInfo stays null. Otherwise the lowercased operator name
            // is stored and compared exactly with the two listed values; a null name becomes an
            // empty string, which does not match either.
            return if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                val net = networkOperatorName?.lowercase() ?: ""
                val emulatorNets = listOf("android", "unknown")
                info.put("telephonyInfo", net)
                net in emulatorNets
            } else {
                false
            }
        }
        return false

    }


    /**
     * The checks short-circuit in the listed order, so the process spawn and the package lookups
     * run only when the earlier checks fail. The verdict is stored as a string under isRoot.
     */
    fun isRooted(
        context: Context
    ): Boolean {
        val rooted = (hasTestKeys()
                || hasSuBinary()
                || canRunSu()
                || hasSuperuserPackage(context))
        info.put("isRoot", "" + rooted)
        return rooted
    }

    fun collectInfo(
        context: Context
    ): Boolean {

        // These checks run once per process; only the info entries they leave behind matter here.
        if (!initialized) {
            checkBuildFingerprint()
            hasEmulatorFiles()
            checkCpuAbi()
            hasNoSensor(context)
            hasEmulatorTelephony(context)
            hasEmulatorPackages(context)
            isRooted(context)
            initialized = true
        }
        // Battery values change over time, so they are read on every call, outside the initialized
        // guard.
        val bl = getBatteryLevel(context)
        val ic = isCharging(context)
        info.put("batteryLevel", "$bl")
        info.put("isCharging", "$ic")
        return false

    }

    fun getInfo(): JSONObject {
        return info
    }


}
