/*
 * Wraps PackingApi for packing and reporting: each public method builds a JSONObject from its
 * arguments, serializes it as an application/json RequestBody, and passes the endpoint's
 * Observable together with the caller's ResponseCallback to the inherited request. No method
 * returns data; results go only through the callbacks. The Retrofit service is created once, on
 * first use, from RetrofitConfig's default Retrofit. Reporting takes two steps: confirmWorkAndBox
 * yields a PackAndReportSyncBean, and queryAsyncResult sends that bean's uuid, methodName and
 * syncRequest back to fetch the outcome. Because org.json drops a key that is put with a null
 * value, null arguments and filter fields vanish from the body rather than being sent as JSON
 * null.
 */
package com.mimefen.module_packing_report.repository2

import android.text.TextUtils
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.utils.FeatureFlags
import com.mimefen.module_packing_report.api.PackingApi
import com.mimefen.module_packing_report.bean.BatchBean
import com.mimefen.module_packing_report.bean.BillBean
import com.mimefen.module_packing_report.bean.BoxBean
import com.mimefen.module_packing_report.bean.BoxLimitCountBean
import com.mimefen.module_packing_report.bean.FlowCardBean
import com.mimefen.module_packing_report.bean.MaterialBean
import com.mimefen.module_packing_report.bean.PackAndReportResultBean
import com.mimefen.module_packing_report.bean.PackAndReportSyncBean
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingBoxDetailBean
import com.mimefen.module_packing_report.bean.PackingFilterBean
import com.mimefen.module_packing_report.bean.ReportBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class PackingRepository : BaseRepository() {

    /**
     * Kotlin lazy uses synchronized initialization by default, so concurrent first calls still
     * create only one PackingApi instance.
     */
    private val apiLazy: Lazy<PackingApi> = lazy {
        RetrofitConfig.getDefaultRetrofit().create(PackingApi::class.java)
    }

    private fun apiService() = apiLazy.value

    /**
     * 扫码装箱
     * @param scanCardNo    扫描的卡号
     */
    fun scanBox(scanCardNo: String, resultCallBack: ResponseCallback<PackingBoxBean>) {
        // The scanned card number is the only field in the body.
        val jsonArgs = JSONObject()
        jsonArgs.put("scanCardNo", scanCardNo)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().scanBox(body), resultCallBack)
    }

    /**
     * 撤销装箱
     * @param flowCardId    流转卡基础id
     * @param cardNo        流转卡号
     */
    fun revokeBox(
        flowCardId: String,
        cardNo: String,
        resultCallBack: ResponseCallback<String>
    ) {
        // Revoking needs both the flow card's base id and its card number in the same body.
        val jsonArgs = JSONObject()
        jsonArgs.put("flowCardId", flowCardId)
        jsonArgs.put("cardNo", cardNo)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().revocationBox(body), resultCallBack)
    }

    /**
     * 打印箱
     * @param ids    箱id集合
     */
    fun printBoxes(ids: ArrayList<String>, resultCallBack: ResponseCallback<String>) {
        val jsonArgs = JSONObject()
        // When ids is empty, the list key is left out and the body is {} rather than an empty
        // array.
        if (ids.isNotEmpty()) {
            val jsonArray = JSONArray()
            for (id in ids) {
                jsonArray.put(id)
            }
            jsonArgs.put("list", jsonArray)
        }
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().boxPrint(body), resultCallBack)
    }

    /**
     * 装箱查询
     * @param mode              0-装箱查询；1-装箱上报
     * @param filterBean        筛选过滤信息
     * @param pageSize          分页条数
     * @param pageNum           分页页码
     */
    fun queryBoxes(mode: Int, filterBean: PackingFilterBean?, pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<PackingBoxBean>>) {
        val jsonArgs = JSONObject()
        jsonArgs.put("pageSize", pageSize)
        jsonArgs.put("pageNum", pageNum)
        // With a null filterBean, the safe call yields null and TextUtils.isEmpty(null) is true,
        // so every string filter is skipped and only paging is sent.
        if(!TextUtils.isEmpty(filterBean?.cardNo)) jsonArgs.put("cardNo", filterBean?.cardNo)
        if(!TextUtils.isEmpty(filterBean?.cardDateStart)) jsonArgs.put("cardDateStart", filterBean?.cardDateStart)
        if(!TextUtils.isEmpty(filterBean?.cardDateEnd)) jsonArgs.put("cardDateEnd", filterBean?.cardDateEnd)
        // The filter's orderNo is sent under a different key, workOrderBillNo.
        if(!TextUtils.isEmpty(filterBean?.orderNo)) jsonArgs.put("workOrderBillNo", filterBean?.orderNo)
        if(!TextUtils.isEmpty(filterBean?.materialCode)) jsonArgs.put("materialCode", filterBean?.materialCode)
        if(!TextUtils.isEmpty(filterBean?.materialSpec)) jsonArgs.put("materialSpec", filterBean?.materialSpec)
        if(!TextUtils.isEmpty(filterBean?.batchNo)) jsonArgs.put("batchNo", filterBean?.batchNo)
        if(!TextUtils.isEmpty(filterBean?.boxNo)) jsonArgs.put("boxNo", filterBean?.boxNo)
        // -1 is the "no filter" sentinel for these three flags. A null bean or null field becomes
        // -1 and is skipped, while 0 or higher is sent; for example, isBox = 0 passes 0 > -1 and
        // is included.
        if((filterBean?.isBox ?: -1)> -1) jsonArgs.put("isBox", filterBean?.isBox)
        if((filterBean?.isStock ?: -1)> -1) jsonArgs.put("isStock", filterBean?.isStock)
        if((filterBean?.printFlag ?: -1)> -1) jsonArgs.put("printFlag", filterBean?.printFlag)
        // Date keys are added only while this feature flag is on. dateType 1 selects the
        // lastSyncTime pair, and any other dateType selects the gmtCreate pair. With no
        // dateRangeBean the values are null, so org.json drops both keys.
        if (FeatureFlags.isDateFilterEnabled()) {
            if (filterBean?.dateRangeBean != null && filterBean.dateRangeBean?.dateType == 1) {
                jsonArgs.put("lastSyncTimeStart", filterBean.dateRangeBean?.startDate)
                jsonArgs.put("lastSyncTimeEnd", filterBean.dateRangeBean?.endDate)
            } else {
                jsonArgs.put("gmtCreateStart", filterBean?.dateRangeBean?.startDate)
                jsonArgs.put("gmtCreateEnd", filterBean?.dateRangeBean?.endDate)
            }
        }

        // processId is added only when it is non-empty, but lastProcessFlag is put whenever this
        // flag is on and is dropped only if it is null.
        if (FeatureFlags.isProcessFilterEnabled()) {
            if(!TextUtils.isEmpty(filterBean?.processId)) jsonArgs.put("processId", filterBean?.processId)
            jsonArgs.put("lastProcessFlag", filterBean?.lastProcessFlag)
        }

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        // Only mode 1 goes to queryForBox. Mode 0 and any other value fall through to queryBox.
        if (mode == 1) {
            request(apiService().queryForBox(body), resultCallBack)
        } else {
            request(apiService().queryBox(body), resultCallBack)
        }
    }

    /**
     * 装箱查询
     * @param list              装箱id集合
     */
    fun queryBoxesByIds(list: ArrayList<String>?, resultCallBack: ResponseCallback<PHArrayListRespBean<PackingBoxBean>>) {
        val jsonArgs = JSONObject()
        // A null or empty list adds no boxIds, so the request carries only paging and has no id
        // restriction.
        if (list != null && list.size > 0) {
            val jsonArray = JSONArray()
            for (id in list) {
                jsonArray.put(id)
            }
            jsonArgs.put("boxIds", jsonArray)
        }
        // Paging is fixed at page 1 with size Int.MAX_VALUE (2147483647), which asks for every
        // matching box in a single page.
        jsonArgs.put("pageSize", Int.MAX_VALUE)
        jsonArgs.put("pageNum", 1)

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().queryBox(body), resultCallBack)
    }

    /**
     * 装箱明细
     * @param id            箱id
     */
    fun queryBoxDetails(id: String, resultCallBack: ResponseCallback<PHArrayListRespBean<PackingBoxDetailBean>>) {
        val jsonArgs = JSONObject()
        // The details query uses the same single-page paging as queryBoxesByIds and is keyed by
        // one box id.
        jsonArgs.put("pageSize", Int.MAX_VALUE)
        jsonArgs.put("pageNum", 1)
        jsonArgs.put("id", id)

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().queryBoxDetails(body), resultCallBack)
    }


    /**
     * 工单模糊搜索
     * @param pageSize          分页条数
     * @param pageNum           分页页码
     * @param key               搜索关键字
     */
    fun fuzzyWorkOrders(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<BillBean>>) {
        // The five fuzzy searches share one body shape: pageSize, pageNum and fuzzyName. The key
        // is sent even when empty; only the endpoint and result type differ.
        val jsonArgs = JSONObject()
        jsonArgs.put("pageSize", pageSize)
        jsonArgs.put("pageNum", pageNum)
        jsonArgs.put("fuzzyName", key)

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().fuzzyWorkOrder(body), resultCallBack)
    }

    /**
     * 流转卡模糊搜索
     * @param pageSize          分页条数
     * @param pageNum           分页页码
     * @param key               搜索关键字
     */
    fun fuzzyFlowCards(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<FlowCardBean>>) {
        // This method has the same body as fuzzyWorkOrders but calls the flow card endpoint.
        val jsonArgs = JSONObject()
        jsonArgs.put("pageSize", pageSize)
        jsonArgs.put("pageNum", pageNum)
        jsonArgs.put("fuzzyName", key)

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().fuzzyFlowCard(body), resultCallBack)
    }

    /**
     * 物料模糊搜索
     * @param pageSize          分页条数
     * @param pageNum           分页页码
     * @param key               搜索关键字
     */
    fun fuzzyMaterials(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<MaterialBean>>) {
        // This is the only repository call whose endpoint is declared under the /api/scm domain.
        val jsonArgs = JSONObject()
        jsonArgs.put("pageSize", pageSize)
        jsonArgs.put("pageNum", pageNum)
        jsonArgs.put("fuzzyName", key)

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().fuzzyMaterial(body), resultCallBack)
    }

    /**
     * 批次号模糊搜索
     * @param pageSize          分页条数
     * @param pageNum           分页页码
     * @param key               搜索关键字
     */
    fun fuzzyBatchNos(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<BatchBean>>) {
        // This method has the same body as the other fuzzy searches but calls the batch number
        // endpoint.
        val jsonArgs = JSONObject()
        jsonArgs.put("pageSize", pageSize)
        jsonArgs.put("pageNum", pageNum)
        jsonArgs.put("fuzzyName", key)

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().fuzzyBatchNo(body), resultCallBack)
    }

    /**
     * 箱号模糊搜索
     * @param pageSize          分页条数
     * @param pageNum           分页页码
     * @param key               搜索关键字
     */
    fun fuzzyBoxNos(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<BoxBean>>) {
        // This method has the same body as the other fuzzy searches but calls the box number
        // endpoint.
        val jsonArgs = JSONObject()
        jsonArgs.put("pageSize", pageSize)
        jsonArgs.put("pageNum", pageNum)
        jsonArgs.put("fuzzyName", key)

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().fuzzyScreenBoxNo(body), resultCallBack)
    }

    /**
     * 查询待报工信息
     * @param bean          查询条件
     */
    fun queryConfirmWork(bean: FlowCardRequestBean?, resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>) {
        val jsonArgs = JSONObject()
        // aio comes from aioType?.type. If the bean or aioType is null, the key is dropped, and
        // processId below is dropped in the same way.
        jsonArgs.put("aio", bean?.aioType?.type)
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            jsonArgs.put("cardNo", bean?.cardNo)
        }
        jsonArgs.put("processId", bean?.processId)
        // Paging is fixed at page 1 with size 1, so at most one pending report record is
        // requested.
        jsonArgs.put("pageSize", 1)
        jsonArgs.put("pageNum", 1)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)

        request(apiService().queryConfirmWork(body), resultCallBack)
    }

    /**
     * 冲筐以及上报数量
     * @param boxQty        箱数
     * @param data          上报数量集合
     */
    fun confirmWorkAndBox(boxQty: String, data: ArrayList<PackingBoxBean>, resultCallBack: ResponseCallback<PackAndReportSyncBean>) {
        val jsonArgs = JSONObject()
        // boxQty is sent as the string given, with no numeric parsing here.
        jsonArgs.put("boxQty", boxQty)
        val jsonArray = JSONArray()
        // Each box becomes {flowCardId, flowCardQty}, and packingQty is renamed to flowCardQty. An
        // empty data list still sends list as [], unlike printBoxes, which omits the key.
        for (item in data) {
            val jsonObject = JSONObject()
            jsonObject.put("flowCardId", item.flowCardId)
            jsonObject.put("flowCardQty", item.packingQty)
            jsonArray.put(jsonObject)
        }
        jsonArgs.put("list", jsonArray)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().confirmWorkAndBox(body), resultCallBack)
    }

    /**
     * 查询上报数量结果
     * @param bean        异步请求信息
     */
    fun queryAsyncResult(bean: PackAndReportSyncBean?, resultCallBack: ResponseCallback<PackAndReportResultBean>) {
        val jsonArgs = JSONObject()
        // All three fields are copied from the bean that confirmWorkAndBox returned. With a null
        // bean, every key is dropped and the body is {}.
        jsonArgs.put("uuid", bean?.uuid)
        jsonArgs.put("methodName", bean?.methodName)
        jsonArgs.put("syncRequest", bean?.syncRequest)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = jsonArgs.toString().toRequestBody(mediaType)
        request(apiService().queryAsyncResponse(body), resultCallBack)
    }

    /**
     * This is the only call with no request body, because getSwitchConfig is a GET.
     */
    fun queryBoxLimitCount(resultCallBack: ResponseCallback<BoxLimitCountBean>) {
        request(apiService().getSwitchConfig(), resultCallBack)
    }
}
