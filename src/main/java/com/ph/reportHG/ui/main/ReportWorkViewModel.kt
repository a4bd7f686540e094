/*
 * Holds the state of the flow-card work-report screen. Each public method checks or picks its
 * parameters, then calls ReportRepository and passes it one of the MutableLiveData fields to
 * receive the result, which the UI observes. currentPauseRecord is shared state that this class
 * reads and edits but never assigns. The screen must set it before togglePause or
 * updatePauseReason, because its record id and reason id decide which pause call is made. The
 * process id comes from AppConfig.processInfo unless submitReportQty is given one.
 */
package com.ph.reportHG.ui.main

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
import com.ph.reportHG.models.PauseReasonBean
import com.ph.reportHG.models.PauseReasonRecordBean
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.models.ReportQtyBean
import com.ph.reportHG.models.ReportSplitData
import com.ph.reportHG.repository.ReportRepository

class ReportWorkViewModel : ViewModel() {
    /**
     * Created on first use, and shared by every request this view model makes.
     */
    private val service: ReportRepository by lazy {
        ReportRepository()
    }

    /**
     * Passed as the first argument to both finishReport and saveReport, so every submission from
     * here carries the REPORT type.
     */
    private val aioType = AIOType.REPORT;

    //当前流程卡暂停记录
    val currentPauseRecord: MutableLiveData<PauseReasonRecordBean> = MutableLiveData()


    //报工数据提交结果
    val reportSubmitResult: MutableLiveData<NetStateResponse<ReportBean>> = MutableLiveData()

    //流程卡完工结果
    val submitResult: MutableLiveData<NetStateResponse<ReportBean>> = MutableLiveData()

    //完工拆分数据
    val splitData: MutableLiveData<ReportSplitData> = MutableLiveData()

    //暂停原因列表
    val pauseReasons: MutableLiveData<NetStateResponse<PHArrayListRespBean<PauseReasonBean>>> = MutableLiveData()

    //流程卡暂停结果
    val pauseResult: MutableLiveData<NetStateResponse<PauseReasonRecordBean>> = MutableLiveData()

    //流程卡更新暂停结果
    val pauseUpdateResult: MutableLiveData<NetStateResponse<PauseReasonRecordBean>> = MutableLiveData()

    //流程卡进度
    val flowCardProgressResult: MutableLiveData<NetStateResponse<PauseReasonRecordBean>> = MutableLiveData()

    /**
     * Stops at the first empty field, shows a toast and returns false. Fields are checked in the
     * order finish, scrap, rework. When isScrapByProcessAndMaterial is on, the process, material
     * and other scrap fields are required and scrapQty is ignored. Otherwise only scrapQty is
     * required.
     */
    private fun validateQty(finishQtyBean: ReportQtyBean, ctx: Context): Boolean {
        // 校验必填字段
        if (TextUtils.isEmpty(finishQtyBean.finishQty)) {
            ToastHelper.showMessage(ctx, "请输入完工数量")
            return false
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(finishQtyBean.scrapQtyByProcess)) {
                ToastHelper.showMessage(ctx, "请输入工废数量")
                return false
            }
            if (TextUtils.isEmpty(finishQtyBean.scrapQtyByMaterial)) {
                ToastHelper.showMessage(ctx, "请输入料废数量")
                return false
            }
            if (TextUtils.isEmpty(finishQtyBean.scrapQtyByOthers)) {
                ToastHelper.showMessage(ctx, "请输入其他废数量")
                return false
            }
        } else {
            if (TextUtils.isEmpty(finishQtyBean.scrapQty)) {
                ToastHelper.showMessage(ctx, "请输入报废数量")
                return false
            }
        }
        if (TextUtils.isEmpty(finishQtyBean.reworkQty)) {
            ToastHelper.showMessage(ctx, "请输入返工数量")
            return false
        }

        // 校验是否全为0
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            // Values are compared as literal strings. So finish "0", scrap "0", rework "0" is
            // rejected, but the same input with rework "0.0" or "00" passes.
            if ("0" == finishQtyBean.finishQty
                && "0" == finishQtyBean.scrapQtyByProcess
                && "0" == finishQtyBean.scrapQtyByMaterial
                && "0" == finishQtyBean.scrapQtyByOthers
                && "0" == finishQtyBean.reworkQty
            ) {
                ToastHelper.showMessage(ctx, "完工数量、工废数量、料废数量、其他废数量、返工数量不能同时为0")
                return false
            }
        } else {
            if ("0" == finishQtyBean.finishQty
                && "0" == finishQtyBean.scrapQty
                && "0" == finishQtyBean.reworkQty
            ) {
                ToastHelper.showMessage(ctx, "完工数量、报废数量、返工数量不能同时为0")
                return false
            }
        }

        return true
    }


    /**
     * 完工提交
     *
     * @param flowCard 流程卡
     * @param qtyBean  完工信息
     */
    fun submitReport(flowCard: ReportBean, qtyBean: ReportQtyBean, context: Context) {
        // 校验数量
        if (!validateQty(qtyBean, context)) {
            // Invalid input ends here. submitResult gets no new value, so the toast is the only
            // feedback.
            return
        }

        val info = AppConfig.processInfo
        // The process id may be null if no process is configured; it is passed on unchanged.
        service.finishReport(aioType, qtyBean, info?.id, flowCard, submitResult)
    }


    /**
     * 流程卡暂停或恢复
     *
     * @param flowCard 流程卡
     */
    fun togglePause(flowCard: ReportBean) {
        // For a paused card, pauseFlowCard is called with false plus the reason and record ids
        // from currentPauseRecord, and the result goes to pauseResult. For a card that is not
        // paused, only the reason list is loaded. The pause call itself comes later from
        // updatePauseReason.
        if (flowCard.isPause) {
            val reason = currentPauseRecord.value
            val info = AppConfig.processInfo
            service.pauseFlowCard(flowCard.id, flowCard.flowCardProgressId, reason?.flowCardPauseReasonId, info?.id, flowCard.processNo, false, currentPauseRecord.value?.id, pauseResult)
        } else {
            loadPauseReasons()
        }
    }


    /**
     * 获取流程卡进度
     *
     * @param flowCard 流程卡
     */
    fun loadFlowCardProgress(flowCard: ReportBean) {
        // Looked up by the card's progress id, not by its own id.
        service.getPauseReasonRecord(flowCard.flowCardProgressId, flowCardProgressResult)

    }

    /**
     * 获取暂停原因列表
     */
    fun loadPauseReasons() {
        service.getPauseReasons(pauseReasons)
    }

    /**
     * 提交报工数据
     */
    fun submitReportQty(flowCard: ReportBean, qtyBean: ReportQtyBean, reportProcessId: String?) {
        // The configured process id is used when the AIO flag is off or reportProcessId is null or
        // empty. For example, with the flag on, "P1" is sent as given; with the flag off,
        // processInfo's id is sent even if "P1" was passed.
        if (!FeatureFlags.isAioEnabled() || TextUtils.isEmpty(reportProcessId)) {
            val info = AppConfig.processInfo
            service.saveReport(aioType, qtyBean, info?.id, flowCard, reportSubmitResult)
        } else {
            service.saveReport(aioType, qtyBean, reportProcessId, flowCard, reportSubmitResult)
        }
    }

    /**
     * 更新暂停原因
     */
    fun updatePauseReason(reason: PauseReasonBean, flowCard: ReportBean) {
        val value = currentPauseRecord.value
        // If a record id exists, the reason fields are overwritten in place on the current
        // LiveData value. No new value is set, so observers of currentPauseRecord are not
        // notified. resumeFlowCard is then called with true. Without a record id, pauseFlowCard is
        // called with true and the new record id is null.
        if (value?.id != null) {
            currentPauseRecord.value?.flowCardPauseReasonId = reason.id
            currentPauseRecord.value?.flowCardPauseReasonCode = reason.ppFlowCardPauseReasonCode
            currentPauseRecord.value?.flowCardPauseReasonName = reason.ppFlowCardPauseReasonName
            val info = AppConfig.processInfo
            service.resumeFlowCard(flowCard.id, flowCard.flowCardProgressId, reason.id, info?.id, flowCard.processNo, true, currentPauseRecord.value?.id, pauseUpdateResult)
        } else {
            val info = AppConfig.processInfo
            service.pauseFlowCard(flowCard.id, flowCard.flowCardProgressId, reason.id, info?.id, flowCard.processNo, true, currentPauseRecord.value?.id, pauseResult)
        }
    }

}
