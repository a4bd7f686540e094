/*
 * Builds JSON request bodies for the purchase inspection endpoints and passes each resulting
 * Retrofit call, with the caller's callback, to the inherited request method. Some methods take a
 * ready JSONObject and serialize it unchanged. Others take scalar arguments and assemble the
 * object first. Every body is sent as application/json text, and the methods return nothing, so
 * results reach the caller only through the ResponseCallback typed for that endpoint. All methods
 * share one Retrofit service, created on first use.
 */
package com.mimefen.module_examination.api2

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.IQCHistoryBean
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.api3.InspectionService
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class InspectionApiClient : BaseRepository() {
    /**
     * Built lazily from the default Retrofit instance, so nothing is created until the first
     * request, and every later call reuses the same service proxy.
     */
    private val service: InspectionService by lazy {
        RetrofitConfig.getDefaultRetrofit().create(InspectionService::class.java)
    }

    /**
     * Wraps the single id in a one-element array under "list" and posts it to cancelPurInspection;
     * for example, id "A1" produces the body {"list":["A1"]}.
     */
    fun queryByIdList(flowCardId: String, resultCallBack: ResponseCallback<String>) {
        val content = JSONObject()
        val jsonArray = JSONArray()
        jsonArray.put(flowCardId)
        content.put("list", jsonArray)
        request(service.cancelPurInspection(RequestBody.create("application/json".toMediaTypeOrNull(), content.toString())), resultCallBack)
    }

    /**
     * The caller's JSON goes out exactly as given, with no fields added or checked here;
     * saveResult, submitInspection, getNotConfirm, getDefectRecords and submitConfirm all work
     * this way.
     */
    fun saveResult(result: JSONObject, resultCallBack: ResponseCallback<String>) {
        request(service.updatePurInspection(RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())), resultCallBack)
    }

    fun submitInspection(result: JSONObject, resultCallBack: ResponseCallback<String>) {
        request(
            service.insertPurInspection(RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())), resultCallBack
        )
    }

    fun getInspectionScheme(
        materialId: String?, resultCallBack: ResponseCallback<InspectionSchemeBean>
    ) {
        val jsonObject = JSONObject()
        // Android's org.json removes the key when the value is null, so a null materialId sends
        // the empty object {}.
        jsonObject.put("materialId", materialId)
        request(service.querySolutionForPurInspection(RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())), resultCallBack)
    }

    fun getInspectionHistory(
        purRcvBarcodeGenerateId: String?, inspectionType: Int, pageSize: Int, pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<IQCHistoryBean>>
    ) {
        // The paging values pass through unchanged, and a null purRcvBarcodeGenerateId leaves that
        // key out of the body.
        var jsonObject = JSONObject()
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("purRcvBarcodeGenerateId", purRcvBarcodeGenerateId)
        jsonObject.put("inspectionType", inspectionType)
        request(service.queryPurHistory(RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())), resultCallBack)
    }

    fun getProjectTree(
        parentId: String?, inspectionKind: String, resultCallBack: ResponseCallback<ArrayList<ArrayList<ProjectBean>>>
    ) {
        var jsonObject = JSONObject()
        // A pageSize of Int.MAX_VALUE on page 1 asks for every record in one page, so the grouped
        // tree arrives whole instead of paged.
        jsonObject.put("pageSize", Int.MAX_VALUE)
        jsonObject.put("pageNum", 1)
        jsonObject.put("parentId", parentId)
        jsonObject.put("inspectionKind", inspectionKind)
        request(service.queryPurHistoryDetailGroups(RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())), resultCallBack)
    }

    fun getProjectList(
        parentId: String?, inspectionKind: String, resultCallBack: ResponseCallback<ArrayList<ProjectBean>>
    ) {
        var jsonObject = JSONObject()
        jsonObject.put("pageSize", Int.MAX_VALUE)
        jsonObject.put("pageNum", 1)
        jsonObject.put("parentId", parentId)
        jsonObject.put("inspectionKind", inspectionKind)
        // Sends the same body as getProjectTree but to queryPurHistoryDetail, whose callback
        // expects a flat list rather than a list of groups.
        request(service.queryPurHistoryDetail(RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())), resultCallBack)
    }

    fun getIqcOrders(
        bean: FlowCardRequestBean?, pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<IQCOrderBean>>
    ) {
        var jsonObject = JSONObject()
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        // With a null bean only the two paging fields are sent; a null receiveNo or materialSpec
        // inside the bean is also dropped by put.
        bean?.let {
            jsonObject.put("receiveNo", it.receiveNo)
            jsonObject.put("materialSpec", it.materialSpec)
        }
        request(service.queryPadPurRcvBarcodeMerge(RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())), resultCallBack)
    }

    fun getNotConfirm(
        result: JSONObject, resultCallBack: ResponseCallback<NotConfirmBean>
    ) {
        request(service.queryPurNotConfirm(RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())), resultCallBack)
    }

    fun getSchemeProjects(
        inspectionSchemeId: String, inspectionType: Int,

        resultCallBack: ResponseCallback<PHArrayListRespBean<ProjectBean>>
    ) {
        val jsonObject = JSONObject()
        // Like getProjectTree, this fetches all projects of the scheme in a single page instead of
        // paging them.
        jsonObject.put("pageSize", Int.MAX_VALUE)
        jsonObject.put("pageNum", 1)
        jsonObject.put("inspectionSchemeId", inspectionSchemeId)
        jsonObject.put("inspectionType", inspectionType)
        request(service.queryProject(RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())), resultCallBack)
    }

    fun getDefectRecords(
        result: JSONObject, resultCallBack: ResponseCallback<ArrayList<DefectRecord>>
    ) {
        request(service.queryPurSubmitRecord(RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())), resultCallBack)
    }

    fun submitConfirm(result: JSONObject, resultCallBack: ResponseCallback<String>){
        request(service.confirmPurInspection(RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())), resultCallBack)
    }

}
