package com.ph.process.batch.report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.process.batch.report.models.ProcessBatchReportBean

class ProcessBatchReportWorkRecordSourceFactory(
    private var request: FlowCardRequestBean?
) :
    BaseDataSourceFactory<ProcessBatchReportBean>() {

    /**
     * Each call wraps the current request in a new source. The source is posted on the bus so
     * listeners can reach the one in use.
     */
    override fun createDataSource(): BaseDataSource<ProcessBatchReportBean> {
        val dataSource = ProcessBatchReportWorkRecordSource(request)
        LiveDataBus.getInstance().getChannel(
            "process_batch_report_work_source_record_list",
            ProcessBatchReportWorkRecordSource::class.java
        ).postValue(dataSource)
        return dataSource
    }

    /**
     * Only sources created after this call pick up the new request.
     */
    fun setRequest(request: FlowCardRequestBean?) {
        this.request = request
    }
}
