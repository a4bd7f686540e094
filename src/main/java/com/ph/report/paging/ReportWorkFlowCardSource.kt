/*
 * Serves pages of report records for the flow-card list by forwarding each Paging load to the
 * remote flow-card query. The first load always asks for page 1, and later loads ask for the page
 * key that the paging library supplies. Results go back through handlers from the base class, and
 * the logged text names the endpoint each load reaches.
 */
package com.ph.report.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.report.models.ReportBean
import com.ph.report.repository.ReportWorkRemote

class ReportWorkFlowCardSource(private var request: FlowCardRequestBean?) : PagingBaseDataSource<ReportBean>() {


    /**
     * The remote client is created lazily on the first load, and each source gets its own client.
     */
    private val repository by lazy { ReportWorkRemote() }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ReportBean>) {
        super.loadAfter(params, callback)
        LoganLogger.writeLog("ReportWorkFlowCardSource", "pp/mobile/flowCard/queryAIOFlowCard：loadAfter")
        // The page number comes from params.key, which the paging library takes from the previous
        // load's result, and the page size comes from requestedLoadSize.
        repository.queryAioConfirmWork(request, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ReportBean>) {
        super.loadInitial(params, callback)
        LoganLogger.writeLog("ReportWorkFlowCardSource", "pp/mobile/flowCard/queryAIOFlowCard：loadInitial")
        // The initial load passes the literal page 1 instead of a key, so the numbering starts at
        // one.
        repository.queryAioConfirmWork(request, params.requestedLoadSize, 1, getInitialHandler())
    }
}
