package com.mimefen.module_examination.paging.iqc

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.api2.InspectionApiClient

/**
 * Pages IQC orders for a flow-card request. Pages are numbered from 1.
 */
class IQCOrderSource(private var flowCardRequest: FlowCardRequestBean?): PagingBaseDataSource<IQCOrderBean>() {

    private val repository: InspectionApiClient by lazy {
        InspectionApiClient()
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, IQCOrderBean>) {
        super.loadAfter(params, callback)
        // Next pages use params.key and the requested load size, and report back through
        // getPagingHandler().
        repository.getIqcOrders(flowCardRequest, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, IQCOrderBean>
    ) {
        super.loadInitial(params, callback)
        // The first load always asks for page 1 and reports back through getInitialHandler().
        repository.getIqcOrders(flowCardRequest, params.requestedLoadSize, 1, getInitialHandler())
    }

}
