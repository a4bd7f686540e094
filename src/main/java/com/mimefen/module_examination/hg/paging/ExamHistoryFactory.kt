/*
 * Builds ExamHistorySource instances for paged exam history, each getting the card ids, history
 * type and keyword fixed when this factory was constructed, since nothing here reassigns them.
 */
package com.mimefen.module_examination.hg.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.hg.bean.ExamHistoryBean

class ExamHistoryFactory(
    private val cardId: String,
    private val cardRowId: String,
    private val historyType: Int,
    private var keyword: String?
) : BaseDataSourceFactory<ExamHistoryBean>() {

    override fun createDataSource(): BaseDataSource<ExamHistoryBean> {
        return ExamHistorySource(cardId, cardRowId, historyType, keyword)
    }
}
