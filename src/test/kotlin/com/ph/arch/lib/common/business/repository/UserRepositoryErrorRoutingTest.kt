/*
 * Verifies how UserRepository maps a failed response to NetState statuses through the matcher
 * given to RetrofitConfig. Rx schedulers run inline and an interceptor answers every request from
 * the answer field, so each fetch completes synchronously in the test. fetchNotice sets that body,
 * runs the request into a LiveData and returns its last value. The matcher also logs each code it
 * sees, and the order of the log is checked.
 */
package com.ph.arch.lib.common.business.repository

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.callback.PairMatcher
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.bean.SystemNotice
import f.h.net.retrofit.RetrofitConfig
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A failed call's error code goes to the app's global matcher (set through RetrofitConfig as
 * PHBaseApplication does); codes it handles reach the page as FILTER, the rest as ERROR.
 */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryErrorRoutingTest {

    /**
     * The JSON body of the next response; fetchNotice sets it before each request.
     */
    private var answer = ""
    /**
     * Each code the matcher is asked about, in call order.
     */
    private val handled = ArrayList<String>()

    @Before
    fun setUp() {
        // Trampoline runs the io and main-thread work on the calling thread, so the LiveData is
        // set before fetchSystemNotice returns; tearDown resets both so later tests get the real
        // schedulers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Answers every request with HTTP 200 and the current answer, so no network is used and
        // the failure comes from the body.
        val server = Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(answer.toResponseBody(null)).build()
        }
        val matcher = object : PairMatcher {
            override fun matches(code: String, value: String): Boolean {
                handled.add(code)
                // Only these two codes count as handled; a "500" gets false.
                return code == "320007" || code == "10005"
            }
        }
        RetrofitConfig.initWithInterceptors("http://stand-in.local/", matcher, null, arrayOf(server), false)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun fetchNotice(code: String): NetStateResponse<SystemNotice>? {
        // For "500" the body is success false, code "500" and message "msg-500", and that message
        // is what the ERROR state must carry.
        answer = "{\"success\":false,\"code\":\"$code\",\"message\":\"msg-$code\"}"
        val liveData = MutableLiveData<NetStateResponse<SystemNotice>>()
        UserRepository().fetchSystemNotice(liveData)
        // Idles the looper so any value posted to the LiveData reaches it before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return liveData.value
    }

    @Test
    fun codesTheAppHandlesAreFilteredOthersAreErrors() {
        assertEquals(NetState.Status.FILTER, fetchNotice("320007")?.state?.status)
        assertEquals(NetState.Status.FILTER, fetchNotice("10005")?.state?.status)
        val other = fetchNotice("500")
        assertEquals(NetState.Status.ERROR, other?.state?.status)
        assertEquals("msg-500", other?.state?.msg)
        // The matcher sees every failure code once, including the unhandled one.
        assertEquals(listOf("320007", "10005", "500"), handled)
    }
}
