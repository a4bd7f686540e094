/*
 * Hands out a new BoxSource holding this factory's key on each createDataSource call, so all its
 * sources send the same key.
 */
package com.mimefen.module_packing_report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing_report.bean.BoxBean

class BoxSourceFactory(private val key: String) : BaseDataSourceFactory<BoxBean>() {

    override fun createDataSource(): BaseDataSource<BoxBean> {
        return BoxSource(
            key
        )
    }
}
