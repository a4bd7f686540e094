/*
 * Runs the HG first-inspection and HG incoming-inspection jobs end to end through their view
 * models with the host created for PR03, then checks the rows the server's store holds. Each step
 * blocks in answer until its LiveData carries a finished result, and the next view model is fed
 * from that result. The calls must therefore run in the order written: flow cards, scheme
 * projects, record id, then the report. The host is closed after every test.
 */
package com.mimefen.module_examination

import androidx.lifecycle.LiveData
import com.mimefen.module_examination.hg.bean.ExamReqBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.vm.HGExamSubmitViewModel
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import com.mimefen.module_examination.hg.ui.iqc.HGIQCHistoryViewModel
import com.mimefen.module_examination.hg.ui.iqc.HGIQCOrdersViewModel
import com.mimefen.module_examination.hg.ui.iqc.HGIQCSubmitViewModel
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

/** HG first inspection and HG incoming inspection through its view models and repositories against the stand-in (HG screens are not in the build yet). */
@RunWith(RobolectricTestRunner::class)
class HgInspectionJobsTest {

    /**
     * Each test reads what a submit wrote from this host's server store.
     */
    private val host = ModuleScreens("PR03")

    @After
    fun stop() = host.close()

    /**
     * Observes with observeForever, so no lifecycle owner is needed, and keeps overwriting last
     * with each value. If waitFor never sees a value that is not loading, assertTrue fails the
     * test instead of returning a loading answer.
     */
    private fun <T> answer(live: LiveData<NetStateResponse<T>>): NetStateResponse<T> {
        var last: NetStateResponse<T>? = null
        live.observeForever { last = it }
        assertTrue(host.waitFor { last != null && last!!.state.status != NetState.Status.LOADING })
        return last!!
    }

    @Test
    fun hgFirstInspectionIsRecordedAndConfirmed() {
        // The type is set on the class before the view model is built, so the flow-card request
        // below is made after it is in place.
        HGExamViewModel.examType = ExamType.FIRST_INSPECATION
        val exam = HGExamViewModel().apply { requestFlowCards(null, null, null, null, null, DateRangeBean()) }
        val card = answer(exam.flowCards).data!!.first { it!!.cardNo == "LZK-2024-002" }!!
        exam.requestProjectsByScheme("QS1")
        // Every project is marked qualified (1) before submitQualified sends them.
        val projects = answer(exam.projects).data!!.onEach { it.qualified = 1 }

        val submit = HGExamSubmitViewModel()
        submit.submitQualified(card, ArrayList<ProjectBean>(projects), ExamType.FIRST_INSPECATION.type, "QS1")
        // submitQualified returns this record id; submitExam needs it to attach the report, and
        // the store is searched by it below.
        val id = answer(submit.recordIdResult).data!!
        val req = ExamReqBean().apply { flowCardBean = card; detectionQty = "2"; qualifiedQty = "2"; inspectionType = 1; remarks = "HG首检" }
        submit.submitExam(req, id, "QS1")
        assertEquals(NetState.Status.SUCCESS, answer(submit.saveResult).state.status)

        val rec = host.server.store.find("examRecords", "id", id)!!
        // The record holds the card's id FC002, not its card number, together with the quantity
        // and remark from the request, and it is confirmed (1).
        assertEquals(listOf(1, "FC002", "2", "HG首检"), listOf(rec["confirmed"], rec["cardId"], rec["qualifiedQty"], rec["remark"]))
        // Two line rows are stored for the record.
        assertEquals(2, host.server.store.where("examLines", "recordId", id).size)
    }

    @Test
    fun hgIncomingInspectionReportsARowWithinItsQuantity() {
        val orders = HGIQCOrdersViewModel().apply { queryOrders("SHD-2024-101") }
        val row = answer(orders.getOrders()).data!!.first { it!!.receiveRowNo == "2" }!!
        // 28 qualified plus 2 unqualified make the 30 passed last. The second submit of 1 more on
        // the same row is refused with the code compared below.
        val submit = HGIQCSubmitViewModel().apply { submit(row, null, "28", "2", null, "30") }
        assertEquals(NetState.Status.SUCCESS, answer(submit.getResultLiveData()).state.status)
        val over = HGIQCSubmitViewModel().apply { submit(row, null, "1", "0", null, "1") }
        assertEquals("40040011", answer(over.getResultLiveData()).state.code)
        val history = HGIQCHistoryViewModel().apply { fetchHistory(row.id) }
        // History holds only the accepted report, and iqcRecords has a single confirmed row, so
        // the refused submit left nothing behind.
        assertEquals(listOf("28"), answer(history.historyLiveData).data!!.map { it!!.qualifiedQty })
        assertEquals(1, host.server.store.table("iqcRecords").single()["confirmed"])
    }
}
