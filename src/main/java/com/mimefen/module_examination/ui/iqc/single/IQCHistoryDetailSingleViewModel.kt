/*
 * Holds the project groups of one inspection-history record: loadDetails passes the id and the
 * fixed "2" to InspectionRepository.loadProjects, which posts into details, one inner list per
 * page.
 */
package com.mimefen.module_examination.ui.iqc.single

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.repository.InspectionRepository
import java.util.ArrayList

class IQCHistoryDetailSingleViewModel: ViewModel() {

    private val repositoryLazy = lazy { InspectionRepository() }
    private val repository
        get() = repositoryLazy.value

    val details = MutableLiveData<NetStateResponse<ArrayList<ArrayList<ProjectBean>>>>()

    fun loadDetails(id: String?) {
        repository.loadProjects(id, "2", details)
    }
}
