/*
 * Builds OkHttpClient instances with fixed timeouts, a UrlDomainInterceptor bound to the requested
 * base URL, any supplied interceptors and optional body-level logging. Interceptors set through
 * setInterceptors apply only to clients created afterwards, because createClient reads the array
 * at build time.
 */
package f.h.net.retrofit

import app.interceptor.UrlDomainInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * OkHttpClient工厂实现
 * 可通过setInterceptors注入自定义拦截器
 *
 * @param loggingEnabled 是否启用HTTP日志
 */
class OkHttpClientFactory(
    private val loggingEnabled: Boolean
) : OkHttpProvider {

    private var interceptors: Array<Interceptor>? = null

    /**
     * 设置需要添加的拦截器
     */
    fun setInterceptors(interceptors: Array<Interceptor>?) {
        this.interceptors = interceptors
    }

    override fun createClient(baseUrl: String): OkHttpClient {
        // Application interceptors run in the order added: domain, then custom, then logging.
        val builder = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(UrlDomainInterceptor(baseUrl))

        // 添加自定义拦截器
        interceptors?.forEach { builder.addInterceptor(it) }

        // 添加日志拦截器（如果启用）
        if (loggingEnabled) {
            // Logging runs at BODY level, but NoOpLogger drops every line it produces.
            val loggingInterceptor = HttpLoggingInterceptor(NoOpLogger).apply {
                setLevel(HttpLoggingInterceptor.Level.BODY)
            }
            builder.addInterceptor(loggingInterceptor)
        }

        return builder.build()
    }
}
