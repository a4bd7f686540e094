/*
 * Runs requests through the project's interceptors and checks the request they would send. call
 * builds an OkHttpClient from the given interceptors plus one last interceptor. That interceptor
 * records the request and answers with an empty 200, so no network is used. Tests set AppConfig's
 * token, appKey and customerBaseUrl, and reset clears them afterwards.
 */
package com.ph.arch.lib.common.business.http

import android.util.Base64
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.CustomerBaseUrlInfo
import f.h.net.retrofit.RetrofitManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Runs calls through the project's interceptors; the last interceptor answers in place of a server.
 */
@RunWith(RobolectricTestRunner::class)
class RequestHeaderInterceptorsTest {

    /**
     * Set by the last interceptor and read right after the call executes.
     */
    private var sent: Request? = null

    private fun call(url: String, vararg interceptors: Interceptor): Request {
        val client = OkHttpClient.Builder().apply {
            interceptors.forEach { addInterceptor(it) }
            // Added after the given interceptors, so it sees the request once every one of them
            // has changed it.
            addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody(null)).build()
            }
        }.build()
        // The response is closed at once, since only the request matters here.
        client.newCall(Request.Builder().url(url).build()).execute().close()
        return sent!!
    }

    @After
    fun reset() {
        AppConfig.token = ""
        AppConfig.appKey = ""
        AppConfig.customerBaseUrl = null
    }

    @Test
    fun addsTokenAndSignatureHeaders() {
        AppConfig.token = "tk-1"
        // Sixteen letters and a digit; the letters form the 16-byte AES key used below.
        AppConfig.appKey = "abcdefghijklmnop5"

        val request = call("https://scm.vendor.example/api/shop/com/person/select?x=1",
            TokenHeaderInterceptor(), SignHeaderInterceptor())

        assertEquals("tk-1", request.header("X-PH-TOKEN"))
        val sign = request.header("x-ph-sign")!!
        assertTrue(sign.startsWith("pp04"))
        // AES/ECB with the sign key less its last digit; the digit gives the random prefix length
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("abcdefghijklmnop".toByteArray(), "AES"))
        // The 4 characters of the pp04 prefix are cut off before the rest is Base64-decoded and
        // decrypted.
        val plain = String(cipher.doFinal(Base64.decode(sign.substring(4), Base64.NO_WRAP)))
        // The plain text is 5 hex characters (5 being the key's digit), the path without its
        // query, a run of digits, then 04.
        assertTrue(plain, Regex("[0-9a-f]{5}/api/shop/com/person/select\\d+04").matches(plain))
    }

    @Test
    fun customerEnvironmentSwapsTheHostOnly() {
        val plain = call("https://scm.vendor.example/api/a?b=1", BaseUrlInterceptor())
        // With no customer base URL set, the interceptor leaves the host as it is.
        assertEquals("scm.vendor.example", plain.url.host)

        AppConfig.customerBaseUrl = CustomerBaseUrlInfo().apply { envName = "hangguo"; domainUrl = "http://10.0.0.8:8080/" }
        val swapped = call("https://scm.vendor.example/api/a?b=1", BaseUrlInterceptor())
        // Scheme, host and port come from domainUrl, while the path and query of the request stay.
        assertEquals("http://10.0.0.8:8080/api/a?b=1", swapped.url.toString())
    }

    @Test
    fun theSecondClientWithNoSavedBaseUrlGoesOverHttps() {
        // the app's own start (initHttp) set it up; nothing has saved a base URL for it
        assertEquals("https", RetrofitManager.getDefaultRetrofit().baseUrl().scheme)
    }
}
