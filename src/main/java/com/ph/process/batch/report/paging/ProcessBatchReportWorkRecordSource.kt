/*
 * Loads work-record report rows in pages through ReportWorkRemote.queryWorkRecords, filtered by
 * the request bean given at construction. The first load asks for page 1. Later loads ask for the
 * key supplied by the paging library, and results return through handlers from
 * PagingBaseDataSource.
 */
package com.ph.process.batch.report.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.remote.ReportWorkRemote

class ProcessBatchReportWorkRecordSource(private var flowCardRequest: FlowCardRequestBean?) :
    PagingBaseDataSource<ProcessBatchReportBean>() {

    private val reportApi by lazy { ReportWorkRemote() }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, ProcessBatchReportBean>
    ) {
        // The base class receives params and callback before the request is sent, since replies go
        // through its handler.
        super.loadAfter(params, callback)
        //加载更多
        reportApi.queryWorkRecords(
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
        reportApi.queryWorkRecords(
            flowCardRequest,
            params.requestedLoadSize,
            1,
            getInitialHandler()
        )
    }
}
