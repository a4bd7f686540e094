/*
 * OkHttp interceptor that wraps each request in a Sentry transaction named by the URL's encoded
 * path and finishes it once the response is returned.
 */
package com.ph.arch.lib.common.business.utils.w

import io.sentry.ITransaction
import io.sentry.Sentry
import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // 开始一个新的性能跟踪事件
        val span: ITransaction = Sentry.startTransaction(request.url.encodedPath, "HttpRequest")

        // 执行网络请求
        val response: Response = chain.proceed(request)

        // 结束并完成性能跟踪事件
        span.finish()

        return response
    }
}
