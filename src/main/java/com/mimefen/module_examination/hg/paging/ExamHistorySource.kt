/*
 * Pages exam history records for one card row from ExamRepository, filtered by inspection type and
 * an optional fuzzy batch-number keyword. loadInitial asks for page 1 and loadAfter for the page
 * in params.key, each with the requested size. Both methods hand results to handlers supplied by
 * PagingBaseDataSource rather than to the callback directly.
 */
package com.mimefen.module_examination.hg.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.api.ExamRepository
import com.mimefen.module_examination.hg.bean.ExamHistoryBean

class ExamHistorySource(
    private val cardId: String,
    private val cardRowId: String,
    private val historyType: Int,
    private var keyword: String?
) : PagingBaseDataSource<ExamHistoryBean>() {

    /**
     * Created on first load and reused by both load methods for the life of this source.
     */
    private val repository by lazy { ExamRepository() }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, ExamHistoryBean>
    ) {
        // The base class call comes before the query, and the result is routed to getPagingHandler().
        super.loadAfter(params, callback)
        // historyType goes out as inspectionType and keyword as prepBatchNoFuzzy, so a null
        // keyword is sent as null.
        repository.queryExamHistory(
            cardId = cardId,
            cardRowId = cardRowId,
            inspectionType = historyType,
            prepBatchNoFuzzy = keyword,
            pageSize = params.requestedLoadSize,
            pageNum = params.key,
            resultCallBack = getPagingHandler()
        )
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, ExamHistoryBean>
    ) {
        super.loadInitial(params, callback)
        repository.queryExamHistory(
            cardId = cardId,
            cardRowId = cardRowId,
            inspectionType = historyType,
            prepBatchNoFuzzy = keyword,
            pageSize = params.requestedLoadSize,
            pageNum = 1,
            resultCallBack = getInitialHandler()
        )
    }
}
