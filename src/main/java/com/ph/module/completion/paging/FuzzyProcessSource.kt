/*
 * Pages process-code matches for a fuzzy search key in the same way as the other fuzzy sources. It
 * requests page 1 first and page params.key afterwards, uses requestedLoadSize as the page size,
 * and passes the base class's handlers to the repository.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.module.completion.bean.CompletionFilterProcessBean
import com.ph.module.completion.repository.CompletionFilterRemoteSource

/**
 * 描述: 工序模糊查询
 */
class FuzzyProcessSource(private val key: String) :
    PagingBaseDataSource<CompletionFilterProcessBean>() {

    private val repository by lazy {
        CompletionFilterRemoteSource()
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CompletionFilterProcessBean>
    ) {
        super.loadAfter(params, callback)
        repository.fuzzyQueryProcesses(params.requestedLoadSize, params.key, key, getPagingHandler())
        // Logged after fuzzyQueryProcesses returns, under the same tag the other fuzzy sources and
        // factories use.
        Logger.logMessage("CompletionFilterActivity", "工序编码模糊查询:loadAfter")
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CompletionFilterProcessBean>
    ) {
        super.loadInitial(params, callback)
        repository.fuzzyQueryProcesses(params.requestedLoadSize, 1, key, getInitialHandler())
        Logger.logMessage("CompletionFilterActivity", "工序编码模糊查询:loadInitial")
    }

}
