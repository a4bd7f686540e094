/*
 * Supplies the paging layer with AIOMireNexSource instances, each bound to the request bean this
 * factory holds at the moment of creation.
 */
package com.altetix.module_weld_flowcard.hg.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.MireNexRequestBean

/**
 * Builds a fresh AIOMireNexSource with whatever request bean is current at creation time.
 */
class AIOMireNexSourceFactory(
    private var requestBean: MireNexRequestBean?
) : BaseDataSourceFactory<MireNexBean>() {

    override fun createDataSource(): BaseDataSource<MireNexBean> {
        // The bean may be null and is passed on unchanged.
        return AIOMireNexSource(requestBean)
    }

    /**
     * Changes only the sources created after this call; a source that already exists keeps the
     * bean it was built with.
     */
    fun setRequestBean(requestBean: MireNexRequestBean?) {
        this.requestBean = requestBean
    }
}
