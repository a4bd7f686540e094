/*
 * Turns the search fields on the flow card screen into a REWORK flow card request, using the
 * current process id. It then gets paged results from the repository as LiveData.
 */
package com.ph.rework.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.rework.repository.ReworkRepository
import com.ph.rework.models.ReworkBean

class ReworkFlowCardViewModel : ViewModel() {

    private val repositoryHolder by lazy { ReworkRepository() }
    /**
     * This is a var because queryFlowCards replaces it with a new LiveData each time.
     */
    private var flowCardLiveData = MutableLiveData<NetStateResponse<PagedList<ReworkBean>>>()

    /**
     * Call this after queryFlowCards and observe what it returns. Observers on an earlier instance
     * do not see the new query's pages.
     */
    fun getFlowCardLiveData(): MutableLiveData<NetStateResponse<PagedList<ReworkBean>>> {
        return flowCardLiveData
    }

    fun queryFlowCards(cardNo: String?, pn: String?, materialId: String?, prodLine: ProdLineBean?, shopfloor: ShopfloorBean?) {
        val flowCardRequest = FlowCardRequestBean().apply {
            aioType = AIOType.REWORK
            this.cardNo = cardNo
            materialSpec = pn
            // This is null when no process is configured.
            processId = AppConfig.processInfo?.id
            prodLineBean = prodLine
            shopfloorBean = shopfloor
            this.materialId = materialId
        }
        flowCardLiveData = repository.queryAIOFlowCards(flowCardRequest)
    }

    private val repository: ReworkRepository
        get() = repositoryHolder
}
