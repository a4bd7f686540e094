/*
 * Keeps the state of one incoming-material inspection screen and turns the user's project results
 * into JSON requests for InspectionRepository. The loaders for projects and scheme details pass a
 * LiveData field to the repository as the target. The loader for scheme pages instead replaces its
 * LiveData field, and the screen observes these fields. Each qualified or unqualified submit first
 * raises the shared running counters. It then builds one record from the order bean, the counters,
 * the fixed type and kind, the scheme id and the line list from buildInspectionList, and sends it
 * with submitResult as the target. queryNotConfirm sends only the order id, receive number and
 * row, and the type.
 */
package com.mimefen.module_examination.ui.iqc.single

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.repository.InspectionRepository
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

class IQCSingleViewModel : ViewModel() {

    // 实例化Repository
    private val api by lazy {
        InspectionRepository()
    }
    // 单据id
    var recordId = ""
    // 单据类型
    private val inspectionType = 4
    // 默认单检
    private val inspectionKind = 2
    // 记录已检、合格、不合格数量
    var detectionQty = BigDecimal.ZERO   //已检
    var qualifiedQty = BigDecimal.ZERO   //合格
    /**
     * In this class only the two submit methods change these counters, each adding one per call;
     * nothing here resets them, so they add up for the life of the ViewModel.
     */
    var unQualifiedQty = BigDecimal.ZERO //不合格

    // 获取页面检验项目数据
    fun loadProjects(inspectionSchemeId: String) {
        // projectList is declared below but is already set up when this runs, because property
        // initialisers finish during construction; the fixed 0 is passed through unchanged.
        api.loadInspectionProjects(
            inspectionSchemeId,
            0,
            projectList
        )
    }
    // 检验项目
    val projectList = MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()
    // 判断单据是否合格或者不合格
    val notConfirmResult = MutableLiveData<NetStateResponse<NotConfirmBean>>()
    // 根据单据获取检验方案
    val schemeResult = MutableLiveData<NetStateResponse<InspectionSchemeBean>>()
    // 方案分页
    var pagedSchemesResult =
        MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>>()
        /**
         * The setter is private because loadSchemePage swaps in a new LiveData on each call;
         * observers must re-read this field after every page load, or they keep watching the old
         * object.
         */
        private set
    // 单据检验结果提交
    val submitResult = MutableLiveData<NetStateResponse<String>>()

    /**
     * 组装检验条目行集合
     * @param detectionResult Int 合格(1),不合格(4)
     * @return JSONArray
     */
    private fun buildInspectionList(
        list: ArrayList<ProjectBean>,
        detectionResult: Int
    ) : JSONArray {

        val entityLines = JSONArray()
        // Projects whose qualified is anything but 1 or 2 produce no lines. For a qualitative
        // project with three defects, two of them selected, two lines come out; with none
        // selected, one default line comes out.
        list.forEach { projectModel ->
            //只有 qualified 为 1 或 2 的项目才放在集合里面（检验条目行集合）
            if (projectModel.qualified == 1
                || projectModel.qualified == 2) {

                //定性
                if (projectModel.inspectionProjectType == 1) {
                    // This flag is set once any defect has produced a line, so the fallback line
                    // below is added only to projects with no selected defect.
                    var line = false
                    projectModel.list.forEach{ defect ->
                        //只有选择过的缺陷才进行提交
                        if (defect.isSelect) {

                            line = true
                            val entityLine = JSONObject()
                            entityLine.put("detectionResult", detectionResult)
                            entityLine.put("inspectionProjectId", projectModel.inspectionProjectId)
                            //选择的缺陷编号
                            entityLine.put("defectId", defect.defectId)
                            entityLine.put("enableNeed", projectModel.enableNeed)
                            entityLine.put("qualified", projectModel.qualified)
                            entityLine.put("inspectionProjectType", projectModel.inspectionProjectType)
                            // Each selected defect is sent as a quantity of exactly one.
                            entityLine.put("defectQty", "1")
                            entityLine.put("inspectionProjectLineStatus", defect.inspectionProjectLineStatus)

                            entityLines.put(entityLine)
                        }
                    }

                    if (!line) {
                        //没有选择缺陷时提交一条不带缺陷的默认行
                        val entityLine = JSONObject()
                        entityLine.put("detectionResult", detectionResult)
                        entityLine.put("inspectionProjectId", projectModel.inspectionProjectId)
                        // With org.json, putting a null value removes the key, so this default
                        // line carries no defectId at all; its line status is fixed at "1".
                        entityLine.put("defectId", null)
                        entityLine.put("enableNeed", projectModel.enableNeed)
                        entityLine.put("qualified", projectModel.qualified)
                        entityLine.put("inspectionProjectType", projectModel.inspectionProjectType)
                        entityLine.put("inspectionProjectLineStatus", "1")

                        entityLines.put(entityLine)

                    }

                } else {    //定量
                    // Any project type other than 1 counts as quantitative. Every item is sent,
                    // selected or not, with its measured value, its limits and its own id as
                    // itemId.
                    projectModel.list.forEach{ defect ->
                        val entityLine = JSONObject()
                        entityLine.put("detectionResult", detectionResult)
                        entityLine.put("detectionValue", defect.detectionValue)
                        entityLine.put("inspectionProjectId", projectModel.inspectionProjectId)
                        entityLine.put("itemDesc", defect.itemDesc)
                        entityLine.put("lowerLimitValue", defect.lowerLimitValue)
                        entityLine.put("standardValue", defect.standardValue)
                        entityLine.put("upperLimitValue", defect.upperLimitValue)
                        entityLine.put("enableNeed", projectModel.enableNeed)
                        entityLine.put("qualified", projectModel.qualified)
                        entityLine.put("inspectionProjectType", projectModel.inspectionProjectType)
                        entityLine.put("inspectionProjectLineStatus", defect.inspectionProjectLineStatus)
                        entityLine.put("itemId", defect.id)

                        entityLines.put(entityLine)
                    }
                }
            }
        }

        return entityLines
    }

    // 分页加载检验方案
    fun loadSchemePage(key: String, materialCode: String?) {
        // The repository returns the paged LiveData itself, and the fixed "1" is passed through
        // unchanged.
        pagedSchemesResult = api.pageInspectionSchemes(key, "1", materialCode)
    }

    // 根据方案id搜索到它的详情
    fun loadSchemeDetail(schemeId: String?) {
        // The scheme id may be null and is passed on as is, with schemeResult as the target.
        api.loadSchemeByMaterial(schemeId, schemeResult)
    }

    /**
     * 合格检验结果提交
     * @param data IQCOrderBean
     * @throws JSONException
     */
    fun submitQualifiedInspection(data: IQCOrderBean, models: ArrayList<ProjectBean>, inspectionSchemeId: String) {

        // 已检数量增加、合格数量增加
        detectionQty = detectionQty.add(BigDecimal.ONE)
        // The counters rise before the record is built, so they already include this sample when
        // sent. Starting from zero, the first qualified submit sends detectionQty 1, qualifiedQty
        // 1 and unQualifiedQty 0.
        qualifiedQty = qualifiedQty.add(BigDecimal.ONE)

        val entityRecord = JSONObject()
        // recordId starts empty, so the first submit leaves out id; once a caller sets it, every
        // later submit sends it as well.
        if (!TextUtils.isEmpty(recordId)) {
            entityRecord.put("id", recordId) // 已有记录id时带上，用于更新
        }
        // 单据id 从已有数据中获取
        entityRecord.put("purRcvBarcodeGenerateId", data.id)
        // 收货单号receiveNo  收货单行receiveRowNo  mergeFlag 从已有数据中获取
        entityRecord.put("receiveNo", data.receiveNo)
        entityRecord.put("receiveRowNo", data.receiveRowNo)
        entityRecord.put("mergeFlag", data.mergeFlag)

        // 已检、合格、不合格数量
        entityRecord.put("detectionQty", detectionQty.toString())
        entityRecord.put("qualifiedQty", qualifiedQty.toString())
        entityRecord.put("unQualifiedQty", unQualifiedQty.toString())
        entityRecord.put("inspectionType", inspectionType)    // 单据类型
        entityRecord.put("inspectionKind", inspectionKind)    // 默认单检2

        // 检验方案单选
        entityRecord.put("inspectionSolutionId", inspectionSchemeId)

        // A detection result of 1 stamps every line of this submission as qualified.
        entityRecord.put("list", buildInspectionList(models, 1))
        api.submitResult(entityRecord, submitResult)
    }

    /**
     * 不合格检验结果提交
     */
    fun submitUnqualifiedInspection(data: IQCOrderBean, models: ArrayList<ProjectBean>, inspectionSchemeId: String) {

        // 已检数量增加、不合格数量增加
        detectionQty = detectionQty.add(BigDecimal.ONE)
        // After one qualified submit and then one unqualified submit, the record sends detected 2,
        // qualified 1 and unqualified 1.
        unQualifiedQty = unQualifiedQty.add(BigDecimal.ONE)

        val entityRecord = JSONObject()
        if (!TextUtils.isEmpty(recordId)) {
            entityRecord.put("id", recordId) // 已有记录id时带上，用于更新
        }
        // 单据id 从已有数据中获取
        entityRecord.put("purRcvBarcodeGenerateId", data.id)
        // 收货单号receiveNo  收货单行receiveRowNo  mergeFlag 从已有数据中获取
        entityRecord.put("receiveNo", data.receiveNo)
        entityRecord.put("receiveRowNo", data.receiveRowNo)
        entityRecord.put("mergeFlag", data.mergeFlag)

        // 已检、合格、不合格数量
        entityRecord.put("detectionQty", detectionQty)
        entityRecord.put("qualifiedQty", qualifiedQty.toString())
        entityRecord.put("unQualifiedQty", unQualifiedQty.toString())
        entityRecord.put("inspectionType", inspectionType.toString()) // 单据类型
        entityRecord.put("inspectionKind", inspectionKind) // 默认单检

        // 检验方案单选
        entityRecord.put("inspectionSolutionId", inspectionSchemeId)

        // A detection result of 4 stamps every line of this submission as unqualified.
        entityRecord.put("list", buildInspectionList(models, 4))

        api.submitResult(entityRecord, submitResult)
    }

    //请求接口，获取是否合格
    fun queryNotConfirm(data: IQCOrderBean) {

        // Unlike the submit methods, this record leaves out the id, the counters, the kind and the
        // scheme, and notConfirmResult is passed as the target.
        val entityRecord = JSONObject()

        entityRecord.put("purRcvBarcodeGenerateId", data.id)
        entityRecord.put("receiveNo", data.receiveNo)
        entityRecord.put("receiveRowNo", data.receiveRowNo)
        entityRecord.put("inspectionType", inspectionType)

        api.queryNotConfirm(entityRecord, notConfirmResult)
    }
}
