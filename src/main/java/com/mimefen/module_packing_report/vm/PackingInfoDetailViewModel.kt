/*
 * Loads the detail rows of one packing box: loadPackingInfoDetail passes the id and detailResult
 * to a lazily created PackingRepository, and the screen observes detailResult for the
 * NetStateResponse list.
 */
package com.mimefen.module_packing_report.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_packing_report.bean.PackingBoxDetailBean
import com.mimefen.module_packing_report.repository.PackingRepository
import java.util.ArrayList

class PackingInfoDetailViewModel : ViewModel() {
    var detailResult: MutableLiveData<NetStateResponse<ArrayList<PackingBoxDetailBean>>> = MutableLiveData()

    private val repositoryLazy = lazy { PackingRepository() }
    private val repository by repositoryLazy

    fun loadPackingInfoDetail(id: String) {
        repository.loadBoxDetails(id, detailResult)
    }
}
