/*
 * Robolectric tests of AppUpdateModule, run against a local StandInServer. They cover version
 * checks on page resume, the ignore list, the check interval, the update prompt, the hotfix
 * prompt, the install service's download and the no-permission dialog. start() sets the installed
 * version name and configures the update, network and module settings against the server.
 * idleUntil drives the main looper while server threads answer, and the @After method resets the
 * module's state, which lives for the whole process.
 */
package app.res.ids

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.update.UpdateConfig
import com.ph.appupdate.R
import com.ph.appupdate.update.UpdateDialog
import f.h.net.retrofit.RetrofitConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import stubs.server.RawReply
import stubs.server.StandInServer
import android.content.Intent
import com.lzy.arch.yupgrade.InstallService
import java.io.File
import com.ph.appupdate.hotfix.HotfixDialog
import com.ph.arch.lib.sophix.SophixHotfixUpdater
import com.taobao.sophix.SophixManager
import android.graphics.Color
import com.lzy.arch.yupgrade.NoPermissionDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateModuleTest {

    class IgnoredActivity : AppCompatActivity()

    /**
     * Each test gets its own running server, and stop() shuts it down.
     */
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        AppUpdateModule.latestVersionName = "" // process-wide: later tests' pages aren't "outdated"
        AppUpdateModule.lastCheckTime = -1
        /**
         * The private lastUpdateCheckTime field is set to 1 through reflection.
         */
        AppUpdateModule::class.java.getDeclaredField("lastUpdateCheckTime").apply { isAccessible = true }.setLong(AppUpdateModule, 1L)
    }

    private fun start(appVersion: String = "2.31.0.0", hotfix: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = appVersion
        UpdateConfig.getInstance().init(app, "test")
        RetrofitConfig.initWithInterceptors(server.url, null, null, null, false)
        // with the hotfix: as MainApplication.initHotfix sets it up
        AppUpdateModule.initialize(app, server.url, "pad", if (hotfix) SophixHotfixUpdater(app) else null)
        if (hotfix) AppUpdateModule.handleHotfix("2.31.0.0", arrayListOf("production"))
    }

    /**
     * Polls for up to 60 rounds, about 3 seconds of 50 ms sleeps, and returns silently on timeout.
     * Tests that expect nothing to happen therefore wait the full time and assert afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun versionRequests() = server.requests.count { it.contains("app/update/version/pad") }

    @Test
    fun aPageOnTheIgnoreListAsksNoUpdate() {
        start()
        AppUpdateModule.addIgnoredPages(IgnoredActivity::class.java.name)
        Robolectric.buildActivity(IgnoredActivity::class.java).setup()
        // This waits out the full timeout for a request that must never come.
        idleUntil { versionRequests() > 0 }
        assertEquals(0, versionRequests())
    }

    @Test
    fun aSecondResumeWithinTheCheckIntervalAsksTheServerNothing() {
        start()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        idleUntil { AppUpdateModule.latestVersionName.isNotEmpty() }
        assertEquals(1, versionRequests())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5)) // past checkUpdate's 1000 ms limit, inside the hour
        // The real clock is also moved past one second, in addition to the shadow clock.
        Thread.sleep(1100)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        idleUntil { versionRequests() > 1 }
        // Still one request: the second page's resume fell inside the interval.
        assertEquals(1, versionRequests())
    }

    @Test
    fun resumingAPageAsksTheServerAndANewerVersionShowsTheUpdatePrompt() {
        server.store.find("settings", "id", "version/pad")!!["latestVersionName"] = "2.32.0.0"
        // The "|" in the stored content comes out as a line break in the prompt, as the last
        // assertion checks.
        server.store.find("settings", "id", "version/pad")!!["content"] = "修复问题|优化体验"
        start()
        AppUpdateModule.addIgnoredPages(IgnoredActivity::class.java.name)

        // an ignored page doesn't check
        Robolectric.buildActivity(IgnoredActivity::class.java).setup().pause().stop().destroy()
        assertTrue(server.requests.none { it.contains("app/update/version") })

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dialog: UpdateDialog? = null
        // Polls for up to 100 rounds until the prompt's view exists.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<UpdateDialog>().firstOrNull()
            if (dialog?.view != null) break
            Thread.sleep(50)
        }

        // Exactly one update request was made, the GET for the pad version.
        assertEquals(listOf("GET /api/scm/app/update/version/pad"), server.requests.filter { it.contains("app/update") })
        val view = dialog!!.requireView()
        assertEquals("版本更新", view.findViewById<TextView>(R.id.txt_title).text.toString())
        assertEquals("修复问题\n优化体验", view.findViewById<TextView>(R.id.txt_content).text.toString())
    }

    @Test
    fun aSecondCheckWhileTheUpdatePromptShowsAddsNoSecondPrompt() {
        server.store.find("settings", "id", "version/pad")!!["latestVersionName"] = "2.32.0.0"
        start()
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val prompts = { page.get().supportFragmentManager.fragments.filterIsInstance<UpdateDialog>().size }
        idleUntil { prompts() > 0 }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5)) // past checkUpdate's 1000 ms limit
        Thread.sleep(1100)
        // A second check, started directly rather than by a page resume.
        AppUpdateModule.checkForUpdate()
        idleUntil { prompts() > 1 }
        assertEquals(2, versionRequests())
        // The second answer reaches the server, but no second prompt is added.
        assertEquals(1, prompts())
        page.pause().stop().destroy() // the prompt closes with its page
    }

    @Test
    fun aNewerHotfixThatTheSdkPreloadsShowsTheHotfixPrompt() {
        val version = server.store.find("settings", "id", "version/pad")!!
        version["hotfixVersion"] = "2.31.0.1"
        version["hotfixContent"] = "修复扫码问题"
        version["showHotfixDialog"] = true
        SophixManager.getInstance().pendingStatus = 12 // patch preloaded, takes effect after a restart
        start(hotfix = true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dialog: HotfixDialog? = null
        // The lambda also keeps the dialog it finds, for the assertion below.
        idleUntil { activity.supportFragmentManager.fragments.filterIsInstance<HotfixDialog>().firstOrNull()?.also { dialog = it }?.view != null }
        assertEquals("修复扫码问题", dialog!!.requireView().findViewById<TextView>(R.id.txt_content).text.toString())
    }

    @Test
    fun theInstallServiceDownloadsTheApkFromTheServerAndHandsItToTheInstaller() {
        // The download route answers with three bytes of octet-stream.
        server.route("download/app.apk") { RawReply("APK".toByteArray(), "application/octet-stream") }
        val app = RuntimeEnvironment.getApplication()
        // Package installs are allowed, so the service goes on to the installer.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val intent = Intent(app, InstallService::class.java).putExtra("url", server.url + "download/app.apk").putExtra("name", "app")
        Robolectric.buildService(InstallService::class.java, intent).create().startCommand(0, 1)
        var started: Intent? = null
        // The installer is detected as the next activity the application starts.
        idleUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals("application/vnd.android.package-archive", started!!.type)
        // The file name comes from the "name" extra plus ".apk", inside the cache directory.
        assertEquals("APK", File(app.cacheDir, "app.apk").readText())
    }

    @Test
    fun theNoPermissionPromptShowsTheConfirmColourItIsGiven() {
        start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val blue = Color.parseColor("#1E88E5")
        NoPermissionDialog().apply {
            setConfirmColor(blue)
            show(activity.supportFragmentManager, "no_permission")
        }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<NoPermissionDialog>().single()
        // The confirm text takes the colour passed to setConfirmColor.
        assertEquals(blue, dialog.requireView().findViewById<TextView>(R.id.txt_confirm).currentTextColor)
    }

    @Test
    fun theNoPermissionPromptIsClosedByItsCancelButton() {
        // No start() here: this dialog is shown without the update module set up.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NoPermissionDialog().show(activity.supportFragmentManager, "no_permission")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<NoPermissionDialog>().single()
        // The cancel area's click alone removes the dialog from the fragment manager.
        dialog.requireView().findViewById<View>(R.id.rlayout_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is NoPermissionDialog })
    }
}
