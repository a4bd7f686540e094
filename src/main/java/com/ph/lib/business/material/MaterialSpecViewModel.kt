/*
 * Holds the material search state for a screen. search passes the fuzzy name and resultLiveData to
 * MaterialSpecRepository, and observers read the responses from that LiveData.
 */
package com.ph.lib.business.material

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.FilterMaterialBean
import com.ph.lib.business.material.repository.MaterialSpecRepository
import java.util.ArrayList

class MaterialSpecViewModel : ViewModel() {

    /**
     * Created on the first search.
     */
    private val repository: MaterialSpecRepository by lazy {
        MaterialSpecRepository()
    }

    val resultLiveData: MutableLiveData<NetStateResponse<ArrayList<FilterMaterialBean>>> =
        MutableLiveData()


    fun search(fuzzyName: String) {
        repository.search(fuzzyName, resultLiveData)
    }
}
