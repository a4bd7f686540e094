/*
 * Wraps EquipmentApi in callback-style calls. Each method puts its arguments into a JSONObject,
 * turns that into a RequestBody, and gets an Observable from the lazily created service. It then
 * hands the Observable and callback to the inherited request(). Results reach the caller only
 * through the callback, never as a return value.
 */
package com.ph.lib.business.businesswidgets.equipment.query

import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.EquipmentListBean
import com.ph.lib.business.bean.ProcessBean
import app.throttle.JsonObjectBodyFactory
import f.h.net.retrofit.RetrofitConfig
import lib.arch.base.data.remote.BaseRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.ArrayList

/**
 * @describe 设备仓库类
 */
class EquipmentRepository : BaseRepository() {

    /**
     * Created on the first call from the default Retrofit instance, then reused by all three
     * methods.
     */
    private val api by lazy {
        RetrofitConfig.getDefaultRetrofit().create(EquipmentApi::class.java)
    }

    /**
     * 查询待确认设备接口
     */
    fun queryFlowCardDevices(
        flowCardProgressId: String,
        resultCallBack: ResponseCallback<ArrayList<EquipmentBean>>
    ) {
        val params = JSONObject().put("flowCardProgressId", flowCardProgressId)
        val job = api.queryFlowCardDevices(JsonObjectBodyFactory.toRequestBody(params))
        request(job, resultCallBack)
    }

    /**
     * 查询工序详情
     */
    fun queryProcess(id: String?, resultCallBack: ResponseCallback<ProcessBean>) {
        // With org.json, putting a null value removes the key, so a null id sends an empty object.
        val params = JSONObject().put("id", id)
        val job = api.queryProcessDetail(JsonObjectBodyFactory.toRequestBody(params))
        request(job, resultCallBack)
    }

    /**
     * 模糊搜索设备接口
     */
    fun fuzzySearch(fuzzyName: String, resultCallBack: ResponseCallback<EquipmentListBean>) {
        val params = JSONObject()
        params.put("fuzzy", fuzzyName)
        //默认分页数
        params.put("pageSize", 50)
        // The page is fixed at the first 50 matches; this method has no way to request later
        // pages.
        params.put("pageNum", 1)
        // Unlike the other two methods, this body is built directly with the application/json
        // media type rather than through JsonObjectBodyFactory.
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val job = api.fuzzySearchDevices(requestBody)
        request(job, resultCallBack)
    }

}
