/*
 * Pages card records by sending each load, with the filter bean given at construction, to a
 * repository page query. Results come back through handlers taken from the base data source.
 */
package com.altetix.module_heat_treatment.hg.paging

import app.ixrevik.repository.IxreVikRepository
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikRequestBean

class AIOIxreVikCardSource(private var requestBean : IxreVikRequestBean?)  :
        PagingBaseDataSource<IxreVikCardBean>() {
    /**
     * The repository is created on first load and then reused for every page this source loads.
     */
    private val loader by lazy { IxreVikRepository() }

    /**
     *下一页数据
     */
    override fun loadAfter(params: LoadParams<Int>,
                           callback: LoadCallback<Int, IxreVikCardBean>
    ) {
        // The base call runs first, then the query takes the requested page size and the key for
        // this load.
        super.loadAfter(params,callback)
        loader.queryPage(requestBean,params.requestedLoadSize ,
                params.key,getPagingHandler())
    }


    // 初始数据，从第1页开始
    override fun loadInitial(params: LoadInitialParams<Int>,
                             callback: LoadInitialCallback<Int, IxreVikCardBean>
    ) {
        super.loadInitial(params, callback)
        // The initial load always asks for page 1, whatever the params hold, and answers through
        // the initial handler rather than the after-page one.
        loader.queryPage(requestBean,params.requestedLoadSize ,1,getInitialHandler())
    }
}
