/*
 * Pages inspection-scheme search results for a key, scheme type and optional extra through
 * ExamRemoteDataSource. The first load starts at page 1, and each later load uses params.key as
 * the page. Each load logs under the ExamEntryActivity tag after the request call.
 */
package com.mimefen.module_examination.paging

import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.common.business.utils.log.Logger
import com.mimefen.module_examination.api2.ExamRemoteDataSource
import com.mimefen.module_examination.bean.InspectionSchemeBean

class InspectionSchemeSource(
    private val key: String,
    private val inspectionSchemeType: String,
    private val schemeExtra: String?
) : PagingBaseDataSource<InspectionSchemeBean>() {

    /**
     * Created lazily on the first load, so one client serves both initial and later pages of this
     * source.
     */
    private val client: ExamRemoteDataSource by lazy {
        ExamRemoteDataSource()
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, InspectionSchemeBean>
    ) {
        super.loadAfter(params, callback)
        client.searchInspectionSchemes(
            key, inspectionSchemeType, schemeExtra, params.requestedLoadSize, params.key, getPagingHandler()
        )
        Logger.logMessage("ExamEntryActivity", "检验方案模糊查询:loadAfter")
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, InspectionSchemeBean>
    ) {
        super.loadInitial(params, callback)
        // schemeExtra may be null and is forwarded as is, while key and inspectionSchemeType are
        // always non-null strings.
        client.searchInspectionSchemes(
            key, inspectionSchemeType, schemeExtra, params.requestedLoadSize, 1, getInitialHandler()
        )
        Logger.logMessage("ExamEntryActivity", "检验方案模糊查询:loadInitial")
    }
}
