/*
 * Pages flow-card records selected by process, using the filter bean. It follows the same
 * page-keyed scheme as FlowCardSource but calls queryFlowCardsByProcess, so its items are
 * CompletionFlowCardBean as well.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.ph.module.completion.repository.CompletionFilterRemoteSource

/**
 * 描述: 工序筛选 源
 */
class ProcessSource(private var filter: CompletionFilterBean?) :
    PagingBaseDataSource<CompletionFlowCardBean>() {

    private val repository by lazy {
        CompletionFilterRemoteSource()
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CompletionFlowCardBean>
    ) {
        super.loadAfter(params, callback)
        // Later pages use the page number supplied in params.key, while loadInitial always starts
        // at page 1.
        repository.queryFlowCardsByProcess(
            filter,
            params.requestedLoadSize,
            params.key,
            getPagingHandler()
        )
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CompletionFlowCardBean>
    ) {
        super.loadInitial(params, callback)
        repository.queryFlowCardsByProcess(filter, params.requestedLoadSize, 1, getInitialHandler())
    }


}
