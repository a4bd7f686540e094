/*
 * Adapts RemarkRepository's callback-style requests to LiveData. Each method wraps one
 * RemarkRepository call in a lambda and hands it, with the target MutableLiveData, to the
 * inherited execute. ResponseCallbackFactory.callbackFor(liveData) builds the ResponseCallback the
 * request reports into. Callers get no return value and read results by observing the LiveData
 * they passed in.
 */
package com.ph.lib.business.remark.repository

import androidx.lifecycle.MutableLiveData

import com.ph.arch.lib.base.repository.BaseRepository as BaseLiveDataRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkOptionBean

class RemarkLiveRepository : BaseLiveDataRepository() {
    /**
     * Created on first use, so no RemarkRepository or Retrofit service is built until the first
     * load.
     */
    private val remarkRepository by lazy {
        RemarkRepository()
    }

    fun loadRemarkList(useType: Int, liveData: MutableLiveData<NetStateResponse<ArrayList<RemarkBean>>>){
        execute(
            { remarkRepository.fetchRemarkList(useType, ResponseCallbackFactory.callbackFor(liveData)) }, liveData)
    }

    fun loadRemarkOptions(optionId: String, fuzzyName: String, liveData: MutableLiveData<NetStateResponse<PHArrayListRespBean<RemarkOptionBean>>>){
        execute({ remarkRepository.fetchRemarkOptions(optionId, fuzzyName, ResponseCallbackFactory.callbackFor(liveData)) }, liveData)

    }

    /**
     * @param displayRemarkIds 选中展示备注的ids
     * @param useType 当前使用的备注，即进入备注来源，多个场景，以useType区分
     *
     * */
    fun updateDisplayRemarks(displayRemarkIds: ArrayList<String>, useType: Int, liveData: MutableLiveData<NetStateResponse<String>>){
        // The same liveData goes to both callbackFor and execute, so the callback and execute
        // share one target.
        execute({ remarkRepository.updateDisplayRemarks(displayRemarkIds, useType, ResponseCallbackFactory.callbackFor(liveData)) }, liveData)
    }
}
