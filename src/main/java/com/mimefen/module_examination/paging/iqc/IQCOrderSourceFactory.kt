/*
 * Creates IQCOrderSource instances from a flow card request that can be replaced between
 * creations.
 */
package com.mimefen.module_examination.paging.iqc

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.bean.IQCOrderBean

class IQCOrderSourceFactory(private var flowCardRequest: FlowCardRequestBean?): BaseDataSourceFactory<IQCOrderBean>() {

    override fun createDataSource(): BaseDataSource<IQCOrderBean> = IQCOrderSource(flowCardRequest)

    /**
     * Only sources created after this call get the new request; an existing source keeps the
     * reference it was built with.
     */
    fun setFlowCardRequest(flowCardRequest: FlowCardRequestBean?) {
        this.flowCardRequest = flowCardRequest
    }

}
