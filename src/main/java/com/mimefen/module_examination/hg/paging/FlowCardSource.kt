/*
 * Pages flow cards from ExamRepository using a request type and an optional FlowCardRequestBean
 * filter. Both load methods call the base implementation first. They then query with the requested
 * page size, page 1 for the initial load or params.key afterwards, and log the call under the
 * HGFlowCardSource tag.
 */
package com.mimefen.module_examination.hg.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.api.ExamRepository
import com.mimefen.module_examination.hg.bean.FlowCardBean

class FlowCardSource(
    private val requestType: Int,
    private var request: FlowCardRequestBean?
) : PagingBaseDataSource<FlowCardBean>() {

    /**
     * One repository per source, created lazily on the first load and shared by both load methods.
     */
    private val repository by lazy { ExamRepository() }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, FlowCardBean>
    ) {
        super.loadAfter(params, callback)
        // Type and bean come unchanged from the factory that built this source, and the bean is
        // passed as held, including null when no filter was set.
        repository.queryFlowCards(
            type = requestType,
            bean = request,
            pageSize = params.requestedLoadSize,
            pageNum = params.key,
            resultCallBack = getPagingHandler(),
        )
        Logger.logMessage("HGFlowCardSource", "refreshFlowCard接口调用:loadAfter")
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, FlowCardBean>
    ) {
        super.loadInitial(params, callback)
        // Always requests page 1 and delivers the result through getInitialHandler().
        repository.queryFlowCards(
            type = requestType,
            bean = request,
            pageSize = params.requestedLoadSize,
            pageNum = 1,
            resultCallBack = getInitialHandler(),
        )
        Logger.logMessage("HGFlowCardSource", "refreshFlowCard接口调用:loadInitial")
    }
}
