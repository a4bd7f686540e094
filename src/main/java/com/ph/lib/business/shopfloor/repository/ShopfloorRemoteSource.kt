/*
 * Turns a fuzzy shopfloor search with paging arguments into a JSON POST through ShopfloorApi. It
 * then hands the resulting Observable, with the caller's callback, to the inherited request
 * method.
 */
package com.ph.lib.business.shopfloor.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.ShopfloorBean
import lib.arch.base.data.remote.BaseRepository as BaseRemoteRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class ShopfloorRemoteSource : BaseRemoteRepository() {
    /**
     * 懒加载初始化接口service
     */
    private val api by lazy {
        // The Retrofit service is built on first access and then reused by every query from this
        // instance.
        RetrofitConfig.getDefaultRetrofit().create(ShopfloorApi::class.java)
    }

    /**
     * 模糊查询车间信息
     */
    fun queryShopfloors(
        fuzzyName: String,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ShopfloorBean>>
    ) {
        val requestArgs = JSONObject()
        requestArgs.put("fuzzyName", fuzzyName)
        requestArgs.put("pageSize", pageSize)
        requestArgs.put("pageNum", pageNum)
        Logger.logMessage("ShopfloorSource", "查询车间信息参数:$requestArgs")
        // For fuzzyName "A", pageSize 20 and pageNum 1, the body carries the string plus two JSON
        // numbers and is sent as application/json.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), requestArgs.toString())
        request(api.fuzzyShopfloor(body), resultCallBack)
    }
}
