/*
 * Feeds BatchBean pages to a paged list by sending every load to PackingService.fuzzyBatchNos with
 * the fixed key. Each override first hands params and callback to the base class, then passes that
 * base class's handler to the request.
 */
package com.mimefen.module_packing_report.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_packing_report.bean.BatchBean
import com.mimefen.module_packing_report.repository2.PackingRepository as PackingService

class BatchSource(
    private val key: String
) : PagingBaseDataSource<BatchBean>() {

    /**
     * Built on first request, so one service instance serves every load of this source.
     */
    private val serviceLazy by lazy { PackingService() }

    private fun getService(): PackingService {
        return serviceLazy
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, BatchBean>
    ) {
        super.loadAfter(params, callback)
        getService().fuzzyBatchNos(params.requestedLoadSize, params.key, key, getPagingHandler())
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, BatchBean>
    ) {
        super.loadInitial(params, callback)
        // The initial load always asks for page 1, whatever key the paging library holds.
        getService().fuzzyBatchNos(params.requestedLoadSize, 1, key, getInitialHandler())
    }
}
