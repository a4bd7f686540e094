/*
 * Hands the paging library a new bill source bound to the stored search key each time one is
 * requested.
 */
package com.mimefen.module_packing.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing.bean.BillBean

class BillSourceFactory(private val key: String) : BaseDataSourceFactory<BillBean>() {
    override fun createDataSource(): BaseDataSource<BillBean> {
        return BillSource(key)
    }
}
