/*
 * Exposes fuzzy production-line search as paged LiveData. One ProdLineSourceFactory lives as long
 * as the repository, and each search writes the new name into it before asking the base class for
 * a paged stream.
 */
package com.ph.lib.business.prodline.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository as BasePagingRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.ProdLineBean

class ProdLinePagedRepository : BasePagingRepository() {

    private val sourceFactory = ProdLineSourceFactory("")

    /**
     * The factory is shared, so the new name reaches only data sources created afterwards.
     * Existing sources keep the name they were built with.
     */
    fun searchProdLines(fuzzyName: String): MutableLiveData<NetStateResponse<PagedList<ProdLineBean>>> {
        sourceFactory.apply {
            this.fuzzyName=fuzzyName
        }
        return pagedLiveData(sourceFactory)
    }
}
