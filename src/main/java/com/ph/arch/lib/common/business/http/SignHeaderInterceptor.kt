/*
 * Adds an `x-ph-sign` header computed by `CountSignManager.contractKey` from the full request URL.
 * If signing throws, the request is sent unsigned and the error is logged.
 */
package com.ph.arch.lib.common.business.http

import com.ph.arch.lib.common.business.manager2.CountSignManager
import com.ph.arch.lib.common.business.utils.log.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 描述：拦截器，添加加签
 */
class SignHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // 原始请求
        var request = chain.request()
        try {
            val url = request.url.toUrl().toString()
            // A new manager is created for every request, so no signing state is kept between
            // calls.
            val sign = CountSignManager().contractKey(url)
            // `addHeader` appends, so any `x-ph-sign` already present stays next to the new one.
            request = request.newBuilder()
                .addHeader("x-ph-sign", sign)
                .build()
        } catch (e: Exception) {
            Logger.logMessage("GetResponseHeaderInterceptor", "添加加签header报错：" + e.message)
        }

        return chain.proceed(request)
    }
}
