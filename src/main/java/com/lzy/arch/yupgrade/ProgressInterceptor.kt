/*
 * OkHttp interceptor that passes the request on unchanged and wraps the response body in a
 * ProgressResponseBody, so reading it reports progress to the listener under the request URL as
 * tag.
 */
package com.lzy.arch.yupgrade

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor(private val listener: DownloadListener) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val responseBuilder = response.newBuilder()
        val body = response.body!!
        responseBuilder.body(
            ProgressResponseBody(
                body, listener,
                chain.request().url.toString()
            )
        )
        return responseBuilder.build()
    }

}
