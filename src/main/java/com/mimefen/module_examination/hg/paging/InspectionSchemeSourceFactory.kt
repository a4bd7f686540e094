/*
 * Produces InspectionSchemeSource instances for one fixed search: the fuzzy key, the scheme type
 * and an optional material filter, all set at construction.
 */
package com.mimefen.module_examination.hg.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.common.business.utils.log.Logger
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean

class InspectionSchemeSourceFactory(
    private val key: String,
    private val inspectionSchemeType: String,
    private val queryText: String?
) : BaseDataSourceFactory<InspectionSchemeBean>() {

    override fun createDataSource(): BaseDataSource<InspectionSchemeBean> {
        // Each call logs under HGExamEntryActivity and returns a fresh source carrying the same
        // three values.
        Logger.logMessage("HGExamEntryActivity", "检验方案模糊查询:getDataSource")
        return InspectionSchemeSource(key, inspectionSchemeType, queryText)
    }
}
