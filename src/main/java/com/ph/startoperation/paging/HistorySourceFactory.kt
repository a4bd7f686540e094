/*
 * Creates start history paging sources that share one stored request.
 */
package com.ph.startoperation.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.startoperation.models.StartHistoryBean

class HistorySourceFactory(
        private var request: FlowCardRequestBean?
) : BaseDataSourceFactory<StartHistoryBean>() {
    override fun createDataSource(): BaseDataSource<StartHistoryBean> {
        return HistorySource(request)
    }

    /**
     * A new request only reaches sources created after this call; existing ones keep the request
     * they were built with.
     */
    fun setRequest(request: FlowCardRequestBean?) {
        this.request = request
    }

}
