/*
 * Records each load's params and callback in lazily created response handlers, one per data
 * source, but starts no request itself. Overrides stay open, and the handlers act only once
 * something passes them a response.
 */
package com.ph.arch.lib.common.business.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.base.repository.BaseDataSource

    open class PagingBaseDataSource<T> : BaseDataSource<T>() {

        //[加载分页数据]
        override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, T>) {
            super.loadAfter(params, callback)
            // Overwritten on every load, so a handler always reports to the most recent load.
            pagingHandlerLazy.params = params
            pagingHandlerLazy.callback = callback
        }

        override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, T>) {
            super.loadInitial(params, callback)
            initialHandlerLazy.params = params
            initialHandlerLazy.callback = callback
        }

        //封装的分页回应处理
        fun getPagingHandler() = pagingHandlerLazy

        //封装的分页回应处理
        fun getInitialHandler() = initialHandlerLazy


        //封装的分页回应处理
        private val pagingHandlerLazy by lazy { PageResponseHandler<T>(this) }

        //封装的分页回应处理
        private val initialHandlerLazy by lazy { InitialResponseHandler<T>(this) }
    }
