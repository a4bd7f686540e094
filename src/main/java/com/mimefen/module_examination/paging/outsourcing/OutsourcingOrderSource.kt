package com.mimefen.module_examination.paging.outsourcing

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.bean.OutsourcingOrderBean
import com.mimefen.module_examination.api2.OutsourcingApiClient

/**
 * Pages outsourcing orders filtered by type, card number and line code. Either code may be null.
 */
class OutsourcingOrderSource(private val orderType: Int, private val cardNo: String?, private val lineCode: String?):
    PagingBaseDataSource<OutsourcingOrderBean>() {

    private val repository: OutsourcingApiClient by lazy {
        OutsourcingApiClient()
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, OutsourcingOrderBean>) {
        super.loadAfter(params, callback)
        // Note the argument order: lineCode comes before cardNo here. Later pages use params.key
        // and report back through getPagingHandler().
        repository.getOutsourcingOrders(orderType, lineCode, cardNo, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, OutsourcingOrderBean>) {
        super.loadInitial(params, callback)
        // The first load always asks for page 1 and reports back through getInitialHandler().
        repository.getOutsourcingOrders(orderType, lineCode, cardNo, params.requestedLoadSize, 1, getInitialHandler())
    }

}
