package com.mimefen.module_examination.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.mimefen.module_examination.api2.ExamRemoteDataSource
import com.mimefen.module_examination.bean.ExamHistoryBean

class ExamHistorySource(
    private val cardId: String,
    private val cardRowId: String,
    private val cardRow: Int,
    private var itemName: String?
) : PagingBaseDataSource<ExamHistoryBean>() {

    private val client: ExamRemoteDataSource by lazy { ExamRemoteDataSource() }

    /**
     * Fetches the page named by params.key with the requested size. Results go to getPagingHandler(),
     * which the base class presumably wires to the callback set up by super.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ExamHistoryBean>) {
        super.loadAfter(params, callback)

        client.queryExamHistory(cardId, cardRowId, cardRow, itemName, params.requestedLoadSize, params.key, getPagingHandler())
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ExamHistoryBean>) {
        super.loadInitial(params, callback)

        // The first load always asks for page 1, so later pages depend on loadAfter keys starting
        // from there.
        client.queryExamHistory(
            cardId,
            cardRowId,
            cardRow,
            itemName,
            params.requestedLoadSize,
            1,
            getInitialHandler()
        )
    }
}
