/*
 * Turns paging into two abstract page loaders. Each Paging load first stores its params and
 * callback in a lazily created handler, reused for the life of the data source, and then calls the
 * loader. The loader's request should report back through getInitialHandler or getPagingHandler.
 */
package com.ph.arch.lib.common.business.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.base.repository.BaseDataSource

abstract class LimitPagingBaseDataSource<T> : BaseDataSource<T>() {

    
    //[加载分页数据]
    final override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, T>) {
        super.loadAfter(params, callback)
        // Stored before any request, so the handler answers the latest load; each call overwrites
        // the previous values.
        pagingHandlerLazy.params = params
        pagingHandlerLazy.callback = callback
        // When isHasMore is false the callback is stored but no request is made, so no page
        // follows.
        if (isHasMore) {
            loadAfterPage(params.requestedLoadSize, params.key)
        }
    }
    
    final override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, T>) {
        super.loadInitial(params, callback)
        initialHandlerLazy.params = params
        initialHandlerLazy.callback = callback
        // The first page is always numbered 1, and later pages use params.key.
        loadInitialPage(params.requestedLoadSize, 1)

    }

    //   初始化
    abstract fun loadInitialPage(loadSize: Int, page: Int)

    //分页通知
    abstract fun loadAfterPage(loadSize: Int, fetchPage: Int)


    //封装的分页回应处理
    fun getPagingHandler() = pagingHandlerLazy

    //封装的分页回应处理
    fun getInitialHandler() = initialHandlerLazy

    
    //封装的分页回应处理
    private val pagingHandlerLazy by lazy { PageResponseHandler<T>(this) }

    //封装的分页回应处理
    private val initialHandlerLazy by lazy { InitialResponseHandler<T>(this) }
}
