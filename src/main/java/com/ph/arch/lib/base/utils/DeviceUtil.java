/*
 * Static helpers that read device identity and traits: Android ID, brand, model, OS release, SIM
 * and phone type, screen size class and a "brand;model;release" summary. getMacAddress reads
 * WifiInfo below Android M and scans the wlan0 and then eth0 interfaces from M on. Whenever no
 * usable address is found, it falls back to a value that is created once and stored in
 * SharedPreferences, so later calls return the same string.
 */
package com.ph.arch.lib.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {
    /**
     * 获取AndroidID
     *
     * @param context
     * @return
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {

        @SuppressLint("HardwareIds") String ANDROID_ID = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return ANDROID_ID;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getBrand() {

        return Build.BRAND;
    }

    /**
     * 获取设备的mac地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {

        String macAddress = null;

        // Either branch can end in the persisted fallback, so the result is not always in MAC
        // format.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getWifiMacAddress(context);
        } else {
            macAddress = getMacFromInterfaces(context);
        }

        return macAddress;
    }

    /**
     * @param interFace
     * @return
     */
    private static String getInterfaceMacAddress(String interFace) {
        // Returns "" when no interface has the name, when the interface has no hardware address,
        // or when enumeration throws SocketException.
        String macAddress = "";

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface networkInterface : interfaces) {
                // Interface names are matched case-insensitively.
                if (!networkInterface.getName().equalsIgnoreCase(interFace)) continue;

                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }

                StringBuilder sb = new StringBuilder();
                for (byte aByte : mac) {
                    // Each byte becomes two upper-case hex digits and a colon; bytes 0x0A and 0xFF
                    // give "0A:FF:", and the trailing colon is then removed to give "0A:FF".
                    sb.append(String.format("%02X:", aByte));
                }

                // The guard covers an empty address array, which leaves nothing to delete.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }

                macAddress = sb.toString();
                break;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return macAddress;
    }

        private static String getMacFromInterfaces(Context context) {

        String macAddress = getInterfaceMacAddress("wlan0");

        // An empty result or this fixed value is treated as unusable, and the next source is
        // tried.
        if (!TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress)) {
            return macAddress.toUpperCase(Locale.ENGLISH);
        }

        macAddress = getInterfaceMacAddress("eth0");
        if (!TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress)) {
            // This value is upper-case already, since the formatter writes %02X.
            return macAddress;
        }

        return getOrCreateFallbackAddress(context);
    }

    private static String getWifiMacAddress(Context context) {
        
        // A null context yields "" directly, because the fallback below needs a context to reach
        // SharedPreferences.
        if (context == null) return "";

        // The WifiManager is taken from the application context rather than the caller's context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifi == null) {
            return getOrCreateFallbackAddress(context);
        }

        final WifiInfo connectionInfo = wifi.getConnectionInfo();

        if (connectionInfo == null) {
            return getOrCreateFallbackAddress(context);
        }

        String macAddress = connectionInfo.getMacAddress();
        

        // The same acceptance rule as the interface path, so every source rejects the same values.
        if (!TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress)) {
            return macAddress.toUpperCase(Locale.ENGLISH);
        }

        return getOrCreateFallbackAddress(context);
    }

    
    /**
     * 读取 SharedPreferences 里缓存的 mac 地址，如果缓存为空则新生成 mac 地址并持久化缓存
     * 
     * @param context
     * @return
     */
    private static String getOrCreateFallbackAddress(Context context) {
        String macAddress = "";
        // Stored under "address" in the private file "self_init_address"; an empty string means
        // nothing has been stored yet.
        SharedPreferences sharedPreferences = context.getSharedPreferences("self_init_address", Context.MODE_PRIVATE);
        if ("".equals(sharedPreferences.getString("address", ""))) {
            // 自造mac地址
            macAddress = System.currentTimeMillis() + "";
            SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
            editor.putString("address", macAddress);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a later call in the same process reads the stored value.
            editor.apply(); //提交修改
        } else {
            macAddress = sharedPreferences.getString("address", "");
        }
        
        return macAddress;
    }

    /**
     * 每个设备的型号
     *
     * @return
     */
    public static String getModel() {

        return Build.MODEL;
    }

    /**
     * @return 系统版本号
     */
    public static String getSystemVersion() {
        String version = Build.VERSION.RELEASE;
        return version;
    }

    /**
     * @param ctx
     * @return true or false : is sim is ready
     */
    public static boolean isSimReady(Context ctx) {
        return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * @param ctx
     * @return true or false : 是否有通话类型
     */
    public static boolean hasPhoneType(Context ctx) {
        return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * @param context
     * @return boolean  是否为大屏设备
     */
    public static boolean isLargeScreen(Context context) {
        /**
         * 获取手机的屏幕信息
         */
        Configuration config = context.getResources().getConfiguration();

        /**
         *判断屏幕尺寸是不是大屏
         */
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取设备的信息摘要
     *
     * @return
     */
    public static String getDeviceSummary() {

        // Produces "brand;model;release" with no escaping, so a semicolon inside any part would
        // make the string ambiguous.
        StringBuffer buffer = new StringBuffer();
        buffer.append(DeviceUtil.getBrand()).append(";")
                .append(DeviceUtil.getModel()).append(";")
                .append(DeviceUtil.getSystemVersion());
        return buffer.toString();
    }
}
