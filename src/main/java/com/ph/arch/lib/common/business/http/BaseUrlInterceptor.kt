/*
 * Points requests at the customer domain when `TerminalUtil.isHangguoDevice` accepts the
 * environment name from `AppConfig.customerBaseUrl`: their scheme, host and port are taken from
 * that entry's `domainUrl`. Any other request goes through unchanged.
 */
package com.ph.arch.lib.common.business.http

import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.TerminalUtil
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request()

        val envName = AppConfig.customerBaseUrl?.envName // 客户环境
        return if (TerminalUtil.isHangguoDevice(envName)) {
            // Path, query and fragment carry over; only scheme, host and port are replaced, so
            // `/a/b?x=1` keeps that suffix under the new domain.
            val host = builder.url.newBuilder()
            val newBaseUrl = AppConfig.customerBaseUrl?.domainUrl!!.toHttpUrlOrNull()
            val newFullUrl = host.scheme(newBaseUrl!!.scheme)
                .host(newBaseUrl.host)
                .port(newBaseUrl.port)
                .build()
            chain.proceed(builder.newBuilder().url(newFullUrl).build())
        } else {
            chain.proceed(builder)
        }
    }
}
