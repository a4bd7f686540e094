/*
 * Holds the workshop search result as LiveData of a paged list, which ShopfloorRepository loads by
 * fuzzy name.
 */
package com.ph.lib.business.shopfloor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.shopfloor.repository.ShopfloorRepository

class ShopfloorViewModel : ViewModel() {

    private val repository: ShopfloorRepository by lazy { ShopfloorRepository() }

    var result = MutableLiveData<NetStateResponse<PagedList<ShopfloorBean>>>()
        private set

    /**
     * 按名称模糊查询车间信息
     */
    fun search(fuzzyName: String) {
        // Each search replaces result with a new LiveData, so observers of the previous one get no
        // further updates and must observe again.
        this.result = repository.loadShopfloors(fuzzyName)
    }
}
