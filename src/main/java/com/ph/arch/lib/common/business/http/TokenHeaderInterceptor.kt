/*
 * Adds the `X-PH-TOKEN` and `Cookie` headers from the current `AppConfig` values to every request.
 * Because `addHeader` appends, any existing header with the same name is kept alongside.
 */
package com.ph.arch.lib.common.business.http

import com.ph.arch.lib.common.business.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 添加请求头
 */
class TokenHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("X-PH-TOKEN", AppConfig.token)
        builder.addHeader("Cookie", AppConfig.cookie)
        return chain.proceed(builder.build())
    }
}
