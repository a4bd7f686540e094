/*
 * Creates PackingBoxSource instances from a status and filter that can be changed. The setters
 * affect only sources created afterward, because each source copies the values it receives into
 * its own constructor fields.
 */
package com.mimefen.module_packing.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingFilterBean

class PackingBoxSourceFactory(private var status: Int, private var filter: PackingFilterBean?) : BaseDataSourceFactory<PackingBoxBean>() {

    override fun createDataSource(): BaseDataSource<PackingBoxBean> {
        return PackingBoxSource(status, filter)
    }

    fun setFilter(param: PackingFilterBean?) {
        this.filter = param
    }

    fun setStatus(param: Int) {
        this.status = param
    }

}
