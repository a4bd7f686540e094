/*
 * Assembles the JSON body for a report submission from a flow-card row and the quantities entered.
 * It sends that body through the repository, which reports the outcome on resultLiveData. Factory
 * settings decide which scrap fields and whether a device ID go in, and a feature flag adds a
 * structured remark list. Observers should subscribe through getResultLiveData before calling
 * submitRecord.
 */
package com.ph.reportHG.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.utils.FeatureFlags
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.models.ReportQtyBean
import com.ph.reportHG.repository.ReportRepository

import org.json.JSONObject

import app.remark.json.RemarkJsonBuilder

class RecordEditViewModel : ViewModel() {

    /**
     * Fixed to the report type and sent as the "aio" field of every submission.
     */
    private val aioType = AIOType.REPORT
    private val repository by lazy { ReportRepository() }
    private val resultLiveData = MutableLiveData<NetStateResponse<ReportBean>>()

    fun getResultLiveData(): MutableLiveData<NetStateResponse<ReportBean>> {
        return resultLiveData
    }

    fun submitRecord(data: ReportBean, qtyBean: ReportQtyBean) {
        // With org.json, putting a null value removes the key, so any null field from the beans is
        // left out of the body rather than sent as null.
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

        val settings = AppConfig.factoryConfig
        // Exactly one scrap scheme is sent. Either the three split quantities go in, or the single
        // scrapQty does, never both.
        if (settings.isScrapByProcessAndMaterial) {
            json.put("scrapQtyWork", qtyBean.scrapQtyByProcess) //按工序报损
            json.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial) //按物料报损
            json.put("scrapQtyOther", qtyBean.scrapQtyByOthers) //其他报损
        } else {
            json.put("scrapQty", qtyBean.scrapQty)
        }
        if (settings.isEnabledEquipment) {
            //只有开启了设备权限才添加设备ID
            val equipmentBean = qtyBean.equipmentBean
            // If no equipment was chosen, this puts null and so no deviceId key appears.
            json.put("deviceId", equipmentBean?.deviceId)
        }

        if (FeatureFlags.switches.isRemarkJsonEnabled()) {
            // When the flag is on, this is sent alongside the plain "remark" string, not in place
            // of it.
            json.put("reportRemarkList", RemarkJsonBuilder.toRemarkJsonArray(qtyBean.remarkList))
        }

        // The result arrives asynchronously on resultLiveData, the same object on every call.
        repository.uploadReportJson(json, resultLiveData)
    }

}
