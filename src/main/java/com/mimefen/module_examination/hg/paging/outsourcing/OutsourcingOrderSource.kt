/*
 * Pages outsourcing inspection orders from OutsourcingRepository, filtered by the source type,
 * card id and card row id fixed at construction. loadInitial fetches page 1 and loadAfter fetches
 * the page named by params.key. Each method calls the base class first and reports through a
 * handler from it.
 */
package com.mimefen.module_examination.hg.paging.outsourcing

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.api.OutsourcingRepository
import com.mimefen.module_examination.hg.bean.OutsourcingOrderBean

/**
 * description: 委外检验单数据源
 */
class OutsourcingOrderSource(
    private val sourceType: Int,
    private val cardRowId: String?,
    private val cardId: String?
) : PagingBaseDataSource<OutsourcingOrderBean>() {

    /** 接口 */
    private val api by lazy { OutsourcingRepository() }

    /**
     * 向后翻页
     */
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, OutsourcingOrderBean>) {
        super.loadAfter(params, callback)
        // The repository takes cardId before cardRowId, which is the reverse of the constructor's
        // order.
        api.queryOutsourcingOrders(sourceType, cardId, cardRowId, params.requestedLoadSize, params.key, getPagingHandler())
    }

    /**
     * 初始化
     */
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, OutsourcingOrderBean>) {
        super.loadInitial(params, callback)
        // Page 1 is fixed here, with the same filters as later pages.
        api.queryOutsourcingOrders(sourceType, cardId, cardRowId, params.requestedLoadSize, 1, getInitialHandler())
    }
}
