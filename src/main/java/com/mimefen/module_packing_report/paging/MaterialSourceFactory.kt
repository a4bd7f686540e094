/*
 * createDataSource returns a fresh MaterialSource bound to this key on every call, so all its
 * sources query with the same key.
 */
package com.mimefen.module_packing_report.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing_report.bean.MaterialBean

class MaterialSourceFactory(private val key: String) : BaseDataSourceFactory<MaterialBean>() {
    override fun createDataSource(): BaseDataSource<MaterialBean> {
        return MaterialSource(key)
    }
}
