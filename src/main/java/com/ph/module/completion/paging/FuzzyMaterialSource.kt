/*
 * Pages material matches for a fuzzy search key through the repository. It requests page 1 on the
 * initial load and page params.key on each later load, with requestedLoadSize as the page size.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.module.completion.repository.CompletionFilterRemoteSource
import com.mimefen.module_packing.bean.CompletionFilterMaterialBean

/**
 * 描述: 物料模糊查询源
 */
class FuzzyMaterialSource(private val key: String) :
    PagingBaseDataSource<CompletionFilterMaterialBean>() {

    /**
     * Created lazily on the first load call; each source instance holds its own repository.
     */
    private val repository by lazy {
        CompletionFilterRemoteSource()
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CompletionFilterMaterialBean>
    ) {
        super.loadAfter(params, callback)
        repository.fuzzyQueryMaterials(params.requestedLoadSize, params.key, key, getPagingHandler())
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CompletionFilterMaterialBean>
    ) {
        super.loadInitial(params, callback)
        repository.fuzzyQueryMaterials(params.requestedLoadSize, 1, key, getInitialHandler())
    }

}
