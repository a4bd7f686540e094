/*
 * Each createDataSource call yields a new FlowCardSource with the same key, so every source built
 * here repeats one query.
 */
package com.mimefen.module_packing_report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing_report.bean.FlowCardBean

class FlowCardSourceFactory(private val key: String) : BaseDataSourceFactory<FlowCardBean>() {
    override fun createDataSource(): BaseDataSource<FlowCardBean> {
        return FlowCardSource(key)
    }
}
