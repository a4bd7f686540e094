package com.ph.report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.report.models.ReportBean

class ReportWorkRecordSourceFactory(var request: FlowCardRequestBean) : BaseDataSourceFactory<ReportBean>() {
    override fun createDataSource(): BaseDataSource<ReportBean> {
        val dataSource = ReportWorkRecordSource(request)
        // Posted on its own bus key, separate from the flow card list, so each screen sees only
        // its own source.
        LiveDataBus.getInstance().getChannel("report_work_source_record_list", ReportWorkRecordSource::class.java).postValue(dataSource)
        return dataSource;
    }
}
