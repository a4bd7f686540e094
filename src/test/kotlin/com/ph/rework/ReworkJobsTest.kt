package com.ph.rework

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ph.lib.business.widgets.CommonEditView
import com.ph.report.JobHost
import com.ph.rework.ui.main.ReworkOperationActivityV2
import com.ph.rework.ui.record.ReworkRecordListActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rework report from its home tile's route against the stand-in backend; 8 of card 001 wait for rework at PR03. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ReworkJobsTest {

    private val host = JobHost("PR03", "Cutting 下料")
    private val store get() = host.server.store
    private val records get() = store.where("pieceworks", "aio", "3")
    private val progress get() = store.find("progress", "id", "PG-FC001-PR03")!!

    @Before
    fun reportWithRework() {
        host.post("api/mes/pp/mobile/flowCard/confirmWork",
            """{"flowCardId":"FC001","processId":"PR03","finishQty":"20","scrapQty":"0","reworkQty":"8"}""")
    }

    @After
    fun stop() = host.stop()

    private fun openCard(): Activity {
        val list = host.open("/rework/flowcard")
        host.waitFor { host.shows(list, "LZK-2024-001") }
        host.clickRow(list.findViewById(R.id.recycler_view), 0)
        val work = host.startNext()
        assertTrue(work is ReworkOperationActivityV2)
        host.waitFor { host.server.requests.any { it.endsWith("queryReworkProgress") } }
        return work
    }

    private fun rework(work: Activity, finish: String, scrap: String) {
        work.findViewById<CommonEditView>(R.id.rework_finish_qty_view).setEditTextContent(finish)
        work.findViewById<CommonEditView>(R.id.rework_scr_qty_view).setEditTextContent(scrap)
        work.findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun theTileListsOnlyCardsWithReworkWaiting() {
        val list = host.open("/rework/flowcard")
        host.waitFor { host.shows(list, "LZK-2024-001") }
        assertEquals(1, list.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun reworkIsConfirmedAndStored() {
        val work = openCard()
        rework(work, "6", "2")
        host.waitFor { work.isFinishing }
        assertEquals("6", records.single()["reworkFinishQty"])
        assertEquals("0", progress["reworkQty"])
        assertEquals("26", progress["finishQty"])
        assertEquals("2", progress["scrapQty"])
    }

    @Test
    fun moreThanTheReworkQuantityIsNotSent() {
        val work = openCard()
        rework(work, "7", "2")
        host.waitFor { host.toasts.isNotEmpty() }
        assertEquals("合格数量加报废数量不能超过返工数量", host.toasts.last())
        assertTrue(host.server.requests.none { it.endsWith("confirmRework") })
        assertFalse(work.isFinishing)
    }

    @Test
    fun aPausedCardCannotBeReworked() {
        progress["pause"] = "1"
        val list = host.open("/rework/flowcard")
        host.waitFor { host.shows(list, "LZK-2024-001") }
        host.clickRow(list.findViewById(R.id.recycler_view), 0)
        host.waitFor { host.toasts.isNotEmpty() }
        assertEquals("已经暂停，不能返工报工。请先取消暂停。", host.toasts.last())
    }

    @Test
    fun aRecordIsEditedWithinTheReworkQuantityAndARefusalShowsTheServersMessage() {
        val work = openCard()
        rework(work, "3", "1")
        host.waitFor { records.isNotEmpty() }

        val list = host.open("/rework/history/v2")
        assertTrue(list is ReworkRecordListActivityV2)
        host.waitFor { host.shows(list, "LZK-2024-001") }
        host.clickRow(list.findViewById(R.id.recycler_view), 0)
        val dialog = host.dialog(list, "ReworkRecordEditDialog")
        dialog.findViewById<EditText>(R.id.edt_finish_qty).setText("10")
        dialog.findViewById<EditText>(R.id.edt_scrap_qty).setText("0")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        host.waitFor { "合格数量加报废数量不能超过返工数量8" in host.toasts }

        Thread.sleep(1000) // the confirm button takes one click a second
        dialog.findViewById<EditText>(R.id.edt_finish_qty).setText("7")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        host.waitFor { records.single()["reworkFinishQty"] == "7" }
        assertEquals("1", progress["reworkQty"])
    }
}
