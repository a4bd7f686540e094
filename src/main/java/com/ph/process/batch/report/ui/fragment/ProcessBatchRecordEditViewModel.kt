/*
 * Turns one report row and its entered quantities into a JSON body and submits it through
 * ReportWorkRepository. The outcome is published on resultLiveData for the view to observe.
 * Factory settings decide which scrap fields and whether a device id are sent, and a feature flag
 * decides whether a remark list is attached.
 */
package com.ph.process.batch.report.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remark.json.RemarkJsonBuilder
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.utils.FeatureFlags
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportQtyBean
import com.ph.process.batch.report.remote.ReportWorkRepository
import org.json.JSONObject

class ProcessBatchRecordEditViewModel : ViewModel() {

    private val aioType = AIOType.REPORT

    private val reportApi by lazy { ReportWorkRepository() }

    val resultLiveData: MutableLiveData<NetStateResponse<ProcessBatchReportBean>> =
        MutableLiveData()

    fun submitRecord(
        data: ProcessBatchReportBean,
        qtyBean: ProcessBatchReportQtyBean,
    ) {
        // Each put returns this same JSONObject, so the chain and the branches below all add to
        // one object.
        var reportQtyJson = JSONObject().put("aio", aioType.type)
            .put("cardNo", data.cardNo)
            .put("flowCardId", data.flowCardId)
            .put("processId", data.processId)
            .put("flowCardPieceworkId", data.flowCardPieceworkId)
            .put("finishQty", qtyBean.finishQty)
            .put("reworkQty", qtyBean.reworkQty)
            .put("workOrderId", data.workOrderId)
            .put("flowCardProgressId",data.flowCardProgressId)
            .put("techrouteDetailId",data.techrouteDetailId)

            .put("processNo", data.processNo)
            .put("techrouteDetailId", data.techrouteDetailId)
            .put("remark",qtyBean.remarks)

        // When scrap is split by process and material, three separate scrap quantities are sent;
        // otherwise a single total is sent.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
            reportQtyJson.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
                .put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
                .put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            reportQtyJson.put("scrapQty", qtyBean.scrapQty)
        }
        if (AppConfig.factoryConfig.isEnabledEquipment()){
            // If equipmentBean is null, the value is null, and org.json then leaves deviceId out
            // of the body.
            reportQtyJson.put("deviceId",qtyBean.equipmentBean?.deviceId)
        }

        // Without the flag, only the single remark string is sent.
        if (!FeatureFlags.isRemarkListEnabled())
            reportApi.submitJson(reportQtyJson, resultLiveData)
        else {
            // Because put returns reportQtyJson itself, reportParamsJson is the same object with
            // the remark array added.
            val reportParamsJson = reportQtyJson.put(
                "reportRemarkList", RemarkJsonBuilder.toRemarkJsonArray(qtyBean.remarkList)
            )
            reportApi.submitJson(reportParamsJson, resultLiveData)
        }
    }
}
