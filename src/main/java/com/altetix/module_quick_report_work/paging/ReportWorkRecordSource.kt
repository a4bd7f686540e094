/*
 * Loads ReportBean records page by page from ReportRepository.queryPieceworkList with one fixed
 * request. The first load always asks for page 1 and uses the initial handler. Each later load
 * passes the page key from the paging library and uses the paging handler. Both handlers come from
 * the base class after its own load method has run.
 */
package com.altetix.module_quick_report_work.paging

import androidx.paging.PageKeyedDataSource
import app.report.repository.ReportRepository
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.altetix.module_quick_report_work.models.ReportBean

class ReportWorkRecordSource(private var request: FlowCardRequestBean) : PagingBaseDataSource<ReportBean>() {

    /**
     * Built on first use, so one repository serves every load of this source.
     */
    private val repositoryLazy: Lazy<ReportRepository> = lazy {
        ReportRepository()
    }


    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ReportBean>) {
        super.loadAfter(params, callback)
        val pageHandler = this.getPagingHandler()
        this.getRepository().queryPieceworkList(request, params.requestedLoadSize, params.key, pageHandler)
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ReportBean>) {
        super.loadInitial(params, callback)
        val initialHandler = this.getInitialHandler()
        this.getRepository().queryPieceworkList(request, params.requestedLoadSize, 1, initialHandler)
    }

    private fun getRepository(): ReportRepository {
        return repositoryLazy.value
    }

}
