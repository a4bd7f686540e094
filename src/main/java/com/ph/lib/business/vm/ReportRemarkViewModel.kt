/*
 * Holds state for the process search and the remark display. Each query forwards to one
 * ProcessRemarkViewRepository, built on first use, and passes along the LiveData matching that
 * query for observers to read.
 */
package com.ph.lib.business.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remark.viewmodel.ProcessRemarkViewRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.bean.ReportRemarkBean
import java.util.ArrayList

class ReportRemarkViewModel : ViewModel() {

    private val repositoryLazy = lazy {
        ProcessRemarkViewRepository()
    }

    val resultLiveData = MutableLiveData<NetStateResponse<ArrayList<ReportRemarkBean>>>()
    val processLiveData = MutableLiveData<NetStateResponse<PHArrayListRespBean<ProcessBean>>>()

    fun queryProcess(fuzzyName: String) {
        repository.queryFuzzyProcess(fuzzyName, processLiveData)
    }

    fun queryReportRemarkById(processId: Int) {
        repository.queryDisplayRemark(processId, resultLiveData)
    }

    /**
     * The delegate is read while the object is constructed, so repositoryLazy must stay declared
     * above this line.
     */
    private val repository by repositoryLazy

}
