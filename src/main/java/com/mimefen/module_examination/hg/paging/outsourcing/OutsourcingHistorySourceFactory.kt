package com.mimefen.module_examination.hg.paging.outsourcing

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.hg.bean.OutsourcingHistoryBean

/**
 * description: 委外历史记录数据源工厂
 */
class OutsourcingHistorySourceFactory : BaseDataSourceFactory<OutsourcingHistoryBean>() {

    private var cardId: String? = null
    private var cardRowId: String? = null
    private var sourceType: Int = 0

    /**
     * Both cardId and cardRowId must be non-null here. The !! throws a NullPointerException if
     * either is still null when a source is created.
     */
    override fun createDataSource(): BaseDataSource<OutsourcingHistoryBean> {
        return OutsourcingHistorySource(cardId!!, cardRowId!!, sourceType)
    }

}
