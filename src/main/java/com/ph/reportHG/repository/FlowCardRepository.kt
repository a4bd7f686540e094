/*
 * Turns screen-level values into JSON request bodies for the flow-card endpoints and passes each
 * resulting Observable, with the caller's ResponseCallback, to the inherited request helper. Every
 * public method follows the same path: build an org.json JSONObject, serialize it into an
 * application/json RequestBody, call one FlowCardApi method, then call request(). The Retrofit
 * service is the only shared state and is created lazily on the first use of api. Optional values
 * rely on org.json dropping a key whose value is null, and some fields are added only under
 * factory-config or feature-flag switches.
 */
package com.ph.reportHG.repository

import android.text.TextUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.utils.FeatureFlags
import com.ph.reportHG.api.FlowCardApi
import com.ph.reportHG.models.PauseReasonBean
import com.ph.reportHG.models.PauseReasonRecordBean
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.models.ReportQtyBean
import app.remark.json.RemarkJsonBuilder
import f.h.net.retrofit.RetrofitConfig
import lib.arch.base.data.remote.BaseRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Apart from the lazily built service, the class keeps no state between calls, so its methods need
 * no particular call order. Results reach callers only through resultCallBack, since every method
 * returns Unit.
 */
class FlowCardRepository : BaseRepository() {


    /**
     * Kotlin's lazy is synchronized by default, so the FlowCardApi proxy is created once from the
     * default Retrofit instance even when two threads reach api together. Nothing is built before
     * the first request.
     */
    private val apiHolder = lazy {
        RetrofitConfig.getDefaultRetrofit().create(FlowCardApi::class.java)
    }

   /**
    * Sends a new pause state for one flow-card progress: isPaused true sends state "1" and false
    * sends "2". Null ids are left out of the body because JSONObject.put drops null values.
    * updatePauseReason builds the identical body but posts it to a different endpoint.
    */
   fun updatePauseStatus(
       flowCardId: String?,
       flowCardProgressId: String?,
       pauseReasonId: String?,
       processId: String?,
       processNo: String?,
       isPaused: Boolean,
       id: String?,
       resultCallBack: ResponseCallback<PauseReasonRecordBean>
   ){
        val jsonData = JSONObject()
            .put("flowCardId", flowCardId)
            .put("flowCardProgressId", flowCardProgressId)
            .put("pauseReasonId", pauseReasonId)
            .put("processId", processId)
            .put("processNo", processNo)
            .put("state", if (isPaused) "1" else "2")
            .put("id", id)
        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, jsonData.toString())
       request(api.changePauseStatus(create),resultCallBack)
    }

    /**
     * Posts the same report body as confirmWork, without reportRemarkList, to checkPrepBatchNo.
     * qtyBean.preProcessNo goes out as prepBatchNo.
     */
    fun checkPrepBatch(
        aioType: AIOType,
        qtyBean: ReportQtyBean,
        processId: String?,
        data: ReportBean,
        resultCallBack: ResponseCallback<ReportBean>

    ) {

        // The flow card's id is sent both as flowCardId and as sourceCardId, and its progress id
        // both as flowCardProgressId and as sourceFlowCardProgressId. channel is fixed at 3 here
        // and in confirmWork.
        val jsonData = JSONObject()
            .put("aio", aioType.type)
            .put("cardNo", data.cardNo)
            .put("flowCardId", data.id)
            .put("processId", processId)
            .put("processNo", data.processNo)
            .put("channel", 3)
            .put("productionQty", data.productionQty)
            .put("flowCardProgressId", data.flowCardProgressId)
            .put("techrouteDetailId", data.techrouteDetailId)
            .put("prepBatchNo", qtyBean.preProcessNo)
            .put("sourceCardId", data.id)
            .put("sourceFlowCardProgressId", data.flowCardProgressId)
            .put("workOrderId", data.workOrderId)
            .put("finishQty", qtyBean.finishQty)
            .put("reworkQty", qtyBean.reworkQty)
            .put("endDateTime", qtyBean.finishTime)
            .put("remark", qtyBean.remarks)

        // The factory config picks one of two scrap shapes: three split fields (work, material,
        // other) or a single scrapQty, never both in one body.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            jsonData.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            jsonData.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            jsonData.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            jsonData.put("scrapQty", qtyBean.scrapQty)
        }

        // teamId is added only when it is non-null and non-empty, so an empty string is never
        // sent.
        if (!TextUtils.isEmpty(qtyBean.teamId)) {
            jsonData.put("teamId", qtyBean.teamId)
        }

        // If equipment is enabled but equipmentBean is null, the ?. call yields null and deviceId
        // is omitted from the body.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonData.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }

        val parse = "application/json".toMediaTypeOrNull()
        val create = jsonData.toString().toRequestBody(parse)



        request(api.checkPrepBatchNo(create),resultCallBack)
    }

    /**
     * 获取AIO报工流程卡列表
     */
    fun queryAioFlowCards(
        bean: FlowCardRequestBean?,
        pageSize: Int,
        typeNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>
    ) {
        // Unlike queryPieceworkFlowCards, the text filters below are skipped when they are null or
        // empty, so blank search fields never reach the server as empty strings.
        val jsonData = JSONObject()
        jsonData.put("aio", bean?.aioType?.type)
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            jsonData.put("cardNo", bean?.cardNo)
        }
        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            jsonData.put("materialSpec", bean?.materialSpec)
        }
        if (!TextUtils.isEmpty(bean?.prepBatchNoFuzzy)) {
            jsonData.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        }
        if (!TextUtils.isEmpty(bean?.materialId)) {
            jsonData.put("materialId", bean?.materialId)
        }

        // Product line and shopfloor are sent only by their id, and only when the bean holds a
        // selection.
        bean?.prodLineBean?.let {
            jsonData.put("productLineId", it.id)
        }
        bean?.shopfloorBean?.let {
            jsonData.put("shopfloorId", it.id)
        }
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonData.put("deviceId", bean?.device?.deviceId)
        }

        // Example: dateType 1 with dates A to B sends lastSyncTimeStart and lastSyncTimeEnd, and
        // any other dateType sends gmtCreateStart and gmtCreateEnd. With no dateRangeBean, both
        // gmtCreate values are null and are dropped, so the body carries no date keys.
        if (FeatureFlags.isDateRangeFilterEnabled()) {

            val dataRange = bean?.dateRangeBean
            // 日期类型为 1 时按最后同步时间过滤，否则按创建时间
            if (dataRange != null && dataRange.dateType == 1) {
                jsonData.put("lastSyncTimeStart", dataRange.startDate)
                jsonData.put("lastSyncTimeEnd", dataRange.endDate)
            } else {
                jsonData.put("gmtCreateStart", dataRange?.startDate)
                jsonData.put("gmtCreateEnd", dataRange?.endDate)
            }
        }

        jsonData.put("processId", bean?.processId)
        jsonData.put("pageSize", pageSize)
        jsonData.put("pageNum", typeNum)
        // The full request body is written to the Logan log under this report-work tag before the
        // call is made.
        LoganLogger.writeLog(
            "HGReportWorkFlowCardSource",
            "pp/mobile/flowCard/queryAIOFlowCard：参数" + jsonData.toString()
        )
        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, jsonData.toString())

        request(api.queryAioConfirmWork(create), resultCallBack)
    }

    /**
     * 查看暂停原因列表
     */
    fun queryPauseRecord(flowCardProgressId: String,
                                  resultCallBack: ResponseCallback<PauseReasonRecordBean>){
        // The progress id is sent under the key id, not flowCardProgressId.
        val jsonData = JSONObject()
            .put("id", flowCardProgressId)
        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, jsonData.toString())
        request(api.queryPauseRecord(create),resultCallBack)

    }

    /***
     * 查询暂停原因
     * */
        fun queryPauseReasons(
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<PauseReasonBean>>
    ){
        // Only paging values are sent, so this method passes no search text for the fuzzy
        // endpoint.
        val jsonData = JSONObject()
        jsonData.put("pageSize", pageSize)
        jsonData.put("pageNum", pageNum)
        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, jsonData.toString())

        request(api.fuzzyPauseReason(create), resultCallBack)
    }

    /**
     * Reads flowCard.flowCardId for the flowCardId key, whereas confirmWork and checkPrepBatch
     * send data.id under that key.
     */
    fun checkConfirmWorkStart(
        flowCard: ReportBean,
        resultCallBack:ResponseCallback<Any>
    ){
        val jsonData = JSONObject().apply {
            put("cardNo",flowCard.cardNo)
            put("processId",flowCard.processId)
            put("flowCardId",flowCard.flowCardId)
            put("flowCardProgressId",flowCard.flowCardProgressId)
        }
        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, jsonData.toString())

        request(api.checkConfirmWorkStart(create),resultCallBack)
    }


    /**
     * 获取计件报工流程卡列表
     */
    fun queryPieceworkFlowCards(
        bean: FlowCardRequestBean?,
        pageSize: Int,
        typeNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>
    ) {
        // Every filter is put without a check. Null values are dropped by JSONObject.put, but
        // empty strings are sent as they are, unlike in queryAioFlowCards. This query also sends a
        // flowCardId filter, which the AIO query does not.
        val jsonData = JSONObject()
        jsonData.put("aio", bean?.aioType?.type)
        jsonData.put("cardNo", bean?.cardNo)
        jsonData.put("processId", bean?.processId)

        jsonData.put("materialSpec", bean?.materialSpec)
        jsonData.put("materialId", bean?.materialId)
        jsonData.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        jsonData.put("flowCardId", bean?.flowCardId)

        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonData.put("deviceId", bean?.device?.deviceId)
        }

        jsonData.put("pageSize", pageSize)
        jsonData.put("pageNum", typeNum)

        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, jsonData.toString())

        request(api.queryPieceworkConfirmWork(create),resultCallBack)
    }

    /**
     * 确认报工
     */
    fun confirmWork(
        aioType: AIOType,
        qtyBean: ReportQtyBean,
        processId: String?,
        data: ReportBean,
        resultCallBack: ResponseCallback<ReportBean>
    ) {
        val jsonData = JSONObject()
            .put("aio", aioType.type)
            .put("cardNo", data.cardNo)
            .put("flowCardId", data.id)
            .put("processId", processId)
            .put("processNo", data.processNo)
            .put("channel", 3)
            .put("productionQty", data.productionQty)
            .put("flowCardProgressId", data.flowCardProgressId)
            .put("techrouteDetailId", data.techrouteDetailId)
            .put("prepBatchNo", qtyBean.preProcessNo)
            .put("sourceCardId", data.id)
            .put("sourceFlowCardProgressId", data.flowCardProgressId)
            .put("workOrderId", data.workOrderId)
            .put("finishQty", qtyBean.finishQty)
            .put("reworkQty", qtyBean.reworkQty)
            .put("endDateTime", qtyBean.finishTime)
            .put("remark", qtyBean.remarks)

        // When the remark-list flag is on, RemarkJsonBuilder converts qtyBean.remarkList and the
        // result is sent alongside the plain remark field. This is the only difference from the
        // body that checkPrepBatch sends.
        if (FeatureFlags.isRemarkListEnabled()) {
            jsonData.put(
                "reportRemarkList",RemarkJsonBuilder
                    .toRemarkJsonArray(qtyBean.remarkList)
            )
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            jsonData.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            jsonData.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            jsonData.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            jsonData.put("scrapQty", qtyBean.scrapQty)
        }

        if (!TextUtils.isEmpty(qtyBean.teamId)) {
            jsonData.put("teamId", qtyBean.teamId)
        }

        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonData.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }
        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, jsonData.toString())

        request( api.confirmWork(create),resultCallBack)
    }

    /**
     * Sends the caller-built JSONObject unchanged, so the caller decides every field of the
     * history update.
     */
    fun updateHistory(
        json: JSONObject,
        resultCallBack: ResponseCallback<ReportBean>
    ){
        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, json.toString())

        request( api.updateHistory(create),resultCallBack)
    }

   /**
    * Builds the same body as updatePauseStatus, including the state "1"/"2" mapping, but posts it
    * to the updatePauseReason endpoint.
    */
   fun updatePauseReason(
       flowCardId: String?,
       flowCardProgressId: String?,
       pauseReasonId: String?,
       processId: String?,
       processNo: String?,
       isPaused: Boolean,
       id: String?,
       resultCallBack: ResponseCallback<PauseReasonRecordBean>

   ) {
        val jsonData = JSONObject()
            .put("flowCardId", flowCardId)
            .put("flowCardProgressId", flowCardProgressId)
            .put("pauseReasonId", pauseReasonId)
            .put("processId", processId)
            .put("processNo", processNo)
            .put("state", if (isPaused) "1" else "2")
            .put("id", id)
        val parse = "application/json".toMediaTypeOrNull()
        val create = RequestBody.create(parse, jsonData.toString())
        request(api.updatePauseReason(create),resultCallBack)

    }


    /**
     * This getter is declared after the methods but resolved at call time. Each access returns the
     * single service held by apiHolder.
     */
    private val api get() = apiHolder.value

}
