/*
 * Exposes LiveData for flow card search, batch collect, batch inspect and remaining-process
 * lookups, and each is filled by a call to ElmeTecRepository. The collect, inspect and process
 * calls write into LiveData objects held here. A search instead replaces the paged result object
 * with the one queryPage returns.
 */
package com.altetix.module_material_flowcard.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.elmetec.repository.ElmeTecRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecProcessBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecRequestBean

class ElmeTecViewModel : ViewModel() {
    private val repository by lazy {
        ElmeTecRepository()
    }

    /**
     * This is a var because searchFlowCards replaces it. pagedResultLiveData returns whatever
     * object is stored at the time of the call, so it must be read again after each search to
     * reach the new results.
     */
    private var pagedResult = MutableLiveData<NetStateResponse<PagedList<ElmeTecBean>>>()
    private var processResult = MutableLiveData<NetStateResponse<ArrayList<ElmeTecProcessBean>>>()
    private var collectResult = MutableLiveData<NetStateResponse<String>>()
    private var inspectResult = MutableLiveData<NetStateResponse<String>>()

    /**
     * 批量领用
     */
    fun collectFlowCards(idList: ArrayList<String>, processId: String, shopfloorId: String, collectDate: String) = repository.batchCollect(idList, processId, shopfloorId, collectDate, collectResult)

    /**
     * 批量检验
     */
    fun inspectFlowCards(idList: ArrayList<String>, inspectDate: String) = repository.batchInspect(idList, inspectDate, inspectResult)

    /**
     * 加载剩余工序列表
     */
    fun loadProcessList(id: String) {
        repository.also { it.remainingProcesses(id, processResult) }
    }

    val collectResultLiveData
        get() = collectResult
    val inspectResultLiveData
        get() = inspectResult
    val pagedResultLiveData
        get() = pagedResult
    val processResultLiveData
        get() = processResult

    /**
     * 查询列表数据
     */
    fun searchFlowCards(taskNo: String?, materialName: String?, partName: String?, status: String?,
                        ppShopfloorId: String?, billNo: String?, materialInspectCode: String) {
        pagedResult = repository.run {
            // Each search builds a fresh request bean from all seven arguments, so a field passed
            // as null is not carried over from an earlier search. materialInspectCode is stored in
            // materialInspectionNumber.
            queryPage(ElmeTecRequestBean().also {
                it.taskNo = taskNo
                it.materialName = materialName
                it.partName = partName
                it.status = status
                it.ppShopfloorId = ppShopfloorId
                it.billNo = billNo
                it.materialInspectionNumber = materialInspectCode
            })
        }
    }
}
