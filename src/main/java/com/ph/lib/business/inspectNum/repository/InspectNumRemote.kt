/*
 * Builds the HTTP request for a fuzzy inspection-number search and hands the Observable to the
 * inherited request method together with the caller's callback.
 */
package com.ph.lib.business.inspectNum.repository

import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.InspectionBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class InspectNumRemote : BaseRepository() {

    /**
     * Created from the default Retrofit instance on the first query.
     */
    private val api: InspectNumApi by lazy {
        RetrofitConfig.getDefaultRetrofit().create(InspectNumApi::class.java)
    }

    fun queryByFuzzyName(
        fuzzyName: String,
        resultCallBack: ResponseCallback<ArrayList<InspectionBean>>
    ) {
        // The body holds the single key fuzzyInspectionNumber. For example, "A1" is sent as
        // {"fuzzyInspectionNumber":"A1"}, and an empty string is still sent.
        val json = JSONObject().apply {
            put("fuzzyInspectionNumber", fuzzyName)
        }
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
        request(api.queryInspectionNumber(requestBody), resultCallBack)
    }
}
