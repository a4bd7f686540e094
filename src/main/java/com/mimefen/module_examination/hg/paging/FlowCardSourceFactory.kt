/*
 * Creates FlowCardSource instances and lets callers swap the request type and filter between
 * creations.
 */
package com.mimefen.module_examination.hg.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.hg.bean.FlowCardBean

class FlowCardSourceFactory(
    private var requestType: Int,
    private var request: FlowCardRequestBean?
) : BaseDataSourceFactory<FlowCardBean>() {

    override fun createDataSource(): BaseDataSource<FlowCardBean> {
        // Logs each creation under the HGFlowCardSourceFactory tag.
        Logger.logMessage("HGFlowCardSourceFactory", "refreshFlowCard接口开始调用:getDataSource")
        return FlowCardSource(requestType, request)
    }

    /**
     * Changes apply only to sources created afterwards; a source already built keeps the type and
     * request it was given.
     */
    fun setRequestType(requestType: Int) {
        this.requestType = requestType
    }

    fun setRequest(request: FlowCardRequestBean?) {
        this.request = request
    }
}
