/*
 * Creates OutsourcingHistorySource instances that all query the card id, card row id and row index
 * given to this factory.
 */
package com.mimefen.module_examination.paging.outsourcing

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.bean.OutsourcingHistoryBean

class OutsourcingHistorySourceFactory(private val cardId: String, private val cardRowId: String, private val rowIndex: Int): BaseDataSourceFactory<OutsourcingHistoryBean>() {

    /**
     * Each call returns a new source built from the same three values.
     */
    override fun createDataSource(): BaseDataSource<OutsourcingHistoryBean> = OutsourcingHistorySource(cardId, cardRowId, rowIndex)

}
