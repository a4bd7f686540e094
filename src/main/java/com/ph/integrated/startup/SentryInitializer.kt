/*
 * Attaches searchable Sentry tags for device, uuid, build, host, app version, logged-in user,
 * shop, device ID and distribution channel. It also sets the Sentry user from the current person's
 * name and ID. The tags are set in three try blocks, so a failure skips the rest of its own block
 * but not the later blocks. Only the channel block reports its error, and the method ends by
 * logging an info event that marks initialization.
 */
package com.ph.integrated.startup

import android.app.Activity
import com.meituan.android.walle.WalleChannelReader
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.arch.lib.common.business.utils.TerminalUtil
import com.ph.arch.lib.common.business.utils.UuidUtil
import app.device.id.DeviceIdStore
import f.h.net.retrofit.RetrofitConfig
import io.sentry.Sentry
import io.sentry.protocol.User

class SentryInitializer{
    //#region 初始化(设置tag，可用于搜索过滤
    public fun initSentry(activity: Activity) {
        //默认信息存储
        Sentry.setTag("terminalId", TerminalUtil.getDeviceId(activity));
        Sentry.setTag("uuid", UuidUtil.getUuid(activity));
        Sentry.setTag("build_version", "2.31.0.0");
        Sentry.setTag("host", RetrofitConfig.getBaseUrl());
        // getPackageInfo runs outside any try block, so a lookup failure propagates to the caller
        // and no later tags are set.
        val snAndVersion = activity.packageManager.getPackageInfo(activity.packageName, 0);
        val appVersionName: String = snAndVersion?.versionName ?: "";
        Sentry.setTag("app_version", appVersionName);
        // User fields that are missing are tagged as empty strings, while the Sentry user gets a
        // null name and ID when no user is set.
        try {
            val user = AppConfig.user;
            val userId = user?.getPersonId() ?: "";
            Sentry.setTag("userId", userId);

            val user2 = AppConfig.user;
            val userCode = user2?.getPersonCode() ?: "";
            Sentry.setTag("userCode", userCode);

            val user3 = AppConfig.user;
            val username = user3?.getPersonName() ?: "";
            Sentry.setTag("userName", username);

            val user4 = AppConfig.user;
            val loginName = user4?.getPhoneNo() ?: "";
            Sentry.setTag("loginName", loginName);

            // This records the activity passed in, so the tag reflects whichever screen calls
            // initSentry.
            Sentry.setTag("currentPageName", activity.localClassName);

            val user5 = User();
            val user6 = AppConfig.user;
            user5.setUsername(user6?.getPersonName());
            val user7 = AppConfig.user;
            user5.setId(user7?.getPersonId())
            Sentry.setUser(user5);
        } catch (ignored: Exception) {}

        try {
            // Shop fields that are missing are tagged as empty strings.
            val terminal = AppConfig.shopInfo;
            val shopId = terminal?.shopId ?: "";
            Sentry.setTag("shopId", shopId);

            val terminal2 = AppConfig.shopInfo;
            val shopName = terminal2?.shopName ?: "";
            Sentry.setTag("shopName", shopName);

            val terminal3 = AppConfig.shopInfo;
            val tenantId = terminal3?.tenantId ?: "";
            Sentry.setTag("tenantId", tenantId);

            val terminal4 = AppConfig.shopInfo;
            val businessId = terminal4?.businessId ?: "";
            Sentry.setTag("businessId", businessId);

            Sentry.setTag("newDeviceId", DeviceIdStore.getDeviceId(activity));
        } catch (ignored: Exception) {}

        try {
            // A null channel is tagged as an empty string.
            var channel = WalleChannelReader.getChannel(activity.applicationContext)
            if (channel == null) {
                channel = ""
            }

            Sentry.setTag("channel", channel);
        } catch (e: Exception) {
            SentryManager.logErrorMessages("try catch异常（initSentry）：" + e.message);
        }

        //初始化完成登记一下
        SentryManager.logInfo("Sentry Init", null);
    }
    //#endregion 初始化(设置tag，可用于搜索过滤
}
