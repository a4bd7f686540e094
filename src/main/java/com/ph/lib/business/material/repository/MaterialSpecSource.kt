/*
 * Page-keyed paging source of material spec strings matching one spec filter, where the key is the
 * page number. The first load requests page 1 and later loads request params.key, each with the
 * requested load size. Results go through the initial handler or the paging handler respectively.
 */
package com.ph.lib.business.material.repository

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource

class MaterialSpecSource(private val materialSpec: String) : PagingBaseDataSource<String>() {

    private val repository: MaterialRepository by lazy {
        MaterialRepository()
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, String>
    ) {
        // The base implementation runs with the same params and callback before the request is
        // issued.
        super.loadAfter(params, callback)
        repository.searchMaterialSpecs(
            materialSpec, params.requestedLoadSize, params.key, getPagingHandler()
        )
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, String>
    ) {
        super.loadInitial(params, callback)
        repository.searchMaterialSpecs(materialSpec, params.requestedLoadSize, 1, getInitialHandler())
    }

}
