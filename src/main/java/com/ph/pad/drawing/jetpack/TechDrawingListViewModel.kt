/*
 * State holder for the tech drawing filter and list screens. Each query method forwards its
 * arguments, together with the matching LiveData field, to DrawingRepository. The screens observe
 * materials, techRoutes, processes and folders directly. Paged drawings instead arrive through
 * whatever object drawingPages holds after the latest updateDrawing call.
 */
package com.ph.pad.drawing.jetpack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.bean.TechDrawingFolderBean
import com.ph.pad.drawing.bean.TechDrawingMaterialBean
import com.ph.pad.drawing.bean.TechRouteBean

class TechDrawingListViewModel : ViewModel() {
    /**
     * The repository getter unwraps this, so all query methods share one instance created on first
     * use.
     */
    private val repositoryLazy = lazy { DrawingRepository() }
    private val repository
        get() = repositoryLazy.value
    /**
     * Only updateDrawing reassigns this. An observer bound to an earlier instance gets nothing
     * from later filters, so the UI must observe the new object after each update.
     */
    var drawingPages = MutableLiveData<NetStateResponse<PagedList<DrawingResponseBean>>>()
        private set
    val materials = MutableLiveData<NetStateResponse<PHArrayListRespBean<TechDrawingMaterialBean>>>()
    val techRoutes = MutableLiveData<NetStateResponse<PHArrayListRespBean<TechRouteBean>>>()
    val processes = MutableLiveData<NetStateResponse<PHArrayListRespBean<ProcessInfo>>>()
    /**
     * Unlike the other lookups, the folder result is a plain ArrayList and not a
     * PHArrayListRespBean.
     */
    val folders = MutableLiveData<NetStateResponse<ArrayList<TechDrawingFolderBean>>>()
    fun queryMaterials(fuzzyName: String?) {
        repository.fetchMaterials(fuzzyName, materials)
    }

    fun queryProcesses(fuzzyName: String?) {
        // Logs the fuzzy name under the filter screen's tag before the request goes out.
        Logger.logMessage("TechDrawingListFilterActivity","工艺图纸查询工序接口:$fuzzyName" )
        repository.fetchProcesses(fuzzyName, processes)
    }

    fun queryTechRoutes(fuzzyName: String?) {
        repository.fetchRoutes(fuzzyName, techRoutes)
    }

    /**
     * All three filters may be null and are passed on unchanged.
     */
    fun queryFolders(orderNo: String?, drawingNo: String?, queryScene: String?) {
        repository.fetchFolders(orderNo, drawingNo, queryScene, folders)
    }

    // Replaces the paged live data with a new one built for the given filter
    fun updateDrawing(bean: DrawingEditBean?) {
        drawingPages = repository.fetchDrawingPages(bean)
    }
}
