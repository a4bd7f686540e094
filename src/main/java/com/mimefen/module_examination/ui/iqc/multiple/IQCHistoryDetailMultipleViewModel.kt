/*
 * Fetches the project list of one inspection record through InspectionRepository, which writes the
 * result into resultLiveData; IQCHistoryDetailMultipleActivity observes it and calls loadHistory
 * once from initViews.
 */
package com.mimefen.module_examination.ui.iqc.multiple

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.repository.InspectionRepository

class IQCHistoryDetailMultipleViewModel : ViewModel() {

    private val repository: InspectionRepository by lazy { InspectionRepository() }

    val resultLiveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>> = MutableLiveData()

    fun loadHistory(recordId: String?) {
        repository.loadProjectList(recordId, "1", resultLiveData)
    }
}
