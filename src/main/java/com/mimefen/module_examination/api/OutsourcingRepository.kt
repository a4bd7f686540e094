/*
 * Builds paged JSON queries for outsourcing inspection history and pending orders and posts them
 * through a lazily created OutsourcingApi proxy. Both methods serialise a JSONObject into an
 * application/json body and pass the Observable, together with the caller's callback, to the
 * inherited request method. They share no state other than the proxy.
 */
package com.mimefen.module_examination.api

import android.text.TextUtils
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.mimefen.module_examination.hg.api.OutsourcingApi
import com.mimefen.module_examination.hg.bean.OutsourcingHistoryBean
import com.mimefen.module_examination.hg.bean.OutsourcingOrderBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class OutsourcingRepository : BaseRepository() {
    private val api by lazy { RetrofitConfig.getDefaultRetrofit().create(OutsourcingApi::class.java) }

    /**
     * 查询外协检验历史
     */
    fun queryOutsourcingHistory(
        cardId: String,
        cardRowId: String,
        inspectionType: Int,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<OutsourcingHistoryBean>>
    ) {
        // Both card ids are non-null Strings, so unlike the order query below they are always
        // present in the body.
        val result = JSONObject()
        result.put("pageSize", pageSize)
        result.put("pageNum", pageNum)
        result.put("cardId", cardId)
        result.put("cardRowId", cardRowId)
        result.put("inspectionType", inspectionType)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryOutsourcingHistory(body), resultCallBack)
    }

    fun queryOutsourcingOrders(
        inspectionType: Int,
        processId: String?,
        cardNo: String?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<OutsourcingOrderBean>>
    ) {
        val result = JSONObject()
        result.put("inspectionType", inspectionType)
        result.put("processId", processId)
        result.put("pageSize", pageSize)
        result.put("pageNum", pageNum)
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out and
        // the query is not narrowed by card. A null processId is likewise dropped by put, so it
        // never reaches the server as an explicit null.
        if (!TextUtils.isEmpty(cardNo)) result.put("cardNo", cardNo)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, result.toString())
        request(api.queryOutsourcingOrders(body), resultCallBack)
    }
}
