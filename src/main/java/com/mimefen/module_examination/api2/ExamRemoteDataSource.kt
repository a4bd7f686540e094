/*
 * Builds JSON request bodies for the examination module's remote calls and hands each one,
 * together with a caller-supplied callback, to the request method inherited from BaseRepository.
 * Every public method follows the same path: it either gathers its parameters into an org.json
 * JSONObject or takes one the caller has built, serializes it to a string, wraps that string as an
 * application/json OkHttp RequestBody, and passes the matching ExamApi call to request. The only
 * shared state is the Retrofit service, created on first use. No method returns a value, so
 * results reach callers only through the callbacks.
 */
package com.mimefen.module_examination.api2

import android.text.TextUtils

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.utils.FeatureFlags
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.ExamHistoryBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.PersonBean
import com.mimefen.module_examination.bean.ProcessBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.api3.ExamApi
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Each method maps to exactly one ExamApi endpoint, and the callback's type parameter must match
 * the response type that endpoint is declared with.
 */
class ExamRemoteDataSource : BaseRepository() {

    /**
     * The lazy delegate builds the ExamApi proxy from the default Retrofit instance on the first
     * request and reuses it for every later call from this instance.
     */
    private val apiService: ExamApi by lazy {
        RetrofitConfig.getDefaultRetrofit().create(ExamApi::class.java)
    }

    /**
     *  获取检验计划流程卡
     */
    fun refreshFlowCards(
        inspectionType: Int,
        bean: FlowCardRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<FlowCardBean>>
    ) {

        // JSONObject.put with a null value removes the key instead of writing JSON null, so a null
        // bean leaves processId out of the body while the paging and type fields are always sent.
        val resultJsonObject = JSONObject()
        resultJsonObject.put("inspectionType", inspectionType)
        resultJsonObject.put("processId", bean?.processId)
        resultJsonObject.put("pageSize", pageSize)
        resultJsonObject.put("pageNum", pageNum)

        // Date filters are sent only when the feature flag is on. A dateType of 1 filters on the
        // modification-time keys, and any other dateType filters on the creation-time keys; for
        // example, dateType 2 with a start date sends gmtCreateStart. If dateRangeBean is null,
        // both values are null, so neither key is written.
        if (FeatureFlags.instance.isDateRangeEnabled()) {
            val dateRangeBean = bean?.dateRangeBean
            if (dateRangeBean != null && dateRangeBean.dateType == 1) {
                resultJsonObject.put("lastSyncTimeStart", dateRangeBean.startDate) //接口参数的修改时间
                resultJsonObject.put("lastSyncTimeEnd", dateRangeBean.endDate)
            } else {
                resultJsonObject.put("gmtCreateStart", bean?.dateRangeBean?.startDate) //接口参数的新建时间
                resultJsonObject.put("gmtCreateEnd", bean?.dateRangeBean?.endDate)
            }
        }

        // TextUtils.isEmpty is true for both null and "", so blank search fields are not sent at
        // all. A value made only of spaces is still sent.
        if (!TextUtils.isEmpty(bean?.cardNo))  //按卡号搜索
            resultJsonObject.put("cardNo", bean?.cardNo)
        if (!TextUtils.isEmpty(bean?.materialSpec))  //按材料规格搜索
            resultJsonObject.put("materialSpec", bean?.materialSpec)
        if (!TextUtils.isEmpty(bean?.prepBatchNoFuzzy))  //按批次号模糊搜索
            resultJsonObject.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        // Only the id of the production line and of the shopfloor reaches the server, never the
        // whole bean.
        bean?.prodLineBean?.let {    //产线id
            resultJsonObject.put("productLineId", it.id)
        }
        bean?.shopfloorBean?.let {   //车间id
            resultJsonObject.put("shopfloorId", it.id)
        }

        // The full parameter set is logged, including any search text the user entered.
        Logger.logMessage("ExamRemoteImpl", "refreshFlowCard接口参数:$resultJsonObject")
        // The media type string is a constant that parses, so toMediaTypeOrNull yields a real type
        // here rather than null.
        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        // The Retrofit call is only built here; it is passed unexecuted, with the callback, to the
        // inherited request.
        request(
            apiService!!.queryFlowCard(requestBody),
            resultCallBack
        )
    }

    /**
     * 根据卡号查询工序
     */
    fun queryProcesses(
        inspectionType: Int,
        cardId: String,
        cardRowId: String,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProcessBean>>) {

        // Asks for page 1 with a page size of Int.MAX_VALUE (2147483647), so the request carries
        // no practical page limit. Callers pass no paging arguments.
        val resultJsonObject = JSONObject()
        resultJsonObject.put("pageSize", Int.MAX_VALUE)
        resultJsonObject.put("pageNum", 1)
        resultJsonObject.put("inspectionType", inspectionType)
        resultJsonObject.put("cardId", cardId)
        resultJsonObject.put("cardRowId", cardRowId)

        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        request(
            apiService!!.queryFlowCardDetail(requestBody),
            resultCallBack
        )

    }

    /**
     * Fetches paged exam history for one flow card row, with the caller's own page size and
     * number.
     */
    fun queryExamHistory(
        cardId: String,
        cardRowId: String,
        inspectionType: Int,
        prepBatchNoFuzzy: String?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ExamHistoryBean>>) {
        
        val resultJsonObject = JSONObject()
        resultJsonObject.put("pageSize", pageSize)
        resultJsonObject.put("pageNum", pageNum)
        resultJsonObject.put("cardId", cardId)
        resultJsonObject.put("cardRowId", cardRowId)
        // Unlike refreshFlowCards, the batch filter is put without an emptiness check. A null
        // value drops the key, but "" is sent as an empty string.
        resultJsonObject.put("prepBatchNoFuzzy", prepBatchNoFuzzy)
        resultJsonObject.put("inspectionType", inspectionType)

        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.queryHistory(requestBody),
            resultCallBack
        )
    }

    /**
     * 查询组别
     */
    fun queryProjectGroups(id: Long,
                           inspectionKind: String,
                           resultCallBack: ResponseCallback<java.util.ArrayList<java.util.ArrayList<ProjectBean>>>) {
        // Builds the same body shape as queryProjects, but calls the groups endpoint, whose
        // callback expects a list of lists of ProjectBean.
        val resultJsonObject = JSONObject()
        resultJsonObject.put("pageSize", Int.MAX_VALUE)
        resultJsonObject.put("pageNum", 1)
        resultJsonObject.put("id", id)
        resultJsonObject.put("inspectionKind", inspectionKind)
        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.queryHistoryDetailGroups(requestBody),
            resultCallBack
        )
    }

    /**
     * 查询项目
     */
    fun queryProjects(id: Long,
                      inspectionKind: String,
                      resultCallBack: ResponseCallback<java.util.ArrayList<ProjectBean>>) {
        // Unpaged lookup by id and inspection kind, using the same Int.MAX_VALUE page trick as
        // queryProcesses.
        val resultJsonObject = JSONObject()
        resultJsonObject.put("pageSize", Int.MAX_VALUE)
        resultJsonObject.put("pageNum", 1)
        resultJsonObject.put("id", id)
        resultJsonObject.put("inspectionKind", inspectionKind)
        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.queryHistoryDetail(requestBody),
            resultCallBack
        )
    }

    /**
     * 查询未确认数据
     */
    fun queryNotConfirmed(result: JSONObject,
                          resultCallBack: ResponseCallback<NotConfirmBean>) {
        // The caller fully owns the body's contents; the object is serialized as given, with
        // nothing added or checked.
        val requestBody =
            result.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.queryNotConfirm(requestBody),
            resultCallBack
        )
    }

    /**
     * 查询检验方案下的检验项
     */
    fun queryProjectsByScheme(inspectionSchemeId: String,
                      inspectionType: Int,
                      resultCallBack: ResponseCallback<PHArrayListRespBean<ProjectBean>>) {
        // Lists the inspection items under one scheme in a single unbounded page, filtered by
        // inspection type.
        val resultJsonObject = JSONObject()
        resultJsonObject.put("pageSize", Int.MAX_VALUE)
        resultJsonObject.put("pageNum", 1)
        resultJsonObject.put("inspectionSchemeId", inspectionSchemeId)
        resultJsonObject.put("inspectionType", inspectionType)
        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.queryProject(requestBody),
            resultCallBack
        )
    }

    /**
     * 查询不良记录
     */
    fun queryDefectRecords(defectRecordRequestBody: JSONObject,
                           resultCallBack: ResponseCallback<java.util.ArrayList<DefectRecord>>) {
        // Sends a caller-built body to the querySubmitRecord endpoint and expects a plain list
        // rather than a paged wrapper.
        val postRequestBody =
            defectRecordRequestBody.toString().toRequestBody("application/json".toMediaTypeOrNull())

        request(
            apiService!!.querySubmitRecord(postRequestBody),
            resultCallBack
        )
    }

    /**
     * 提交数据，返回id
     */
    fun submitRecordId(result: JSONObject,
                       resultCallBack: ResponseCallback<Long>) {
        // Sends the caller's JSON to the insert endpoint; the callback receives the new record's
        // id as a Long.
        val requestBody =
            result.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.insert(requestBody),
            resultCallBack
        )
    }

    /**
     * 开始检验
     */
    fun startExam(cardId: String,
                  processId: String,
                  cardNo: String,
                  cardRowId: String,
                  processNo: String,
                  examNum: String,
                  resultCallBack: ResponseCallback<String>) {
        // Sends the card and process identifiers to the checkBeforeInsert endpoint. The callback
        // receives a String result.
        val resultJsonObject = JSONObject()
        resultJsonObject.put("cardId", cardId)
        resultJsonObject.put("processId", processId)
        resultJsonObject.put("cardNo", cardNo)
        resultJsonObject.put("cardRowId", cardRowId)
        resultJsonObject.put("processNo", processNo)
        // The examNum parameter is sent under the key detectionQty, and as a JSON string rather
        // than a number, because it arrives as a String.
        resultJsonObject.put("detectionQty", examNum)
        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.checkBeforeInsert(requestBody),
            resultCallBack
        )
    }

    /**
     * 获取id
     */
    fun submitExamId(result: JSONObject,
                     resultCallBack: ResponseCallback<Long>) {
        // Sends the caller's JSON to the updateDefect endpoint, which answers with a Long id.
        val requestBody =
            result.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.updateDefect(requestBody),
            resultCallBack
        )
    }

    /**
     * 提交数据，返回字符串结果
     */
    fun submitStringResult(result: JSONObject,
                           resultCallBack: ResponseCallback<String>) {
        // Sends the caller's JSON to the updateRecord endpoint, which answers with a String.
        val requestBody =
            result.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.updateRecord(requestBody),
            resultCallBack
        )
    }

    /**
     * 查询人员
     */
    fun queryPersons(flowCardProgressId: String,
                     resultCallBack: ResponseCallback<java.util.ArrayList<PersonBean>>) {
        // The body carries only the flow card progress id, with no paging fields.
        val resultJsonObject = JSONObject()
        resultJsonObject.put("flowCardProgressId", flowCardProgressId)
        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.queryOriginPersons(requestBody),
            resultCallBack
        )
    }

    /**
     * The callback is typed Any, so callers cannot rely on a specific response shape from
     * updateHistory.
     */
    fun postExamData(json: JSONObject, resultCallBack: ResponseCallback<Any>) {
        val postRequestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.updateHistory(postRequestBody),
            resultCallBack
        )
    }

    /**
     * Confirms an exam result through the confirm endpoint, using a body the caller builds.
     */
    fun postExamResult(json: JSONObject, resultCallBack: ResponseCallback<String>) {
        val postRequestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(
            apiService!!.confirm(postRequestBody),
            resultCallBack
        )
    }

    fun searchInspectionSchemes(fuzzyName: String,
                                inspectionSchemeType: String,
                                materialId: String?,
                                pageSize: Int,
                                pageNum: Int,
                                resultCallBack: ResponseCallback<PHArrayListRespBean<InspectionSchemeBean>>) {

        // Paged fuzzy search over inspection schemes. fuzzyName and the scheme type are always
        // sent, even when empty.
        val resultJsonObject = JSONObject()
        resultJsonObject.put("pageSize", pageSize)
        resultJsonObject.put("pageNum", pageNum)
        resultJsonObject.put("fuzzyName", fuzzyName)
        resultJsonObject.put("inspectionSchemeType", inspectionSchemeType)
        // materialId narrows the search only when it is non-null and non-empty; otherwise the key
        // is absent and schemes are not filtered by material.
        if (!TextUtils.isEmpty(materialId) )
            resultJsonObject.put("materialId", materialId)

        // This log uses a different tag from the flow card log above, so its entries appear under
        // that tag when filtering logs.
        Logger.logMessage("ExamEntryActivity", "检验方案模糊查询参数:" + resultJsonObject.toString())
        val requestBody =
            resultJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        request(
            apiService!!.fuzzyQuerySolution(requestBody), resultCallBack
        )
    }
}
