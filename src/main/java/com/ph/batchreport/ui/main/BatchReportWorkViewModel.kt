/*
 * Drives the report screen for one process of a flow card. It checks the entered quantities,
 * decides whether to submit at once or ask the screen to split the flow card, and forwards lookups
 * of people, processes, pause reasons and remarks to ReportRepository. Every result comes back
 * through one of the LiveData fields, each tied to one kind of request, so the screen reacts by
 * observing them rather than by return values. submitReport is the entry point, and doSubmit can
 * also be called directly.
 */
package com.ph.batchreport.ui.main

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.toast.ToastHelper
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.batchreport.api2.ReportRepository
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PauseReasonRecordBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.models.ReportQtyBean
import com.ph.batchreport.models.ReportSplitData
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.RemarkBean
import java.math.BigDecimal

class BatchReportWorkViewModel: ViewModel() {

    private val aioType : AIOType = AIOType.REPORT
    private val repository by lazy { ReportRepository() }

    val reportLiveData = MutableLiveData<NetStateResponse<ReportBean>>()
    /**
     * Posted instead of submitting when a split is needed; it carries the quantities, the process
     * and the message to show.
     */
    val splitLiveData = MutableLiveData<ReportSplitData>()
    val pauseReasonLiveData = MutableLiveData<NetStateResponse<PauseReasonRecordBean>>()
    val pauseReasonDetailLiveData = MutableLiveData<NetStateResponse<PauseReasonRecordBean>>()
    val personListLiveData = MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>()
    val personPageLiveData = MutableLiveData<NetStateResponse<PHArrayListRespBean<PersonBean>>>()
    val processListLiveData = MutableLiveData<NetStateResponse<ArrayList<FlowcardAllProcessBean>>>()
    val stringLiveData = MutableLiveData<NetStateResponse<String>>()
    val remarkLiveData = MutableLiveData<NetStateResponse<ArrayList<RemarkBean>>>()

    /**
     * Stops at the first missing field in the order finish, scrap, rework, showing a toast and
     * returning false; which scrap fields are checked depends on the factory's scrap-by-cause
     * setting. The zero checks compare the raw text with "0", so only that exact spelling counts
     * as zero.
     */
    private fun validateQty(qtyBean: ReportQtyBean, context: Context): Boolean {
        if (TextUtils.isEmpty(qtyBean.finishQty)) {
            ToastHelper.showMessage(context, "请输入完工数量")
            return false
        }

        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(qtyBean.scrapQtyByProcess)) {
                ToastHelper.showMessage(context, "请输入工废数量")
                return false
            }
            if (TextUtils.isEmpty(qtyBean.scrapQtyByMaterial)) {
                ToastHelper.showMessage(context, "请输入料废数量")
                return false
            }
            if (TextUtils.isEmpty(qtyBean.scrapQtyByOthers)) {
                ToastHelper.showMessage(context, "请输入其他废数量")
                return false
            }
        } else if (TextUtils.isEmpty(qtyBean.scrapQty)) {
            ToastHelper.showMessage(context, "请输入报废数量")
            return false
        }

        if (TextUtils.isEmpty(qtyBean.reworkQty)) {
            ToastHelper.showMessage(context, "请输入返工数量")
            return false
        }
        // Rejects a report in which every entered quantity is zero, for example finish 0, scrap 0
        // and rework 0.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if ("0" == qtyBean.finishQty
                && "0" == qtyBean.scrapQtyByProcess
                && "0" == qtyBean.scrapQtyByMaterial
                && "0" == qtyBean.scrapQtyByOthers
                && "0" == qtyBean.reworkQty) {
                ToastHelper.showMessage(context, "完工数量、工废数量、料废数量、其他废数量、返工数量不能同时为0")
                return false
            }
        } else if ("0" == qtyBean.finishQty
            && "0" == qtyBean.scrapQty
            && "0" == qtyBean.reworkQty) {
            ToastHelper.showMessage(context, "完工数量、报废数量、返工数量不能同时为0")
            return false
        }
        return true
    }

    /**
     * For the first process, a zero difference (entered plus recorded totals equal
     * canProductionQty) submits even when scrap is entered. Otherwise, scrap above zero asks for a
     * split and no scrap submits. Example: finish 8, scrap 2 and canProductionQty 10 with nothing
     * recorded gives 0, so the report is submitted without a split.
     */
    private fun handleFirstProcessReport(
        flowCard: ReportBean,
        qtyBean: ReportQtyBean,
        processBean: FlowcardAllProcessBean
    ) {
        val diff = computeQtyDiff(processBean, qtyBean)
        // compareTo ignores scale, so 0.00 counts as zero here.
        if (diff.compareTo(BigDecimal.ZERO) == 0) {
            doSubmit(flowCard, processBean, qtyBean)
        } else if (qtyBean.scrapQtyBigDecimal.compareTo(BigDecimal.ZERO) > 0) {
            splitLiveData.postValue(
                ReportSplitData(
                    qtyBean, null,
                    "报废数量大于0，将进行流转卡拆分", processBean
                )
            )
        } else {
            doSubmit(flowCard, processBean, qtyBean)
        }
    }

    /**
     * Scrap above zero posts a split request; otherwise the report is submitted.
     */
    private fun handleSplitOrSubmit(
        flowCard: ReportBean,
        qtyBean: ReportQtyBean,
        processBean: FlowcardAllProcessBean
    ) {
        if (qtyBean.scrapQtyBigDecimal.compareTo(BigDecimal.ZERO) > 0) {
            splitLiveData.postValue(
                ReportSplitData(
                    qtyBean, null, "报废数量大于0，将进行流转卡拆分",
                    processBean
                )
            )
        } else {
            doSubmit(flowCard, processBean, qtyBean)
        }
    }

    /**
     * Returns entered finish + entered scrap + the process's minusQty, scrapQty and finishQty −
     * canProductionQty. Example: entries 8 and 2 with recorded 0, 0 and 0 and canProductionQty 10
     * give 0, and with canProductionQty 12 they give −2.
     */
    private fun computeQtyDiff(processBean: FlowcardAllProcessBean, qtyBean: ReportQtyBean): BigDecimal {
        var diff = qtyBean.finishQtyBigDecimal.add(qtyBean.scrapQtyBigDecimal)
        diff = diff.add(BusinessFormatUtils.toBigDecimal(processBean.minusQty))
        diff = diff.add(BusinessFormatUtils.toBigDecimal(processBean.scrapQty))
        diff = diff.add(BusinessFormatUtils.toBigDecimal(processBean.finishQty))
        diff = diff.subtract(BusinessFormatUtils.toBigDecimal(processBean.canProductionQty))
        return diff
    }

    fun queryByIdList(idList: ArrayList<String>) {
        repository.requestByIdList(idList, stringLiveData)
    }

    fun loadPauseReasonRecords(flowCard: ReportBean, processBean: FlowcardAllProcessBean) {
        val flowCardId = flowCard.id
        val processBeanId = processBean.id
        val processId = processBean.processId
        val processNo = processBean.processNo
        // processNo is sent as text, or as null when the process has none.
        repository.pauseFlowCard(
            flowCardId, processBeanId,
            null, processId, processNo?.toString(), false,
            pauseReasonLiveData
        )
    }

    fun searchPersonsByName(fuzzName: String) {
        repository.loadPersonPage(fuzzName, personPageLiveData)
    }

    fun loadPersonsByProcess(processId: String) {
        repository.loadPersonList(processId, personListLiveData)
    }

    fun loadProcesses(flowCardId: String?) {
        repository.loadFlowCardProcesses(flowCardId, processListLiveData)
    }

    fun loadPauseReasonDetail(processBean: FlowcardAllProcessBean) {
        // Throws a NullPointerException if the process has no id.
        repository.loadPauseRecord(processBean.id!!, pauseReasonDetailLiveData)
    }

    fun loadRemarks(type: Int) {
        repository.loadRemarks(type, remarkLiveData)
    }

    fun submitReport(flowCard: ReportBean, qtyBean: ReportQtyBean, processBean: FlowcardAllProcessBean, context: Context) {
        // Nothing is posted when validation fails, so the toast is the only feedback.
        if (validateQty(qtyBean, context)) {
            // This diff is used only for later processes, because the first-process path computes
            // its own.
            val diff = computeQtyDiff(processBean, qtyBean)
            val first = processBean.firstProcess
            if (first == 1) {
                // 首工序：数量差为0时直接提交，否则按报废数量决定是否拆分
                handleFirstProcessReport(flowCard, qtyBean, processBean)
            } else {
                // For later processes both branches apply the same rule, so the outcome depends
                // only on scrap: above zero posts a split, otherwise the report is submitted.
                // Example: scrap 2 splits whatever the difference.
                if (diff < BigDecimal.ZERO) {
                    handleSplitOrSubmit(flowCard, qtyBean, processBean)
                } else if (diff >= BigDecimal.ZERO) {
                    if (qtyBean.scrapQtyBigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                        splitLiveData.postValue(
                            ReportSplitData(
                                qtyBean, null,
                                "报废数量大于0，将进行流转卡拆分", processBean
                            )
                        )
                    } else {
                        doSubmit(flowCard, processBean, qtyBean)
                    }
                }
            }
        }
    }

    fun doSubmit(flowCard: ReportBean, processBean: FlowcardAllProcessBean, qtyBean: ReportQtyBean) {
        // The second argument is always null here, and the outcome arrives through reportLiveData.
        repository.submitReport(this.aioType, null, qtyBean, flowCard, processBean, reportLiveData)
    }
}
