/*
 * Wraps each TeamGroupsRemoteSource call in the inherited execute, so the result of every request
 * is routed into the LiveData the caller supplies.
 */
package com.ph.lib.business.teamgroups

import androidx.lifecycle.MutableLiveData
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.bean.TeamOperationBean

class TeamGroupsRepository : BaseRepository() {

    /**
     * Created on first use and reused for all later calls.
     */
    private val remoteSource by lazy { TeamGroupsRemoteSource() }

    fun fetchTeamGroups(personId: String, liveData: MutableLiveData<NetStateResponse<TeamGroupsBean>>) {
        execute({
            // The remote call sits inside a lambda, so it runs only when execute invokes it. The
            // callback from callbackFor targets the same LiveData that is passed to execute.
            remoteSource.fetchTeamGroups(personId, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun fetchOperations(operateCodes: ArrayList<String>, liveData: MutableLiveData<NetStateResponse<ArrayList<TeamOperationBean>>>) {
        execute({
            remoteSource.fetchOperations(operateCodes, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun saveOperate(operateCode: String, operateValue: String, liveData: MutableLiveData<NetStateResponse<Any>>) {
        execute({
            remoteSource.saveOperate(operateCode, operateValue, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

}
