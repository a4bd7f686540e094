package f.h.net.retrofit

import okhttp3.OkHttpClient

/**
 * OkHttp提供者接口
 * 提供OkHttpClient的创建
 */
interface OkHttpProvider {
    /**
     * 获取OkHttpClient实例
     */
    fun createClient(baseUrl: String): OkHttpClient
}
