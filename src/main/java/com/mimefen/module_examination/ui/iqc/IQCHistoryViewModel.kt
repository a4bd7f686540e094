/*
 * Holds the LiveData objects behind the inspection history screen. loadPage does not update
 * listData in place; it replaces it with a new LiveData from the repository, so callers must
 * re-observe through getListData after each load. cancelResult stays the same instance for the
 * whole lifetime, so the single observer added once keeps receiving every cancel outcome.
 */
package com.mimefen.module_examination.ui.iqc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.bean.IQCHistoryBean
import com.mimefen.module_examination.repository.InspectionRepository

class IQCHistoryViewModel : ViewModel() {
    private val repositoryLazy: InspectionRepository by lazy { InspectionRepository() }
    /**
     * Passed to pageIqcHistory as the page size on every load.
     */
    private var pageSize = 4
    /**
     * Starts as an empty LiveData. Observing it before the first loadPage delivers nothing.
     */
    private var listData: MutableLiveData<NetStateResponse<PagedList<IQCHistoryBean>>> =
        MutableLiveData()
    private var cancelResult: MutableLiveData<NetStateResponse<String>> = MutableLiveData()

    fun loadPage(orderId: String?) {
        listData = getRepository().pageIqcHistory(orderId, pageSize)
    }

    fun cancelRecord(id: String) {
        // The repository is handed cancelResult itself and reports the outcome for this id through
        // it.
        getRepository().loadById(id, cancelResult)
    }

    fun getListData(): MutableLiveData<NetStateResponse<PagedList<IQCHistoryBean>>> {
        return listData
    }

    fun getCancelResult(): MutableLiveData<NetStateResponse<String>> {
        return cancelResult
    }

    private fun getRepository(): InspectionRepository {
        return repositoryLazy
    }

}
