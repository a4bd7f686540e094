/*
 * Gives the report screens their network calls. Each submit or query method hands a lambda to
 * execute, and that lambda calls one ReportWorkRemote method with a callback that posts the answer
 * into the caller's MutableLiveData. Flow-card and work-record lists go through two paging
 * factories kept as fields. A method sets the factory's request and then builds paged LiveData
 * from that factory, so the request must be set first. All remote calls share one lazily created
 * ReportWorkRemote.
 */
package com.ph.report.repository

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
import com.ph.report.models.PauseReasonBean
import com.ph.report.models.PauseReasonRecordBean
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean
import com.ph.report.paging.ReportWorkFlowCardSourceFactory
import com.ph.report.paging.ReportWorkRecordSourceFactory
import org.json.JSONObject

class ReportRepository : BaseRepository() {

    /**
     * Created on the first use of api, then shared by every call.
     */
    private val apiService by lazy { ReportWorkRemote() }

    /**
     * Kept as a field so that each getFlowCardPages call can set its request before paging starts.
     */
    private val flowCardSourceFactory = ReportWorkFlowCardSourceFactory(null)

    private val workRecordSourceFactory = ReportWorkRecordSourceFactory(null)

    init {
        // The created factory is not kept.
        ReportWorkRecordSourceFactory(null)
    }

    val api: ReportWorkRemote get() = this.apiService


    fun submitPauseRecord(
        flowCardId: String?,
        flowCardProgressId: String?,
        pauseReasonId: String?,
        processId: String?,
        processNo: String?,
        stateTag: Boolean,
        id: String?, liveData: MutableLiveData<NetStateResponse<PauseReasonRecordBean>>
    ) = execute({
        // stateTag and id are passed through unchanged to changePauseStatus; updatePauseRecord
        // sends the same arguments to updatePauseReason instead.
        this.api.changePauseStatus(
            flowCardId,
            flowCardProgressId,
            pauseReasonId,
            processId,
            processNo,
            stateTag,
            id,
            ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData)

    fun submitReport(
        aioType: AIOType,
        qtyBean: ReportQtyBean,
        processId: String?,
        data: ReportBean,
        liveData: MutableLiveData<NetStateResponse<ReportBean>>
    ) = execute({
        // submitReport sends its arguments to checkPrepBatchNo; submitReportQty sends the same
        // ones to confirmWork.
        this.api.checkPrepBatchNo(
            aioType, qtyBean, processId, data,
            ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData)

    fun getFlowCardPages(requestBean: FlowCardRequestBean): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> {
        // Set before pagedLiveData so that paging uses this request; each call overwrites the
        // request left by the previous call.
        flowCardSourceFactory.request = requestBean
        return pagedLiveData(flowCardSourceFactory)
    }

    fun getPauseRecord(
        flowCardProgressId: String,
        liveData: MutableLiveData<NetStateResponse<PauseReasonRecordBean>>
    ) = execute({
        this.api.queryFlowCardPause(
            flowCardProgressId,
            ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData)


    fun getPauseReasons(liveData: MutableLiveData<NetStateResponse<PHArrayListRespBean<PauseReasonBean>>>) =
        execute({
            this.api.fuzzyFlowCardPauseReason(
                Int.MAX_VALUE, 1,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)

    fun reportFlowCard(flowCard: ReportBean, liveData: MutableLiveData<NetStateResponse<Any>>) =
        execute({
            // Hands the whole flow card to checkConfirmWorkStartWork; the answer type is Any, so
            // callers get no typed body.
            this.api.checkConfirmWorkStartWork(
                flowCard,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)


    fun getWorkRecordPages(
        cardNo: String?,
        processId: String?,
        materialSpec: String?,
        materialId: String?,
        prepBatchNoFuzzy: String?,
        equipment: EquipmentBean?
    ): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> {
        // A non-empty cardNo wins, then a non-empty materialSpec, and processId is set only when
        // both are empty. For example, an empty cardNo with materialSpec "M1" sends materialSpec
        // only and drops processId.
        val requestBean = FlowCardRequestBean().also { it ->
            it.aioType = AIOType.REPORT
            if (!TextUtils.isEmpty(cardNo)) {
                it.cardNo = cardNo
            } else {
                if (!TextUtils.isEmpty(materialSpec)) {
                    it.materialSpec = materialSpec
                } else {
                    it.processId = processId
                }
            }
            // materialId and prepBatchNoFuzzy are added alongside whichever of the three filters
            // above was chosen, and each only when it is non-empty.
            if (!TextUtils.isEmpty(materialId)) {
                it.materialId = materialId
            }
            if (!TextUtils.isEmpty(prepBatchNoFuzzy)) {
                it.prepBatchNoFuzzy = prepBatchNoFuzzy
            }
            // The equipment filter is sent only when the factory config enables equipment;
            // otherwise device stays unset even if equipment is given.
            if (AppConfig.factoryConfig.isEnabledEquipment) {
                it.device = equipment
            }
        }
        // As in getFlowCardPages, the request goes on the shared factory before paging data is
        // built from it.
        workRecordSourceFactory.request = requestBean
        return pagedLiveData(workRecordSourceFactory)
    }


    fun submitReportJson(
        json: JSONObject,
        liveData: MutableLiveData<NetStateResponse<ReportBean>>
    ) = execute({
        // Sends a JSONObject built by the caller to updateHistory, rather than assembling the
        // report from a ReportQtyBean.
        this.api.updateHistory(json, ResponseCallbackFactory.callbackFor(liveData))
    }, liveData)


    fun updatePauseRecord(
        flowCardId: String?,
        flowCardProgressId: String?,
        pauseReasonId: String?,
        processId: String?,
        processNo: String?,
        stateTag: Boolean,
        id: String?, liveData: MutableLiveData<NetStateResponse<PauseReasonRecordBean>>
    ) = execute({
        this.api.updatePauseReason(
            flowCardId,
            flowCardProgressId,
            pauseReasonId,
            processId,
            processNo,
            stateTag,
            id,
            ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData)


    fun submitReportQty(
        aioType: AIOType,
        qtyBean: ReportQtyBean,
        processId: String?,
        data: ReportBean,
        liveData: MutableLiveData<NetStateResponse<ReportBean>>
    ) = execute({
        this.api.confirmWork(
            aioType, qtyBean, processId, data,
            ResponseCallbackFactory.callbackFor(liveData)
        )
    }, liveData)
}
