/*
 * Backs a heat treatment card detail screen with one LiveData per request kind. Each public method
 * passes its arguments and the matching LiveData to a shared, lazily created repository, which
 * delivers the response into that LiveData. Callers observe the LiveData rather than use a return
 * value.
 */
package com.altetix.module_heat_treatment.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ixrevik.repository.IxreVikViewRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.altetix.module_heat_treatment.hg.models.IxreVikDetailBean
import com.altetix.module_heat_treatment.hg.models.IxreVikInspectRequestBean

class IxreVikDetailModel : ViewModel() {

    /**
     * 热处理卡片明细
     */
    val detailLiveData: MutableLiveData<NetStateResponse<IxreVikDetailBean>> =
        MutableLiveData<NetStateResponse<IxreVikDetailBean>>()


    val inspectLiveData = MutableLiveData<NetStateResponse<String>>()

    private val repository by lazy { IxreVikViewRepository() }


    val actionLiveData: MutableLiveData<NetStateResponse<String>> =
        MutableLiveData<NetStateResponse<String>>()

    val dateLiveData: MutableLiveData<NetStateResponse<String>> =
        MutableLiveData<NetStateResponse<String>>()

    fun requestAction(id: String) {
        repository.collect(id, actionLiveData)
    }

    fun submitInspect(bean: IxreVikInspectRequestBean) {
        repository.toInspect(bean, inspectLiveData)
    }

    /**
     * Results land in dateLiveData, kept apart from inspectLiveData used by submitInspect, so the
     * two responses can be told apart.
     */
    fun requestByDate(id: String, date: String) {
        repository.inspect(id, date, dateLiveData)
    }

    fun requestDetail(id: String) {
        repository.queryDetail(id, detailLiveData)
    }


}
