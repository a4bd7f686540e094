/*
 * Creates a new InspectionSchemeSource with the same fixed search key, type and extra each time
 * one is requested, logging the creation under the ExamEntryActivity tag.
 */
package com.mimefen.module_examination.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.common.business.utils.log.Logger
import com.mimefen.module_examination.bean.InspectionSchemeBean

class InspectionSchemeSourceFactory(
    private val key: String,
    private val inspectionSchemeType: String,
    private val schemeExtra: String?
) : BaseDataSourceFactory<InspectionSchemeBean>() {

    override fun createDataSource(): BaseDataSource<InspectionSchemeBean> {
        Logger.logMessage("ExamEntryActivity", "检验方案模糊查询参数:getDataSource")
        return InspectionSchemeSource(key, inspectionSchemeType, schemeExtra)
    }
}
