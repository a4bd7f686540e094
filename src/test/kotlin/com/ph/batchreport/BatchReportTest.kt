/*
 * Drives the batch-report screens end to end through ModuleScreens, whose server stores each
 * report. Helpers are called in order: open the card to reach its process list, pick a person on
 * the first row, fill the quantities, then tap report. Before a tap, the helpers wait past the
 * click interval. Tests then wait for toasts or stored records. The V2 screens get most tests, and
 * the last test runs the first work screen and record list.
 */
package com.ph.batchreport

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.ResourceIds
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.batchreport.ui.main.BatchReportFlowCardListActivity
import com.ph.batchreport.ui.fragment.ReportRecordEditDialogV2
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.ui.main.BatchReportWorkActivity
import com.ph.batchreport.ui.main.BatchReportWorkActivityV2
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.batchreport.ui.record.ReportRecordListActivityV2
import com.ph.batchreport.ui.record.ReportRecordListActivity
import com.ph.batchreport.ui.fragment.ReportRecordEditDialog
import com.ph.lib.business.widgets.InputEditView
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BatchReportTest {
    private lateinit var screens: ModuleScreens
    private lateinit var work: BatchReportWorkActivityV2
    private lateinit var list: RecyclerView
    /**
     * A getter, so each read queries the server store again and sees records stored since the last
     * read.
     */
    private val records get() = screens.server.store.where("pieceworks", "aio", "2")

    @Before
    fun setUp() {
        screens = ModuleScreens()
    }

    /**
     * Closing screens also clears AppConfig.token, which two tests set.
     */
    @After
    fun tearDown() = screens.close() // AppConfig.token too

    /** From the home tile's route: the card list, then the processes of card 001 (PR03 first, 100 left). */
    private fun openCard() {
        ARouter.getInstance().build("/batchReport/flowcard").navigation()
        val list = screens.next() as BatchReportFlowCardListActivity
        // Rows arrive from the server, so the list is polled until the card shows.
        assertTrue(screens.waitFor { screens.texts(list).contains("LZK-2024-001") })
        screens.clickRow(list, "LZK-2024-001")
        work = screens.next() as BatchReportWorkActivityV2
        processes(work)
    }

    /** The work screen's list of the card's processes (4). */
    private fun processes(screen: Activity) {
        list = screen.findViewById(R.id.recycler_view)
        assertTrue(screens.waitFor { (list.adapter?.itemCount ?: 0) == 4 })
        // Extra idle so the adapter binds the rows before a view holder is looked up.
        screens.idle()
    }

    /** The first process's row (PR03). */
    private fun row(): View = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(BatchReportViewIds.operation_view)

    private fun pickPerson(name: String) {
        // Lets more than a second pass so this tap is not ignored as a repeat of an earlier click.
        screens.idle(1100)
        // The person picker opens from the content text of the row's person field.
        row().findViewById<InputEditView>(BatchReportViewIds.input_person).findViewById<TextView>(ResourceIds.txt_content).performClick()
        assertTrue(screens.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        screens.idle()
        var v: View? = screens.find(ShadowDialog.getLatestDialog().window!!.decorView, name)
        // The name's text view may have no listener itself, so the nearest clickable ancestor is
        // clicked; the !! fails if none has one.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        screens.idle()
    }

    private fun fill(finish: String, scrap: String = "0") {
        row().findViewById<TextView>(BatchReportViewIds.ed_finish_qty).text = finish
        row().findViewById<TextView>(BatchReportViewIds.ed_scrap_qty).text = scrap
        // Return quantity is always zero here.
        row().findViewById<TextView>(BatchReportViewIds.ed_return_qty).text = "0"
    }

    private fun report(times: Int = 1) {
        screens.idle(1100)
        val btn = row().findViewById<TextView>(BatchReportViewIds.btn_report)
        // Taps come back to back with no idle between, so extra ones fall inside the report
        // button's interval.
        repeat(times) { btn.performClick() }
        screens.idle()
    }

    @Test
    fun aProcessOfThePickedCardIsReportedOnceForItsPerson() {
        openCard()
        pickPerson("李娜")
        fill("30")
        // the report button is debounced: a second tap within the second sends nothing more
        report(times = 2)
        assertTrue(screens.waitFor { screens.toasts().contains("报工成功") })
        // Exactly one record, for the first process with 30 finished.
        assertEquals(listOf(Triple("LZK-2024-001", "PR03", "30")), records.map { Triple(it["cardNo"], it["processId"], it["finishQty"]) })
        assertEquals("李娜", records.single()["personName"])
    }

    @Test
    fun moreThanIsLeftAtTheProcessIsRefused() {
        openCard()
        pickPerson("李娜")
        // 150 is more than the 100 left at the process, so the server refuses it.
        fill("150")
        report()
        assertTrue(screens.waitFor { screens.toasts().contains("报工失败") })
        assertTrue(records.isEmpty())
    }

    @Test
    fun aProcessWithoutPersonOrQuantitiesIsNotSent() {
        openCard()
        fill("30")
        report()
        // No waitFor: the empty-person check refuses before any request, so the toast is already
        // there.
        assertTrue(screens.toasts().contains("人员为空，不能报工"))
        pickPerson("李娜")
        // With a person set, all three quantities are zero, which is refused as well.
        fill("0")
        report()
        assertTrue(screens.waitFor { screens.toasts().contains("完工数量、报废数量、返工数量不能同时为0") })
        assertTrue(records.isEmpty())
    }

    @Test
    fun aReportedRecordIsEditedFromTheCardsRecordList() {
        openCard()
        pickPerson("李娜")
        fill("30")
        report()
        assertTrue(screens.waitFor { records.isNotEmpty() })
        // the record list opens for a logged-in person
        AppConfig.token = "token-of-P002"
        screens.click(work, "当前记录")
        val history = screens.next() as ReportRecordListActivityV2
        assertTrue(screens.waitFor { screens.texts(history).contains("LZK-2024-001") })
        screens.clickRow(history, "LZK-2024-001")
        // Clicking a record row opens the edit dialog under this tag.
        val dialog = history.supportFragmentManager.findFragmentByTag("ReportRecordEditDialog") as ReportRecordEditDialogV2
        screens.idle()
        dialog.requireView().findViewById<TextView>(R.id.edt_finish_qty).text = "25"
        // Waits past the click interval before tapping confirm.
        screens.idle(1100)
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(screens.waitFor { screens.toasts().contains("保存成功") })
        // The edit replaces the record's 30 with 25 rather than adding a record.
        assertEquals("25", records.single()["finishQty"])
    }

    @Test
    fun scrapOnTheFirstProcessSplitsTheCardUnlessTheReportUsesUpWhatIsLeft() {
        openCard()
        pickPerson("李娜")
        fill("30", scrap = "5")
        report()
        var split: SimpleDialog? = null
        // The dialog is found by tag inside the poll; the var keeps it for the checks below.
        assertTrue(screens.waitFor { split = work.supportFragmentManager.findFragmentByTag("report_split_dialog") as SimpleDialog?; split != null })
        screens.idle()
        assertTrue(screens.texts(split!!.requireView()).contains("报废数量大于0，将进行流转卡拆分"))
        // Nothing is stored until the split is confirmed.
        assertTrue(records.isEmpty())
        split!!.requireView().findViewById<View>(com.ph.arch.lib.base.R.id.txt_confirm).performClick()
        assertTrue(screens.waitFor { records.size == 1 })
        assertEquals("30" to "5", records[0]["finishQty"] to records[0]["scrapQty"])
        // 65 left: 60 finished and 5 scrapped use it up, sent without a split
        assertTrue(screens.waitFor { row().findViewById<TextView>(BatchReportViewIds.ed_finish_qty).text.toString() == "65" })
        pickPerson("李娜")
        fill("60", scrap = "5")
        report()
        assertTrue(screens.waitFor { records.size == 2 })
        assertEquals("60" to "5", records[1]["finishQty"] to records[1]["scrapQty"])
    }

    @Test
    fun theFirstWorkScreenAndRecordListWorkToo() {
        // the card as the list's query hands it over
        val card = com.google.gson.Gson().fromJson("""{"id":"FC001","cardNo":"LZK-2024-001"}""", ReportBean::class.java)
        // Opens the first work screen directly; start is given an activity to launch from.
        BatchReportWorkActivity.start(screens.open(Activity::class.java), card, 0, "man")
        val v1 = screens.next() as BatchReportWorkActivity
        processes(v1)
        pickPerson("张伟")
        fill("20")
        report()
        assertTrue(screens.waitFor { records.isNotEmpty() })
        assertEquals(listOf("PR03" to "20"), records.map { it["processId"] to it["finishQty"] })
        AppConfig.token = "token-of-P001"
        screens.click(v1, "当前记录")
        val history = screens.next() as ReportRecordListActivity
        assertTrue(screens.waitFor { screens.texts(history).contains("LZK-2024-001") })
        screens.clickRow(history, "LZK-2024-001")
        val dialog = history.supportFragmentManager.findFragmentByTag("ReportRecordEditDialog") as ReportRecordEditDialog
        screens.idle()
        dialog.requireView().findViewById<TextView>(BatchReportViewIds.edt_finish_qty).text = "15"
        screens.idle(1100)
        dialog.requireView().findViewById<View>(BatchReportViewIds.btn_confirm).performClick()
        // The record's finish quantity changes from 20 to 15.
        assertTrue(screens.waitFor { records.single()["finishQty"] == "15" })
    }
}
