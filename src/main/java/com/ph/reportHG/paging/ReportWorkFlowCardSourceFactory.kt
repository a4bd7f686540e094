/*
 * Builds a fresh ReportWorkFlowCardSource from the current request each time Paging asks for one.
 * It also posts every new source on a LiveDataBus channel, so observers can reach the live source.
 */
package com.ph.reportHG.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.reportHG.models.ReportBean

/**
 * @see com.ph.arch.lib.base.repository.BaseDataSourceFactory
 * @see androidx.paging.DataSource.Factory
 */
class ReportWorkFlowCardSourceFactory(private var flowCardRequest: FlowCardRequestBean?) : BaseDataSourceFactory<ReportBean>() {

    override fun createDataSource(): BaseDataSource<ReportBean> {
        LoganLogger.writeLog(TAG, "pp/mobile/flowCard/queryAIOFlowCard：getDataSource")
        val source = ReportWorkFlowCardSource(flowCardRequest)
        // Observers must use this same channel name and class to receive the source.
        LiveDataBus.getInstance().getChannel("report_work_source_flow_card_list_hg", ReportWorkFlowCardSource::class.java).postValue(source)
        return source
    }

    /**
     * Only sources created after this call use the new request. A source already built keeps the
     * request it was given.
     */
    fun setFlowCardRequest(flowCardRequest: FlowCardRequestBean) {
        this.flowCardRequest = flowCardRequest
    }

    companion object {
        private const val TAG = "HGReportWorkFlowCardSourceFactory"
    }

}
