/*
 * Fetches the grouped projects of one inspection record for the history screen by passing the
 * record id and a fixed type argument to InspectionRepository. The repository delivers the result
 * into projectGroupData as a list of groups, each a list of ProjectBean.
 */
package com.mimefen.module_examination.hg.ui.iqc.single

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.repository.InspectionRepository

class HGIQCHistoryDetailSingleViewModel : ViewModel() {

    private val examApi by lazy {
        InspectionRepository()
    }

    val projectGroupData = MutableLiveData<NetStateResponse<ArrayList<ArrayList<ProjectBean>>>>()

    fun loadProjectGroups(id: String?) {
        // A null id is passed to the repository unchanged.
        examApi.loadProjectGroups(id, "2", projectGroupData)
    }
}
