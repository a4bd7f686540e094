/*
 * Keeps production-line search results for one screen, creating its paged repository lazily on the
 * first search.
 */
package com.ph.lib.business.prodline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.prodline.repository.ProdLinePagedRepository

class ProdLineViewModel : ViewModel() {

    private val repositoryLazy: Lazy<ProdLinePagedRepository> = lazy {
        ProdLinePagedRepository()
    }

    private val repository: ProdLinePagedRepository
        get() = repositoryLazy.value

    var searchResult: MutableLiveData<NetStateResponse<PagedList<ProdLineBean>>> = MutableLiveData()
        private set

    fun search(fuzzyName: String) {
        // Replaces the LiveData instead of posting into it, so anything observing the old instance
        // stops getting results and must observe the new one.
        searchResult = repository.searchProdLines(fuzzyName)
    }

}
