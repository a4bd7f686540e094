/*
 * Builds JSON requests for quality-inspection records and hands each one to an
 * InspectionRepository2 call together with one of three LiveData holders, which carry the outcome
 * back to observers. The qualified, rework and scrap actions first record the action code, then
 * turn project beans into line items with buildDefectArray and send them with the counters kept
 * here through postFlowCard. submitProjectRecord and submitDefectList post per-project lines with
 * zero outcome counts, submitExam posts the final report fields, and updateDefects resends edited
 * lines. A positive recordId makes these requests carry it as id, and incrementQty bumps the
 * counters for whichever action was recorded last.
 */
package com.mimefen.module_examination.hg.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.utils.FeatureFlags
import com.mimefen.module_examination.hg.bean.ExamReqBean
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import com.mimefen.module_examination.inspection.repository.InspectionRepository2
import app.remark.json.RemarkJsonBuilder

import java.math.BigDecimal

import org.json.JSONArray
import org.json.JSONObject

class HGExamSubmitViewModel : ViewModel() {
    /**
     * A positive value marks an existing record; postFlowCard, submitProjectRecord and
     * submitDefectList then send it as "id", and at zero or below the key is left out.
     */
    var recordId: Long = 0
    /**
     * Assigned only by submitQualified, submitScrap and submitRework, each before it posts;
     * incrementQty reads it to pick which counter to raise and does nothing while it is still 0.
     */
    private var operationType = 0 // 1-合格，2-报废，3-返工
    //合格:1 ,报废:2 ,返工:3
    val recordIdResult = MutableLiveData<NetStateResponse<Long>>()
    /**
     * Receives the response of submitResult, which the final report in submitExam uses.
     */
    val saveResult = MutableLiveData<NetStateResponse<String>>()
    /**
     * Receives the response of confirmSubmission from updateDefects.
     */
    val updateResult = MutableLiveData<NetStateResponse<String>>()

    /**
     * The repository is created lazily on the first access through api, so a ViewModel that never
     * submits never builds one.
     */
    private val apiHolder = lazy { InspectionRepository2() }
    private val api: InspectionRepository2 get() = apiHolder.value

    /**
     * Sends the running counters held in this class rather than values passed by the caller, so
     * they must be current before this runs; inspectionKind is fixed at 2 here, while the
     * per-project submits use 1.
     */
    private fun postFlowCard(bean: FlowCardBean,array: JSONArray, inspectionType: Int,inspectionSchemeId:String) {
        val json = JSONObject()
        //已有记录时带上id
        if (recordId > 0L) {
            json.put("id", recordId)
        }
        json.put("cardId", bean.id)
        json.put("cardNo", bean.cardNo)
        json.put("cardRowId", bean.flowCardProgressId)
        json.put("processId", bean.processId)
        json.put("processNo", bean.processNo)
        json.put("detectionQty", detectionQty)
        json.put("qualifiedQty", qualifiedQty)
        json.put("reworkQty", reworkQty)
        json.put("scrapQty", scrapQty)
        json.put("inspectionType", inspectionType)
        json.put("inspectionKind", 2)
        json.put("inspectionSolutionId", inspectionSchemeId)
        json.put("saleOrderId", bean.saleOrderId)
        json.put("list", array)
        api.submitExam(json, recordIdResult)
    }

    /**
     * Every line item gets the same detectionResult, which is the action code (1, 2 or 3) from the
     * calling submit method.
     */
    private fun buildDefectArray(
        models: ArrayList<ProjectBean>, detectionResult: Int
    ): JSONArray {
        val rootArray = JSONArray()
        for (model in models) {
            // A project whose qualified value is anything other than 1 or 2 adds no lines at all,
            // so an empty models list, or one that only holds such projects, gives an empty array.
            if (model.qualified == 1 || model.qualified == 2) {
                // Type 1 projects report chosen defects and any other type reports measured
                // values. For example, a type 1 project with two selected defects adds two lines,
                // and one with none selected adds the single placeholder line below.
                if (model.inspectionProjectType == 1) {
                    var isFind = false
                    for (secondItem in model.list) {
                        //缺陷
                        if (secondItem.isSelect) {
                            isFind = true
                            val thirdItem = JSONObject()
                            thirdItem.put("detectionResult", detectionResult)
                            thirdItem.put("inspectionProjectId", model.inspectionProjectId)
                            thirdItem.put("defectId", secondItem.defectId)
                            thirdItem.put("enableNeed", model.enableNeed)
                            thirdItem.put("qualified", model.qualified)
                            // Each selected defect counts as a quantity of one, sent as a string.
                            thirdItem.put("defectQty", "1")
                            thirdItem.put(
                                "inspectionProjectLineStatus", secondItem.inspectionProjectLineStatus
                            )
                            rootArray.put(thirdItem)
                        }
                    }
                    if (!isFind) {
                        //未选缺陷时添加一条空缺陷记录
                        val thirdItem = JSONObject()
                        thirdItem.put("detectionResult", detectionResult)
                        thirdItem.put("inspectionProjectId", model.inspectionProjectId)
                        // The cast picks the put(String, Object) overload, and org.json removes
                        // the key when the value is null, so this line has no defectId field.
                        thirdItem.put("defectId", null as String?)
                        thirdItem.put("enableNeed", model.enableNeed)
                        thirdItem.put("qualified", model.qualified)
                        thirdItem.put("inspectionProjectLineStatus", "1")
                        rootArray.put(thirdItem)
                    }
                } else {
                    //检测值
                    for (secondItem in model.list) {
                        val thirdItem = JSONObject()
                        thirdItem.put("detectionResult", detectionResult)
                        // A value-type project adds one line for every item in its list, whether
                        // or not the item was touched.
                        thirdItem.put("detectionValue", secondItem.detectionValue)
                        thirdItem.put("inspectionProjectId", model.inspectionProjectId)
                        thirdItem.put("itemDesc", secondItem.itemDesc)
                        thirdItem.put("lowerLimitValue", secondItem.lowerLimitValue)
                        thirdItem.put("standardValue", secondItem.standardValue)
                        thirdItem.put("upperLimitValue", secondItem.upperLimitValue)
                        thirdItem.put("enableNeed", model.enableNeed)
                        thirdItem.put("qualified", model.qualified)
                        thirdItem.put(
                            "inspectionProjectLineStatus", secondItem.inspectionProjectLineStatus
                        )
                        thirdItem.put("itemId", secondItem.id)
                        rootArray.put(thirdItem)
                    }
                }
            }
        }
        return rootArray
    }

    fun submitExam(
        reqBean: ExamReqBean,id:Long,
        solutionId: String?,abandoned:Int?=null
    ) {
        val json = JSONObject()
        // The id comes from the parameter here, not from recordId, so a caller can report against
        // a different record or start a new one with 0.
        if(id >0){
            json.put("id", id)
        }
        // When flowCardBean is null, the safe calls give null and org.json drops these keys
        // instead of failing.
        json.put("cardId", reqBean.flowCardBean?.id)
        json.put("cardNo", reqBean.flowCardBean?.cardNo)
        json.put("cardRowId", reqBean.flowCardBean?.flowCardProgressId)
        json.put("processId", reqBean.flowCardBean?.processId)
        json.put("processNo", reqBean.flowCardBean?.processNo)
        json.put("detectionQty", reqBean.detectionQty)
        json.put("qualifiedQty", reqBean.qualifiedQty)
        json.put("reworkQty", reqBean.reworkQty)
        json.put("saleOrderId", reqBean.flowCardBean?.saleOrderId)
        if (!TextUtils.isEmpty(solutionId)) {
            json.put("qmsInspectionSolutionId", solutionId)
        }
        // The factory setting picks between one total scrap count and a split into process, other
        // and material counts; the request never carries both forms.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            json.put("scrapQtyWork", reqBean.scrapQtyByProcess)
            json.put("scrapQtyOther", reqBean.scrapQtyByOthers)
            json.put("scrapQtyMaterial", reqBean.scrapQtyByMaterial)
        } else {
            json.put("scrapQty", reqBean.scrapQty)
        }
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            json.put("deviceId", reqBean.equipmentBean?.deviceId)
        }
        json.put("teamId", reqBean.teamGroup?.id)
        json.put("confirmPersonId", reqBean.reportPerson?.personId)
        json.put("inspectionType", reqBean.inspectionType)
        json.put("endDateTime", reqBean.finishTime)
        json.put("remark", reqBean.remarks)
        json.put("teamVersion", reqBean.teamGroup?.version)
        if (FeatureFlags.instance.isReportRemarkEnabled()) {
            json.put(
                "reportRemarkList",
                RemarkJsonBuilder.toRemarkJsonArray(reqBean.remarkList)
            )
        }
        // abandoned is sent only when the caller passes it, so a server-side default applies
        // otherwise.
        if(abandoned != null){
            json.put("abandoned",abandoned)
        }
        api.submitResult(json, saveResult)
    }

    /**
     * These counters are decimal strings so that BigDecimal keeps them exact; postFlowCard sends
     * them as they are.
     */
    var detectionQty = "0"
    var qualifiedQty = "0"
    var reworkQty = "0"
    var scrapQty = "0"
    /**
     * Adds one to the detection total and one to the counter of the recorded action. For example,
     * with operationType 3 and counts of "4" and "1", detectionQty becomes "5" and reworkQty
     * becomes "2". An empty string restarts from "0", but any text that is not numeric makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    fun incrementQty() {
        if (operationType == 0) return
        if (TextUtils.isEmpty(detectionQty)){
            detectionQty = "0"
        }
        detectionQty = BigDecimal(detectionQty)
            .add(BigDecimal.ONE).toString()
        when (operationType) {
            //合格
            1 -> {
                if (TextUtils.isEmpty(qualifiedQty)){
                    qualifiedQty = "0"
                }
                qualifiedQty = BigDecimal(qualifiedQty)
                    .add(BigDecimal.ONE).toString()
            }
            //返工
            3 -> {
                if (TextUtils.isEmpty(reworkQty)){
                    reworkQty = "0"
                }
                reworkQty = BigDecimal(reworkQty)
                    .add(BigDecimal.ONE).toString()
            }
            //报废
            2 -> {
                if (TextUtils.isEmpty(scrapQty)){
                    scrapQty = "0"
                }
                scrapQty = BigDecimal(scrapQty)
                    .add(BigDecimal.ONE).toString()
            }
        }
    }

    /**
     * The outcome counts are sent as 0 and every line is marked detectionResult 0 and qualified 0,
     * so this records defect quantities for a single project without a pass, scrap or rework
     * decision.
     */
    fun submitProjectRecord(
        flowCardBean: FlowCardBean,
        project: ProjectMultipleBean,
        detectionQty: String,
        inspectionType: Int,
        inspectionSchemeId: String
    ) {
        val json = JSONObject()
        json.put("cardId", flowCardBean.id)
        json.put("cardNo", flowCardBean.cardNo)
        json.put("cardRowId", flowCardBean.flowCardProgressId)
        json.put("processId", flowCardBean.processId)
        json.put("processNo", flowCardBean.processNo)
        json.put("detectionQty", detectionQty) //本次检测数量
        json.put("qualifiedQty", 0)
        json.put("reworkQty", 0)
        json.put("scrapQty", 0)
        json.put("inspectionType", inspectionType) //质检类型
        json.put("inspectionKind", 1)
        json.put("inspectionSolutionId", inspectionSchemeId)
        json.put("saleOrderId", flowCardBean.saleOrderId)

        val jsonArray = JSONArray()

        //以最后一条缺陷是否已有记录决定走更新接口
        var needUpdate = false
        for (secondItem in project.list) {
            val jsonObject = JSONObject()
            // A positive recordId on a line means that line already exists on the server, and only
            // then is its id sent.
            if(secondItem.recordId > 0){
                jsonObject.put("id",secondItem.recordId)
                needUpdate = true
            } else {
                needUpdate = false
            }
            jsonObject.put("defectId", secondItem.defectId)
            jsonObject.put("defectQty", secondItem.defectQty)
            jsonObject.put("detectionResult", 0)
            jsonObject.put("qualified", 0)
            jsonObject.put("enableNeed", project.enableNeed)
            jsonObject.put("inspectionProjectId", project.inspectionProjectId)
            jsonObject.put(
                "inspectionProjectLineStatus",
                secondItem.inspectionProjectLineStatus
            )
            jsonArray.put(jsonObject)
        }
        json.put("list", jsonArray)

        //已有记录时带上id
        if (recordId > 0L) {
            json.put("id", recordId)
        }

        // submitSync is used when existing lines are being changed, and submitExam when they are
        // new; both report to recordIdResult.
        if(needUpdate){
            api.submitSync(json, recordIdResult)
        }else{
            api.submitExam(json, recordIdResult)
        }
    }

    /**
     * Unlike submitProjectRecord, each line keeps its own detectionResult and measured values, and
     * this always goes through submitExam even when lines carry ids.
     */
    fun submitDefectList(
        flowCardBean: FlowCardBean,
        project: ProjectMultipleBean,
        defects: ArrayList<ProjectBean.Defect>,
        inspectionType: Int,
        detectionQty: BigDecimal,
        inspectionSchemeId: String
    ) {
        val json = JSONObject()
        //已有记录时带上id
        if (recordId > 0L) {
            json.put("id", recordId)
        }
        json.put("cardId", flowCardBean.id)
        json.put("cardNo", flowCardBean.cardNo)
        json.put("cardRowId", flowCardBean.flowCardProgressId)
        json.put("processId", flowCardBean.processId)
        json.put("processNo", flowCardBean.processNo)
        // BigDecimal is a Number, so org.json stores it as a number, while submitProjectRecord
        // passes the quantity as a string.
        json.put("detectionQty", detectionQty) //本次检测数量
        json.put("reworkQty", 0)
        json.put("scrapQty", 0)
        json.put("qualifiedQty", 0)
        json.put("inspectionType", inspectionType) //质检类型
        json.put("inspectionKind", 1)
        json.put("inspectionSolutionId", inspectionSchemeId)
        json.put("saleOrderId", flowCardBean.saleOrderId)

        val jsonArray = JSONArray()
        for (secondItem in defects) {
            val jsonObject = JSONObject()
            jsonObject.put("qualified", 0)
            jsonObject.put("detectionValue", secondItem.detectionValue)
            jsonObject.put("enableNeed", project.enableNeed)
            jsonObject.put("inspectionProjectId", project.inspectionProjectId)
            jsonObject.put("lowerLimitValue", secondItem.lowerLimitValue)
            jsonObject.put("standardValue", secondItem.standardValue)
            jsonObject.put("upperLimitValue", secondItem.upperLimitValue)
            jsonObject.put("detectionResult", secondItem.detectionResult)
            jsonObject.put("itemDesc", secondItem.itemDesc)
            jsonObject.put("itemId", secondItem.itemId)
            //修改
            if (secondItem.id > 0) {
                jsonObject.put("id", secondItem.id)
            }
            jsonObject.put(
                "inspectionProjectLineStatus",
                secondItem.inspectionProjectLineStatus
            )
            jsonArray.put(jsonObject)
        }
        json.put("list", jsonArray)
        api.submitExam(json, recordIdResult)
    }

    /**
     * The three action methods differ only in the code they pass, 1 for qualified, 3 for rework
     * and 2 for scrap. That code is stored in operationType and also sent as each line's
     * detectionResult.
     */
    fun submitQualified(
        flowCardBean: FlowCardBean,
        models: ArrayList<ProjectBean>,
        inspectionType: Int,
        inspectionSchemeId: String
    ) {
        operationType = 1
        postFlowCard(flowCardBean, buildDefectArray(models, 1), inspectionType,inspectionSchemeId)
    }

    fun submitRework(
        flowCardBean: FlowCardBean,
        models: ArrayList<ProjectBean>,
        inspectionType: Int,
        inspectionSchemeId: String
    ) {
        operationType = 3
        postFlowCard(flowCardBean, buildDefectArray(models, 3), inspectionType,inspectionSchemeId)
    }

    fun submitScrap(
        flowCardBean: FlowCardBean,
        models: ArrayList<ProjectBean>,
        inspectionType: Int,
        inspectionSchemeId: String
    ) {
        operationType = 2
        postFlowCard(flowCardBean, buildDefectArray(models, 2), inspectionType,inspectionSchemeId)
    }

    //修改合格 不合格
    fun updateDefects(id: String, defects: ArrayList<ProjectBean.Defect>, qualified: Int = 0) {
        val recordRequest = JSONObject()
        recordRequest.put("id", id)
        val jsonArray = JSONArray()
        for (model in defects) {
            val thirdItem = JSONObject()
            thirdItem.put("id", model.id)
            thirdItem.put("defectId", model.defectId)
            thirdItem.put("defectQty", model.defectQty)
            thirdItem.put("detectionResult", model.detectionResult)
            thirdItem.put(
                "inspectionProjectLineStatus",
                model.inspectionProjectLineStatus
            )
            thirdItem.put("itemId", model.itemId)
            thirdItem.put("itemDesc", model.itemDesc)
            thirdItem.put("detectionValue", model.detectionValue)
            thirdItem.put("lowerLimitValue", model.lowerLimitValue)
            thirdItem.put("standardValue", model.standardValue)
            thirdItem.put("upperLimitValue", model.upperLimitValue)
            thirdItem.put("qualified", qualified)
            jsonArray.put(thirdItem)
        }
        recordRequest.put("list", jsonArray)
        api.confirmSubmission(recordRequest, updateResult)
    }
}
