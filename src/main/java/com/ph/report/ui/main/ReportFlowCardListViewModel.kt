/*
 * Holds the flow-card list screen's state. queryFlowCards turns the user's filters, plus the
 * current process, into a FlowCardRequestBean and fetches a paged list of report records.
 * updateFlowCard submits a single card, and its result arrives through resultLiveData. Each query
 * replaces pagedListLiveData with a new object, so observers must rebind after every call.
 */
package com.ph.report.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.report.models.ReportBean
import com.ph.report.repository.ReportRepository

class ReportFlowCardListViewModel : ViewModel() {
    val repository by lazy { ReportRepository() }

    /**
     * This is a var because each queryFlowCards call assigns the repository's new LiveData.
     * Observers of the old instance stop receiving the new query's pages.
     */
    var pagedListLiveData: MutableLiveData<NetStateResponse<PagedList<ReportBean>>> = MutableLiveData()

    /**
     * Shared by all updateFlowCard calls, so the latest result replaces the earlier ones.
     */
    val resultLiveData: MutableLiveData<NetStateResponse<Any>> = MutableLiveData()

    /**
     * The text filters default to empty strings but also accept null. The selection beans may be
     * null, while the date range is required.
     */
    fun queryFlowCards(cardNo: String? = "",
                       materialSpec: String? = "",
                       materialId: String? = "",
                       prepBatchNoFuzzy: String? = "",
                       prodLineBean: ProdLineBean?,
                       shopfloorBean: ShopfloorBean?,
                       equipmentBean: EquipmentBean?,
                       dateRangeBean: DateRangeBean) {

        val request = FlowCardRequestBean()
        request.aioType = AIOType.REPORT
        // Taken from the global process info at query time, and it is null when no process is set.
        request.processId = AppConfig.processInfo?.id
        request.cardNo = cardNo
        request.materialSpec = materialSpec
        request.prodLineBean = prodLineBean
        request.shopfloorBean = shopfloorBean
        request.materialId = materialId
        request.prepBatchNoFuzzy = prepBatchNoFuzzy
        request.device = equipmentBean
        request.dateRangeBean = dateRangeBean
        LoganLogger.writeLog("ReportWorkRemote", "pp/mobile/flowCard/queryAIOFlowCard：queryAIOFlowCard")
        // The request is built fresh on each call, so filters from earlier queries do not carry
        // over.
        pagedListLiveData = repository.getFlowCardPages(request)
    }

    /**
     * The card's result is posted to resultLiveData.
     */
    fun updateFlowCard(flowCard: ReportBean) {
        repository.reportFlowCard(flowCard, resultLiveData)
    }
}
