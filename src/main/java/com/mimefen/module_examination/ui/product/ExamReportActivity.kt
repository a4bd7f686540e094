/*
 * Shows a report screen for one flow card's inspection and submits either a report or an abandon
 * request through ExamSubmitViewModel. start() packs the flow card, report, quantity, id and scan
 * type into the intent, and initViews reads them back, fills the header fields and hands the data
 * and an ExamCallback to ProExamOperationView. The view drives the rest: on error it triggers a
 * person query whose result opens a picker, and the chosen person and team are stored here and
 * copied into each request. The abandoning, reportPerson and teamGroup fields are shared between
 * the top bar, the callback and the observers registered in initListeners, which toast, track,
 * broadcast a refresh and return to ExamMainActivity.
 */
package com.mimefen.module_examination.ui.product

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.arch.lib.ui.button.ButtonHollowWhite
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.TeamGroupsBean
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

import org.json.JSONObject

import f.h.net.error.ApiErrorType
import app.toast.ToastHelper as ToastUtils
import com.mimefen.module_examination.StringIds

class ExamReportActivity : KeyboardActivity() {
    /**
     * Assigned in initViews only when the matching intent extra is present; reading it without
     * that extra throws UninitializedPropertyAccessException, so callers are expected to go
     * through start().
     */
    private lateinit var mFlowCardBean: FlowCardBean
    private lateinit var mReportBean: ReportBean
    private var activityId: Long = 0
    // true while an abandon request is pending, picks the success message
    private var abandoning = false
    /**
     * Set from the person picker and cleared by the view's onFinish callback; copied into every
     * submitted request.
     */
    private var reportPerson: PersonBean? = null
    /**
     * Derived from reportPerson in bindReportPerson: null when that person has no team id.
     */
    private var teamGroup: TeamGroupsBean? = null
    private val examViewModel: ExamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ExamViewModel::class.java)
    }
    private val examSubmitViewModel: ExamSubmitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ExamSubmitViewModel::class.java)
    }

    /**
     * Carries detectionQty from the intent into ProExamOperationView.bindData.
     */
    private val reqBean = ExamReqBean()

    override fun getTopLayoutId(): Int? {
        return LayoutIds.exam_activity_exam_report
    }

    override fun initTopBar() {
        findViewById<ButtonHollowWhite>(ViewIds.btn_back).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.exam_title).text = examViewModel.getExamTitle()
        // singleClick with 1000 ms ignores repeated taps within that window, so one tap sends one
        // abandon request.
        findViewById<ButtonHollowWhite>(ViewIds.btn_abandon).singleClick(1000L) { btn ->
            abandoning = true
            val reqData = findViewById<ProExamOperationView>(ViewIds.layout_report_container).getReqData()
            reqData.reportPerson = reportPerson
            reqData.teamGroup = teamGroup
            // Sends the request with a third argument of 1, unlike the two-argument call in
            // onSubmit.
            examSubmitViewModel.submitReport(this.findViewById<ProExamOperationView>(ViewIds.layout_report_container).getReqData(), activityId, 1)
        }
    }

    override fun getLayoutId(): Int? {
        return LayoutIds.exam_activity_report
    }

    override fun onPreInit() {
        super.onPreInit()
    }

    override fun initViews() {
        intent.getParcelableExtra<FlowCardBean>("flow_card")?.let { mFlowCardBean = it }
        intent.getParcelableExtra<ReportBean>("report")?.let { mReportBean = it }
        // Defaults to 0 when no id extra was passed.
        activityId = intent.getLongExtra("id", 0)
        reqBean.detectionQty = intent.getStringExtra("detectionQty")

        bindFlowCardInfo()
        val examCallback: ExamCallback = object : ExamCallback {
            override fun onStart() {
                // Shows the team detail popup only when a team has already been derived from the
                // selected report person.
                teamGroup?.let {
                    val dialog = TeamGroupsDetailPopupDialog(it)
                    dialog.show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            }

            override fun onFinish() {
                reportPerson = null
                teamGroup = null
            }

            // A null progress id is sent to the person query as an empty string.
            override fun onError(flowCardProgressId: String?) {
                requestProgressDetail(flowCardProgressId ?: "")
            }

            override fun onSubmit(bean: ExamReqBean) {
                // Resets the flag in case an earlier abandon tap left it true, so this result is
                // reported and tracked as a normal report.
                abandoning = false
                bean.reportPerson = reportPerson
                bean.teamGroup = teamGroup
                examSubmitViewModel.submitReport(bean, activityId)
            }

        }
        findViewById<ProExamOperationView>(ViewIds.layout_report_container).apply {
            bindData(mFlowCardBean, reqBean, mReportBean, examViewModel.ppInspectionName, examViewModel.reportTable, examViewModel.getExamTypeCode(), examCallback)
        }
    }

    /**
     * Errors whose code equals CUSTOMER_ERROR's code are left to the base class alone; every other
     * code also closes the loading dialog and shows an error toast.
     */
    override fun onError2(code: String?, message: String?) {
        super.onError2(code, message)
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            dismissDialog()
            ToastUtils.showError(this, "操作失败")
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
        // Fires after either kind of submit; the abandoning flag decides the message and whether
        // an inspection-success event is tracked.
        examSubmitViewModel.submitResult.observe(this, createObserver {
            if (abandoning) {
                dismissDialog()
                ToastUtils.showSuccess(this, "放弃上报成功")
            } else {
                dismissDialog()
                ToastUtils.showSuccess(this, "上报成功")

                // Any exam type code other than first or process inspection falls through to the
                // patrol event.
                if (examViewModel.getExamTypeCode() == ExamType.FIRST_INSPECATION.type) {
                    trackFirstInspectionSuccess()
                } else if (examViewModel.getExamTypeCode() == ExamType.PROCESS_INSPECATION.type) {
                    trackProcessInspectionSuccess()
                } else {
                    trackPatrolInspectionSuccess()
                }
            }
            // Posts an empty string on this channel, so observers of it react to the event rather
            // than to its value.
            LiveDataBus.getInstance().getChannel("Production_Inspection_Refresh_Event", String::class.java).postValue("")
            ExamMainActivity.startWithClearTop(this)
        })

        // A null person list is replaced by an empty one before the picker opens; a null selection
        // leaves the current person and team unchanged.
        examViewModel.personsResult.observe(this, createObserverWithLoading({
            val pathDialog = SelectReportPersonDialog(this, it ?: ArrayList()) {
                if (it != null) {
                    reportPerson = it
                    bindReportPerson(it)
                }
            }
            pathDialog.show()
        }, true))
    }

    private fun bindFlowCardInfo() {
        // Example: qty "100" with an empty finishQty gives "100/0" in the quantity field below.
        val flowCardQty = if (!TextUtils.isEmpty(mFlowCardBean.finishQty)) mFlowCardBean.finishQty else "0"
        findViewById<TextView>(ViewIds.txt_flow_card_no).text = mFlowCardBean.cardNo
        findViewById<TextView>(ViewIds.txt_material_code).text = mFlowCardBean.materialCode
        findViewById<TextView>(ViewIds.txt_material_spec).text = mFlowCardBean.materialSpec
        findViewById<TextView>(ViewIds.txt_sale_order_no).text = mFlowCardBean.saleOrderBillNo
        findViewById<TextView>(ViewIds.txt_process_no).text = mFlowCardBean.processNo
        findViewById<TextView>(ViewIds.txt_plan_start_date).text = mFlowCardBean.getShowPlanStartDate()
        findViewById<TextView>(ViewIds.txt_material_name).text = mFlowCardBean.materialName
        findViewById<TextView>(ViewIds.txt_flow_card_qty).text = "${mFlowCardBean.qty}/${flowCardQty}"
        findViewById<TextView>(ViewIds.txt_source_work_no).text = mFlowCardBean.workOrderBillNo
        findViewById<TextView>(ViewIds.txt_batch_no).text = mFlowCardBean.batchNo
        bindProductionQty()
    }

    private fun bindProductionQty() {
        findViewById<TextView>(ViewIds.txt_title_to_be_produced_qty).text =
                getString(StringIds.business_detail_to_be_produced_qty)
        // Null or empty production quantity is shown as "0".
        if (mFlowCardBean.productionQty.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.txt_production_qty).text = "0"
        } else {
            findViewById<TextView>(ViewIds.txt_production_qty).text = mFlowCardBean.productionQty
        }
    }

    private fun bindReportPerson(person: PersonBean?) {
        // Without a team id the team is cleared and the view gets the person's team type, or 0 if
        // that is null, and no group.
        if (person?.teamId.isNullOrEmpty()) {
            teamGroup = null
            findViewById<ProExamOperationView>(ViewIds.layout_report_container).setTeamGroupType(person?.teamType ?: 0)
            findViewById<ProExamOperationView>(ViewIds.layout_report_container).setTeamGroup(null)
        } else {
            // Builds a team bean from the person's team fields so later requests and the onStart
            // popup can use it.
            teamGroup = TeamGroupsBean().apply {
                id = person?.teamId
                teamCode = person?.teamCode
                teamName = person?.teamName
                teamMembersName = person?.teamMembersName
                version = person?.version
                teamType = person?.teamType
            }
            findViewById<ProExamOperationView>(ViewIds.layout_report_container).setTeamGroupType(person?.teamType ?: 0)
            findViewById<ProExamOperationView>(ViewIds.layout_report_container).setTeamGroup(teamGroup)
        }
        // The person is bound in both branches, after the team, so the view holds a matching
        // person and team.
        findViewById<ProExamOperationView>(ViewIds.layout_report_container).setReportPerson(person)
    }

    private fun requestProgressDetail(flowCardProgressId: String) {
        // The result arrives in the personsResult observer registered in initListeners.
        examViewModel.queryPersons(flowCardProgressId)
    }

    private fun trackFirstInspectionSuccess() {
        trackEvent("PpFirstInspectionSuccess")
    }

    private fun trackPatrolInspectionSuccess() {
        trackEvent("PpPatrolInspectionSuccess")
    }

    private fun trackProcessInspectionSuccess() {
        trackEvent("PpProcessInspectionSuccess")
    }

    /**
     * Sends a "click" trace with the card's progress id and the scan type taken from the intent's
     * "scantype" extra, which start() always sets.
     */
    private fun trackEvent(action: String) {
        val paramsJSON = JSONObject()
        paramsJSON.put("progressIds", mFlowCardBean.flowCardProgressId)
        paramsJSON.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track("click", action, paramsJSON.toString())
    }

    companion object {
        /**
         * The extra keys written here must match the keys read in initViews and trackEvent; a
         * missing flow card or report extra leaves the lateinit fields unset.
         */
        fun start(context: Context, data: FlowCardBean, reportBean: ReportBean, detectionQty: String, activityId: Long, scantype: String) {
            context.startActivity(Intent(context, ExamReportActivity::class.java)
                .putExtra("flow_card", data)
                .putExtra("report", reportBean)
                .putExtra("scantype", scantype)
                .putExtra("id", activityId)
                .putExtra("detectionQty", detectionQty))
        }
    }
}
