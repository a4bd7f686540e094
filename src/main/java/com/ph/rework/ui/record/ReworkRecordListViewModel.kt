/*
 * Builds rework queries from the current process and the chosen filters, and exposes the resulting
 * paged records as LiveData.
 */
package com.ph.rework.ui.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.rework.repository.ReworkRepository
import com.ph.rework.models.ReworkBean

class ReworkRecordListViewModel : ViewModel() {

    private val repository: ReworkRepository by lazy(::ReworkRepository)
    var records = MutableLiveData<NetStateResponse<PagedList<ReworkBean>>>()
        private set

    fun loadRecords(spec: String?, code: String?) {
        val requestData = FlowCardRequestBean().apply {
            aioType = AIOType.REWORK
            processId = AppConfig.processInfo?.id
            materialSpec = spec
            materialId = code
        }
        // Replaces the LiveData instance rather than posting to it, so observers of the old
        // instance stop getting updates and callers must observe records again after each call.
        records = repository.queryPieceworkRecords(requestData)
    }
}
