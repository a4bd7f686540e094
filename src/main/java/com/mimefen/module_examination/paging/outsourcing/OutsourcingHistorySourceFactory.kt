package com.mimefen.module_examination.paging.outsourcing

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.bean.OutsourcingHistoryBean

class OutsourcingHistorySourceFactory(): BaseDataSourceFactory<OutsourcingHistoryBean>() {

    /**
     * Must be assigned before createDataSource runs. Otherwise reading it throws
     * UninitializedPropertyAccessException. The same applies to cardRowId.
     */
    private lateinit var cardId: String

    private lateinit var cardRowId: String

    private var rowIndex: Int = 0

    /**
     * Each new source copies the current field values.
     */
    override fun createDataSource(): BaseDataSource<OutsourcingHistoryBean> = OutsourcingHistorySource(cardId, cardRowId, rowIndex)

}
