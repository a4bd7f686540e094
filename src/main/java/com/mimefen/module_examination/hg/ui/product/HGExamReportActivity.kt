/*
 * Shows a production flow card's details above a report form (layout_report_container) and sends
 * the finished report, or an abandoned one, through HGExamSubmitViewModel. start() packs the card,
 * report, record id and scheme id into extras, which initViews reads before binding the card
 * fields and handing an ExamListener to the form. When the form reports an error, the listener
 * asks HGExamViewModel for persons, and the chosen person and team are stored here and attached to
 * every submission. The submitting flag, set by the abandon button and cleared by onSubmit,
 * decides which toast the saveResult observer shows before the observer broadcasts a refresh and
 * returns to HGExamMainActivity.
 */
package com.mimefen.module_examination.hg.ui.product

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.ViewModelProvider

import app.toast.ToastHelper
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.fennomex.lib.trace.TraceDataManager
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.bean.ExamReqBean
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.PersonBean
import com.mimefen.module_examination.hg.bean.ReportBean
import com.mimefen.module_examination.hg.listener.ExamListener
import com.mimefen.module_examination.hg.ui.inspection.SelectReportPersonDialog
import com.mimefen.module_examination.hg.vm.HGExamSubmitViewModel
import com.mimefen.module_examination.hg.vm.HGExamViewModel

import f.h.net.retrofit.RetrofitManager
import f.h.net.error.ApiErrorType

import kotlin.LazyThreadSafetyMode.NONE

import kotlinx.android.synthetic.main.hg_exam_activity_exam_report.*
import kotlinx.android.synthetic.main.hg_exam_activity_report.*

import org.json.JSONObject

/**
 * 上报界面
 **/
class HGExamReportActivity : KeyboardActivity() {

    /**
     * Assigned only when the "flow_card" extra is present, so that extra must be supplied before
     * bindFlowCardInfo and initData on the form read it.
     */
    private lateinit var mFlowCardBean: FlowCardBean

    /**
     * Created on first access without synchronization, and scoped to this activity by
     * ViewModelProvider.
     */
    private val examViewModel by lazy(NONE) {
        ViewModelProvider(this).get(HGExamViewModel::class.java)
    }

    private val submitViewModel by lazy(NONE) {
        ViewModelProvider(this).get(HGExamSubmitViewModel::class.java)
    }

    /**
     * Set only from the "report" extra; the form's initData call reads it.
     */
    private lateinit var mReportBean: ReportBean
    private var recordId: Long = 0
    /**
     * Filled with detectionQty from the intent and passed into the form, which builds requests
     * from it.
     */
    private val examReq = ExamReqBean()

    // true when the report is being abandoned
    private var submitting = false

    /**
     * Set when a person with a team is picked and cleared by the listener's onFinish; both values
     * are attached to every submit or abandon request.
     */
    private var teamGroup: TeamGroupsBean? = null
    private var reportPerson: PersonBean? = null

    /**
     * Overwritten in initViews by getStringExtra, which can return null.
     */
    private var inspectionSchemeId: String? = ""

    private fun bindFlowCardInfo() {
        txt_flow_card_no.text = mFlowCardBean.cardNo
        txt_material_code.text = mFlowCardBean.materialCode
        txt_material_spec.text = mFlowCardBean.materialSpec
        txt_sale_order_no.text = mFlowCardBean.saleOrderBillNo
        txt_process_no.text = mFlowCardBean.processNo
        txt_plan_start_date.text = mFlowCardBean.showPlanStartDate
        txt_material_name.text = mFlowCardBean.materialName
        // A null or empty finishQty shows as zero, so qty "100" with no finishQty displays
        // "100/0".
        val finishQty = if (!TextUtils.isEmpty(mFlowCardBean.finishQty)) {
            mFlowCardBean.finishQty
        } else {
            "0"
        }
        txt_flow_card_qty.text = "${mFlowCardBean.qty}/$finishQty"
        txt_source_work_no.text = mFlowCardBean.workOrderBillNo
        txt_batch_no.text = mFlowCardBean.batchNo

        bindProductionQty()
    }

    private fun bindProductionQty() {
        txt_title_to_be_produced_qty.text = getString(R.string.business_detail_to_be_produced_qty)
        // The same fallback applies: a missing productionQty is shown as "0".
        if (TextUtils.isEmpty(mFlowCardBean.productionQty)) {
            txt_production_qty.text = "0"
        } else {
            txt_production_qty.text = mFlowCardBean.productionQty
        }
    }

    /**
     * A person without a teamId clears the team group. Otherwise their team fields are copied into
     * a new TeamGroupsBean for the form. A null teamType is passed as 0.
     */
    private fun updateReportPerson(bean: PersonBean?) {
        if (TextUtils.isEmpty(bean?.teamId)) {
            teamGroup = null
            layout_report_container.updateTeamGroupType(bean?.teamType ?: 0)
            layout_report_container.setTeamGroup(null)
        } else {
            val group = TeamGroupsBean()
            group.id = bean?.teamId
            group.teamCode = bean?.teamCode
            group.teamName = bean?.teamName
            group.teamMembersName = bean?.teamMembersName
            group.version = bean?.version
            group.teamType = bean?.teamType
            layout_report_container.updateTeamGroupType(bean?.teamType ?: 0)
            layout_report_container.setTeamGroup(group)
            teamGroup = group
        }
        layout_report_container.setReportPerson(bean)
    }

    /**
     * The result is not returned here; it arrives through the persons LiveData observed in
     * initListeners.
     */
    private fun requestFlowCardProgress(flowCardProgressId: String) {
        examViewModel.requestPersons(flowCardProgressId)
    }

    private fun trackFirstInspectionSuccess() {
        trackInspectionSuccess("PpFirstInspectionSuccess")
    }

    private fun trackPatrolInspectionSuccess() {
        trackInspectionSuccess("PpPatrolInspectionSuccess")
    }

    private fun trackProcessInspectionSuccess() {
        trackInspectionSuccess("PpProcessInspectionSuccess")
    }

    /**
     * Sends a "click" trace event whose JSON holds the card's progress id and the "scantype" extra
     * given to start().
     */
    private fun trackInspectionSuccess(eventName: String) {
        val json = JSONObject()
        json.put("progressIds", mFlowCardBean.flowCardProgressId)
        json.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track("click", eventName, json.toString())
    }

    override fun getTopLayoutId(): Int {
        return R.layout.hg_exam_activity_exam_report
    }

    override fun initTopBar() {
        btn_back.setOnClickListener {
            finish()
        }
        exam_title.text = examViewModel.examTitle
        // Abandoning sets submitting before the request so the result observer shows the abandon
        // toast. It submits the form's current data with an extra argument of 1, which a normal
        // submit leaves out.
        btn_abandon.singleClick(1000L) {
            submitting = true
            val handleOrderBE = layout_report_container.getReqData()
            handleOrderBE.reportPerson = reportPerson
            handleOrderBE.teamGroup = teamGroup
            submitViewModel.submitExam(handleOrderBE, recordId, inspectionSchemeId, 1)
        }
    }

    override fun getLayoutId(): Int = R.layout.hg_exam_activity_report

    override fun onPreInit() {
        super.onPreInit()
    }

    override fun initViews() {

        val handleOrderBE = intent.getParcelableExtra<FlowCardBean>("flow_card")
        if (handleOrderBE != null) {
            mFlowCardBean = handleOrderBE
        }
        val handleReportBE = intent.getParcelableExtra<ReportBean>("report")
        if (handleReportBE != null) {
            mReportBean = handleReportBE
        }
        // A missing "id" extra leaves recordId at 0.
        recordId = intent.getLongExtra("id", 0)
        examReq.detectionQty = intent.getStringExtra("detectionQty")

        inspectionSchemeId = intent.getStringExtra("inspectionSchemeId")

        bindFlowCardInfo()

        // The form calls back through this listener. Errors trigger a person lookup, start shows
        // the current team's details, finish drops the chosen person and team, and submit sends
        // the report.
        val listener = object : ExamListener {
            override fun onError(flowCardProgressId: String) {
                requestFlowCardProgress(flowCardProgressId)
            }

            override fun onStart() {
                val group = teamGroup
                if (group != null) {
                    TeamGroupsDetailPopupDialog(group).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            }

            override fun onFinish() {
                reportPerson = null
                teamGroup = null
            }

            // Clears the flag so that an earlier abandon attempt does not make this result show
            // the abandon toast.
            override fun onSubmit(handleOrderBE: ExamReqBean) {
                submitting = false
                handleOrderBE.reportPerson = reportPerson
                handleOrderBE.teamGroup = teamGroup
                submitViewModel.submitExam(handleOrderBE, recordId, inspectionSchemeId)
            }
        }

        // Must run after the card and report fields above are assigned, because it reads both.
        layout_report_container.initData(mFlowCardBean, examReq, mReportBean,
                examViewModel.ppProcessName, examViewModel.reportPage, examViewModel.examTypeCode, listener)
    }

    override fun initData() {
    }

    override fun initListeners() {
        // Every successful save, whether submitted or abandoned, ends by broadcasting a refresh
        // and returning to the main activity.
        submitViewModel.saveResult.observe(this, createObserver {
            if (submitting) {
                ToastHelper.showSuccess(this, "放弃上报成功")
            } else {
                // Each exam type shows its own success toast and tracks its own event. Process
                // inspection uses a 3000 ms toast, and any type other than first or process
                // inspection is tracked as a patrol inspection.
                if (examViewModel.examTypeCode == ExamType.FIRST_INSPECATION.type) {
                    ToastHelper.showSuccess(this, "上报成功")
                    trackFirstInspectionSuccess()
                } else if (examViewModel.examTypeCode == ExamType.PROCESS_INSPECATION.type) {
                    toastSuccess(RetrofitManager.instance.worldExamPeriod(), 3000L)
                    trackProcessInspectionSuccess()
                } else {
                    ToastHelper.showSuccess(this, "上报成功")
                    trackPatrolInspectionSuccess()
                }
            }
            // Posts an empty string on the refresh channel so that its listeners reload, then
            // clears the back stack to the main activity.
            LiveDataBus.getInstance().getChannel("Production_Inspection_Refresh_Event", String::class.java).postValue("")
            HGExamMainActivity.startClearTop(this)
        })
        // A null person list opens the dialog with an empty list, and a null choice leaves the
        // current person unchanged.
        examViewModel.persons.observe(this, createObserverWithLoading({
            SelectReportPersonDialog(this, it ?: ArrayList()) { bean ->
                if (bean != null) {
                    reportPerson = bean
                    updateReportPerson(bean)
                }
            }.show()
        }, true))
    }

    override fun onError2(code: String?, msg: String?) {
        super.onError2(code, msg)
        // The generic failure toast is skipped only for the CUSTOMER_ERROR code.
        if (!ApiErrorType.CUSTOMER_ERROR.errorCode.equals(code)) {
            ToastHelper.showError(this, "操作失败")
        }
    }

    companion object Extra {

        /**
         * The extra keys written here must match the ones read in initViews and
         * trackInspectionSuccess.
         */
        fun start(context: Context, data: FlowCardBean, reportBean: ReportBean, detectionQty: String, id: Long, inspectionSchemeId: String, scantype: String) {
            context.startActivity(Intent(context, HGExamReportActivity::class.java)
                    .putExtra("flow_card", data)
                    .putExtra("report", reportBean)
                    .putExtra("scantype", scantype)
                    .putExtra("id", id)
                    .putExtra("detectionQty", detectionQty)
                    .putExtra("inspectionSchemeId", inspectionSchemeId))
        }
    }

}
