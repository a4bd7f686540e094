/*
 * Builds a ReportWorkRecordSource for the paging machinery and hands each new source whichever
 * flow-card request is stored at that moment.
 */
package com.ph.batchreport.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.batchreport.models.ReportBean
import com.ph.lib.business.bean.FlowCardRequestBean

class ReportWorkRecordSourceFactory(private var flowCardRequest: FlowCardRequestBean?): BaseDataSourceFactory<ReportBean>() {

    override fun createDataSource(): BaseDataSource<ReportBean> {
        return ReportWorkRecordSource(flowCardRequest)
    }

    /**
     * A source that already exists keeps its old request, so the new one applies only to sources
     * built after this call.
     */
    fun setFlowCardRequest(flowCardRequest: FlowCardRequestBean?) {
        this.flowCardRequest = flowCardRequest
    }
}
