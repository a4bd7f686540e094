/*
 * Builds JSON request bodies for start-of-work queries and submissions, and sends them through a
 * lazily created StartOperationApi. Each public method copies fields from its request bean into a
 * JSONObject and wraps the text as an application/json RequestBody. It then passes the resulting
 * Observable, with the caller's callback, to the inherited request method. The API proxy is made
 * from the default Retrofit instance on first use and reused afterwards, so it is not created
 * until a request method first runs.
 */
package com.ph.startoperation.repository

import android.text.TextUtils
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.startoperation.api.StartOperationApi
import com.ph.startoperation.models.StartHistoryBean
import com.ph.startoperation.models.StartOperationBean
import com.ph.startoperation.models.StartRequestBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class StartOperationRemoteSource : BaseRepository() {

    /**
     * Kotlin lazy is synchronized by default, so concurrent first calls still create only one
     * proxy.
     */
    private val apiLazy = lazy {
        return@lazy RetrofitConfig.getDefaultRetrofit().create(StartOperationApi::class.java)
    }

    /**
     * 加载起工流程卡数据
     * @param bean 查询参数
     * @param pageSize
     * @param pageNum
     * @param resultCallBack
     */
    fun loadFlowCards(bean: FlowCardRequestBean?, pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<StartOperationBean>>) {
        // With a null bean every guarded field is skipped, and the null aio and processId puts
        // leave their keys out. Only the paging keys remain, e.g. {"pageSize":20,"pageNum":1}.
        val json = JSONObject()
        json.put("aio", bean?.aioType?.type)
        // TextUtils.isEmpty treats null and "" alike, so a blank card number is never sent.
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            json.put("cardNo", bean?.cardNo)
        }
        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            json.put("materialSpec", bean?.materialSpec)
        }
        if (!TextUtils.isEmpty(bean?.materialId)) {
            json.put("materialId", bean?.materialId)
        }
        bean?.prodLineBean?.also {
            json.put("productLineId", it.id)
        }
        bean?.shopfloorBean?.also {
            json.put("shopfloorId", it.id)
        }
        // Unlike in loadStartHistory, processId is not checked for emptiness here. An empty string
        // is sent as is, while null leaves the key out.
        json.put("processId", bean?.processId)
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)
        val MEDIA_TYPE_JSON = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(MEDIA_TYPE_JSON, json.toString())
        request(api.queryAioFlowCards(body), resultCallBack)
    }

    /**
     * 开工历史列表
     * @param bean 查询参数
     * @param pageSize
     * @param pageNum
     * @param resultCallBack
     */
    fun loadStartHistory(bean: FlowCardRequestBean?, pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<StartHistoryBean>>) {
        val json = JSONObject()
        // Only the four filter fields and paging are sent. The aio type, production line and
        // shopfloor held by the same bean are not part of the history query.
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            json.put("cardNo", bean?.cardNo)
        }
        if (!TextUtils.isEmpty(bean?.processId)) {
            json.put("processId", bean?.processId)
        }
        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            json.put("materialSpec", bean?.materialSpec)
        }
        if (!TextUtils.isEmpty(bean?.materialId)) {
            json.put("materialId", bean?.materialId)
        }
        json.put("pageSize", pageSize)
        json.put("pageNum", pageNum)
        val MEDIA_TYPE_JSON = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(MEDIA_TYPE_JSON, json.toString())
        request(api.queryStartHistory(body), resultCallBack)
    }

    /**
     * 提交开工选择数据
     * @param startRequestBean
     * @param resultCallBack
     */
    fun submitStartWork(startRequestBean: StartRequestBean, resultCallBack: ResponseCallback<StartOperationBean>) {
        // Fields come from three nested beans. When a nested bean is null its safe calls yield
        // null, and JSONObject.put then omits those keys instead of writing JSON null.
        val json = JSONObject()
            .put("aio", startRequestBean.aioType)
            .put("cardNo", startRequestBean.startOperationBean?.cardNo)
            .put("flowCardId", startRequestBean.startOperationBean?.id) // 开工流程卡ID
            .put("processId", startRequestBean.processId)
            .put("processNo", startRequestBean.startOperationBean?.processNo) // 当前流程步骤号
            .put("finishQty", startRequestBean.startOperationBean?.finishQty) // 完成数量
            .put("reworkQty", startRequestBean.startOperationBean?.reworkQty) // 返工数量
            .put("scrapQty", startRequestBean.startOperationBean?.scrapQty) // 报废数量
            .put("prepBatchNo", startRequestBean.startOperationBean?.prepBatchNo) // 备料单号
            .put("flowCardProgressId", startRequestBean.startOperationBean?.flowCardProgressId) // 开工流转卡进度ID
            .put("techrouteDetailId", startRequestBean.startOperationBean?.techrouteDetailId) //工艺路线Id
            .put("reworkFinishQty", startRequestBean.startOperationBean?.reworkFinishQty) // 返工所需完成数量
            .put("workOrderId", startRequestBean.startOperationBean?.workOrderId)
            .put("deviceId", startRequestBean.equipmentBean?.deviceId)
            .put("teamId", startRequestBean.teamGroup?.id)
        val MEDIA_TYPE_JSON = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(MEDIA_TYPE_JSON, json.toString())
        request(api.startWork(body), resultCallBack)
    }

    /**
     * Delegates to apiLazy, so the proxy is built only when a request method first needs it.
     */
    private val api: StartOperationApi
        get() = apiLazy.value
}
