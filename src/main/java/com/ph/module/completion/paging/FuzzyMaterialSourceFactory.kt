/*
 * Builds FuzzyMaterialSource instances from the key the factory currently holds.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing.bean.CompletionFilterMaterialBean

/**
 * 描述: 物料模糊查询
 */
class FuzzyMaterialSourceFactory(private var key: String) :
    BaseDataSourceFactory<CompletionFilterMaterialBean>() {
    override fun createDataSource(): BaseDataSource<CompletionFilterMaterialBean> {
        return FuzzyMaterialSource(key)
    }

    /**
     * A new key reaches only sources created after this call; existing ones keep the key they were
     * given.
     */
    fun setKey(key: String) {
        this.key = key
    }
}
