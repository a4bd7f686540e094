/*
 * Backs the operation-report screen: it validates the entered finish, scrap and rework quantities,
 * then either posts a flow-card split request or submits the report through ReportRepository, and
 * it drives the pause, reason-change and resume actions. Each action passes a MutableLiveData to
 * the repository, which fills it with the network result, and the UI observes these through the
 * getters. pauseRecordLiveData is the one piece of shared state: pauseWork and loadPauseRecord
 * read its record id and reason id to decide between creating and updating a pause record, so it
 * must be filled from outside before those calls for updates to target the existing record.
 */
package com.ph.report.ui.main

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.toast.ToastHelper
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.utils.FeatureFlags
import com.ph.report.models.PauseReasonBean
import com.ph.report.models.PauseReasonRecordBean
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean
import com.ph.report.models.ReportSplitData
import com.ph.report.repository.ReportRepository
import java.math.BigDecimal

/**
 * 报工
 */
class ReportWorkViewModel : ViewModel() {
    //操作的单据类型 - 固定为操作报工
    private val reportType = AIOType.REPORT
    /**
     * Created on first use, so constructing the ViewModel does no repository work.
     */
    private val repository: ReportRepository by lazy { ReportRepository() }
    //暂停记录
    private val pauseRecordLiveData = MutableLiveData<PauseReasonRecordBean>()
    //操作报工数量提交
    private val reportLiveData = MutableLiveData<NetStateResponse<ReportBean>>()
    //报工
    private val reportSubmitLiveData = MutableLiveData<NetStateResponse<ReportBean>>()
    //流转卡拆分
    private val splitDataLiveData = MutableLiveData<ReportSplitData>()
    //暂停原因列表
    private val pauseReasonsLiveData = MutableLiveData<NetStateResponse<PHArrayListRespBean<PauseReasonBean>>>()
    //暂停-开始
    private val pauseStartLiveData = MutableLiveData<NetStateResponse<PauseReasonRecordBean>>()
    //暂停-原因变更
    private val pauseChangeLiveData = MutableLiveData<NetStateResponse<PauseReasonRecordBean>>()
    //暂停-继续
    private val resumeLiveData = MutableLiveData<NetStateResponse<PauseReasonRecordBean>>()

    /**
     * Despite the name, this returns the pause-start response stream, not pauseRecordLiveData; the
     * stored record itself is reached through getPauseRecordValue.
     */
    fun getPauseRecordLiveData(): MutableLiveData<NetStateResponse<PauseReasonRecordBean>> = pauseStartLiveData
    fun getResumeLiveData(): MutableLiveData<NetStateResponse<PauseReasonRecordBean>> = resumeLiveData
    fun getPauseReasonsLiveData(): MutableLiveData<NetStateResponse<PHArrayListRespBean<PauseReasonBean>>> = pauseReasonsLiveData
    fun getReportSubmitLiveData(): MutableLiveData<NetStateResponse<ReportBean>> = reportSubmitLiveData
    fun getReportLiveData(): MutableLiveData<NetStateResponse<ReportBean>> = reportLiveData
    fun getSplitDataLiveData(): MutableLiveData<ReportSplitData> = splitDataLiveData
    /**
     * The only route by which pauseRecordLiveData gets a value, since nothing in this class sets
     * it; the caller must put the current record here for pauseWork and loadPauseRecord to see its
     * id and reason.
     */
    fun getPauseRecordValue(): MutableLiveData<PauseReasonRecordBean> = pauseRecordLiveData
    fun getPauseChangeLiveData(): MutableLiveData<NetStateResponse<PauseReasonRecordBean>> = pauseChangeLiveData

    /**
     *  验证报工数量, false 则直接中断数据提交
     */
    private fun validateQty(bean: ReportQtyBean, context: Context): Boolean {
        // Checks run in a fixed order and stop at the first blank field, so the user sees one
        // toast at a time, with a blank finish quantity reported before any scrap field.
        if (TextUtils.isEmpty(bean.finishQty)) {
            ToastHelper.showMessage(context, "请输入完工数量")
            return false
        }
        // The factory setting picks the scrap model: three separate fields (process, material,
        // other) when enabled, otherwise the single scrapQty field.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
            //区分工废、料废、其他废
            if (TextUtils.isEmpty(bean.scrapQtyByProcess)) {
                ToastHelper.showMessage(context, "请输入工废数量")
                return false
            }
            if (TextUtils.isEmpty(bean.scrapQtyByMaterial)) {
                ToastHelper.showMessage(context, "请输入料废数量")
                return false
            }
            if (TextUtils.isEmpty(bean.scrapQtyByOthers)) {
                ToastHelper.showMessage(context, "请输入其他废数量")
                return false
            }
        } else {
            if (TextUtils.isEmpty(bean.scrapQty)) {
                ToastHelper.showMessage(context, "请输入报废数量")
                return false
            }
        }
        // Rework quantity is required under both scrap models.
        if (TextUtils.isEmpty(bean.reworkQty)) {
            ToastHelper.showMessage(context, "请输入返工数量")
            return false
        }

        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {//根据完工、工废、料废、其他、返工验证
            // The comparison is on the raw strings, so only an exact "0" counts as zero: finish
            // "0", scrap "0", rework "0" is rejected, while "0.0" or "00" in any field lets the
            // check pass.
            if (("0" == bean.finishQty)
                    && ("0" == bean.scrapQtyByProcess)
                    && ("0" == bean.scrapQtyByMaterial)
                    && ("0" == bean.scrapQtyByOthers)
                    && ("0" == bean.reworkQty)) {
                ToastHelper.showMessage(context, "完工数量、工废数量、料废数量、其他废数量、返工数量不能同时为0")
                return false
            }
        } else {//根据完工、报废、返工验证
            if (("0" == bean.finishQty)
                    && ("0" == bean.scrapQty)
                    && ("0" == bean.reworkQty)) {
                ToastHelper.showMessage(context, "完工数量、报废数量、返工数量不能同时为0")
                return false
            }
        }

        return true
    }

    /***
     * 提交数量
     */
    fun submitQty(flowCard: ReportBean, qtyBean: ReportQtyBean, context: Context) {
        // When validation fails nothing is submitted and no LiveData changes; the toast from
        // validateQty is the only feedback.
        if (validateQty(qtyBean, context)) {
            // A non-empty preProcessNo marks a card with a previous process; such cards skip the
            // scrap split check and always submit directly.
            val isMultiFlowCard = !TextUtils.isEmpty(qtyBean.preProcessNo)
            if (!isMultiFlowCard) {
                // Uses the BigDecimal scrap value rather than the string: scrap "2" posts a
                // ReportSplitData carrying the quantities and a prompt for the UI, and nothing is
                // submitted yet, while scrap "0" goes straight to submitReport.
                if (qtyBean.getScrapQtyBigDecimal() > BigDecimal.ZERO) {
                    //报废数量大于0,将进行流转卡拆分
                    splitDataLiveData.postValue(ReportSplitData(
                            qtyBean,
                            "报废数量大于0，将进行流转卡拆分"
                    ))
                } else {//报废数量不大于0, 直接提交报工信息
                    // The result arrives on reportSubmitLiveData, separate from the reportLiveData
                    // used by reportQuantity; the process id comes from AppConfig and may be null.
                    repository.submitReport(
                            reportType,
                            qtyBean,
                            AppConfig.processInfo?.id,
                            flowCard,
                            reportSubmitLiveData
                    )
                }
            } else {//有前工序, 直接提交报工信息
                repository.submitReport(
                        reportType,
                        qtyBean,
                        AppConfig.processInfo?.id,
                        flowCard,
                        reportSubmitLiveData
                )
            }
        }
    }


    /**
     * 暂停记录 - 已暂停则提交暂停记录, 否则加载暂停原因
     */
    fun loadPauseRecord(flowCard: ReportBean) {
        // A paused card submits a record against the stored pause with changeByMyself false,
        // taking the reason id and record id from pauseRecordLiveData, which are null if it was
        // never filled; an unpaused card only loads the reason list so the user can pick one for
        // pauseWork.
        if (flowCard.isPause) {
            val flowCardId = flowCard.id
            val flowCardProcessProgressId = flowCard.flowCardProgressId
            val pauseTypeId = pauseRecordLiveData.value?.flowCardPauseReasonId
            val processId = AppConfig.processInfo?.id
            val processNo = flowCard.processNo
            val changeByMyself = false
            val pauseRecordId = pauseRecordLiveData.value?.id
            repository.submitPauseRecord(flowCardId, flowCardProcessProgressId,
                    pauseTypeId, processId, processNo, changeByMyself, pauseRecordId, pauseStartLiveData)
        } else {
            fetchPauseReasons()
        }
    }

    /**
     * 恢复开始
     */
    fun resumeWork(flowCard: ReportBean) {
        // Resuming queries the pause record by the card's progress id, and the response lands on
        // resumeLiveData.
        val flowCardProgressId = flowCard.flowCardProgressId
        repository.getPauseRecord(flowCardProgressId, resumeLiveData)
    }


    /**
     * 暂停原因
     */
    fun fetchPauseReasons() {
        repository.getPauseReasons(pauseReasonsLiveData)
    }

    /**
     * 报工 - 报工数量
     */
    fun reportQuantity(flowCard: ReportBean, qtyBean: ReportQtyBean, processId: String?) {
        // The passed processId overrides the current process only when the feature flag is on and
        // the id is non-empty; for example, flag on with "" falls back to
        // AppConfig.processInfo?.id.
        if (FeatureFlags.instance.isEnabled() && !TextUtils.isEmpty(processId)) {
            //使用传入的工序id进行报工
            repository.submitReportQty(
                    reportType,
                    qtyBean,
                    processId,
                    flowCard,
                    reportLiveData
            )
        } else {
            //使用当前工序id
            repository.submitReportQty(
                    reportType,
                    qtyBean,
                    AppConfig.processInfo?.id,
                    flowCard,
                    reportLiveData
            )
        }
    }

    /**
     * 暂停 - pause
     */
    fun pauseWork(reason: PauseReasonBean, flowCard: ReportBean) {
        // An existing record id means the reason is being changed; the held record is mutated in
        // place, which does not notify LiveData observers, but later reads of the value carry the
        // new reason before updatePauseRecord reports on pauseChangeLiveData.
        if (pauseRecordLiveData.value?.id != null) {//原因修改
            pauseRecordLiveData.value?.flowCardPauseReasonId = reason.id
            pauseRecordLiveData.value?.flowCardPauseReasonCode = reason.ppFlowCardPauseReasonCode
            pauseRecordLiveData.value?.flowCardPauseReasonName = reason.ppFlowCardPauseReasonName

            val flowCardId = flowCard.id
            val flowCardProcessProgressId = flowCard.flowCardProgressId
            val pauseTypeId = reason.id
            val processId = AppConfig.processInfo?.id
            val processNo = flowCard.processNo
            val changeByMyself = true
            val pauseRecordId = pauseRecordLiveData.value?.id
            repository.updatePauseRecord(flowCardId, flowCardProcessProgressId,
                    pauseTypeId, processId, processNo, changeByMyself, pauseRecordId, pauseChangeLiveData)
        } else {
            val flowCardId = flowCard.id
            val flowCardProcessProgressId = flowCard.flowCardProgressId
            val pauseTypeId = reason.id
            val processId = AppConfig.processInfo?.id
            val processNo = flowCard.processNo
            val changeByMyself = true
            // Always null here, because this branch runs only when the stored id is null, so a new
            // pause record is created and its result is posted to pauseStartLiveData.
            val pauseRecordId = pauseRecordLiveData.value?.id
            repository.submitPauseRecord(flowCardId, flowCardProcessProgressId,
                    pauseTypeId, processId, processNo, changeByMyself, pauseRecordId, pauseStartLiveData)
        }
    }
}
