/*
 * Creates flow card paging sources that share one stored request.
 */
package com.ph.startoperation.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.startoperation.models.StartOperationBean

class AIOFlowCardSourceFactory(
        private var request: FlowCardRequestBean?
) : BaseDataSourceFactory<StartOperationBean>() {
    override fun createDataSource(): BaseDataSource<StartOperationBean> {
        return AIOFlowCardSource(request)
    }

    /**
     * Only sources created after this call see the new request; a source already built keeps the
     * value it was given.
     */
    fun setRequest(request: FlowCardRequestBean?) {
        this.request = request
    }

}
