/*
 * Drives batch reporting of flow cards at process PR03 against a StandInServer. It covers picking
 * two cards on the card list and reporting them together, the ten-card pick limit and the refusal
 * of a paused card, polling the batch result until it gives up, and editing a stored record from
 * the record list. Screens are built with Robolectric. waitFor steps the main looper while
 * requests run on real threads, and the asserts read the server's store and request log. init
 * points Retrofit at the server and sets the current process before any screen is built.
 */
package com.ph.process.batch.report

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.ui.fragment.ProcessBatchReportRecordEditDialogV2
import com.ph.process.batch.report.ui.record.ProcessBatchReportRecordListActivity
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiError
import app.res.ViewIds
import com.ph.arch.lib.base.utils.setLastClickTime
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

    /**
     * Started when the instance is created, before init runs, so its url is ready for the Retrofit
     * setup.
     */
    private val server = StandInServer().start()

    @Before
    fun init() {
        RetrofitConfig.initWithInterceptors(server.url, null, null, null, false)
        RetrofitManager.initWithInterceptors(server.url, null, false)
        // Trace collection is initialised with a reporter that ignores what it receives.
        TraceDataManager.getInstance().init(RuntimeEnvironment.getApplication(), TraceReporter { }, 100)
        // the terminal works at process PR03 (下料): cards 001 and 002 start there
        AppConfig.processInfo = ProcessInfo().apply { id = "PR03"; processName = "Cutting 下料" }
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper (its clock too: the result is polled later) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds, each moving the looper clock 100 ms and then sleeping 20 ms so request
        // threads can answer. On timeout the server's request log goes into the failure message.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; requests: ${server.requests}")
    }

    /** The intent as the next activity gets it on a device: its extras went through a Parcel. */
    private fun parceled(intent: Intent): Intent {
        // Writing the intent out and reading it back sends parcelable extras, such as the picked
        // cards, through their own write and read code.
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
    }

    @Test
    fun twoCardsPickedOnTheListAreReportedTogetherAtTheProcess() {
        // the home tile's route opens the card list
        ARouter.init(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The route resolves to an activity start that is recorded on the home activity's shadow,
        // so the next asserts read it from there.
        ARouter.getInstance().build("/processBatch/reportWork/flowcard").navigation(home)
        val listIntent = shadowOf(home).nextStartedActivity
        assertEquals(ProcessBatchReportFlowCardListActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(ProcessBatchReportFlowCardListActivity::class.java, listIntent).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The two cards whose first process is PR03 are listed once the list request returns.
        waitFor { recycler.adapter!!.itemCount == 2 }
        // Each tap adds that row's card to the selection, so after two taps the label counts 2.
        clickRow(recycler, 0)
        clickRow(recycler, 1)
        assertEquals("选中流转卡编码:2个", list.findViewById<TextView>(R.id.tv_select_card).text.toString())

        list.findViewById<TextView>(R.id.tv_report).performClick()
        val started: Intent = shadowOf(list).nextStartedActivity
        assertEquals(ProcessBatchReportWorkActivityV2::class.java.name, started.component!!.className)

        // Built from the parceled intent, so the picked cards arrive as they would after a real
        // start.
        val work = Robolectric.buildActivity(ProcessBatchReportWorkActivityV2::class.java, parceled(started)).setup().get()
        val rows = work.findViewById<RecyclerView>(R.id.rv_recyclerview)
        waitFor { rows.adapter?.itemCount == 2 }
        // The list is measured and laid out by hand so its rows have view holders and sizes to
        // check.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        // each row's card header shows the card's values under their titles
        val header = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ctv_top_data)
        val (title, value) = listOf("cardNo", "cardNoContent").map { header.findViewWithTag<TextView>(it) }
        assertEquals("LZK-2024-001", value.text.toString())
        // The value must have a width, and its row must sit below the title's row.
        assertTrue(value.width > 0 && (value.parent as android.view.View).top > (title.parent as android.view.View).top)
        work.findViewById<TextView>(R.id.tv_sure_report).performClick()
        // waitFor also moves the clock, so the later result poll runs before the screen finishes.
        waitFor { work.isFinishing }

        val records = server.store.where("pieceworks", "processId", "PR03")
        assertEquals(listOf("LZK-2024-001", "LZK-2024-002"), records.map { it["cardNo"] }.sortedBy { it.toString() })
        // the whole quantity left at the process is reported by default
        assertEquals(listOf("100", "60"), records.sortedBy { it["cardNo"].toString() }.map { it["finishQty"] })
        assertTrue(server.requests.any { it.endsWith("PpProcessBatchFinish/getConfirmWorkResult") })
    }

    /**
     * The text of the latest toast (the app's toasts are laid out with a txt_msg text view); the
     * application's toast manager shows a message on a screen as a popup toast instead.
     */
    private fun lastToast(): String? = (ShadowToast.getLatestToast()?.view
        ?: shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView)
        ?.findViewById<TextView>(ViewIds.txt_msg)?.text?.toString()

    /**
     * The list is laid out again before each tap so the row at that position has a bound view
     * holder; idle() then runs the tap's effects.
     */
    private fun clickRow(recycler: RecyclerView, position: Int) {
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 4000)
        val row = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        row.setLastClickTime(0) // taps more than a second apart: a recycled row view keeps its last tap time
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPausedCardIsNotPickedAndAtMostTenCardsAreTakenAtOnce() {
        // twelve more cards starting at PR03; card 001 is paused there
        for (n in 4..15) server.store.insert("flowCards", linkedMapOf("id" to "FCX$n", "cardNo" to "LZK-X-%02d".format(n),
            "materialCode" to "WL-9", "materialName" to "垫片", "materialSpec" to "M8", "qty" to 5, "processIds" to listOf("PR03")))
        // A pause flag on card 001's PR03 progress, plus an active pause record that supplies the
        // reason to fetch.
        server.store.insert("progress", linkedMapOf("id" to "PG-FC001-PR03", "flowCardId" to "FC001", "processId" to "PR03",
            "processNo" to "10", "finishQty" to "0", "scrapQty" to "0", "reworkQty" to "0", "reworkReported" to "0", "pause" to "1"))
        server.store.insert("pauses", linkedMapOf("flowCardProgressId" to "PG-FC001-PR03", "processName" to "Cutting 下料",
            "flowCardPauseReasonName" to "缺料", "active" to true))
        val list = Robolectric.buildActivity(ProcessBatchReportFlowCardListActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        val picked = list.findViewById<TextView>(R.id.tv_select_card)
        waitFor { recycler.adapter!!.itemCount == 14 }

        clickRow(recycler, 0) // LZK-2024-001, paused: its pause reason is fetched instead
        waitFor { server.requests.any { it.endsWith("queryFlowCardPause") } }
        assertEquals("选中流转卡编码:0个", picked.text.toString())

        // Eleven taps on unpaused cards (002 and the first ten added ones). Only ten are kept, and
        // the eleventh tap raises the limit toast.
        for (i in 1..11) clickRow(recycler, i)
        assertEquals("选中流转卡编码:10个", picked.text.toString())
        assertEquals("一次性选择的流转卡数量不允许超过10张", lastToast())
    }

    @Test
    fun pollingTheBatchResultStopsAfterFiveFailedQueriesInARow() {
        // Every result query fails, so the screen has to stop polling on its own.
        server.route("flowCard/PpProcessBatchFinish/getConfirmWorkResult") { throw ApiError("50000000", "结果查询失败") }
        // Round-trips a map through Gson to fill a ProcessBatchReportBean with card 002's id and
        // number and a quantity of 60 at PR03.
        val bean = Gson().fromJson(Gson().toJson(server.store.find("flowCards", "id", "FC002")!!.let {
            linkedMapOf("id" to it["id"], "cardNo" to it["cardNo"], "processId" to "PR03", "flowCardProgressId" to "PG-FC002-PR03",
                "canConfirmQty" to "60", "productionQty" to "60", "qty" to "60")
        }), ProcessBatchReportBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), ProcessBatchReportWorkActivityV2::class.java)
            .putParcelableArrayListExtra("process_batch_flow_card", arrayListOf(bean))
        // Parceled like the intent from the card list, so the bean goes through its own parcel
        // code.
        val work = Robolectric.buildActivity(ProcessBatchReportWorkActivityV2::class.java, parceled(intent)).setup().get()
        val rows = work.findViewById<RecyclerView>(R.id.rv_recyclerview)
        waitFor { rows.adapter?.itemCount == 1 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        work.findViewById<TextView>(R.id.tv_sure_report).performClick()

        // The toast carries the message of the server's error.
        waitFor { lastToast() == "结果查询失败" }
        // Five result queries had been made by the time the failure toast showed, and the screen
        // stays open.
        assertEquals(5, server.requests.count { it.endsWith("getConfirmWorkResult") })
        assertTrue(!work.isFinishing)
    }

    @Test
    fun aRecordOfTheProcessIsEditedFromTheRecordList() {
        // A record of 40 for card 001 at PR03, with matching progress totals, so the edit can be
        // checked against both.
        server.store.insert("pieceworks", linkedMapOf("id" to "PW1", "flowCardPieceworkId" to "PW1", "aio" to "2",
            "flowCardId" to "FC001", "cardNo" to "LZK-2024-001", "processId" to "PR03", "flowCardProgressId" to "PG-FC001-PR03",
            "finishQty" to "40", "scrapQty" to "0", "reworkQty" to "0", "personName" to "张伟"))
        server.store.insert("progress", linkedMapOf("id" to "PG-FC001-PR03", "flowCardId" to "FC001", "processId" to "PR03",
            "processNo" to "10", "finishQty" to "40", "scrapQty" to "0", "reworkQty" to "0", "reworkReported" to "0", "pause" to "0"))
        val records = Robolectric.buildActivity(ProcessBatchReportRecordListActivity::class.java).setup().get()
        val recycler = records.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { recycler.adapter!!.itemCount == 1 }
        clickRow(recycler, 0)
        // Tapping the record opens the edit dialog as a fragment; exactly one is expected.
        val dialog = records.supportFragmentManager.fragments.filterIsInstance<ProcessBatchReportRecordEditDialogV2>().single()
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.edt_finish_qty).setText("35")
        view.findViewById<Button>(R.id.btn_confirm).performClick()
        // Saving 35 changes the record, and the progress total follows it.
        waitFor { server.store.find("pieceworks", "id", "PW1")!!["finishQty"] == "35" }
        assertEquals("35", server.store.find("progress", "id", "PG-FC001-PR03")!!["finishQty"])
    }
}
