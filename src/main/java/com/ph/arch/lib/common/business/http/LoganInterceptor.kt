/*
 * Logs each request and response through `Logger` after the call has completed. URLs that contain
 * an excluded fragment and requests whose bodies exceed 1,000,000 bytes are skipped. Request
 * bodies are serialized into a separate buffer. Response bodies are read from a copy of the peeked
 * buffer, so the caller can still consume them. Any exception raised while logging is swallowed,
 * so logging never changes or blocks the returned response.
 */
package com.ph.arch.lib.common.business.http

import com.ph.arch.lib.common.business.utils.log.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

class LoganInterceptor  : Interceptor {
    /**
     * Plain substring match against the full URL, so the query string can also trigger a match.
     */
    private var excludedUrls: Array<String> = arrayOf("biz-ops/aparsing/parsing","scm/data/fillingPoint/send")

    private fun shouldLog(url: String, request: Request): Boolean {
        if (excludedUrls.any { url.contains(it) }) {
            return false
        }

        // An unknown length is reported as -1, so bodies of unknown size are still logged.
        if (request.body != null && (request.body?.contentLength() ?: 0L) > 1000000L) {
            return false
        }

        return true
    }

    @Throws(IOException::class)
    private fun logRequest(request: Request, token: String) {
        var requestBodyString = ""
        val requestBody = request.body
        //解析请求body数据
        requestBody?.let {
            val buffer = Buffer()
            it.writeTo(buffer)
            val mediaType = it.contentType()
            // UTF-8 is the default; a charset declared in the media type overrides it, and a
            // declared charset that cannot be resolved is logged while UTF-8 is kept.
            var charset = Charset.forName("UTF-8")
            mediaType?.let {
                try {
                    charset = it.charset(charset) ?: charset
                } catch (e: Exception) {
                    Logger.logMessage("LoganInterceptor", e.message)
                }
            }
            requestBodyString = buffer.readString(charset)
        }
        var requestString = request.toString()
        // For tokens longer than 8 characters, all but the last 8 are hidden; a 20-character token
        // ending in `abcdefgh` is logged as `******abcdefgh`, both in the prefix and wherever it
        // appears in `request.toString()`.
        val maskedToken = if (token.length > 8) "******${token.substring(token.length - 8)}" else token
        if (token.length > 8 && requestString.contains(token)) {
            requestString = requestString.replace(token, maskedToken)
        }
        Logger.logMessage("网络请求", "request:[$maskedToken][$requestString]----$requestBodyString")
    }

    @Throws(IOException::class)
    private fun logResponse(response: Response, url: String) {
        var responseBodyString = ""
        val responseBody = response.body
        //解析返回的数据
        responseBody?.let {
            val source = it.source()
            // Buffers at most about 1,000,000 bytes of the response so they can be read without consuming it.
            source.request(1000000L)
            val buffer = source.buffer()
            val mediaType = it.contentType()
            var charset = Charset.forName("UTF-8")
            mediaType?.let {
                try {
                    charset = it.charset(charset) ?: charset
                } catch (e: Exception) {
                    Logger.logMessage("LoganInterceptor", e.message)
                }
            }
            // Reading a clone leaves the source buffer intact, so the downstream body read still
            // sees the full content.
            responseBodyString = buffer.clone().readString(charset)
        }
        Logger.logMessage("网络请求", "response:[$url]----$responseBodyString")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is sent before any logging, so a failing request throws here and nothing is
        // logged.
        val response = chain.proceed(request)
        val url = request.url.toString()
        if (shouldLog(url, request)) {
            try {
                val token = if (request.header("X-PH-TOKEN") != null) request.header("X-PH-TOKEN") else ""
                logRequest(request, token!!)
                logResponse(response, url)
            } catch (e: Exception) {
                //忽略
            }
        }
        return response
    }
}
