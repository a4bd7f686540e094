/*
 * Holds a mutable search term and builds a fresh ShopfloorSource from its current value each time
 * a source is requested.
 */
package com.ph.lib.business.shopfloor.repository

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.ShopfloorBean

class ShopfloorSourceFactory(private var fuzzyName: String) : BaseDataSourceFactory<ShopfloorBean>() {
    override fun createDataSource(): BaseDataSource<ShopfloorBean> {
        Logger.logMessage("ShopfloorSourceFactory", "查询车间信息:getDataSource")
        // Each source copies the term at this point, so later setFuzzyName calls affect only
        // sources created after them.
        return ShopfloorSource(fuzzyName)
    }

    fun setFuzzyName(fuzzyName: String) {
        this.fuzzyName = fuzzyName
    }
}
