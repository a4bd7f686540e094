/*
 * Loads pages of packing boxes through PackingRepository.queryBoxes, using the status type and
 * filter fixed when the source is built. The first load asks for page 1 and hands results to the
 * initial handler, while later loads ask for the page in params.key and use the paging handler.
 */
package com.mimefen.module_packing.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.repository2.PackingRepository

class PackingBoxSource(private val statusType: Int, private val filter: PackingFilterBean?) : PagingBaseDataSource<PackingBoxBean>() {

    /**
     * The repository is created on first use, and only once per source.
     */
    private val repository by lazy { PackingRepository() }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, PackingBoxBean>) {
        super.loadAfter(params, callback)
        // params.key is the page number the paging library asks for next.
        repository.queryBoxes(statusType, filter, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, PackingBoxBean>) {
        super.loadInitial(params, callback)
        // pages are numbered from 1
        repository.queryBoxes(statusType, filter, params.requestedLoadSize, 1, getInitialHandler())
    }
}
