/*
 * Exposes the equipment repository to UI code that owns its own MutableLiveData. Each method wraps
 * one repository call in the inherited execute(), passing the same liveData to both.
 * ResponseCallbackFactory.callbackFor adapts that liveData into the repository's callback, so
 * results are written where the caller already observes. No state is kept here apart from the
 * repository.
 */
package com.ph.lib.business.businesswidgets.equipment.query

import androidx.lifecycle.MutableLiveData
import com.ph.arch.lib.base.repository.BaseRepository as BaseNetViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.EquipmentListBean
import com.ph.lib.business.bean.ProcessBean
import java.util.ArrayList

class EquipmentViewModel2 :BaseNetViewModel(){


    /**
     * Built on the first request and shared by all three methods.
     */
    private val repository: EquipmentRepository by lazy { EquipmentRepository() }

    /**
     * The same liveData goes to execute and to the callback, so the response and the state execute
     * reports land in one place.
     */
    fun searchEquipment(fuzzyName:String,liveData: MutableLiveData<NetStateResponse<EquipmentListBean>>) {
        execute(
            block = {repository.fuzzySearch(fuzzyName,ResponseCallbackFactory.callbackFor(liveData))},
            liveData = liveData
        )
    }

    fun loadProcess(processId:String?,liveData: MutableLiveData<NetStateResponse<ProcessBean>>) {
        execute(
            block = {repository.queryProcess(processId,ResponseCallbackFactory.callbackFor(liveData))},
            liveData = liveData
        )
    }

    fun loadFlowCardDevices(flowCardProgressId:String,liveData: MutableLiveData<NetStateResponse<ArrayList<EquipmentBean>>>) {
        execute(
            block = {repository.queryFlowCardDevices(flowCardProgressId,ResponseCallbackFactory.callbackFor(liveData))},
            liveData = liveData
        )
    }

}
