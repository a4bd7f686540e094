/*
 * Builds a JSON request from an IQCOrderBean and the quantities and memo entered by the user, then
 * passes it to InspectionRepository.submitInspection together with resultLiveData. The repository
 * posts the outcome into that LiveData, which observers read through getResultLiveData.
 */
package com.mimefen.module_examination.hg.ui.iqc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.repository.InspectionRepository
import org.json.JSONObject

class HGIQCSubmitViewModel : ViewModel() {

    private val repository by lazy {
        InspectionRepository()
    }

    /**
     * Fixed at 4 and sent unchanged with every submit, because nothing in this class reassigns it.
     */
    private var inspectionType = 4

    private var resultLiveData = MutableLiveData<NetStateResponse<String>>()

    fun getResultLiveData(): MutableLiveData<NetStateResponse<String>> = resultLiveData

    fun submit(
        data: IQCOrderBean,
        id: String?,
        qualifiedQty: String?,
        unqualifiedQty: String?,
        memo: String?,
        detectionQty: String?,
    ) {
        val json = JSONObject().apply {
            // The "id" key is added only when id is neither null nor empty, so a request without
            // an id leaves the key out. JSONObject.put with a null value removes the key, so a
            // null memo or quantity is also left out.
            if (!id.isNullOrEmpty()) put("id", id)
            put("purRcvBarcodeGenerateId", data.id)
            put("receiveNo", data.receiveNo)
            put("receiveRowNo", data.receiveRowNo)
            put("mergeFlag", data.mergeFlag)
            put("memo", memo)
            put("detectionQty", detectionQty)
            put("qualifiedQty", qualifiedQty)
            put("unQualifiedQty", unqualifiedQty)
            put("inspectionType", inspectionType)
            put("inspectionKind", AppConfig.factoryConfig.padIqcType)
            put("isAbandon", false)
        }

        // Every submit reports into the same LiveData instance, so one observer receives the
        // result of each call.
        repository.submitInspection(json, resultLiveData)
    }
}
