package com.mimefen.module_examination

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.mimefen.module_examination.ui.product.ExamHistoryActivity
import com.mimefen.module_examination.ui.product.ExamMainActivity
import com.mimefen.module_examination.ui.product.ExamReportActivityV2
import com.mimefen.module_examination.ui.product.examstrategy.single.ExamHistoryDetailActivity
import com.mimefen.module_examination.ui.product.examstrategy.multiple.ExamMultipleEntryActivity
import com.mimefen.module_examination.ui.product.examstrategy.single.ExamEntryActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.widgets.EditButton
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Inspection of a flow card through its screens: the home tile's list (examType 1/2/3) opens the
 * entry screen the factory setting names (inspectionType 1: several pieces per record, else one),
 * a scheme is picked, values are entered, the record is kept by the stand-in and the report opens;
 * a confirmed report counts on the card, and its history row opens the record's detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ExamEntryScreensTest {

    /**
     * Each test gets its own host, closed in stop().
     */
    private val host = ModuleScreens("PR03")
    private val store get() = host.server.store

    @After
    fun stop() {
        // inspectionType lives on the shared factory config. Resetting it to 0 keeps a test that
        // sets 1 from changing the next test.
        AppConfig.factoryConfig.inspectionType = 0
        host.close()
    }

    /** The list as the home tile opens it; the row of card 001 opens the entry screen ([opened] sees it first), scheme picked. */
    private fun entry(type: ExamType, pieces: String? = null, opened: (Activity) -> Unit = {}): Activity {
        val main = host.open(ExamMainActivity::class.java,
            Intent(host.app, ExamMainActivity::class.java).putExtra("examType", type.type))
        // The list loads asynchronously, so the card row must appear before it is clicked.
        assertTrue(host.waitFor { "LZK-2024-001" in host.texts(main) })
        host.clickRow(main, "LZK-2024-001")
        val entry = host.next().also(opened)
        // A piece count is typed only when given. Single-piece screens keep their own count.
        pieces?.let { entry.findViewById<EditButton>(ViewIds.btn_number).getEditText().setText(it) }
        entry.findViewById<EditButton>(ViewIds.btn_scheme).getEditText().setText("外径")
        // The expected row text is built from the app's own format string, so it follows any
        // change to that resource.
        val scheme = entry.getString(StringRes2.inspect_place_holder, "JYFA-01", "外径检验方案")
        assertTrue(host.waitFor { scheme in host.texts(entry) })
        host.clickRow(entry, scheme)
        // On failure the message lists the requests, the unanswered ones and the screen's texts.
        assertTrue("${host.server.requests} ${host.server.unanswered} ${host.texts(entry)}", host.waitFor { "XM-01" in host.texts(entry) })
        return entry
    }

    /** The report screen the entry screen starts. */
    private fun startedReport(): String {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps the first one seen.
        assertTrue(host.waitFor { started = shadowOf(host.app).nextStartedActivity; started != null })
        // Keeps only the simple class name, e.g. ".ui.product.ExamReportActivityV2" gives
        // "ExamReportActivityV2". This works whether the short name is relative or full.
        return started!!.component!!.shortClassName.substringAfterLast('.')
    }

    @Test
    fun firstInspectionIsReportedCountedOnTheCardAndOpenedFromItsHistory() {
        // 合格 waits for the scheme's projects and their required values
        val qualified = { a: Activity -> a.findViewById<View>(ViewIds.btn_qualified).isEnabled }
        // The callback runs before the scheme is picked, so 合格 is checked while no projects are
        // loaded yet.
        val entry = entry(ExamType.FIRST_INSPECATION) { assertFalse(qualified(it)) }
        assertTrue(entry is ExamEntryActivity)
        host.measure(entry, "外径", "40.1")
        assertTrue(qualified(entry))
        host.click(entry, "合格")
        assertTrue(host.waitFor { store.table("examLines").isNotEmpty() })
        val rec = store.table("examRecords").single()
        // Numbers read from the store compare as Double, hence 1.0 and 2.0.
        assertEquals(listOf(1.0, 2.0), listOf(rec["inspectionType"], rec["inspectionKind"]))
        assertEquals(listOf("40.1" to 1.0), store.table("examLines").map { it["detectionValue"] to it["detectionResult"] })
        assertTrue(host.waitFor { "已检验：1" in host.texts(entry) })
        // the toolbar shows the count and the upload button side by side
        val (count, upload) = listOf(ViewIds.tv_report_count, ViewIds.tv_report_submit).map { entry.findViewById<View>(it) }
        // x is taken in window coordinates. The count must end at or before the upload button's
        // left edge.
        val x = { v: View -> IntArray(2).also(v::getLocationInWindow)[0] }
        assertTrue(count.width > 0 && x(count) + count.width <= x(upload))
        host.click(entry, "完成上传")
        val report = host.next()
        assertTrue(report is ExamReportActivityV2)
        host.click(report, "确认上报")
        // The same row map is polled, so this passes only if the store updates that row in place.
        assertTrue(host.waitFor { rec["confirmed"] == 1 })

        // back on the list the card shows its one inspection
        val list = host.next()
        assertTrue(list is ExamMainActivity)
        assertTrue(host.waitFor { "LZK-2024-001" in host.texts(list) })
        var row = host.find(list.window.decorView, "LZK-2024-001")!!
        // Climbs from the text up to the RecyclerView's direct child, which is the whole row.
        while (row.parent !is RecyclerView) row = row.parent as View
        // A hidden count gives the text "null", so this fails unless the count is shown.
        assertEquals("1", row.findViewById<TextView>(ViewIds.txt_inspection_times).takeIf { it.isShown }?.text.toString())

        host.clickRow(list, "LZK-2024-001")
        val again = host.next()
        host.click(again, "检验记录")
        val history = host.next()
        assertTrue(history is ExamHistoryActivity)
        assertTrue(host.waitFor { host.find(history.window.decorView, "修改") != null })
        host.clickRow(history, "修改")
        val detail = host.next()
        assertTrue(detail is ExamHistoryDetailActivity)
        assertTrue(host.waitFor { "外径" in host.texts(detail) })
    }

    @Test
    fun clearingTheSchemeDisablesQualified() {
        val entry = entry(ExamType.FIRST_INSPECATION)
        host.measure(entry, "外径", "40.1")
        assertTrue(entry.findViewById<View>(ViewIds.btn_qualified).isEnabled)
        entry.findViewById<EditButton>(ViewIds.btn_scheme).getEditText().setText("")
        // 1100 ms pass so delayed work posted after the text change has run.
        host.idle(1100)
        assertFalse(entry.findViewById<View>(ViewIds.btn_qualified).isEnabled)
    }

    @Test
    fun processInspectionOfSeveralPiecesIsRecordedAndReported() {
        AppConfig.factoryConfig.inspectionType = 1
        val entry = entry(ExamType.PROCESS_INSPECATION, pieces = "3")
        assertTrue(entry is ExamMultipleEntryActivity)
        // a piece per opening of the value dialog, which lists the pieces measured before
        listOf("40.3", "40.1", "39.9").forEachIndexed { i, value ->
            host.clickRow(entry, "外径测量")
            assertTrue(host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog()
            // The i-th opening lists the i pieces measured before it.
            assertEquals(i, dialog.findViewById<RecyclerView>(ViewIds.rv_record_number_list).adapter!!.itemCount)
            dialog.findViewById<EditText>(ViewIds.record_check_value).setText(value)
            dialog.findViewById<View>(ViewIds.btn_confirm).performClick()
            assertTrue(host.waitFor { !dialog.isShowing })
        }
        val lines = store.table("examLines")
        assertEquals(listOf("40.3", "40.1", "39.9"), lines.map { it["detectionValue"] })
        // Process inspection is stored with inspectionType 2; the first inspection above is stored
        // with 1.
        assertEquals(2.0, store.table("examRecords").single()["inspectionType"])
        host.click(entry, "完成上传")
        assertTrue(startedReport().startsWith("ExamReportActivity"))
    }

    @Test
    fun severalPiecesAreReportedOnlyWhenEachRequiredItemHasAValuePerPiece() {
        AppConfig.factoryConfig.inspectionType = 1
        // more pieces than the card's 100 are cut back, with the app's message
        val entry = entry(ExamType.INSPECATION, pieces = "101")
        assertEquals("10", entry.findViewById<EditButton>(ViewIds.btn_number).getText())
        assertTrue("\u68c0\u9a8c\u6570\u91cf\u4e0d\u80fd\u8d85\u8fc7\u6d41\u8f6c\u5361\u6570\u91cf" in host.toasts())
        host.click(entry, "完成上传")
        assertTrue(host.waitFor { "外径测量的数量与待检测数量不一致，请确认" in host.toasts() })
        // No started screen means the upload was refused.
        assertEquals(null, shadowOf(host.app).nextStartedActivity)
    }
}

/** The entry screen's [project] measured once at [value] in its single-number dialog, then passed with 合格. */
internal fun ModuleScreens.measureAndPass(entry: Activity, project: String, value: String) {
    measure(entry, project, value)
    click(entry, "合格")
}

/** The entry screen's [project] measured once at [value] in its single-number dialog. */
internal fun ModuleScreens.measure(entry: Activity, project: String, value: String) {
    clickRow(entry, project)
    // Assumes an AppCompatActivity and a dialog fragment tagged "SingleNumberDialog". Anything
    // else fails the cast.
    val dialog = (entry as AppCompatActivity).supportFragmentManager.findFragmentByTag("SingleNumberDialog") as DialogFragment
    dialog.requireView().findViewById<EditText>(ViewIds.edt_defect_value).setText(value)
    idle(1100)
    dialog.requireView().findViewById<View>(ViewIds.btn_confirm).performClick()
}
