/*
 * Gives callers fuzzy searches for materials, processes, tech routes and folders, plus a paged
 * drawing list, all reported through LiveData. Each fetch method passes the caller's LiveData to
 * execute and also turns it into the query's callback, so the result and the state that execute
 * reports reach one observer. The service is shared by all calls.
 */
package com.ph.pad.drawing.jetpack

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.bean.TechDrawingFolderBean
import com.ph.pad.drawing.bean.TechDrawingMaterialBean
import com.ph.pad.drawing.bean.TechRouteBean
import com.mimefen.module_examination.paging.TechDrawingListFactory

@Suppress("unused")
class DrawingRepository : BaseRepository() {

    /**
     * Built on the first fetch call and reused by every later one.
     */
    private val service by lazy { TechDrawingRepository() }

    fun fetchMaterials(fuzzyName: String?, livedata: MutableLiveData<NetStateResponse<PHArrayListRespBean<TechDrawingMaterialBean>>>) {
        execute({ service.queryMaterials(fuzzyName, ResponseCallbackFactory.callbackFor(livedata)) }, livedata)
    }

    fun fetchProcesses(fuzzyName: String?, livedata: MutableLiveData<NetStateResponse<PHArrayListRespBean<ProcessInfo>>>) {
        execute({ service.queryProcesses(fuzzyName, ResponseCallbackFactory.callbackFor(livedata)) }, livedata)
    }

    fun fetchRoutes(fuzzyName: String?, livedata: MutableLiveData<NetStateResponse<PHArrayListRespBean<TechRouteBean>>>) {
        execute({ service.queryTechRoutes(fuzzyName, ResponseCallbackFactory.callbackFor(livedata)) }, livedata)
    }

    fun fetchFolders(fuzzyName: String?, parentId: String?, queryScene: String?, livedata: MutableLiveData<NetStateResponse<ArrayList<TechDrawingFolderBean>>>) {
        execute({
            // The 20 and 1 are fixed values, so folder queries always send them and callers cannot
            // change them.
            service.queryFolders(fuzzyName, 20, 1, parentId, queryScene, ResponseCallbackFactory.callbackFor(livedata))
        }, livedata)
    }

    /**
     * Each call returns a new LiveData from pagedLiveData, so callers must observe the returned
     * object. A null bean is passed to the factory unchanged.
     */
    fun fetchDrawingPages(bean: DrawingEditBean?): MutableLiveData<NetStateResponse<PagedList<DrawingResponseBean>>> {
        return pagedLiveData(TechDrawingListFactory(bean))
    }
}
