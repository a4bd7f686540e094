package com.ph.report

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ph.lib.business.widgets.CommonEditView
import com.ph.report.ui.main.ReportWorkActivityV2
import com.ph.report.ui.record.ReportRecordListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Report work from its home tile's route against the stand-in backend (process PR03, first on both cards' routes). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ReportWorkJobsTest {

    private val host = JobHost("PR03", "Cutting 下料")
    private val store get() = host.server.store
    private val records get() = store.where("pieceworks", "aio", "2")
    private val progress get() = store.find("progress", "id", "PG-FC001-PR03")!!

    @After
    fun stop() = host.stop()

    /** From the tile to the report screen of the first card. */
    private fun openFirstCard(): Activity {
        val list = host.open("/reportWork/flowcard")
        host.waitFor { host.shows(list, "LZK-2024-001") }
        host.clickRow(list.findViewById(R.id.recycler_view), 0)
        val work = host.startNext()
        assertTrue(work is ReportWorkActivityV2)
        return work
    }

    private fun report(work: Activity, finish: String, scrap: String = "0", rework: String = "0") {
        work.findViewById<CommonEditView>(R.id.report_finish_qty_view).setEditTextContent(finish)
        work.findViewById<CommonEditView>(R.id.report_scr_qty_view).setEditTextContent(scrap)
        work.findViewById<CommonEditView>(R.id.report_return_qty_view).setEditTextContent(rework)
        work.findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun theTileListsTheCardsToReportAtTheProcess() {
        val list = host.open("/reportWork/flowcard")
        host.waitFor { host.shows(list, "LZK-2024-001") }
        assertTrue(host.server.requests.any { it.endsWith("queryAIOFlowCardConfirmWork") })
        assertEquals(2, list.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun aReportIsConfirmedStoredAndClosesTheScreen() {
        val work = openFirstCard()
        report(work, "30", rework = "5")
        host.waitFor { work.isFinishing }
        assertEquals("30", records.single()["finishQty"])
        assertEquals("30", progress["finishQty"])
        assertEquals("5", progress["reworkQty"])
    }

    @Test
    fun moreThanIsLeftIsRefusedWithTheServersMessage() {
        val work = openFirstCard()
        report(work, "150")
        host.waitFor { host.toasts.isNotEmpty() }
        assertEquals("报工数量不能超过可报工数量100", host.toasts.last())
        assertTrue(records.isEmpty())
        assertFalse(work.isFinishing)
    }

    @Test
    fun allQuantitiesZeroIsNotSent() {
        val work = openFirstCard()
        report(work, "0")
        host.waitFor { host.toasts.isNotEmpty() }
        assertEquals("完工数量、报废数量、返工数量不能同时为0", host.toasts.last())
        assertTrue(host.server.requests.none { it.endsWith("checkPrepBatchNo") || it.endsWith("confirmWork") })
    }

    @Test
    fun pausingWithTheDefaultReasonThenResuming() {
        val work = openFirstCard()
        work.findViewById<View>(R.id.btn_pause).performClick()
        host.waitFor { work.findViewById<View>(R.id.txt_finish) != null }
        work.findViewById<View>(R.id.txt_finish).performClick()
        host.waitFor { work.findViewById<TextView>(R.id.txt_pause_reason).text.toString() == "缺料" }
        assertEquals(View.GONE, work.findViewById<View>(R.id.btn_save).visibility)
        assertEquals("1", progress["pause"])
        assertEquals("缺料", store.table("pauses").last()["flowCardPauseReasonName"])

        Thread.sleep(1000) // the button takes one click a second
        work.findViewById<View>(R.id.btn_pause).performClick()
        host.waitFor { progress["pause"] == "0" }
        assertEquals(false, store.table("pauses").last()["active"])
    }

    @Test
    fun aRecordIsListedAndEditedWithinWhatIsLeft() {
        val work = openFirstCard()
        report(work, "30")
        host.waitFor { records.isNotEmpty() }

        val list = host.open("/reportWork/history")
        assertTrue(list is ReportRecordListActivity)
        host.waitFor { host.shows(list, "LZK-2024-001") }
        host.clickRow(list.findViewById(R.id.recycler_view), 0)
        val dialog = host.dialog(list, "ReportRecordEditDialog")
        dialog.findViewById<EditText>(R.id.edt_finish_qty).setText("120")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        host.waitFor { host.toasts.isNotEmpty() }
        assertEquals("报工数量不能超过可报工数量100", host.toasts.last())
        assertEquals("30", records.single()["finishQty"])

        Thread.sleep(1000) // the confirm button takes one click a second
        dialog.findViewById<EditText>(R.id.edt_finish_qty).setText("40")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        host.waitFor { records.single()["finishQty"] == "40" }
        assertEquals("40", progress["finishQty"])
    }
}
