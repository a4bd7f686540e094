/*
 * Submits a start-operation request through the repository, which reports the outcome into
 * startResult.
 */
package com.ph.startoperation.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.AIOType
import com.ph.startoperation.models.StartOperationBean
import com.ph.startoperation.models.StartRequestBean
import com.ph.startoperation.repository.StartOperationRepository

/**
 * 开工提交
 */
class StartOperationViewModel : ViewModel() {
    private val type = AIOType.START_OPERATION.type
    private val repository by lazy { StartOperationRepository() }

    private var _startResult: MutableLiveData<NetStateResponse<StartOperationBean>> =
        MutableLiveData()
    val startResult: MutableLiveData<NetStateResponse<StartOperationBean>> get() = _startResult


    fun startOperation(startRequestBean: StartRequestBean) {
        // Each call reuses _startResult, so repeated submissions post successive states to the
        // same observers.
        repository.startWork(startRequestBean, _startResult)
    }
}
