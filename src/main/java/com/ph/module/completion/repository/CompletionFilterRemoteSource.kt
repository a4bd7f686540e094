/*
 * Builds JSON request bodies for the completion screens and posts them through a lazily created
 * Retrofit service, handing each call and its callback to the inherited request helper. Two
 * methods send lists of ids for state changes. Three send paged fuzzy searches keyed on a name.
 * Two send paged flow card queries built from an optional filter bean. Every body is a JSONObject
 * serialized as application/json, and the class holds no state besides the service.
 */
package com.ph.module.completion.repository

import android.text.TextUtils
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.module.completion.api.CompletionFilterService
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFilterProcessBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.mimefen.module_packing.bean.CompletionFilterFlowCardBean
import com.mimefen.module_packing.bean.CompletionFilterMaterialBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class CompletionFilterRemoteSource : BaseRepository() {
    /**
     * Created on first use from the default Retrofit configuration, then reused by every request
     * in this class.
     */
    private val apiService by lazy { RetrofitConfig.getDefaultRetrofit().create(CompletionFilterService::class.java) }

    /**
     * 更新完成状态
     *
     * @param idList id数组
     * @param state 状态
     * @param type 1：idList为流转卡id
     *             2：idList为流转卡工序id
     */
    fun updateCompletionState(
        idList: ArrayList<String>,
        state: Int,
        type: Int,
        resultCallback: ResponseCallback<String>,
    ) {
        // Example: ids ["a","b"], state 1 and type 1 give
        // {"state":1,"type":1,"flowCardIdList":["a","b"]}. With type 2 the same array goes under
        // flowCardProgressIdList instead.
        val jsonObject = JSONObject()
        jsonObject.put("state", state)
        jsonObject.put("type", type)
        val jsonArray = JSONArray()
        idList.forEach {
            jsonArray.put(it)
        }
        // For any type other than 1 or 2 the id array is built but never attached, so the body
        // carries only state and type. An empty idList sends an empty array.
        if (type == 1) {
            jsonObject.put("flowCardIdList", jsonArray)
        } else if (type == 2) {
            jsonObject.put("flowCardProgressIdList", jsonArray)
        }
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.finishFlowCardWork(requestBody), resultCallback)
    }

    /**
     * 提交流转卡ID数组
     */
    fun updateFlowCardIds(
        idList: ArrayList<String>,
        resultCallback: ResponseCallback<String>,
    ) {
        // The body holds only the id list, e.g. {"flowCardIdList":["a"]}, and it is sent to the
        // pauseFlowCard endpoint.
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        idList.forEach {
            jsonArray.put(it)
        }
        jsonObject.put("flowCardIdList", jsonArray)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.pauseFlowCard(requestBody), resultCallback)
    }

    fun fuzzyQueryFlowCards(
        pageSize: Int,
        pageNum: Int,
        key: String,
        resultCallback: ResponseCallback<PHArrayListRespBean<CompletionFilterFlowCardBean>>,
    ) {
        // pageSize and pageNum are passed through unchanged, and key is sent as fuzzyName even
        // when it is empty.
        val jsonObject = JSONObject()
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("fuzzyName", key)
        // Logs the serialized parameters under the CompletionFilterActivity tag before the request
        // is sent.
        Logger.logMessage("CompletionFilterActivity", "流转卡模糊查询参数：" + jsonObject.toString())
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.searchFlowCards(requestBody), resultCallback)

    }

    fun fuzzyQueryMaterials(
        pageSize: Int,
        pageNum: Int,
        key: String,
        resultCallback: ResponseCallback<PHArrayListRespBean<CompletionFilterMaterialBean>>,
    ) {
        // Uses the same body shape as the flow card search, without the log line, and sends it to
        // the material search endpoint.
        val jsonObject = JSONObject()
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("fuzzyName", key)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.searchMaterials(requestBody), resultCallback)

    }

    fun fuzzyQueryProcesses(
        pageSize: Int,
        pageNum: Int,
        key: String,
        resultCallback: ResponseCallback<PHArrayListRespBean<CompletionFilterProcessBean>>,
    ) {
        // Uses the same body as the other fuzzy searches, and logs the parameters before the
        // request.
        val jsonObject = JSONObject()
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("fuzzyName", key)
        Logger.logMessage("CompletionFilterActivity", "工序编码模糊查询参数：" + jsonObject.toString())
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.searchProcesses(requestBody), resultCallback)
    }

    fun queryFlowCards(
        bean: CompletionFilterBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallback: ResponseCallback<PHArrayListRespBean<CompletionFlowCardBean>>,
    ) {
        // Filter fields are added only when non-empty. TextUtils.isEmpty also treats null as
        // empty, so a null bean yields just the paging fields.
        val jsonObject = JSONObject()
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            jsonObject.put("cardNo", bean?.cardNo)
        }
        if (!TextUtils.isEmpty(bean?.materialId)) {
            jsonObject.put("materialId", bean?.materialId)
        }
        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            jsonObject.put("materialSpec", bean?.materialSpec)
        }
        // completion is inverted into a string state: 0 sends "1", 1 sends "0", and null or any
        // other value leaves state out.
        if (bean?.completion == 0) {
            jsonObject.put("state", "1")
        } else if (bean?.completion == 1) {
            jsonObject.put("state", "0")
        }
        // Paging fields are always written, after the filters, e.g.
        // {"cardNo":"C1","state":"1","pageSize":20,"pageNum":1}.
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.queryFlowCardsForFinish(requestBody), resultCallback)
    }

    fun queryFlowCardsByProcess(
        bean: CompletionFilterBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallback: ResponseCallback<PHArrayListRespBean<CompletionFlowCardBean>>,
    ) {
        // Mirrors queryFlowCards with an extra optional processId, and targets the flow card
        // progress endpoint instead.
        val jsonObject = JSONObject()
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            jsonObject.put("cardNo", bean?.cardNo)
        }
        if (!TextUtils.isEmpty(bean?.processId)) {
            jsonObject.put("processId", bean?.processId)
        }
        if (!TextUtils.isEmpty(bean?.materialId)) {
            jsonObject.put("materialId", bean?.materialId)
        }
        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            jsonObject.put("materialSpec", bean?.materialSpec)
        }
        // Uses the same inversion as queryFlowCards: completion 0 sends state "1", 1 sends "0",
        // and anything else omits it.
        if (bean?.completion == 0) {
            jsonObject.put("state", "1")
        } else if (bean?.completion == 1) {
            jsonObject.put("state", "0")
        }
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(apiService.queryFlowCardProgress(requestBody), resultCallback)
    }


}
