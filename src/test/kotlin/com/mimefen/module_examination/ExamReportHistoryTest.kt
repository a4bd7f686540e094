/*
 * Drives the report, history and detail screens of flow-card inspection under Robolectric, then
 * checks the rows the host's server store ends up holding. card() gets card LZK-2024-001 by
 * querying the flow-card list through ExamViewModel, and report() starts ExamReportActivity with
 * that card and a ReportBean of starting quantities. seedRecord() writes one confirmed record and
 * one line straight into the store, so the history tests start from known rows instead of a full
 * entry flow. Tests that change AppConfig.factoryConfig put the old value back in a finally block,
 * because that setting is shared by every test in the process.
 */
package com.mimefen.module_examination

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mimefen.module_examination.bean.ExamHistoryBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ReportBean
import com.mimefen.module_examination.ui.inspection.FixHistoryRecordNumberValueDialog
import com.mimefen.module_examination.ui.inspection.HistoryClickListener
import com.mimefen.module_examination.ui.product.ExamHistoryActivity
import com.mimefen.module_examination.ui.product.ExamReportActivity
import com.mimefen.module_examination.ui.product.ExamReportActivityV2
import com.mimefen.module_examination.ui.product.examstrategy.multiple.ExamHistoryMultipleDetailActivity
import com.mimefen.module_examination.ui.product.examstrategy.single.ExamHistoryDetailActivity
import com.mimefen.module_examination.vm.ExamSubmitViewModel
import com.mimefen.module_examination.vm.ExamViewModel
import com.mimefen.module_examination.widget.ProExamOperationView
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.widgets.InputNumberParam
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store.Companion.row

/**
 * The flow-card inspection report screen as the entry screen starts it, the history list with its
 * fix dialog, and the history details, through the app's screens against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class ExamReportHistoryTest {

    /**
     * A new host is built for each test, on process PR03.
     */
    private val host = ModuleScreens("PR03")
    /**
     * A getter, so each read goes through the host's server instead of a value captured when the
     * test starts.
     */
    private val store get() = host.server.store

    /**
     * Runs after every test, failed ones included, so no host is left open.
     */
    @After
    fun stop() = host.close()

    /** Card 001 at PR03 as the flow-card list answers it, for inspection [type]. */
    private fun card(type: ExamType): FlowCardBean {
        // The inspection type is set on ExamViewModel before the view model is built and queried,
        // so the query below runs for [type].
        ExamViewModel.examType = type
        // Passes null for the five leading parameters and a default DateRangeBean; the wanted card
        // is picked from the answer below.
        val vm = ExamViewModel().apply { queryFlowCards(null, null, null, null, null, DateRangeBean()) }
        var card: FlowCardBean? = null
        // The LiveData is observed without a lifecycle owner, and only a SUCCESS result is kept;
        // first throws if LZK-2024-001 is not in the list, and it!! fails on a null entry.
        vm.flowCardsResult.observeForever { r -> if (r.state.status == NetState.Status.SUCCESS) card = r.data?.first { it!!.cardNo == "LZK-2024-001" } }
        // waitFor returning false means the list answer never arrived, and the test fails here.
        assertTrue(host.waitFor { card != null })
        return card!!
    }

    /**
     * Returns the card together with the screen, so tests can compare stored rows with the card's
     * own ids.
     */
    private fun report(type: ExamType, qty: ReportBean): Pair<FlowCardBean, ExamReportActivity> {
        val card = card(type)
        // A plain Activity only serves as the context for start, so the next screen the host
        // reports is the report screen itself.
        ExamReportActivity.start(host.open(android.app.Activity::class.java), card, qty, "5", 0L, "scan")
        return card to host.next() as ExamReportActivity
    }

    /**
     * Looks up the number inputs by the module's R ids.
     */
    private fun qty(screen: ExamReportActivity, id: Int) = screen.findViewById<InputNumberParam>(id)

    @Test
    fun patrolReportSubmitsPersonAndQuantities() {
        // The login row is in the store before the report screen opens and reads who is signed in.
        store.insert("logins", row("token" to "T-P004", "personId" to "P004"))
        val (card, screen) = report(ExamType.INSPECATION, ReportBean("5", "0", "0"))
        // the top bar (返回 / title / 放弃上报) stands above the card details, not over them; the title centred, clear of 返回
        val (top, content) = listOf(ViewIds.flayout_top, ViewIds.flyt_content).map { screen.findViewById<android.view.View>(it) }
        val y = { v: android.view.View -> IntArray(2).also(v::getLocationInWindow)[1] }
        // Content must begin at or below the bottom edge of the top bar; for example, a bar at y 0
        // with height 56 needs the content at y 56 or lower.
        assertTrue(top.height > 0 && y(content) >= y(top) + top.height)
        // A first line that starts to the right of the TextView's left edge shows the title is not
        // pushed against 返回.
        assertTrue(screen.findViewById<TextView>(ViewIds.exam_title).layout.getLineLeft(0) > 0)
        val person = screen.findViewById<ProExamOperationView>(ViewIds.layout_report_container)
            .findViewById<android.view.View>(R.id.exam_report_person_view).findViewById<TextView>(com.ph.lib.business.R.id.txt_content)
        host.idle(1100); person.performClick()
        assertTrue(host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The picker's decor view is used, so texts and click search the dialog's own views
        // instead of the screen behind it.
        val persons = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(host.texts(persons).containsAll(listOf("张伟", "李娜", "王强")))
        host.click(persons, "张伟")
        // The ReportBean started at 5 qualified, 0 scrap and 0 rework; 4 qualified plus 1 scrap
        // still adds up to the 5 pieces.
        qty(screen, R.id.exam_input_qualified_view).setValue("4")
        qty(screen, R.id.exam_input_scrap_view).setValue("1")
        host.click(screen, "确认上报")

        assertTrue(host.waitFor { store.table("examRecords").isNotEmpty() })
        val rec = store.table("examRecords").single()
        // Quantities come back as strings, cardRowId is the card's flowCardProgressId, and
        // confirmed is 1 once 确认上报 went through.
        assertEquals(listOf("4", "1", "P001", card.flowCardProgressId, 1),
            listOf(rec["qualifiedQty"], rec["scrapQty"], rec["confirmPersonId"], rec["cardRowId"], rec["confirmed"]))
        assertTrue(host.waitFor { "上报成功" in host.toasts() })
        // the history row shows the inspector (the person logged in), the report's team and person
        ExamHistoryActivity.start(host.next(), card)
        val history = host.next()
        assertTrue(host.waitFor { host.texts(history).containsAll(listOf("赵敏", "甲班", "张伟")) })
    }

    @Test
    fun reportV2SavesWithItsRemarks() {
        // The V2 report screen is started directly, with the same start arguments as the first
        // report screen.
        val card = card(ExamType.PROCESS_INSPECATION)
        ExamReportActivityV2.start(host.open(android.app.Activity::class.java), card, ReportBean("5", "0", "0"), "5", 0L, "scan")
        val screen = host.next()
        // 3 qualified plus 2 rework equals the 5 the ReportBean started with; here rework is
        // checked instead of scrap.
        screen.findViewById<InputNumberParam>(R.id.exam_input_qualified_view).setValue("3")
        screen.findViewById<InputNumberParam>(R.id.exam_input_rework_view).setValue("2")
        host.click(screen, "确认上报")

        assertTrue(host.waitFor { store.table("examRecords").isNotEmpty() })
        val rec = store.table("examRecords").single()
        assertEquals(listOf("3", "2", card.flowCardProgressId, 1), listOf(rec["qualifiedQty"], rec["reworkQty"], rec["cardRowId"], rec["confirmed"]))
    }

    @Test
    fun reportQuantitiesStartWithTheirFractions() {
        // The quantities keep their fractions as given: 12.7 stays 12.7 and is not rounded to a
        // whole number.
        val (_, screen) = report(ExamType.FIRST_INSPECATION, ReportBean("12.7", "1.5", "0.9"))
        assertEquals(listOf("12.7", "1.5", "0.9"), listOf(R.id.exam_input_qualified_view, R.id.exam_input_scrap_view,
            R.id.exam_input_rework_view).map { qty(screen, it).value })
    }

    /** The fix dialog's rows, laid out. */
    private fun rowsOf(dialog: FixHistoryRecordNumberValueDialog): RecyclerView {
        // The looper is drained first, so the dialog's list has its data before it is measured.
        host.idle()
        val rows = dialog.findViewById<RecyclerView>(ViewIds.rv_record_number_list)
        // The list is measured and laid out by hand at a fixed 1000 by 4000 px, so getChildAt
        // finds its row views; 4000 px leaves room for every row.
        val exactly = { px: Int -> android.view.View.MeasureSpec.makeMeasureSpec(px, android.view.View.MeasureSpec.EXACTLY) }
        rows.measure(exactly(1000), exactly(4000)); rows.layout(0, 0, 1000, 4000)
        return rows
    }

    private fun seedRecord(card: FlowCardBean) {
        // One confirmed record with id 1: 5 pieces inspected and all 5 qualified, process 下料,
        // inspectionType 1.
        store.insert("examRecords", row("id" to 1L, "cardId" to card.id, "cardRowId" to card.flowCardProgressId, "confirmed" to 1,
            "detectionQty" to "5", "qualifiedQty" to "5", "scrapQty" to "0", "reworkQty" to "0", "processName" to "下料",
            "inspectionPersonName" to "张三", "inspectionType" to 1))
        // The line points at record 1 through recordId and holds one measured value, 40, marked
        // qualified.
        store.insert("examLines", row("id" to 11, "recordId" to 1L, "inspectionProjectId" to 1, "itemId" to "I1",
            "itemDesc" to "外径测量", "detectionValue" to "40", "qualified" to 1))
    }

    @Test
    fun historyEditKeepsTheFixedQuantities() {
        val card = card(ExamType.FIRST_INSPECATION)
        seedRecord(card)
        ExamHistoryActivity.start(host.open(android.app.Activity::class.java), card)
        val list = host.next()
        assertTrue(host.waitFor { "下料" in host.texts(list) })
        host.click(list, "修改")
        // The cast fails the test if the dialog that opened last is not the fix dialog.
        val dialog = ShadowDialog.getLatestDialog() as FixHistoryRecordNumberValueDialog
        val rows = rowsOf(dialog)
        // Row 0 is the qualified quantity and row 1 the scrap quantity, so 3 and 2 come back as
        // qualifiedQty 3 and scrapQty 2.
        rows.getChildAt(0).findViewById<EditText>(ViewIds.record_check_value).setText("3")
        rows.getChildAt(1).findViewById<EditText>(ViewIds.record_check_value).setText("2")
        host.idle(1100); dialog.findViewById<Button>(ViewIds.btn_confirm).performClick()

        assertTrue(host.waitFor { "操作成功" in host.toasts() })
        val rec = store.table("examRecords").single()
        assertEquals(listOf("3", "2"), listOf(rec["qualifiedQty"], rec["scrapQty"]))
    }

    /** A history row opens the detail of the factory's inspection kind (inspectionType 1: several pieces a record). */
    @Test
    fun historyRowOpensTheRecordsDetail() {
        val card = card(ExamType.FIRST_INSPECATION)
        seedRecord(card)
        ExamHistoryActivity.start(host.open(android.app.Activity::class.java), card)
        val list = host.next()
        assertTrue(host.waitFor { "下料" in host.texts(list) })
        // With inspectionType still 0, the row opens the single-piece detail.
        host.clickRow(list, "下料")
        val single = host.next()
        assertTrue(single is ExamHistoryDetailActivity)
        assertTrue(host.waitFor { "外径" in host.texts(single) })
        // The same history list is clicked again after the switch to 1, to show that the setting
        // is read at click time and not when the list opened.
        AppConfig.factoryConfig.inspectionType = 1
        try {
            host.clickRow(list, "下料")
            val multiple = host.next()
            assertTrue(multiple is ExamHistoryMultipleDetailActivity)
            assertTrue(host.waitFor { "外径" in host.texts(multiple) })
        } finally {
            // Restored even when an assertion fails, because the factory setting is shared with
            // the other tests.
            AppConfig.factoryConfig.inspectionType = 0
        }
    }

    /** A single-value record of two pieces: its detail shows a page a piece, and an edit on page 2 changes piece 2 only. */
    @Test
    fun detailEditOfOnePieceChangesThatPieceOnly() {
        val card = card(ExamType.FIRST_INSPECATION)
        // Loads scheme QS1's projects so they can be submitted directly, without the entry screen.
        val exam = ExamViewModel().apply { queryProjectsByScheme("QS1") }
        var projects: ArrayList<ProjectBean>? = null
        exam.projectsResult.observeForever { r -> if (r.state.status == NetState.Status.SUCCESS) projects = r.data }
        assertTrue(host.waitFor { projects != null })
        val submit = ExamSubmitViewModel()
        listOf("40", "40.1").forEachIndexed { i, v ->
            projects!![0].list[0].detectionValue = v
            projects!!.forEach { it.qualified = 1 }
            submit.submitQualified(card, projects!!, ExamType.FIRST_INSPECATION.type, "QS1")
            // Each submission adds two lines, so the store holds 2 lines after the first round and
            // 4 after the second.
            assertTrue(host.waitFor { store.table("examLines").size == 2 * (i + 1) })
            // The id of the stored record is copied into the view model after each round; single()
            // fails if the second submission made a second record.
            submit.recordId = store.table("examRecords").single()["id"] as Long
        }
        ExamHistoryDetailActivity.start(host.open(android.app.Activity::class.java), submit.recordId)
        val detail = host.next()
        assertTrue(host.waitFor { "外径" in host.texts(detail) })
        // the page strip shows every page side by side, page 1 marked
        val pages = detail.findViewById<RecyclerView>(ViewIds.recycler_title)
        assertEquals(listOf("1", "2"), host.texts(pages))
        // Page 1 starts marked, and the right edge of page 2 is inside the strip's width, so both
        // pages show at once.
        assertTrue(pages.getChildAt(0).isSelected && pages.getChildAt(1).right <= pages.width)
        // Selects page 2, so the edit below applies to piece 2.
        host.idle(1100); pages.getChildAt(1).performClick(); host.idle()
        assertTrue(pages.getChildAt(1).isSelected && !pages.getChildAt(0).isSelected)
        val colour = { i: Int -> pages.getChildAt(i).findViewById<TextView>(ViewIds.tv_position).currentTextColor }
        assertTrue(colour(1) != colour(0)) // the mark shows
        host.measure(detail, "外径", "40.5")
        assertTrue(host.waitFor { "修改成功" in host.toasts() })
        // Numbers come back from the store as Double, so project id 1 and the qualified flag are
        // compared with 1.0 and 2.0; piece 1 keeps 40 as qualified, while piece 2 now has 40.5
        // with qualified 2.
        assertEquals(listOf("40" to 1.0, "40.5" to 2.0),
            store.table("examLines").filter { it["inspectionProjectId"] == 1.0 }.map { it["detectionValue"] to it["qualified"] })
    }

    @Test
    fun fixDialogWritesSplitScrapRowsBack() {
        val config = AppConfig.factoryConfig
        // The old scrap setting is saved so the finally block can put it back.
        val scrapType = config.ppScrapType
        config.ppScrapType = "1"
        try {
            var saved: ExamHistoryBean? = null
            // The dialog is built directly on a detail screen, and its listener captures the bean
            // it hands back on confirm.
            val dialog = FixHistoryRecordNumberValueDialog(host.open(ExamHistoryDetailActivity::class.java), 1,
                object : HistoryClickListener { override fun onHistoryClick(item: ExamHistoryBean) { saved = item } })
            val bean = ExamHistoryBean(7L).apply { qualifiedQty = "5"; scrapQtyWork = "1"; scrapQtyMaterial = "2"; scrapQtyOther = "0"; reworkQty = "1" }
            dialog.bindData(bean)
            dialog.show()
            val rows = rowsOf(dialog)
            // With ppScrapType 1, scrap is split into work, material and other, which makes five
            // quantity rows instead of three.
            assertEquals(6, rows.adapter!!.itemCount) // five quantity rows and the remark row
            // Row 2 is the material scrap, so its 2 becomes 4 and every other quantity comes back
            // as it was bound.
            rows.getChildAt(2).findViewById<EditText>(ViewIds.record_check_value).setText("4")
            host.idle(1100); dialog.findViewById<Button>(ViewIds.btn_confirm).performClick()
            assertEquals(listOf("5", "1", "4", "0", "1"), saved!!.let { listOf(it.qualifiedQty, it.scrapQtyWork, it.scrapQtyMaterial, it.scrapQtyOther, it.reworkQty) })
        } finally {
            config.ppScrapType = scrapType
        }
    }
}
