/*
 * Searches paged report flow-card records by equipment, work center, order and product within the
 * configured process, and exposes the result through recordList.
 */
package com.ph.reportHG.ui.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.EquipmentBean
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.repository.ReportRepository

class ReportRecordListViewModel : ViewModel() {

    val service: ReportRepository by lazy {
        ReportRepository()
    }

    var recordList: MutableLiveData<NetStateResponse<PagedList<ReportBean>>> =
        MutableLiveData()
        private set

    fun loadRecords(
        equipmentCode: String?,
        workCenter: String?,
        order: String?,
        product: String?,
        equipmentBean: EquipmentBean?
    ) {
        val processInfo = AppConfig.processInfo
        // Each call replaces the LiveData reference instead of setting a value on it. Observers
        // must subscribe to the new instance, because one attached earlier does not see this
        // search.
        recordList = service.searchReportFlowCards(
            equipmentCode,
            processInfo?.id,
            workCenter,
            order,
            product,
            equipmentBean
        )
    }
}
