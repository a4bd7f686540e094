/*
 * Pages flow cards for the split feature. Each load calls SplitRepository.queryFlowCards with the
 * stored request bean, the requested page size and a page number. Results go back through the
 * handlers returned by getInitialHandler and getPagingHandler, not through the callback directly.
 */
package com.ph.cardSplit.paging

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.cardSplit.models.CardBean
import com.ph.cardSplit.repository.SplitRepository
import com.ph.lib.business.bean.FlowCardRequestBean

class SplitFlowCardSource(private var requestBean: FlowCardRequestBean?) :
    PagingBaseDataSource<CardBean>() {

    private val repository by lazy {
        SplitRepository()
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, CardBean>
    ) {
        super.loadAfter(params, callback)
        // The paging key from params is passed through unchanged as the page number, so the Int
        // key doubles as a page index.
        repository.queryFlowCards(requestBean, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, CardBean>
    ) {
        super.loadInitial(params, callback)
        // 从第一页开始加载
        repository.queryFlowCards(
            requestBean,
            params.requestedLoadSize,
            1,
            getInitialHandler()
        )
    }
}
