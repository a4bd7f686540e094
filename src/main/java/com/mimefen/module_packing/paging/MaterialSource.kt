/*
 * Supplies a page-keyed paged list of materials matching a search key, with every page fetched by
 * the service's fuzzyMaterials query.
 */
package com.mimefen.module_packing.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_packing.bean.MaterialBean
import com.mimefen.module_packing.repository2.PackingRepository as PackingModel

class MaterialSource(private val key: String) : PagingBaseDataSource<MaterialBean>() {
    /**
     * The service is built lazily, once per source, when the first load needs it.
     */
    private val serviceLazy = lazy { PackingModel() }
    private val service: PackingModel
        get() = serviceLazy.value

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, MaterialBean>) {
        super.loadAfter(params, callback)
        // Later pages pass the page number from params.key and report to the paging handler.
        service.fuzzyMaterials(params.requestedLoadSize, params.key, key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, MaterialBean>
    ) {
        super.loadInitial(params, callback)
        // The initial load always asks for page 1 and answers through the initial handler.
        service.fuzzyMaterials(params.requestedLoadSize, 1, key, getInitialHandler())
    }
}
