/*
 * Turns card-workflow calls into JSON POST bodies for IxreVikApi and hands each Observable, with
 * the caller's callback, to the inherited request method. String fields are added only when
 * TextUtils.isEmpty is false, so null and "" are left out of the JSON rather than sent empty.
 * Paging values, the photo list and the detail id are always sent.
 */
package app.ixrevik.repository

import android.text.TextUtils
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import app.ixrevik.api.IxreVikApi
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikDetailBean
import com.altetix.module_heat_treatment.hg.models.IxreVikInspectRequestBean
import com.altetix.module_heat_treatment.hg.models.IxreVikRequestBean
import com.altetix.module_heat_treatment.hg.models.PersonBean
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class IxreVikRepository : BaseRepository() {

    // retrofit API
    private val api: IxreVikApi by lazy {
        // Built on first use from the default Retrofit, so constructing the repository does no
        // Retrofit work.
        RetrofitConfig.getDefaultRetrofit().create(IxreVikApi::class.java)
    }

    fun collect(id: String, resultCallBack: ResponseCallback<String>) {
        val json = JSONObject()
        // An empty id produces the body "{}".
        if (!TextUtils.isEmpty(id)) {
            json.put("id", id)
        }
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(api.collect(body), resultCallBack)
    }

    fun getAllRecipient(resultCallBack: ResponseCallback<ArrayList<PersonBean>>) {
        // There are no filters, so this always posts "{}".
        val json = JSONObject()
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(api.getAllRecipient(body), resultCallBack)
    }

    fun toInspect(bean: IxreVikInspectRequestBean, resultCallBack: ResponseCallback<String>) {
        val json = JSONObject()
        if (!TextUtils.isEmpty(bean.id)) {
            json.put("id", bean.id)
        }
        // The photo list key is always present, and a null list is sent as an empty array.
        val jsonArray = JSONArray()
        bean.openingPhotographList?.forEach {
            jsonArray.put(it)
        }
        json.put("openingPhotographList", jsonArray)
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(api.toInspect(body), resultCallBack)
    }

    fun inspect(id: String, date: String, resultCallBack: ResponseCallback<String>) {
        val json = JSONObject()
        if (!TextUtils.isEmpty(id)) {
            json.put("id", id)
        }
        // The date goes out under the key inspectDate and is left out when empty.
        if (!TextUtils.isEmpty(date)) {
            json.put("inspectDate", date)
        }
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(api.inspect(body), resultCallBack)
    }

    fun queryPage(
        bean: IxreVikRequestBean?,
        pageSize: Int, pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<IxreVikCardBean>>
    ) {
        val json = JSONObject()
        // Every bean field is read null-safely, so a null bean sends only the paging fields. For
        // example, queryPage(null, 20, 1) posts {"pageSize":20,"pageNum":1}.
        if (!TextUtils.isEmpty(bean?.taskNo)) {
            json.put("taskNo", bean?.taskNo)
        }
        if (!TextUtils.isEmpty(bean?.ppShopfloorId)) {
            json.put("ppShopfloorId", bean?.ppShopfloorId)
        }

        // The bean's ixreVikCardStatus list is sent under the plural key ixreVikCardStatuses. A
        // null or empty list leaves the key out.
        if (bean?.ixreVikCardStatus?.isNotEmpty() == true) {
            val caStatuses = JSONArray()
            bean.ixreVikCardStatus?.forEach {
                caStatuses.put(it)
            }
            json.put("ixreVikCardStatuses", caStatuses)
        }
        if (!TextUtils.isEmpty(bean?.recipientId)) {
            json.put("recipientId", bean?.recipientId)
        }
        if (!TextUtils.isEmpty(bean?.billNo)) {
            json.put("billNo", bean?.billNo)
        }
        if (!TextUtils.isEmpty(bean?.projectNo)) {
            json.put("projectNo", bean?.projectNo)
        }
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(api.queryPage(body), resultCallBack)
    }

    fun queryDetail(id: String, resultCallBack: ResponseCallback<IxreVikDetailBean>) {
        // Unlike the other methods, the id is put even when empty, so "" is sent as {"id":""}.
        val json = JSONObject().put("id", id)
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(api.queryDetail(body), resultCallBack)
    }

}
