/*
 * Exposes one exam history lookup: queryExamHistory hands the id and the examHistory LiveData to
 * listCheckedRecord on a lazily created MireNexRepository.
 */
package com.altetix.module_weld_flowcard.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ph.arch.lib.base.repository.NetStateResponse
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean

import app.mirenex.data.MireNexRepository

import java.util.ArrayList

class WeldExamHistoryModel : ViewModel() {

    val examHistory = MutableLiveData<NetStateResponse<ArrayList<WeldExamBean>>>()

    fun queryExamHistory(id: String) {
        repository.listCheckedRecord(id, examHistory)
    }

    private val repository by lazy { MireNexRepository() }
}
