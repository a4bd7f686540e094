/*
 * Supplies a page-keyed paged list of flow cards matching a search key, with every page fetched by
 * the service's fuzzyFlowCards query.
 */
package com.mimefen.module_packing.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_packing.bean.FlowCardBean
import com.mimefen.module_packing.repository2.PackingRepository as PackingModel

class FlowCardSource(private val key: String) : PagingBaseDataSource<FlowCardBean>() {
    /**
     * Each source gets its own service instance, built only when the first load runs.
     */
    private val serviceLazy = lazy { PackingModel() }
    private val service: PackingModel
        get() = serviceLazy.value

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, FlowCardBean>) {
        super.loadAfter(params, callback)
        // Follow-up pages use params.key as the page number and report through the paging handler.
        service.fuzzyFlowCards(params.requestedLoadSize, params.key, key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, FlowCardBean>
    ) {
        super.loadInitial(params, callback)
        // The first page requested is always 1, and the initial handler receives it.
        service.fuzzyFlowCards(params.requestedLoadSize, 1, key, getInitialHandler())
    }
}
