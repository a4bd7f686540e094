/*
 * Fetches pages of ElmeTecBean items for the paging library by passing the stored request bean,
 * the page size and a page number to ElmeTecNetwork.queryPage, with results returned through
 * handlers from the base class.
 */
package com.altetix.module_material_flowcard.hg.paging

import androidx.paging.PageKeyedDataSource
import app.elmetec.repository.ElmeTecNetwork
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecRequestBean

class AIOElmeTecSource(private var requestBean: ElmeTecRequestBean?) : PagingBaseDataSource<ElmeTecBean>() {
    private val repository by lazy {
        ElmeTecNetwork()
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ElmeTecBean>) {
        super.loadAfter(params, callback)
        repository.run {
            // params.key is the page number to load, and the response returns through
            // getPagingHandler().
            queryPage(requestBean, params.requestedLoadSize, params.key, getPagingHandler())
        }
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ElmeTecBean>) {
        super.loadInitial(params, callback)
        // Page numbers start at 1, so the first load always asks for page 1.
        repository.run { queryPage(requestBean, params.requestedLoadSize, 1, getInitialHandler()) }
    }
}
