/*
 * Paged data source that loads production lines for one fixed fuzzy name. Both load hooks send the
 * same request through ProdLineRepository and differ only in which base-class handler receives the
 * result.
 */
package com.ph.lib.business.prodline.repository

import com.ph.arch.lib.common.business.paging.LimitPagingBaseDataSource
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.ProdLineBean

/**
 * fuzzyName is fixed when the source is created, so a new search needs a new source.
 */
class ProdLineSource(private var fuzzyName: String) :
    LimitPagingBaseDataSource<ProdLineBean>() {
    /**
     * Each source builds its own repository on first load.
     */
    private val repository by lazy { ProdLineRepository() }

    override fun loadAfterPage(pageSize: Int, pageNum: Int) {
        repository.fetchProdLinePage(fuzzyName, pageSize,pageNum, getPagingHandler())
        Logger.logMessage("ProdLineSource","查询产线信息：loadAfter")
    }

    override fun loadInitialPage(pageSize: Int, pageNum: Int) {
        repository.fetchProdLinePage(fuzzyName, pageSize,pageNum, getInitialHandler())
        Logger.logMessage("ProdLineSource","查询产线信息：loadInitial")

    }

}
