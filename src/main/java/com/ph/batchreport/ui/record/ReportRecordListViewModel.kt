/*
 * Supplies the record list screen with each search's outcome as a LiveData of network state and
 * paged records. Each search replaces the held LiveData with a new one from the repository.
 * Callers must therefore read getNetStateLiveData after search to observe the current results.
 */
package com.ph.batchreport.ui.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.batchreport.api2.ReportRepository
import com.ph.batchreport.models.ReportBean

class ReportRecordListViewModel : ViewModel() {
    private val repository by lazy { ReportRepository() }
    /**
     * Holds no value until the first search replaces it.
     */
    private var netStateLiveData = MutableLiveData<NetStateResponse<PagedList<ReportBean>>>()

    fun getNetStateLiveData(): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> {
        return netStateLiveData
    }

    fun search(
        content: String?,
        secondSpec: String?,
        firstSpec: String?,
        thirdSpec: String?,
        flowcardId: String?
    ) {
        // The previous LiveData is dropped rather than updated, so any observer still attached to
        // it stays on the old instance.
        netStateLiveData =
            repository.searchReports(content, secondSpec, firstSpec, thirdSpec, flowcardId)
    }

}
