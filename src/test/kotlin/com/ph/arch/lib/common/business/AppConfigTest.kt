/*
 * Checks AppConfig's service and operation permission lookups against menu lists built in code. It
 * also checks that AppConfigManager keeps the config it loaded when a later request fails. menu
 * builds a MenuPermission with its operations, and controlByRole sets the factory's
 * terminal-control flag. reset clears menuPermissions, factoryConfig and apolloConfig after each
 * test, because AppConfig is shared by all tests.
 */
package com.ph.arch.lib.common.business

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.manager.AppConfigManager
import f.h.net.retrofit.RetrofitConfig
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiError
import stubs.server.StandInServer
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.OperationPermission
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    /**
     * Each vararg pair is an operation code followed by its allowUse value.
     */
    private fun menu(service: String, enabled: String, vararg ops: Pair<String, String>) = MenuPermission().apply {
        serviceCode = service
        enableService = enabled
        list = ArrayList(ops.map { (code, allow) -> OperationPermission().apply { operateCode = code; allowUse = allow } })
    }

    /**
     * On gives "2" and off gives "1"; the config is parsed from JSON by Gson, so the flag is set
     * the way a loaded config sets it.
     */
    private fun controlByRole(on: Boolean) {
        AppConfig.factoryConfig = com.google.gson.Gson().fromJson(
            "{\"enableContrlOperateForTerminal\":\"${if (on) "2" else "1"}\"}", FactoryConfigData::class.java)
    }

    @After
    fun reset() {
        AppConfig.menuPermissions = null
        AppConfig.factoryConfig = FactoryConfigData()
        AppConfig.apolloConfig = null
    }

    @Test
    fun serviceIsEnabledOnlyWhenItsMenuSaysOne() {
        // With no menu list at all, a service counts as disabled.
        assertFalse(AppConfig.isServiceEnabled("PpBox"))
        AppConfig.menuPermissions = arrayListOf(menu("PpBox", "1"), menu("PpRework", "0"))
        assertTrue(AppConfig.isServiceEnabled("PpBox"))
        assertFalse(AppConfig.isServiceEnabled("PpRework"))
    }

    @Test
    fun operationsAreCheckedOnlyWhenTheFactoryControlsByRole() {
        AppConfig.menuPermissions = arrayListOf(menu("PpBox", "1", "box" to "1", "print_box" to "0"))
        controlByRole(false)
        // With control off, print_box passes even though its allowUse is "0".
        assertTrue(AppConfig.hasOperationPermission("PpBox", "print_box"))
        controlByRole(true)
        assertTrue(AppConfig.hasOperationPermission("PpBox", "box"))
        assertFalse(AppConfig.hasOperationPermission("PpBox", "print_box"))
        // An operation the menu does not list fails, and so does a service with no menu at all.
        assertFalse(AppConfig.hasOperationPermission("PpBox", "unknown"))
        assertFalse(AppConfig.hasOperationPermission("PpRework", "box"))
    }

    @Test
    fun aFailedRequestLimitQueryKeepsTheStoreConfigLoadedBefore() {
        val server = StandInServer().start()
        try {
            // Retrofit is pointed at a local server started for this test only and stopped in the
            // finally block.
            RetrofitConfig.initWithInterceptors(server.url, null, null, null, false)
            // The route makes every version request for axios fail with an ApiError of code 500.
            server.route("app/update/version/axios") { throw ApiError("500", "down") }
            val manager = AppConfigManager(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
            var loaded: Boolean? = null
            manager.loadAppApolloConfig("pad", Callback { loaded = it })
            // Polls the main looper up to 60 times, 50 ms apart, until the callback reports; the
            // load must report true.
            for (i in 0 until 60) { shadowOf(Looper.getMainLooper()).idle(); if (loaded != null) break; Thread.sleep(50) }
            assertTrue(loaded == true)

            manager.loadMaxCountConfig("axios")
            // The loop stops early only if the config is cleared; otherwise it runs its full 60
            // rounds, about 3 s, before the checks.
            for (i in 0 until 60) { shadowOf(Looper.getMainLooper()).idle(); if (AppConfig.apolloConfig == null) break; Thread.sleep(50) }
            // Shows that the failing request was really sent, so the config that remains did
            // survive a failure.
            assertTrue(server.requests.any { it.contains("app/update/version/axios") })
            assertNotNull(AppConfig.apolloConfig)
        } finally {
            server.stop()
        }
    }
}
