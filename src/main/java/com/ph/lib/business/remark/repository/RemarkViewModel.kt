/*
 * ViewModel that owns one LiveData per remark request and forwards each call to
 * RemarkLiveRepository, which writes network state into the matching field. The UI observes
 * remarkListLiveData and remarkOptionsLiveData. Each call reuses the same LiveData instance, so
 * repeated loads publish into one stream instead of creating a new one.
 */
package com.ph.lib.business.remark.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkOptionBean

class RemarkViewModel: ViewModel() {
    /**
     * Created on first call and kept for the ViewModel's lifetime.
     */
    private val repository by lazy { RemarkLiveRepository() }
    val remarkOptionsLiveData = MutableLiveData<NetStateResponse<PHArrayListRespBean<RemarkOptionBean>>>()
    val remarkListLiveData = MutableLiveData<NetStateResponse<ArrayList<RemarkBean>>>()
    private val displayRemarkLiveData = MutableLiveData<NetStateResponse<String>>()

    fun loadRemarkList(useType: Int) {
        repository.loadRemarkList(useType, remarkListLiveData)
    }

    /**
     * @param optionId 作为接口入参id的值
     * @param fuzzyName 备注选项输入的名字
     *  optionValue是对应的输入需要模糊查询的数据
     * */
    fun queryRemarkOptions(optionId: String, fuzzyName: String){
        repository.loadRemarkOptions(optionId, fuzzyName, remarkOptionsLiveData)
    }


    /**
     * @param displayRemarkIds 选中展示备注的ids
     * @param useType 当前使用的备注，即进入备注来源，多个场景，以useType区分
     *
     * */
    fun updateDisplayRemarks(displayRemarkIds: ArrayList<String>, useType: Int){
        // Update results go to a private LiveData that outside code cannot observe.
        repository.updateDisplayRemarks(displayRemarkIds, useType, displayRemarkLiveData)
    }
}
