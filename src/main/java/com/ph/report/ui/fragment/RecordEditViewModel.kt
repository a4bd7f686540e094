/*
 * Assembles the JSON body for a single report submission from a flow-card record and the entered
 * quantities, then hands it to the repository. The repository reports the outcome through
 * reportLiveData. The scrap fields, the device field and the remark list depend on factory
 * configuration and a feature flag, so the body's shape changes from factory to factory.
 */
package com.ph.report.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remark.json.RemarkJsonBuilder
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.utils.FeatureFlags
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean
import com.ph.report.repository.ReportRepository
import org.json.JSONObject

class RecordEditViewModel : ViewModel() {

    /**
     * Fixed to REPORT, so every body built here sends its type value under "aio".
     */
    private val aioType = AIOType.REPORT

    private val repository by lazy { ReportRepository() }

    /**
     * Observers watch this for the network state and result of submitRecord.
     */
    val reportLiveData: MutableLiveData<NetStateResponse<ReportBean>> = MutableLiveData()

    fun submitRecord(data: ReportBean, qtyBean: ReportQtyBean) {
        // With org.json, putting a null value removes the key, so a null nullable field is simply
        // absent from the body rather than sent as null.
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
        AppConfig.factoryConfig.apply {
            // The scrap fields are exclusive: when this is true the body carries scrapQtyWork,
            // scrapQtyMaterial and scrapQtyOther, and it has no scrapQty. When it is false, only
            // scrapQty is sent.
            if (isScrapByProcessAndMaterial()) {
                json.put("scrapQtyWork", qtyBean.scrapQtyByProcess) // 工艺报废
                json.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial) // 原材料报废
                json.put("scrapQtyOther", qtyBean.scrapQtyByOthers) //其他报废

            } else {
                json.put("scrapQty", qtyBean.scrapQty)//报废数量
            }
            // With equipment enabled but no equipment chosen, deviceId is null and the key is
            // dropped.
            if (isEnabledEquipment()) {
                json.put("deviceId", qtyBean.equipmentBean?.deviceId)
            }
        }
        // The plain "remark" text is always sent, and the structured list is added only when the
        // flag is on.
        if (FeatureFlags.instance.isReportRemarkEnabled()) {
            json.put("reportRemarkList", RemarkJsonBuilder.toRemarkJsonArray(qtyBean.remarkList))
        }
        // The same LiveData is reused for each submission, so the latest result replaces the
        // previous one.
        repository.submitReportJson(json, reportLiveData)
    }

}
