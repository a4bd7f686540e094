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
 * (the screens themselves are not in the build yet): incoming inspection of a receipt row, and a
 * first inspection of a flow card at PR03.
 */
@RunWith(RobolectricTestRunner::class)
class InspectionJobsTest {

    private val host = ModuleScreens("PR03")
    private val store get() = host.server.store

    @After
    fun stop() = host.close()

    /** The latest finished (not loading) answer of [live]. */
    private fun <T> answer(live: LiveData<NetStateResponse<T>>): NetStateResponse<T> {
        var last: NetStateResponse<T>? = null
        live.observeForever { last = it }
        assertTrue(host.waitFor { last != null && last!!.state.status != NetState.Status.LOADING })
        return last!!
    }

    @Test
    fun incomingInspectionReportsARowAndListsIt() {
        val orders = IQCOrdersViewModel().apply { loadOrders("SHD-2024-101") }
        val list = answer(orders.getOrdersData()).data!!
        assertEquals(listOf("1", "2"), list.map { it!!.receiveRowNo })
        val row: IQCOrderBean = list[0]!!

        val submit = IQCSubmitViewModel()
        submit.submit(row, null, "45", "5", "外观良好", "50")
        assertEquals(NetState.Status.SUCCESS, answer(submit.submitResult).state.status)
        val rec = store.table("iqcRecords").single()
        assertEquals(listOf("45", "5", "外观良好"), listOf(rec["qualifiedQty"], rec["unQualifiedQty"], rec["memo"]))

        // nothing is left of the 50 received: one more is refused
        val more = IQCSubmitViewModel().apply { submit(row, null, "1", "0", null, "1") }
        assertEquals("40040011", answer(more.submitResult).state.code)

        val history = IQCHistoryViewModel().apply { loadPage(row.id) }
        assertEquals(listOf("45"), answer(history.getListData()).data!!.map { it!!.qualifiedQty })
    }

    @Test
    fun firstInspectionSubmitsProjectsAndTheReport() {
        ExamViewModel.examType = ExamType.FIRST_INSPECATION
        val exam = ExamViewModel().apply { queryFlowCards(null, null, null, null, null, DateRangeBean()) }
        val card: FlowCardBean = answer(exam.flowCardsResult).data!!.first { it!!.cardNo == "LZK-2024-001" }!!

        exam.queryProjectsByScheme("QS1")
        val projects = answer(exam.projectsResult).data!!
        assertEquals(listOf("外径", "外观"), projects.map { it.inspectionProjectName })

        val submit = ExamSubmitViewModel().apply { detectionQty = "5"; qualifiedQty = "5" }
        submit.submitQualified(card, ArrayList<ProjectBean>(projects), ExamType.FIRST_INSPECATION.type, "QS1")
        val id = answer(submit.idResult).data!!
        val req = ExamReqBean().apply { flowCardBean = card; detectionQty = "5"; qualifiedQty = "5"; inspectionType = 1; remarks = "首检合格" }
        submit.submitReport(req, id)
        assertEquals(NetState.Status.SUCCESS, answer(submit.submitResult).state.status)

        val rec = store.find("examRecords", "id", id)!!
        assertEquals(listOf(1, "5", "首检合格", card.flowCardProgressId), listOf(rec["confirmed"], rec["qualifiedQty"], rec["remark"], rec["cardRowId"]))
    }
}
