/*
 * Wraps the repository for the dialog and exposes one LiveData per query. Each load method passes
 * its matching LiveData to the repository, so results reach callers through observers rather than
 * return values.
 */
package com.ph.lib.business.businesswidgets.equipment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.EquipmentListBean
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.businesswidgets.equipment.query.EquipmentViewModel2

class EquipmentViewModel : ViewModel() {
    /**
     * Created on the first load call, then reused for every query.
     */
    private val repository: EquipmentViewModel2 by lazy {
        EquipmentViewModel2()
    }

    val processLiveData = MutableLiveData<NetStateResponse<ProcessBean>>()
    //按名称模糊搜索的设备
    val equipmentListLiveData = MutableLiveData<NetStateResponse<EquipmentListBean>>()
    //指定流程单工序的设备
    val equipmentLiveData = MutableLiveData<NetStateResponse<ArrayList<EquipmentBean>>>()

    fun loadProcess(flowCardProgressId: String?) {
        repository.loadProcess(flowCardProgressId, processLiveData)
    }
    /**
     * The dialog passes an empty fuzzyName to get its initial remote list.
     */
    fun searchEquipment(fuzzyName: String) {
        repository.searchEquipment(fuzzyName, equipmentListLiveData)
    }
    /**
     * Results arrive on equipmentLiveData, not on equipmentListLiveData.
     */
    fun loadEquipments(flowCardProgressId: String) {
        repository.loadFlowCardDevices(flowCardProgressId, equipmentLiveData)
    }
}
