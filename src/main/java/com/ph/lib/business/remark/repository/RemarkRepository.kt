/*
 * Turns remark parameters into JSON request bodies and submits the matching RemarkApi Observable
 * through the inherited request, which delivers the outcome to the caller's ResponseCallback. Each
 * method builds its body fresh and keeps no state between calls. The only shared member is the
 * lazily created API service.
 */
package com.ph.lib.business.remark.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkOptionBean
import app.throttle.JsonObjectBodyFactory
import f.h.net.retrofit.RetrofitConfig
import lib.arch.base.data.remote.BaseRepository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

class RemarkRepository : BaseRepository() {
    /**
     * Built from the default Retrofit instance on the first fetch and then reused by all three
     * methods.
     */
    private val apiService: RemarkApi by lazy {
        RetrofitConfig.getDefaultRetrofit().create(RemarkApi::class.java)
    }

    fun fetchRemarkList(useType: Int, resultCallBack: ResponseCallback<ArrayList<RemarkBean>>) {
        val json = JSONObject().apply {
            put("useType", useType)
        }
        // The body is the JSONObject serialized as text with media type application/json, for
        // example {"useType":3}.
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.queryMyDisplayRemark(body), resultCallBack)
    }


    fun fetchRemarkOptions(optionId: String, fuzzyName: String, resultCallBack: ResponseCallback<PHArrayListRespBean<RemarkOptionBean>>) {
        // JSONObject.put returns the same object, so the chain builds one body. The search always
        // asks for page 1 with 100 entries, so no more than that page is requested.
        val json = JSONObject()
            .put("pageNum", 1)
            .put("pageSize", 100)
            .put("id", optionId)
            .put("optionValue", fuzzyName)
        // This body goes through JsonObjectBodyFactory, while the other two methods build theirs
        // with toRequestBody.
        request(apiService.queryRemarkOptions(JsonObjectBodyFactory.toRequestBody(json)), resultCallBack)
    }

    /**
     * @param displayRemarkIds 选中展示备注的ids
     * @param useType 当前使用的备注，即进入备注来源，多个场景，以useType区分
     *
     * */
    fun updateDisplayRemarks(displayRemarkIds: ArrayList<String>, useType: Int, resultCallBack: ResponseCallback<String>) {
        val json = JSONObject().apply {
            put("useType", useType)
            // Both branches write displayRemarkIds, so the key is never omitted. Ids ["a","b"]
            // with useType 2 give {"useType":2,"displayRemarkIds":["a","b"]}, and an empty list
            // gives "displayRemarkIds":[].
            if (displayRemarkIds.isNotEmpty()) {
                val optionIdJsonArray = JSONArray().apply {
                    displayRemarkIds.forEach {
                        put(it)
                    }
                }
                put("displayRemarkIds", optionIdJsonArray)
            } else {
                put("displayRemarkIds", JSONArray())
            }
        }

        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.updateMyDisplayRemark(body), resultCallBack)
    }

}
