package com.mimefen.module_examination.hg.paging.outsourcing

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.hg.bean.OutsourcingHistoryBean

/**
 * description: 委外历史记录数据源工厂
 */
class OutsourcingHistorySourceFactory(
    private val cardId: String,
    private val cardRowId: String,
    private val sourceType: Int
) : BaseDataSourceFactory<OutsourcingHistoryBean>() {

    /**
     * Every source it creates reuses the ids given to the factory.
     */
    override fun createDataSource(): BaseDataSource<OutsourcingHistoryBean> {
        return OutsourcingHistorySource(cardId, cardRowId, sourceType)
    }

}
