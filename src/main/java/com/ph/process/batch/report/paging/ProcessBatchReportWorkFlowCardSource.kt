/*
 * Loads report rows for a paged list one page at a time through
 * ReportWorkRemote.queryAioFlowCards, filtered by the request bean fixed at construction.
 * loadInitial asks for page 1, and loadAfter asks for whatever key the paging library passes in.
 * Each result goes back through a handler from PagingBaseDataSource, and each step writes a trace
 * line.
 */
package com.ph.process.batch.report.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.remote.ReportWorkRemote

class ProcessBatchReportWorkFlowCardSource(private var flowCardRequest: FlowCardRequestBean?) :
    PagingBaseDataSource<ProcessBatchReportBean>() {

    private val reportApi by lazy { ReportWorkRemote() }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, ProcessBatchReportBean>
    ) {
        // The base call comes before the request, so the base class holds params and callback
        // first; the callback itself is not used here.
        super.loadAfter(params, callback)
        LoganLogger.writeLog("ReportWorkFlowCardSource", "pp/mobile/flowCard/queryAIOFlowCard：loadAfter")
        //加载更多
        reportApi.queryAioFlowCards(
            flowCardRequest,
            params.requestedLoadSize,
            params.key,
            getPagingHandler()
        )
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, ProcessBatchReportBean>
    ) {
        super.loadInitial(params, callback)
        //加载初始化数据
        LoganLogger.writeLog("ReportWorkFlowCardSource", "pp/mobile/flowCard/queryAIOFlowCard：loadInitial")
        // Paging is 1-based. With requestedLoadSize 20, the first call asks for page 1 of 20 rows.
        reportApi.queryAioFlowCards(
            flowCardRequest,
            params.requestedLoadSize,
            1,
            getInitialHandler()
        )
    }
}
