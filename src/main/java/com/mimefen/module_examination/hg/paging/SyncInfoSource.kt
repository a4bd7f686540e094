/*
 * Pages synchronization records from ExamRepository with no filters, only a page size and a page
 * number. The initial load always asks for page 1 through the initial handler, and later loads ask
 * for params.key through the paging handler. Both call the base implementation before querying.
 */
package com.mimefen.module_examination.hg.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.api.ExamRepository
import com.mimefen.module_examination.hg.bean.QmsSynchronizationBean

class SyncInfoSource : PagingBaseDataSource<QmsSynchronizationBean>() {

    /**
     * Lazily built on first load and reused by both load methods afterwards.
     */
    private val repository by lazy { ExamRepository() }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, QmsSynchronizationBean>
    ) {
        super.loadAfter(params, callback)
        repository.querySyncRecords(
            pageSize = params.requestedLoadSize,
            pageNum = params.key,
            resultCallBack = getPagingHandler()
        )
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, QmsSynchronizationBean>
    ) {
        super.loadInitial(params, callback)
        repository.querySyncRecords(
            pageSize = params.requestedLoadSize,
            pageNum = 1,
            resultCallBack = getInitialHandler()
        )
    }
}
