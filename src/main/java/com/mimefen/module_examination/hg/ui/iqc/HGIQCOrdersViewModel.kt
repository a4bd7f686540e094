/*
 * Holds the current paged order query for the list screen; each queryOrders call builds a request
 * from the receive number and puts a new LiveData from the repository in place of the old one.
 */
package com.mimefen.module_examination.hg.ui.iqc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.repository.InspectionRepository

class HGIQCOrdersViewModel : ViewModel() {
    private val repository by lazy { InspectionRepository() }
    /**
     * Declared var because every query replaces it, so callers must read it again through
     * getOrders after calling queryOrders.
     */
    private var orders = MutableLiveData<NetStateResponse<PagedList<IQCOrderBean>>>()

    fun getOrders(): MutableLiveData<NetStateResponse<PagedList<IQCOrderBean>>> {
        return orders
    }

    fun queryOrders(receiveNo: String?) {
        val bean = FlowCardRequestBean()
        bean.receiveNo = receiveNo
        orders = repository.pageIqcOrders(bean)
    }
}
