/*
 * Turns caller arguments and flow-card beans into JSON request bodies for the ElmeTecApi
 * endpoints. Every method follows the same path: build a JSONObject, serialize it as an
 * application/json RequestBody, call the lazily created service, and pass the Observable with the
 * caller's ResponseCallback to the inherited request. No state is kept besides the service, so
 * calls are independent and need no order.
 */
package app.elmetec.repository

import android.text.TextUtils

import lib.arch.base.data.remote.BaseRepository
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecDetailBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecProcessBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecRequestBean

import app.elmetec.api.ElmeTecApi

import f.h.net.retrofit.RetrofitConfig

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

class ElmeTecNetwork : BaseRepository() {
    /**
     * Created from the default Retrofit instance on first use, then reused for every later call on
     * this object.
     */
    private val apiService: ElmeTecApi by lazy {
        RetrofitConfig.getDefaultRetrofit().create(ElmeTecApi::class.java)
    }

    fun batchCollect(
        idList: ArrayList<String>,
        processId: String,
        shopfloorId: String,
        collectDate: String,
        resultCallBack: ResponseCallback<String>
    ) {
        // Ids are copied into a JSONArray in list order; an empty list is still sent as an empty
        // idList array, and duplicates are not removed.
        val array = JSONArray()
        idList.forEach {
            array.put(it)
        }
        val json = JSONObject()
            .put("idList", array)
            .put("processId", processId)
            .put("shopfloorId", shopfloorId)
            .put("collectDate", collectDate)
        // The body is the JSONObject's compact text; the Observable is not subscribed here but
        // passed with the callback to the inherited request.
        request(
            apiService.batchCollect(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    json.toString()
                )
            ), resultCallBack
        )
    }

    fun batchInspect(
        idList: ArrayList<String>,
        inspectDate: String,
        resultCallBack: ResponseCallback<String>
    ) {
        val array = JSONArray()
        idList.forEach {
            array.put(it)
        }
        val json = JSONObject().put("idList", array).put("inspectDate", inspectDate)
        request(
            apiService.batchInspect(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    json.toString()
                )
            ), resultCallBack
        )
    }

    fun collect(
        flowCard: ElmeTecBean,
        resultCallBack: ResponseCallback<String>
    ) {
        // Reads the request-side process and shopfloor ids from the bean; org.json's put removes a
        // key when its value is null, so a null field is omitted from the body rather than sent as
        // null.
        val json = JSONObject().put("id", flowCard.id)
            .put("processId", flowCard.requestProcessId)
            .put("shopfloorId", flowCard.requestShopfloorId)
            .put("collectDate", flowCard.collectDate)
        request(
            apiService.collect(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    json.toString()
                )
            ), resultCallBack
        )
    }

    fun queryDetail(
        id: String,
        resultCallBack: ResponseCallback<ElmeTecDetailBean>
    ) {
        val json = JSONObject().put("id", id)
        request(
            apiService.query(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    json.toString()
                )
            ), resultCallBack
        )
    }

    fun inspect(
        flowCard: ElmeTecBean,
        resultCallBack: ResponseCallback<String>
    ) {
        // Only the card id and its inspectDate are sent; a null inspectDate drops that key, as
        // with any put of null.
        val json = JSONObject().put("id", flowCard.id)
            .put("inspectDate", flowCard.inspectDate)
        request(
            apiService.inspect(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    json.toString()
                )
            ), resultCallBack
        )
    }

    fun padReject(
        flowCard: ElmeTecBean,
        node: String,
        resultCallBack: ResponseCallback<String>
    ) {
        // The node string is passed through unchanged alongside the card id.
        val json = JSONObject().put("id", flowCard.id)
            .put("node", node)
        request(
            apiService.padReject(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    json.toString()
                )
            ), resultCallBack
        )
    }

    fun remainingProcesses(id: String, resultCallBack: ResponseCallback<ArrayList<ElmeTecProcessBean>>) {
        val json = JSONObject().put("id", id)
        request(
            apiService.remainingProcesses(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    json.toString()
                )
            ), resultCallBack
        )
    }


    fun queryPage(
        bean: ElmeTecRequestBean?,
        pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<ElmeTecBean>>
    ) {
        // Each text filter is added only when non-empty; TextUtils.isEmpty is true for null, so a
        // null bean adds none of them.
        val json = JSONObject()
        if (!TextUtils.isEmpty(bean?.taskNo))
            json.put("taskNo", bean?.taskNo)
        if (!TextUtils.isEmpty(bean?.materialName))
            json.put("materialName", bean?.materialName)
        if (!TextUtils.isEmpty(bean?.partName))
            json.put("partName", bean?.partName)
        if (!TextUtils.isEmpty(bean?.billNo))
            json.put("billNo", bean?.billNo)
        // without a status filter, default to statuses 3, 4 and 5
        bean?.status?.apply {
            json.put("status", this.toString())
        } ?: run {
            val statusList = JSONArray()
            statusList.put("3")
            statusList.put("4")
            statusList.put("5")
            json.put("statusList", statusList)
        }

        if (!TextUtils.isEmpty(bean?.ppShopfloorId))
            json.put("ppShopfloorId", bean?.ppShopfloorId)
        if (!TextUtils.isEmpty(bean?.materialInspectionNumber))
            json.put("materialInspectionNumber", bean?.materialInspectionNumber)

        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)
        request(
            apiService.queryPage(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    json.toString()
                )
            ), resultCallBack
        )
    }
}
