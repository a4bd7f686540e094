/*
 * Hands the paging library a new box source bound to the stored search key each time one is
 * requested.
 */
package com.mimefen.module_packing.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing.bean.BoxBean

class BoxSourceFactory(private val key: String) : BaseDataSourceFactory<BoxBean>() {
    override fun createDataSource(): BaseDataSource<BoxBean> {
        return BoxSource(key)
    }
}
