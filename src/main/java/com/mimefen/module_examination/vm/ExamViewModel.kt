/*
 * Gives the examination screens their query and save operations as LiveData results. Each method
 * builds its parameters, often a JSONObject or a FlowCardRequestBean, and hands them to a
 * repository that is created lazily. Non-paged calls pass in one of the result fields, and that
 * field stays the same object for the life of the ViewModel. Paged calls instead replace their
 * field with a LiveData returned by the repository, so observers must attach again after each
 * call. Most requests carry the code of the shared examType, so it must be assigned before any
 * method or table property is used.
 */
package com.mimefen.module_examination.vm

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
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.ExamHistoryBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.PersonBean
import com.mimefen.module_examination.bean.ProcessBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.repository.FlowCardRepository
import org.json.JSONObject

class ExamViewModel : ViewModel() {
    companion object {
        /**
         * Held in the companion, so every instance shares one value; because it is lateinit,
         * reading it before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var examType: ExamType
    }

    /**
     * The repository is built on first use, which is the first query call.
     */
    private val repository: FlowCardRepository by lazy { FlowCardRepository() }

    /**
     * The setter is private because queryFlowCards replaces this object; an observer still
     * attached to the previous instance never sees the new page list.
     */
    var flowCardsResult =
        MutableLiveData<NetStateResponse<PagedList<FlowCardBean>>>()
        private set
    val processesResult = MutableLiveData<NetStateResponse<ArrayList<ProcessBean>>>()
    val projectsResult = MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()
    var schemesResult =
        MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>>()
        private set
    var historyResult =
        MutableLiveData<NetStateResponse<PagedList<ExamHistoryBean>>>()
        private set
    val projectGroupsResult = MutableLiveData<NetStateResponse<ArrayList<ArrayList<ProjectBean>>>>()
    val subProjectsResult = MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()
    val notConfirmResult = MutableLiveData<NetStateResponse<NotConfirmBean>>()
    val saveResult = MutableLiveData<NetStateResponse<Any>>()
    val defectRecordsResult = MutableLiveData<NetStateResponse<ArrayList<DefectRecord>>>()
    val personsResult = MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>()
    val messageResult = MutableLiveData<NetStateResponse<String>>()

    fun getExamTitle(): String {
        return examType.title
    }

    fun getExamTypeCode(): Int {
        return examType.type
    }

    /**
     * Each of these when blocks has only an else branch, so the table name is the same for every
     * examType, but the subject is still read and throws if examType is unset.
     */
    val recordsEditTable: String
        get() {
            return when (examType) {
                else -> "inspection_records_edit"
            }
        }
    val recordsTable: String
        get() {
            return when (examType) {
                else -> "inspection_records"
            }
        }
    val inputTable: String
        get() {
            return when (examType) {
                else -> "inspection_input"
            }
        }
    val reportTable: String
        get() {
            return when (examType) {
                else -> "inspection_report"
            }
        }
    /**
     * FIRST_INSPECATION maps to PpFirstInspection and PROCESS_INSPECATION to PpProcessInspection;
     * every other exam type falls through to PpPatrolInspection.
     */
    val ppInspectionName: String
        get() {
            return when (examType) {
                ExamType.FIRST_INSPECATION -> "PpFirstInspection"
                ExamType.PROCESS_INSPECATION -> "PpProcessInspection"
                else -> "PpPatrolInspection"
            }
        }

    fun queryFlowCards(
        cardNo: String?,
        materialSpec: String?,
        prepBatchNo: String?,
        prodLine: ProdLineBean?,
        shopfloor: ShopfloorBean?,
        mRangeDate: DateRangeBean
    ) {
        val searchCard = FlowCardRequestBean()
        searchCard.cardNo = cardNo
        searchCard.materialSpec = materialSpec
        // The process id comes from the global AppConfig.processInfo and becomes null when none is
        // set; the other filter fields are copied as given, nulls included.
        searchCard.processId = AppConfig.processInfo?.id
        searchCard.prodLineBean = prodLine
        searchCard.shopfloorBean = shopfloor
        searchCard.prepBatchNoFuzzy = prepBatchNo
        searchCard.dateRangeBean = mRangeDate

        // A new paged LiveData replaces the field on every search, so the UI must observe
        // flowCardsResult again after calling this.
        flowCardsResult = repository.pageFlowCards(getExamTypeCode(), searchCard)
    }

    fun queryProcesses(cardId: String, prodLineId: String?) {
        // A null production line id is sent as an empty string rather than null.
        repository.loadProcesses(getExamTypeCode(), cardId, prodLineId ?: "", processesResult)
    }

    fun queryExamHistory(
        cardId: String,
        cardRowId: String,
        processId: String?
    ) {
        // As with flow cards, each call swaps in a new paged LiveData for the history list.
        historyResult = repository.pageExamHistory(
            cardId,
            cardRowId,
            getExamTypeCode(),
            processId
        )
    }

    fun queryProjectGroups(inspectionProjectId: Long, inspectionKind: String) {
        repository.loadProjectsById(
            inspectionProjectId, inspectionKind,
            projectGroupsResult
        )
    }

    fun queryProjects(inspectionProjectId: Long) {
        // The fixed "1" is passed as the repository's second argument, and the results go to
        // subProjectsResult, not projectsResult.
        repository.loadProjectList(inspectionProjectId, "1", subProjectsResult)
    }

    fun queryNotConfirm(cardId: String, cardRowId: String) {
        // The request body has three keys: cardId, cardRowId and the current exam type code as
        // inspectionType.
        val json = JSONObject()
        json.put("cardId", cardId)
        json.put("cardRowId", cardRowId)
        json.put("inspectionType", getExamTypeCode())
        repository.queryNotConfirm(json, notConfirmResult)
    }

    fun queryProjectsByScheme(inspectionSchemeId: String) {
        repository.loadInspectionProjects(
            inspectionSchemeId,
            getExamTypeCode(), projectsResult
        )
    }

    /**
     * 根据检验项目(父id)获取不良记录
     * @param inspectionProjectId  检验项目id
     */
    fun queryDefectRecords(
        inspectionProjectId: Long,
        parentId: Long,
        childItemId: String?
    ) {
        val json = JSONObject()
        json.put("inspectionProjectId", inspectionProjectId)
        // With org.json, putting a null value removes the key, so when childItemId is null the
        // request carries no itemId at all.
        json.put("itemId", childItemId)
        json.put("parentId", parentId)

        repository.loadDefectRecords(
            json,
            defectRecordsResult
        )
    }

    /**
     * 根据流程卡生产进度id查询参与人
     * @param flowCardProgressId  流程卡生产进度id
     */
    fun queryPersons(flowCardProgressId: String) {
        repository.loadPersons(flowCardProgressId, personsResult)
    }

    /**
     * 更新工序进度
     * 返工等信息
     */
    fun saveExamHistory(params: ExamHistoryBean) {
        // Only these fields of the bean are sent; a null field, such as an empty remark, is left
        // out of the JSON instead of being sent as null.
        val json = JSONObject()
        json.put("id", params.id)
        json.put("reworkQty", params.reworkQty)
        json.put("scrapQty", params.scrapQty)
        json.put("scrapQtyWork", params.scrapQtyWork)
        json.put("scrapQtyMaterial", params.scrapQtyMaterial)
        json.put("scrapQtyOther", params.scrapQtyOther)
        json.put("qualifiedQty", params.qualifiedQty)
        json.put("flowCardId", params.flowCardId)
        json.put("remark", params.remark)
        repository.submitProgress(json, saveResult)
    }

    /**
     * 检验方案模糊查询
     * @param key 查询关键字
     */
    fun queryInspectionSchemes(
        key: String,
        prodLineId: String?
    ) {
        // The keyword is logged under the ExamEntryActivity tag before the search.
        Logger.logMessage("ExamEntryActivity", "检验方案模糊查询:" + key)
        // The fixed "2" is passed as the second argument, and schemesResult is replaced with a new
        // paged LiveData on each search.
        schemesResult = repository.pageInspectionSchemes(key, "2", prodLineId)
    }

    fun queryFlowCardDetail(
        cardId: String,
        processId: String,
        cardNo: String,
        cardRowId: String,
        processNo: String,
        examNum: String
    ) {
        // All six identifiers are forwarded unchanged, and the outcome is delivered through
        // messageResult.
        repository.loadProcessDetail(
            cardId,
            processId,
            cardNo,
            cardRowId,
            processNo,
            examNum,
            messageResult
        )

    }
}
