/*
 * Feeds a paged list of report records for one flow-card request through queryReports. It asks for
 * page 1 on the first load and for the page number Paging supplies as the key on each later load.
 */
package com.ph.batchreport.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.batchreport.api2.BatchReportApi
import com.ph.batchreport.models.ReportBean
import com.ph.lib.business.bean.FlowCardRequestBean

class ReportWorkFlowCardSource(private var flowCardRequest: FlowCardRequestBean?): PagingBaseDataSource<ReportBean>() {

    private val repository by lazy { BatchReportApi() }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ReportBean>) {
        // The base method runs before the query, and results reach Paging through the handler the
        // base class supplies.
        super.loadAfter(params, callback)
        repository.queryReports(flowCardRequest, params.requestedLoadSize, params.key, resultCallBack = getPagingHandler())
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ReportBean>) {
        super.loadInitial(params, callback)
        // The first page is always requested as page 1, whatever key the initial params carry.
        repository.queryReports(flowCardRequest, params.requestedLoadSize, 1, resultCallBack = getInitialHandler())
    }
}
