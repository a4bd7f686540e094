/*
 * Fetches the projects of one history record through InspectionRepository.loadProjects. The result
 * is delivered into a LiveData that the detail activity observes and turns into rows.
 */
package com.mimefen.module_examination.hg.ui.iqc.multiple

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.repository.InspectionRepository
import java.util.ArrayList

class HGIQCHistoryDetailMultipleViewModel : ViewModel() {

    private val repository by lazy {
        InspectionRepository()
    }

    private var resultLiveData = MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()

    fun getResultLiveData(): MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>> = resultLiveData

    fun loadHistory(id: String?) {
        // The second argument is always "1". The id is passed through as given, even when it is
        // null.
        repository.loadProjects(id, "1", resultLiveData)
    }
}
