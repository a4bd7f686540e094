/*
 * Builds a fresh flow-card paging source from the request currently stored. Each new source is
 * published on a LiveDataBus channel so observers can reach it.
 */
package com.ph.process.batch.report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.process.batch.report.models.ProcessBatchReportBean

class ProcessBatchReportWorkFlowCardSourceFactory(
    private var request: FlowCardRequestBean?
) :
    BaseDataSourceFactory<ProcessBatchReportBean>() {

    override fun createDataSource(): BaseDataSource<ProcessBatchReportBean> {
        val dataSource = ProcessBatchReportWorkFlowCardSource(request)
        // postValue delivers later on the main thread, and when several sources are posted before
        // delivery, only the last one reaches observers.
        LiveDataBus.getInstance().getChannel(
            "process_batch_report_work_source_flow_card_list",
            ProcessBatchReportWorkFlowCardSource::class.java
        ).postValue(dataSource)
        return dataSource
    }

    /**
     * Only sources created after this call see the new request; an existing source keeps the one
     * it was built with.
     */
    fun setRequest(request: FlowCardRequestBean?) {
        this.request = request
    }
}
