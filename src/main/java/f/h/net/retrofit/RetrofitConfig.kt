/*
 * Holds process-wide Retrofit setup: a base URL, an OkHttpProvider and optional PairMatcher and
 * PairListener values. It hands out Retrofit instances cached per base URL, each using Gson
 * conversion and RxJava2 call adapters. init, or initWithInterceptors, which builds an
 * OkHttpClientFactory first, has to run before any Retrofit is requested, because createRetrofit
 * reads the lateinit provider.
 */
package f.h.net.retrofit

import app.callback.PairListener
import app.callback.PairMatcher
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit配置管理
 *
 * 支持自定义拦截器注入
 */
object RetrofitConfig {

    private var baseUrl: String = ""
    private var pairMatcher: PairMatcher? = null
    private var pairListener: PairListener? = null

    fun getPairMatcher(): PairMatcher? = pairMatcher
    fun getPairListener(): PairListener? = pairListener
    fun getBaseUrl(): String = baseUrl

    /**
     * Reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mOkHttpWrapper: OkHttpProvider
    /**
     * Plain HashMap without synchronization, keyed by the exact URL string, so "a/" and "a" are
     * separate entries.
     */
    private val retrofitCache = HashMap<String, Retrofit>()

    /**
     * 初始化Retrofit配置
     */
    fun init(
        baseUrl: String,
        okHttpWrapper: OkHttpProvider,
        pairMatcher: PairMatcher?,
        pairListener: PairListener?
    ) {
        // Calling init again leaves retrofitCache untouched, so instances already built keep the
        // earlier provider.
        this.baseUrl = baseUrl
        this.mOkHttpWrapper = okHttpWrapper
        this.pairMatcher = pairMatcher
        this.pairListener = pairListener
    }

    /**
     * 快速初始化（带自定义拦截器注入）
     *
     * @param baseUrl API基础URL
     * @param pairMatcher PairMatcher配置
     * @param pairListener PairListener配置
     * @param interceptors 需要添加的拦截器数组
     * @param loggingEnabled 是否启用HTTP日志
     */
    fun initWithInterceptors(
        baseUrl: String,
        pairMatcher: PairMatcher?,
        pairListener: PairListener?,
        interceptors: Array<Interceptor>?,
        loggingEnabled: Boolean
    ) {
        val okHttpClientFactory = OkHttpClientFactory(loggingEnabled = loggingEnabled)
        okHttpClientFactory.setInterceptors(interceptors)
        init(baseUrl, okHttpClientFactory, pairMatcher, pairListener)
    }

    /**
     * Retrofit's builder throws IllegalArgumentException if the URL cannot be parsed or its path
     * does not end in "/".
     */
    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(mOkHttpWrapper.createClient(baseUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * 获取默认的Retrofit实例
     */
    fun getDefaultRetrofit(): Retrofit = getRetrofit(baseUrl)

    /**
     * 获取指定baseUrl的Retrofit实例
     */
    fun getRetrofit(baseUrl: String): Retrofit {
        // The first request for a URL builds a client and a Retrofit, and later requests return
        // the same instance.
        return retrofitCache[baseUrl] ?: run {
            val retrofit = createRetrofit(baseUrl)
            retrofitCache[baseUrl] = retrofit
            retrofit
        }
    }
}
