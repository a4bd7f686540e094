/*
 * Sends a JSON log payload to the log-parse upload endpoint through a lazily created Retrofit
 * service, handing the call and callback to the inherited request helper.
 */
package com.gartedor.lib.tracker.point.log.api

import com.ph.arch.lib.http.response.DefaultResponseCallback
import lib.arch.base.data.remote.BaseRepository
import app.throttle.JsonObjectBodyFactory
import f.h.net.retrofit.RetrofitConfig
import org.json.JSONObject

object LogParseRemote : BaseRepository() {
    /**
     * Created on first upload from the default Retrofit instance.
     */
    private val mLogParseApiService by lazy {
        RetrofitConfig.getDefaultRetrofit().create(
            LogParseApiService::class.java
        )
    }

    fun syncRRLog(jsonObject: JSONObject, callback: DefaultResponseCallback) {
        val request =
            mLogParseApiService.uploadLogParse(JsonObjectBodyFactory.toRequestBody(jsonObject))
        request(request, callback, null, null)
    }
}
