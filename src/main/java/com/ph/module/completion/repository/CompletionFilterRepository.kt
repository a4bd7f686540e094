/*
 * Sits between callers and CompletionFilterRemoteSource. Update calls run through the inherited
 * execute helper with a callback built from the caller's LiveData, and list queries return paged
 * LiveData built from source factories. Each factory is a single instance held by the repository,
 * created with an empty key or null filter. A paging call first stores the new key or filter on
 * its factory and only then builds the LiveData.
 */
package com.ph.module.completion.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFilterProcessBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.ph.module.completion.paging.FlowCardSourceFactory
import com.ph.module.completion.paging.FuzzyFlowCardSourceFactory
import com.ph.module.completion.paging.FuzzyMaterialSourceFactory
import com.ph.module.completion.paging.FuzzyProcessSourceFactory
import com.ph.module.completion.paging.ProcessSourceFactory
import com.mimefen.module_packing.bean.CompletionFilterFlowCardBean
import com.mimefen.module_packing.bean.CompletionFilterMaterialBean

class CompletionFilterRepository : BaseRepository() {
    private val remoteSource by lazy { CompletionFilterRemoteSource() }
    /**
     * There is one factory per list type, shared across calls. Its key or filter is replaced on
     * each request rather than a new factory being made.
     */
    private val flowCardSourceFactory = FlowCardSourceFactory(null)
    private val processSourceFactory = ProcessSourceFactory(null)
    private val fuzzyFlowCardSourceFactory = FuzzyFlowCardSourceFactory("")
    private val fuzzyProcessSourceFactory = FuzzyProcessSourceFactory("")
    private val fuzzyMaterialSourceFactory = FuzzyMaterialSourceFactory("")

    fun updateCompletionState(
        idList: ArrayList<String>,
        status: Int,
        type: Int,
        liveData: MutableLiveData<NetStateResponse<String>>,
    ) {
        // The same liveData is passed to execute and used to build the response callback, so both
        // refer to the object the caller observes. status is forwarded as the remote state value.
        execute({
            remoteSource.updateCompletionState(idList, status, type, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun updateFlowCardIds(
        idList: ArrayList<String>,
        liveData: MutableLiveData<NetStateResponse<String>>,
    ) {
        execute({
            // Uses the same pattern as updateCompletionState: only the id list is forwarded, with
            // a callback built from the caller's liveData.
            remoteSource.updateFlowCardIds(idList, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun fuzzyFlowCardPages(key: String): MutableLiveData<NetStateResponse<PagedList<CompletionFilterFlowCardBean>>> {
        // The key must be set before pagedLiveData runs so the factory carries the new search
        // term. Because the factory is shared, this also replaces the key set by any earlier call.
        fuzzyFlowCardSourceFactory.setKey(key)
        return pagedLiveData(fuzzyFlowCardSourceFactory)
    }

    fun fuzzyMaterialPages(key: String): MutableLiveData<NetStateResponse<PagedList<CompletionFilterMaterialBean>>> {
        // Same ordering as fuzzyFlowCardPages: the key is set on the shared material factory
        // first.
        fuzzyMaterialSourceFactory.setKey(key)
        return pagedLiveData(fuzzyMaterialSourceFactory)
    }

    fun fuzzyProcessPages(key: String): MutableLiveData<NetStateResponse<PagedList<CompletionFilterProcessBean>>> {
        // Same ordering again, using the shared process factory.
        fuzzyProcessSourceFactory.setKey(key)
        return pagedLiveData(fuzzyProcessSourceFactory)
    }

    fun flowCardPages(bean: CompletionFilterBean?): MutableLiveData<NetStateResponse<PagedList<CompletionFlowCardBean>>> {
        // Stores the filter, which may be null, on the shared factory before building the paged
        // LiveData.
        flowCardSourceFactory.setFilter(bean)
        return pagedLiveData(flowCardSourceFactory)
    }

    fun processCardPages(bean: CompletionFilterBean?): MutableLiveData<NetStateResponse<PagedList<CompletionFlowCardBean>>> {
        // Same pattern as flowCardPages, but the filter is stored on the process factory.
        processSourceFactory.setFilter(bean)
        return pagedLiveData(processSourceFactory)
    }


}
