/*
 * Paging source for tech drawing folders, keyed by integer page numbers. It extends
 * PagingBaseDataSource and passes the initial load and every later load straight to the base
 * class, so the paging behaviour comes from that parent.
 */
package com.ph.pad.drawing.jetpack

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.pad.drawing.bean.TechDrawingFolderBean

class TechDrawingFolderDataSource(orderNo: String?, drawingNo: String?, queryScene: String?) :
    PagingBaseDataSource<TechDrawingFolderBean>() {
    private val apiLazy = lazy { TechDrawingRepository() }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, TechDrawingFolderBean>
    ) {
        super.loadInitial(params, callback)
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, TechDrawingFolderBean>
    ) {
        super.loadAfter(params, callback)
    }
}
