/*
 * Holds the history list and the revoke result for the history screen, fetching history from
 * InspectionRepository in pages of 4.
 */
package com.mimefen.module_examination.hg.ui.iqc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.hg.bean.IQCHistoryBean
import com.mimefen.module_examination.hg.repository.InspectionRepository

class HGIQCHistoryViewModel : ViewModel() {

    /**
     * 仓库类
     */
    private val repository: InspectionRepository by lazy { InspectionRepository() }
    /**
     * Page大小
     */
    private var pageSize = 4

    var historyLiveData = MutableLiveData<NetStateResponse<PagedList<IQCHistoryBean>>>()
        private set

    val deleteResult = MutableLiveData<NetStateResponse<String>>()

    fun revokeRecord(id: String) {
        repository.loadById(id, deleteResult)
    }

    fun fetchHistory(orderId: String?) {
        // Each fetch swaps in a new LiveData, so observers still attached to the old one get no
        // further data.
        historyLiveData = repository.loadIqcHistory(orderId, pageSize)
    }
}
