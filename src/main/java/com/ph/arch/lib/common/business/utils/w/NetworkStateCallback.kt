/*
 * Listens for connectivity changes and copies the network's bandwidth and transport type into
 * Sentry tags, so later events carry them. onAvailable and onCapabilitiesChanged both feed one
 * reporting method, and the callback must be registered with ConnectivityManager to receive
 * either.
 */
package com.ph.arch.lib.common.business.utils.w

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.ph.arch.lib.common.business.utils.SentryManager
import io.sentry.Sentry

class NetworkStateCallback(private val context: Context) :
        ConnectivityManager.NetworkCallback() {

    /**
     * 上报网络状态入Sentry
     */
    private fun reportNetworkCapabilities(capabilities: NetworkCapabilities?) {
        // Null capabilities are skipped. Any exception while reading them is sent as a Sentry info
        // log with its message instead of leaving the callback.
        if (capabilities != null) {
            try {
                Sentry.setTag("network_UpstreamBandwidthKbps", capabilities.linkUpstreamBandwidthKbps.toString())
                Sentry.setTag("network_DownstreamBandwidthKbps", capabilities.linkDownstreamBandwidthKbps.toString())
                // Wi-Fi is checked before cellular, so a network with both transports is tagged
                // wifi. Any other transport, such as Ethernet, gets the no-network label.
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Sentry.setTag("network_type", "wifi")
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        Sentry.setTag("network_type", "cellular")
                        // The sub-type tag needs API 24 for dataNetworkType and the
                        // READ_PHONE_STATE permission. Without either, the tag keeps whatever
                        // value it had before.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val permissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            if (permissionGranted) {
                                val phoneType = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).dataNetworkType.toString()
                                Sentry.setTag("network_sub_type", phoneType)
                            }
                        }
                    }
                    else -> Sentry.setTag("network_type", "无网络")
                }
            } catch (e: Exception) {
                val trafficParam = HashMap<String, Any>().apply {
                    put("exceptionMessage", e.message ?: "")
                }
                SentryManager.logInfo("sentry 网络状态获取失败", trafficParam)
            }
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Capabilities are looked up for the network just announced, and the result can be null if
        // that network is already gone.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.getNetworkCapabilities(network)
        if (activeNetwork != null) {
            /**
             * 非空情况上报网络信息
             */
            reportNetworkCapabilities(activeNetwork)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        /**
         * 表示用于当前网络的功能已改变上报新的网络信息
         */
        reportNetworkCapabilities(networkCapabilities)
    }
}
