/*
 * Pages IQC inspection orders from InspectionRepository, using one flow card request as the filter
 * for every page. loadInitial fetches page 1 and loadAfter fetches the page named by params.key;
 * each method calls the base class first and hands the result to a handler from it.
 */
package com.mimefen.module_examination.hg.paging.iqc

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.api.InspectionRepository
import com.mimefen.module_examination.hg.bean.IQCOrderBean

/**
 * description: IQC检验单数据源
 */
class IQCOrderSource(private var flowCardRequest: FlowCardRequestBean?) : PagingBaseDataSource<IQCOrderBean>() {

    /** 接口 */
    private val api by lazy { InspectionRepository() }

    /**
     * 向后翻页
     */
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, IQCOrderBean>) {
        // The base call runs before the request is sent.
        super.loadAfter(params, callback)
        // params.key is the page number, and results go to the paging handler, not straight to
        // callback.
        api.queryIqcOrders(flowCardRequest, params.requestedLoadSize, params.key, getPagingHandler())
    }

    /**
     * 初始化
     */
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, IQCOrderBean>) {
        super.loadInitial(params, callback)
        // The first load always asks for page 1 and reports through the initial handler.
        api.queryIqcOrders(flowCardRequest, params.requestedLoadSize, 1, getInitialHandler())
    }
}
