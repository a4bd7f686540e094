/*
 * Creates IQC order paging sources from a flow card request that can be swapped between creations.
 */
package com.mimefen.module_examination.hg.paging.iqc

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.hg.bean.IQCOrderBean

/**
 * description: IQC检验单数据源工厂
 */
class IQCOrderSourceFactory(private var flowCardRequest: FlowCardRequestBean?) : BaseDataSourceFactory<IQCOrderBean>() {
    override fun createDataSource(): BaseDataSource<IQCOrderBean> = IQCOrderSource(flowCardRequest)

    /**
     * 更新查询条件
     */
    fun updateRequest(request: FlowCardRequestBean?) {
        // Sources already created keep the request they were given; only sources created later use
        // this one.
        flowCardRequest = request
    }
}
