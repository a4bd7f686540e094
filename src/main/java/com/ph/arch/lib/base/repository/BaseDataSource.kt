/*
 * A page-keyed paging source that fetches nothing itself. loadInitial and loadAfter only record
 * the requested page size and post a loading state. The page is then delivered through
 * onInitialResult or onAfterResult with the same callback, or a failure is reported through the
 * notify methods. The result methods clear hasMore when a page is shorter than requested and then
 * post success. Initial and append progress use two separate LiveData streams, written with
 * postValue so they can be updated from any thread.
 */
package com.ph.arch.lib.base.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

open class BaseDataSource<T> : PageKeyedDataSource<Int, T>() {
    private var requestedPageSize: Int = 0
    private val initialState = MutableLiveData<NetState>()

    private val afterState = MutableLiveData<NetState>()


    private var hasMore = true

    protected val isHasMore: Boolean
        get() = hasMore


    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        hasMore = true
        requestedPageSize = params.requestedLoadSize
        initialState.postValue(NetState.loading())
    }

    fun notifyInitialState(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, T>,
        netState: NetState
    ) {
        initialState.postValue(netState)
    }

    fun getInitialState(): MutableLiveData<NetState> {
        return initialState
    }

    fun onInitialResult(list: List<T>, callback: LoadInitialCallback<Int, T>) {
        if (list.size < requestedPageSize)
            hasMore = false
        else
            hasMore = true
        // The first page gets no previous key and a next key of 2, so the first loadAfter requests
        // key 2, and onAfterResult then advances it by one, for example from 2 to 3.
        callback.onResult(list, null, 2)
        initialState.postValue(NetState.success())
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        // Paging only moves forward
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        requestedPageSize = params.requestedLoadSize
        afterState.postValue(NetState.loading())
    }

    fun notifyAfterState(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, T>,
        netState: NetState
    ) {
        afterState.postValue(netState)
    }

    fun onAfterResult(list: List<T>, params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        if (list.size < requestedPageSize)
            hasMore = false
        else
            hasMore = true
        callback.onResult(list, params.key + 1)


        afterState.postValue(NetState.success())
    }
}
