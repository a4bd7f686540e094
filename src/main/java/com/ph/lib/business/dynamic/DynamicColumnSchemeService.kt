/*
 * Builds JSON request bodies for column-scheme operations and passes each one, with the caller's
 * ResponseCallback, to one endpoint of DynamicColumnApi through the inherited request helper.
 * Every public method follows the same path: it fills a JSONObject from its arguments, serializes
 * it to an application/json RequestBody, picks one API call and hands it to request. The only
 * shared state is the lazily created Retrofit proxy reached through the private api getter. Four
 * methods turn a DynamicColumnBean list into the same detailList array shape.
 */
package com.ph.lib.business.dynamic

import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeListBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class DynamicColumnSchemeService:BaseRepository() {
    /**
     * Created on the first read of api from the default Retrofit in RetrofitConfig; lazy's default
     * synchronized mode builds it once, and later calls reuse that proxy.
     */
    private val apiHolder by lazy {
        RetrofitConfig.getDefaultRetrofit().create(DynamicColumnApi::class.java)
    }

    /**
     * 保存当前申请的列方案
     */
    fun createScheme(appCode: String?, name: String, publicFlag: String, detailList: ArrayList<DynamicColumnBean>, uuid: String, tenantId: String?, businessId: String?, shopId: String?,resultCallBack: ResponseCallback<String>){
        val bodyJson = JSONObject()
        // org.json's put removes the key when the value is null, so a null appCode sends no code
        // field at all rather than a JSON null.
        bodyJson.put("code", appCode)
        bodyJson.put("publicFlag", publicFlag)
        val detailListJson = JSONArray()
        // An empty list skips the loop, and detailList is still sent as an empty array [].
        if (detailList.size>0){
            for (index in detailList){
                val obj = JSONObject()
                obj.put("id", index.id)
                obj.put("code", index.code)
                obj.put("defaultName", index.defaultName)
                obj.put("aliasName", index.aliasName)
                obj.put("width", index.width)
                // serialNumber goes out under the key seq, and the array keeps the list's order,
                // so the first bean becomes element 0.
                obj.put("seq", index.serialNumber)
                obj.put("showFlag", index.showFlag)
                detailListJson.put(obj)
            }
        }
        bodyJson.put("detailList", detailListJson)
        bodyJson.put("uuid", uuid)
        bodyJson.put("name", name)
        // tenantId, businessId and shopId are nullable, and any of them that is null is left out
        // of the body.
        bodyJson.put("tenantId", tenantId)
        bodyJson.put("businessId", businessId)
        bodyJson.put("shopId", shopId)
        // The media type string is fixed, so toMediaTypeOrNull yields application/json here, and
        // the body is the compact string form of bodyJson.
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // The callback is typed for a String result, unlike most methods here, which take Any.
        request(api.addColumn(body),resultCallBack)
    }

    /**
     * 重置当前申请的列方案
     */
    fun queryScheme(appCode: String?, uuid: String,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("code", appCode)
        bodyJson.put("uuid", uuid)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Posts only code and uuid to resetApply; the callback receives Any, so callers must cast
        // whatever they need.
        request(api.resetApply(body),resultCallBack)
    }

    /**
     * 删除列方案
     */
    fun deleteScheme(schemeId: String,uuid: String,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("uuid", uuid)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Sends id and uuid to removeColumn; no other scheme data goes with the request.
        request(api.removeColumn(body),resultCallBack)
    }

    /**
     * 修改方案的名称
     */
    fun renameSchemeByName(schemeId: String, schemeName: String, uuid: String,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("name", schemeName)
        bodyJson.put("uuid", uuid)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.editName(body),resultCallBack)
    }

    /**
     * 私有化
     */
    fun deleteSchemeDetails(schemeId: String, uuid: String,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("uuid", uuid)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Sends only id and uuid to editPrivate; no detail list is built for this call.
        request(api.editPrivate(body),resultCallBack)
    }

    /**
     * 公共化
     */
    fun clearSchemeDetails(schemeId: String, uuid: String,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("uuid", uuid)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Same body shape as the editPrivate call, but it goes to editPublic.
        request(api.editPublic(body),resultCallBack)
    }

    /**
     * 查询申请列方案详情
     */
    fun listColumnsByCode(code: String, uuid: String,resultCallBack: ResponseCallback<ArrayList<DynamicColumnBean>>){
        val bodyJson = JSONObject()
        bodyJson.put("code", code)
        bodyJson.put("uuid", uuid)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Posts code and uuid to queryCurrentApply, and the result is delivered as a list of
        // DynamicColumnBean.
        request(api.queryCurrentApply(body),resultCallBack)
    }

    /**
     * 查询已保存的列方案列表
     */
    fun searchSchemes(appCode: String?, uuid: String, schemeName: String?,resultCallBack: ResponseCallback<DynamicColumnSchemeListBean>){
        val bodyJson = JSONObject()
        bodyJson.put("code", appCode)
        // A null schemeName removes fuzzyName, so the search is sent with only code and uuid.
        bodyJson.put("fuzzyName", schemeName)//模糊查询名称
        bodyJson.put("uuid", uuid)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.listScheme(body),resultCallBack)
    }

    /**
     * 应用已保存的列方案
     */
    fun listColumnsById(schemeId: String, uuid: String,resultCallBack: ResponseCallback<ArrayList<DynamicColumnBean>>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("uuid", uuid)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Posts id and uuid to applyColumn, and the callback receives the column list as
        // DynamicColumnBean items.
        request(api.applyColumn(body),resultCallBack)
    }

    /**
     * 编辑方案并应用到全部
     */
    fun updateSchemeDetails(schemeId: String, uuid: String, detailList: ArrayList<DynamicColumnBean>,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("uuid", uuid)
        // Uses the same bean-to-JSON mapping as createScheme, but this body carries only id, uuid
        // and detailList, with no code, name or publicFlag.
        val detailListArray = JSONArray()
        if (detailList.size>0){
            for (index in detailList){
                val obj = JSONObject()
                obj.put("id", index.id)
                obj.put("code", index.code)
                obj.put("defaultName", index.defaultName)
                obj.put("aliasName", index.aliasName)
                obj.put("width", index.width)
                obj.put("seq", index.serialNumber)
                obj.put("showFlag", index.showFlag)
                detailListArray.put(obj)
            }
        }
        bodyJson.put("detailList", detailListArray)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Goes to editAndApplyForAll; saveSchemeDetails and replaceSchemeDetails build an
        // identical body for editDetail and editAndApply.
        request(api.editAndApplyForAll(body),resultCallBack)
    }

    /**
     * 复制列方案
     */
    fun renameScheme(schemeId: String,uuid: String, name: String,resultCallBack: ResponseCallback<String>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("uuid", uuid)
        bodyJson.put("name", name)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Posts id, uuid and name to copyColumn, and expects a String result.
        request(api.copyColumn(body),resultCallBack)
    }

    /**
     * 查询方案详情
     */
    fun listSchemeColumns(schemeId: String,resultCallBack: ResponseCallback<ArrayList<DynamicColumnBean>>){
        val bodyJson = JSONObject()
        // This is the only request without a uuid, so the body is just the id field.
        bodyJson.put("id", schemeId)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.queryDetail(body),resultCallBack)
    }

    /**
     * 更新已保存的方案
     */
    fun saveSchemeDetails(schemeId: String, uuid: String, detailList: ArrayList<DynamicColumnBean>,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("uuid", uuid)
        val detailListArray = JSONArray()
        if (detailList.size>0){
            for (index in detailList){
                val obj = JSONObject()
                obj.put("id", index.id)
                obj.put("code", index.code)
                obj.put("defaultName", index.defaultName)
                obj.put("aliasName", index.aliasName)
                obj.put("width", index.width)
                obj.put("seq", index.serialNumber)
                obj.put("showFlag", index.showFlag)
                detailListArray.put(obj)
            }
        }
        bodyJson.put("detailList", detailListArray)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Same body as updateSchemeDetails, sent to editDetail.
        request(api.editDetail(body),resultCallBack)
    }

    /**
     * 更新已保存的方案并申请
     */
    fun replaceSchemeDetails(schemeId: String, uuid: String, detailList: ArrayList<DynamicColumnBean>,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("id", schemeId)
        bodyJson.put("uuid", uuid)
        val detailListArray = JSONArray()
        if (detailList.size>0){
            for (index in detailList){
                val obj = JSONObject()
                obj.put("id", index.id)
                obj.put("code", index.code)
                obj.put("defaultName", index.defaultName)
                obj.put("aliasName", index.aliasName)
                obj.put("width", index.width)
                obj.put("seq", index.serialNumber)
                obj.put("showFlag", index.showFlag)
                detailListArray.put(obj)
            }
        }
        bodyJson.put("detailList", detailListArray)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Same body as updateSchemeDetails, sent to editAndApply.
        request(api.editAndApply(body),resultCallBack)
    }


    /**
     * 列方案排序
     */
    fun copyScheme(schemeId: String, appliedId: String, uuid: String, appCode: String?,resultCallBack: ResponseCallback<Any>){
        val bodyJson = JSONObject()
        bodyJson.put("code", appCode)
        bodyJson.put("uuid", uuid)
        // schemeId is sent as sourceId and appliedId as targetId; swapping the arguments swaps the
        // two fields in the request.
        bodyJson.put("sourceId", schemeId)
        bodyJson.put("targetId", appliedId)
        val body = bodyJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Posts code, uuid, sourceId and targetId to sortColumns.
        request(api.sortColumns(body),resultCallBack)
    }

    /**
     * Every method reads the proxy through this getter, so the first request of any kind triggers
     * Retrofit's create for DynamicColumnApi.
     */
    private val api: DynamicColumnApi
        get() = apiHolder
}
