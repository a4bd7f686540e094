/*
 * Hands the paging library a new batch source bound to the stored search key each time one is
 * requested.
 */
package com.mimefen.module_packing.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing.bean.BatchBean

class BatchSourceFactory(private val key: String) : BaseDataSourceFactory<BatchBean>() {
    override fun createDataSource(): BaseDataSource<BatchBean> {
        return BatchSource(key)
    }
}
