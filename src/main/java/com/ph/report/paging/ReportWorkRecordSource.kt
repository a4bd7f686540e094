/*
 * Serves pages of report records from the piecework confirmation query, using a page-keyed scheme.
 * The initial load fetches page 1 and each later load fetches params.key. Results return through
 * the base class's initial and paging handlers.
 */
package com.ph.report.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.report.models.ReportBean
import com.ph.report.repository.ReportWorkRemote

class ReportWorkRecordSource(private var request: FlowCardRequestBean?) : PagingBaseDataSource<ReportBean>() {


    /**
     * The client is built lazily, and each source instance has its own.
     */
    private val repository by lazy { ReportWorkRemote() }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ReportBean>) {
        super.loadAfter(params, callback)
        repository.queryPieceworkConfirmWork(request, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ReportBean>) {
        super.loadInitial(params, callback)
        // Paging starts at page 1, and later pages follow the keys that the paging library carries
        // from earlier results.
        repository.queryPieceworkConfirmWork(request, params.requestedLoadSize, 1, getInitialHandler())
    }
}
