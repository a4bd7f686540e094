package com.ph.process.batch.report

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennomex.lib.trace.TraceDataManager
import com.fennomex.lib.trace.TraceReporter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.process.batch.report.ui.main.ProcessBatchReportFlowCardListActivity
import com.ph.process.batch.report.ui.main.ProcessBatchReportWorkActivityV2
import f.h.net.retrofit.RetrofitConfig
import f.h.net.retrofit.RetrofitManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ProcessBatchReportTest {

    private val server = StandInServer().start()

    @Before
    fun init() {
        RetrofitConfig.initWithInterceptors(server.url, null, null, null, false)
        RetrofitManager.initWithInterceptors(server.url, null, false)
        TraceDataManager.getInstance().init(RuntimeEnvironment.getApplication(), TraceReporter { }, 100)
        // the terminal works at process PR03 (下料): cards 001 and 002 start there
        AppConfig.processInfo = ProcessInfo().apply { id = "PR03"; processName = "Cutting 下料" }
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper (its clock too: the result is polled later) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; requests: ${server.requests}")
    }

    /** The intent as the next activity gets it on a device: its extras went through a Parcel. */
    private fun parceled(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
    }

    @Test
    fun twoCardsPickedOnTheListAreReportedTogetherAtTheProcess() {
        val list = Robolectric.buildActivity(ProcessBatchReportFlowCardListActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { recycler.adapter!!.itemCount == 2 }
        for (i in 0 until 2) {
            recycler.measure(0, 0); recycler.layout(0, 0, 1000, 2000)
            recycler.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("选中流转卡编码:2个", list.findViewById<TextView>(R.id.tv_select_card).text.toString())

        list.findViewById<TextView>(R.id.tv_report).performClick()
        val started: Intent = shadowOf(list).nextStartedActivity
        assertEquals(ProcessBatchReportWorkActivityV2::class.java.name, started.component!!.className)

        val work = Robolectric.buildActivity(ProcessBatchReportWorkActivityV2::class.java, parceled(started)).setup().get()
        val rows = work.findViewById<RecyclerView>(R.id.rv_recyclerview)
        waitFor { rows.adapter?.itemCount == 2 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        work.findViewById<TextView>(R.id.tv_sure_report).performClick()
        waitFor { work.isFinishing }

        val records = server.store.where("pieceworks", "processId", "PR03")
        assertEquals(listOf("LZK-2024-001", "LZK-2024-002"), records.map { it["cardNo"] }.sortedBy { it.toString() })
        // the whole quantity left at the process is reported by default
        assertEquals(listOf("100", "60"), records.sortedBy { it["cardNo"].toString() }.map { it["finishQty"] })
        assertTrue(server.requests.any { it.endsWith("PpProcessBatchFinish/getConfirmWorkResult") })
    }
}
