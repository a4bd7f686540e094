/*
 * Watches each response for a server date and a `sign-code` header. It records the
 * server-minus-local clock offset in `AppConfig.requestCounter` and reacts to the code. Because
 * `intercept` runs on OkHttp threads, every WebView and Sentry action is posted to a main-looper
 * `Handler`. The WebView therefore lives only on the main thread. A failure code sets `signFailed`
 * and loads a signing page in a hidden WebView that exposes `SignKeyJsBridge` as `android`.
 * Reloads are throttled by `lastCheckTime` and `retryDelayMs`. A later success code with
 * `signFailed` still set destroys that WebView, so the next failure builds a fresh one.
 */
package com.ph.arch.lib.common.business.http

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.PHBaseApplication
import com.ph.arch.lib.common.business.utils.log.Logger
import app.throttle.QpsLimiter
import app.throttle.SentryReporter
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class CounterSignCodeHeaderInterceptor(private val context: PHBaseApplication) : Interceptor {
    /**
     * Created lazily by `loadPage` and set back to null by `destroyWebView`; it is read and
     * written only inside main-thread callbacks.
     */
    private var webView: WebView? = null
    /**
     * Built once and kept across WebView recreations, because `destroyWebView` never clears it.
     */
    private var jsBridge: SignKeyJsBridge? = null

    /**
     * Read and written only on the main thread: in posted blocks, in `retryRunnable` and in the
     * WebViewClient error callback.
     */
    private var lastCheckTime: Long = 0 //上次校验时间

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Atomic because it is set on the network thread in `handleSignCode` and cleared on the main
     * thread in `destroyWebView`.
     */
    private val signFailed = AtomicBoolean(false) //验签失败标志，验签重新成功并释放webView后改为false


    private val tag = "CounterSignCodeHeaderInterceptor"

    /**
     * Minimum gap between two page loads triggered by failures or load errors.
     */
    private var retryDelayMs: Long = 20000 //重新加载延迟时间


    companion object {
        /**
         * Kept in the companion, so it is shared by every instance and holds the start time of the
         * most recent `loadPage` call from any of them.
         */
        var lastLoadTime: Long = 0 //上次刷新时间
    }

    /**
     * Single reusable instance, so `removeCallbacks` can cancel an earlier pending retry before a
     * new one is scheduled; at most one delayed retry is queued at a time.
     */
    private val retryRunnable = object : Runnable {
        override fun run() {
            lastCheckTime = System.currentTimeMillis()// 更新上次检查时间
            loadSignPage()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The request is sent first, and only the response headers are inspected. The response
        // itself is always returned untouched, even if parsing throws.
        val response = chain.proceed(chain.request())
        try {
            // A missing `date` header becomes the string "null", which `Date` cannot parse.
            // Control then jumps to the catch, so neither the offset nor the sign code is handled
            // for that response.
            var dateStr: String = response!!.header("date").toString()
            var date = Date(dateStr)
            var timestamp = date.time

            val signCode = response.header("sign-code") ?: ""
            // Positive when the server clock is ahead; e.g. server at 1,000,000 ms and local at
            // 998,000 ms gives 2000.
            val offset = timestamp-System.currentTimeMillis()
            AppConfig.requestCounter.set(offset)
            val url = chain.request().url.toUrl().toString()
            handleSignCode(signCode, url)

        } catch (e: Exception) {
            Logger.logMessage(tag, "获取响应头sign-code：" + e.message)
        }
        return response
    }

    /**
     * Maps the header value to an action. Codes not listed, including the empty string from a
     * missing header, do nothing.
     */
    private fun handleSignCode(signCode: String, url: String) {
        when (signCode) {

            "1001000" -> {//验签成功
                // A success clears the state only after a failure has been seen, so normal traffic
                // never touches the WebView.
                if (signFailed.get()) {
                    //如果前面验签失败，那么验签成功需要重新初始化一下webview。
                    handler.post() {
                        destroyWebView()
                    }
                }
            }

            "1001001" -> {//验签过期
                handler.post() {
                    SentryReporter.logWithExtras("${QpsLimiter.getModelLabel()} 验签时间过期$url")
                    //sentry记录下
                }
            }

            "1001002", "1001003" -> {//验签失败
                // Set right away on the network thread, before the posted block runs. A success
                // that arrives meanwhile will already see the flag.
                signFailed.set(true)
                handler.post() {
                    SentryReporter.logWithExtras("${QpsLimiter.getModelLabel()} 验签失败$url")
                    //重启webview
                    val currentTime = System.currentTimeMillis()
                    // Throttle. If more than 20000 ms have passed since the last check, the page
                    // loads now. Otherwise one retry is scheduled for the remaining time: a check
                    // at t=0 and a failure at t=5000 post a retry after 15000 ms.
                    if (currentTime - lastCheckTime > retryDelayMs) {
                        lastCheckTime = currentTime // 更新上次检查时间
                        loadSignPage() // 立即尝试重新加载
                    } else {
                        handler.removeCallbacks(retryRunnable) // 移除之前的重试请求
                        handler.postDelayed(retryRunnable, retryDelayMs - (currentTime - lastCheckTime)) // 安排一个新的延迟重试
                    }
                }
            }

            else -> {//其他
            }
        }
    }

    /**
     * The steps run in order: stop loading, disable JavaScript, clear the cache, history and view,
     * then destroy.
     */
    private fun destroyWebView() {
        if (webView != null) {
            Logger.logMessage(tag, "destroyWebView:释放webView")

            try {
                webView?.stopLoading()
                webView?.settings?.javaScriptEnabled = false
                webView?.clearCache(true)
                webView?.clearHistory()
                webView?.clearView()
                webView?.removeAllViews()
                webView?.destroy()
                webView = null
                // Cleared only when teardown finishes without throwing. If it throws, the flag
                // stays true, so the next success code tries again.
                signFailed.set(false)
            } catch (e: Throwable) {
                Logger.logMessage(tag, "destroyWebView:" + e.message)
                e.printStackTrace()
            }

        }
    }


    /**
     * Creates and configures the WebView on first use and loads `url`. If a WebView already
     * exists, it reloads the current page and ignores `url`.
     */
    @SuppressLint("JavascriptInterface")
    private fun loadPage(url: String) {
        val currentTime = System.currentTimeMillis()
        lastLoadTime = currentTime
        if (webView == null) {
            webView = WebView(context)
            val webSettings = webView?.settings
            webSettings?.useWideViewPort = true //保证web页面到手机屏幕的比例
            webSettings?.javaScriptEnabled = true
            // Disabling the cache makes each load fetch the signing page from the network again.
            webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
            if (jsBridge == null) {
                jsBridge = SignKeyJsBridge(handler)
            }
            webView?.webViewClient = object : WebViewClient() {

                override fun onPageFinished(webView: WebView, s: String) {
                    super.onPageFinished(webView, s)
                    Logger.logMessage(tag, "onPageFinished: $s")
                }

                override fun onPageStarted(
                    webView: WebView,
                    s: String,
                    bitmap: Bitmap?
                ) {
                    super.onPageStarted(webView, s, bitmap)
                    Logger.logMessage(tag, "onPageStarted: $s")
                }

                override fun onReceivedError(
                    webView: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    super.onReceivedError(webView, errorCode, description, failingUrl)
                    val errorTime = System.currentTimeMillis()
                    // A load error uses the same throttle as a sign failure and shares
                    // `lastCheckTime` and `retryRunnable` with it. Errors and failures together
                    // therefore trigger at most one immediate load per window.
                    if (errorTime - lastCheckTime > retryDelayMs) {
                        lastCheckTime = errorTime // 更新上次检查时间
                        loadSignPage() // 立即尝试重新加载
                    } else {
                        handler.removeCallbacks(retryRunnable) // 移除之前的重试请求
                        handler.postDelayed(
                            retryRunnable,
                            retryDelayMs - (errorTime - lastCheckTime)
                        ) // 安排一个新的延迟重试
                    }
                    Logger.logMessage(tag, "onReceivedError: $errorCode  $description  $failingUrl")
                }

                override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                    val ret = super.shouldOverrideUrlLoading(view, s)
                    Logger.logMessage(tag, "shouldOverrideUrlLoading: ret: $ret  $s")
                    return ret
                }
            }
            // Registered before `loadUrl`, so the page's scripts can reach the bridge under the
            // name `android` from the first load.
            jsBridge?.let {
                webView?.addJavascriptInterface(it, "android")
            }
            webView!!.loadUrl(url)
            Logger.logMessage(tag, "webView初始化")

        } else {
            webView!!.reload()
            Logger.logMessage(tag, "reload: webView")
        }
    }

    private fun loadSignPage() {
        var baseUrlTemp = AppConfig.baseUrl
        var url = "https://scm.vendor.example/sign-web/"
        if (baseUrlTemp.startsWith("https://") || baseUrlTemp.startsWith("http://")) {
            url = "$baseUrlTemp/sign-web/"
        }
        loadPage(url)
    }


}
