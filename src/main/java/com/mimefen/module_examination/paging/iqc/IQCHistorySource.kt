package com.mimefen.module_examination.paging.iqc

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.bean.IQCHistoryBean
import com.mimefen.module_examination.api2.InspectionApiClient

/**
 * Pages inspection history for one query code and type. Results go through the base class's shared
 * handlers.
 */
class IQCHistorySource(private val queryCode: String?, private val queryType: Int) : PagingBaseDataSource<IQCHistoryBean>() {

    private val repository: InspectionApiClient by lazy {
        InspectionApiClient()
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, IQCHistoryBean>) {
        super.loadAfter(params, callback)
        // Uses the requested load size and the key for the next page, and reports back through
        // getPagingHandler().
        repository.getInspectionHistory(queryCode, queryType, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, IQCHistoryBean>
    ) {
        super.loadInitial(params, callback)
        // Initial load always starts at page 1 and reports back through getInitialHandler().
        repository.getInspectionHistory(queryCode, queryType, params.requestedLoadSize, 1, getInitialHandler())
    }

}
