/*
 * Turns an IQC order plus the entered quantities and memo into a JSON save request and hands it to
 * InspectionRepository.saveRecord, which reports the outcome through submitResult for the screen
 * to observe.
 */
package com.mimefen.module_examination.ui.iqc

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.repository.InspectionRepository
import org.json.JSONObject

class IQCSubmitViewModel : ViewModel() {

    // 检验类型
    private val inspectionType = 4

    val submitResult: MutableLiveData<NetStateResponse<String>> = MutableLiveData()

    private val repository: InspectionRepository by lazy { InspectionRepository() }

    /**
     * 保存记录
     * */
    fun submit(
        data: IQCOrderBean, id: String?, qualifiedQty: String?, unqualifiedQty: String?,
        memo: String?, detectionQty: String?
    ) {
        val json = JSONObject()
        // The id key is sent only for a non-empty id, so a null or blank id leaves it out of the
        // payload entirely.
        if (!TextUtils.isEmpty(id)) {
            json.put("id", id)
        }
        json.put("purRcvBarcodeGenerateId", data.id)
        json.put("receiveNo", data.receiveNo)
        json.put("receiveRowNo", data.receiveRowNo)
        json.put("mergeFlag", data.mergeFlag)
        // org.json removes a key when put is given a null value, so a null memo or quantity is
        // left out rather than sent as null.
        json.put("memo", memo)
        json.put("detectionQty", detectionQty)
        json.put("qualifiedQty", qualifiedQty)
        json.put("unQualifiedQty", unqualifiedQty)
        json.put("inspectionType", inspectionType)
        json.put("inspectionKind", AppConfig.factoryConfig.padIqcType)
        json.put("isAbandon", false)
        repository.saveRecord(json, submitResult)
    }

}
