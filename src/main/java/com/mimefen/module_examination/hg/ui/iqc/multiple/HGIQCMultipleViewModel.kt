/*
 * Builds the inspection requests for one received material line and hands them to
 * InspectionRepository, which posts each outcome into one of the MutableLiveData fields the screen
 * observes. Each load call (scheme by material, scheme pages, projects of a scheme, defects of a
 * project, unconfirmed info) fills its own LiveData, while both submit methods report into
 * resultData. Both submit methods send the same header fields, taken from IQCOrderBean plus the
 * fixed inspection type and kind. They also read recordId, so the caller must set it before
 * submitting when an existing inspection record is being continued.
 */
package com.mimefen.module_examination.hg.ui.iqc.multiple

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import com.mimefen.module_examination.hg.repository.InspectionRepository
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no request state besides recordId; the other public fields are output channels that the
 * repository fills.
 */
class HGIQCMultipleViewModel : ViewModel() {

    /**
     * Created on first use, so a view model that never loads or submits anything builds no
     * repository.
     */
    private val examApi by lazy {
        InspectionRepository()
    }

    /**
     * 检验单记录ID
     */
    var recordId = ""

    /**
     * 检验单据类型
     */
    private val inspectionType = 4

    /**
     * 检验种类
     */
    private val inspectionKind = 1

    /**
     * 分组所有项目信息
     */
    val projectList = MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()

    /**
     * 未确认信息
     */
    val notConfirmData = MutableLiveData<NetStateResponse<NotConfirmBean>>()

    /**
     * 检验方案信息
     */
    val schemeData = MutableLiveData<NetStateResponse<InspectionSchemeBean>>()

    /**
     * 检验方案分页数据
     */
    var schemePagedData = MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>>()
        /**
         * Only loadSchemePage replaces this instance, so outside code can observe it but not swap
         * it.
         */
        private set

    /**
     * 缺陷项目记录
     */
    val defectRecordData = MutableLiveData<NetStateResponse<ArrayList<DefectRecord>>>()

    /**
     * 检验上传结果
     */
    val resultData = MutableLiveData<NetStateResponse<String>>()

    /**
     * 加载检验方案列表
     */
    fun loadSchemePage(searchKey: String, latestSchemeId: String?) {
        // Replaces the LiveData object itself instead of posting a value into it, so observers
        // attached to the previous instance get no new pages; observe schemePagedData again after
        // each call.
        schemePagedData = examApi.searchSchemes(searchKey, "1", latestSchemeId)
    }

    /**
     * 提交检验结果
     */
    fun submitInspection(order: IQCOrderBean, project: ProjectMultipleBean, detectionQty: String, inspectionSchemeId: String) {
        val map = JSONObject()

        // 采购检验单主表记录Id
        if (!TextUtils.isEmpty(recordId)) {
            // An empty recordId leaves the id key out of the header entirely.
            map.put("id", recordId)
        }
        // 来料Id
        map.put("purRcvBarcodeGenerateId", order.id)
        // 单号
        map.put("receiveNo", order.receiveNo)
        // 行号
        map.put("receiveRowNo", order.receiveRowNo)
        // 收货类型
        map.put("mergeFlag", order.mergeFlag)
        // 抽检数量
        map.put("detectionQty", detectionQty)
        // Both counts are always sent as 0 from here, whatever defect quantities the items below
        // carry.
        map.put("qualifiedQty", 0)
        map.put("unQualifiedQty", 0)
        map.put("inspectionType", inspectionType)
        map.put("inspectionKind", inspectionKind)
        // 检验方案ID
        map.put("inspectionSolutionId", inspectionSchemeId)

        // 由最后一个缺陷是否已有记录决定上传方式
        var upload = false
        val array = JSONArray()
        for (defect in project.list) {
            val item = JSONObject()
            // upload is overwritten on every pass, so only the last defect decides: recordIds [5,
            // 0] lead to saveInspection, [0, 5] lead to uploadResult, and an empty list leaves
            // upload false and also saves.
            if (defect.recordId > 0) {
                item.put("id", defect.recordId)
                upload = true
            } else {
                upload = false
            }
            item.put("defectId", defect.defectId)
            item.put("defectQty", defect.defectQty)
            item.put("detectionResult", 0)
            item.put("qualified", 0)
            // The enable flag and the project id and type come from project, not from the defect,
            // so every item in one call repeats the same three values.
            item.put("enableNeed", project.enableNeed)
            item.put("inspectionProjectId", project.inspectionProjectId)
            item.put("inspectionProjectType", project.inspectionProjectType)
            item.put("inspectionProjectLineStatus", defect.inspectionProjectLineStatus)
            array.put(item)
        }
        map.put("list", array)

        // Both branches report into resultData, so the caller watches one result stream whichever
        // request was chosen.
        if (upload) {
            examApi.uploadResult(map, resultData)
        } else {
            examApi.saveInspection(map, resultData)
        }
    }

    /**
     * 提交缺陷检验记录
     */
    fun submitDefectInspection(order: IQCOrderBean,
                               project: ProjectMultipleBean,
                               defects: ArrayList<ProjectBean.Defect>,
                               detectionQty: BigDecimal,
                               inspectionSchemeId: String) {
        val map = JSONObject()

        // 采购检验单主表记录Id
        if (!TextUtils.isEmpty(recordId)) {
            map.put("id", recordId)
        }
        // 来料Id
        map.put("purRcvBarcodeGenerateId", order.id)
        // 单号
        map.put("receiveNo", order.receiveNo)
        // 行号
        map.put("receiveRowNo", order.receiveRowNo)
        // 收货类型
        map.put("mergeFlag", order.mergeFlag)
        // 抽检数量
        map.put("detectionQty", detectionQty)
        map.put("qualifiedQty", 0)
        map.put("unQualifiedQty", 0)
        map.put("inspectionType", inspectionType)
        map.put("inspectionKind", inspectionKind)
        // 检验方案ID
        map.put("inspectionSolutionId", inspectionSchemeId)

        // Items come from the separately passed defects list, not from project.list, and carry
        // measured values and limits instead of defect quantities.
        val array = JSONArray()
        for (defect in defects) {
            val item = JSONObject()
            item.put("qualified", 0)
            item.put("detectionValue", defect.detectionValue)
            item.put("enableNeed", project.enableNeed)
            item.put("inspectionProjectId", project.inspectionProjectId)
            item.put("lowerLimitValue", defect.lowerLimitValue)
            item.put("standardValue", defect.standardValue)
            item.put("upperLimitValue", defect.upperLimitValue)
            item.put("detectionResult", defect.detectionResult)
            item.put("itemDesc", defect.itemDesc)
            item.put("itemId", defect.itemId)
            // Only an id above 0 is sent, so new rows omit it; unlike submitInspection, this path
            // always saves and never uploads.
            if (defect.id > 0) {
                item.put("id", defect.id)
            }
            item.put("inspectionProjectType", project.inspectionProjectType)
            item.put("inspectionProjectLineStatus", defect.inspectionProjectLineStatus)

            array.put(item)
        }
        map.put("list", array)
        examApi.saveInspection(map, resultData)
    }

    /**
     * 根据物料获取检验方案
     */
    fun loadInspectionScheme(materialCode: String?) {
        // materialCode may be null and is passed to the repository unchanged.
        examApi.fetchSchemeByMaterial(materialCode, schemeData)
    }

    /**
     * 加载未确认信息
     */
    fun loadNotConfirm(order: IQCOrderBean) {
        // Identifies the receipt line by the same three order fields the submit methods send, plus
        // the inspection type.
        val map = JSONObject()
        map.put("purRcvBarcodeGenerateId", order.id) // 来料ID
        map.put("receiveNo", order.receiveNo) // 来料单号
        map.put("receiveRowNo", order.receiveRowNo) // 来料行号
        // 检验单类型
        map.put("inspectionType", inspectionType)
        examApi.loadNotConfirm(map, notConfirmData)
    }

    /**
     * 按方案ID加载项目信息
     */
    fun loadProjects(inspectionSchemeId: String) {
        examApi.loadSchemeProjects(inspectionSchemeId, 0, projectList)
    }

    /**
     * 根据项目加载缺陷项目
     */
    fun loadDefects(projectId: Long, parentId: String, itemId: String?) {
        val map = JSONObject()
        map.put("inspectionProjectId", projectId)
        if (TextUtils.isEmpty(parentId)) {
            // 未指定父级时用0
            map.put("parentId", "0")
        } else {
            map.put("parentId", parentId)
        }
        // org.json's put with a null value removes the key, so a null itemId sends no itemId field
        // at all.
        map.put("itemId", itemId)
        examApi.loadDefects(map, defectRecordData)
    }
}
