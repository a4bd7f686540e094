/*
 * Runs incoming inspection end to end and checks the rows the server writes to its iqcRecords and
 * iqcLines tables. Tests open a receipt list by class and click its 螺栓 row, then fill the entry
 * and report screens. padIqcMode and padIqcType on the shared AppConfig.factoryConfig choose which
 * entry screen the row opens; tests set them, and stop() clears both before closing the host.
 * openRow, measure and report each end by waiting on the screen or the store, so a test can chain
 * them in screen order. The last test calls the HG QuantityChecker directly, with no screen.
 */
package com.mimefen.module_examination

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.mimefen.module_examination.hg.ui.iqc.HGIQCHistoryActivity
import com.mimefen.module_examination.hg.ui.iqc.HGIQCOrdersActivity
import com.mimefen.module_examination.hg.ui.iqc.HGIQCSubmitActivity
import com.mimefen.module_examination.hg.ui.iqc.multiple.HGIQCHistoryDetailMultipleActivity
import com.mimefen.module_examination.hg.ui.iqc.multiple.HGIQCMultipleActivity
import com.mimefen.module_examination.ui.iqc.IQCHistoryActivity
import com.mimefen.module_examination.ui.iqc.IQCOrdersActivity
import com.mimefen.module_examination.ui.iqc.IQCSubmitActivity
import com.mimefen.module_examination.ui.iqc.multiple.IQCMultipleActivity
import com.mimefen.module_examination.ui.iqc.single.IQCHistoryDetailSingleActivity
import com.mimefen.module_examination.ui.iqc.single.IQCSingleActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.InputNumberParam
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import com.mimefen.module_examination.hg.bean.IQCOrderBean as HgOrder
import com.mimefen.module_examination.hg.ui.iqc.QuantityChecker as HgQuantity

/**
 * Incoming inspection through its screens, plain and HG, in the modes the factory settings name:
 * simple report (padIqcMode "1"), one piece at a time (the default) and several measured pieces
 * (padIqcType "1"): receipt row -> entry -> report -> kept by the stand-in -> history -> detail.
 * Opened by class as the home tile's route opens them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class IqcScreensTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own host and its own
     * server.
     */
    private val host = ModuleScreens()
    /**
     * A getter, so every use reads the store of this test's host.
     */
    private val store get() = host.server.store

    @After
    fun stop() {
        // The settings are changed in place on the shared factoryConfig object, so they must be
        // cleared here or the next test would open another mode.
        AppConfig.factoryConfig.padIqcMode = null
        AppConfig.factoryConfig.padIqcType = null
        host.close()
    }

    /** The receipt list [list] as its tile opens it; its 螺栓 row opens the screen the settings name. */
    private fun openRow(list: Class<out Activity>): Activity {
        val orders = host.open(list)
        // Waits for the 螺栓 row before clicking it, since the list fills from a request.
        assertTrue(host.waitFor { "螺栓" in host.texts(orders) })
        host.clickRow(orders, "螺栓")
        // next() is the screen the row started; each caller checks its class against the mode it
        // set.
        return host.next()
    }

    private fun report(submit: Activity, qualified: String, unqualified: String) {
        // Types the qualified and unqualified counts into their number inputs, then reports. It
        // waits until iqcRecords holds a record whose qualifiedQty equals the string as typed.
        submit.findViewById<InputNumberParam>(ViewIds.input_qualified).editText.setText(qualified)
        submit.findViewById<InputNumberParam>(ViewIds.input_unqualified).editText.setText(unqualified)
        host.click(submit, "上报")
        assertTrue(host.waitFor { store.table("iqcRecords").any { it["qualifiedQty"] == qualified } })
    }

    @Test
    fun receiptRowIsReportedFromItsScreens() {
        AppConfig.factoryConfig.padIqcMode = "1"
        val report = openRow(IQCOrdersActivity::class.java)
        assertTrue(report is IQCSubmitActivity)
        report(report, "48", "2")
        // single() also proves that the report wrote exactly one record.
        val rec = store.table("iqcRecords").single()
        assertEquals(listOf("RB1011", "48", "2"), listOf(rec["purRcvBarcodeGenerateId"], rec["qualifiedQty"], rec["unQualifiedQty"]))
        assertTrue(host.waitFor { "上报成功" in host.toasts() })
    }

    @Test
    fun anUnfinishedReceiptRowShowsNoCompletedTag() {
        val orders = host.open(IQCOrdersActivity::class.java)
        assertTrue(host.waitFor { "螺栓" in host.texts(orders) })
        // Climbs from the 螺栓 text to the RecyclerView's direct child, which is the whole row, and
        // checks that the row's img_tag has no drawable.
        var row = host.find(orders.window.decorView, "螺栓")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        assertEquals(null, row.findViewById<ImageView>(ViewIds.img_tag).drawable)
    }

    @Test
    fun onePieceIsJudgedReportedAndOpenedFromTheHistory() {
        val entry = openRow(IQCOrdersActivity::class.java)
        assertTrue(entry is IQCSingleActivity)
        assertTrue(host.waitFor { "外径" in host.texts(entry) })
        host.measureAndPass(entry, "外径", "40.1")
        // The inspected counter reads 1 once the one measured piece is judged.
        assertTrue(host.waitFor { "已检验：1" in host.texts(entry) })
        host.click(entry, "完成上传")
        val submit = host.next()
        assertTrue(submit is IQCSubmitActivity)
        report(submit, "1", "0")
        val rec = store.table("iqcRecords").single()
        // The captured record map is read again on each poll, so this waits for confirmed to turn
        // 1 after the record already exists.
        assertTrue(host.waitFor { rec["confirmed"] == 1 })
        // The single line keeps the value as typed, and qualified is compared as the Double 1.0
        // the store holds.
        assertEquals(listOf("40.1" to 1.0), store.table("iqcLines").map { it["detectionValue"] to it["qualified"] })

        // the whole history (material columns shown) -> the record's detail
        val orders = host.next()
        assertTrue(orders is IQCOrdersActivity)
        AppConfig.token = "T1" // the toolbar's history button wants a logged-in person
        host.click(orders, "检验历史")
        val history = host.next()
        assertTrue(history is IQCHistoryActivity)
        assertTrue(host.waitFor { "螺栓" in host.texts(history) })
        host.clickRow(history, "螺栓")
        val detail = host.next()
        assertTrue(detail is IQCHistoryDetailSingleActivity)
        // The detail screen loads its items after it opens, so the test waits for the measured
        // item name.
        assertTrue(host.waitFor { "外径" in host.texts(detail) })
    }

    /** Enters the quantity, records [value] for the measured item and confirms the value dialog. */
    private fun measure(entry: Activity, qty: String, value: String) {
        // Sets the piece count on the quantity button before the item's value dialog is opened.
        entry.findViewById<EditButton>(ViewIds.btn_number).setText(qty)
        host.clickRow(entry, "外径测量")
        // Polls for the latest dialog's value field; the ?. calls let the poll return false while
        // no dialog exists yet.
        assertTrue(host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(ViewIds.record_check_value)?.isShown == true })
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(ViewIds.record_check_value).setText(value)
        // Runs the looper for 1100 ms between typing and confirming, as other field taps here do.
        host.idle(1100)
        dialog.findViewById<View>(ViewIds.btn_confirm).performClick()
        // Waits for the line with this value in the store and then for the dialog to close, so a
        // second measure call finds a new dialog.
        assertTrue(host.waitFor { store.table("iqcLines").any { it["detectionValue"] == value } })
        assertTrue(host.waitFor { !dialog.isShowing })
    }

    @Test
    fun plainMultipleInspectionMeasuresAndReportsARow() {
        AppConfig.factoryConfig.padIqcType = "1"
        val entry = openRow(IQCOrdersActivity::class.java)
        assertTrue(entry is IQCMultipleActivity)
        assertTrue(host.waitFor { "外径测量" in host.texts(entry) })
        // two pieces need two measured values: one is refused on upload
        measure(entry, "2", "40.1")
        host.click(entry, "完成上传")
        assertTrue(host.waitFor { "外径测量的数量与待检测数量不一致，请确认" in host.toasts() })
        // The second value makes two values for the two pieces, so the later upload is accepted.
        measure(entry, "2", "40.3")
        // a defect count over the two pieces is refused; one within them is kept with the values
        host.clickRow(entry, "外观")
        // The defect dialog is a fragment on the entry's manager, found by its tag once its view
        // exists.
        val fm = (entry as AppCompatActivity).supportFragmentManager
        assertTrue(host.waitFor { fm.findFragmentByTag("MultipleSelectDefectDialog")?.view != null })
        val defects = fm.findFragmentByTag("MultipleSelectDefectDialog") as DialogFragment
        val rows = defects.requireView().findViewById<RecyclerView>(ViewIds.recycler_defect)
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Measuring and laying the list out at 1000×2000 px makes it bind its rows, so
        // getChildAt(0) below has the first defect row.
        rows.measure(exactly(1000), exactly(2000)); rows.layout(0, 0, 1000, 2000)
        // Types a defect count into the first defect row, then confirms the dialog after the same
        // 1100 ms pause.
        fun count(qty: String) {
            rows.getChildAt(0).findViewById<EditText>(ViewIds.edt_defect_number).setText(qty)
            host.idle(1100)
            defects.requireView().findViewById<View>(ViewIds.btn_confirm).performClick()
        }
        // 3 defects are more than the 2 pieces measured, so the dialog refuses them with a toast.
        count("3")
        assertTrue(host.waitFor { "缺陷数量不能超过抽检数量" in host.toasts() })
        // 1 defect is within the 2 pieces, and the store then holds a line with defectQty "1".
        count("1")
        assertTrue(host.waitFor { store.table("iqcLines").any { it["defectQty"] == "1" } })
        host.click(entry, "完成上传")
        val submit = host.next()
        assertTrue(submit is IQCSubmitActivity)
        report(submit, "1", "1")
        val rec = store.table("iqcRecords").single()
        // detectionQty is the 2 typed on the quantity button, and qualifiedQty the 1 reported.
        assertEquals(listOf("RB1011", "2", "1"), listOf(rec["purRcvBarcodeGenerateId"], rec["detectionQty"], rec["qualifiedQty"]))
        // each value is judged against the limits 39.8..40.2: 1 qualified, 4 not (line status 1 / 2)
        assertEquals(setOf(Triple("40.1", 1.0, "1"), Triple("40.3", 4.0, "2")), store.where("iqcLines", "recordId", rec["id"])
            .filter { it["detectionValue"] != null }.map { Triple(it["detectionValue"], it["detectionResult"], it["inspectionProjectLineStatus"]) }.toSet())
    }

    @Test
    fun aSchemePickedFromTheSuggestionsStartsNoNewSearch() {
        AppConfig.factoryConfig.padIqcType = "1"
        val entry = openRow(IQCOrdersActivity::class.java)
        assertTrue(host.waitFor { "外径测量" in host.texts(entry) })
        host.idle(1100)
        // A lambda, so each call counts the server's fuzzyQuaSolution requests afresh.
        val searches = { host.server.requests.count { it.endsWith("fuzzyQuaSolution") } }
        // Typing into the scheme field makes the suggestion list show.
        entry.findViewById<EditButton>(ViewIds.btn_scheme).getEditText().setText("外径")
        val suggestions = entry.findViewById<RecyclerView>(ViewIds.recycler_inspection_scheme)
        assertTrue(host.waitFor { suggestions.isShown && suggestions.childCount > 0 })
        // The count of searches at the moment the suggestions show, before anything is picked.
        val searched = searches()
        // picked as soon as it shows, within the field's input delay
        suggestions.getChildAt(0).performClick()
        host.idle(1100)
        // After 1100 ms, an unchanged count shows that picking the suggestion sent no further
        // search.
        assertEquals(searched, searches())
    }

    @Test
    fun hgMultipleInspectionIsReportedAndShownInItsHistoryDetail() {
        AppConfig.factoryConfig.padIqcType = "1"
        val entry = openRow(HGIQCOrdersActivity::class.java)
        assertTrue(entry is HGIQCMultipleActivity)
        assertTrue(host.waitFor { "外径测量" in host.texts(entry) })
        // One piece and one value, so the upload passes the count check that the plain multiple
        // test trips.
        measure(entry, "1", "40.1")
        host.click(entry, "完成上传")
        val submit = host.next()
        assertTrue(submit is HGIQCSubmitActivity)
        report(submit, "1", "0")
        val orders = host.next()
        assertTrue(orders is HGIQCOrdersActivity)
        // the history lists the record (its row binds the material columns) and the row opens its detail
        AppConfig.token = "stand-in" // signed in: the toolbar buttons ask for a token
        host.click(orders, "检验历史")
        val history = host.next()
        assertTrue(history is HGIQCHistoryActivity)
        // M8×30 is a text in the history row that the record shows.
        assertTrue(host.waitFor { "M8×30" in host.texts(history) })
        host.clickRow(history, "M8×30")
        val detail = host.next()
        assertTrue(detail is HGIQCHistoryDetailMultipleActivity)
        // The screen's texts are the assertion message, shown when the wait fails.
        assertTrue("${host.texts(detail)}", host.waitFor { "外径测量" in host.texts(detail) })
    }

    @Test
    fun hgIqcUnitCountRoundsTheRemainderUpButReportedQuantitiesDoNot() {
        // 10 received, with 3 qualified and 2.5 unqualified reported, leaves 4.5 units.
        val row = HgOrder().apply { qty = "10"; qualifiedQty = "3"; unqualifiedQty = "2.5" }
        // 5 is accepted because the 4.5 left is rounded up to 5, while 6 is refused.
        assertTrue(HgQuantity.hasRemainingQty(BigDecimal("5"), row))
        assertFalse(HgQuantity.hasRemainingQty(BigDecimal("6"), row))
        // Reported quantities are not rounded: 3 + 2.5 + 5 + 0 = 10.5 goes over 10, so this is
        // refused.
        assertFalse(HgQuantity.hasRemainingQtyAfter(BigDecimal("5"), BigDecimal.ZERO, row))
        // 3 + 2.5 + 4 + 0.5 = 10 reaches the received 10 exactly and is accepted.
        assertTrue(HgQuantity.hasRemainingQtyStr("4", "0.5", row))
    }
}
