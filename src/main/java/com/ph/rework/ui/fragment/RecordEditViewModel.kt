/*
 * Builds the JSON body for updating an existing rework record from a ReworkRequestBean and the
 * current process setting. It then hands the body to the repository together with resultLiveData,
 * which the UI reads through getResultLiveData. Whether the scrap fields are split, and whether
 * the device id and the remark list are included, depends on factory config and a feature flag
 * read on each call.
 */
package com.ph.rework.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.utils.FeatureFlags
import com.ph.rework.repository.ReworkRepository
import com.ph.rework.models.ReworkBean
import com.ph.rework.models.ReworkRequestBean
import app.remark.json.RemarkJsonBuilder

import org.json.JSONObject

class RecordEditViewModel : ViewModel() {

    private val resultLiveData = MutableLiveData<NetStateResponse<ReworkBean>>()
    private val repositoryHolder by lazy { ReworkRepository() }
    /**
     * Fixed to REWORK, so the "aio" key always carries REWORK's type.
     */
    private val aioType = AIOType.REWORK

    fun getResultLiveData(): MutableLiveData<NetStateResponse<ReworkBean>> {
        return resultLiveData
    }

    fun submitRecord(requestBean: ReworkRequestBean) {
        // If no process is configured, processBean is null and processId ends up absent from the
        // body.
        val processBean = AppConfig.processInfo
        // org.json's put removes the key when given null, so a null flowCardData drops all its
        // fields rather than sending nulls. sourceCardId and sourceFlowCardProgressId repeat
        // flowCardId and flowCardProgressId.
        val jsonObject = JSONObject()
            .put("aio", aioType.type)
            .put("cardNo", requestBean.flowCardData?.cardNo)
            .put("flowCardId", requestBean.flowCardData?.flowCardId)
            .put("flowCardPieceworkId", requestBean.flowCardData?.flowCardPieceworkId)
            .put("finishQty", requestBean.flowCardData?.finishQty)
            .put("reworkQty", requestBean.flowCardData?.reworkQty)
            .put("scrapQty", requestBean.flowCardData?.scrapQty)
            .put("reworkFinishQty", requestBean.reworkFinishQty)
            .put("processId", processBean?.id)
            .put("workOrderId", requestBean.flowCardData?.workOrderId)
            .put("flowCardProgressId", requestBean.flowCardData?.flowCardProgressId)
            .put("processNo", requestBean.flowCardData?.processNo)
            .put("techrouteDetailId", requestBean.flowCardData?.techrouteDetailId)
            .put("sourceCardId", requestBean.flowCardData?.flowCardId)
            .put("sourceFlowCardProgressId", requestBean.flowCardData?.flowCardProgressId)

        // In split mode three scrap quantities (work, material, other) are sent instead of the
        // single reworkScrapQty, so the two key sets never appear together.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            jsonObject.put("reworkScrapQtyWork", requestBean.reworkScrapQtyByProcess)
            jsonObject.put("reworkScrapQtyMaterial", requestBean.reworkScrapQtyByMaterial)
            jsonObject.put("reworkScrapQtyOther", requestBean.reworkScrapQtyByOthers)
        } else {
            jsonObject.put("reworkScrapQty", requestBean.reworkScrapQty)
        }

        // deviceId is only sent when equipment is enabled, and it is dropped if no equipment is
        // selected.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonObject.put("deviceId", requestBean.equipmentBean?.deviceId)
        }

        // 报工备注
        if (FeatureFlags.instance.isRemarkReportEnabled()) {
            jsonObject.put(
                "reportRemarkList",
                RemarkJsonBuilder.toRemarkJsonArray(requestBean.remarkList)
            )
        }

        // The response is delivered into the same resultLiveData instance that getResultLiveData
        // returns.
        repository.updateReworkHistory(jsonObject, resultLiveData)
    }

    private val repository: ReworkRepository
        get() {
            return repositoryHolder
        }
}
