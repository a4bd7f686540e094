/*
 * Loads paged report records (finish, scrap and rework operations) for the current process,
 * filtered by flow card number, time range, keyword and equipment, through ReportRepository.
 */
package com.ph.report.ui.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.EquipmentBean
import com.ph.report.models.ReportBean
import com.ph.report.repository.ReportRepository

/**
 * 报工记录
 */
class ReportRecordListViewModel : ViewModel() {

    val repository: ReportRepository by lazy { ReportRepository() }
    //报工 - 完工、报废、返工操作记录
    private var recordListLiveData = MutableLiveData<NetStateResponse<PagedList<ReportBean>>>()

    fun getRecordListLiveData(): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> = recordListLiveData

    /**
     * 报工记录 - 分页
     */
    fun loadRecords(
            flowCardNo: String?,
            startTime: String?,
            endTime: String?,
            keyword: String?,
            bean: EquipmentBean?
    ) {
        // Replaces the field with the LiveData the repository returns, so callers must call
        // getRecordListLiveData again after each load; observers attached to an earlier instance
        // keep watching the old one.
        recordListLiveData = repository.getWorkRecordPages(
                flowCardNo,
                AppConfig.processInfo?.id,
                startTime,
                endTime,
                keyword,
                bean
        )
    }
}
