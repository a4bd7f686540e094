/*
 * Pages rework records from the remote piecework query for a paged list. The first load always
 * asks for page 1, and each later load asks for the page number the paging library passes as its
 * key. Every query uses the request bean captured at construction, and results are reported
 * through the base class's handlers.
 */
package com.ph.rework.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.rework.repository.ReworkRemote
import com.ph.rework.models.ReworkBean

class ReworkRecordSource(private var flowCardRequest: FlowCardRequestBean?) : PagingBaseDataSource<ReworkBean>() {

    private val repositoryHolder by lazy { ReworkRemote() }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ReworkBean>
    ) {
        super.loadInitial(params, callback)
        // The first page number is fixed at 1, so loadAfter keys must continue from 2.
        repository.queryFlowCardPiecework(flowCardRequest, params.requestedLoadSize, 1, getInitialHandler())
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ReworkBean>
    ) {
        super.loadAfter(params, callback)
        repository.queryFlowCardPiecework(
            flowCardRequest,
            params.requestedLoadSize,
            params.key,
            getPagingHandler()
        )
    }

    private val repository: ReworkRemote
        get() = repositoryHolder
}
