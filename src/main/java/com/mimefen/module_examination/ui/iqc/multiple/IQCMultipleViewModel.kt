/*
 * Builds JSON payloads for the incoming inspection of one receipt line and passes them to
 * InspectionRepository, which posts results into the LiveData fields the screen observes. Loading
 * calls fill projects, notConfirm, inspectionScheme, schemePages and defectRecords, and both
 * submit methods write into saveResult. Every submission carries the receipt identifiers from
 * IQCOrderBean plus the fixed inspectionType and inspectionKind, and it carries editId once a
 * caller has set it. submitMultiple sends one record per item of the project's list, while
 * submitDefects sends one record per defect entry.
 */
package com.mimefen.module_examination.ui.iqc.multiple

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean
import com.mimefen.module_examination.repository.InspectionRepository
import java.math.BigDecimal
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

class IQCMultipleViewModel : ViewModel() {

    /**
     * The repository is created on first use, and the getter below hides the Lazy wrapper so
     * callers use repository directly.
     */
    private val repositoryLazy = lazy { InspectionRepository() }
    private val repository
        get() = repositoryLazy.value

    val projects = MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>()
    val notConfirm = MutableLiveData<NetStateResponse<NotConfirmBean>>()
    val inspectionScheme = MutableLiveData<NetStateResponse<InspectionSchemeBean>>()
    /**
     * Declared var because loadSchemePages replaces the whole LiveData, so an observer attached
     * before that call keeps watching the old instance; observe only after loading.
     */
    var schemePages = MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>>()
    val defectRecords = MutableLiveData<NetStateResponse<ArrayList<DefectRecord>>>()
    val saveResult = MutableLiveData<NetStateResponse<String>>()

    var editId = ""

    /**
     * These are never reassigned in this class, so every payload and the not-confirmed query send
     * these same two values.
     */
    private var inspectionType = 4
    private var inspectionKind = 1

    /**
     * 加载检验方案列表
     */
    fun loadSchemePages(key:String, mul:String?){
        // The "1" argument is passed through unchanged, and mul may be null.
        schemePages = repository.pageInspectionSchemes(key,"1",mul)
    }

    /**
     * 提交连续检验
     */
    fun submitMultiple(
        data: IQCOrderBean,
        project: ProjectMultipleBean,
        detectionQty: String,
        inspectionSchemeId: String
    ) {
        val json = JSONObject()
        // editId starts out empty, so the top-level id appears only after a caller has set it.
        if (!TextUtils.isEmpty(editId)) {
            json.put("id", editId)
        }

        json.put("purRcvBarcodeGenerateId", data.id)
        json.put("receiveNo", data.receiveNo)
        json.put("receiveRowNo", data.receiveRowNo)
        json.put("mergeFlag", data.mergeFlag)
        json.put("detectionQty", detectionQty)
        // Both quantity totals are sent as zero here, and the per-record qualified flags below are
        // zero as well.
        json.put("qualifiedQty", 0)
        json.put("unQualifiedQty", 0)
        json.put("inspectionType", inspectionType)
        json.put("inspectionKind", inspectionKind)
        json.put("inspectionSolutionId", inspectionSchemeId)
        val recordList = JSONArray()
        var hasId = false
        project.list.forEach {
            val item = JSONObject()
            // Only a positive recordId is written as the item's id; a zero or negative value
            // produces an item without one.
            if (it.recordId > 0) {
                item.put("id", it.recordId)
                hasId = true
            } else {
                hasId = false
            }
            item.put("defectId", it.defectId)
            item.put("defectQty", it.defectQty)
            // 连续的全部不合格
            item.put("detectionResult", 0)
            item.put("qualified", 0)
            item.put("enableNeed", project.enableNeed)
            item.put("inspectionProjectId", project.inspectionProjectId)
            item.put("inspectionProjectType", project.inspectionProjectType)
            item.put("inspectionProjectLineStatus", it.inspectionProjectLineStatus)

            recordList.put(item)
        }
        json.put("list", recordList)
        if (hasId) { // 编辑
            repository.submitInspectionData(json, saveResult)
        } else { // 新增
            repository.submitResult(json, saveResult)
        }
    }

    /**
     * 提交缺陷
     */
    fun submitDefects(
        data: IQCOrderBean,
        project: ProjectMultipleBean,
        defects: ArrayList<ProjectBean.Defect>,
        detectionQty: BigDecimal,
        inspectionSchemeId: String
    ) {
        val json = JSONObject()
        if (!TextUtils.isEmpty(editId)) {
            json.put("id", editId)
        }

        json.put("purRcvBarcodeGenerateId", data.id)
        json.put("receiveNo", data.receiveNo)
        json.put("receiveRowNo", data.receiveRowNo)
        json.put("mergeFlag", data.mergeFlag)
        // Unlike submitMultiple, detectionQty arrives here as a BigDecimal and is put into the
        // JSON as that object.
        json.put("detectionQty", detectionQty)
        json.put("qualifiedQty", 0)
        json.put("unQualifiedQty", 0)
        json.put("inspectionType", inspectionType)
        json.put("inspectionKind", inspectionKind)
        json.put("inspectionSolutionId", inspectionSchemeId)
        val recordList = JSONArray()
        // Measured values and limits come from each defect entry, while enableNeed,
        // inspectionProjectId and inspectionProjectType are the same on every record.
        defects.forEach {
            val item = JSONObject()
            item.put("qualified", 0)
            item.put("detectionValue", it.detectionValue)
            item.put("enableNeed", project.enableNeed)
            item.put("inspectionProjectId", project.inspectionProjectId)
            item.put("lowerLimitValue", it.lowerLimitValue)
            item.put("standardValue", it.standardValue)
            item.put("upperLimitValue", it.upperLimitValue)
            item.put("detectionResult", it.detectionResult)
            item.put("itemDesc", it.itemDesc)
            item.put("itemId", it.itemId)
            // As in submitMultiple, only a positive id is written, but this method calls
            // submitResult whether or not any ids are present.
            if (it.id > 0) {
                item.put("id", it.id)
            }
            item.put("inspectionProjectType", project.inspectionProjectType)
            item.put("inspectionProjectLineStatus", it.inspectionProjectLineStatus)
            recordList.put(item)
        }
        json.put("list", recordList)
        repository.submitResult(json, saveResult)
    }

    /**
     * 加载默认部料号中的检验方案
     */
    fun loadInspectionScheme(data: String?) {
        repository.loadSchemeByMaterial(data, inspectionScheme)
    }

    /**
     * 查询未确认数量
     */
    fun loadNotConfirm(data: IQCOrderBean) {
        // The query sends only the receipt identifiers and inspectionType; it leaves out mergeFlag
        // and inspectionKind.
        val json = JSONObject()
        json.put("purRcvBarcodeGenerateId", data.id)
        json.put("receiveNo", data.receiveNo)
        json.put("receiveRowNo", data.receiveRowNo)
        json.put("inspectionType", inspectionType)
        repository.queryNotConfirm(json, notConfirm)
    }

    /**
     * 加载检验方案项目和缺陷
     */
    fun loadProjects(inspectionSchemeId: String) {
        // The 0 argument is passed unchanged, and the results arrive in projects.
        repository.loadInspectionProjects(inspectionSchemeId, 0, projects)
    }

    /**
     * 加载缺陷统计
     */
    fun loadDefects(lineStatus: Long, parentId: String, itemIds: String?) {
        val json = JSONObject()
        // The lineStatus argument is written under the inspectionProjectId key.
        json.put("inspectionProjectId", lineStatus)
        // An empty parentId is replaced with "0"; for example, loadDefects(5, "", null) sends
        // parentId "0".
        if (TextUtils.isEmpty(parentId)) {
            json.put("parentId", "0")
        } else {
            json.put("parentId", parentId)
        }
        // With org.json, putting a null itemIds removes the key, so the request leaves out itemId
        // instead of sending a null value.
        json.put("itemId", itemIds)
        repository.loadDefectRecords(json, defectRecords)
    }
}
