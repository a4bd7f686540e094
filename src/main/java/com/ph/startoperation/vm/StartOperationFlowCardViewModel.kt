/*
 * Drives the flow card screen for the start-operation step. queryFlowCards builds a request from
 * the search fields plus the current process id and swaps in a paged LiveData from the repository.
 * startOperation submits a start request whose outcome the repository posts into detailResult.
 */
package com.ph.startoperation.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.startoperation.models.StartOperationBean
import com.ph.startoperation.models.StartRequestBean
import com.ph.startoperation.repository.StartOperationRepository

/**
 * 流转卡
 */
class StartOperationFlowCardViewModel : ViewModel() {
    private val type = AIOType.START_OPERATION.type
    private val repository by lazy { StartOperationRepository() }

    private var _pagedResult: MutableLiveData<NetStateResponse<PagedList<StartOperationBean>>> =
        MutableLiveData()
    /**
     * The getter returns whatever _pagedResult currently holds, and queryFlowCards reassigns it,
     * so callers should read it again after each query.
     */
    val pagedResult: MutableLiveData<NetStateResponse<PagedList<StartOperationBean>>> get() = _pagedResult

    private var _detailResult: MutableLiveData<NetStateResponse<StartOperationBean>> =
        MutableLiveData()
    val detailResult: MutableLiveData<NetStateResponse<StartOperationBean>> get() = _detailResult

    /**
     * @param materialSpec 规格
     * @param materialId 物料编号
     * */
    fun queryFlowCards(
        cardNo: String?,
        materialSpec: String?,
        materialId: String?,
        prodLineBean: ProdLineBean?,
        shopfloorBean: ShopfloorBean?
    ) {
        val bean = FlowCardRequestBean().apply {
            aioType = AIOType.START_OPERATION
            this.cardNo = cardNo
            this.materialSpec = materialSpec
            // Taken from global AppConfig; it is null when no process info is set.
            processId = AppConfig.processInfo?.id
            this.materialId = materialId
            this.prodLineBean = prodLineBean
            this.shopfloorBean = shopfloorBean
        }
        _pagedResult = repository.getAioFlowCards(bean)
    }

    fun startOperation(startRequestBean: StartRequestBean) {
        // The repository posts into the existing _detailResult instance, so observers of
        // detailResult keep receiving updates.
        repository.startWork(startRequestBean, _detailResult)
    }
}
