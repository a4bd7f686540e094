/*
 * Builds JSON request bodies for flow-card batch reporting and sends them through one lazily
 * created Retrofit service. Each result goes to the caller's ResponseCallback through the
 * inherited request helper. Every method serializes a JSONObject into an application/json body.
 * Most methods make a single call, but saving a pause reason chains two calls so the second can
 * carry the record id returned by the first. The report queries combine optional filters with
 * paging, and submitReport adds fields that depend on factory configuration and a feature flag.
 */
package com.ph.batchreport.api2

import android.annotation.SuppressLint
import android.text.TextUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.batchreport.api.ReportApi
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PauseReasonRecordBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.models.ReportQtyBean
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.utils.FeatureFlags
import app.remark.json.RemarkJsonBuilder
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class BatchReportApi : BaseRepository() {

    /**
     * The service is created on first use, so constructing this repository does not touch Retrofit
     * until a request is made; after that every method shares the same instance.
     */
    private val apiService: ReportApi by lazy {
        RetrofitConfig.getDefaultRetrofit().create(ReportApi::class.java)
    }

    fun updateProgressState(
        idList: ArrayList<String>,
        resultCallBack: ResponseCallback<String>
    ) {
        val jsonObject = JSONObject()
        // State and type are both fixed at 2 for every call, so only the list of progress ids
        // varies between requests.
        jsonObject.put("state", 2)
        jsonObject.put("type", 2)
        // Ids are copied in list order; an empty idList still sends the key, with an empty array
        // as its value.
        val flowcardIdArray = JSONArray()
        for (processId in idList) {
            flowcardIdArray.put(processId)
        }
        jsonObject.put("flowCardProgressIdList", flowcardIdArray)
        request(
            apiService.finishFlowCardWork(jsonObject.toString().toRequestBody("application/json".toMediaType())),
            resultCallBack
        )
    }

    /**
     * 模糊搜索人员
     * @param fuzzyName
     * @param resultCallBack
     */
    fun searchPersons(
        fuzzyName: String,
        resultCallBack: ResponseCallback<PHArrayListRespBean<PersonBean>>
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("fuzzyName", fuzzyName)
        // personEnable is sent as the string "1", not a number, and the search asks for a single
        // page of up to 100 people.
        jsonObject.put("personEnable", "1")
        jsonObject.put("pageSize", 100)
        request(
            apiService.fuzzyQueryPersons(
                jsonObject.toString().toRequestBody("application/json".toMediaType())
            ), resultCallBack
        )
    }

    /**
     * 获取某工序下的负责人
     * @param processId
     * @param resultCallBack
     */
    fun getProcessPersons(
        processId: String, resultCallBack: ResponseCallback<ArrayList<PersonBean>>
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("processId", processId)
        request(
            apiService.queryPersonsByProcess(
                jsonObject.toString().toRequestBody("application/json".toMediaType())
            ), resultCallBack
        )
    }

    /**
     * 保存暂停原因
     * @param flowCardProgressId
     * @param flowCardId
     * @param pauseReasonId
     * @param processId
     * @param processNo
     * @param paused
     * @param resultCallBack
     */
    @SuppressLint("CheckResult")
    fun savePauseReason(
        flowCardProgressId: String,
        flowCardId: String?,
        pauseReasonId: String?,
        processId: String?,
        processNo: String?,
        paused: Boolean,
        resultCallBack: ResponseCallback<PauseReasonRecordBean>
    ) {

        // Both bodies are built before any call is made; uploadJson gets its "id" only later,
        // inside flatMap, once the queried record is known.
        val idJson = JSONObject().put("id", flowCardProgressId)
        val uploadJson = JSONObject().put("flowCardId", flowCardId)
            .put("flowCardProgressId", flowCardProgressId)
            .put("pauseReasonId", pauseReasonId)
            .put("processId", processId).put("processNo", processNo)
            .put("state", (if (paused) 1 else 2).toString())

        // The id of the queried pause record is sent along with the status change
        val observable =
            apiService.queryPauseRecords(
                idJson.toString()
                    .toRequestBody("application/json".toMediaType())
            ).flatMap { origin: BaseResponse<PauseReasonRecordBean> ->
                val record = origin.data
                // If the query returns no data, record?.id is null, and JSONObject.put with a null
                // value removes the key, so the status change is sent without an "id".
                uploadJson.put("id", record?.id)
                apiService.changePauseStatus(
                    uploadJson.toString()
                        .toRequestBody("application/json".toMediaType())
                )
            }

        // request subscribes to the chained observable, so the callback receives the
        // changePauseStatus response rather than the queried record.
        request(observable, resultCallBack)

    }

    fun queryReports(
        bean: FlowCardRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>
    ) {
        val jsonObject = JSONObject()
        // Each string filter is added only when it is non-empty. With a null bean no filter is
        // sent, and the body holds only pageSize and pageNum.
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            jsonObject.put("cardNo", bean?.cardNo)
        }

        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            jsonObject.put("materialSpec", bean?.materialSpec)
        }

        if (!TextUtils.isEmpty(bean?.prepBatchNoFuzzy)) {
            jsonObject.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        }

        if (!TextUtils.isEmpty(bean?.materialId)) {
            jsonObject.put("materialId", bean?.materialId)
        }

        // Only the id of the production line or shopfloor is sent, and only when that nested bean
        // is present.
        bean?.prodLineBean?.let {
            jsonObject.put("productLineId", it.id)
        }

        bean?.shopfloorBean?.let {
            jsonObject.put("shopfloorId", it.id)
        }

        // freshFlag is present only when the bean exists and isRefresh is true; in every other
        // case the key is absent rather than 0.
        if (bean != null && bean.isRefresh) {
            jsonObject.put("freshFlag", 1)
        }

        // Paging values are passed through unchecked, so the caller decides where numbering starts
        // and how large a page is.
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)

        request(
            apiService.queryBatchConfirmFlowCards(
                jsonObject.toString()
                    .toRequestBody("application/json".toMediaType())
            ), resultCallBack
        )

    }


    fun getFlowcardProcesses(
        flowCardId: String?,
        resultCallBack: ResponseCallback<ArrayList<FlowcardAllProcessBean>>
    ) {
        val jsonObject = JSONObject()
        // A null flowCardId is dropped by put, which leaves the body as {}.
        jsonObject.put("flowCardId", flowCardId)

        request(
            apiService.queryBatchConfirmFlowCardDetails(
                jsonObject.toString()
                    .toRequestBody("application/json".toMediaType())
            ), resultCallBack
        )
    }

    fun getPauseRecord(
        flowCardProgressId: String,
        resultCallBack: ResponseCallback<PauseReasonRecordBean>
    ) {
        // Sends the same {"id": progressId} body as the first step of savePauseReason, but returns
        // the record itself.
        val jsonObject = JSONObject().put("id", flowCardProgressId)
        request(
            apiService.queryPauseRecords(jsonObject.toString().toRequestBody("application/json".toMediaType())),
            resultCallBack
        )
    }

    fun getRemarks(useType: Int, resultCallBack: ResponseCallback<ArrayList<RemarkBean>>) {
        val jsonObject = JSONObject()
        jsonObject.put("useType", useType)
        request(
            apiService.queryRemarks(jsonObject.toString().toRequestBody("application/json".toMediaType())),
            resultCallBack
        )
    }

    /**
     * 查询计件流程卡列表
     * @param bean
     * @param pageSize
     * @param pageNum
     * @param resultCallBack
     */
    fun queryAioReports(
        bean: FlowCardRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>
    ) {
        val jsonObject = JSONObject()
        // Unlike queryReports, these filters are put unconditionally: null values drop their keys,
        // but empty strings are sent as "". aio is fixed at 2.
        jsonObject.put("aio", 2)
        jsonObject.put("cardNo", bean?.cardNo)
        jsonObject.put("materialSpec", bean?.materialSpec)
        jsonObject.put("materialId", bean?.materialId)
        jsonObject.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        jsonObject.put("flowCardId", bean?.flowCardId)
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        request(
            apiService.queryPiecework(
                jsonObject.toString()
                    .toRequestBody("application/json".toMediaType())
            ), resultCallBack
        )
    }

    /**
     * 申报接口
     * @param aioType
     * @param prepBatchNo
     * @param qtyBean
     * @param data
     * @param processBean
     * @param resultCallBack
     */
    fun submitReport(
        aioType: AIOType, prepBatchNo: String?,
        qtyBean: ReportQtyBean, data: ReportBean,
        processBean: FlowcardAllProcessBean,
        resultCallBack: ResponseCallback<ReportBean>
    ) {
        // data.id fills both flowCardId and sourceCardId, and processBean.id fills both
        // flowCardProgressId and sourceFlowCardProgressId. channel 3 and isBatch 1 are constant,
        // and a null person or teamGroups drops its key.
        val json = JSONObject()
            .put("aio", aioType.type)
            .put("cardNo", data.cardNo)
            .put("flowCardId", data.id)
            .put("processId", processBean.processId)
            .put("processNo", processBean.processNo)
            .put("channel", 3)
            .put("productionQty", processBean.productionQty)
            .put("flowCardProgressId", processBean.id)
            .put("prepBatchNo", prepBatchNo)
            .put("sourceCardId", data.id)
            .put("sourceFlowCardProgressId", processBean.id)
            .put("workOrderId", data.workOrderId)
            .put("finishQty", qtyBean.finishQty)
            .put("reworkQty", qtyBean.reworkQty)
            .put("personId", qtyBean.person?.personId)
            .put("isBatch", 1)
            .put("endDateTime", qtyBean.finishTime)
            .put("remark", qtyBean.remarks)
            .put("teamId", qtyBean.teamGroups?.id)

        // Exactly one scrap shape is sent: the three split quantities when the factory config asks
        // for them, otherwise the single scrapQty.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            json.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            json.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            json.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            json.put("scrapQty", qtyBean.scrapQty)
        }
        // deviceId is sent only when equipment is enabled; with no selected equipment, the null
        // value drops the key anyway.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            json.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }
        if (FeatureFlags.isReportRemarkEnabled()) {
            // Null entries are filtered out of remarkList and the rest are copied into a new
            // ArrayList before conversion; with the flag off, the key is never sent.
            json.put("reportRemarkList", RemarkJsonBuilder.toRemarkJsonArray(ArrayList(processBean.remarkList.filterNotNull())))
        }

        request(
            apiService.confirmWork(
                json.toString()
                    .toRequestBody("application/json".toMediaType())
            ), resultCallBack
        )
    }

    /**
     * The caller's object is sent unchanged to updateHistory, so the caller is responsible for
     * every field in it.
     */
    fun submitReportJson(json: JSONObject, resultCallBack: ResponseCallback<ReportBean>) {
        request(
            apiService.updateHistory(
                json.toString()
                    .toRequestBody("application/json".toMediaType())
            ), resultCallBack
        )
    }
}
