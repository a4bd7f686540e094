/*
 * Pages MaterialBean items by passing each load to PackingService.fuzzyMaterials with the key
 * fixed at construction. Params and callback reach the base class first; the request then gets the
 * base class's initial handler for page 1 or its paging handler for later pages.
 */
package com.mimefen.module_packing_report.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_packing_report.bean.MaterialBean
import com.mimefen.module_packing_report.repository2.PackingRepository as PackingService

class MaterialSource(
    private val key: String
) : PagingBaseDataSource<MaterialBean>() {

    /**
     * Built lazily once and shared by both load paths.
     */
    private val serviceLazy by lazy { PackingService() }

    private fun getService(): PackingService {
        return serviceLazy
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, MaterialBean>
    ) {
        super.loadAfter(params, callback)
        getService().fuzzyMaterials(params.requestedLoadSize, params.key, key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, MaterialBean>
    ) {
        super.loadInitial(params, callback)
        // The first request is always page 1, sized by requestedLoadSize.
        getService().fuzzyMaterials(params.requestedLoadSize, 1, key, getInitialHandler())
    }

}
