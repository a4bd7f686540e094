/*
 * Exposes one LiveData per team-group operation and forwards each load or save request, with its
 * matching LiveData, to a lazily created repository.
 */
package com.ph.lib.business.teamgroups

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.bean.TeamOperationBean

class TeamGroupsViewModel : ViewModel() {

    private val repository by lazy { TeamGroupsRepository() }

    /**
     * Each LiveData is reused across calls, so repeated loads or saves update the same object and
     * observers receive the newest state.
     */
    val teamGroupsLiveData = MutableLiveData<NetStateResponse<TeamGroupsBean>>()
    val operationsLiveData = MutableLiveData<NetStateResponse<ArrayList<TeamOperationBean>>>()
    val operateResultLiveData = MutableLiveData<NetStateResponse<Any>>()

    fun loadTeamGroups(personId: String) {
        repository.fetchTeamGroups(personId, teamGroupsLiveData)
    }

    fun loadOperations(operateCodes: ArrayList<String>) {
        repository.fetchOperations(operateCodes, operationsLiveData)
    }

    fun saveOperateEntry(operateCode: String, operateValue: String) {
        repository.saveOperate(operateCode, operateValue, operateResultLiveData)
    }
}
