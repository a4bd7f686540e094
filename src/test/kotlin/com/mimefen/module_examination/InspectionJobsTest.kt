/*
 * Drives the incoming, first, process and patrol inspection jobs through the module's view models
 * and checks what reaches the store. inspect holds the shared path. It sets
 * ExamViewModel.examType, picks card 001 from the flow-card query, loads scheme QS1's two
 * projects, and lets the caller set quantities and judge the projects. It then takes the record
 * id, sends the report, and checks the record is confirmed for the card row and type. The three
 * flow-card tests differ only in the quantity split, the judging lambda and the submit call.
 */
package com.mimefen.module_examination

import androidx.lifecycle.LiveData
import com.mimefen.module_examination.bean.ExamReqBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.ui.iqc.IQCHistoryViewModel
import com.mimefen.module_examination.ui.iqc.IQCOrdersViewModel
import com.mimefen.module_examination.ui.iqc.IQCSubmitViewModel
import com.mimefen.module_examination.vm.ExamSubmitViewModel
import com.mimefen.module_examination.vm.ExamViewModel
import com.mimefen.module_examination.util.DefectChecker
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.ExamType
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Inspection jobs through the module's view models and repositories against the stand-in backend
 * (the flow-card screens are not in the build yet): incoming inspection of a receipt row; first,
 * process and patrol inspection of a flow card at PR03.
 */
@RunWith(RobolectricTestRunner::class)
class InspectionJobsTest {

    private val host = ModuleScreens("PR03")
    /**
     * A getter, so each use reads the store of this test's host.
     */
    private val store get() = host.server.store

    @After
    fun stop() = host.close()

    /** The latest finished (not loading) answer of [live]. */
    private fun <T> answer(live: LiveData<NetStateResponse<T>>): NetStateResponse<T> {
        var last: NetStateResponse<T>? = null
        // observeForever needs no lifecycle owner. waitFor polls until a value that is not loading
        // arrives; if it gives up, the assert fails.
        live.observeForever { last = it }
        assertTrue(host.waitFor { last != null && last!!.state.status != NetState.Status.LOADING })
        return last!!
    }

    @Test
    fun incomingInspectionReportsARowAndListsIt() {
        val orders = IQCOrdersViewModel().apply { loadOrders("SHD-2024-101") }
        val list = answer(orders.getOrdersData()).data!!
        // The receipt has two rows, and the first one is reported on.
        assertEquals(listOf("1", "2"), list.map { it!!.receiveRowNo })
        val row: IQCOrderBean = list[0]!!

        val submit = IQCSubmitViewModel()
        // 45 qualified and 5 unqualified, with a memo, against 50 as the last value, so this
        // report uses up the whole row.
        submit.submit(row, null, "45", "5", "外观良好", "50")
        assertEquals(NetState.Status.SUCCESS, answer(submit.submitResult).state.status)
        // single() also fails the test unless exactly one record was written.
        val rec = store.table("iqcRecords").single()
        assertEquals(listOf("45", "5", "外观良好"), listOf(rec["qualifiedQty"], rec["unQualifiedQty"], rec["memo"]))

        // nothing is left of the 50 received: one more is refused
        val more = IQCSubmitViewModel().apply { submit(row, null, "1", "0", null, "1") }
        assertEquals("40040011", answer(more.submitResult).state.code)

        // The history lists only the accepted report of 45, not the refused one.
        val history = IQCHistoryViewModel().apply { loadPage(row.id) }
        assertEquals(listOf("45"), answer(history.getListData()).data!!.map { it!!.qualifiedQty })
    }

    /** One inspection of card 001 at PR03: its scheme's projects are judged by [judge], then the report is confirmed. */
    private fun inspect(type: ExamType, qty: ExamSubmitViewModel.() -> Unit, judge: ExamSubmitViewModel.(FlowCardBean, ArrayList<ProjectBean>) -> Unit): Map<String, Any?> {
        // The type is set on the class before the view model is built, so the flow-card request
        // below is made after it is in place.
        ExamViewModel.examType = type
        val exam = ExamViewModel().apply { queryFlowCards(null, null, null, null, null, DateRangeBean()) }
        val card: FlowCardBean = answer(exam.flowCardsResult).data!!.first { it!!.cardNo == "LZK-2024-001" }!!
        exam.queryProjectsByScheme("QS1")
        val projects = answer(exam.projectsResult).data!!
        // The order matters: the process test writes to projects[0] and projects[1] by index.
        assertEquals(listOf("外径", "外观"), projects.map { it.inspectionProjectName })

        val submit = ExamSubmitViewModel().apply { detectionQty = "5"; qty() }
        submit.judge(card, ArrayList(projects))
        val id = answer(submit.idResult).data!!
        val req = ExamReqBean().apply {
            // The quantities are read back from the view model, so the report carries the split
            // that qty set.
            flowCardBean = card; detectionQty = "5"; qualifiedQty = submit.qualifiedQty; reworkQty = submit.reworkQty
            scrapQty = submit.scrapQty; inspectionType = type.type; remarks = type.title
        }
        submit.submitReport(req, id)
        assertEquals(NetState.Status.SUCCESS, answer(submit.submitResult).state.status)
        val rec = store.find("examRecords", "id", id)!!
        // The store gives numbers back as Double, so the Int type is converted before comparing;
        // the record must be confirmed (1) and point at the card's flowCardProgressId.
        assertEquals(listOf(1, card.flowCardProgressId, type.type.toDouble()), listOf(rec["confirmed"], rec["cardRowId"], rec["inspectionType"]))
        return rec
    }

    @Test
    fun firstInspectionIsQualified() {
        val rec = inspect(ExamType.FIRST_INSPECATION, { qualifiedQty = "5" }) { card, projects ->
            submitQualified(card, projects, ExamType.FIRST_INSPECATION.type, "QS1")
        }
        // The remark is the type's title, set in the request.
        assertEquals(listOf("5", "首检"), listOf(rec["qualifiedQty"], rec["remark"]))
    }

    @Test
    fun processInspectionSendsToReworkAndShowsInHistory() {
        val rec = inspect(ExamType.PROCESS_INSPECATION, { qualifiedQty = "3"; reworkQty = "2" }) { card, projects ->
            // the outer diameter measured over its upper limit, no appearance defect picked
            projects[0].list[0].detectionValue = "40.5"
            // 40.5 is over the limit, so validateDefects gives 2. With no defect selected,
            // hasSelectedDefect gives 1.
            projects[0].qualified = DefectChecker.validateDefects(projects[0].list)
            projects[1].qualified = DefectChecker.hasSelectedDefect(projects[1].list)
            submitRework(card, projects, ExamType.PROCESS_INSPECATION.type, "QS1")
        }
        assertEquals(listOf("3", "2"), listOf(rec["qualifiedQty"], rec["reworkQty"]))
        val lines = store.where("examLines", "recordId", rec["id"])
        // One line per project. The measured one keeps 40.5 with qualified 2; the appearance one
        // has no value and qualified 1.
        assertEquals(listOf("40.5" to 2.0, null to 1.0), lines.map { it["detectionValue"] to it["qualified"] })
        // After submitRework, every line carries detectionResult 3, whatever its own qualified
        // value.
        assertTrue(lines.all { it["detectionResult"] == 3.0 })
        // History is queried by card id, the record's cardRowId and PR03, and must list the 2 sent
        // to rework.
        val exam = ExamViewModel().apply { queryExamHistory("FC001", rec["cardRowId"].toString(), "PR03") }
        assertEquals(listOf("2"), answer(exam.historyResult).data!!.map { it!!.reworkQty })
    }

    @Test
    fun patrolInspectionScraps() {
        val rec = inspect(ExamType.INSPECATION, { qualifiedQty = "4"; scrapQty = "1" }) { card, projects ->
            submitScrap(card, projects, ExamType.INSPECATION.type, "QS1")
        }
        // Of the 5 detected, 4 are qualified and 1 is scrapped.
        assertEquals(listOf("4", "1", "巡检"), listOf(rec["qualifiedQty"], rec["scrapQty"], rec["remark"]))
    }
}
