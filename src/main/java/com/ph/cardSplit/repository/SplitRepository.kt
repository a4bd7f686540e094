/*
 * Builds JSON request bodies for the three card-split calls and sends them through SplitApi,
 * passing each Observable and the caller's callback to the inherited request. The Retrofit service
 * is made lazily from the default Retrofit instance. Callers pass raw values, while the field
 * names and fixed values are set here.
 */
package com.ph.cardSplit.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.cardSplit.api.SplitApi
import com.ph.cardSplit.models.CardBean
import com.ph.lib.business.bean.FlowCardRequestBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class SplitRepository : BaseRepository() {

    private val api: SplitApi by lazy {
        RetrofitConfig.getDefaultRetrofit().create(SplitApi::class.java)
    }

    /**
     * 分卡
     */
    fun split(flowCard: CardBean, process: CardBean, splitQty: String, processId: String?, channel: Int, resultCallBack: ResponseCallback<Boolean>) {
        // The process card supplies the batch, progress, route and flow card ids, and the flow
        // card supplies the card number and work order. sourceCardId and sourceFlowCardProgressId
        // repeat the process's own flowCardId and flowCardProgressId, and cardKind is fixed at 1.
        // A null processId leaves its key out, as JSONObject.put does with null values.
        val mJson = JSONObject()
            .put("batchNo", process.batchNo) // 批次号
            .put("cardNo", flowCard.cardNo) // 投产卡号
            .put("cardKind", 1) // 卡号类型
            .put("processId", processId) // 工序id
            .put("processNo", process.processNo) // 工序编码
            .put("channel", channel) // 渠道
            .put("flowCardProgressId", process.flowCardProgressId) // 流程卡进度Id
            .put("techrouteDetailId", process.techrouteDetailId) // 工艺路线明细Id
            .put("qty", splitQty) // 拆分数量
            .put("flowCardId", process.flowCardId) // 流程卡Id
            .put("sourceCardId", process.flowCardId)  //源卡Id
            .put("sourceFlowCardProgressId", process.flowCardProgressId)    // 来源流程卡进度Id
            .put("workOrderId", flowCard.workOrderId)    // 工单Id

        val body: RequestBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            mJson.toString()
        )
        // The inherited request delivers the Boolean outcome to resultCallBack.
        request(api.split(body), resultCallBack)
    }

    /**
     * 查询投产卡 可分卡的工序
     */
    fun queryProgress(id: String, resultCallBack: ResponseCallback<ArrayList<CardBean>>) {
        // Only the card id is sent to look up its splittable processes.
        val mJson = JSONObject()
            .put("id", id)

        val body: RequestBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            mJson.toString()
        )

        request(api.queryProgressSplit(body), resultCallBack)
    }

    /**
     * 查询分卡列表
     */
    fun queryFlowCards(bean: FlowCardRequestBean?, pageSize: Int, pageNum: Int, resultCallBack: ResponseCallback<PHArrayListRespBean<CardBean>>) {
        val mJson = JSONObject()
        // A null bean or null fields leave those filter keys out. For example, a bean with only
        // cardNo set yields {cardNo, pageSize, pageNum}.
        bean?.let {
            it.cardNo?.let { cardNo ->
                mJson.put("cardNo", cardNo) // 投产卡号
            }
            it.materialSpec?.let { materialSpec ->
                mJson.put("materialSpec", materialSpec) // 规格型号
            }
        }

        // Paging values come from the caller rather than the bean and are always sent.
        mJson.put("pageSize", pageSize)
        mJson.put("pageNum", pageNum)
        val body: RequestBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            mJson.toString()
        )
        request(api.queryFlowCards(body), resultCallBack)
    }

}
