/*
 * Holds the LiveData streams for a flow card list screen. It forwards card scans, paged record
 * loading and quantity reports to a lazily created ReportViewModel, and each call passes the
 * current process id from AppConfig.processInfo. Scan and report results are posted into fields
 * created once, so observers attached at any time see them.
 */
package com.altetix.module_quick_report_work.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.report.repository.ReportViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.EquipmentBean
import com.altetix.module_quick_report_work.models.QuickReportScanBean
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.models.ReportQtyBean

class ReportFlowCardListViewModel : ViewModel() {

    private val businessLazy = lazy { ReportViewModel() }
    /**
     * The repository is created on first use by any of the methods below.
     */
    private val repository by businessLazy

    // 流程卡列表
    var pagedFlowCardLiveData = MutableLiveData<NetStateResponse<PagedList<ReportBean>>>()
        private set
    // 报工结果
    var reportLiveData = MutableLiveData<NetStateResponse<ReportBean>>()
        private set

    var scanLiveData = MutableLiveData<NetStateResponse<QuickReportScanBean>>()
        private set


    fun queryCard(cardNo: String, position: Int) {
        // The result is delivered into scanLiveData, and position is passed through to the
        // repository with the card number.
        repository.queryScanConfirm(AIOType.REPORT, cardNo, AppConfig.processInfo?.id, position, scanLiveData)

    }

    // 查询分页流程卡
    fun loadPagedFlowCards(cardNo: String?,
                           workOrderNo: String?,
                           processNo: String?,
                           lineNo: String?, equipment: EquipmentBean?) {
        // This replaces the field with the repository's returned LiveData. Observers attached
        // before this call keep watching the old instance and must observe the new one.
        pagedFlowCardLiveData = repository.queryRecords(cardNo,AppConfig.processInfo?.id, workOrderNo, processNo, lineNo, equipment)
    }


    fun submitQtyReport(flowCard: ReportBean, qtyBean: ReportQtyBean) {
        // Uses confirmWork, the same call ReportWorkViewModel.updateReport makes, but posts into
        // reportLiveData.
        repository.confirmWork(AIOType.REPORT, qtyBean, AppConfig.processInfo?.id, flowCard, reportLiveData)

    }


}
