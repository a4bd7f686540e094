/*
 * Turns rework calls into JSON request bodies for ReworkApi and passes each resulting Observable,
 * with the caller's ResponseCallback, to BaseRepository.request. Confirm and history updates take
 * a JSONObject the caller has already built. The progress and paged flow-card queries assemble
 * their JSON here from a card id or a FlowCardRequestBean plus paging numbers. Every body is
 * serialized as application/json.
 */
package com.ph.rework.repository

import android.text.TextUtils

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.rework.api.ReworkApi
import com.ph.rework.models.ReworkBean

import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class ReworkRemote : BaseRepository() {

    /**
     * The Retrofit proxy is created on the first call to any method and then reused for the life
     * of this object.
     */
    private val api: ReworkApi by lazy {
        RetrofitConfig.getDefaultRetrofit().create(ReworkApi::class.java)
    }

    fun confirmRework(json: JSONObject, resultCallBack: ResponseCallback<ReworkBean>) {
        request(
            api.confirmRework(
                json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            ),
            resultCallBack
        )
    }

    fun queryReworkProgress(
        flowCardId: String,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ReworkBean>>
    ) {
        // The body holds only flowCardId; no paging is sent, so the whole progress list comes back
        // in one response.
        val json = JSONObject().put("flowCardId", flowCardId)
        request(
            api.queryReworkProgress(
                json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            ),
            resultCallBack
        )
    }


    fun updateReworkHistory(
        json: JSONObject,
        resultCallBack: ResponseCallback<ReworkBean>
    ) {
        request(
            api.updateReworkHistory(
                json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            ),
            resultCallBack
        )
    }

    fun queryFlowCardPiecework(
        requestBean: FlowCardRequestBean?,
        pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<ReworkBean>>,
    ) {
        // In org.json, put with a null value removes the key. So a null requestBean, or a null
        // field on it, leaves that key out, and only pageSize and pageNum are always sent. An
        // empty string, however, is still sent, unlike in queryAIOFlowCard.
        val json = JSONObject()
        json.put("aio", requestBean?.aioType?.type)
        json.put("processId", requestBean?.processId)
        json.put("materialSpec", requestBean?.materialSpec)
        json.put("materialId", requestBean?.materialId)
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)
        request(
            api.queryFlowCardPiecework(
                json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            ),
            resultCallBack
        )
    }

    fun queryAIOFlowCard(
        requestBean: FlowCardRequestBean?,
        pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<ReworkBean>>,
    ) {
        val json = JSONObject()
        json.put("aio", requestBean?.aioType?.type)
        // Optional filters are only sent when they are set
        if (!TextUtils.isEmpty(requestBean?.cardNo)) {
            json.put("cardNo", requestBean?.cardNo)
        }
        if (!TextUtils.isEmpty(requestBean?.materialSpec)) {
            json.put("materialSpec", requestBean?.materialSpec)
        }
        if (!TextUtils.isEmpty(requestBean?.materialId)) {
            json.put("materialId", requestBean?.materialId)
        }
        // The line and shopfloor ids are added only when their beans are non-null; the id is then
        // put as is.
        requestBean?.prodLineBean?.apply {
            json.put("productLineId", this.id)
        }
        requestBean?.shopfloorBean?.apply {
            json.put("shopfloorId", this.id)
        }
        // processId is put without an emptiness check, so only a null value drops it.
        json.put("processId", requestBean?.processId)
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)
        request(
            api.queryAIOFlowCard(
                json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            ),
            resultCallBack
        )
    }
}
