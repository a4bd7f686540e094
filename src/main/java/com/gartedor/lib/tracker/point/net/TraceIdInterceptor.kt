/*
 * OkHttp interceptor that tags each outgoing request with trace headers and reports request and
 * response details to TrackerPointManager. When an event id is present and the event switch is on,
 * a path that TraceIdFilter does not mark as noise gets a fresh UUID trace id and an apiTracker
 * call. Paths marked as noise get an empty id marked blackList, and requests without an event get
 * noAction. After the call proceeds, responses of traced requests are read without consuming the
 * body and reported with the backend trace id when the response switch is on.
 */
package com.gartedor.lib.tracker.point.net

import android.text.TextUtils
import com.gartedor.lib.tracker.point.TrackerPointManager
import com.gartedor.lib.tracker.point.ViewAspect
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import java.io.IOException
import java.nio.charset.Charset
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Description: traceId 拦截器
 * <p>
 * 1. 给所有的请求都加一下 TraceId 请求头，黑名单的给空
 * 2. 将请求情况 等信息上报
 */
class TraceIdInterceptor : Interceptor {
    private val tag = "phID"

    /**
     * Set by parseBody and read by intercept right after; it is empty when the body is not a JSON
     * object or has no traceId.
     */
    private var backendTraceId = ""

    /**
     * 读取响应体，并解析其中后端返回的 traceId
     *
     * @param response response
     * @return response to String
     */
    private fun parseBody(response: Response?): String? {
        var res = ""
        // Any failure returns a string starting with PARSE_WRONG: plus the exception, instead of
        // throwing.
        return try {
            val source = response?.body?.source()
            // Buffers the whole body, so a clone can be read while the original body stays unread
            // for the caller.
            source?.request(Long.MAX_VALUE)
            val contentType = response?.body?.contentType()
            var charset = Charset.forName("UTF-8")
            if (contentType != null) {
                // Uses the charset named in Content-Type, falling back to UTF-8 when none is
                // given.
                charset = contentType.charset(charset)
            }
            var respStr: String? = null
            if (null != charset) {
                respStr = source?.buffer()?.clone()?.readString(charset)
                res = respStr.toString()
                try {
                    val jObj = JSONObject(res)
                    res = jObj.toString()
                    backendTraceId = jObj.optString("traceId", "")
                } catch (e: Exception) {
                    backendTraceId = ""
                }
            }
            res
        } catch (e: Exception) {
            "PARSE_WRONG:$e"
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var mRequest = chain.request()
        val path = mRequest.url.encodedPath
        val printInfo = "eventID-raw:${ViewAspect.eventId}$path"
        // phid stays null unless a trace id is generated, and that null check decides below
        // whether the response is reported.
        var phid: String? = null
        var traceId = ""
        var reqTime = 0L
        mRequest = if (!TextUtils.isEmpty(ViewAspect.eventId) && ReplayLogSvc.EVENT_SWITCH) {
            val deNoise = TraceIdFilter.getInstance().deNoise(path)
            if (!deNoise) {
                traceId = UUID.randomUUID().toString()
                phid = traceId
                reqTime = System.currentTimeMillis()
                TrackerPointManager.apiTracker(path, ViewAspect.eventId, traceId, reqTime)
                mRequest.newBuilder().addHeader("Gartedor-TraceId", phid)
                    .addHeader("Gartedor-TraceFrom", "userAction").build()
            } else {
                mRequest.newBuilder().addHeader("Gartedor-TraceId", "")
                    .addHeader("Gartedor-TraceFrom", "blackList").build()
            }
        } else {
            mRequest.newBuilder().addHeader("Gartedor-TraceId", "")
                .addHeader("Gartedor-TraceFrom", "noAction").build()
        }
        val response = chain.proceed(
            mRequest
        )
        if (phid != null && ReplayLogSvc.EVENT_SWITCH_RESPONSE) {
            val respStr = parseBody(response)
            TrackerPointManager.apiResTracker(
                path,
                traceId,
                response.code,
                respStr,
                backendTraceId,
                System.currentTimeMillis(),
                reqTime
            )
        }
        return response
    }
}
