/*
 * Exposes the batch report calls as LiveData. Paged queries load a request bean into a data source
 * factory kept on the repository and return the paged LiveData built from it. One-shot calls wrap
 * a ReportWorkRemote call in execute together with the target LiveData.
 * ResponseCallbackFactory.callbackFor(liveData) builds the callback that each remote call reports
 * into, so callers observe that same LiveData instead of handling callbacks.
 */
package com.ph.process.batch.report.remote

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.process.batch.report.models.ProcessBatchPauseReasonRecordBean
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportResultBean
import com.ph.process.batch.report.paging.ProcessBatchReportWorkFlowCardSourceFactory
import com.ph.process.batch.report.paging.ProcessBatchReportWorkRecordSourceFactory
import org.json.JSONObject

class ReportWorkRepository : BaseRepository() {


    /**
     * Created lazily and reused for every call from this repository.
     */
    private val remote by lazy { ReportWorkRemote() }

    /**
     * One factory per repository: each queryFlowCards call replaces its request through setRequest
     * before building paged data, so the latest request bean drives the pages.
     */
    private val flowCardSourceFactory =
        ProcessBatchReportWorkFlowCardSourceFactory(
            null
        )

    /**
     * Same pattern for work records; each queryWorkRecords call sets a fresh request on it.
     */
    private val workRecordSourceFactory =
        ProcessBatchReportWorkRecordSourceFactory(
            null
        )


    fun queryFlowCards(requestBean: FlowCardRequestBean)
            : MutableLiveData<NetStateResponse<PagedList<ProcessBatchReportBean>>> {
        flowCardSourceFactory.setRequest(requestBean)
        return pagedLiveData(flowCardSourceFactory)
    }

    /**
     * Looks up the result by the uuid that was sent as requestId in submitReports.
     */
    fun fetchReportResult(
        uuid: String,
        liveData: MutableLiveData<NetStateResponse<ProcessBatchReportResultBean>>
    ) {
        execute(
            { remote.queryReportResult(uuid, ResponseCallbackFactory.callbackFor(liveData)) },
            liveData
        )
    }


    fun fetchPauseReasons(
        flowCardProgressId: String,
        liveData: MutableLiveData<NetStateResponse<ProcessBatchPauseReasonRecordBean>>
    ) {
        execute(
            {
                remote.queryPauseReasons(
                    flowCardProgressId,
                    ResponseCallbackFactory.callbackFor(liveData)
                )
            },
            liveData
        )
    }

    fun fetchRemarks(
        useType: Int,
        liveData: MutableLiveData<NetStateResponse<ArrayList<RemarkBean>>>
    ) {
        execute(
            { remote.queryRemarks(useType, ResponseCallbackFactory.callbackFor(liveData)) },
            liveData
        )
    }

    /**
     * Calls queryFlowCardProgress, which posts the card's ids to checkStartWork.
     */
    fun submitFlowCardProgress(
        flowCard: ProcessBatchReportBean,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute(
            { remote.queryFlowCardProgress(flowCard, ResponseCallbackFactory.callbackFor(liveData)) },
            liveData
        )
    }

    fun queryWorkRecords(
        cardNo: String?,
        processId: String?,
        materialSpec: String?,
        materialId: String?,
        prepBatchNoFuzzy: String?,
        device: EquipmentBean?
    ): MutableLiveData<NetStateResponse<PagedList<ProcessBatchReportBean>>> {
        // Built here with aioType REPORT; fields not assigned below keep the bean's defaults.
        val requestBean = FlowCardRequestBean()
        requestBean.aioType = AIOType.REPORT
        // Only one of cardNo, materialSpec or processId is set, in that order of priority: a
        // cardNo together with a materialSpec sends only the cardNo, and processId is used only
        // when both are empty.
        if (!TextUtils.isEmpty(cardNo)) {
            requestBean.cardNo = cardNo
        } else if (!TextUtils.isEmpty(materialSpec)) {
            requestBean.materialSpec = materialSpec
        } else {
            requestBean.processId = processId
        }
        if (!TextUtils.isEmpty(materialId)) {
            requestBean.materialId = materialId
        }

        if(!TextUtils.isEmpty(prepBatchNoFuzzy)){
            requestBean.prepBatchNoFuzzy = prepBatchNoFuzzy
        }
        // The device is attached only when equipment is enabled; the remote checks the same flag
        // before sending deviceId.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            requestBean.device = device
        }

        workRecordSourceFactory.setRequest(requestBean)
        return pagedLiveData(workRecordSourceFactory)
    }

    private val recordSourceFactory = ProcessBatchReportWorkRecordSourceFactory(null)

    fun submitReports(
        aioType: AIOType,
        processId: String?,
        uuid: String,
        dataList: ArrayList<ProcessBatchReportBean>,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        // The uuid is passed on as the requestId for the whole batch.
        execute(
            {
                remote.submitReports(
                    aioType,
                    processId,
                    uuid,
                    dataList,
                    ResponseCallbackFactory.callbackFor(liveData)
                )
            },
            liveData
        )
    }

    fun submitJson(
        json: JSONObject,
        liveData: MutableLiveData<NetStateResponse<ProcessBatchReportBean>>
    ) {
        execute(
            { remote.submitJson(json, ResponseCallbackFactory.callbackFor(liveData)) },
            liveData
        )
    }
}
