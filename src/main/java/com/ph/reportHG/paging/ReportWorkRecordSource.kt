/*
 * Pages report records for one flow-card request through the repository's piecework query. The
 * first load requests page 1. Each later load requests the page number Paging passes as its key,
 * using the base class's handler to return the rows.
 */
package com.ph.reportHG.paging

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.repository.FlowCardRepository

/**
 * @see com.ph.arch.lib.common.business.paging.PagingBaseDataSource
 * @see androidx.paging.DataSource
 */
class ReportWorkRecordSource(private var flowCardRequest: FlowCardRequestBean?) : PagingBaseDataSource<ReportBean>() {

    /**
     * Created lazily, once per source instance.
     */
    private val repository by lazy { FlowCardRepository() }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ReportBean>) {
        super.loadInitial(params, callback)
        val handler = getInitialHandler()
        // Paging starts at page 1 here, matching the flow-card source.
        repository.queryPieceworkFlowCards(flowCardRequest,
            params.requestedLoadSize, 1, handler)
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ReportBean>) {
        super.loadAfter(params, callback)
        val handler = getPagingHandler()
        // The key supplies the page number, and the size comes from Paging's request.
        repository.queryPieceworkFlowCards(flowCardRequest, params.requestedLoadSize, params.key, handler)
    }

}
