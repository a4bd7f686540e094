/*
 * Loads MireNexBean pages for a paged list by passing each Paging load request to
 * MireNexRemote.queryPage, along with the request bean fixed at construction. The initial load
 * asks for page 1. Later loads ask for whatever key Paging supplies. Results return through
 * handlers taken from the base class after its own load method has run.
 */
package com.altetix.module_weld_flowcard.hg.paging

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.MireNexRequestBean

import app.mirenex.data.MireNexRemote

/**
 * Page-keyed source over MireNexRemote; pages are numbered from 1 and results are delivered
 * through the base class handlers.
 */
class AIOMireNexSource(
    private var requestBean: MireNexRequestBean?
) : PagingBaseDataSource<MireNexBean>() {

    /**
     * The remote is created on the first load, not when the source is built.
     */
    private val serviceLazy = lazy { MireNexRemote() }
    private val service by serviceLazy

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, MireNexBean>
    ) {
        // The base class sees the params and callback before the query starts and before its
        // paging handler is requested.
        super.loadAfter(params, callback)
        service.queryPage(requestBean, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, MireNexBean>
    ) {
        super.loadInitial(params, callback)
        // the first page is always page 1
        service.queryPage(requestBean, params.requestedLoadSize, 1, getInitialHandler())
    }
}
