/*
 * Drives the fuzzy welder-number search: queryWelderNo passes the text and resultLiveData to a
 * WelderNoQuery built on first use.
 */
package com.ph.lib.business.weldNo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.WelderNoBean
import com.ph.lib.business.weldNo.remote.WelderNoQuery
import java.util.ArrayList

class InspectNumViewModel : ViewModel() {

    private val repositoryLazy = lazy {
        WelderNoQuery()
    }

    val resultLiveData = MutableLiveData<NetStateResponse<ArrayList<WelderNoBean>>>()

    fun queryWelderNo(fuzzyName: String) {
        repository.queryWelderNo(fuzzyName, resultLiveData)
    }

    /**
     * Must follow repositoryLazy, whose value is read when this delegate is set up.
     */
    private val repository by repositoryLazy

}
