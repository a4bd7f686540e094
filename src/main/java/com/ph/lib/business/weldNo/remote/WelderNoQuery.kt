/*
 * Links the LiveData-based view model to the callback-based WelderNoRepository. The query runs
 * inside the inherited execute, and ResponseCallbackFactory turns the same LiveData into the
 * callback the repository needs.
 */
package com.ph.lib.business.weldNo.remote

import androidx.lifecycle.MutableLiveData
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.repository.BaseRepository as NetStateRepository
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.WelderNoBean
import java.util.ArrayList

class WelderNoQuery : NetStateRepository() {

    private val repositoryLazy = lazy {
        WelderNoRepository()
    }

    fun queryWelderNo(fuzzyName: String, liveData: MutableLiveData<NetStateResponse<ArrayList<WelderNoBean>>>) {
        execute({
            repository.queryWelderNo(fuzzyName, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * Declared after repositoryLazy so the delegate exists when this is set up.
     */
    private val repository by repositoryLazy

}
