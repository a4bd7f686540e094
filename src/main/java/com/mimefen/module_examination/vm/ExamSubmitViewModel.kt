/*
 * Builds JSON request bodies for quality-inspection submissions from flow card, project and defect
 * beans, and hands them to FlowCardRepository, which posts each outcome into one of three LiveData
 * fields. Defect updates go to listResult, the report save goes to submitResult, and project
 * detection, defect and qualified, rework or scrap flow-card submits all share idResult. The
 * qualified, rework and scrap calls set submitKind and send the current quantity strings. A later
 * incrementCount then adds one to detectionQty and to the quantity for that kind, so it does
 * nothing until one of those calls has run. A recordId above zero adds an "id" field to every body
 * except updateDefects and submitReport, which get their id from a parameter.
 */
package com.mimefen.module_examination.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remark.json.RemarkJsonBuilder
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.utils.FeatureFlags
import com.mimefen.module_examination.bean.ExamReqBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean
import com.mimefen.module_examination.repository.FlowCardRepository
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

class ExamSubmitViewModel : ViewModel() {
    /**
     * Created on first use, so no repository exists until the first submit.
     */
    private val api by lazy { FlowCardRepository() }

    /**
     * Filled by submitProjectDetection, submitProjectDefects and submitFlowCard alike, so an
     * observer cannot tell from this field alone which call produced a value.
     */
    val idResult = MutableLiveData<NetStateResponse<Long>>()
    val submitResult = MutableLiveData<NetStateResponse<String>>()
    val listResult = MutableLiveData<NetStateResponse<String>>()
    /**
     * Quantities are decimal strings: submitFlowCard sends them unchanged, while incrementCount
     * parses them with BigDecimal and treats an empty string as "0".
     */
    var detectionQty: String = "0"
    var qualifiedQty: String = "0"
    var scrapQty: String = "0"
    var reworkQty: String = "0"

    /**
     * 种类：1合格、2报废、3返工
     */
    private var submitKind: Int = 0

    /**
     * Zero or below means no "id" is sent; submitReport ignores this field because its own
     * recordId parameter shadows it.
     */
    var recordId: Long = 0



    /**
     * Sends {id, list}, where every line carries the same qualified value (default 0), whatever
     * each defect holds; an empty defects list sends an empty array.
     */
    fun updateDefects(id: String, defects: ArrayList<ProjectBean.Defect>,qualified:Int = 0) {
        val body = JSONObject()
        body.put("id", id)
        val itemList = JSONArray()
        defects.forEach { item ->
            val itemObject = JSONObject()
            itemObject.put("id", item.id)
            itemObject.put("defectId", item.defectId)
            itemObject.put("defectQty", item.defectQty)
            itemObject.put("detectionResult", item.detectionResult)
            itemObject.put("inspectionProjectLineStatus", item.inspectionProjectLineStatus)
            itemObject.put("itemId", item.itemId)
            itemObject.put("itemDesc", item.itemDesc)
            itemObject.put("detectionValue", item.detectionValue)
            itemObject.put("lowerLimitValue", item.lowerLimitValue)
            itemObject.put("standardValue", item.standardValue)
            itemObject.put("upperLimitValue", item.upperLimitValue)
            itemObject.put("qualified", qualified)

            itemList.put(itemObject)
        }
        body.put("list", itemList)
        // Results land in listResult, separate from the other submits.
        api.submitRecord(body, listResult)
    }


    /**
     * 合格
     * @param models ArrayList<ProjectBean> 合格列表
     */
    fun submitQualified(
        flowCardBean: FlowCardBean,
        models: ArrayList<ProjectBean>,
        inspectionType: Int,
        inspectionSchemeId: String
    ) {
        // submitKind stays 1 after this returns, so any later incrementCount counts towards
        // qualifiedQty until another submit kind is chosen.
        submitKind = 1
        // detectionResult 1 is stamped on every line that buildProjectArray produces here.
        submitFlowCard(flowCardBean, buildProjectArray(models, 1), inspectionType, inspectionSchemeId)
    }

    /**
     * 返工
     * @param models ArrayList<ProjectBean> 返工列表
     */
    fun submitRework(
        flowCardBean: FlowCardBean,
        models: ArrayList<ProjectBean>,
        inspectionType: Int,
        inspectionSchemeId: String
    ) {
        // Kind 3 with detectionResult 3, so incrementCount later adds to reworkQty.
        submitKind = 3
        submitFlowCard(flowCardBean, buildProjectArray(models, 3), inspectionType, inspectionSchemeId)
    }

    /**
     * 报废
     * @param models ArrayList<ProjectBean> 报废列表
     */
    fun submitScrap(
        flowCardBean: FlowCardBean,
        models: ArrayList<ProjectBean>,
        inspectionType: Int,
        inspectionSchemeId: String,
    ) {
        // Kind 2 with detectionResult 2, so incrementCount later adds to scrapQty.
        submitKind = 2
        submitFlowCard(flowCardBean, buildProjectArray(models, 2), inspectionType, inspectionSchemeId)
    }

      /**
       * Saves one project's defect counts with inspectionKind 1 and zero qualified, rework and
       * scrap quantities; the detectionQty parameter shadows the field of the same name.
       * submitKind is left unchanged.
       */
      fun submitProjectDetection(
        flowCardBean: FlowCardBean,
        project: ProjectMultipleBean,
        detectionQty: String,
        inspectionType: Int,
        inspectionSchemeId: String
    ) {
        val body = JSONObject()
        body.put("cardId", flowCardBean.id)
        body.put("cardNo", flowCardBean.cardNo)
        body.put("cardRowId", flowCardBean.flowCardProgressId)
        body.put("processId", flowCardBean.processId)
        body.put("processNo", flowCardBean.processNo)
        body.put("detectionQty", detectionQty)
        body.put("qualifiedQty", 0)
        body.put("reworkQty", 0)
        body.put("scrapQty", 0)
        body.put("inspectionType", inspectionType)
        body.put("inspectionKind", 1)
        body.put("inspectionSolutionId", inspectionSchemeId)
        body.put("saleOrderId", flowCardBean.saleOrderId)
        val lines = JSONArray()
        // Each line overwrites haveId, so only the last line decides it: recordIds [5, 0] give
        // false, [0, 5] give true, and an empty list gives false.
        var haveId = false
        project.list.forEach {
            val defectObject = JSONObject()

            // Only lines that already have a recordId above zero carry "id".
            if (it.recordId > 0){
                defectObject.put("id", it.recordId)
                haveId = true
            }else{
                haveId = false
            }

            defectObject.put("defectId", it.defectId)
            defectObject.put("defectQty", it.defectQty)
            defectObject.put("detectionResult", 0)
            defectObject.put("qualified", 0)
            defectObject.put("enableNeed", project.enableNeed)
            defectObject.put("inspectionProjectId", project.inspectionProjectId)
            defectObject.put("inspectionProjectLineStatus", it.inspectionProjectLineStatus)

            lines.put(defectObject)
        }
        body.put("list", lines)

        // Put after the lines are built, so the body gains "id" only when this view model holds a
        // record.
        if (recordId > 0) {
            body.put("id", recordId)
        }

        // haveId picks which repository call is used, but both post to idResult.
        if(haveId){
            api.submitLongValue(body, idResult)
        }else{
            api.submitLongResult(body, idResult)
        }

    }




     /**
      * Saves measured values for one project, also with inspectionKind 1 and zero outcome
      * quantities, and always through submitLongResult. Unlike submitProjectDetection, the id of
      * each line is checked on its own.
      */
     fun submitProjectDefects(
        flowCardBean: FlowCardBean,
        project: ProjectMultipleBean,
        defects: ArrayList<ProjectBean.Defect>,
        inspectionType: Int,
        detectionQty: BigDecimal,
        inspectionSchemeId: String
    ) {
        val body = JSONObject()
        if (recordId > 0) {
            body.put("id", recordId)
        }
        body.put("cardId", flowCardBean.id)
        body.put("cardNo", flowCardBean.cardNo)
        body.put("cardRowId", flowCardBean.flowCardProgressId)
        body.put("processId", flowCardBean.processId)
        body.put("processNo", flowCardBean.processNo)
        // The BigDecimal is stored as a Number, not as a string like the other detectionQty
        // fields.
        body.put("detectionQty", detectionQty)
        body.put("reworkQty", 0)
        body.put("scrapQty", 0)
        body.put("qualifiedQty", 0)
        body.put("inspectionType", inspectionType)
        body.put("inspectionKind", 1)
        body.put("inspectionSolutionId", inspectionSchemeId)
        body.put("saleOrderId", flowCardBean.saleOrderId)
        val lines = JSONArray()
        defects.forEach {
            val defectObject = JSONObject()
            defectObject.put("qualified", 0)
            defectObject.put("detectionValue", it.detectionValue)
            defectObject.put("enableNeed", project.enableNeed)
            defectObject.put("inspectionProjectId", project.inspectionProjectId)
            defectObject.put("lowerLimitValue", it.lowerLimitValue)
            defectObject.put("standardValue", it.standardValue)
            defectObject.put("upperLimitValue", it.upperLimitValue)
            defectObject.put("detectionResult", it.detectionResult)
            defectObject.put("itemDesc", it.itemDesc)
            defectObject.put("itemId", it.itemId)
            // Lines with id 0 are sent without "id"; lines with a positive id carry it.
            if(it.id > 0L){
                defectObject.put("id", it.id)
            }
            defectObject.put("inspectionProjectLineStatus", it.inspectionProjectLineStatus)
            lines.put(defectObject)
        }
        body.put("list", lines)

        api.submitLongResult(body, idResult)
    }

    /**
     * 保存质检
     */
    fun submitReport(
        reqBean: ExamReqBean,
        recordId: Long,
        abandoned : Int? = null
    ) {
        // On Android, JSONObject.put with a null value removes the key, so a missing flowCardBean,
        // teamGroup or reportPerson leaves those keys out of the body instead of sending null.
        val body = JSONObject()
        if (recordId > 0) {
            body.put("id", recordId)
        }
        body.put("cardId", reqBean.flowCardBean?.id)
        body.put("cardNo", reqBean.flowCardBean?.cardNo)
        body.put("cardRowId", reqBean.flowCardBean?.flowCardProgressId)
        body.put("processId", reqBean.flowCardBean?.processId)
        body.put("processNo", reqBean.flowCardBean?.processNo)
        body.put("detectionQty", reqBean.detectionQty)
        body.put("qualifiedQty", reqBean.qualifiedQty)
        body.put("reworkQty", reqBean.reworkQty)
        body.put("saleOrderId", reqBean.flowCardBean?.saleOrderId)
        // The factory setting chooses between a scrap quantity split by process, material and
        // others, and a single scrapQty; only one form is ever sent.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            body.put("scrapQtyWork", reqBean.scrapQtyByProcess)
            body.put("scrapQtyOther", reqBean.scrapQtyByOthers)
            body.put("scrapQtyMaterial", reqBean.scrapQtyByMaterial)
        } else {
            body.put("scrapQty", reqBean.scrapQty)
        }
        // deviceId is sent only when equipment is enabled, and even then is left out if
        // equipmentBean is null.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            body.put("deviceId", reqBean.equipmentBean?.deviceId)
        }
        body.put("teamId", reqBean.teamGroup?.id)
        body.put("confirmPersonId", reqBean.reportPerson?.personId)
        body.put("inspectionType", reqBean.inspectionType)
        body.put("endDateTime", reqBean.finishTime)
        body.put("remark", reqBean.remarks)
        body.put("teamVersion", reqBean.teamGroup?.version)

        // The remark list is added only while the reportRemark flag is on; the plain remark text
        // is always sent.
        if (FeatureFlags.reportRemark.isEnabled()) {
            // 填入质检备注信息列表
            body.put("reportRemarkList", RemarkJsonBuilder.toRemarkJsonArray(reqBean.remarkList))
        }

        // abandoned is sent only when the caller passes it; the default null leaves the key out.
        if(abandoned!= null) {
            body.put("abandoned", abandoned)
        }

        // This is the only call that posts to submitResult.
        api.submitFlowCardResult(body, submitResult)
    }

    /**
     * Shared by the three outcome submits: inspectionKind 2, with quantities taken from the
     * mutable fields as they stand when called, before incrementCount updates them.
     */
    private fun submitFlowCard(
        flow: FlowCardBean,
        list: JSONArray,
        inspectionType: Int,
        inspectionSolutionId: String
    ) {
        val body = JSONObject()
        if (recordId > 0) {
            body.put("id", recordId)
        }
        body.put("cardId", flow.id)
        body.put("cardNo", flow.cardNo)
        body.put("cardRowId", flow.flowCardProgressId)
        body.put("processId", flow.processId)
        body.put("processNo", flow.processNo)
        body.put("detectionQty", detectionQty)
        body.put("qualifiedQty", qualifiedQty)
        body.put("reworkQty", reworkQty)
        body.put("scrapQty", scrapQty)
        body.put("inspectionType", inspectionType)
        body.put("inspectionKind", 2)
        body.put("inspectionSolutionId", inspectionSolutionId)
        body.put("saleOrderId", flow.saleOrderId)
        body.put("list", list)
        api.submitLongResult(body,idResult)
    }

    /**
     * Turns the projects into outcome lines and skips any project whose qualified is not 1 or 2. A
     * type-1 project gives one line per selected defect with defectQty "1", or a single
     * placeholder line when none is selected. Any other type gives one measurement line per item.
     * Example: a type-1 project with 3 defects, 2 of them selected, gives 2 lines; with none
     * selected it gives 1.
     */
    private fun buildProjectArray(modelList: ArrayList<ProjectBean>, detectionResult: Int): JSONArray {
        val body = JSONArray()
        modelList.forEach model@{ model ->
            if (model.qualified != 1 && model.qualified != 2) return@model
            if (model.inspectionProjectType == 1) {
                var isSelect = false
                model.list.forEach { item ->
                    if (item.isSelect) {
                        isSelect = true
                        val itemObject = JSONObject()
                        itemObject.put("detectionResult", detectionResult)
                        itemObject.put("inspectionProjectId", model.inspectionProjectId)
                        itemObject.put("defectId", item.defectId)

                        itemObject.put("enableNeed", model.enableNeed)
                        itemObject.put("qualified", model.qualified)
                        itemObject.put("defectQty", "1")
                        itemObject.put("inspectionProjectLineStatus", item.inspectionProjectLineStatus)
                        body.put(itemObject)
                    }


                }
                if (!isSelect) {
                    val itemObject = JSONObject()
                    itemObject.put("detectionResult", detectionResult)
                    itemObject.put("inspectionProjectId", model.inspectionProjectId)
                    // Putting null removes the key, so the placeholder line is sent without any
                    // defectId.
                    itemObject.put("defectId", null)
                    itemObject.put("enableNeed", model.enableNeed)
                    itemObject.put("qualified", model.qualified)
                    // The placeholder status is the string "1", whatever the project's own lines
                    // hold.
                    itemObject.put("inspectionProjectLineStatus", "1")
                    body.put(itemObject)
                }

            } else {
                model.list.forEach { item ->
                    val itemObject = JSONObject()
                    itemObject.put("detectionResult", detectionResult)
                    itemObject.put("detectionValue", item.detectionValue)
                    itemObject.put("inspectionProjectId", model.inspectionProjectId)
                    itemObject.put("itemDesc", item.itemDesc)
                    itemObject.put("lowerLimitValue", item.lowerLimitValue)
                    itemObject.put("standardValue", item.standardValue)
                    itemObject.put("upperLimitValue", item.upperLimitValue)

                    itemObject.put("enableNeed", model.enableNeed)
                    itemObject.put("qualified", model.qualified)
                    itemObject.put("inspectionProjectLineStatus", item.inspectionProjectLineStatus)
                    // itemId here comes from item.id, not from an itemId field as in
                    // updateDefects.
                    itemObject.put("itemId", item.id)
                    body.put(itemObject)
                }
            }
        }
        return body
    }
    /**
     * Example: with submitKind 2, detectionQty "4" and scrapQty "", the result is detectionQty "5"
     * and scrapQty "1". BigDecimal keeps the scale, so "2.5" becomes "3.5". Text that is not
     * numeric throws NumberFormatException.
     */
    fun incrementCount() {
        // Before any outcome submit, nothing is counted, not even detectionQty.
        if (submitKind == 0) return
        if (TextUtils.isEmpty(detectionQty)) {
            detectionQty = "0"
        }
        // detectionQty grows for every kind; only the matching outcome quantity grows as well.
        detectionQty =
            BigDecimal(detectionQty).add(BigDecimal.ONE).toString()
        when (submitKind) {
            1 -> {
                if (TextUtils.isEmpty(qualifiedQty)) {
                    qualifiedQty = "0"
                }
                qualifiedQty =
                    BigDecimal(qualifiedQty).add(BigDecimal.ONE).toString()
            }

            2 -> {
                if (TextUtils.isEmpty(scrapQty)) {
                    scrapQty = "0"
                }
                scrapQty =
                    BigDecimal(scrapQty).add(BigDecimal.ONE).toString()
            }

            3 -> {
                if (TextUtils.isEmpty(reworkQty)) {
                    reworkQty = "0"
                }
                reworkQty =
                    BigDecimal(reworkQty).add(BigDecimal.ONE).toString()
            }
        }
    }
}
