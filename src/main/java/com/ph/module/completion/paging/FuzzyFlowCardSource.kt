/*
 * Pages flow-card matches for a fuzzy search key. The initial load requests page 1 and later loads
 * request page params.key, both passing requestedLoadSize as the page size and a handler from the
 * base class. Each load then logs a message under the CompletionFilterActivity tag.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.module.completion.repository.CompletionFilterRemoteSource
import com.mimefen.module_packing.bean.CompletionFilterFlowCardBean

/**
 * 描述: 流转卡模糊查询源
 */
class FuzzyFlowCardSource(private val key: String) :
    PagingBaseDataSource<CompletionFilterFlowCardBean>() {

    private val repository by lazy {
        CompletionFilterRemoteSource()
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CompletionFilterFlowCardBean>
    ) {
        super.loadAfter(params, callback)
        // The argument order differs from the filter query: size, then page, then the search key.
        repository.fuzzyQueryFlowCards(params.requestedLoadSize, params.key, key, getPagingHandler())
        Logger.logMessage("CompletionFilterActivity", "流转卡模糊查询：loadAfter")
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CompletionFilterFlowCardBean>
    ) {
        super.loadInitial(params, callback)
        repository.fuzzyQueryFlowCards(params.requestedLoadSize, 1, key, getInitialHandler())
        Logger.logMessage("CompletionFilterActivity", "流转卡模糊查询：loadInitial")
    }

}
