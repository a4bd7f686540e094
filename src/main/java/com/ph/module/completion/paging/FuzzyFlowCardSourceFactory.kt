/*
 * Hands out FuzzyFlowCardSource instances built with the current search key, and logs each
 * creation.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.common.business.utils.log.Logger
import com.mimefen.module_packing.bean.CompletionFilterFlowCardBean

/**
 * 描述: 流转卡模糊查询
 */
class FuzzyFlowCardSourceFactory(private var key: String) :
    BaseDataSourceFactory<CompletionFilterFlowCardBean>() {
    override fun createDataSource(): BaseDataSource<CompletionFilterFlowCardBean> {
        Logger.logMessage("CompletionFilterActivity", "流转卡模糊查询：getDataSource")
        return FuzzyFlowCardSource(key)
    }

    /**
     * Changing the key affects only sources created afterwards, since each source keeps the key
     * passed to its constructor.
     */
    fun setKey(key: String) {
        this.key = key
    }
}
