/*
 * Builds JSON request bodies for the material and spec searches. It then hands the resulting
 * MaterialApi observable, together with the caller's callback, to the inherited request method.
 * The Retrofit service is created lazily from the default Retrofit instance on first use.
 */
package com.ph.lib.business.material.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FilterMaterialBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class MaterialRepository : BaseRepository() {


    private val apiService: MaterialApi by lazy {
        RetrofitConfig
            .getDefaultRetrofit()
            .create(MaterialApi::class.java)
    }

    fun searchMaterials(
        fuzzyName: String,
        resultCallBack: ResponseCallback<PHArrayListRespBean<FilterMaterialBean>>
    ) {
        val json = JSONObject()
        json.put("fuzzyName", fuzzyName)
        // The material search always asks for the first page of 20; for "steel" the body is
        // {"fuzzyName":"steel","pageSize":20,"pageNum":1}.
        json.put("pageSize", 20)
        json.put("pageNum", 1)

        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())

        request(
            apiService.fetchFuzzyMaterials(body),
            resultCallBack
        )

    }


    fun searchMaterialSpecs(
        materialSpec: String, pageSize: Int, pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<String>>
    ) {
        // The paging values come from the caller, so the paged spec source controls the page size
        // and page number.
        val json = JSONObject()
        json.put("materialSpec", materialSpec)
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)

        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())

        request(
            apiService.fetchMaterialSpecs(body),
            resultCallBack
        )

    }

}
