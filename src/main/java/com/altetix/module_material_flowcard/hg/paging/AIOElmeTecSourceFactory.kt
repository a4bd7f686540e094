/*
 * Builds AIOElmeTecSource instances for paging, and each one is created with the request bean held
 * at that moment.
 */
package com.altetix.module_material_flowcard.hg.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecRequestBean

class AIOElmeTecSourceFactory(private var requestBean: ElmeTecRequestBean?) : BaseDataSourceFactory<ElmeTecBean>() {

    override fun createDataSource(): BaseDataSource<ElmeTecBean> {
        return AIOElmeTecSource(requestBean)
    }

    /**
     * A replaced bean reaches only sources created after this call, because each existing source
     * keeps its own reference.
     */
    fun setRequestBean(requestBean: ElmeTecRequestBean?) {
        this.requestBean = requestBean
    }
}
