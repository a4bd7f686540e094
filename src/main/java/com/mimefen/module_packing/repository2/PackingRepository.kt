/*
 * Turns screen inputs into JSON request bodies for the PackingApi endpoints. Each resulting
 * Observable, together with the caller's ResponseCallback, goes to the request method inherited
 * from BaseRepository, so results arrive only through that callback. Every method builds a fresh
 * org.json JSONObject, serialises it as application/json and makes one call; the only shared state
 * is the lazily created PackingApi proxy. Optional fields are left out either by explicit
 * emptiness checks or because org.json's put removes a key whose value is null. queryBoxes also
 * reads FeatureFlags on each call to decide which date and process fields to send.
 */
package com.mimefen.module_packing.repository2

import android.text.TextUtils

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.utils.FeatureFlags
import com.mimefen.module_packing.bean.BatchBean
import com.mimefen.module_packing.bean.BillBean
import com.mimefen.module_packing.bean.BoxBean
import com.mimefen.module_packing.bean.BoxLimitCountBean
import com.mimefen.module_packing.bean.FlowCardBean
import com.mimefen.module_packing.bean.MaterialBean
import com.mimefen.module_packing.bean.PackAndReportResultBean
import com.mimefen.module_packing.bean.PackAndReportSyncBean
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingBoxDetailBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.bean.ReportBean
import com.mimefen.module_packing.api.PackingApi

import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig

import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * Description   : 包装管理
 */
class PackingRepository : BaseRepository() {

    /**
     * The Retrofit proxy is built on first access to api rather than when the repository is
     * constructed. Kotlin's default lazy is synchronized, so concurrent first calls still share
     * one instance.
     */
    private val apiLazy = lazy { RetrofitConfig.getDefaultRetrofit().create(PackingApi::class.java) }

    /**
     * Reading through this getter keeps every method on that single proxy without exposing the
     * Lazy wrapper.
     */
    private val api: PackingApi
        get() = apiLazy.value

    /** 获取包装功能最大箱子限制数量 **/
    fun fetchBoxLimitCount(resultCallBack: ResponseCallback<BoxLimitCountBean>) {
        // This is the only call with no request body, because querySwitchConfig is a GET.
        request(api.querySwitchConfig(), resultCallBack)
    }

    /** 箱条码打印：可批量，传箱IDs，为空时不传 list
     * API:POST pp/box/boxPrint */
    fun printBoxes(ids: ArrayList<String>, resultCallBack: ResponseCallback<String>) {
        val params = JSONObject()
        // With an empty ids list the body is just {} with no list key. With ids a and b it becomes
        // {"list":["a","b"]}, in list order.
        if (ids.isNotEmpty()) {
            val arr = JSONArray()
            ids.forEach {
                arr.put(it)
            }
            params.put("list", arr)
        }
        // The media type string is well formed, so toMediaTypeOrNull yields application/json here
        // rather than null. The same serialisation step ends every method below.
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.boxPrint(body), resultCallBack)
    }

    /** 查询流转卡
     * API：POST pp/flowCard/fuzzyFlowCard */
    fun fuzzyFlowCards(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<FlowCardBean>>) {
        // For pageSize 20, pageNum 1 and key abc, the body holds pageSize 20, pageNum 1 and
        // fuzzyName "abc". An empty key is still sent as an empty string, since nothing checks it.
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("fuzzyName", key)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.fuzzyFlowCard(body), resultCallBack)
    }

    /** 查询物料，包括成品和中间品
     * API：POST scm/primary/material/fuzzyMaterial */
    fun fuzzyMaterials(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<MaterialBean>>) {
        // Uses the same paged fuzzy body as fuzzyFlowCards; only the endpoint, and with it the
        // /api/scm domain header, differs.
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("fuzzyName", key)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.fuzzyMaterial(body), resultCallBack)
    }

    /** 模糊搜索批号（不是批次）
     * API: POST api/mes/pp/flowCard/fuzzyBatchNo */
    fun fuzzyBatches(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<BatchBean>>) {
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        /** 进行模糊搜索的名称(屏幕输入字） */
        params.put("fuzzyName", key)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.fuzzyBatchNo(body), resultCallBack)
    }

    /** 模糊查询箱号
     * API: POST api/mes/pp/box/fuzzyScreenBoxNo */
    fun fuzzyBoxes(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<BoxBean>>) {
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        /** 进行模糊搜索的名称(屏幕输入字） */
        params.put("fuzzyName", key)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.fuzzyScreenBoxNo(body), resultCallBack)
    }

    /** 模糊搜索单据（生产订单服务单）
     * API：POST api/mes/pp/workOrder/fuzzyWorkOrder */
    fun fuzzyWorkOrders(pageSize: Int, pageNum: Int, key: String, resultCallBack: ResponseCallback<PHArrayListRespBean<BillBean>>) {
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("fuzzyName", key)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.fuzzyWorkOrder(body), resultCallBack)
    }

    /**
     * 扫描 调取API：POST pp/box/scanForBox
     * 入参
     * scanCardNo   扫描的卡号
     */
    fun scanBox(scanCardNo: String, resultCallBack: ResponseCallback<PackingBoxBean>) {
        // Only the scanned card number is sent; the callback receives one PackingBoxBean, not a
        // page.
        val params = JSONObject()
        params.put("scanCardNo", scanCardNo)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.scanForBox(body), resultCallBack)
    }

    /**
     * 撤销 调取API：POST pp/box/revocationBox
     * 入参
     * flowCardId   流转卡Id
     * cardNo  卡号
     */
    fun revokeBox(flowCardId: String, cardNo: String, resultCallBack: ResponseCallback<String>) {
        // Both values are non-null Strings, so both keys are always present in the body.
        val params = JSONObject()
        params.put("flowCardId", flowCardId)
        params.put("cardNo", cardNo)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.revocationBox(body), resultCallBack)
    }

    /**
     * 查询包装绑定箱的详情
     * API: pp/box/queryBoxDetails
     * 说明：
     1. pageSize,pageNum 必传
     2. id : 箱子ID, 必传
     */
    fun queryBoxDetails(id: String, resultCallBack: ResponseCallback<PHArrayListRespBean<PackingBoxDetailBean>>) {
        val params = JSONObject()
        // Int.MAX_VALUE (2147483647) with pageNum 1 asks for all detail rows of the box in one
        // page, so callers never page through details.
        params.put("pageSize", Int.MAX_VALUE)
        params.put("pageNum", 1)
        params.put("id", id)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.queryBoxDetails(body), resultCallBack)
    }

    /**
     * 查询箱列表
     * @params mode 为 1 时调用 POST pp/box/queryForBox，否则调用 POST pp/box/queryBox
     * 入参
     * pageNum 当前页 必填
     * pageSize 一页几条数据 必填
     * workOrderBillNo 生产订单, 非必填
     * materialCode  物料编码, 非必填
     * materialSpec 物料规格, 非必填
     * cardNo  流转卡号, 非必填
     * batchNo 批号, 非必填
     * boxNo  箱号, 非必填
     * 不传,就不搜索该条件
     * cardDateStart    流转卡开始时间
     * cardDateEnd 流转卡结束时间
     * isBox   是否装箱
     * isStock 是否已入库： 0 否， 1 是
     */
    fun queryBoxes(mode: Int, pt: PackingFilterBean?, pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<PackingBoxBean>>) {
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        // TextUtils.isEmpty is true for null as well as for empty text. A null pt therefore skips
        // every text filter, and the body carries only pageSize and pageNum.
        if (!TextUtils.isEmpty(pt?.cardNo)) {
            params.put("cardNo", pt?.cardNo)
        }
        if (!TextUtils.isEmpty(pt?.cardDateStart)) {
            params.put("cardDateStart", pt?.cardDateStart)
        }
        if (!TextUtils.isEmpty(pt?.cardDateEnd)) {
            params.put("cardDateEnd", pt?.cardDateEnd)
        }
        // The filter's orderNo field is sent under the key workOrderBillNo.
        if (!TextUtils.isEmpty(pt?.orderNo)) {
            params.put("workOrderBillNo", pt?.orderNo)
        }
        if (!TextUtils.isEmpty(pt?.materialCode)) {
            params.put("materialCode", pt?.materialCode)
        }
        if (!TextUtils.isEmpty(pt?.materialSpec)) {
            params.put("materialSpec", pt?.materialSpec)
        }
        if (!TextUtils.isEmpty(pt?.batchNo)) {
            params.put("batchNo", pt?.batchNo)
        }
        if (!TextUtils.isEmpty(pt?.boxNo)) {
            params.put("boxNo", pt?.boxNo)
        }
        //是否装箱
        if (pt?.isBox != null && pt.isBox > -1) {
            params.put("isBox", pt.isBox)
        }
        //是否入库 0 否， 1 是
        if (pt?.isStock != null && pt.isStock > -1) {
            params.put("isStock", pt.isStock)
        }
        //打印状态 0 未打印, 1 已打印
        if (pt?.printFlag != null && pt.printFlag > -1) {
            params.put("printFlag", pt.printFlag)
        }
        // The flags are read on each call, so a changed flag affects the next query without
        // recreating the repository.
        val sync = FeatureFlags.instance
        // Date filters are added only when sync is enabled and mode is 1, the queryForBox path.
        // dateType 1 sends the range as lastSyncTimeStart/End. Any other dateType, or a null
        // dateRangeBean, falls through to gmtCreateStart/End.
        if (sync.isSyncEnabled && mode == 1) {
            val bt = pt?.dateRangeBean
            if (bt != null && bt.dateType == 1) {
                params.put("lastSyncTimeStart", bt.startDate)
                params.put("lastSyncTimeEnd", bt.endDate)
            } else {
                // When dateRangeBean or its dates are null, org.json's put removes the key instead
                // of storing null, so the gmtCreate bounds are simply absent.
                params.put("gmtCreateStart", pt?.dateRangeBean?.startDate)
                params.put("gmtCreateEnd", pt?.dateRangeBean?.endDate)
            }
        }
        // processId is added only when it is non-empty. lastProcessFlag is put unconditionally,
        // but a null value is dropped by org.json rather than sent as null.
        if (sync.isProcessFilterEnabled()) {
            if (!TextUtils.isEmpty(pt?.processId)) {
                params.put("processId", pt?.processId)
            }
            params.put("lastProcessFlag", pt?.lastProcessFlag)
        }
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // mode 1 posts to queryForBox; every other value, including 0, posts the same body to
        // queryBox.
        if (mode == 1) request(api.queryForBox(body), resultCallBack) else request(api.queryBox(body), resultCallBack)
    }

    /**
     * 根据箱子id批量查询箱子
     * 入参
     * boxIds 箱子id集合
     */
    fun queryBoxesByIds(list: ArrayList<String>?, resultCallBack: ResponseCallback<PHArrayListRespBean<PackingBoxBean>>) {
        val params = JSONObject()
        // A null or empty list leaves out boxIds entirely, so the body carries only the paging
        // fields. Ids are otherwise sent in list order.
        if (!list.isNullOrEmpty()) {
            val arr = JSONArray()
            list.forEach {
                arr.put(it)
            }
            params.put("boxIds", arr)
        }
        // This requests the same all-in-one page as queryBoxDetails: pageSize Int.MAX_VALUE and
        // pageNum 1.
        params.put("pageSize", Int.MAX_VALUE)
        params.put("pageNum", 1)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Posts to queryBox, the endpoint queryBoxes uses for any mode other than 1.
        request(api.queryBox(body), resultCallBack)
    }

    /**
     * 调取API：pp/box/confirmWorkAndBox
     * 入参
     * list.flowCardId   流转卡Id
     * list.flowCardQty 包装数量
     * boxQty 可装箱数
     */
    fun confirmWorkAndBox(boxQty: String, data: ArrayList<PackingBoxBean>, resultCallBack: ResponseCallback<PackAndReportSyncBean>) {
        val params = JSONObject()
        // boxQty is a String, so it is serialised as a JSON string, such as "5", not as a number.
        params.put("boxQty", boxQty)
        val arr = JSONArray()
        // Each bean adds one list entry, in order, carrying flowCardId and its packingQty under
        // the name flowCardQty. An empty data list still sends an empty list array. The resulting
        // PackAndReportSyncBean is the input for queryAsyncResponse.
        data.forEach {
            val inner = JSONObject()
            inner.put("flowCardId", it.flowCardId)
            inner.put("flowCardQty", it.packingQty)
            arr.put(inner)
        }
        params.put("list", arr)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.confirmWorkAndBox(body), resultCallBack)
    }

    /**
     * 包装，装箱拆分API
     * 调取API：POST pp/box/insertBox
     * 入参
     * list.flowCardId   流转卡Id
     * list.flowCardQty 包装数量
     * boxQty 可装箱数
     */
    fun insertBox(boxQty: String, data: ArrayList<PackingBoxBean>, resultCallBack: ResponseCallback<ArrayList<String>>) {
        // Builds exactly the same body as confirmWorkAndBox; only the endpoint and the
        // ArrayList<String> result differ.
        val params = JSONObject()
        params.put("boxQty", boxQty)
        val arr = JSONArray()
        data.forEach {
            val inner = JSONObject()
            inner.put("flowCardId", it.flowCardId)
            inner.put("flowCardQty", it.packingQty)
            arr.put(inner)
        }
        params.put("list", arr)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.insertBox(body), resultCallBack)
    }

    /**
     * API: POST asyncRequest/queryAsyncResponse
     * 查询异步请求结果，入参取自包装确认接口返回的 uuid、methodName、syncRequest
     */
    fun queryAsyncResponse(bean: PackAndReportSyncBean?, resultCallBack: ResponseCallback<PackAndReportResultBean>) {
        // All three fields come from the PackAndReportSyncBean returned by confirmWorkAndBox. With
        // a null bean, every put drops its key and the body is {}.
        val params = JSONObject()
        params.put("uuid", bean?.uuid)
        params.put("methodName", bean?.methodName)
        params.put("syncRequest", bean?.syncRequest)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.queryAsyncResponse(body), resultCallBack)
    }

    /**
     * 查询AIO工序流转卡
     * API: POST mes/pp/mobile/flowCard/queryAIOFlowCardConfirmWork
     * 入参
     * aio 关联AIO的类型
     * cardNo 搜索的卡号, 为空不传
     * processId 工序ID
     * pageSize pageNum
     */
    fun queryConfirmWork(bean: FlowCardRequestBean?, resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>) {
        val params = JSONObject()
        // aio is the type value of the bean's aioType; like processId below, it is omitted when
        // null.
        params.put("aio", bean?.aioType?.type)
        // cardNo is sent only when it is non-empty, so a blank search leaves the lookup to aio and
        // processId.
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            params.put("cardNo", bean?.cardNo)
        }
        params.put("processId", bean?.processId)
        // pageSize 1 with pageNum 1 asks for a single record on the first page, so this acts as a
        // lookup of one matching entry rather than a list.
        params.put("pageSize", 1)
        params.put("pageNum", 1)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.queryAioConfirmWork(body), resultCallBack)
    }
}
