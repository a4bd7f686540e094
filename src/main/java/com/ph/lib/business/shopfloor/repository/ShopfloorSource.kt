/*
 * Paging data source bound to one fixed search term that fetches each page remotely. The first
 * page is reported through the initial handler and later pages through the paging handler.
 */
package com.ph.lib.business.shopfloor.repository

import com.ph.arch.lib.common.business.paging.LimitPagingBaseDataSource
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.ShopfloorBean

class ShopfloorSource(private val fuzzyName: String) :
    LimitPagingBaseDataSource<ShopfloorBean>() {

    /**
     * The remote source is created on the first page load.
     */
    private val remoteSource by lazy { ShopfloorRemoteSource() }

    override fun loadAfterPage(pageSize: Int, pageNum: Int) {
        remoteSource.queryShopfloors(fuzzyName, pageSize, pageNum, getPagingHandler())
        Logger.logMessage("ShopfloorSource", "查询车间信息:loadAfter")
    }

    override fun loadInitialPage(pageSize: Int, pageNum: Int) {
        remoteSource.queryShopfloors(fuzzyName, pageSize, pageNum, getInitialHandler())
        Logger.logMessage("ShopfloorSource", "查询车间信息:loadInitial")
    }
}
