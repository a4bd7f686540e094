/*
 * Builds JSON request bodies for the drawing screens' lookups and sends them through a DrawingApi
 * proxy that Retrofit creates. Each method assembles a JSONObject, serialises it into an
 * application/json RequestBody, and hands the matching DrawingApi call and the caller's
 * ResponseCallback to the inherited request method. The material, process and tech route lookups
 * always ask for a page size of ten. The folder and drawing queries take both page size and page
 * number from the caller.
 */
package com.ph.pad.drawing.jetpack

import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.bean.TechDrawingFolderBean
import com.ph.pad.drawing.bean.TechDrawingMaterialBean
import com.ph.pad.drawing.bean.TechRouteBean
import com.ph.pad.drawing.provider.DrawingApi

import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class TechDrawingRepository : BaseRepository() {
    /**
     * The default Retrofit instance and the service proxy are built once, on the first access to
     * provider, and are then reused by every query.
     */
    private val providerLazy = lazy {
        val retrofit = RetrofitConfig.getDefaultRetrofit()
        retrofit.create(DrawingApi::class.java)
    }
    private val provider: DrawingApi
        get() = providerLazy.value

    fun queryMaterials(
        fuzzyName: String?,
        resultCallBack: ResponseCallback<PHArrayListRespBean<TechDrawingMaterialBean>>
    ) {
        // A null fuzzyName is sent as an empty string, so the key is always present in the body.
        val body = JSONObject()
            .put("fuzzyName", fuzzyName ?: "")
            .put("pageSize", 10)
            .toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        request(provider.fuzzyMaterials(body), resultCallBack)
    }

    fun queryProcesses(
        fuzzyName: String?,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProcessInfo>>
    ) {
        // This one is built step by step so that the same object can be logged before it is turned
        // into a body.
        val jsonObject = JSONObject()
        jsonObject.put("fuzzyName", fuzzyName ?: "")
        jsonObject.put("pageSize", 10)

        // Logs the complete JSON parameters under the filter screen's tag.
        Logger.logMessage("TechDrawingListFilterActivity","工艺图纸查询工序接口参数:${jsonObject.toString()}" )
        val body = jsonObject
            .toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        request(provider.fuzzyProcesses(body), resultCallBack)
    }

    fun queryTechRoutes(
        fuzzyName: String?,
        resultCallBack: ResponseCallback<PHArrayListRespBean<TechRouteBean>>
    ) {
        val body = JSONObject()
            .put("fuzzyName", fuzzyName ?: "")
            .put("pageSize", 10)
            .toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        request(provider.fuzzyTechroutes(body), resultCallBack)
    }

    fun queryFolders(
        fuzzyName: String?,
        pageSize: Int,
        pageNum: Int,
        parentId: String?,
        queryScene: String?,
        resultCallBack: ResponseCallback<ArrayList<TechDrawingFolderBean>>
    ) {
        // A null parentId or queryScene is sent as an empty string rather than being left out. For
        // example, a root query with no parent sends parentId "".
        val body = JSONObject()
            .put("fuzzyName", fuzzyName ?: "")
            .put("pageSize", pageSize)
            .put("pageNum", pageNum)
            .put("parentId", parentId ?: "")
            .put("queryScene", queryScene ?: "")
            .toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        request(provider.queryFolders(body), resultCallBack)
    }
    fun queryDrawings(
        bean: DrawingEditBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<DrawingResponseBean>>
    ) {
        // JSONObject.put with a null value removes the key. With a null bean, the body therefore
        // carries only pageNum and pageSize. A type of -1 and a productPublicFile of "-1" mean no
        // filter and are dropped the same way. For example, a bean with type 3 and
        // productPublicFile "-1" sends tecdrawingType 3 and omits productPublicFile.
        val body = JSONObject()
            .put("materialId", bean?.materialId)
            .put("processId", bean?.processId)
            .put("techrouteId", bean?.techrouteId)
            .put("tecdrawingType", if (bean == null || bean.type == -1) null else bean.type)
            .put("productPublicFile", if (bean == null || bean.productPublicFile == "-1") null else bean.productPublicFile)
            .put("pageNum", pageNum)
            .put("pageSize", pageSize)
            .toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        request(provider.queryDrawingsForPad(body), resultCallBack)
    }
}
