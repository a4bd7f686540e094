/*
 * Counts and optionally throttles outgoing requests per URL, with the query string stripped, and
 * reports bursts to Sentry. Callers pass each request through track, which bumps a per-URL counter
 * in timeInfos. When config.concurrency is on, it also queues the callback that starts the request
 * in a per-URL RequestQueue, releasing at most concurrencyLength at a time. A one-second Timer
 * checks whether ttl has passed since the last reset; if so, a main-thread runnable reports URLs
 * over maxLength and clears the counters. config is filled by applyApolloConfig, which depends on
 * the model given to setDeviceModel.
 */
package app.throttle

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.ph.arch.lib.http.bean.AppApolloMaxCount
import com.ph.arch.lib.http.bean.MesApolloMaxCount
import com.ph.arch.lib.http.bean.RequestInfo
import com.ph.arch.lib.http.bean.TimeInfo
import com.ph.arch.lib.logan.LoganLogger
import io.reactivex.Observable
import io.sentry.Sentry
import okhttp3.Request
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

object QpsLimiter {

    private var timer: Timer? = null
    private var timerTask: ResetTask? = null
    /**
     * Slot releases, window resets and alarms are all posted here, so they run one after another
     * on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    var config: MesApolloMaxCount = MesApolloMaxCount()
        private set

    /**
     * Per-URL request count plus the first and last request time within the current window;
     * cleared by ResetRunnable.
     */
    private val timeInfos = ConcurrentHashMap<String, TimeInfo>()
    /**
     * One queue per URL while it has queued or running requests; dropping it in drainQueue also
     * resets its executedCount.
     */
    private val requestQueues = ConcurrentHashMap<String, RequestQueue<RequestInfo>>()

    /**
     * Epoch seconds of the last window reset; starts at load time, so the first window is measured
     * from there.
     */
    private var lastResetSeconds = System.currentTimeMillis() / 1000
    private var deviceModel: String = "pad"
    private var modelLabel: String = ""

    init {
        startTimer()
    }

    private class ResetTask : TimerTask() {
        override fun run() {
            resetIfExpired()
        }
    }

    private fun startTimer() {
        timerTask = ResetTask()
        // Ticks immediately and then every 1000 ms on the Timer's own thread.
        timer = Timer().apply { schedule(timerTask, 0, 1000) }
    }

    /**
     * Formats local time with milliseconds; on failure it formats the current time instead, or
     * returns an empty string if the formatter was never built.
     */
    private fun formatTime(timeMillis: Long): String {
        var simpleDateFormat: SimpleDateFormat? = null
        return try {
            simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            simpleDateFormat.format(Date(timeMillis))
        } catch (e: Exception) {
            simpleDateFormat?.format(Date()) ?: ""
        }
    }

    private fun resetIfExpired() {
        val nowSeconds = System.currentTimeMillis() / 1000
        // Whole seconds: ttl 3000 gives 3, ttl 1500 gives 1, and anything under 1000 gives 0,
        // which resets on every tick.
        val ttlSeconds = config.ttl / 1000
        if ((nowSeconds - lastResetSeconds) >= ttlSeconds) {
            // The reset is posted to the main looper rather than run on the timer thread.
            handler.post(ResetRunnable(nowSeconds))
        }
    }

    /**
     * 入队请求
     * @param url 请求链接
     * @param request 请求
     * @param requestCallback 请求回调
     */
    private fun enqueue(url: String, request: Observable<Any>, requestCallback: ((Observable<Any>) -> Unit)?) {
        val requestInfo = RequestInfo().apply {
            this.request = request
            this.url = url
            callback = requestCallback
            startTime = System.currentTimeMillis()
        }
        // Get-or-create of the URL's queue; the new queue is put in the map before the request is
        // offered.
        var queue = requestQueues[url]
        if (queue == null) {
            queue = RequestQueue()
            requestQueues[url] = queue
        }
        queue.offer(requestInfo)
        // Draining at once lets the request start now when a slot is free; otherwise it waits for
        // a CompletionTask.
        drainQueue(url, queue)
    }

    /**
     * 按照原本的url 处理请求队列，发起请求
     * @param url 请求链接
     * @param queue 请求队列
     */
    private fun drainQueue(url: String, queue: RequestQueue<RequestInfo>) {
        val activeRequests = queue.runningCount.get()
        // Starts at most one queued request per call; the rest start as CompletionTask frees
        // slots.
        if (activeRequests < config.concurrencyLength && queue.size > 0) {
            val requestInfo = queue.poll()
            if (requestInfo != null) {
                // Claims the slot before the callback starts the request.
                queue.runningCount.incrementAndGet()
                requestInfo.request?.let { request ->
                    requestInfo.callback?.invoke(request)
                    queue.executedCount++
                    if (queue.executedCount > config.concurrencyLength &&
                        queue.executedCount % config.concurrencyLength == 1 &&
                        queue.runningCount.get() == config.concurrencyLength
                    ) {
                        // With concurrencyLength 5 this fires on the 6th, 11th, 16th… dispatch,
                        // and only while all 5 slots are busy, giving one alarm per full round
                        // rather than one per request.
                        reportOverLimit(requestInfo.url!!, requestInfo.startTime)
                    }
                    // The slot is freed ttl ms after dispatch, not when the request finishes. For
                    // example, concurrencyLength 5 and ttl 1000 let roughly 5 requests per URL
                    // start per second.
                    handler.postDelayed(CompletionTask(requestInfo.url!!), config.ttl)
                }
            }
        } else if (activeRequests == 0 && queue.size == 0) {
            // An idle, empty queue is removed so the map keeps no entry for unused URLs; the next
            // request creates a fresh queue.
            requestQueues.remove(url)
        }
    }

    private class CompletionTask(private val url: String) : Runnable {
        /**
         * Runs on the main looper ttl ms after a dispatch, releasing the slot and starting the
         * next queued request if any.
         */
        override fun run() {
            requestQueues[url]?.let { queue ->
                queue.runningCount.decrementAndGet()
                drainQueue(url, queue)  // 递归调用
            }
        }
    }

    private fun trackRequest(request: Request, requestObj: Observable<Any>, requestCallback: ((Observable<Any>) -> Unit)?) {
        var httpUrl = request.url.toUrl().toString()
        // A URL that renders as an empty string is neither counted nor throttled and starts at
        // once.
        if (TextUtils.isEmpty(httpUrl)) {
            requestCallback?.invoke(requestObj)
            return
        }

        val paramIndex = httpUrl.indexOf("?")
        if (paramIndex >= 0) httpUrl = httpUrl.substring(0, paramIndex)

        // Counting happens before the throttling check, so URLs are counted even when concurrency
        // is off.
        val nowMillis = System.currentTimeMillis()
        val timeInfo = timeInfos[httpUrl]
        if (timeInfo == null) {
            timeInfos[httpUrl] = TimeInfo().apply {
                count = 1
                startTime = nowMillis
                endTime = nowMillis
            }
        } else {
            timeInfo.count++
            timeInfo.endTime = nowMillis
        }

        // With concurrency off, requests are only counted and the callback starts them
        // immediately.
        if (!config.concurrency) {
            requestCallback?.invoke(requestObj)
            return
        }
        enqueue(httpUrl, requestObj, requestCallback)
    }

    private fun sendAlarms() {
        try {
            // Called only from ResetRunnable, before the counters are cleared.
            timeInfos.forEach { (key, value) ->
                if (value.count > config.maxLength) {
                    Sentry.setTag("httpUrl", key)
                    Sentry.setTag("requestCount", "${value.count}")
                    Sentry.setTag("timeConsuming", "${value.endTime?.let { Math.abs(it - (value.startTime ?: 0L)) }}")
                    // The message carries the device label, the URL, the window's start and end
                    // time, its length in ms, the request count and the maxLength threshold.
                    val msg = "$modelLabel" +
                            "接口 $key" +
                            " 在" +
                            "${formatTime(value.startTime ?: System.currentTimeMillis())}" +
                            " 至 " +
                            "${formatTime(value.endTime ?: System.currentTimeMillis())}" +
                            " " +
                            "${Math.abs((value.endTime ?: System.currentTimeMillis()) - (value.startTime ?: System.currentTimeMillis()))}ms" +
                            "内 " +
                            "发生" +
                            "${value.count}" +
                            "次请求，" +
                            "超出" +
                            "${config.maxLength}" +
                            "次阈值"
                    // Sent only when the first-to-last span is within ttl plus 500 ms. With
                    // maxLength 20 and ttl 1000, 25 requests over 800 ms are reported, but over
                    // 2000 ms they are not; the tags above are set either way.
                    if (Math.abs((value.endTime ?: System.currentTimeMillis()) - (value.startTime ?: System.currentTimeMillis())) <= (config.ttl + 500)) {
                        SentryReporter.logWithExtras(msg)
                    }
                }
            }
        } catch (e: Exception) {
            // A reporting error is logged, not thrown, so ResetRunnable still clears the counters
            // afterwards.
            LoganLogger.writeLog("AlarmQPSLimitManager", "sendAlarm:${e.message}")
        }
    }

    private class ResetRunnable(private val seconds: Long) : Runnable {
        override fun run() {
            sendAlarms()
            // Clearing starts a new counting window; lastResetSeconds takes the tick time that
            // posted this runnable, not the time it runs.
            timeInfos.clear()
            lastResetSeconds = seconds
        }
    }

    private fun reportOverLimit(url: String, startTime: Long) {
        handler.post(AlarmRunnable(url, startTime))
    }

    fun setDeviceModel(model: String) {
        deviceModel = model
        // Only pad and pda set a label; any other value changes deviceModel but keeps the earlier
        // label, and applyApolloConfig then leaves config as it is.
        if (deviceModel == "pad") {
            modelLabel = "云MES"
        } else if (deviceModel == "pda") {
            modelLabel = "云库存"
        }
    }

    fun applyApolloConfig(apolloInfo: AppApolloMaxCount) {
        // Overwrites four fields of the shared config in place. The per-device section wins, and
        // the top-level fields are the fallback when that section is null.
        try {
            when (deviceModel) {
                "pad" -> {
                    val padConfig = apolloInfo.pad
                    if (padConfig != null) {
                        config.maxLength = padConfig.maxLength
                        config.concurrencyLength = padConfig.concurrencyLength
                        config.concurrency = padConfig.concurrency
                        config.ttl = padConfig.ttl
                    } else {
                        config.maxLength = apolloInfo.maxLength
                        config.concurrencyLength = apolloInfo.concurrencyLength
                        config.concurrency = apolloInfo.concurrency
                        config.ttl = apolloInfo.ttl
                    }
                }
                "pda" -> {
                    val pdaConfig = apolloInfo.pda
                    if (pdaConfig != null) {
                        config.maxLength = pdaConfig.maxLength
                        config.concurrencyLength = pdaConfig.concurrencyLength
                        config.concurrency = pdaConfig.concurrency
                        config.ttl = pdaConfig.ttl
                    } else {
                        config.maxLength = apolloInfo.maxLength
                        config.concurrencyLength = apolloInfo.concurrencyLength
                        config.concurrency = apolloInfo.concurrency
                        config.ttl = apolloInfo.ttl
                    }
                }
            }
        } catch (e: Exception) {
            LoganLogger.writeLog("AlarmQPSLimitManager", "setMesInfo:${e.message}")
        }
    }

    private class AlarmRunnable(private val url: String, private val startTime: Long) : Runnable {
        /**
         * Reports a URL that hit its concurrency limit; startTime is when the triggering request
         * was queued.
         */
        override fun run() {
            Sentry.setTag("httpUrl", url)
            val msg = "$modelLabel" + "接口 " +
                    url +
                    " 在" +
                    "${formatTime(startTime)}" +
                    "，超出" +
                    "${config.concurrencyLength}" +
                    "次阈值"
            SentryReporter.logWithExtras(msg)
        }
    }


    fun getDeviceModel(): String = deviceModel

    fun getModelLabel() = modelLabel
    /**
     * 限流方法
     * @param request 请求
     * @param requestObj 请求 Observable
     * @param requestCallback 请求回调
     */
    fun track(request: Request, requestObj: Observable<Any>, requestCallback: (Observable<Any>) -> Unit) {
        // The callback must start the request; it may run now on the calling thread, or later on
        // the main thread once a slot frees.
        trackRequest(request, requestObj, requestCallback)
    }
}
