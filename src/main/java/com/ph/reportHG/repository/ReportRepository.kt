/*
 * Turns report screen requests into network calls whose results and state reach the caller through
 * MutableLiveData. Each single request method wraps one call on a lazily built FlowCardRepository
 * in execute. It passes the same LiveData both to execute and, through ResponseCallbackFactory, as
 * the call's callback. The paged list methods first set a request on a source factory field and
 * then build paged LiveData from it. Because those factories are fields, each new request
 * overwrites the previous one on the same factory.
 */
package com.ph.reportHG.repository

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.reportHG.models.PauseReasonBean
import com.ph.reportHG.models.PauseReasonRecordBean
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.models.ReportQtyBean
import com.ph.reportHG.paging.ReportWorkFlowCardSourceFactory
import com.ph.reportHG.paging.ReportWorkRecordSourceFactory
import org.json.JSONObject

class ReportRepository : BaseRepository() {
    /**
     * The FlowCardRepository is created only on the first access through lazyApi, not when this
     * repository is constructed.
     */
    private val apiLazy = lazy { FlowCardRepository() }
    private val flowCardSourceFactory = ReportWorkFlowCardSourceFactory(null)
    private val workRecordSourceFactory = ReportWorkRecordSourceFactory(null)
    private val searchSourceFactory = ReportWorkRecordSourceFactory(null)


    private val lazyApi get() = apiLazy.value


    //get list data
    fun getFlowCardPagedList(requestBean: FlowCardRequestBean):MutableLiveData<NetStateResponse<PagedList<ReportBean>>>{
        // The request is set on the shared factory before pagedLiveData is built, so later pages
        // load with this request until another call replaces it.
        flowCardSourceFactory.setFlowCardRequest(requestBean)
        return pagedLiveData(flowCardSourceFactory)
    }

    fun updateFlowCard(flowCard: ReportBean,liveData: MutableLiveData<NetStateResponse<Any>>){
        execute({
            lazyApi.checkConfirmWorkStart(flowCard, ResponseCallbackFactory.callbackFor(liveData))
        },liveData)
    }

    fun searchReportFlowCards(
        cardNo:String?, processIds:String?, materialSpec:String?, materialId:String?, prepBatchNo:String?,device: EquipmentBean?):MutableLiveData<NetStateResponse<PagedList<ReportBean>>>{
        val request = FlowCardRequestBean().apply {
            aioType = AIOType.REPORT
            // Only one of cardNo, materialSpec or processId is set, in that order of priority. For
            // example, with an empty cardNo and materialSpec "M1", only materialSpec is sent and
            // processIds is dropped. TextUtils.isEmpty treats both null and "" as empty.
            if (!TextUtils.isEmpty(cardNo)){
                this.cardNo = cardNo
            } else if (!TextUtils.isEmpty(materialSpec)){
                this.materialSpec = materialSpec
            } else this.processId = processIds
            // Material id and batch number are extra filters, added only when they are non-empty;
            // the batch number goes into the fuzzy match field.
            if (!TextUtils.isEmpty(materialId)){
                this.materialId = materialId
            }
            if (!TextUtils.isEmpty(prepBatchNo)){
                this.prepBatchNoFuzzy = prepBatchNo
            }
            // The device is sent only when equipment is enabled in the factory config; otherwise
            // the device argument is ignored.
            if (AppConfig.factoryConfig.isEnabledEquipment) {
                this.device = device
            }
        }
        // The search request is set on workRecordSourceFactory, so each new search replaces that
        // factory's previous request.
        workRecordSourceFactory.setFlowCardRequest(request)
        return pagedLiveData(workRecordSourceFactory)
    }


    fun getPauseReasons(liveData: MutableLiveData<NetStateResponse<PHArrayListRespBean<PauseReasonBean>>>) {
        execute({
            // All pause reasons are fetched in one call with Integer.MAX_VALUE and 1 as arguments,
            // and the list reaches liveData as a PHArrayListRespBean.
            lazyApi.queryPauseReasons(Integer.MAX_VALUE, 1, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun getPauseReasonRecord(flowCardProgressId: String,liveData: MutableLiveData<NetStateResponse<PauseReasonRecordBean>>) {
        execute({
            lazyApi.queryPauseRecord(flowCardProgressId, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 暂停
     */
    fun pauseFlowCard(flowCardId: String?, flowCardProgressId: String?, pauseReasonId: String?, processId: String?, processNo: String?, stateTag: Boolean, id: String?, liveData: MutableLiveData<NetStateResponse<PauseReasonRecordBean>>) {
        // Pausing calls updatePauseStatus, and stateTag and id are passed through unchanged.
        execute({
            lazyApi.updatePauseStatus(flowCardId, flowCardProgressId, pauseReasonId, processId, processNo, stateTag, id, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 恢复
     */
    fun resumeFlowCard(flowCardId: String?, flowCardProgressId: String?, pauseReasonId: String?, processId: String?, processNo: String?, stateTag: Boolean, id: String?, liveData: MutableLiveData<NetStateResponse<PauseReasonRecordBean>>) {
        execute({
            // Resuming takes the same arguments as pausing but calls updatePauseReason instead of
            // updatePauseStatus.
            lazyApi.updatePauseReason(flowCardId, flowCardProgressId, pauseReasonId, processId, processNo, stateTag, id, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }



    fun saveReport(aioType: AIOType, qtyBean: ReportQtyBean, processId:String?, data:ReportBean, liveData: MutableLiveData<NetStateResponse<ReportBean>>) {
        execute({
            // Saving calls confirmWork, while finishReport sends the same arguments to
            // checkPrepBatch.
            lazyApi.confirmWork(aioType, qtyBean, processId, data, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
    fun finishReport(aioType: AIOType, qtyBean: ReportQtyBean, processId:String?, data:ReportBean, liveData: MutableLiveData<NetStateResponse<ReportBean>>) {
        execute({
            lazyApi.checkPrepBatch(aioType, qtyBean, processId, data, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
    fun uploadReportJson(json: JSONObject, liveData: MutableLiveData<NetStateResponse<ReportBean>>) {
        execute({
            // Sends a JSONObject that the caller has already built to updateHistory, and the
            // resulting ReportBean reaches liveData.
            lazyApi.updateHistory(json, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
}
