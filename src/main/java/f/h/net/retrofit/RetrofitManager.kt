/*
 * Keeps a second process-wide Retrofit setup with the same per-URL caching as RetrofitConfig, plus
 * a token string read and written through getToken and setToken. Its provider and cache are
 * separate from RetrofitConfig's, so initializing one object does not initialize the other.
 */
package f.h.net.retrofit

import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit管理器（单例模式）
 *
 * 支持自定义拦截器注入
 */
object RetrofitManager {

    /**
     * Reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mOkHttpWrapper: OkHttpProvider
    private var baseUrl: String = ""
    /**
     * Only stored and returned here; nothing in this object attaches it to requests.
     */
    private var token: String = ""
    private val retrofitCache = HashMap<String, Retrofit>()

    /**
     * 初始化RetrofitManager
     *
     * @param baseUrl API基础URL
     * @param okHttpWrapper OkHttp提供者
     */
    fun init(baseUrl: String, okHttpWrapper: OkHttpProvider) {
        // Re-initializing keeps retrofitCache, so cached instances still use the earlier provider.
        this.baseUrl = baseUrl
        this.mOkHttpWrapper = okHttpWrapper
    }

    /**
     * 快速初始化（带自定义拦截器注入）
     *
     * @param baseUrl API基础URL
     * @param interceptors 需要添加的拦截器数组
     * @param loggingEnabled 是否启用HTTP日志
     */
    fun initWithInterceptors(
        baseUrl: String,
        interceptors: Array<Interceptor>?,
        loggingEnabled: Boolean
    ) {
        val okHttpClientFactory = OkHttpClientFactory(loggingEnabled = loggingEnabled)
        okHttpClientFactory.setInterceptors(interceptors)
        init(baseUrl, okHttpClientFactory)
    }

    fun getToken(): String = token

    fun setToken(msg: String) {
        this.token = msg
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(mOkHttpWrapper.createClient(baseUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun getDefaultRetrofit(): Retrofit = getRetrofit(baseUrl)

    fun getRetrofit(baseUrl: String): Retrofit {
        // Builds on the first request for a URL and returns the cached instance afterwards; the
        // HashMap has no synchronization.
        return retrofitCache[baseUrl] ?: run {
            val retrofit = createRetrofit(baseUrl)
            retrofitCache[baseUrl] = retrofit
            retrofit
        }
    }
}
