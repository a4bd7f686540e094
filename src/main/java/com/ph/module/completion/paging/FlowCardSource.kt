/*
 * Pages flow-card records that match a filter bean. The initial load asks the repository for page
 * 1, and each later load asks for the page in params.key. Both use requestedLoadSize as the page
 * size and pass along a handler taken from the base class.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.ph.module.completion.repository.CompletionFilterRemoteSource

class FlowCardSource(private var filter: CompletionFilterBean?) :
    PagingBaseDataSource<CompletionFlowCardBean>() {

    /**
     * Built on the first load call, so each source instance gets its own repository.
     */
    private val repository by lazy {
        CompletionFilterRemoteSource()
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CompletionFlowCardBean>
    ) {
        super.loadAfter(params, callback)
        repository.queryFlowCards(filter, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CompletionFlowCardBean>
    ) {
        super.loadInitial(params, callback)
        repository.queryFlowCards(filter, params.requestedLoadSize, 1, getInitialHandler())
    }


}
