package com.ph.report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.report.models.ReportBean

class ReportWorkFlowCardSourceFactory(var request: FlowCardRequestBean) : BaseDataSourceFactory<ReportBean>() {

    /**
     * Called again on every invalidation, so the request held by the factory at that moment is
     * what the new source uses.
     */
    override fun createDataSource(): BaseDataSource<ReportBean> {
        val dataSource = ReportWorkFlowCardSource(request)
        // Each new source is posted on this bus key so observers can reach the current source, for
        // example to invalidate it.
        LiveDataBus.getInstance().getChannel("report_work_source_flow_card_list", ReportWorkFlowCardSource::class.java).postValue(dataSource)
        LoganLogger.writeLog("ReportWorkFlowCardSourceFactory", "pp/mobile/flowCard/queryAIOFlowCard：getDataSource")
        return dataSource;
    }
}
