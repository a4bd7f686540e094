/*
 * Validates and sends work reports for a flow card through a lazily created ReportViewModel,
 * always tagged with AIOType.REPORT. submitReport checks the entered quantities. It then either
 * submits directly or, when scrap needs a card split, posts to splitLiveData and leaves the next
 * step to the observer. updateReport confirms an existing report without validation. Two further
 * methods build a JSON body by hand and send it through updateHistory into reportResultLiveData;
 * they differ only in where the remark list comes from. Which scrap fields are read or sent
 * depends on AppConfig.factoryConfig.isScrapByProcessAndMaterial.
 */
package com.altetix.module_quick_report_work.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.toast.ToastHelper
import app.remark.json.RemarkJsonBuilder
import app.report.repository.ReportViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.utils.FeatureFlags
import com.altetix.module_quick_report_work.models.PauseReasonRecordBean
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.models.ReportQtyBean
import com.altetix.module_quick_report_work.models.ReportSplitData
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

class ReportWorkViewModel : ViewModel() {

    /**
     * Every repository call and JSON body here uses the REPORT type.
     */
    private val aioType: AIOType = AIOType.REPORT
    private val repositoryLazy = lazy { ReportViewModel() }
    private val repository by repositoryLazy

    // 报工结果
    var reportResultLiveData = MutableLiveData<NetStateResponse<ReportBean>>()
        private set

    var pauseReasonLiveData = MutableLiveData<PauseReasonRecordBean>()
        private set
    // 报工结果
    var reportUpdateLiveData = MutableLiveData<NetStateResponse<ReportBean>>()
        private set
    var reportSubmitLiveData = MutableLiveData<NetStateResponse<ReportBean>>()
        private set
    // 拆分
    var splitLiveData = MutableLiveData<ReportSplitData>()
        private set

    /**
     * Checks run in a fixed order and stop at the first problem, showing one toast and returning
     * false. Empty fields fail before the all-zero check. That check compares strings, so "0.0" or
     * "00" is not treated as zero. Example: finish "0", scrap "0", rework "0" fails; finish "0",
     * scrap "1", rework "0" passes.
     */
    private fun validateQty(bean: ReportQtyBean, context: Context): Boolean {
        if (TextUtils.isEmpty(bean.finishQty)) {
            ToastHelper.showNormalDefault(context, "请输入完工数量")
            return false
        }
        // In split-scrap mode all three scrap parts are required and the single scrapQty field is
        // not checked.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(bean.scrapQtyByProcess)) {
                ToastHelper.showNormalDefault(context, "请输入工废数量")
                return false
            }
            if (TextUtils.isEmpty(bean.scrapQtyByMaterial)) {
                ToastHelper.showNormalDefault(context, "请输入料废数量")
                return false
            }
            if (TextUtils.isEmpty(bean.scrapQtyByOthers)) {
                ToastHelper.showNormalDefault(context, "请输入其他废数量")
                return false
            }
        } else {
            if (TextUtils.isEmpty(bean.scrapQty)) {
                ToastHelper.showNormalDefault(context, "请输入报废数量")
                return false
            }
        }
        // Rework quantity is required in both scrap modes.
        if (TextUtils.isEmpty(bean.reworkQty)) {
            ToastHelper.showNormalDefault(context, "请输入返工数量")
            return false
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            // A report is rejected only when every quantity in the active mode is exactly "0".
            if ("0" == bean.finishQty && "0" == bean.scrapQtyByProcess && "0" == bean.scrapQtyByMaterial && "0" == bean.scrapQtyByOthers && "0" == bean.reworkQty) {
                ToastHelper.showNormalDefault(context, "完工数量、工废数量、料废数量、其他废数量、返工数量不能同时为0")
                return false
            }
        } else {
            if ("0" == bean.finishQty && "0" == bean.scrapQty && "0" == bean.reworkQty) {
                ToastHelper.showNormalDefault(context, "完工数量、报废数量、返工数量不能同时为0")
                return false
            }
        }
        return true
    }


    /**
     * Nothing is sent when validation fails; the toast from validateQty is the only feedback.
     */
    fun submitReport(flowCard: ReportBean, qtyBean: ReportQtyBean,context: Context) {
        if (!validateQty(qtyBean,context))
            return
        // A non-empty preProcessNo sends the report straight away, even when scrap is above zero.
        val useTransferJson = !TextUtils.isEmpty(qtyBean.preProcessNo)
        if (useTransferJson) {
            repository.submitQtyReport(aioType, qtyBean, AppConfig.processInfo?.id, flowCard, reportSubmitLiveData)
        } else {
            // Without preProcessNo, a scrap value above zero from getScrapQtyBigDecimal does not
            // submit anything. For example, scrap 2 posts to splitLiveData, while scrap 0 submits
            // into reportSubmitLiveData.
            if (qtyBean.getScrapQtyBigDecimal().compareTo(BigDecimal.ZERO) > 0) {
                splitLiveData.postValue(ReportSplitData(qtyBean, "报废数量大于0，将进行流转卡拆分"))
            } else {
                repository.submitQtyReport(aioType, qtyBean, AppConfig.processInfo?.id, flowCard, reportSubmitLiveData)
            }
        }

    }

    /**
     * Unlike submitReport, no validation runs here, and the result goes to reportUpdateLiveData.
     */
    fun updateReport(flowCard: ReportBean, qtyBean: ReportQtyBean) {
        repository.confirmWork(aioType, qtyBean, AppConfig.processInfo?.id, flowCard, reportUpdateLiveData)
    }

    var pauseStartLiveData = MutableLiveData<NetStateResponse<PauseReasonRecordBean>>()
        private set
    var pauseEndLiveData = MutableLiveData<NetStateResponse<PauseReasonRecordBean>>()
        private set

    var pauseCancelLiveData = MutableLiveData<NetStateResponse<PauseReasonRecordBean>>()
        private set
    // 报工（使用服务器备注列表）
    fun reportWithServerRemarks(data: ReportBean, qtyBean: ReportQtyBean) {
        // Builds the request body from the flow card's ids and the entered quantities. With
        // org.json, putting a null value removes the key, so null fields are left out of the body.
        val json = JSONObject()
                .put("aio", aioType.type)
                .put("cardNo", data.cardNo)
                .put("flowCardId", data.flowCardId)
                .put("processId", data.processId)
                .put("flowCardPieceworkId", data.flowCardPieceworkId)
                .put("finishQty", qtyBean.finishQty)
                .put("reworkQty", qtyBean.reworkQty)
                .put("workOrderId", data.workOrderId)
                .put("flowCardProgressId", data.flowCardProgressId)
                .put("techrouteDetailId", data.techrouteDetailId)
                .put("processNo", data.processNo)
                .put("techrouteDetailId", data.techrouteDetailId)
                .put("remark", qtyBean.remarks)
        // Scrap is sent either as three parts or as one scrapQty, matching the mode validateQty
        // checks.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            json.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            json.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            json.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            json.put("scrapQty", qtyBean.scrapQty)
        }
        // Remarks are attached only when the feature flag is on and the list is non-empty.
        // Otherwise reportRemarkList is absent from the body.
        if (FeatureFlags.flags.isServerRemarkEnabled()) {
            if (!qtyBean.serverRemarkList.isNullOrEmpty()) {
                val remarks = JSONArray()
                qtyBean.serverRemarkList?.let {
                    // One JSON object is built per remark, in list order.
                    for (bean in it) {
                        val remark = JSONObject()
                        remark.put("name", "")
                        remark.put("code", bean.code)
                        remark.put("value", bean.value)
                        remarks.put(remark)
                    }
                }
                json.put("reportRemarkList", remarks)
            }
        }
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            // deviceId is sent only when equipment is enabled; a null equipmentBean leaves the key
            // out.
            json.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }
        // The result is posted to reportResultLiveData, which reportWithRemarkList also uses.
        repository.updateHistory(json, reportResultLiveData)
    }

    // 报工
    fun reportWithRemarkList(data: ReportBean, qtyBean: ReportQtyBean) {
        // Builds the same body as reportWithServerRemarks, except for where the remark list comes
        // from.
        val json = JSONObject()
                .put("aio", aioType.type)
                .put("cardNo", data.cardNo)
                .put("flowCardId", data.flowCardId)
                .put("processId", data.processId)
                .put("flowCardPieceworkId", data.flowCardPieceworkId)
                .put("finishQty", qtyBean.finishQty)
                .put("reworkQty", qtyBean.reworkQty)
                .put("workOrderId", data.workOrderId)
                .put("flowCardProgressId", data.flowCardProgressId)
                .put("techrouteDetailId", data.techrouteDetailId)
                .put("processNo", data.processNo)
                .put("techrouteDetailId", data.techrouteDetailId)
                .put("remark", qtyBean.remarks)
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            json.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            json.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            json.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            json.put("scrapQty", qtyBean.scrapQty)
        }
        // The remark array is always put here, with no feature flag or empty-list check, and
        // RemarkJsonBuilder decides its contents.
        json.put("reportRemarkList", RemarkJsonBuilder.toRemarkJsonArray(qtyBean.remarkList))
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            json.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }
        repository.updateHistory(json, reportResultLiveData)
    }
}
