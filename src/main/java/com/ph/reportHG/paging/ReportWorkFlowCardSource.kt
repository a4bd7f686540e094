/*
 * Loads report rows page by page for one flow-card request through the repository's AIO flow-card
 * query. loadInitial asks for page 1 and loadAfter asks for the page that Paging passes as the
 * key. Each load first calls the base method, then takes the matching base handler and hands it to
 * the repository, which delivers the result through it.
 */
package com.ph.reportHG.paging

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.repository.FlowCardRepository

/**
 * @see com.ph.arch.lib.common.business.paging.PagingBaseDataSource
 * @see androidx.paging.DataSource
 */
class ReportWorkFlowCardSource(private var flowCardRequest: FlowCardRequestBean?) : PagingBaseDataSource<ReportBean>() {

    /**
     * Built on first use, so each source instance owns its own repository.
     */
    private val repository by lazy { FlowCardRepository() }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ReportBean>) {
        super.loadInitial(params, callback)
        val handler = getInitialHandler()
        // Pages are numbered from 1. The page size is whatever Paging requests, so the first load
        // may differ in size from later loads.
        repository.queryAioFlowCards(flowCardRequest, params.requestedLoadSize, 1, handler)
        LoganLogger.writeLog(TAG, "pp/mobile/flowCard/queryAIOFlowCard：loadInitial")
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ReportBean>) {
        super.loadAfter(params, callback)
        val handler = getPagingHandler()
        // The key is forwarded unchanged as the page number to fetch.
        repository.queryAioFlowCards(flowCardRequest, params.requestedLoadSize, params.key, handler)
        LoganLogger.writeLog(TAG, "pp/mobile/flowCard/queryAIOFlowCard：loadAfter")
    }

    companion object {
        private const val TAG = "HGReportWorkFlowCardSource"
    }

}
