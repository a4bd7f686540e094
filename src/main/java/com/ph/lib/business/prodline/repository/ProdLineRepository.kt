/*
 * Sends one page request for production lines. It builds a JSON body from the search name and
 * paging values, logs it, and hands the ProdLineService call to the base class request together
 * with the caller's callback.
 */
package com.ph.lib.business.prodline.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.ProdLineBean
import f.h.net.retrofit.RetrofitConfig
import lib.arch.base.data.remote.BaseRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class ProdLineRepository : BaseRepository() {
    /**
     * The Retrofit service is built from the default Retrofit instance on the first fetch, then
     * reused.
     */
    private val service by lazy {
        RetrofitConfig.getDefaultRetrofit().create(
            ProdLineService::class.java
        )
    }

    fun fetchProdLinePage(
        fuzzyName: String,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProdLineBean>>
    ) {
        // For example, name "A1" with size 20 and page 1 gives
        // {"fuzzyName":"A1","pageSize":20,"pageNum":1}.
        val jsonObj = JSONObject().apply {
            put("fuzzyName", fuzzyName)
            put("pageSize", pageSize)
            put("pageNum", pageNum)
        }

        Logger.logMessage("ProdLineSource","查询产线信息参数："+jsonObj)
        val json = jsonObj.toString()
        // The JSON text is sent as the raw body with the application/json media type.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json)
        request(service.queryProdLines(body), resultCallBack)
    }

}
