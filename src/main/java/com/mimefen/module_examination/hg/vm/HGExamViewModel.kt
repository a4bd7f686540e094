/*
 * Turns the inspection screens' inputs into requests on InspectionRepository2 and exposes each
 * result as LiveData of NetStateResponse. Most requests pass an existing MutableLiveData for the
 * repository to fill. Four of them (flow cards, exam history, inspection schemes and QMS sync)
 * instead replace the field with the LiveData the repository returns, so observers attached before
 * such a call see nothing new. The inspection type is held in the companion object and shared by
 * every instance. It must be set before any request or getter that reads it.
 */
package com.mimefen.module_examination.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.ExamHistoryBean
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.PersonBean
import com.mimefen.module_examination.hg.bean.ProcessBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.QmsSynchronizationBean
import com.mimefen.module_examination.inspection.repository.InspectionRepository2
import java.util.ArrayList
import org.json.JSONObject

/**
 * 检验通用vm
 */
class HGExamViewModel : ViewModel() {

    /**
     * Companion state outlives any single ViewModel, so the type set last by any screen applies to
     * all instances until it is set again.
     */
    companion object {
        // 共享当前检验类型
        private var currentExamType: ExamType? = null

        /**
         * Reading before any assignment throws UninitializedPropertyAccessException instead of
         * returning null.
         */
        var examType:ExamType
            get() =  currentExamType ?: throw UninitializedPropertyAccessException("examType")
            set(value) { currentExamType = value }
    }

    /**
     * The repository is built on the first request that touches it, not when the ViewModel is
     * created.
     */
    private val repository: InspectionRepository2 by lazy {
        InspectionRepository2()
    }

    // 流程卡
    var flowCards =
         MutableLiveData<NetStateResponse<PagedList<FlowCardBean>>>()
         /**
          * Reassigned by requestFlowCards, so the observer has to be attached again after each
          * call.
          */
         private set

    /** 所有可检验的工艺
     */
    val processes = MutableLiveData<NetStateResponse<ArrayList<ProcessBean>>>()

    // 检验方案
    var inspectionSchemes =
        MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>>()
        /**
         * Replaced by requestInspectionSchemes on each call, like flowCards.
         */
        private set

    // 检验历史
    var examHistory =
            MutableLiveData<NetStateResponse<PagedList<ExamHistoryBean>>>()
            /**
             * Replaced by requestExamHistory on each call.
             */
            private set

    // 检验项目
    val projectGroups = MutableLiveData<NetStateResponse<ArrayList<ArrayList<ProjectBean>>>>()

    /**
     * A flat project list filled by requestProjects, unlike the grouped projectGroups.
     */
    val projectList = MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()

    // 待确认检验
    val notConfirm = MutableLiveData<NetStateResponse<NotConfirmBean>>()

    /**
     * Receives the outcome of saveHistory.
     */
    val historySaveResult = MutableLiveData<NetStateResponse<Any>>()

    /**
     * Filled by requestDefectRecords.
     */
    val defectRecords = MutableLiveData<NetStateResponse<ArrayList<DefectRecord>>>()


    // 检验完成
    val completeResult = MutableLiveData<NetStateResponse<Any>>()
    // 确认检验
    val confirmResult = MutableLiveData<NetStateResponse<Any>>()

    /**
     * Receives the string answer of requestCardCheck.
     */
    val stringResult = MutableLiveData<NetStateResponse<String>>()

    var qmsSync = MutableLiveData<NetStateResponse<PagedList<QmsSynchronizationBean>>>()
        /**
         * Replaced by requestQmsSync on each call.
         */
        private set

    /**
     * Filled by requestPersons.
     */
    val persons =  MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>()

    // 检验项明细
    val projects =  MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()

    // 检验类型
    val examTitle: String
        get() = examType.title

    /**
     * Sent as the inspection type in most requests below, so each of those throws if examType was
     * never set.
     */
    val examTypeCode: Int
        get() = examType.type

    /**
     * Every branch is else, so all four page names are the same for any type, but reading them
     * still throws while examType is unset.
     */
    val recordsEditPage: String
        get() = when (examType) {
            else -> "inspection_records_edit"
        }

    val recordsPage: String
        get() = when (examType) {
            else -> "inspection_records"
        }

    val inputPage: String
        get() = when (examType) {
            else -> "inspection_input"
        }

    val reportPage: String
        get() = when (examType) {
            else -> "inspection_report"
        }

    /** 对应配置的工艺的关键字
     */
    val ppProcessName: String
        get() {
            // For example FIRST_INSPECATION maps to "PpFirstInspection", and any type other than
            // the first two falls through to "PpPatrolInspection".
            return when (examType) {
                ExamType.FIRST_INSPECATION -> "PpFirstInspection"
                ExamType.PROCESS_INSPECATION -> "PpProcessInspection"
                else -> "PpPatrolInspection"
            }
        }

    /** 完成检验impl
     *
     */
    fun requestComplete() {
        val jsonParam = JSONObject()

        repository.submitDefect(
            jsonParam,
            completeResult
        )
    }

    /** 确认检验impl
     *
     */
    fun requestConfirm() {
        val jsonParam = JSONObject()
        repository.submitDefect(
            jsonParam,
            confirmResult
        )
    }

    /** 刷流程查。返回结果
     */
    fun requestCardCheck(
        cardId: String,
        processId: String,
        cardNo: String,
        cardRowId: String,
        processNo: String,
        examNum: String
    ){
        // The repository posts its reply into stringResult rather than returning it.
        repository.submitCardExam(
            cardId,
            processId,
            cardNo,
            cardRowId,
            processNo,
            examNum,
            stringResult
        )
    }


    fun requestFlowCards(
        cardNo: String?,
        materialSpec: String?,
        prepBatchNo: String?,
        prodLine: ProdLineBean?,
        shopfloor: ShopfloorBean?,
        dateRange: DateRangeBean
    ) {
        val flowCardRequest = FlowCardRequestBean()
        flowCardRequest.cardNo = cardNo
        flowCardRequest.materialSpec = materialSpec
        // Taken from the global AppConfig rather than from a parameter, so it is null when no
        // process is configured.
        flowCardRequest.processId = AppConfig.processInfo?.id
        flowCardRequest.prodLineBean = prodLine
        flowCardRequest.shopfloorBean = shopfloor
        flowCardRequest.prepBatchNoFuzzy = prepBatchNo
        flowCardRequest.dateRangeBean = dateRange

        // A new LiveData replaces the old one, so screens must observe flowCards again after this
        // call.
        flowCards = repository.getFlowCards(
            examTypeCode, flowCardRequest
        )
    }

    fun requestProcesses(cardId: String, processNo: String?) {
         // A null processNo is sent as an empty string.
         repository.getProcesses(
            examTypeCode,
            cardId,
            processNo ?: "",
            this.processes
        )
    }

    /** 检验历史list
     *
     */
    fun requestExamHistory(cardId: String, cardRowId: String, processId: String?) {
        // Replaces examHistory, so it must be observed again after each call.
        examHistory = repository.getExamHistory(
            cardId,
            cardRowId,
            examTypeCode,
            processId
        )
    }

    /** 检验项目。每个分类下的项目
     *
     */
    fun requestProjectGroups(id: Long, inspectionKind: String) {
        repository.getProjectGroups(id, inspectionKind, projectGroups)
    }

    fun requestProjects(id: Long) {
         repository.getProjects(id, "1", this.projectList)
    }

    /** 待确认检验
     *
     */
    fun requestNotConfirm(cardId: String, cardRowId: String) {
        val jsonParam = JSONObject()
        jsonParam.put("cardId", cardId)
        jsonParam.put("cardRowId", cardRowId)
        // The current shared type goes along with the card identifiers.
        jsonParam.put("inspectionType", examTypeCode)

        repository.submitNotConfirm(jsonParam, notConfirm)
    }

    fun requestProjectsByScheme(inspectionSchemeId: String) {
        repository.getSchemeProjects(inspectionSchemeId, examTypeCode, projects)
    }

    fun requestDefectRecords(
        markingVersionId: Long,
        inspectionChartId: Long,
        inspectionProjectId: String
    ) {

        val jsonParam = JSONObject()
        jsonParam.put("inspectionProjectId", markingVersionId)
        jsonParam.put("itemId", inspectionProjectId)
        jsonParam.put("parentId", inspectionChartId)

        repository.submitDefectRecords(jsonParam,defectRecords)
    }

    fun requestQmsSync() {
        // Replaces qmsSync with the repository's LiveData.
        qmsSync = repository.getSyncRecords()
    }

    fun requestPersons(flowCardProgressId: String) {
        repository.loadPersons(flowCardProgressId, persons)
    }

    /** 保存历史记录数据
     *
     * @param params 记录数据
     */
    fun saveHistory(params: ExamHistoryBean) {
        // org.json's put drops the key when the value is null, so any null field of params is left
        // out of the request.
        val jsonParam = JSONObject()
        jsonParam.put("id", params.id)
        jsonParam.put("reworkQty", params.reworkQty)
        jsonParam.put("scrapQty", params.scrapQty)
        jsonParam.put("scrapQtyWork", params.scrapQtyWork)
        jsonParam.put("scrapQtyMaterial", params.scrapQtyMaterial)
        jsonParam.put("scrapQtyOther", params.scrapQtyOther)
        jsonParam.put("qualifiedQty", params.qualifiedQty)
        jsonParam.put("flowCardId", params.flowCardId)
        jsonParam.put("remark", params.remark)

        repository.submitInspection(jsonParam, historySaveResult)
    }

    /** 模糊查询检验方案
     */
    fun requestInspectionSchemes(key: String, examNum: String?) {
        // The key and examNum are joined with no separator, so a null examNum is logged as the
        // text "null".
        Logger.logMessage("HGExamEntryActivity", "检验方案模糊查询:$key$examNum")
        // Replaces inspectionSchemes, so observers need to attach to the new instance after each
        // search.
        inspectionSchemes = repository.getInspectionSchemes(
            key,
            "2",
            examNum
        )
    }
}
