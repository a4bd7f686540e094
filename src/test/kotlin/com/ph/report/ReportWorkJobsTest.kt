/*
 * Drives the report-work module through Robolectric screens against the server held by
 * ModuleScreens: it opens the flow-card list by route, picks card LZK-2024-001 and then reports,
 * pauses or edits a record. Each test checks its outcome in the store tables as well as on screen,
 * using the pieceworks rows, the card's progress row and the pause rows. openFirstCard comes
 * before report or any other step. Clicks that may follow another within a second are spaced by
 * idle(1100) so they are not dropped. assertCardHeaderShows is shared with the HG tests.
 */
package com.ph.report

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.User
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.ScannerButton
import com.ph.report.ui.main.ReportWorkActivityV2
import com.ph.report.ui.record.ReportRecordListActivity
import com.ph.startoperation.ModuleScreens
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

    /**
     * JUnit builds a new instance for each test, so each test gets fresh screens and store. The
     * user with personId P001 is set as soon as the screens exist, before any route opens.
     */
    private val screens = ModuleScreens().also { AppConfig.user = User().apply { personId = "P001" } }
    /**
     * These are getters rather than stored values, so each read sees the store as it is after the
     * latest request.
     */
    private val store get() = screens.server.store
    /**
     * These are the pieceworks rows whose aio field is "2". A report saved from this screen is
     * expected to add exactly one, as single() asserts.
     */
    private val records get() = store.where("pieceworks", "aio", "2")
    /**
     * This is the progress row of card FC001 at process PR03. The !! makes a test fail at once if
     * the store has no such row.
     */
    private val progress get() = store.find("progress", "id", "PG-FC001-PR03")!!

    /**
     * Closes the screens after each test so no activity or store state carries into the next.
     */
    @After
    fun close() = screens.close()

    /**
     * The navigation result is dropped, and the activity the route started is taken from
     * screens.next() instead.
     */
    private fun route(path: String): Activity = ARouter.getInstance().build(path).navigation(screens.app).let { screens.next() }

    /** From the tile (it lists both cards at the process) to the report screen of the first card. */
    private fun openFirstCard(): Activity {
        // The row is clicked only once both card numbers are on screen, since the list fills after
        // its request returns.
        val list = route("/reportWork/flowcard")
        assertTrue(screens.waitFor { screens.texts(list).containsAll(listOf("LZK-2024-001", "LZK-2024-002")) })
        screens.clickRow(list, "LZK-2024-001")
        val work = screens.next()
        assertTrue(work is ReportWorkActivityV2)
        return work
    }

    /**
     * Scrap and rework default to "0", so a call with finish alone reports only a finished
     * quantity.
     */
    private fun report(work: Activity, finish: String, scrap: String = "0", rework: String = "0") {
        work.findViewById<CommonEditView>(R.id.report_finish_qty_view).setEditTextContent(finish)
        work.findViewById<CommonEditView>(R.id.report_scr_qty_view).setEditTextContent(scrap)
        work.findViewById<CommonEditView>(R.id.report_return_qty_view).setEditTextContent(rework)
        // Waits past the button's one-click-a-second limit so the save click counts even if
        // another click came less than a second before.
        screens.idle(1100)
        work.findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun aReportIsConfirmedStoredAndClosesTheScreen() {
        val work = openFirstCard()
        report(work, "30", rework = "5")
        // A confirmed report closes the screen. The stored record and the card's progress then
        // both carry 30 finished, and the progress also carries 5 rework.
        assertTrue(screens.waitFor { work.isFinishing })
        assertEquals("30", records.single()["finishQty"])
        assertEquals("30", progress["finishQty"])
        assertEquals("5", progress["reworkQty"])
    }

    @Test
    fun theCardHeaderShowsTheCardsValuesUnderTheirTitles() {
        val work = openFirstCard()
        screens.assertCardHeaderShows(work.findViewById(R.id.ctv_top_data), "LZK-2024-001")
    }

    @Test
    fun moreThanIsLeftIsRefusedWithTheServersMessage() {
        val work = openFirstCard()
        // 150 exceeds the 100 the server allows for the card, so the server's message is shown, no
        // record is stored and the screen stays open.
        report(work, "150")
        assertTrue(screens.waitFor { screens.toasts().contains("报工数量不能超过可报工数量100") })
        assertTrue(records.isEmpty())
        assertFalse(work.isFinishing)
    }

    @Test
    fun allQuantitiesZeroIsNotSent() {
        val work = openFirstCard()
        report(work, "0")
        assertTrue(screens.waitFor { screens.toasts().contains("完工数量、报废数量、返工数量不能同时为0") })
        // Neither the batch check nor the confirm request goes out, so the all-zero case is
        // refused on the client.
        assertTrue(screens.server.requests.none { it.endsWith("checkPrepBatchNo") || it.endsWith("confirmWork") })
    }

    @Test
    fun pausingWithTheDefaultReasonThenResuming() {
        val work = openFirstCard()
        // Pausing opens the reason picker, whose confirm view txt_finish exists only once the
        // picker is shown.
        work.findViewById<View>(R.id.btn_pause).performClick()
        assertTrue(screens.waitFor { work.findViewById<View>(R.id.txt_finish) != null })
        // Confirming without picking keeps the default reason 缺料, which then shows on the screen
        // and is stored with the pause.
        work.findViewById<View>(R.id.txt_finish).performClick()
        assertTrue(screens.waitFor { work.findViewById<TextView>(R.id.txt_pause_reason).text.toString() == "缺料" })
        // While paused, the save button is hidden and the progress row's pause flag is "1".
        assertEquals(View.GONE, work.findViewById<View>(R.id.btn_save).visibility)
        assertEquals("1", progress["pause"])
        assertEquals("缺料", store.table("pauses").last()["flowCardPauseReasonName"])

        screens.idle(1100) // the button takes one click a second
        // A second click on the same button resumes: the flag goes back to "0" and the last pause
        // row is no longer active.
        work.findViewById<View>(R.id.btn_pause).performClick()
        assertTrue(screens.waitFor { progress["pause"] == "0" })
        assertEquals(false, store.table("pauses").last()["active"])
    }

    @Test
    fun reopeningThePauseReasonPickerAfterTheReasonsChangedKeepsTheRecordedReason() {
        val work = openFirstCard()
        work.findViewById<View>(R.id.btn_pause).performClick()
        assertTrue(screens.waitFor { work.findViewById<View>(R.id.txt_finish) != null })
        work.findViewById<View>(R.id.txt_finish).performClick()
        assertTrue(screens.waitFor { work.findViewById<TextView>(R.id.txt_pause_reason).text.toString() == "缺料" })
        // a reason added on the server meanwhile comes first in the list the picker gets next time
        store.table("pauseReasons").add(0, mutableMapOf("id" to "PRS09", "ppFlowCardPauseReasonCode" to "ZT09",
            "ppFlowCardPauseReasonName" to "停电", "ppFlowCardPauseReasonDesc" to "停电", "defaultPauseReason" to "0"))
        screens.idle(1100)
        work.findViewById<View>(R.id.txt_pause_reason).performClick()
        // Reopening the picker fetches the reasons again; this is the second
        // fuzzyFlowCardPauseReason request. The new 停电 reason now heads that list.
        assertTrue(screens.waitFor { screens.server.requests.count { it.endsWith("fuzzyFlowCardPauseReason") } == 2 })
        screens.idle(1100)
        // Confirming straight away sends updatePauseReason. The stored reason must stay 缺料 rather
        // than take the reason now at the top of the list.
        work.findViewById<View>(R.id.txt_finish).performClick()
        assertTrue(screens.waitFor { screens.server.requests.any { it.endsWith("updatePauseReason") } })
        // Lets the update request reach the store before the pause row is read.
        screens.idle(500)
        assertEquals("缺料", store.table("pauses").last()["flowCardPauseReasonName"])
    }

    @Test
    fun aRowReusedForARecordWithoutAPhotoRemarkShowsNoPhoto() {
        val work = openFirstCard()
        report(work, "30")
        assertTrue(screens.waitFor { records.isNotEmpty() })
        // Gives the stored record a photo remark (code 3, type 4) whose value is a JSON list of
        // one image path, before the history list loads it.
        records.single()["reportRemarkList"] = listOf(mapOf("code" to "3", "type" to 4, "value" to """["photo/1.png"]"""))
        val list = route("/reportWork/history")
        // the text of the photo remark column (现场照片, code 3) in the row of the card, null when no row shows it
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Yields null when no row on screen shows the card or the row has no view tagged
        // DyRemarkImg3. Otherwise it yields that view's texts joined, which may be empty.
        val photo = { cardNo: String ->
            (0 until rows.childCount).map(rows::getChildAt).firstOrNull { screens.find(it, cardNo) != null }
                ?.findViewWithTag<View>("DyRemarkImg3")?.let { screens.texts(it, true).joinToString() }
        }
        // Types into the scanner field and fires the IME search action, as the keyboard's search
        // key does.
        val search = { text: String ->
            list.findViewById<ScannerButton>(R.id.switch_scan_view).getEditText().apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        }
        assertTrue(screens.waitFor { photo("LZK-2024-001") == "图片预览" })
        // a record of the second card without remarks: listed alone, then with the first, in the rows the list had
        store.insert("pieceworks", LinkedHashMap(records.single()).apply {
            // The copy is a new LinkedHashMap, so the first record stays unchanged. The copy gets
            // its own ids, card 002 and an empty remark list.
            put("id", "PW-B"); put("flowCardPieceworkId", "PW-B"); put("cardNo", "LZK-2024-002"); put("reportRemarkList", emptyList<Any>())
        })
        // Card 002 is then listed alone; its photo column exists, so photo gives non-null.
        search("LZK-2024-002")
        assertTrue(screens.waitFor { rows.childCount == 1 && photo("LZK-2024-002") != null })
        // Clearing the search lists both records in rows the list already made. Card 002's photo
        // column must then hold no text, while card 001 still shows 图片预览.
        search("")
        assertTrue(screens.waitFor { rows.childCount == 2 && photo("LZK-2024-001") == "图片预览" && photo("LZK-2024-002") != null })
        assertEquals("", photo("LZK-2024-002"))
    }

    @Test
    fun aRecordIsListedAndEditedWithinWhatIsLeft() {
        val work = openFirstCard()
        report(work, "30")
        assertTrue(screens.waitFor { records.isNotEmpty() })

        val list = route("/reportWork/history")
        assertTrue(list is ReportRecordListActivity)
        assertTrue(screens.waitFor { "LZK-2024-001" in screens.texts(list) })
        screens.clickRow(list, "LZK-2024-001")
        // Looked up again on each call, because the edit dialog fragment is added only after the
        // row click is handled.
        val fragment = { (list as FragmentActivity).supportFragmentManager.findFragmentByTag("ReportRecordEditDialog") }
        assertTrue(screens.waitFor { fragment()?.view != null })
        val dialog = fragment()!!.requireView()
        // 120 exceeds the 100 the server allows, so the edit is refused with the server's message
        // and the stored quantity stays 30.
        dialog.findViewById<EditText>(R.id.edt_finish_qty).setText("120")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(screens.waitFor { screens.toasts().contains("报工数量不能超过可报工数量100") })
        assertEquals("30", records.single()["finishQty"])

        screens.idle(1100) // the confirm button takes one click a second
        // 40 is within 100, so both the record and the card's progress become 40.
        dialog.findViewById<EditText>(R.id.edt_finish_qty).setText("40")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(screens.waitFor { records.single()["finishQty"] == "40" })
        assertEquals("40", progress["finishQty"])
    }
}

/** The card header shows [cardNo] drawn below its title, and the card's creation date. */
internal fun ModuleScreens.assertCardHeaderShows(header: View, cardNo: String) {
    // Waits until the content view holds the card number, then idles so layout has run and the
    // sizes and window positions are measured.
    assertTrue(waitFor { header.findViewWithTag<TextView>("cardNoContent")?.text?.toString() == cardNo })
    idle()
    // The title and content views of the card number, found by their tags.
    val (title, value) = listOf("cardNo", "cardNoContent").map { header.findViewWithTag<View>(it) }
    assertTrue(value.width > 0 && value.height > 0)
    // Index 1 is the y coordinate in the window, so a larger value for the content view means it
    // is drawn below its title.
    assertTrue(IntArray(2).also(value::getLocationInWindow)[1] > IntArray(2).also(title::getLocationInWindow)[1])
    // The creation date shown must equal the cardDate of the store's flow card with that number.
    assertEquals(server.store.find("flowCards", "cardNo", cardNo)!!["cardDate"], header.findViewWithTag<TextView>("gmtCreateContent").text.toString())
}
