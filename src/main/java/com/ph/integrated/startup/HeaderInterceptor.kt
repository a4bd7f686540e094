/*
 * Adds a version header, a device-ID header and a client-ID header to each request that passes
 * through this OkHttp interceptor. The device ID is read only when all three conditions hold: the
 * privacy-agreement key holds a non-empty value, either a base URL is set or the request targets
 * the version-update path, and an application context is available. In every other case, an empty
 * ID is sent.
 */
package com.ph.integrated.startup

import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.session.BuildChannel
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.integrated.MainApplication
import app.device.id.DeviceIdStore
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 拦截器
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val application = MainApplication.getApplication()
        val context = application?.applicationContext
        // Any exception while checking the conditions or reading the ID yields an empty string, so
        // the request still goes out.
        val newDeviceId = try {
            // 判断是否同意过隐私协议
            val isPrivacyAgreed = !AppShareUtil.getInstance()
                .getStringOr(PRIVACY_POLICY_SP_KEY, "").isNullOrEmpty()

            // 获取basedataUrl
            val basedataUrl = AppConfig.baseUrl
            val isValidBaseDataUrl = !basedataUrl.isNullOrEmpty()
            // 获取当前请求URL
            val currentRequestUrl = originalRequest.url.toString()

            // 仅当：已同意协议 + (basedataUrl有值 或 为版本更新请求) + 已获取context时，才获取设备ID
            if (isPrivacyAgreed && (isValidBaseDataUrl || currentRequestUrl.contains("/api/scm/app/update/version")) && context != null) {
                // A null device ID becomes an empty string, so addHeader always receives a
                // non-null value.
                DeviceIdStore.getDeviceId(context) ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace() // 打印异常
            ""
        }


        // With an empty ID, ClientId is sent as just "PAD_". addHeader appends, so any header of
        // the same name already on the request stays.
        val newRequest: Request = originalRequest.newBuilder()
            .addHeader("X-PH-VERSION", BuildChannel.channel ?: "")
            .addHeader("newDeviceId", newDeviceId)
            .addHeader("ClientId", "PAD_${newDeviceId}")
            .build()

        return chain.proceed(newRequest)
    }

    /**
     * Holds the key whose non-empty stored value counts as privacy consent.
     */
    companion object {
        // 隐私协议同意状态的存储key
        private const val PRIVACY_POLICY_SP_KEY = "privacy_policy_and_user_agreement"
    }
}
