/*
 * Supplies pages of packing boxes to a paging list by passing each load request to the repository,
 * with the page type and filter fixed when the source is built. The first load asks for page 1,
 * and each later load asks for the page number that the paging library passes as its key. Results
 * go back through handlers taken from the base class.
 */
package com.mimefen.module_packing_report.paging

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingFilterBean
import com.mimefen.module_packing_report.repository2.PackingRepository

class PackingBoxSource(private val pageType: Int, private val filter: PackingFilterBean?) :
    PagingBaseDataSource<PackingBoxBean>() {
    /**
     * Created on first use, and one per source instance, so every page this source loads goes
     * through the same repository.
     */
    private val repository by lazy { PackingRepository() }
    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, PackingBoxBean>
    ) {
        super.loadInitial(params, callback)
        repository.queryBoxes(
            pageType,
            filter,
            params.requestedLoadSize,
            1,
            getInitialHandler()
        )
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, PackingBoxBean>
    ) {
        super.loadAfter(params, callback)
        repository.queryBoxes(
            pageType,
            filter,
            params.requestedLoadSize,
            params.key,
            getPagingHandler()
        )
    }
}
