/*
 * Creates a new ReportWorkRecordSource from the stored request whenever Paging needs one. It posts
 * that source on its own LiveDataBus channel before returning it.
 */
package com.ph.reportHG.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.reportHG.models.ReportBean

/**
 * @see com.ph.arch.lib.base.repository.BaseDataSourceFactory
 * @see androidx.paging.DataSource.Factory
 */
class ReportWorkRecordSourceFactory(private var flowCardRequest: FlowCardRequestBean?) : BaseDataSourceFactory<ReportBean>() {

    override fun createDataSource(): BaseDataSource<ReportBean> {
        val source = ReportWorkRecordSource(flowCardRequest)
        // This channel name differs from the flow-card factory's, so the two kinds of source are
        // observed separately.
        LiveDataBus.getInstance().getChannel("report_work_source_record_list_hg", ReportWorkRecordSource::class.java).postValue(source)
        return source
    }

    /**
     * Affects only sources created after the change.
     */
    fun setFlowCardRequest(flowCardRequest: FlowCardRequestBean) {
        this.flowCardRequest = flowCardRequest
    }

}
