/*
 * Creates FuzzyProcessSource instances from the stored key and logs each creation under the
 * CompletionFilterActivity tag.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.module.completion.bean.CompletionFilterProcessBean

/**
 * 描述: 工序编码模糊查询
 */
class FuzzyProcessSourceFactory(private var key: String) :
    BaseDataSourceFactory<CompletionFilterProcessBean>() {
    override fun createDataSource(): BaseDataSource<CompletionFilterProcessBean> {
        Logger.logMessage("CompletionFilterActivity", "工序编码模糊查询:getDataSource")
        return FuzzyProcessSource(key)
    }

    /**
     * The new key applies only to sources created later; a source already built keeps the key it
     * was given.
     */
    fun setKey(key: String) {
        this.key = key
    }
}
