/*
 * Creates card paging sources around a filter bean that can be replaced; each new source keeps
 * whichever bean is set when it is created.
 */
package com.altetix.module_heat_treatment.hg.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikRequestBean

class AIOIxreVikCardSourceFactory(private var requestBean : IxreVikRequestBean?)
    : BaseDataSourceFactory<IxreVikCardBean>() {

    /**
     * Only sources created after this call see the new bean; an existing source keeps its old one.
     */
    fun setRequestBean(requestBean: IxreVikRequestBean?){
        this.requestBean = requestBean
    }

    override fun createDataSource(): BaseDataSource<IxreVikCardBean> {
        // The current bean, which may be null, is passed straight to the new source.
        return AIOIxreVikCardSource(requestBean)
    }

}
