package com.ph.arch.lib.base.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

/**
 * Repository base at the LiveData level: a request posts its states and result to the LiveData it
 * is given; a paged query answers one LiveData carrying the page list and the first page's state.
 */
open class BaseRepository {

    /**
     * Marks [liveData] loading, then runs [block], whose callback posts the outcome. The loading
     * state carries retry/refresh (run the request again), which later states copy.
     */
    fun <T> execute(block: () -> Unit, liveData: MutableLiveData<NetStateResponse<T>>) {
        liveData.postValue(NetStateResponse.loading<T>().apply {
            retry = { execute(block, liveData) }
            refresh = retry
        })
        block()
    }

    fun <T> pagedLiveData(
        factory: BaseDataSourceFactory<T>,
        pageSize: Int = PAGE_SIZE
    ): MutableLiveData<NetStateResponse<PagedList<T>>> {
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .setEnablePlaceholders(false)
            .build()
        val pagedList = LivePagedListBuilder(factory, config).build()
        val result = MediatorLiveData<NetStateResponse<PagedList<T>>>()
        var source: LiveData<NetState>? = null
        fun post(state: NetState) {
            result.value = NetStateResponse(state, pagedList.value).apply {
                refresh = { factory.invalidateSource() }
                retry = { factory.invalidateSource() }
            }
        }
        // The list is handed out before its first page arrives (the page loads asynchronously), so
        // success is posted once both the list and its first page are there, whichever comes last.
        result.addSource(pagedList) { if (source?.value?.status == NetState.Status.SUCCESS) post(NetState.success()) }
        result.addSource(factory.getDataSourceLiveData()) { dataSource ->
            source?.let { result.removeSource(it) }
            source = dataSource.getInitialState()
            result.addSource(dataSource.getInitialState()) {
                if (it.status != NetState.Status.SUCCESS || pagedList.value != null) post(it)
            }
        }
        return result
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
