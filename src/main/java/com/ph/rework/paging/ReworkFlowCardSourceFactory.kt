/*
 * Creates a ReworkFlowCardSource for the paging library. setFlowCardRequest affects only sources
 * created after it is called, because each source keeps the bean it was built with.
 */
package com.ph.rework.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.rework.models.ReworkBean

class ReworkFlowCardSourceFactory(private var flowCardRequest: FlowCardRequestBean?) : BaseDataSourceFactory<ReworkBean>() {

    override fun createDataSource(): BaseDataSource<ReworkBean> {
        return ReworkFlowCardSource(flowCardRequest)
    }

    fun setFlowCardRequest(flowCardRequest: FlowCardRequestBean?) {
        this.flowCardRequest = flowCardRequest
    }
}
