/*
 * Holds the flow card list and two action results as LiveData, and forwards loads and actions to a
 * lazily created CompletionFilterRepository. Each load swaps in the repository's new list
 * LiveData, while the action calls hand their fixed result LiveData to the repository.
 */
package com.ph.module.completion.ui.flowcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.ph.module.completion.repository.CompletionFilterRepository

class CompletionFlowCardViewModel : ViewModel() {
    private val repository by lazy { CompletionFilterRepository() }

    /**
     * Replaced on every loadFlowCards call, so observers bound to an earlier instance receive no
     * further updates. The private setter keeps the replacement inside this class.
     */
    var flowCards = MutableLiveData<NetStateResponse<PagedList<CompletionFlowCardBean>>>()
        private set

    val completionResult = MutableLiveData<NetStateResponse<String>>()

    val flowCardStopResult = MutableLiveData<NetStateResponse<String>>()

    fun submitCompletion(idList: ArrayList<String>, type: Int) {
        // Passes the ids and type unchanged, together with a fixed third argument.
        repository.updateCompletionState(idList, type, 1, completionResult)
    }

    fun stopFlowCards(idList: ArrayList<String>) {
        repository.updateFlowCardIds(idList, flowCardStopResult)
    }

    fun loadFlowCards(bean: CompletionFilterBean?) {
        flowCards = repository.flowCardPages(bean)
    }
}
