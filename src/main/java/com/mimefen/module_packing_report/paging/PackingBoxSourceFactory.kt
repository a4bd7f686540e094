/*
 * Builds a new PackingBoxSource, using the current page type and filter, each time a data source
 * is requested.
 */
package com.mimefen.module_packing_report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingFilterBean

class PackingBoxSourceFactory(
    private var pageType: Int,
    private var filter: PackingFilterBean?
) : BaseDataSourceFactory<PackingBoxBean>() {
    override fun createDataSource(): BaseDataSource<PackingBoxBean> {
        return PackingBoxSource(pageType,
            filter)
    }

    /**
     * The new value reaches only sources created after this call, because a source that already
     * exists keeps the filter it was given at construction.
     */
    fun setFilter(newFilter: PackingFilterBean?) {
        this.filter = newFilter
    }

    /**
     * Like setFilter, this takes effect only when the next source is created.
     */
    fun setPageType(newPageType: Int) {
        this.pageType = newPageType
    }
}
