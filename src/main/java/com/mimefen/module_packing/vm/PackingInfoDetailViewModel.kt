/*
 * Loads the detail rows of one packing box by id through a PackingRepository created on first use.
 * The rows are exposed in detailResult, a single val LiveData reused across calls.
 */
package com.mimefen.module_packing.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_packing.bean.PackingBoxDetailBean
import com.mimefen.module_packing.repository.PackingRepository
import java.util.ArrayList

class PackingInfoDetailViewModel : ViewModel() {
    val detailResult = MutableLiveData<NetStateResponse<ArrayList<PackingBoxDetailBean>>>()

    private val repository by lazy { PackingRepository() }

    fun loadDetail(id: String) {
        repository.queryPackingBoxDetails(id, detailResult)
    }
}
