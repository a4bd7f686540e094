/*
 * Hands the paging library a new flow card source bound to the stored search key each time one is
 * requested.
 */
package com.mimefen.module_packing.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing.bean.FlowCardBean

class FlowCardSourceFactory(private val key: String) : BaseDataSourceFactory<FlowCardBean>() {
    override fun createDataSource(): BaseDataSource<FlowCardBean> {
        return FlowCardSource(key)
    }
}
