/*
 * Turns flow-card inputs into JSON request bodies and passes each resulting FlowCardApi
 * Observable, with its ResponseCallback, to the inherited request method. Each method builds a
 * fresh JSONObject, serializes it with an application/json media type, and makes one call. No
 * state is kept between calls apart from the lazily created API proxy. Factory configuration and
 * feature flags decide which optional keys are sent, so the same inputs can yield different
 * payloads on different installations. checkPrepBatchNo and confirmWork build nearly the same
 * body, and changes to one usually belong in the other.
 */
package com.ph.report.repository

import android.text.TextUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.utils.FeatureFlags
import com.ph.report.api.FlowCardApi
import com.ph.report.models.PauseReasonBean
import com.ph.report.models.PauseReasonRecordBean
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean
import app.remark.json.RemarkJsonBuilder
import f.h.net.retrofit.RetrofitConfig
import lib.arch.base.data.remote.BaseRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ReportWorkRemote : BaseRepository() {

    /**
     * Created on first use from the default Retrofit instance, so the proxy is never built if no
     * method is called. Kotlin's default synchronized lazy gives concurrent first callers the same
     * instance.
     */
    private val api by lazy { RetrofitConfig.getDefaultRetrofit().create(FlowCardApi::class.java) }

    /**
     * 汇报工序：查询数据 PIECEWORK
     */
    fun queryPieceworkConfirmWork(
            bean: FlowCardRequestBean?,
            pageSize: Int,
            pageNum: Int,
            resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>) {
        // Unlike queryAioConfirmWork, every filter key is put unconditionally. JSONObject.put with
        // a null value removes the key, so a null bean or field leaves the key out, while an empty
        // string is sent as an empty string.
        val jsonObject = JSONObject()
        jsonObject.put("aio", bean?.aioType?.type)
        jsonObject.put("cardNo", bean?.cardNo)
        jsonObject.put("processId", bean?.processId)
        jsonObject.put("materialSpec", bean?.materialSpec)
        jsonObject.put("materialId", bean?.materialId)
        jsonObject.put("flowCardId", bean?.flowCardId)
        jsonObject.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        // deviceId is sent only when equipment is enabled for the factory; if it is enabled but no
        // device is set, the null value drops the key.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonObject.put("deviceId", bean?.device?.deviceId)
        }
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        // The body is the JSON text unchanged, labelled application/json.
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Nothing is returned; results reach the caller only through resultCallBack.
        request(api.queryPieceworkConfirmWork(requestBody), resultCallBack)
    }

    /**
     * 汇报工序：查询数据
     */
    fun queryAioConfirmWork(
            bean: FlowCardRequestBean?,
            pageSize: Int,
            pageNum: Int,
            resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>) {
        val jsonObject = JSONObject()
        jsonObject.put("aio", bean?.aioType?.type)
        // String filters here are added only when non-empty. An empty search field therefore sends
        // no key rather than an empty string, which differs from the piecework query.
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            jsonObject.put("cardNo", bean?.cardNo)
        }
        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            jsonObject.put("materialSpec", bean?.materialSpec)
        }
        if (!TextUtils.isEmpty(bean?.materialId)) {
            jsonObject.put("materialId", bean?.materialId)
        }
        // Line and shopfloor filters use the selected bean's id and are skipped entirely when no
        // bean is set.
        bean?.prodLineBean?.let {
            jsonObject.put("productLineId", it.id)
        }

        bean?.shopfloorBean?.let {
            jsonObject.put("shopfloorId", it.id)
        }
        if (!TextUtils.isEmpty(bean?.prepBatchNoFuzzy)) {
            jsonObject.put("prepBatchNoFuzzy", bean?.prepBatchNoFuzzy)
        }
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonObject.put("deviceId", bean?.device?.deviceId)
        }
        jsonObject.put("processId", bean?.processId)
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        // Date filters need both the feature flag and a range bean. dateType 1 sends the range as
        // lastSyncTimeStart/End; any other value, including 0, sends it as gmtCreateStart/End. For
        // example, dateType 2 with start S and end E yields gmtCreateStart=S and gmtCreateEnd=E.
        if (FeatureFlags.isDateRangeQueryEnabled()) {
            bean?.dateRangeBean?.apply {
                if (dateType == 1) {
                    jsonObject.put("lastSyncTimeStart", bean.dateRangeBean?.startDate)
                    jsonObject.put("lastSyncTimeEnd", bean.dateRangeBean?.endDate)
                } else {
                    jsonObject.put("gmtCreateStart", bean.dateRangeBean?.startDate)
                    jsonObject.put("gmtCreateEnd", bean.dateRangeBean?.endDate)
                }
            }
        }
        // Writes the complete request JSON to the Logan log before the call, so the filters
        // actually sent can be checked afterwards.
        LoganLogger.writeLog("ReportWorkRemote", "pp/mobile/flowCard/queryAIOFlowCard：" + "开始请求接口" + jsonObject)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.queryAioConfirmWork(requestBody), resultCallBack)
    }

    /**
     * 暂停原因列表
     */
    fun fuzzyFlowCardPauseReason(
            pageSize: Int,
            pageNum: Int,
            resultCallBack: ResponseCallback<PHArrayListRespBean<PauseReasonBean>>) {
        // Only paging is sent with no search text, so reasons are requested unfiltered, page by
        // page.
        val jsonObject = JSONObject()
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("pageNum", pageNum)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.fuzzyFlowCardPauseReason(requestBody), resultCallBack)
    }

    /**
     * 检查确认工序开工
     */
    fun checkConfirmWorkStartWork(
            flowCard: ReportBean,
            resultCallBack: ResponseCallback<Any>) {
        // Chained puts work because JSONObject.put returns the same object. All four identifiers
        // come from the given ReportBean.
        val jsonObject = JSONObject()
                .put("cardNo", flowCard.cardNo)
                .put("processId", flowCard.processId)
                .put("flowCardId", flowCard.flowCardId)
                .put("flowCardProgressId", flowCard.flowCardProgressId)

        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.checkConfirmWorkStartWork(requestBody), resultCallBack)
    }

    /**
     * 修改暂停原因
     */
    fun updatePauseReason(
            flowCardId: String?,
            flowCardProgressId: String?,
            pauseReasonId: String?,
            processId:String?,
            processNo:String?,
            state:Boolean,
            id: String?,
            resultCallBack: ResponseCallback<PauseReasonRecordBean>) {
        // state true is sent as the string "1" and false as "2", not as a JSON boolean. Null ids
        // drop their keys.
        val jsonObject = JSONObject()
                .put("flowCardId", flowCardId)
                .put("flowCardProgressId", flowCardProgressId)
                .put("pauseReasonId", pauseReasonId)
                .put("processId", processId)
                .put("processNo", processNo)
                .put("state", if (state) "1" else "2")
                .put("id", id)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.updatePauseReason(requestBody), resultCallBack)
    }

    /**
     * 查询暂停记录
     */
    fun queryFlowCardPause(
            flowCardProgressId: String,
            resultCallBack: ResponseCallback<PauseReasonRecordBean>) {
        // The progress id travels under the key id, not flowCardProgressId as in the other calls.
        val jsonObject = JSONObject()
                .put("id", flowCardProgressId)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.queryFlowCardPause(requestBody), resultCallBack)
    }

    /**
     * 修改暂停状态
     */
    fun changePauseStatus(
            flowCardId: String?,
            flowCardProgressId: String?,
            pauseReasonId: String?,
            processId:String?,
            processNo:String?,
            state:Boolean,
            id: String?,
            resultCallBack: ResponseCallback<PauseReasonRecordBean>) {
        // Builds exactly the body updatePauseReason builds, including the "1"/"2" state string;
        // only the target endpoint differs.
        val jsonObject = JSONObject()
                .put("flowCardId", flowCardId)
                .put("flowCardProgressId", flowCardProgressId)
                .put("pauseReasonId", pauseReasonId)
                .put("processId", processId)
                .put("processNo", processNo)
                .put("state", if (state) "1" else "2")
                .put("id", id)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.changePauseStatus(requestBody), resultCallBack)
    }

    /**
     * 检查分批号
     */
    fun checkPrepBatchNo(
            aioType: AIOType,
            qtyBean: ReportQtyBean,
            processId: String?,
            data: ReportBean,
            resultCallBack: ResponseCallback<ReportBean>) {

        // flowCardId and sourceCardId both take data.id, and flowCardProgressId and
        // sourceFlowCardProgressId both take data.flowCardProgressId, so source and target name
        // the same card. processId comes from the parameter rather than from data, and prepBatchNo
        // is filled from qtyBean.preProcessNo.
        val jsonObject = JSONObject()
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

        // Scrap is sent either as three split quantities or as one total, never both. With the
        // split setting on, scrapQty is absent even if qtyBean.scrapQty holds a value.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            jsonObject.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            jsonObject.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            jsonObject.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            jsonObject.put("scrapQty", qtyBean.scrapQty)
        }
        //获取当前班组信息
        if (!TextUtils.isEmpty(qtyBean.teamId)) {
            // A blank team leaves the key out rather than sending an empty string.
            jsonObject.put("teamId", qtyBean.teamId)
        }
        // Here deviceId comes from the equipment on the quantity bean, not from a filter bean as
        // in the queries.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonObject.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.checkPrepBatchNo(requestBody), resultCallBack)
    }

    /**
     * 汇报工序
     */
    fun confirmWork(
            aioType: AIOType,
            qtyBean: ReportQtyBean,
            processId: String?,
            data: ReportBean,
            resultCallBack: ResponseCallback<ReportBean>) {

        // Field for field, this is the base body of checkPrepBatchNo. It then adds the remark list
        // when that flag is on.
        val jsonObject = JSONObject()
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
        // The free-text remark key is sent either way, so with this flag on both remark and
        // reportRemarkList are present.
        if (FeatureFlags.isReportRemarkListEnabled()) {
            jsonObject.put("reportRemarkList", RemarkJsonBuilder.toRemarkJsonArray(qtyBean.remarkList))
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            jsonObject.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            jsonObject.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            jsonObject.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            jsonObject.put("scrapQty", qtyBean.scrapQty)
        }
        //获取当前班组信息
        if (!TextUtils.isEmpty(qtyBean.teamId)) {
            jsonObject.put("teamId", qtyBean.teamId)
        }
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonObject.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.confirmWork(requestBody), resultCallBack)
    }

    /**
     * 更新确认工序记录
     */
    fun updateHistory(json: JSONObject,
                      resultCallBack: ResponseCallback<ReportBean>) {
        // Here the caller supplies the whole JSONObject, so field names for this endpoint are set
        // and checked outside this class.
        val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.updateHistory(requestBody), resultCallBack)
    }


}
