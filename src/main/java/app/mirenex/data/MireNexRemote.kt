/*
 * Builds JSON request bodies for the mireNex endpoints and passes each Observable, with the
 * caller's ResponseCallback, to BaseRepository.request. The filter and id calls assemble a
 * JSONObject field by field, while add and modify serialize a whole WeldExamBean with Gson. Check
 * and delete wrap their single id in a "list" array. The Retrofit service is created from the
 * default Retrofit on first use and reused after that.
 */
package app.mirenex.data

import android.text.TextUtils
import com.google.gson.Gson
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.altetix.module_weld_flowcard.hg.models.PersonBean
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.MireNexRequestBean
import com.altetix.module_weld_flowcard.hg.models.WeldListRecordDetailBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import app.mirenex.api.MireNexApi
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 *  焊接工艺卡片接口对象
 */
class MireNexRemote : BaseRepository() {

    /**
     * Kotlin's lazy is synchronized by default, so the service is created once even if the first
     * calls come from several threads.
     */
    private val apiService by lazy {
        RetrofitConfig.getDefaultRetrofit().create(
            MireNexApi::class.java
        )
    }


    private fun getApi(): MireNexApi {
        return apiService
    }

    /**
     *   获取分页信息
     */
    fun queryPage(
        bean: MireNexRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<MireNexBean>>
    ) {
        val json = JSONObject()

        // TextUtils.isEmpty treats null as empty, so a null bean leaves out every optional filter.
        // The body then holds only the status list and the paging fields.
        if (!TextUtils.isEmpty(bean?.taskNo)) {
            json.put("taskNo", bean?.taskNo)
        }

        if (!TextUtils.isEmpty(bean?.projectNo)) {
            json.put("projectNo", bean?.projectNo)
        }

        if (!TextUtils.isEmpty(bean?.billNo)) {
            json.put("billNo", bean?.billNo)
        }
        //工艺卡片状态 数组类型
        val array = JSONArray()
        // A single key replaces the status filter. For a key of "5", the body gets
        // "mireNexStatusList":["5"]. With no key, the list defaults to ["2","3","4"], so the
        // field is always present.
        if (!TextUtils.isEmpty(bean?.cardStateSearchKey)) {
            array.put(bean?.cardStateSearchKey)
            json.put("mireNexStatusList", array)
        } else {
            //当没有传递key的时候，使用默认的状态列表
            array.put("2")
            array.put("3")
            array.put("4")
            json.put("mireNexStatusList", array)
        }

        //工艺卡片质检状态
        if (!TextUtils.isEmpty(bean?.qualityStateSearchKey)) {
            // The bean's quality key is sent under the server name checkState.
            json.put("checkState", bean?.qualityStateSearchKey)
        }

        // The recipient key is sent under the name recipientId.
        if (!TextUtils.isEmpty(bean?.recipientKey)) {
            json.put("recipientId", bean?.recipientKey)
        }

        if (!TextUtils.isEmpty(bean?.ppShopfloorId)) {
            json.put("ppShopfloorId", bean?.ppShopfloorId)
        }

        // The paging values are always sent and are not checked here, so zero or negative values
        // reach the server as they are.
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)

        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(getApi().getPage(body), resultCallBack)
    }

    /**
     *   获取已审核记录列表
     */
    fun listCheckedRecord(
        id: String, resultCallBack: ResponseCallback<ArrayList<WeldExamBean>>
    ) {
        val json = JSONObject()

        if (!TextUtils.isEmpty(id)) {
            json.put("id", id)
        }
        // This put runs regardless of the check above, so the id key is always present. An empty
        // id is sent as "".
        json.put("id", id)


        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(getApi().listCheckedRecord(body), resultCallBack)
    }


    /**
     *   获取收货人
     */
    fun getAllRecipient(
        resultCallBack: ResponseCallback<ArrayList<PersonBean>>
    ) {
        // No parameters are needed, so the body is the empty object {}.
        val json = JSONObject()

        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )

        request(getApi().getAllRecipient(body), resultCallBack)
    }

    /**
     *   审核记录
     */
    fun checkRecord(
        id: String, checkDate: String,
        resultCallBack: ResponseCallback<String>
    ) {
        val json = JSONObject()

        val array = JSONArray()
        // A single id goes into a one-element list, for example {"checkDate":"2","list":["7"]} for
        // id "7" and checkDate "2".
        array.put(id)
        json.put("checkDate", checkDate)
        json.put("list", array)


        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(getApi().checkRecord(body), resultCallBack)
    }


    /**
     *   获取详情
     */
    fun listRecord(
        id: String,
        resultCallBack: ResponseCallback<WeldListRecordDetailBean>
    ) {
        val json = JSONObject()

        // With an empty id, the body is {} and no id reaches the server.
        if (!TextUtils.isEmpty(id)) {
            json.put("id", id)
        }


        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(getApi().listRecord(body), resultCallBack)
    }


    /**
     *   删除
     */
    fun deleteRecord(
        id: String, resultCallBack: ResponseCallback<String>
    ) {
        val json = JSONObject()

        val array = JSONArray()
        // Only one id is deleted per call, wrapped in a list like checkRecord's.
        array.put(id)

        json.put("list", array)


        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json.toString()
        )
        request(getApi().deleteRecord(body), resultCallBack)
    }


    /**
     *   添加
     */
    fun addRecord(
        weldExamBean: WeldExamBean, resultCallBack: ResponseCallback<String>
    ) {
        // Gson takes the JSON field names from WeldExamBean. By default it leaves out null fields,
        // so unset properties are omitted from the body.
        val json = Gson().toJson(weldExamBean)

        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json
        )
        request(getApi().addRecord(body), resultCallBack)
    }


    /**
     *   修改
     */
    fun modifyRecord(
        weldExamBean: WeldExamBean, resultCallBack: ResponseCallback<String>
    ) {
        // This builds the same body as addRecord; only the endpoint differs.
        val json = Gson().toJson(weldExamBean)

        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json
        )
        request(getApi().modifyRecord(body), resultCallBack)
    }

}
