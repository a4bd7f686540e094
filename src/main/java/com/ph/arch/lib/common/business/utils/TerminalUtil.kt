/*
 * Collects device and network identifiers. getRouteMac needs coarse-location permission, then
 * returns either the BSSID of the connected Wi-Fi access point or the gateway's hardware address.
 * The gateway address is found by reading the gateway IP with getprop and looking it up in
 * /proc/net/arp. getDeviceId prefers the id from DeviceIdStore, falls back to the Android ID, and
 * keeps a non-empty result in memory for the life of the process. Other helpers compare a package
 * string and check two su binary paths.
 */
package com.ph.arch.lib.common.business.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.ph.arch.lib.base.utils.DeviceUtil
import app.device.id.AppLogger
import app.device.id.DeviceIdStore

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object TerminalUtil {
    private var cachedDeviceId: String = ""

    /**
     * Returns the first line printed by getprop. When the command fails or prints nothing, the
     * result is the command text itself, such as "getprop dhcp.wlan0.gateway".
     */
    private fun runGetprop(property: String): String {
        var process: Process? = null
        var input: BufferedReader? = null
        var value = "getprop $property"
        try {
            process = Runtime.getRuntime().exec("getprop $property")
            input = BufferedReader(InputStreamReader(process.inputStream))
            value = input.readLine() ?: value
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                // exitValue throws while the process is still running. That exception is caught
                // and only printed.
                process?.exitValue()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        return value
    }

    /**
     * Looks for the connected BSSID among the scan results, then falls back to the connection's
     * own BSSID. Returns null when neither is available.
     */
    private fun getWifiBssid(context: Context): String? {
        val wifiService = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        var mac: String? = null
        val results = wifiService.scanResults
        val wifiInfo = wifiService.connectionInfo
        if (results != null && wifiInfo != null) {
            for (i in results.indices) {
                if (wifiInfo.bssid == results[i].BSSID) {
                    mac = results[i].BSSID
                    break
                }
            }
        }

        if (TextUtils.isEmpty(mac) && wifiInfo != null && !TextUtils.isEmpty(wifiInfo.bssid)) {
            mac = wifiInfo.bssid
        }

        return mac
    }

    private fun getGatewayAddress(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // Network type 1 is ConnectivityManager.TYPE_WIFI. Wi-Fi reads the wlan0 DHCP gateway, and
        // every other case, including no active network, reads eth0.
        return if (info != null && info.type == 1) {
            runGetprop("dhcp.wlan0.gateway")
        } else {
            runGetprop("dhcp.eth0.gateway")
        }
    }

    /**
     * Any exception while resolving the gateway or parsing the ARP table yields an empty string.
     */
    private fun getGatewayMac(context: Context): String {
        return try {
            val gateway = getGatewayAddress(context)
            findMacInArpTable(gateway)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun findMacInArpTable(gateway: String): String {
        var mac = ""
        if (TextUtils.isEmpty(gateway)) {
            return mac
        } else {
            val lines = readFileLines("/proc/net/arp")
            // Starts at index 1 to skip the header row of /proc/net/arp.
            var i = 1
            val size = lines.size
            if (lines.size > 1) {
                while (i < size) {
                    val items: MutableList<String?> = ArrayList()
                    // Columns are padded with runs of spaces, so splitting on a single space
                    // leaves empty tokens, which the loop below drops.
                    val cols = lines[i].split(" ").toTypedArray()
                    val parts = cols
                    val partCount = cols.size
                    var j = 0

                    while (j < partCount) {
                        val v = parts[j]
                        if (v.isNotEmpty()) {
                            items.add(v)
                        }

                        ++j
                    }

                    // A row needs more than four non-empty columns. Column 0 is the IP, compared
                    // with the gateway ignoring case, and column 3 is the hardware address,
                    // returned upper-cased in the default locale. A row with IP, type, flags,
                    // hardware address, mask and device has six columns, so it passes and the
                    // fourth column is taken.
                    if (items.size > 4) {
                        val ipAddress = items[0]
                        if (ipAddress.equals(gateway, ignoreCase = true)) {
                            mac = items[3]!!
                            mac = mac.uppercase(Locale.getDefault())
                            break
                        }
                    }

                    ++i
                }
            }

            return mac
        }
    }


    /**
     * Without ACCESS_COARSE_LOCATION it logs the denial and returns null, without reading any
     * Wi-Fi or ARP data.
     */
    fun getRouteMac(context: Context): String? {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            AppLogger.log("TerminalUtil", "getRouteMac PackageManager.PERMISSION_DENIED")
            null
        } else {
            AppLogger.log("TerminalUtil", "getRouteMac PackageManager.PERMISSION_GRANTED")
            resolveRouteMac(context)
        }
    }

    private fun resolveRouteMac(context: Context): String? {
        var mac: String? = null
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val info = cm.activeNetworkInfo
            // Only a connected Wi-Fi network (type 1) uses the access point BSSID. In every other
            // case, including when no ConnectivityManager is available, the ARP lookup is used.
            mac = if (info != null && info.isConnected && info.type == 1) {
                getWifiBssid(context)
            } else {
                getGatewayMac(context)
            }
        } else {
            mac = getGatewayMac(context)
        }
        return mac
    }

    fun getDeviceId(context: Context): String {
        // An empty result is also stored, but the isEmpty check means both sources are queried
        // again on the next call.
        if (!TextUtils.isEmpty(cachedDeviceId)) return cachedDeviceId
        var id = DeviceIdStore.getDeviceId(context)
        if (TextUtils.isEmpty(id)) {
            id = DeviceUtil.getAndroidId(context)
        }
        cachedDeviceId = id
        return cachedDeviceId
    }

    /**
     * Null or empty input returns false; otherwise only the exact string "hangguo" matches.
     */
    fun isHangguoDevice(pkg: String?): Boolean {
        return if (TextUtils.isEmpty(pkg)) {
            false
        } else {
            pkg == "hangguo"
        }
    }

    /**
     * True when an su binary exists at either of two fixed system paths. A check that throws is
     * reported as false.
     */
    fun isRooted(): Boolean {
        try {
            val f = File("/system/bin/su")
            val f2 = File("/system/xbin/su")
            return f.exists() || f2.exists()
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Returns the lines read before any IOException, or an empty list when the file cannot be
     * opened.
     */
    private fun readFileLines(path: String): List<String> {
        val arps = File(path)
        val lines: MutableList<String> = ArrayList()

        try {
            val reader = BufferedReader(FileReader(arps))

            try {
                while (true) {
                    val line: String = reader.readLine() ?: break
                    lines.add(line)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                reader.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return lines
    }

}
