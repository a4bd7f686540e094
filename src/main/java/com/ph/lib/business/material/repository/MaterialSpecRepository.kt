/*
 * Wraps the material search for MaterialSpecViewModel. search runs
 * MaterialRepository.searchMaterials through the inherited execute, and the same LiveData is given
 * both to execute and to the callback built by ResponseCallbackFactory.listCallbackFor.
 */
package com.ph.lib.business.material.repository

import androidx.lifecycle.MutableLiveData
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FilterMaterialBean
import java.util.ArrayList

class MaterialSpecRepository : BaseRepository() {

    private val sourceFactory = MaterialSpecSourceFactory(materialSpec = "")

    private val repository: MaterialRepository by lazy {
        MaterialRepository()
    }

    fun search(
        fuzzyName: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<FilterMaterialBean>>>
    ) {
        execute({ repository.searchMaterials(fuzzyName, ResponseCallbackFactory.listCallbackFor(liveData)) }, liveData)
    }
}
