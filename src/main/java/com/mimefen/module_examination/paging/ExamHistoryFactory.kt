/*
 * Holds the exam-history query parameters and hands them to a new ExamHistorySource each time the
 * paging base asks for a data source, so every source it creates queries the same card, row, row
 * number and item.
 */
package com.mimefen.module_examination.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.bean.ExamHistoryBean

class ExamHistoryFactory(
    private val cardId: String,
    private val cardRowId: String,
    private val cardRow: Int,
    private var itemName: String?
) : BaseDataSourceFactory<ExamHistoryBean>() {

    override fun createDataSource(): BaseDataSource<ExamHistoryBean> =
        ExamHistorySource(cardId, cardRowId, cardRow, itemName)
}
