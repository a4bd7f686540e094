/*
 * Builds material paging sources, each new MaterialSource receiving the key given to this factory.
 */
package com.mimefen.module_packing.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing.bean.MaterialBean

class MaterialSourceFactory(private val key: String) : BaseDataSourceFactory<MaterialBean>() {

    override fun createDataSource(): BaseDataSource<MaterialBean> {
        // A fresh source is made on every call, always with the same key.
        return MaterialSource(key)
    }

}
