/*
 * Builds JSON request bodies for the three TeamGroupsApi calls and passes each resulting
 * Observable, together with the caller's callback, to the inherited request method. The service
 * itself is created lazily on first use and shared by all three calls.
 */
package com.ph.lib.business.teamgroups

import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.bean.TeamOperationBean
import lib.arch.base.data.remote.BaseRepository as BaseRemoteRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class TeamGroupsRemoteSource : BaseRemoteRepository() {
    /**
     * 懒加载初始化接口service
     */
    private val api by lazy {
        RetrofitConfig.getDefaultRetrofit().create(TeamGroupsApi::class.java)
    }

    /**
     * 获取班组信息
     */
    fun fetchTeamGroups(personId: String, resultCallBack: ResponseCallback<TeamGroupsBean>) {
        val requestArgs = JSONObject()
        // personId is sent as a JSON string exactly as given.
        requestArgs.put("personId", personId)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), requestArgs.toString())
        request(api.fetchTeamGroups(body), resultCallBack)
    }

    /**
     * excel操作列表
     */
    fun fetchOperations(operateCodes: ArrayList<String>, resultCallBack: ResponseCallback<ArrayList<TeamOperationBean>>) {
        val requestArgs = JSONObject()
        val jsonArray = JSONArray()
        // An empty list skips the loop and still sends operateCodes as an empty array; for ["a",
        // "b"] the body is {"operateCodes":["a","b"]}.
        if (operateCodes.size > 0) {
            for (operate in operateCodes) {
                jsonArray.put(operate)
            }
        }
        requestArgs.put("operateCodes", jsonArray)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), requestArgs.toString())
        request(api.queryOperations(body), resultCallBack)
    }

    /**
     * 保存操作记录
     */
    fun saveOperate(operateCode: String, operateValue: String, resultCallBack: ResponseCallback<Any>) {
        val requestArgs = JSONObject()
        // Both values are sent as JSON strings under operateCode and operateValue, with no check
        // for empty input.
        requestArgs.put("operateCode", operateCode)
        requestArgs.put("operateValue", operateValue)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), requestArgs.toString())
        request(api.saveOperate(body), resultCallBack)
    }
}
