/*
 * Builds the JSON body for one report submission from a report row and its entered quantities,
 * then hands it to the repository, which reports the network outcome through resultLiveData. Which
 * scrap, device and remark fields appear depends on factory configuration and on a feature flag,
 * both read at call time.
 */
package com.ph.batchreport.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remark.json.RemarkJsonBuilder
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.batchreport.api2.ReportRepository
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.models.ReportQtyBean
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.utils.FeatureFlags
import org.json.JSONObject

class RecordEditViewModel: ViewModel() {

    private val aioType : AIOType = AIOType.REPORT
    private val repository by lazy { ReportRepository() }
    val resultLiveData = MutableLiveData<NetStateResponse<ReportBean>>()

    /**
     * 提交报工
     */
    fun submitReport(data: ReportBean, qtyBean: ReportQtyBean){
        val jsonParam = JSONObject()
            .put("aio", aioType.type)
            .put("cardNo",data.cardNo)
            .put("flowCardId",data.flowCardId)
            .put("processId",data.processId)
            .put("flowCardPieceworkId",data.flowCardPieceworkId)
            .put("finishQty",qtyBean.finishQty)              // 完工数
            .put("reworkQty",qtyBean.reworkQty)              // 返工数
            .put("workOrderId",data.workOrderId)
            .put("flowCardProgressId",data.flowCardProgressId)
            .put("techrouteDetailId",data.techrouteDetailId)
            .put("processNo",data.processNo)
            .put("techrouteDetailId",data.techrouteDetailId)
            .put("remark",qtyBean.remarks)//备注
        // Factories that split scrap by cause send three scrap fields, and all others send one
        // combined scrapQty, never both.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            jsonParam.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            jsonParam.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            jsonParam.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            jsonParam.put("scrapQty", qtyBean.scrapQty)// 报废数
        }

        if (AppConfig.factoryConfig.isEnabledEquipment) {
            // With org.json a null value removes the key, so no deviceId is sent when no equipment
            // is picked.
            jsonParam.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }

        // Structured remarks go as an array alongside the plain remark text, but only when the
        // flag is on.
        if (FeatureFlags.isReportRemarkEnabled()) {
            jsonParam.put("reportRemarkList",RemarkJsonBuilder.toRemarkJsonArray(qtyBean.remarkList));
        }

        //提交报工
        repository.uploadReport(jsonParam, resultLiveData)
    }
}
