/*
 * Loads start history pages for one request; the base class picks the page and size, and this
 * class passes them on to the remote source.
 */
package com.ph.startoperation.paging

import com.ph.arch.lib.common.business.paging.LimitPagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.startoperation.models.StartHistoryBean
import com.ph.startoperation.repository.StartOperationRemoteSource

class HistorySource(private var request: FlowCardRequestBean?) : LimitPagingBaseDataSource<StartHistoryBean>() {
    private val loader by lazy { StartOperationRemoteSource() }

    override fun loadAfterPage(page: Int, size: Int) {
        loader.loadStartHistory(request, page, size, getPagingHandler())
    }

    /**
     * Same call as for later pages, but results go to the initial handler.
     */
    override fun loadInitialPage(page: Int, size: Int) {
        loader.loadStartHistory(request, page, size, getInitialHandler())
    }
}
