/*
 * Holds one flow card's detail as LiveData and asks ElmeTecRepository.queryDetail to fill it by
 * id.
 */
package com.altetix.module_material_flowcard.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.elmetec.repository.ElmeTecRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.altetix.module_material_flowcard.hg.models.ElmeTecDetailBean

class MaterialExamHistoryModel : ViewModel() {
    private val repository by lazy {
        ElmeTecRepository()
    }

    /**
     * The instance never changes, so an observer stays on the object that each loadDetail call
     * passes to the repository.
     */
    var detailLiveData = MutableLiveData<NetStateResponse<ElmeTecDetailBean>>()
        private set

    fun loadDetail(id: String) {
        repository.also { it.queryDetail(id, detailLiveData) }
    }
}
