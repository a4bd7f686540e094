/*
 * Drives a single-project inspection flow: it loads inspection schemes, paged sampling plans,
 * scheme projects and still-undecided projects from InspectionRepository, and exposes each result
 * as LiveData. Submitting a verdict raises counters kept in the ViewModel, builds one JSON request
 * from the receipt, the running counts and the project rows, and saves it through the repository
 * into submitResult. Nothing here resets the counters, so each request carries totals rather than
 * a single result. Both submit paths share buildDetectionItems and differ only in the verdict code
 * stamped on rows.
 */
package com.mimefen.module_examination.hg.ui.iqc.single

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.repository.InspectionRepository
import java.math.BigDecimal
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * 单一项目检验 流程vm
 */
class HGIQCSingleViewModel : ViewModel() {
    /**
     * Created on first use.
     */
    private val repository by lazy { InspectionRepository() }

    /**
     * While empty, submits omit the "id" key; once set, it is sent as the record id.
     */
    var recordId = ""

    /**
     * Fixed at 4 and sent with both submits and the undecided-project query.
     */
    private var inspectionType = 4//检验类型 4是单一检验项目

    private var inspectionKind = 2//检验类别

    /**
     * Running totals start at zero and are only increased in this class; for example, two
     * qualified submits followed by one unqualified submit send detection 3, qualified 2 and
     * unqualified 1 in the last request.
     */
    var detectionQty = BigDecimal.ZERO

    var qualifiedQty = BigDecimal.ZERO

    var unQualifiedQty = BigDecimal.ZERO

    /**检验项目*/
    val projects = MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()

    /**未判定*/
    val notConfirmData = MutableLiveData<NetStateResponse<NotConfirmBean>>()

    /**外观全检*/
    val schemeData = MutableLiveData<NetStateResponse<InspectionSchemeBean>>()

    /**抽检*/
    var schemePages = MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>>(); private set

    /**提交判定*/
    val submitResult = MutableLiveData<NetStateResponse<String>>()

    /**
     * 提交合格
     */
    fun submitQualified(data: IQCOrderBean, models: ArrayList<ProjectBean>, inspectionSchemeId: String) {
        // Counts are raised before the JSON is built, so the request already includes this
        // submission.
        detectionQty = detectionQty.add(BigDecimal.ONE)
        qualifiedQty = qualifiedQty.add(BigDecimal.ONE)
        val json = JSONObject().apply {
            if (!TextUtils.isEmpty(recordId)) put("id", recordId)
            put("purRcvBarcodeGenerateId", data.id)
            put("receiveNo", data.receiveNo)
            put("receiveRowNo", data.receiveRowNo)
            put("mergeFlag", data.mergeFlag)
            put("detectionQty", detectionQty.toString())
            put("qualifiedQty", qualifiedQty.toString())
            put("unQualifiedQty", unQualifiedQty.toString())
            put("inspectionType", inspectionType)
            put("inspectionKind", inspectionKind)
            put("inspectionSolutionId", inspectionSchemeId)
            // Rows are stamped with verdict 1, the qualified code.
            put("list", buildDetectionItems(models, 1))
        }

        repository.saveInspection(json, submitResult)
    }

    /**
     * 提交不合格
     */
    fun submitUnqualified(data: IQCOrderBean, models: ArrayList<ProjectBean>, inspectionSchemeId: String) {
        // Same increment order as the qualified path, but the unqualified total grows instead.
        detectionQty = detectionQty.add(BigDecimal.ONE)
        unQualifiedQty = unQualifiedQty.add(BigDecimal.ONE)
        val json = JSONObject().apply {

            if (!TextUtils.isEmpty(recordId)) put("id", recordId)
            put("purRcvBarcodeGenerateId", data.id)
            put("receiveNo", data.receiveNo)
            put("receiveRowNo", data.receiveRowNo)
            put("mergeFlag", data.mergeFlag)
            put("detectionQty", detectionQty)
            put("qualifiedQty", qualifiedQty.toString())
            put("unQualifiedQty", unQualifiedQty.toString())
            put("inspectionType", inspectionType.toString())
            put("inspectionKind", inspectionKind)
            put("inspectionSolutionId", inspectionSchemeId)
            // Rows are stamped with verdict 4, the unqualified code.
            put("list", buildDetectionItems(models, 4))
        }

        repository.saveInspection(json, submitResult)
    }

    /**
     * 外观
     */
    fun loadInspectionScheme(materialNo: String?) {
        repository.fetchSchemeByMaterial(materialNo, schemeData)
    }

    /**
     * 抽检计划
     */
     fun loadSchemePages(key: String, purchaseOrderNo: String?) {
        // Replaces the LiveData instance itself rather than posting into it, so the screen has to
        // observe schemePages again after each call; the "1" is passed through unchanged.
        schemePages = repository.searchSchemes(key, "1", purchaseOrderNo)
    }


    /**
     * 获取未判定的项目
     */
    fun queryNotConfirm(data: IQCOrderBean) {
        // Identifies the receipt line with the same fields the submit requests use, so the
        // undecided list matches what was saved.
        val json = JSONObject().apply {
            put("purRcvBarcodeGenerateId", data.id)
            put("receiveNo", data.receiveNo)
            put("receiveRowNo", data.receiveRowNo)
            put("inspectionType", inspectionType)
        }
        repository.loadNotConfirm(json, notConfirmData)
    }

    //检验项目
    fun loadProjects(inspectionSchemeId: String) {
        repository.loadSchemeProjects(inspectionSchemeId, 0, projects)
    }

    /**
     * Converts the projects into request rows; only projects marked qualified 1 or unqualified 2
     * contribute, and the result may be empty.
     */
    private fun buildDetectionItems(list: ArrayList<ProjectBean>, detectionResult: Int): JSONArray {
        val itemList = JSONArray()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val data: ProjectBean = iterator.next()
            if (data.qualified != 1 && data.qualified != 2) {
                //合格1，不合格2 才传
                continue
            }
            // Type 1 projects are defect lists: each selected defect becomes one row with a defect
            // count of 1, so defects A selected and B unselected give one row for A.
            if (data.inspectionProjectType == 1) {
                var isCheck = false
                for (childData in data.list) {
                    if (childData.isSelect) {
                        val childjson = JSONObject()
                        childjson.apply {
                            put("detectionResult", detectionResult)//判定结果  合格1  不合格4
                            put("inspectionProjectId", data.inspectionProjectId)//检验项目ID
                            put("defectId", childData.defectId)//缺陷id
                            put("enableNeed", data.enableNeed)//enableNeed=1必填
                            put("qualified", data.qualified)//合格不合格选中状态
                            put("inspectionProjectType", data.inspectionProjectType)//检验类型
                            put("defectQty", "1")//缺陷数
                            put("inspectionProjectLineStatus", childData.inspectionProjectLineStatus)//状态 未判定1  合格2  不合格4
                            isCheck = true
                        }
                        itemList.put(childjson)
                    }
                }
                // Even with no defect selected, the project still yields one row marked undecided,
                // so its verdict is sent.
                if (!isCheck) {
                    val secondJson = JSONObject().apply {
                        put("detectionResult", detectionResult)//判定结果  合格1  不合格4
                        put("inspectionProjectId", data.inspectionProjectId)//检验项目ID
                        // With org.json, a null value removes the key, so this row carries no
                        // defectId.
                        put("defectId", null)//缺陷id
                        put("enableNeed", data.enableNeed)//enableNeed=1必填
                        put("qualified", data.qualified)//合格不合格选中状态
                        put("inspectionProjectType", data.inspectionProjectType)//检验类型
                        put("inspectionProjectLineStatus", "1")//状态 未判定1  合格2  不合格4
                    }

                    itemList.put(secondJson)
                }
            } else {
                // Other project types send every child row, selected or not, with its measured
                // value, standard value, limits and item id.
                for (childData in data.list) {
                    val childjson = JSONObject()
                    childjson.apply {
                        put("detectionResult", detectionResult)//判定结果  合格1  不合格4
                        put("detectionValue", childData.detectionValue)//检验值/缺陷值
                        put("inspectionProjectId", data.inspectionProjectId)//检验项目ID
                        put("itemDesc", childData.itemDesc)
                        put("lowerLimitValue", childData.lowerLimitValue)
                        put("standardValue", childData.standardValue)
                        put("upperLimitValue", childData.upperLimitValue)
                        put("enableNeed", data.enableNeed)//enableNeed=1必填
                        put("qualified", data.qualified)//合格不合格选中状态
                        put("inspectionProjectType", data.inspectionProjectType)//检验类型
                        put("inspectionProjectLineStatus", childData.inspectionProjectLineStatus)//状态 未判定1  合格2  不合格4
                        put("itemId", childData.id)//项次ID
                    }
                    itemList.put(childjson)
                }
            }
        }
        // Rows come out in project order, with each project's children in list order.
        return itemList
    }
}
