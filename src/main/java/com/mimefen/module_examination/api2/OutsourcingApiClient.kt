/*
 * Builds JSON bodies for the outsourcing inspection queries and passes each Retrofit call, with
 * the caller's callback, to the inherited request method. Both queries are paged by the caller's
 * pageSize and pageNum. The Retrofit service is created once, on first use, and shared by both.
 */
package com.mimefen.module_examination.api2

import android.text.TextUtils
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.mimefen.module_examination.bean.OutsourcingHistoryBean
import com.mimefen.module_examination.bean.OutsourcingOrderBean
import com.mimefen.module_examination.api3.OutsourcingService
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class OutsourcingApiClient: BaseRepository() {
    private val service: OutsourcingService by lazy {
        RetrofitConfig.getDefaultRetrofit().create(OutsourcingService::class.java)
    }

    fun getOutsourcingHistory(cardId: String, cardRowId:String, inspectionType:Int, pageSize:Int, pageNum:Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<OutsourcingHistoryBean>>) {
        // The String parameters are non-null, so this body always carries all five keys.
        val jsonObject = JSONObject()
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("cardId", cardId)
        jsonObject.put("cardRowId", cardRowId)
        jsonObject.put("inspectionType", inspectionType)
        request(service.queryOutsourcingHistory(RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())), resultCallBack)
    }

    fun getOutsourcingOrders(
        inspectionType : Int, processId: String?, cardNo: String?,
        pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<OutsourcingOrderBean>>
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("inspectionType", inspectionType)
        // A null processId is left out of the body by put, while inspectionType and the paging
        // fields are always present.
        jsonObject.put("processId", processId)
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        // TextUtils.isEmpty treats null and "" alike, so either one sends no cardNo key; "C01"
        // adds "cardNo":"C01".
        if (!TextUtils.isEmpty(cardNo))
            jsonObject.put("cardNo", cardNo)
        request(service.queryOutsourcingFlowCard(RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())), resultCallBack)
    }

}
