/*
 * Creates outsourcing inspection order paging sources from the factory's source type and card ids.
 */
package com.mimefen.module_examination.hg.paging.outsourcing

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.hg.bean.OutsourcingOrderBean

/**
 * description: 委外检验单数据源工厂
 */
class OutsourcingOrderSourceFactory : BaseDataSourceFactory<OutsourcingOrderBean>() {

    private var sourceType: Int = 0
    private var cardRowId: String? = null
    private var cardId: String? = null

    /**
     * Each source receives the field values held at the moment it is created.
     */
    override fun createDataSource(): BaseDataSource<OutsourcingOrderBean> {
        return OutsourcingOrderSource(sourceType, cardRowId, cardId)
    }
}
