/*
 * Sends the batch production report screens' requests to BatchReportApi. Each one-shot call runs
 * as a lambda inside the inherited execute. The lambda uses a callback from
 * ResponseCallbackFactory built on the caller's MutableLiveData, and that same LiveData is also
 * handed to execute, so the caller observes a single object. Paged lists work differently: a
 * FlowCardRequestBean is set on one of three long-lived source factories, and pagedLiveData then
 * builds the returned LiveData from that factory. Because the factories are fields, every call
 * reuses the same factory instance and sets a new request on it.
 */
package com.ph.batchreport.api2

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PauseReasonRecordBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.models.ReportQtyBean
import com.ph.batchreport.paging.ReportWorkFlowCardSourceFactory
import com.ph.batchreport.paging.ReportWorkRecordSourceFactory
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.RemarkBean
import org.json.JSONObject
import java.util.ArrayList

class ReportRepository : BaseRepository() {

    /**
     * Created lazily, so the API object is only built when the first request method runs, not when
     * the repository is constructed.
     */
    private val api by lazy { BatchReportApi() }
    /**
     * These are two separate instances of the same factory type, so the flow card list and the
     * batch list each keep their own request; both start with a null request.
     */
    private val flowCardSourceFactory = ReportWorkFlowCardSourceFactory(null)
    private val flowCardBatchSourceFactory = ReportWorkFlowCardSourceFactory(null)
    /**
     * Only searchReports feeds this factory, with a request bean it builds itself.
     */
    private val workRecordSourceFactory = ReportWorkRecordSourceFactory(null)


    /**
     * 提交批次报产接口
     */
    fun submitReport(
        aioType: AIOType,
        preProcessNo: String?,
        qtyBean: ReportQtyBean,
        data: ReportBean,
        processBean: FlowcardAllProcessBean,
        liveData: MutableLiveData<NetStateResponse<ReportBean>>
    ) {
        // The API call is deferred inside the lambda, and the callback and execute share one
        // liveData, so the result and the net state land in the same place.
        execute({
            api.submitReport(
                aioType,
                preProcessNo,
                qtyBean,
                data,
                processBean,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * 提交批次报产接口，json格式提交
     * @param json 以JSON形式提交的参数
     */
    fun uploadReport(
        json: JSONObject,
        liveData: MutableLiveData<NetStateResponse<ReportBean>>
    ) {
        execute({
            api.submitReportJson(
                json, ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * 加载暂停原因
     */
    fun loadPauseRecord(
        flowCardProgressId: String,
        liveData: MutableLiveData<NetStateResponse<PauseReasonRecordBean>>
    ) {
        execute({
            api.getPauseRecord(
                flowCardProgressId, ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * 加载工序人员
     */
    fun loadPersonList(
        processId: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>
    ) {
        execute({
            api.getProcessPersons(
                processId,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Same pattern as loadPersonList, but it calls searchPersons and the result is wrapped in
     * PHArrayListRespBean instead of a plain ArrayList.
     */
    fun loadPersonPage(processId: String, liveData: MutableLiveData<NetStateResponse<PHArrayListRespBean<PersonBean>>>) {
        execute({
            api.searchPersons(
                processId,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * 加载flowcard下所有工序
     * @param flowCardId：流程卡id
     */
    fun loadFlowCardProcesses(
        flowCardId: String?,
        liveData: MutableLiveData<NetStateResponse<ArrayList<FlowcardAllProcessBean>>>
    ) {
        execute({
            api.getFlowcardProcesses(
                flowCardId,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * 加载备注列表
     */
    fun loadRemarks(
        useType:Int,
        liveData: MutableLiveData<NetStateResponse<ArrayList<RemarkBean>>>
    ) {
        execute({
            api.getRemarks(
                useType,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * 加载flowcard报工分页列表
     */
    fun getFlowCardReports(flowCardRequestBean: FlowCardRequestBean?): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> {
        // The request must be set before pagedLiveData so the factory already holds it; a null
        // request is passed through to the factory unchanged.
        flowCardSourceFactory.setFlowCardRequest(flowCardRequestBean)
        return pagedLiveData(flowCardSourceFactory)
    }

    /**
     * 加载批流程卡id下的工作记录分页列表
     */
    fun getFlowCardBatchReports(flowCardRequestBean: FlowCardRequestBean?): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> {
        // Touches only the batch factory, so a call here leaves the request held by
        // flowCardSourceFactory as it was.
        flowCardBatchSourceFactory.setFlowCardRequest(flowCardRequestBean)
        return pagedLiveData(flowCardBatchSourceFactory)
    }

    /**
     * 批次报产中搜索报工卡
     * @param cardNo：流转卡号
     * @param materialSpec：规格型号
     * @param prepBatchNoFuzzy：准备批次号模糊搜索
     * @param materialId：物料(零件)id
     * @param flowCardId：流程卡id
     */
    fun searchReports(
        cardNo: String?,
        materialSpec: String?,
        materialId: String?,
        prepBatchNoFuzzy: String?,
        flowCardId: String?
    ): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> {
        // Builds a fresh bean on each call. For example, cardNo "A1" with materialSpec "M" sends
        // only cardNo; cardNo "" with materialSpec "M" sends only materialSpec.
        val bean = FlowCardRequestBean()
        // flowCardId is copied even when it is null or empty, unlike the optional filters below.
        bean.flowCardId = flowCardId
        // cardNo and materialSpec are mutually exclusive: a non-empty card number always wins and
        // the spec is dropped.
        if (!TextUtils.isEmpty(cardNo)) {
            bean.cardNo = cardNo
        } else if (!TextUtils.isEmpty(materialSpec)) {
            bean.materialSpec = materialSpec
        }
        // TextUtils.isEmpty is true for both null and "", so only non-empty filters are copied and
        // the rest keep the bean's own defaults.
        if (!TextUtils.isEmpty(prepBatchNoFuzzy)) {
            bean.prepBatchNoFuzzy = prepBatchNoFuzzy
        }
        if (!TextUtils.isEmpty(materialId)) {
            bean.materialId = materialId
        }
        workRecordSourceFactory.setFlowCardRequest(bean)
        return pagedLiveData(workRecordSourceFactory)
    }

    /**
     * 保存流转卡暂停原因
     */
    fun pauseFlowCard(
        flowCardId: String?,
        flowCardProgressId: String?,
        pauseReasonId: String?,
        processId: String?,
        processNo: String?,
        stateTag: Boolean,
        liveData: MutableLiveData<NetStateResponse<PauseReasonRecordBean>>
    ) {
        // flowCardProgressId is nullable in the signature but is forced with !! inside the lambda,
        // so a null value throws a NullPointerException when execute runs that lambda.
        execute({
            api.savePauseReason(
                flowCardProgressId!!,
                flowCardId,
                pauseReasonId,
                processId,
                processNo,
                stateTag,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * 加批量报工，调用服务
     */
    fun requestByIdList(
        idList: ArrayList<String>,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        // All ids go to updateProgressState in one request, and the reply is delivered as a
        // String.
        execute({
            api.updateProgressState(
                idList,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

}
