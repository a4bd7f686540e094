package com.mimefen.module_examination.hg.paging.iqc

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.api.InspectionRepository
import com.mimefen.module_examination.hg.bean.IQCHistoryBean

/**
 * description: IQC历史记录数据源
 */
class IQCHistorySource(private val cardId: String?, private val status: Int) : PagingBaseDataSource<IQCHistoryBean>() {
    /** 接口 */
    private val api by lazy { InspectionRepository() }

    /**
     * 向后翻页
     */
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, IQCHistoryBean>) {
        // The base call runs first, before the request is sent. The result goes to getPagingHandler(),
        // not straight to the callback. params.key is the page number for this load.
        super.loadAfter(params, callback)
        api.queryIqcHistory(cardId, status, params.requestedLoadSize, params.key, getPagingHandler())
    }

    /**
     * 初始化
     */
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, IQCHistoryBean>) {
        super.loadInitial(params, callback)
        // The first load always asks for page 1. Its result goes to getInitialHandler(), so it is
        // handled apart from later pages.
        api.queryIqcHistory(cardId, status, params.requestedLoadSize, 1, getInitialHandler())
    }
}
