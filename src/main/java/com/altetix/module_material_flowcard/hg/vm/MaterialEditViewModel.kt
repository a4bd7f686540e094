/*
 * Starts, pauses or changes the node of a flow card, and loads its remaining processes through
 * ElmeTecRepository. Each outcome is posted into its own LiveData. Start maps to the repository's
 * collect call, and pause maps to its inspect call.
 */
package com.altetix.module_material_flowcard.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elmetec.repository.ElmeTecRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.AIOType
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecProcessBean

class MaterialEditViewModel : ViewModel() {
    private val repository by lazy {
        ElmeTecRepository()
    }

    init {
        AIOType.START_OPERATION.type
    }

    /**
     * The private setter keeps each instance fixed, so an observer attached once stays on the same
     * object that later calls pass to the repository.
     */
    var startResult = MutableLiveData<NetStateResponse<String>>()
        private set
    var pauseResult = MutableLiveData<NetStateResponse<String>>()
        private set
    var nodeResult = MutableLiveData<NetStateResponse<String>>()
        private set
    var processList = MutableLiveData<NetStateResponse<ArrayList<ElmeTecProcessBean>>>()
        private set

    fun startOperation(startRequestBean: ElmeTecBean) {
        repository.also { it.collect(startRequestBean, startResult) }
    }

    fun pauseOperation(startRequestBean: ElmeTecBean) {
        repository.also { it.inspect(startRequestBean, pauseResult) }
    }

    fun changeNode(startRequestBean: ElmeTecBean, node: String) {
        // The node is passed to padReject along with the whole bean, and the outcome goes to
        // nodeResult.
        repository.also { it.padReject(startRequestBean, node, nodeResult) }
    }

    fun loadProcesses(id: String) {
        repository.also { it.remainingProcesses(id, processList) }
    }
}
