/*
 * Drives the report flow-card list screen. queryFlowCards turns the filter inputs into a
 * FlowCardRequestBean and asks the repository for a paged list, and updateFlowCard sends one
 * card's change. Results come back on two LiveData fields.
 */
package com.ph.reportHG.ui.main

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
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.repository.ReportRepository

class ReportFlowCardListViewModel : ViewModel() {

    /**
     * Public, so callers can reach the repository directly as well.
     */
    val repository by lazy { ReportRepository() }

    /**
     * A var because each query replaces it with a new LiveData from the repository.
     */
    private var flowCardListLiveData = MutableLiveData<NetStateResponse<PagedList<ReportBean>>>()
    private val actionLiveData = MutableLiveData<NetStateResponse<Any>>()

    fun getFlowCardListLiveData(): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> {
        return flowCardListLiveData
    }

    fun getActionLiveData(): MutableLiveData<NetStateResponse<Any>> {
        return actionLiveData
    }

    /**
     * 查询流程卡列表
     */
    fun queryFlowCards(cardNo: String?, materialSpec: String?, materialId: String?, prepBatchNo: String?,
                       prodLine: ProdLineBean?, shopfloor: ShopfloorBean?,
                       equipment: EquipmentBean?, rangeDate: DateRangeBean?) {

        val flowCardRequest = FlowCardRequestBean()
        flowCardRequest.aioType = AIOType.REPORT
        // Filters by the currently configured process. This is null when no process info is set.
        flowCardRequest.processId = AppConfig.processInfo?.id
        flowCardRequest.cardNo = cardNo
        flowCardRequest.materialSpec = materialSpec
        flowCardRequest.prodLineBean = prodLine
        flowCardRequest.shopfloorBean = shopfloor
        flowCardRequest.materialId = materialId
        flowCardRequest.prepBatchNoFuzzy = prepBatchNo
        flowCardRequest.device = equipment
        flowCardRequest.dateRangeBean = rangeDate

        LoganLogger.writeLog(TAG, "pp/mobile/flowCard/queryAIOFlowCard：queryAIOFlowCard")
        // Replaces the field instead of posting into it. Anything observing the LiveData returned
        // before this call will not see the new list, so callers must fetch it again after each
        // query.
        flowCardListLiveData = repository.getFlowCardPagedList(flowCardRequest)
    }

    /**
     * 更新流程卡
     */
    fun updateFlowCard(flowCard: ReportBean) {
        // The outcome is posted to actionLiveData, which is shared by all update calls.
        repository.updateFlowCard(flowCard, actionLiveData)
    }

    companion object {
        private const val TAG = "HGReportWorkRemote"
    }

}
