/*
 * Builds JSON request bodies for purchase-receipt (IQC) inspection calls and posts them through a
 * lazily created PurInspectionApi proxy taken from the default Retrofit instance. Each method
 * either assembles a JSONObject from its arguments or takes a ready-made one from the caller. It
 * then serialises that object to a string, wraps it as an application/json RequestBody, and hands
 * the resulting Observable and the caller's ResponseCallback to the inherited request method.
 * Apart from the shared api proxy, the methods keep no state between calls, so they can be called
 * in any order.
 */
package com.mimefen.module_examination.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.hg.api.PurInspectionApi
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.IQCHistoryBean
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class InspectionRepository : BaseRepository() {

    /**
     * Kotlin's default lazy is synchronized, so the Retrofit proxy is created once, on the first
     * method call, and every later request from this repository reuses it.
     */
    private val api by lazy {
        RetrofitConfig.getDefaultRetrofit().create(PurInspectionApi::class.java)
    }

    /**
     * 电子版采购：取消检验
     */
    fun queryFlowCardsByIds(
        id: String,
        resultCallBack: ResponseCallback<String>
    ) {
        // Wraps the single id in a one-element array under "list", so id "42" becomes
        // {"list":["42"]}, and posts it to the cancel-inspection endpoint.
        val result = JSONObject().apply {
            val array = JSONArray().apply {
                put(id)
            }
            put("list", array)
        }
        // toMediaTypeOrNull returns null only for an unparsable string; because no charset is
        // given in the type, OkHttp encodes the body as UTF-8.
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.cancelPurInspection(body), resultCallBack)
    }

    /***
     * 电子版采购： 确认检验
     */
    fun confirmInspection(result: JSONObject, resultCallBack: ResponseCallback<String>) {
        // The caller's JSONObject is sent unchanged, so the caller is responsible for its field
        // names and contents.
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.confirmPur(body), resultCallBack)
    }

    /**
     * 电子版采购：新增检验结果
     */
    fun insertInspection(result: JSONObject, resultCallBack: ResponseCallback<String>) {
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.insertPurInspection(body), resultCallBack)
    }

    /**
     * 获取检测方案
     * materialId 物料ID
     */
    fun queryInspectionScheme(
        materialId: String?,
        resultCallBack: ResponseCallback<InspectionSchemeBean>
    ) {
        val result = JSONObject()
        // Android's JSONObject.put removes the key when the value is null, so a null materialId
        // sends {} instead of a null field.
        result.put("materialId", materialId)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.querySolutionForPurInspection(body), resultCallBack)
    }

    /**
     * IQC查询检验历史
     */
    fun queryIqcHistory(
        barcodeGenerateId: String?,
        inspectionType: Int,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<IQCHistoryBean>>
    ) {
        // pageSize and pageNum are forwarded for server-side paging. A null barcodeGenerateId is
        // dropped from the body by put, which leaves only the paging fields and inspectionType.
        val result = JSONObject().apply {
            put("pageSize", pageSize)
            put("pageNum", pageNum)
            put("purRcvBarcodeGenerateId", barcodeGenerateId)
            put("inspectionType", inspectionType)
        }
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryPurHistory(body), resultCallBack)
    }

    /**
     * 查看某条IQC历史详情,返回分组
     */
    fun queryHistoryDetailGroups(
        parentId: String?,
        inspectionKind: String,
        resultCallBack: ResponseCallback<ArrayList<ArrayList<ProjectBean>>>
    ) {
        val result = JSONObject()
        // Int.MAX_VALUE with page 1 asks for every detail row in a single page. The grouped and
        // ungrouped variants build the same body and differ only in the endpoint they call and the
        // response shape they expect.
        result.put("pageSize", Int.MAX_VALUE)
        result.put("pageNum", 1)
        result.put("parentId", parentId)
        result.put("inspectionKind", inspectionKind)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryPurHistoryDetailGroups(body), resultCallBack)
    }


    /**
     * 电子采购
     * 查看某条IQC历史详情，不分组
     */
    fun queryHistoryDetails(
        parentId: String?,
        inspectionKind: String,
        resultCallBack: ResponseCallback<ArrayList<ProjectBean>>
    ) {
        val result = JSONObject()
        result.put("pageSize", Int.MAX_VALUE)
        result.put("pageNum", 1)
        result.put("parentId", parentId)
        result.put("inspectionKind", inspectionKind)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryPurHistoryDetails(body), resultCallBack)
    }

    /**
     * IQC获取报检单信息
     */
    fun queryIqcOrders(
        bean: FlowCardRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<IQCOrderBean>>
    ) {
        // With a null bean, only pageSize and pageNum are sent. With a bean, a null receiveNo or
        // materialSpec is also left out by put.
        val result = JSONObject().apply {
            put("pageSize", pageSize)
            put("pageNum", pageNum)
            if (bean != null) {
                put("receiveNo", bean.receiveNo)
                put("materialSpec", bean.materialSpec)
            }
        }
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryIqcOrders(body), resultCallBack)
    }

    /***
     * 电子版采购：查询未确认的检验
     */
    fun queryNotConfirm(result: JSONObject, resultCallBack: ResponseCallback<NotConfirmBean>) {
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryPurNotConfirm(body), resultCallBack)
    }

    /**
     * 查询方案项目
     */
    fun queryProjects(
        inspectionSchemeId: String,
        inspectionType: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProjectBean>>
    ) {
        // Uses the same fetch-all paging as the history detail queries, page 1 of Int.MAX_VALUE
        // rows, filtered by scheme id and inspection type.
        val result = JSONObject()
        result.put("pageSize", Int.MAX_VALUE)
        result.put("pageNum", 1)
        result.put("inspectionSchemeId", inspectionSchemeId)
        result.put("inspectionType", inspectionType)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryProjects(body), resultCallBack)
    }

    /**
     * 采购：查询不良项列表
     */
    fun querySubmitRecords(result: JSONObject, resultCallBack: ResponseCallback<ArrayList<DefectRecord>>) {
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryPurSubmitRecords(body), resultCallBack)
    }

    /**
     * 采购：修改IQC检测结果
     */
    fun updateDefect(result: JSONObject, resultCallBack: ResponseCallback<String>) {
        // Sends the caller's body to the purchase update endpoint and reports its String payload;
        // the caller must supply the expected field names.
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.updatePurInspection(body), resultCallBack)
    }
}
