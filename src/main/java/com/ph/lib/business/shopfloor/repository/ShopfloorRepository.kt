/*
 * Feeds a search term into one shared source factory and returns paged LiveData built from that
 * factory.
 */
package com.ph.lib.business.shopfloor.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.ShopfloorBean

class ShopfloorRepository : BaseRepository() {

    private val sourceFactory = ShopfloorSourceFactory("")

    fun loadShopfloors(fuzzyName: String): MutableLiveData<NetStateResponse<PagedList<ShopfloorBean>>> {
        // This must run before pagedLiveData, because sources created afterwards read the stored
        // term.
        sourceFactory.setFuzzyName(fuzzyName)
        return pagedLiveData(sourceFactory)
    }

}
