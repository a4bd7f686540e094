/*
 * Links the view model's LiveData to the remote search. fetchInspections wraps the remote query in
 * a lambda passed to the inherited execute together with that LiveData. The callback given to the
 * remote is built by ResponseCallbackFactory for the same LiveData.
 */
package com.ph.lib.business.inspectNum.repository

import androidx.lifecycle.MutableLiveData
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.InspectionBean
import java.util.ArrayList

class InspectNumRepository : BaseRepository() {

    /**
     * Created only on the first fetch.
     */
    private val remote: InspectNumRemote by lazy { InspectNumRemote() }

    fun fetchInspections(
        fuzzyName: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<InspectionBean>>>
    ) {
        execute(
            {
                remote.queryByFuzzyName(
                    fuzzyName,
                    ResponseCallbackFactory.callbackFor(liveData)
                )
            }, liveData
        )
    }
}
