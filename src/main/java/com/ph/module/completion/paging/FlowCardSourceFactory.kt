/*
 * Creates FlowCardSource instances, each built with the filter the factory holds at that moment.
 */
package com.ph.module.completion.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFlowCardBean

class FlowCardSourceFactory(private var filter: CompletionFilterBean?) :
    BaseDataSourceFactory<CompletionFlowCardBean>() {
    override fun createDataSource(): BaseDataSource<CompletionFlowCardBean> {
        return FlowCardSource(filter)
    }

    /**
     * Only sources created after this call see the new filter; a source already built keeps the
     * filter it was given.
     */
    fun setFilter(filter: CompletionFilterBean?) {
        this.filter = filter
    }
}
