/*
 * Shows the inspection report screen for one flow card. It reads the flow card, report, id, scan
 * type and detection quantity from the launch intent, fills the card's read-only fields, and hands
 * the card and a shared ExamReqBean to ProExamOperationView, which calls back through
 * ExamCallback. The chosen report person and team group live in activity fields: they are set from
 * the person-selection dialog fed by ExamViewModel.personsResult and copied into the request just
 * before it is submitted. Saving checks the operation permission, then submits remarks through
 * RemarkViewLayout before ExamSubmitViewModel.submitReport runs, while abandoning submits at once
 * and sets a flag. The submit result picks its toast by that flag, tracks normal reports, posts a
 * refresh on LiveDataBus and returns to ExamMainActivity.
 */
package com.mimefen.module_examination.ui.product

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.arch.lib.ui.button.ButtonHollowWhite
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.fennomex.lib.trace.TraceDataManager
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.ExamReqBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.PersonBean
import com.mimefen.module_examination.bean.ReportBean
import com.mimefen.module_examination.callback.ExamCallback
import com.mimefen.module_examination.ui.inspection.SelectReportPersonDialog
import com.mimefen.module_examination.vm.ExamSubmitViewModel
import com.mimefen.module_examination.vm.ExamViewModel
import com.mimefen.module_examination.widget.ProExamOperationView

import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import com.mimefen.module_examination.StringIds
import app.remark.callback.RemarkListCallback

import org.json.JSONObject

class ExamReportActivityV2 : KeyboardActivity() {

    companion object {
        /**
         * Launches this screen. The extra keys written here are the same keys initViews and
         * trackInspectionEvent read back, so a key must be renamed in both places.
         */
        fun start(
            context: Context,
            data: FlowCardBean,
            reportBean: ReportBean,
            detectionQty: String,
            id: Long,
            scantype: String,
        ) {
            context.startActivity(
                Intent(context, ExamReportActivityV2::class.java)
                    .putExtra("flow_card", data)
                    .putExtra("report", reportBean)
                    .putExtra("scantype", scantype)
                    .putExtra("id", id)
                    .putExtra("detectionQty", detectionQty)
            )
        }
    }

    /**
     * Assigned in initViews only when the "flow_card" extra is present. Without that extra,
     * bindFlowCardInfo throws UninitializedPropertyAccessException on first access.
     */
    @SuppressLint("LateInitUsage")
    private lateinit var mFlowCardBean: FlowCardBean

    /**
     * Like mFlowCardBean, this stays unassigned when the "report" extra is missing, and then the
     * bindData call in initViews fails.
     */
    @SuppressLint("LateInitUsage")
    private lateinit var mReportBean: ReportBean
    /**
     * The "id" extra, defaulting to 0 when absent. It is passed to every submitReport call.
     */
    private var extraId: Long = 0

    /**
     * Tells the submitResult observer which toast to show. The abandon button sets it true and
     * onSubmit resets it to false, so it reflects whichever submission ran last.
     */
    private var abandoned = false

    // 报工人员
    private var reportPerson: PersonBean? = null

    // 班组
    private var teamGroup: TeamGroupsBean? = null

    /**
     * Lazy with no synchronisation, because it is only touched from activity callbacks and click
     * listeners on the main thread.
     */
    private val examViewModel: ExamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ExamViewModel::class.java)
    }

    private val examSubmitViewModel: ExamSubmitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ExamSubmitViewModel::class.java)
    }


    /**
     * The request object that is shared with ProExamOperationView through bindData. detectionQty
     * is written into it before that call, so the view starts with the value from the intent.
     */
    private val reqData = ExamReqBean()

    private fun bindFlowCardInfo() {
        findViewById<TextView>(ViewIds.txt_flow_card_no).text = mFlowCardBean.cardNo
        findViewById<TextView>(ViewIds.txt_material_code).text = mFlowCardBean.materialCode
        findViewById<TextView>(ViewIds.txt_material_spec).text = mFlowCardBean.materialSpec
        findViewById<TextView>(ViewIds.txt_sale_order_no).text = mFlowCardBean.saleOrderBillNo
        findViewById<TextView>(ViewIds.txt_process_no).text = mFlowCardBean.processNo
        findViewById<TextView>(ViewIds.txt_plan_start_date).text = mFlowCardBean.getShowPlanStartDate()
        findViewById<TextView>(ViewIds.txt_material_name).text = mFlowCardBean.materialName
        // An empty finishQty is shown as "0". For example, qty "100" with no finishQty displays
        // "100/0".
        val finishQty = if (!TextUtils.isEmpty(mFlowCardBean.finishQty)) {
            mFlowCardBean.finishQty
        } else {
            "0"
        }
        findViewById<TextView>(ViewIds.txt_flow_card_qty).text =
            "${mFlowCardBean.qty}/${finishQty}"
        findViewById<TextView>(ViewIds.txt_source_work_no).text = mFlowCardBean.workOrderBillNo
        findViewById<TextView>(ViewIds.txt_batch_no).text = mFlowCardBean.batchNo
        bindProductionQty()
    }

    //更新报工人员信息
    private fun updateReportPerson(reportPerson: PersonBean?) {
        // A person without a teamId clears the team group, both in the field and in the view.
        // Otherwise a TeamGroupsBean is built from the person's team fields. In both cases the
        // team type falls back to 0 when the person or its type is null.
        if (TextUtils.isEmpty(reportPerson?.teamId)) {
            teamGroup = null
            findViewById<ProExamOperationView>(ViewIds.layout_report_container).setTeamGroupType(
                reportPerson?.teamType ?: 0
            )
            findViewById<ProExamOperationView>(ViewIds.layout_report_container).setTeamGroup(teamGroup)
        } else {
            // This local shadows the field. The field is only updated after the view has received
            // the new group.
            val teamGroup = TeamGroupsBean()
            teamGroup.id = reportPerson?.teamId
            teamGroup.teamCode = reportPerson?.teamCode
            teamGroup.teamName = reportPerson?.teamName
            teamGroup.teamMembersName = reportPerson?.teamMembersName
            teamGroup.version = reportPerson?.version
            teamGroup.teamType = reportPerson?.teamType
            findViewById<ProExamOperationView>(ViewIds.layout_report_container).setTeamGroupType(
                reportPerson?.teamType ?: 0
            )
            findViewById<ProExamOperationView>(ViewIds.layout_report_container).setTeamGroup(teamGroup)

            this.teamGroup = teamGroup
        }
        // Runs on both branches, so the view always shows the latest person, including null.
        findViewById<ProExamOperationView>(ViewIds.layout_report_container).setReportPerson(reportPerson)
    }

    private fun bindProductionQty() {
        findViewById<TextView>(ViewIds.txt_title_to_be_produced_qty).text =
            getString(StringIds.business_detail_to_be_produced_qty)
        // Mirrors the finishQty rule: an empty productionQty is displayed as "0".
        if (TextUtils.isEmpty(mFlowCardBean.productionQty)) {
            findViewById<TextView>(ViewIds.txt_production_qty).text = "0"
        } else {
            findViewById<TextView>(ViewIds.txt_production_qty).text =
                mFlowCardBean.productionQty
        }
    }

    //更新流程卡进度
    private fun selectFlowCardProgress(flowCardProgressId: String) {
        // The result arrives asynchronously through personsResult, which is observed in
        // initListeners and opens the person-selection dialog.
        examViewModel.queryPersons(flowCardProgressId)
    }

    /**
     * 首检成功
     */
    private fun trackFirstInspectionSuccess() {
        trackInspectionEvent("PpFirstInspectionSuccess")
    }

    /**
     * 巡检成功
     */
    private fun trackPatrolInspectionSuccess() {
        trackInspectionEvent("PpPatrolInspectionSuccess")
    }

    /**
     * 过程巡检成功
     */
    private fun trackProcessInspectionSuccess() {
        trackInspectionEvent("PpProcessInspectionSuccess")
    }

    /**
     * 统计
     */
    private fun trackInspectionEvent(eventId: String) {
        // The payload carries the card's progress id and the "scantype" extra given to start. The
        // extra is null when the screen was launched without it.
        val jsonObject = JSONObject()
        jsonObject.put("progressIds", mFlowCardBean.flowCardProgressId)
        jsonObject.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track(
            "click",
            eventId,
            jsonObject.toString()
        )
    }

    override fun getTopLayoutId(): Int? = LayoutIds.exam_activity_exam_report

    override fun initTopBar() {
        findViewById<ButtonHollowWhite>(ViewIds.btn_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(ViewIds.exam_title).text = examViewModel.getExamTitle()
        val btnAbandon = findViewById<ButtonHollowWhite>(ViewIds.btn_abandon)
        btnAbandon.setOnClickListener {
            // Debounce: a click counts only if more than 1000 ms have passed since the last
            // accepted one. For example, clicks at t=0 and t=800 give one submit, and clicks at
            // t=0 and t=1200 give two. A Checkable view bypasses the check.
            val curTime = System.currentTimeMillis()
            Logger.logMessage(
                "singleClick 1",
                "OnClick--currentTimeMilles:${curTime}," + "lastClickTime:${btnAbandon.getLastClickTime()}," + "${(btnAbandon as View) is Checkable}"
            )
            if (curTime - btnAbandon.getLastClickTime() > 1000 || (btnAbandon as View) is Checkable) {
                btnAbandon.setLastClickTime(curTime)
                // Set before submitting, so the shared observer reports "放弃上报成功" for this request.
                abandoned = true
                val reqData = findViewById<ProExamOperationView>(ViewIds.layout_report_container).getReqData()
                reqData.reportPerson = reportPerson
                reqData.teamGroup = teamGroup
                // Unlike the save path, this skips remark submission and the permission check, and
                // it passes a third argument of 1.
                examSubmitViewModel.submitReport(
                    findViewById<ProExamOperationView>(ViewIds.layout_report_container).getReqData(),
                    extraId, 1
                )
                Logger.logMessage(
                    "singleClick 1",
                    "singleClick:${btnAbandon.getLastClickTime()}" + "---" + btnAbandon.getTag(
                        ViewIds.TAG_SINGLE_CLICK_ID
                    ).toString()
                )
            }
        }

    }

    override fun onError2(code: String?, msg: String?) {
        super.onError2(code, msg)
        // CUSTOMER_ERROR is left entirely to the superclass. Every other code closes the loading
        // dialog and shows a generic failure toast.
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            dismissDialog()
            ToastHelper.showError(this, "操作失败")
        }
    }

    override fun getLayoutId(): Int? = LayoutIds.exam_activity_report_v2

    override fun initViews() {
        // Each inspection type has its own permission service for editing work notes. Without that
        // permission the remark section is hidden; with it, remarks are loaded with a
        // type-specific argument. Any other inspection type leaves the section visible without
        // loading.
        val inspectionType = examViewModel.getExamTypeCode()
        if (inspectionType == ExamType.FIRST_INSPECATION.type) {
            if (!AppConfig.hasOperationPermission("PpFirstInspection", "work_note_modify")) {
                findViewById<RemarkViewLayout>(ViewIds.rvl_remark).visibility = View.GONE
            } else {
                findViewById<RemarkViewLayout>(ViewIds.rvl_remark).loadRemarks(5)
            }
        } else if (inspectionType == ExamType.INSPECATION.type) {
            if (!AppConfig.hasOperationPermission("PpPatrolInspection", "work_note_modify")) {
                findViewById<RemarkViewLayout>(ViewIds.rvl_remark).visibility = View.GONE
            } else {
                findViewById<RemarkViewLayout>(ViewIds.rvl_remark).loadRemarks(6)
            }
        } else if (inspectionType == ExamType.PROCESS_INSPECATION.type) {
            if (!AppConfig.hasOperationPermission("PpProcessInspection", "work_note_modify")) {
                findViewById<RemarkViewLayout>(ViewIds.rvl_remark).visibility = View.GONE
            } else {
                findViewById<RemarkViewLayout>(ViewIds.rvl_remark).loadRemarks(7)
            }
        }
        intent.getParcelableExtra<FlowCardBean>("flow_card")?.let {
            mFlowCardBean = it
        }
        intent.getParcelableExtra<ReportBean>("report")?.let {
            mReportBean = it
        }
        // Fallback is 0, the same as the field's initial value.
        extraId = intent.getLongExtra("id", 0);
        reqData.detectionQty = intent.getStringExtra("detectionQty")
        bindFlowCardInfo()
        var callback = object : ExamCallback {
            override fun onStart() {
                // Shows team details only when a team group has already been derived from the
                // selected person.
                teamGroup?.let {
                    TeamGroupsDetailPopupDialog(it)
                        .show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            }

            override fun onFinish() {
                // Clears the selection in the activity only. The operation view keeps whatever
                // updateReportPerson last gave it.
                reportPerson = null
                teamGroup = null
            }

            override fun onError(flowCardProgressId: String?) {
                // Re-queries the persons for the reported progress, which opens the selection
                // dialog again. A null id is sent as an empty string.
                selectFlowCardProgress(flowCardProgressId ?: "")
            }


            override fun onSubmit(reqData: ExamReqBean) {
                // Marks this as a normal report, then attaches the current person and team to the
                // request the view passes in.
                abandoned = false
                reqData.reportPerson = reportPerson
                reqData.teamGroup = teamGroup

                showLoadingDialog()
                // The report is submitted only after remarks succeed, with the returned remark
                // list attached. If remark submission fails, the loading dialog closes and nothing
                // is reported.
                findViewById<RemarkViewLayout>(ViewIds.rvl_remark).submitRemarks(object :
                    RemarkListCallback {
                    override fun onSuccess(dataList: ArrayList<RemarkBean>) {
                        dismissDialog()
                        reqData.remarkList = dataList
                        examSubmitViewModel.submitReport(reqData, extraId)
                    }

                    @SuppressLint("EmptyMethodCast")
                    override fun onError(msg: String) {
                        dismissDialog()
                    }
                })
            }
        }
        findViewById<ProExamOperationView>(ViewIds.layout_report_container).bindData(
            mFlowCardBean,
            reqData,
            mReportBean,
            examViewModel.ppInspectionName,
            examViewModel.reportTable,
            examViewModel.getExamTypeCode(),
            callback,
            false
        )
    }

    override fun initData() {
        val permissionSingleClickBtn = findViewById<Button>(ViewIds.btn_save)
        val serviceCode = examViewModel.ppInspectionName
        val operateCode = examViewModel.reportTable
        // A missing service or operate code is logged to Sentry and then thrown, which aborts
        // screen setup instead of leaving a save button whose permission check could never pass.
        if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operateCode)) {
            SentryManager.logErrorMessages(
                "权限配置失败",
                "serviceCode:${serviceCode}",
                "operateCode:${operateCode}",
                "permissionSingleClick 3"
            )
            throw IllegalArgumentException("permissionSingleClick3 serviceCode or operateCode is empty")
        }
        permissionSingleClickBtn.setOnClickListener {
            val curTime = System.currentTimeMillis()
            Logger.logMessage(
                "singleClick 1",
                "OnClick--currentTimeMilles:${curTime}," + "lastClickTime:${permissionSingleClickBtn.getLastClickTime()}," + "${permissionSingleClickBtn is Checkable}"
            )
            // Same 1000 ms debounce as the abandon button. The permission is checked on each
            // accepted click rather than once at setup.
            if (curTime - permissionSingleClickBtn.getLastClickTime() > 1000 || permissionSingleClickBtn is Checkable) {
                permissionSingleClickBtn.setLastClickTime(curTime)
                Logger.logMessage(
                    "permissionSingleClick 3",
                    "serviceCode:${serviceCode},operateCode:${operateCode}"
                )
                if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                    // Hands off to the operation view. The onSubmit callback registered in
                    // initViews receives the request from there.
                    findViewById<ProExamOperationView>(ViewIds.layout_report_container).submit()
                } else {
                    ToastHelper.showNormal(
                        it.context, "您没有该操作的权限，请重新登录或联系管理员"
                    )
                }
                Logger.logMessage(
                    "singleClick 1",
                    "singleClick:${permissionSingleClickBtn.getLastClickTime()}" + "---" + permissionSingleClickBtn.getTag(
                        ViewIds.TAG_SINGLE_CLICK_ID
                    ).toString()
                )
            }
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onPreInit() {
        super.onPreInit()
    }

    override fun initListeners() {
        // Shared by the save and abandon paths. In both, a refresh event with an empty payload is
        // posted on LiveDataBus, and ExamMainActivity is started with clear-top.
        examSubmitViewModel.submitResult.observe(this, createObserver {
            if (abandoned) {
                dismissDialog()
                ToastHelper.showSuccess(this, "放弃上报成功")
            } else {
                dismissDialog()
                ToastHelper.showSuccess(this, "上报成功")
                // First and process inspections have their own events. Every other type, not only
                // patrol inspection, is tracked as a patrol success.
                if (examViewModel.getExamTypeCode() == ExamType.FIRST_INSPECATION.type) {
                    // 首检成功
                    trackFirstInspectionSuccess()
                } else if (examViewModel.getExamTypeCode() == ExamType.PROCESS_INSPECATION.type) {
                    // 过程巡检成功
                    trackProcessInspectionSuccess()
                } else {
                    // 巡检成功
                    trackPatrolInspectionSuccess()
                }
            }
            LiveDataBus.getInstance()
                .getChannel("Production_Inspection_Refresh_Event", String::class.java)
                .postValue("")
            ExamMainActivity.startWithClearTop(this)
        })

        // A null list opens the dialog empty. Picking a person stores it and updates the team
        // group and views, while a null pick changes nothing.
        examViewModel.personsResult.observe(this, createObserverWithLoading({
            val dialog = SelectReportPersonDialog(this, it ?: kotlin.collections.ArrayList()) {
                it?.let {
                    this.reportPerson = it
                    updateReportPerson(it)
                }
            }
            dialog.show()

        }, true))
    }
}
