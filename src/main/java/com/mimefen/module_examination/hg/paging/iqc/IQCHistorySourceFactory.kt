/*
 * Creates IQC history paging sources, each bound to the card id and status the factory was built
 * with.
 */
package com.mimefen.module_examination.hg.paging.iqc

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.hg.bean.IQCHistoryBean

/**
 * description: IQC历史记录数据源工厂
 */
class IQCHistorySourceFactory(private val cardId: String?, private val status: Int) : BaseDataSourceFactory<IQCHistoryBean>() {
    /**
     * Each call builds a new source with the same fixed filter values.
     */
    override fun createDataSource(): BaseDataSource<IQCHistoryBean> = IQCHistorySource(cardId, status)
}
