/*
 * Holds the paged order list for IQCOrdersActivity. loadOrders wraps the receive number in a
 * FlowCardRequestBean and replaces ordersData with the LiveData the repository returns, so callers
 * must observe getOrdersData again after each load. Before the first load, ordersData is an empty
 * placeholder that delivers nothing.
 */
package com.mimefen.module_examination.ui.iqc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.repository.InspectionRepository

class IQCOrdersViewModel : ViewModel() {
    private val repositoryLazy: InspectionRepository by lazy { InspectionRepository() }

    private var ordersData: MutableLiveData<NetStateResponse<PagedList<IQCOrderBean>>> =
        MutableLiveData()


    fun loadOrders(receiveNo: String?) {
        val request = FlowCardRequestBean()
        // A null number is passed on unchanged; the activity sends "" for an unfiltered load.
        request.receiveNo = receiveNo

        ordersData = getRepository().pageIqcOrders(request)
    }


    fun getOrdersData(): MutableLiveData<NetStateResponse<PagedList<IQCOrderBean>>> {
        return ordersData
    }


    private fun getRepository(): InspectionRepository {
        return repositoryLazy
    }

}
