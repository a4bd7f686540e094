/*
 * Asks the upload service which storage to use. JsonObjectBodyFactory turns the JSON object into a
 * request body, and the getStoreType call of one shared UploadFileApi goes to the inherited
 * request helper with the caller's callback.
 */
package com.ph.arch.lib.common.business.repository

import com.ph.arch.lib.common.business.bean.OSSStoreRespInfo
import com.ph.arch.lib.common.business.upload.UploadFileManager
import com.ph.arch.lib.http.response.ResponseCallback
import lib.arch.base.data.remote.BaseRepository
import app.throttle.JsonObjectBodyFactory
import f.h.net.retrofit.RetrofitManager
import org.json.JSONObject

/**
 * 功能介绍：上传文件存储相关repository
 */
object OssStoreRepository : BaseRepository() {
    /**
     * Built once per process, on the first getApi call, so the upload domain is read only at that
     * moment and later changes to it do not reach this object.
     */
    private val apiLazy = lazy {
        RetrofitManager.getRetrofit(UploadFileManager.getUploadDomain()).create(UploadFileApi::class.java)
    }

    fun loadStoreType(jsonObject: JSONObject, callback: ResponseCallback<OSSStoreRespInfo>){
        val body = JsonObjectBodyFactory.toRequestBody(jsonObject)
        request(getApi().getStoreType(body), callback, null, null)
    }

    private fun getApi() = apiLazy.value
}
