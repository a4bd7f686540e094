/*
 * Pages inspection schemes from ExamRepository, filtered by scheme type, a fuzzy name and a
 * material id. loadInitial requests page 1 through the initial handler, and loadAfter requests
 * params.key through the paging handler. Each calls the base implementation first and is logged
 * under the HGExamEntryActivity tag.
 */
package com.mimefen.module_examination.hg.paging

import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.common.business.utils.log.Logger
import com.mimefen.module_examination.api.ExamRepository
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean

/**
 * The constructor values are fixed for the life of the source, so a different search needs a new
 * source from the factory.
 */
class InspectionSchemeSource(
    private val key: String,
    private val inspectionSchemeType: String,
    private val queryText: String?
) : PagingBaseDataSource<InspectionSchemeBean>() {

    /**
     * Lazily created on the first load and shared by both load methods.
     */
    private val repository by lazy { ExamRepository() }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, InspectionSchemeBean>
    ) {
        super.loadAfter(params, callback)
        // Subsequent pages use params.key as the page number and deliver through getPagingHandler().
        repository.queryInspectionSchemes(
            fuzzyName = key,
            inspectionSchemeType = inspectionSchemeType,
            materialId = queryText,
            pageSize = params.requestedLoadSize,
            pageNum = params.key,
            resultCallBack = getPagingHandler()
        )
        Logger.logMessage("HGExamEntryActivity", "检验方案模糊查询:loadAfter")
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, InspectionSchemeBean>
    ) {
        super.loadInitial(params, callback)
        // key is sent as fuzzyName and queryText as materialId; a null queryText goes through as
        // is.
        repository.queryInspectionSchemes(
            fuzzyName = key,
            inspectionSchemeType = inspectionSchemeType,
            materialId = queryText,
            pageSize = params.requestedLoadSize,
            pageNum = 1,
            resultCallBack = getInitialHandler()
        )
        Logger.logMessage("HGExamEntryActivity", "检验方案模糊查询:loadInitial")
    }
}
