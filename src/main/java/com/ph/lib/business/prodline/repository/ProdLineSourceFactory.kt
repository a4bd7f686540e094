/*
 * Creates a new ProdLineSource whenever the paging base class asks for one, passing in the current
 * fuzzyName.
 */
package com.ph.lib.business.prodline.repository

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.ProdLineBean

/**
 * fuzzyName is mutable so ProdLinePagedRepository can change it between searches. Each source
 * copies it when created.
 */
class ProdLineSourceFactory(var fuzzyName: String) :
    BaseDataSourceFactory<ProdLineBean>() {
    override fun createDataSource(): BaseDataSource<ProdLineBean> {
        Logger.logMessage("ProdLineSourceFactory","查询产线信息：getDataSource")
        return ProdLineSource(fuzzyName)
    }
}
