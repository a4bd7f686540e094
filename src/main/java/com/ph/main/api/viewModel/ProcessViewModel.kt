/*
 * Keeps the state of two requests in LiveData. Each request is sent through one shared
 * BaseRepository. searchProcesses sends the keyword as fuzzyName, and every process response is
 * reshaped by toList before it reaches processListLiveData. loadUsers sends the current user's
 * personId and passes the wrapped person list to userListLiveData unchanged. Each call first
 * publishes a loading state whose retry and refresh lambdas rerun the same call with the same
 * argument. Because value is assigned directly, LiveData requires these methods to be called on
 * the main thread.
 */
package com.ph.main.api.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.throttle.JsonObjectBodyFactory
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.main.api.ProcessApi
import f.h.net.retrofit.RetrofitConfig
import lib.arch.base.data.remote.BaseRepository
import org.json.JSONArray
import org.json.JSONObject

/**
 * 选择工序页：工序列表（按关键字模糊查询）与当前人员信息（默认车间）
 */
class ProcessViewModel : ViewModel() {

    private val repository = BaseRepository()

    /**
     * Created on first use from the default Retrofit instance, so no request work is done before a
     * search or load.
     */
    private val api by lazy { RetrofitConfig.getDefaultRetrofit().create(ProcessApi::class.java) }

    val processListLiveData = MutableLiveData<NetStateResponse<ArrayList<ProcessInfo>>>()

    val userListLiveData = MutableLiveData<NetStateResponse<PHArrayListRespBean<User>>>()

    fun searchProcesses(key: String) {
        processListLiveData.value = NetStateResponse.loading<ArrayList<ProcessInfo>>().apply { retry = { searchProcesses(key) }; refresh = retry }
        // For example, the key "weld" produces the body {"fuzzyName":"weld"}.
        val body = JSONObject().put("fuzzyName", key)
        // This callback is typed for an ArrayList of processes while the API returns a paged
        // wrapper, so every response is converted before being handed on.
        val callback = ResponseCallbackFactory.callbackFor(processListLiveData)
        repository.request(api.queryFuzzyProcess(JsonObjectBodyFactory.toRequestBody(body)),
            object : ResponseCallback<PHArrayListRespBean<ProcessInfo>> {
                // The filter, success and error routes all convert in the same way, so observers
                // always receive the same list type whichever route is taken.
                override fun onFilter(filter: BaseResponse<PHArrayListRespBean<ProcessInfo>>) =
                    callback.onFilter(toList(filter))

                override fun onSucess(response: BaseResponse<PHArrayListRespBean<ProcessInfo>>) =
                    callback.onSucess(toList(response))

                override fun onError(response: BaseResponse<PHArrayListRespBean<ProcessInfo>>) =
                    callback.onError(toList(response))
            })
    }

    fun loadUsers() {
        userListLiveData.value = NetStateResponse.loading<PHArrayListRespBean<User>>().apply { retry = { loadUsers() }; refresh = retry }
        // Asks only for the logged-in person: {"ids":["P001"]} for personId P001. With no user or
        // no personId the array holds an empty string.
        val body = JSONObject().put("ids", JSONArray().put(AppConfig.user?.personId ?: ""))
        repository.request(api.queryPersonList(JsonObjectBodyFactory.toRequestBody(body)),
            ResponseCallbackFactory.callbackFor(userListLiveData))
    }

    /**
     * Copies the status and message fields and replaces data with a fresh list that drops null
     * entries: [A, null, B] becomes [A, B]. Null data or a null list gives an empty list instead
     * of null.
     */
    private fun toList(response: BaseResponse<PHArrayListRespBean<ProcessInfo>>): BaseResponse<ArrayList<ProcessInfo>> {
        val list = ArrayList<ProcessInfo>()
        response.data?.list?.forEach { if (it != null) list.add(it) }
        return BaseResponse<ArrayList<ProcessInfo>>().apply {
            success = response.success
            status = response.status
            code = response.code
            message = response.message
            errMsg = response.errMsg
            messages = response.messages
            data = list
        }
    }
}
