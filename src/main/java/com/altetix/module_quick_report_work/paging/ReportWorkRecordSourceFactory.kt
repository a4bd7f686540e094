/*
 * Builds a new ReportWorkRecordSource from the current request on each call and posts it on the
 * report_work_source_record_list bus channel, so observers can reach the newest source.
 */
package com.altetix.module_quick_report_work.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.lib.business.bean.FlowCardRequestBean
import com.altetix.module_quick_report_work.models.ReportBean

class ReportWorkRecordSourceFactory(private var request: FlowCardRequestBean) : BaseDataSourceFactory<ReportBean>() {

    override fun createDataSource(): BaseDataSource<ReportBean> {
        return ReportWorkRecordSource(request).also {
            LiveDataBus.getInstance().getChannel("report_work_source_record_list", ReportWorkRecordSource::class.java).postValue(it)
        }
    }

    /**
     * Only sources created after this call use the new request. Sources that already exist keep
     * the one they were given.
     */
    fun setRequest(request: FlowCardRequestBean) {
        this.request = request
    }
}
