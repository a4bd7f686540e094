/*
 * Pages flow-card records from ExamRemoteDataSource. The first load requests page 1, later loads
 * request the page carried in params.key, and each result goes to the handler the base class
 * supplies. Both loads log the call under the FlowCardSource tag before sending the request.
 */
package com.mimefen.module_examination.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.api2.ExamRemoteDataSource
import com.mimefen.module_examination.bean.FlowCardBean

class FlowCardSource(
    private val user: Int,
    private var requestBean: FlowCardRequestBean?
) : PagingBaseDataSource<FlowCardBean>() {


    /**
     * Built on first use, so a source that is never loaded creates no remote client.
     */
    private val client: ExamRemoteDataSource by lazy {
        ExamRemoteDataSource()
    }


    /**
     * The user and requestBean sent here are the ones captured when the factory built this source,
     * so replacing them in the factory does not change an existing source.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, FlowCardBean>) {
        super.loadAfter(params, callback)
        Logger.logMessage("FlowCardSource", "refreshFlowCard接口调用:loadAfter")
        // 提交参数
        client.refreshFlowCards(
            user,
            requestBean,
            params.requestedLoadSize,
            params.key,
            getPagingHandler()
        )

    }


    /**
     * Always starts at page 1 whatever key was asked for, so params.key in loadAfter is read as a
     * 1-based page number.
     */
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, FlowCardBean>
    ) {
        super.loadInitial(params, callback)
        Logger.logMessage("FlowCardSource", "refreshFlowCard接口调用:loadInitial")

        // 提交参数
        client.refreshFlowCards(
            user,
            requestBean,
            params.requestedLoadSize,
            1,
            getInitialHandler()
        )

    }


}
