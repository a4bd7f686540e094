/*
 * Holds one LiveData of network-state responses carrying inspection lists, and starts a fuzzy-name
 * fetch through a lazily created repository that writes its outcome into that LiveData.
 */
package com.ph.lib.business.inspectNum

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.InspectionBean
import com.ph.lib.business.inspectNum.repository.InspectNumRepository
import java.util.ArrayList

class InspectNumViewModel : ViewModel() {

    private val repository: InspectNumRepository by lazy { InspectNumRepository() }

    val liveData = MutableLiveData<NetStateResponse<ArrayList<InspectionBean>>>()

    fun queryByFuzzyName(fuzzyName: String) {
        repository.fetchInspections(fuzzyName, liveData)
    }
}
