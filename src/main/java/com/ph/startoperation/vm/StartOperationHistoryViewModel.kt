/*
 * Loads paged start-operation history. queryHistory builds a request with one primary filter and
 * an optional material id, then replaces historyResult with the repository's paged LiveData.
 */
package com.ph.startoperation.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.startoperation.models.StartHistoryBean
import com.ph.startoperation.repository.StartOperationRepository

/**
 * 历史记录
 */
class StartOperationHistoryViewModel : ViewModel() {
    private val repository by lazy { StartOperationRepository() }

    private var _historyResult: MutableLiveData<NetStateResponse<PagedList<StartHistoryBean>>> =
        MutableLiveData()
    val historyResult: MutableLiveData<NetStateResponse<PagedList<StartHistoryBean>>> get() = _historyResult

    fun queryHistory(cardNo: String?, materialSpec: String?, materialId: String?) {
        val bean = FlowCardRequestBean().apply {
            // 按流转卡、规格、工序的顺序只取一个查询条件
            when {
                !cardNo.isNullOrEmpty() -> {
                    this.cardNo = cardNo
                }
                !materialSpec.isNullOrEmpty() -> {
                    this.materialSpec = materialSpec
                }
                else -> {
                    this.processId = AppConfig.processInfo?.id
                }
            }
            // materialId is added on top of whichever filter was chosen, but only when it is
            // non-empty.
            if (!materialId.isNullOrEmpty()) {
                this.materialId = materialId
            }
        }
        // Replaces the LiveData object, so historyResult must be read again after each query.
        _historyResult = repository.getStartHistory(bean)
    }
}
