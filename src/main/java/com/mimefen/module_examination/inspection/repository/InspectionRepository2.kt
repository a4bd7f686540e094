/*
 * Puts the inspection network calls behind one repository that screens and view models can call.
 * Single requests take a LiveData from the caller. Each passes it to the inherited execute
 * together with a block that calls the lazily built ExamRepository, using a callback made from
 * that same LiveData. Paged lists return a LiveData from pagedLiveData, built on a data source
 * factory. Flow card and sync paging reuse a factory held in a field, while scheme and history
 * paging build a new factory on each call.
 */
package com.mimefen.module_examination.inspection.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.api.ExamRepository
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.ExamHistoryBean
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.PersonBean
import com.mimefen.module_examination.hg.bean.ProcessBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.QmsSynchronizationBean
import com.mimefen.module_examination.hg.paging.ExamHistoryFactory
import com.mimefen.module_examination.hg.paging.FlowCardSourceFactory
import com.mimefen.module_examination.hg.paging.InspectionSchemeSourceFactory
import com.mimefen.module_examination.hg.paging.SyncInfoSourceFactory
import org.json.JSONObject

/**
 * 检验数据仓库。
 */
class InspectionRepository2
    : BaseRepository() {
    // Shared by every getFlowCards call. It starts with request type 0 and no request, and each
    // call sets both again before paging starts.
    private var flowCardFactory = FlowCardSourceFactory(0, null);
    // Kept for the life of the repository, so every getSyncRecords call pages from this same
    // factory.
    private var syncInfoFactory = SyncInfoSourceFactory()

    // Built the first time any request method runs; Kotlin's default lazy mode guards that first
    // creation across threads.
    private val secApi: ExamRepository by lazy { ExamRepository() }

    /**
     * 提交检验结果。
     */
    fun submitResult(
        result: JSONObject,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        // The same liveData goes both to execute and to the callback factory, so the string reply
        // lands in the holder the caller passed in.
        execute({
            secApi.submitResult(result, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询操作工。
     */
    fun loadPersons(
        flowCardProgressId: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>
    ) {
        // Operators are looked up by the flow card progress id alone, and the reply is read as a
        // list of PersonBean through callbackFor.
        execute({
            secApi.queryOperators(flowCardProgressId,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 提交检验数据。
     */
    fun submitInspection(
        result: JSONObject,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            secApi.saveInspectionData(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询检验方案（分页）。
     */
    fun getInspectionSchemes(
        fuzzyName: String,
        inspectionSchemeType: String,
        type: String?
    ): MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>> {
        // A new factory is made on each call, so each pair of name and scheme type gets its own
        // paged stream.
        return pagedLiveData(InspectionSchemeSourceFactory(fuzzyName,inspectionSchemeType, type))
    }

    /**
     * 创建检验记录。
     */
    fun submitExam(
        result: JSONObject,
        liveData: MutableLiveData<NetStateResponse<Long>>
    ) {
        execute({
            secApi.createExamRecord(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 更新检验记录。
     */
    fun submitDefect(
        result: JSONObject,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            secApi.updateExamRecord(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 创建卡片与工序检验记录。
     */
    fun submitCardExam(
        cardId: String,
        processId: String,
        cardNo: String,
        cardRowId: String,
        processNo: String,
        examNum: String,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        // The six card and process strings must reach startExam in this order; since all are
        // String, two swapped arguments still compile.
        execute({
            secApi.startExam(cardId, processId, cardNo,
                cardRowId, processNo, examNum,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询流转卡（分页）。
     */
    fun getFlowCards(
        type: Int,
        bean: FlowCardRequestBean?
    ): MutableLiveData<NetStateResponse<PagedList<FlowCardBean>>> {
        // Type and request must be set before pagedLiveData reads the factory. Because the factory
        // is shared, the latest call's settings replace those of any earlier call.
        flowCardFactory.setRequestType(type)
        flowCardFactory.setRequest(bean)
        // Pages from the shared field rather than from a new factory.
        return pagedLiveData(flowCardFactory)
    }

    /**
     * 查询卡片工序数据。
     */
    fun getProcesses(
        inspectionType: Int,
        cardId: String,
        cardRowId: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<ProcessBean>>>
    ) {
        // Uses listCallbackFor instead of callbackFor to deliver the list of processes.
        execute({
            secApi.queryProcesses(inspectionType, cardId, cardRowId,ResponseCallbackFactory.listCallbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询检验历史。
     */
    fun getExamHistory(
        cardId: String,
        cardRowId: String,
        processCode: Int,
        type: String?
    ): MutableLiveData<NetStateResponse<PagedList<ExamHistoryBean>>> {
        // The named arguments hand processCode to the factory as historyType and type as keyword.
        return pagedLiveData(
            ExamHistoryFactory(
                cardId = cardId,
                cardRowId = cardRowId,
                historyType = processCode,
                keyword = type
            )
        )
    }

    /**
     * 查询分组的检验项。
     */
    fun getProjectGroups(
        id: Long,
        inspectionKind: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<ArrayList<ProjectBean>>>>
    ) {
        // The reply is a list of lists, with inspection items grouped for the given id and kind.
        execute({
            secApi.queryProjectGroups(id, inspectionKind,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询检验项。
     */
    fun getProjects(
        id: Long,
        inspectionKind: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>
    ) {
        execute({
            secApi.queryProjects(id, inspectionKind,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询不合格/待确认信息。
     */
    fun submitNotConfirm(
        result: JSONObject,
        liveData: MutableLiveData<NetStateResponse<NotConfirmBean>>
    ) {
        // The JSON goes to queryNotConfirm, and the reply is read as a single NotConfirmBean.
        execute({
            secApi.queryNotConfirm(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 按检验方案查询检验项。
     */
    fun getSchemeProjects(
        inspectionSchemeId:String,inspectionType: Int,
        liveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>
    ) {
        execute({
            // As in getProcesses, the list reply goes through listCallbackFor.
            secApi.queryProjectsByScheme(inspectionSchemeId,inspectionType,ResponseCallbackFactory.listCallbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询检验缺陷记录。
     */
    fun submitDefectRecords(
        result: JSONObject,
        liveData: MutableLiveData<NetStateResponse<ArrayList<DefectRecord>>>
    ) {
        execute({
            secApi.queryDefectRecords(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询同步记录（分页）。
     */
    fun getSyncRecords(): MutableLiveData<NetStateResponse<PagedList<QmsSynchronizationBean>>> {
        // Takes no arguments; the query comes from whatever the shared factory holds.
        return pagedLiveData(syncInfoFactory)
    }

    /**
     * 保存检验结果。
     */
    fun submitSync(
        result: JSONObject,
        liveData: MutableLiveData<NetStateResponse<Long>>
    ) {
        // Sends the JSON to saveExamResult and reads the reply as a Long.
        execute({
            secApi.saveExamResult(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 提交检验汇总。
     */
    fun confirmSubmission(result: JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        // Sends the summary JSON to submitExamSummary, and the String reply arrives in the given
        // liveData.
        execute({
            secApi.submitExamSummary(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
}
