/*
 * Checks that a tracked click on a view becomes a log event uploaded to a local server, and that
 * tracking on a plain Activity does not throw. The first test first sets up MMKV, the log file
 * cache, both Retrofit setups and the replay log service. It lowers the upload count to 1 so the
 * first event triggers an upload, then polls the main looper until the parse request arrives. It
 * reads the uploaded file back from the server's blob store and checks the event's fields.
 */
package com.gartedor.lib.tracker.point

import android.app.Activity
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.google.gson.JsonParser
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.logan.cache.LogFileManager
import com.tencent.mmkv.MMKV
import f.h.net.retrofit.RetrofitConfig
import f.h.net.retrofit.RetrofitManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrackerPointManagerTest {

    /**
     * Started when the test instance is built; stop() shuts it down after each test.
     */
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun aClickIsRecordedAndSentAsWritten() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(File(app.filesDir, "mmkv").path) { }
        LogFileManager.getInstance().initMmkv()
        RetrofitConfig.initWithInterceptors(server.url, null, null, null, false)
        RetrofitManager.initWithInterceptors(server.url, null, false)
        AppConfig.token = "token-1"
        AppInitializer.getInstance().init(app)
        ReplayLogSvc.getInstance().init(app)
        // Set directly instead of being fetched from the server.
        ReplayLogSvc.configGetSuccess = true
        ReplayLogSvc.COUNT_UPLOAD = 1 // send at the first recorded event
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val button = Button(activity).apply { id = com.ph.appupdate.R.id.txt_confirm; tag = "confirm" }
        activity.setContentView(button)

        TrackerPointManager.tracker(button, "click", -1, 0, -1)

        // Up to 200 rounds of 25 ms each, about 5 s in all. Each round runs queued main-thread
        // work and stops once the parse request has been seen.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (server.requests.any { it.endsWith("log-web/app/parsingForApp") }) break
            Thread.sleep(25)
        }
        assertTrue(server.requests.any { it.endsWith("log-web/app/parsingForApp") })
        // single() fails unless exactly one file was stored.
        val file = server.store.table("files").single()
        assertEquals("replay_mes_app", file["serviceCode"])
        // the uploaded log file: {key: the event's JSON as written}
        val written = JsonParser.parseString(String(server.store.blobs[file["fileKey"]]!!, Charsets.UTF_8)).asJsonObject
        val event = JsonParser.parseString(written.entrySet().single().value.asString).asJsonObject
        assertEquals("click", event["action"].asString)
        assertEquals("userTrace", event["logType"].asString)
        assertEquals(AppCompatActivity::class.java.name, event["activity"].asString)
        assertEquals("txt_confirm", event["viewId"].asJsonArray[0].asString)
        // The spm id includes the activity's class name and the view's tag "confirm".
        assertEquals("101" + AppCompatActivity::class.java.name + "000confirm01", event["spmId"].asString)
        assertEquals("token-1", event["token"].asString)
    }

    @Test
    fun aClickOnAPlainActivityPageDoesNotCrash() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(File(app.filesDir, "mmkv").path) { }
        AppInitializer.getInstance().init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = Button(activity).apply { tag = "confirm" }
        activity.setContentView(button)

        TrackerPointManager.tracker(button, "click", -1, 0, -1)
    }
}
