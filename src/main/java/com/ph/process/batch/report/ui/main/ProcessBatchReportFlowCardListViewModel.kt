/*
 * Holds the network state for the flow-card list. Each method builds or takes a request and passes
 * it to a lazily created ReportWorkRepository. Results are published through LiveData fields:
 * paged flow cards replace flowCards on each query. Pause reasons and submit outcomes are
 * delivered into the fixed pauseReasons and operateResult objects that are handed to the
 * repository.
 */
package com.ph.process.batch.report.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.process.batch.report.models.ProcessBatchPauseReasonRecordBean
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.remote.ReportWorkRepository

class ProcessBatchReportFlowCardListViewModel : ViewModel() {
    /** 工单报工相关的远程接口*/
    val repository: ReportWorkRepository by lazy {
        // Created on first access, so a ViewModel that never queries builds no repository.
        ReportWorkRepository()
    }

    //流转卡记录
    var flowCards = MutableLiveData<NetStateResponse<PagedList<ProcessBatchReportBean>>>()
        /**
         * Only queryFlowCards replaces this field, so an observer attached earlier keeps the old
         * LiveData and must re-observe after each query.
         */
        private set

    //流转卡暂停信息
    val pauseReasons = MutableLiveData<NetStateResponse<ProcessBatchPauseReasonRecordBean>>()

    //上报操作结果
    val operateResult = MutableLiveData<NetStateResponse<Any>>()

    /**
     * 查询流转卡分页数据
     * pp/mobile/flowCard/queryAIOFlowCard
     */
    fun queryFlowCards(
        cardNo: String?,
        materialSpec: String?,
        materialId: String?,
        prepBatchNoFuzzy: String?,
        prodLine: ProdLineBean?,
        shopfloor: ShopfloorBean?,
        device: EquipmentBean?,
        rangeBean: DateRangeBean
    ) {
        val requestBean = FlowCardRequestBean()
        requestBean.aioType = AIOType.REPORT
        // Taken from the current AppConfig process, and null when no process is set.
        requestBean.processId = AppConfig.processInfo?.id
        requestBean.cardNo = cardNo
        requestBean.materialSpec = materialSpec
        requestBean.prodLineBean = prodLine
        requestBean.shopfloorBean = shopfloor
        requestBean.materialId = materialId
        requestBean.prepBatchNoFuzzy = prepBatchNoFuzzy
        requestBean.device = device
        requestBean.dateRangeBean = rangeBean

        LoganLogger.writeLog("ReportWorkRemote", "pp/mobile/flowCard/queryAIOFlowCard：" + "queryAIOFlowCard")
        flowCards = repository.queryFlowCards(requestBean)
    }

    /**
     * 查询流转卡暂停原因
     */
    fun queryPauseReasons(flowCard: ProcessBatchReportBean) {
        val remoteId = flowCard.flowCardProgressId
        // The existing pauseReasons LiveData is passed in rather than replaced, so its observers
        // stay attached across calls.
        repository.fetchPauseReasons(remoteId, pauseReasons)
    }

    /** 提交流转卡数据
     */
    fun submitFlowCard(flowCard: ProcessBatchReportBean) {
        repository.submitFlowCardProgress(flowCard, operateResult)
    }

}
