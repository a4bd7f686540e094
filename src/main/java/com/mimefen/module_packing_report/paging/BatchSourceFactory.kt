/*
 * Each createDataSource call returns a fresh BatchSource bound to this factory's key, so every
 * source it makes runs the same query.
 */
package com.mimefen.module_packing_report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing_report.bean.BatchBean

class BatchSourceFactory(private val key: String) : BaseDataSourceFactory<BatchBean>() {
    override fun createDataSource(): BaseDataSource<BatchBean> {
        return BatchSource(key)
    }
}
