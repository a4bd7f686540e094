/*
 * Drives rework reporting of card 001 at PR03 through ModuleScreens: the card list reached by its
 * route, the rework screen's finish and scrap fields, saving, and editing the saved record from
 * the rework history. The progress row inserted when the instance is built leaves 8 pieces waiting
 * for rework. records reads the stored reports whose aio is 3, and progress is the stored map
 * itself, so the asserts read the server's updates directly from it. Each test closes its
 * ModuleScreens afterwards.
 */
package com.ph.rework

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.User
import com.ph.lib.business.widgets.CommonEditView
import com.ph.rework.ui.main.ReworkOperationActivityV2
import com.ph.rework.ui.record.ReworkRecordListActivityV2
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rework report from its home tile's route against the stand-in backend; 8 of card 001 wait for rework at PR03. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ReworkJobsTest {

    /**
     * The user is set before any screen opens; close() puts AppConfig's user back.
     */
    private val screens = ModuleScreens().also { AppConfig.user = User().apply { personId = "P001" } }
    private val store get() = screens.server.store
    private val records get() = store.where("pieceworks", "aio", "3")
    // an earlier report at PR03: 20 done, 8 sent to rework
    private val progress = store.insert("progress", mutableMapOf("id" to "PG-FC001-PR03", "flowCardId" to "FC001",
        "processId" to "PR03", "processNo" to "10", "finishQty" to "20", "scrapQty" to "0", "reworkQty" to "8",
        "reworkReported" to "8", "reworkFinishQty" to "0", "reworkScrapQty" to "0", "pause" to "0"))

    @After
    fun close() = screens.close()

    /**
     * The navigation only records a start on the application; next() waits for it and opens that
     * activity.
     */
    private fun route(path: String): Activity = ARouter.getInstance().build(path).navigation(screens.app).let { screens.next() }

    /** The tile's list (only the card with rework waiting) and the first card from it. */
    private fun openList(): Activity = route("/rework/flowcard").also { list ->
        assertTrue(screens.waitFor { "LZK-2024-001" in screens.texts(list) })
        // Only card 001 has rework waiting, so the list holds one row.
        assertEquals(1, list.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        screens.clickRow(list, "LZK-2024-001")
    }

    private fun openCard(): Activity {
        openList()
        val work = screens.next()
        assertTrue(work is ReworkOperationActivityV2)
        // The rework screen's progress query must have gone out before its fields are read or
        // filled.
        assertTrue(screens.waitFor { screens.server.requests.any { it.endsWith("queryReworkProgress") } })
        return work
    }

    private fun rework(work: Activity, finish: String, scrap: String) {
        work.findViewById<CommonEditView>(R.id.rework_finish_qty_view).setEditTextContent(finish)
        work.findViewById<CommonEditView>(R.id.rework_scr_qty_view).setEditTextContent(scrap)
        // More than a second passes before the save click.
        screens.idle(1100)
        work.findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun reworkIsConfirmedAndStored() {
        val work = openCard()
        rework(work, "6", "2")
        assertTrue(screens.waitFor { work.isFinishing })
        assertEquals("6", records.single()["reworkFinishQty"])
        // 6 finished plus 2 scrapped uses all 8 waiting, so rework drops to 0, finished goes from
        // 20 to 26 and scrap from 0 to 2.
        assertEquals("0", progress["reworkQty"])
        assertEquals("26", progress["finishQty"])
        assertEquals("2", progress["scrapQty"])
    }

    @Test
    fun theReworkWaitingIsPrefilledAndAcceptedAsItStands() {
        val work = openCard()
        // The finish field starts at the full 8 waiting.
        assertEquals("8", work.findViewById<CommonEditView>(R.id.rework_finish_qty_view).getEditText())
        work.findViewById<CommonEditView>(R.id.rework_scr_qty_view).setEditTextContent("0")
        screens.idle(1100)
        work.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(screens.waitFor { work.isFinishing })
        assertEquals("8", records.single()["reworkFinishQty"])
        assertEquals("0", progress["reworkQty"])
    }

    @Test
    fun moreThanTheReworkQuantityIsNotSent() {
        val work = openCard()
        // 7 plus 2 is 9, more than the 8 waiting, so the screen refuses the save and no confirm
        // request is sent.
        rework(work, "7", "2")
        assertTrue(screens.waitFor { screens.toasts().contains("合格数量加报废数量不能超过返工数量") })
        assertTrue(screens.server.requests.none { it.endsWith("confirmRework") })
        assertFalse(work.isFinishing)
    }

    @Test
    fun aPausedCardCannotBeReworked() {
        // progress is the stored map, so the server now reports this card as paused.
        progress["pause"] = "1"
        openList()
        assertTrue(screens.waitFor { screens.toasts().contains("已经暂停，不能返工报工。请先取消暂停。") })
    }

    @Test
    fun aRecordIsEditedWithinTheReworkQuantityAndARefusalShowsTheServersMessage() {
        val work = openCard()
        rework(work, "3", "1")
        assertTrue(screens.waitFor { records.isNotEmpty() })

        val list = route("/rework/history/v2")
        assertTrue(list is ReworkRecordListActivityV2)
        assertTrue(screens.waitFor { "LZK-2024-001" in screens.texts(list) })
        screens.clickRow(list, "LZK-2024-001")
        val fragment = { (list as FragmentActivity).supportFragmentManager.findFragmentByTag("ReworkRecordEditDialog") }
        assertTrue(screens.waitFor { fragment()?.view != null })
        val dialog = fragment()!!.requireView()
        dialog.findViewById<EditText>(R.id.edt_finish_qty).setText("10")
        dialog.findViewById<EditText>(R.id.edt_scrap_qty).setText("0")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // Finish 10 with scrap 0 is over the 8 of rework; the server refuses, and its message is
        // shown as a toast.
        assertTrue(screens.waitFor { screens.toasts().contains("合格数量加报废数量不能超过返工数量8") })

        screens.idle(1100) // the confirm button takes one click a second
        dialog.findViewById<EditText>(R.id.edt_finish_qty).setText("7")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // With scrap at 0 the record now counts 7, leaving 1 of the 8 waiting.
        assertTrue(screens.waitFor { records.single()["reworkFinishQty"] == "7" })
        assertEquals("1", progress["reworkQty"])
    }
}
