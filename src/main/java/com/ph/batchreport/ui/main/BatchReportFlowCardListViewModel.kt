/*
 * Turns search filters into a FlowCardRequestBean and asks the repository for a paged list of
 * report rows, either as a plain load or as a refreshing batch load. Each call swaps in a new
 * LiveData object rather than posting to the old one, so the screen has to observe the property
 * again after every call.
 */
package com.ph.batchreport.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.batchreport.api2.ReportRepository
import com.ph.batchreport.models.ReportBean
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean

class BatchReportFlowCardListViewModel: ViewModel() {

    private val repository: ReportRepository by lazy { ReportRepository() }
    /**
     * Replaced on each loadFlowCards call, so observers of an earlier instance see no later
     * results.
     */
    var flowCardPages = MutableLiveData<NetStateResponse<PagedList<ReportBean>>>()
        private set
    /**
     * Replaced on each refreshFlowCards call, independently of flowCardPages.
     */
    var refreshedFlowCardPages = MutableLiveData<NetStateResponse<PagedList<ReportBean>>>()
        private set

    fun loadFlowCards(cardNo: String?,
                      materialSpec: String?,
                      materialId: String?,
                      prepBatchNoFuzzy: String?,
                      prodLineBean: ProdLineBean?,
                      shopfloorBean: ShopfloorBean?
    ) {
        // A new request is built on each call, so filters from a previous search never carry over.
        val flowCardRequestBean = FlowCardRequestBean()
        flowCardRequestBean.cardNo = cardNo
        flowCardRequestBean.materialSpec = materialSpec
        flowCardRequestBean.materialId = materialId
        flowCardRequestBean.prodLineBean = prodLineBean
        flowCardRequestBean.shopfloorBean = shopfloorBean
        flowCardRequestBean.prepBatchNoFuzzy = prepBatchNoFuzzy
        flowCardPages = repository.getFlowCardReports(flowCardRequestBean)
    }

    fun refreshFlowCards(cardNo: String?,
                            materialSpec: String?,
                            materialId: String?,
                            prepBatchNoFuzzy: String?,
                            prodLineBean: ProdLineBean?,
                            shopfloorBean: ShopfloorBean?,
                            refresh: Boolean?) {
        val flowCardRequestBean = FlowCardRequestBean()
        flowCardRequestBean.cardNo = cardNo
        flowCardRequestBean.materialSpec = materialSpec
        flowCardRequestBean.materialId = materialId
        flowCardRequestBean.prodLineBean = prodLineBean
        flowCardRequestBean.shopfloorBean = shopfloorBean
        flowCardRequestBean.prepBatchNoFuzzy = prepBatchNoFuzzy
        // A null refresh flag is treated as false.
        flowCardRequestBean.isRefresh = refresh?: false
        // This path uses getFlowCardBatchReports, unlike the plain load.
        refreshedFlowCardPages = repository.getFlowCardBatchReports(flowCardRequestBean)
    }
}
