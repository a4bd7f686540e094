/*
 * Holds the two LiveData objects the fragment observes and forwards queries and completion updates
 * to a lazily created CompletionFilterRepository. Completion results go into one fixed LiveData
 * passed to the repository. Each flow-card query instead replaces the flow-card LiveData with the
 * one the repository returns, so observers must re-attach after every query.
 */
package com.ph.module.completion.ui.process

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.ph.module.completion.repository.CompletionFilterRepository

import java.util.ArrayList

class CompletionProcessViewModel : ViewModel() {

    private val repositoryLazy: Lazy<CompletionFilterRepository> = lazy { CompletionFilterRepository() }

    /**
     * A var because queryFlowCards replaces it. Anyone still observing the previous instance stops
     * getting results.
     */
    private var flowCardsLiveData: MutableLiveData<NetStateResponse<PagedList<CompletionFlowCardBean>>> = MutableLiveData()

    private var completionLiveData: MutableLiveData<NetStateResponse<String>> = MutableLiveData()

    fun submitCompletion(idList: ArrayList<String>, type: Int) {
        // Forwards the ids and type unchanged with a fixed 2, and passes completionLiveData so the
        // repository writes results where the fragment observes.
        getRepository().updateCompletionState(idList, type, 2, completionLiveData)
    }

    fun getCompletionLiveData(): MutableLiveData<NetStateResponse<String>> {
        return completionLiveData
    }

    /**
     * 流程卡查询的回调
     */
    fun getFlowCardsLiveData(): MutableLiveData<NetStateResponse<PagedList<CompletionFlowCardBean>>> {
        return flowCardsLiveData
    }

    fun queryFlowCards(bean: CompletionFilterBean?) {
        flowCardsLiveData = getRepository().processCardPages(bean)
    }

    private fun getRepository(): CompletionFilterRepository {
        return repositoryLazy.value
    }

}
