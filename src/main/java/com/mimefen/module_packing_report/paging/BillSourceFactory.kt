/*
 * Every time createDataSource is called it builds a new BillSource carrying the same key, so all
 * sources from one factory query alike.
 */
package com.mimefen.module_packing_report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing_report.bean.BillBean

class BillSourceFactory(private val key: String) : BaseDataSourceFactory<BillBean>() {
    override fun createDataSource(): BaseDataSource<BillBean> {
        return BillSource(key)
    }
}
