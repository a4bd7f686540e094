/*
 * Runs fuzzy searches for flow cards, materials and processes through one repository and exposes
 * each paged, network-state-wrapped result. Each query swaps its field for the LiveData the
 * repository returns, so callers must query first, then call the matching getter and observe that
 * new instance; an observer attached before a later query keeps watching the old one.
 */
package com.ph.module.completion.ui.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.module.completion.bean.CompletionFilterProcessBean
import com.ph.module.completion.repository.CompletionFilterRepository
import com.mimefen.module_packing.bean.CompletionFilterFlowCardBean
import com.mimefen.module_packing.bean.CompletionFilterMaterialBean

class CompletionFilterViewModel : ViewModel() {
    /**
     * Created on first access, which is the first query, so constructing the view model does no
     * repository work.
     */
    private val repository: CompletionFilterRepository by lazy { CompletionFilterRepository() }

    // Each query replaces the LiveData instance with the repository's paged result
    private var flowCardResult = MutableLiveData<NetStateResponse<PagedList<CompletionFilterFlowCardBean>>>()
    private var processResult = MutableLiveData<NetStateResponse<PagedList<CompletionFilterProcessBean>>>()
    private var materialResult = MutableLiveData<NetStateResponse<PagedList<CompletionFilterMaterialBean>>>()

    fun queryFlowCard(key: String) {
        Logger.logMessage("CompletionFilterActivity", "流转卡模糊查询：$key")
        flowCardResult = repository.fuzzyFlowCardPages(key)
    }

    fun queryMaterial(key: String) {
        // Unlike the other two queries, this one writes no log entry.
        materialResult = repository.fuzzyMaterialPages(key)
    }

    fun queryProcess(key: String) {
        Logger.logMessage("CompletionFilterActivity", "工序编码模糊查询:$key")
        processResult = repository.fuzzyProcessPages(key)
    }

    /**
     * Returns the instance stored by the latest queryFlowCard; before any query it is the initial
     * LiveData, which holds no value.
     */
    fun getFlowCardResult(): MutableLiveData<NetStateResponse<PagedList<CompletionFilterFlowCardBean>>> {
        return flowCardResult
    }

    fun getMaterialResult(): MutableLiveData<NetStateResponse<PagedList<CompletionFilterMaterialBean>>> {
        return materialResult
    }

    fun getProcessResult(): MutableLiveData<NetStateResponse<PagedList<CompletionFilterProcessBean>>> {
        return processResult
    }
}
