/*
 * Adds the token and the cookie from AppConfig to every outgoing OkHttp request, reading both at
 * the moment of each call so that a changed value takes effect on the next request.
 */
package com.ph.arch.lib.common.business.http

import com.ph.arch.lib.common.business.AppConfig
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CounterSignHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        return chain.proceed(builder.addHeader("X-PH-TOKEN", AppConfig.token).addHeader("Cookie", AppConfig.cookie).build())
    }
}
