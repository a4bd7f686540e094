package com.mimefen.module_examination.paging.outsourcing

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.bean.OutsourcingHistoryBean
import com.mimefen.module_examination.api2.OutsourcingApiClient

/**
 * Pages outsourcing history for one card row. The three ids are fixed for the life of the source.
 */
class OutsourcingHistorySource(private val cardId: String, private val cardRowId: String, private val rowIndex: Int):
    PagingBaseDataSource<OutsourcingHistoryBean>() {

    private val repository: OutsourcingApiClient by lazy {
        OutsourcingApiClient()
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, OutsourcingHistoryBean>
    ) {
        super.loadAfter(params, callback)
        // Fetches later pages with params.key as the page number and the requested load size,
        // reporting back through getPagingHandler().
        repository.getOutsourcingHistory(cardId, cardRowId, rowIndex, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, OutsourcingHistoryBean>
    ) {
        super.loadInitial(params, callback)
        // The initial load always requests page 1 and reports back through getInitialHandler().
        repository.getOutsourcingHistory(cardId, cardRowId, rowIndex, params.requestedLoadSize, 1, getInitialHandler())
    }

}
