/*
 * Builds JSON request bodies for batch process report calls and sends each one through a single
 * Retrofit service, passing the caller's ResponseCallback to the inherited request helper. Each
 * method turns its arguments or beans into an org.json object, serializes it as an
 * application/json body and makes one call; no state is kept between calls except the service
 * proxy. Flow-card and work-record queries are paged by the pageSize and pageNum passed in.
 * submitReports and queryReportResult both send a requestId key, so the uuid used for a submit can
 * be used to ask for its result.
 */
package com.ph.process.batch.report.remote

import android.text.TextUtils
import app.remark.json.RemarkJsonBuilder
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.utils.FeatureFlags
import com.ph.process.batch.report.api.ProcessBatchReportApi
import com.ph.process.batch.report.models.ProcessBatchPauseReasonRecordBean
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportResultBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class ReportWorkRemote : BaseRepository() {
    /**
     * Created on first use, so the default Retrofit instance is only touched when a request is
     * made; every method shares this one proxy.
     */
    private val service by lazy {
        RetrofitConfig.getDefaultRetrofit()
            .create(ProcessBatchReportApi::class.java)
    }

    /**
     * Paged flow-card query; text filters are added only when non-empty, so blank search fields
     * are left out of the body rather than sent as empty strings.
     */
    fun queryAioFlowCards(
        bean: FlowCardRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProcessBatchReportBean>>
    ) {
        val json = JSONObject()

        // In org.json, putting a null value removes the key, so a null bean or aioType simply
        // leaves aio out of the body.
        json.put("aio", bean?.aioType?.type)

        if (!TextUtils.isEmpty(bean?.cardNo)) {
            json.put("cardNo", bean?.cardNo)
        }
        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            json.put("materialSpec", bean?.materialSpec)
        }
        if (!TextUtils.isEmpty(bean?.materialId)) {
            json.put("materialId", bean?.materialId)
        }
        bean?.prodLineBean?.let { json.put("productLineId", it.id) }
        bean?.shopfloorBean?.let { json.put("shopfloorId", it.id) }
        if (!TextUtils.isEmpty(bean?.prepBatchNoFuzzy)) {
            json.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        }
        // The device filter is sent only when the factory has equipment enabled; otherwise the
        // selected device is ignored.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            json.put("deviceId", bean?.device?.deviceId)
        }
        // dateType 为 1 时按同步时间筛选，否则按创建时间筛选
        if (FeatureFlags.flags.isDateRangeFilterEnabled()) {
            bean?.dateRangeBean?.let {
                if (it.dateType == 1) {
                    json.put("lastSyncTimeStart", it.startDate)
                    json.put("lastSyncTimeEnd", it.endDate)
                } else {
                    json.put("gmtCreateStart", it.startDate)
                    json.put("gmtCreateEnd", it.endDate)
                }
            } ?: run {
                // Reached only when dateRangeBean (or the bean) is null; the null puts leave no
                // date keys, so no date range is sent.
                json.put("gmtCreateStart", null)
                json.put("gmtCreateEnd", null)
            }
        }


        json.put("processId", bean?.processId)
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)
        // The full request JSON is logged before the call.
        LoganLogger.writeLog(
            "ReportWorkRemote",
            "pp/mobile/flowCard/queryAIOFlowCard：开始请求接口" + json.toString()
        )
        val body =
            json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(service.queryAioConfirmWork(body), resultCallBack)
    }


    /**
     * 获取生产报工结果
     */
    fun queryReportResult(
        uuid: String,
        resultCallBack: ResponseCallback<ProcessBatchReportResultBean>
    ) {
        // Asks for the outcome of a submit by the same requestId key that submitReports sends.
        val json = JSONObject().put("requestId", uuid)
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(service.getConfirmWorkResult(body), resultCallBack)
    }

    /**
     * 查询暂停时的暂停原因信息
     */
    fun queryPauseReasons(
        flowCardProgressId: String,
        resultCallBack: ResponseCallback<ProcessBatchPauseReasonRecordBean>
    ) {
        val jsonObject = JSONObject().put("id", flowCardProgressId)
        val body =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(service.queryPauseRecord(body), resultCallBack)
    }

    fun queryRemarks(
        useType: Int,
        resultCallBack: ResponseCallback<ArrayList<RemarkBean>>
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("useType", useType)
        val body =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(service.queryDisplayRemarks(body), resultCallBack)
    }


    fun queryFlowCardProgress(
        flowCard: ProcessBatchReportBean,
        resultCallBack: ResponseCallback<Any>
    ) {
        // Sends the card's identifying ids to checkStartWork; the callback type is Any, so no
        // result shape is read here.
        val json = JSONObject()
            .put("cardNo", flowCard.cardNo)
            .put("processId", flowCard.processId)
            .put("flowCardId", flowCard.flowCardId)
            .put("flowCardProgressId", flowCard.flowCardProgressId)
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(service.checkStartWork(body), resultCallBack)
    }

    fun queryWorkRecords(
        bean: FlowCardRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProcessBatchReportBean>>
    ) {
        val json = JSONObject()

        // Unlike queryAioFlowCards, these fields are put without emptiness checks: nulls drop out
        // under org.json's null handling, but empty strings are sent as they are.
        json.put("aio", bean?.aioType?.type)
        json.put("cardNo", bean?.cardNo)
        json.put("processId", bean?.processId)
        json.put("materialSpec", bean?.materialSpec)
        json.put("materialId", bean?.materialId)
        json.put("flowCardId", bean?.flowCardId)
        json.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            json.put("deviceId", bean?.device?.deviceId)
        }
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)
        val body =
            json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(service.queryPieceworkConfirmWork(body), resultCallBack)
    }


    fun submitReports(
        aioType: AIOType,
        processId: String?,
        uuid: String,
        dataList: ArrayList<ProcessBatchReportBean>,
        resultCallBack: ResponseCallback<Any>
    ) {
        // One uuid becomes the requestId for the whole batch, covering every card in dataList.
        val json = JSONObject().put("requestId", uuid)
        val array = JSONArray()
        dataList.forEach {
            // Quantities, finish time, remarks, team and device come from each item's
            // processBatchReportQtyBean, while card identity comes from the item itself; aio and
            // processId are the same for every entry.
            val r = it.processBatchReportQtyBean
            // flowCardId and sourceCardId both carry it.id, and flowCardProgressId and
            // sourceFlowCardProgressId both carry it.flowCardProgressId.
            val confirm = JSONObject()
                .put("aio", aioType.type)
                .put("cardNo", it.cardNo)
                .put("flowCardId", it.id)
                .put("processId", processId)
                .put("processNo", it.processNo)
                .put("channel", 3)
                .put("productionQty", it.productionQty)
                .put("flowCardProgressId", it.flowCardProgressId)
                .put("techrouteDetailId", it.techrouteDetailId)
                .put("sourceCardId", it.id)
                .put("sourceFlowCardProgressId", it.flowCardProgressId)
                .put("workOrderId", it.workOrderId)

                .put("finishQty", r.finishQty)
                .put("reworkQty", r.reworkQty)
                .put("endDateTime", r.finishTime)
                .put("remark", r.remarks)
                .put("teamId", r.teamGroup?.id)// 班组
            // Scrap is split into work, material and other when the factory scraps by process and
            // material, otherwise sent as one scrapQty; an entry never carries both forms.
            if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                confirm.put("scrapQtyWork", r.scrapQtyByProcess)
                confirm.put("scrapQtyMaterial", r.scrapQtyByMaterial)
                confirm.put("scrapQtyOther", r.scrapQtyByOthers)
            } else {
                confirm.put("scrapQty", r.scrapQty)
            }
            if (AppConfig.factoryConfig.isEnabledEquipment) {
                confirm.put("deviceId",r.equipmentBean?.deviceId) // 设备编号
            }
            // //冗余字段用于上报备注
            if (FeatureFlags.flags.isReportRemarkEnabled()) {
                // The remark list is added as a JSON array only when the report-remark flag is on.
                confirm.put("reportRemarkList", RemarkJsonBuilder.toRemarkJsonArray(r.remarkList))
            }
            array.put(confirm)
        }
        // An empty dataList still sends a body, with list as an empty array.
        json.put("list", array)

        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(service.confirmWork(body), resultCallBack)
    }

    /**
     * Sends a caller-built JSON object unchanged to updateHistory, so all field shaping is the
     * caller's job.
     */
    fun submitJson(json: JSONObject, resultCallBack: ResponseCallback<ProcessBatchReportBean>) {
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(service.updateHistory(body), resultCallBack)
    }

}
