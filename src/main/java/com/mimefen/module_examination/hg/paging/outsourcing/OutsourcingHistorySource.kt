package com.mimefen.module_examination.hg.paging.outsourcing

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.api.OutsourcingRepository
import com.mimefen.module_examination.hg.bean.OutsourcingHistoryBean

/**
 * description: 委外历史记录数据源
 */
class OutsourcingHistorySource(private val cardId: String, private val cardRowId: String, private val sourceType: Int) :
    PagingBaseDataSource<OutsourcingHistoryBean>() {
    /** 接口 */
    private val api by lazy { OutsourcingRepository() }

    /**
     * 向后翻页
     */
    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, OutsourcingHistoryBean>
    ) {
        // The query is filtered by card, card row and source type together. Pages after the first
        // use params.key and report through getPagingHandler().
        super.loadAfter(params, callback)
        api.queryOutsourcingHistory(cardId, cardRowId, sourceType, params.requestedLoadSize, params.key, getPagingHandler())
    }

    /**
     * 初始化
     */
    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, OutsourcingHistoryBean>
    ) {
        super.loadInitial(params, callback)
        // The initial page is fixed at 1 and reported through getInitialHandler(). It uses the same
        // filter values as later pages, so the pages stay consistent.
        api.queryOutsourcingHistory(cardId, cardRowId, sourceType, params.requestedLoadSize, 1, getInitialHandler())
    }
}
