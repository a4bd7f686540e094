/*
 * Wraps the search text in a JSON body and passes the Retrofit Observable, with the callback, to
 * the inherited request.
 */
package com.ph.lib.business.weldNo.remote

import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.WelderNoBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class WelderNoRepository : BaseRepository() {

    private val apiLazy = lazy {
        RetrofitConfig.getDefaultRetrofit().create(WelderNoApi::class.java)
    }

    fun queryWelderNo(fuzzyName: String, resultCallBack: ResponseCallback<ArrayList<WelderNoBean>>) {
        // For input A12 the body is {"fuzzyInspectionNumber":"A12"}, and JSONObject escapes quotes
        // and other special characters.
        val jsonObject = JSONObject().apply {
            put("fuzzyInspectionNumber", fuzzyName)
        }
        val commitBody: RequestBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonObject.toString()
        )
        request(api.queryWelderNo(commitBody), resultCallBack)
    }

    /**
     * The service is created from the default Retrofit instance on the first query.
     */
    private val api by apiLazy

}
