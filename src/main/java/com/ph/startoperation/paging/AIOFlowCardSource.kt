/*
 * Pages flow card entries for one stored request: the first load always asks the remote source for
 * page 1, each later load asks for the page held in the paging key, and results come back through
 * the base class handlers.
 */
package com.ph.startoperation.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.startoperation.models.StartOperationBean
import com.ph.startoperation.repository.StartOperationRemoteSource

/**
 * 卡片数据源
 */
class AIOFlowCardSource(
        private var request: FlowCardRequestBean?
) : PagingBaseDataSource<StartOperationBean>() {
    /**
     * Created on first use, then reused by every load of this source.
     */
    private val loader by lazy { StartOperationRemoteSource() }
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, StartOperationBean>) {
        super.loadAfter(params, callback)
        loader.loadFlowCards(request, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, StartOperationBean>) {
        super.loadInitial(params, callback)
        loader.loadFlowCards(request, params.requestedLoadSize, 1, getInitialHandler())
    }


}
