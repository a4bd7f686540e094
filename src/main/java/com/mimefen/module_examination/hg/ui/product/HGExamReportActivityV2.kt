/*
 * Shows a production flow card's details and lets the user submit or abandon an inspection report
 * for it, then returns to the exam main screen. launch packs the card, report, ids and scan type
 * into the intent. initViews reads them back, binds the card fields and hands them, with an
 * ExamListener, to layout_report_container, which drives the form. Save passes a permission check
 * before the container's submit, whose onSubmit callback saves remarks and then calls
 * submitViewModel.submitExam; abandon calls submitExam directly. The abandoning flag tells the
 * saveResult observer which success message to show, and reportPerson and teamGroup come from the
 * person picker and are attached to each request.
 */
package com.mimefen.module_examination.hg.ui.product

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.remark.callback.RemarkListCallback
import com.mimefen.module_examination.drawable.R as BusinessR
import app.toast.ToastHelper
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.RemarkBean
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
import f.h.net.error.ApiErrorType
import kotlinx.android.synthetic.main.hg_exam_activity_exam_report.*
import kotlinx.android.synthetic.main.hg_exam_activity_report_v2.*
import org.json.JSONObject

class HGExamReportActivityV2 : KeyboardActivity() {

    /**
     * Assigned in initViews only when the "flow_card" extra is present; bindFlowCardInfo and
     * trackInspectionEvent read it, so a missing extra makes them throw
     * UninitializedPropertyAccessException.
     */
    @SuppressLint("LateInitUsage")
    private lateinit var mFlowCardBean: FlowCardBean

    /**
     * Assigned from the "report" extra in initViews and only passed on to
     * layout_report_container.initData.
     */
    @SuppressLint("LateInitUsage")
    private lateinit var mReportBean: ReportBean
    /**
     * Read from the "id" extra, defaulting to 0, and passed to every submitExam call.
     */
    private var id: Long = 0L

    /**
     * Set to true by the abandon button and back to false in onSubmit; the saveResult observer
     * reads it to pick the abandon or report success message.
     */
    private var abandoning: Boolean = false

    /**
     * Built by applyReportPerson from the chosen person's team fields, shown by the listener's
     * onStart, cleared by onFinish and copied into each request.
     */
    private var teamGroup: TeamGroupsBean? = null//分组信息

    /**
     * Replaced only when the picker returns a non-null person; cleared by the listener's onFinish.
     */
    private var reportPerson: PersonBean? = null//报工人员


    /**
     * Both view models are scoped to this activity through ViewModelProvider(this), so the same
     * instances back the observers and the submit calls.
     */
    private val examViewModel by lazy {
        ViewModelProvider(this).get(HGExamViewModel::class.java)
    }

    private val submitViewModel by lazy {
        ViewModelProvider(this).get(HGExamSubmitViewModel::class.java)
    }

    /**
     * Only detectionQty is set here, in initViews, before the bean is handed to the container.
     */
    private val reqBean = ExamReqBean()

    /**
     * Starts as an empty string; initViews replaces it with the extra, which may be null, and it
     * goes unchanged into submitExam.
     */
    private var inspectionSchemeId: String? = ""

    companion object ReportLauncher {
        /**
         * The extra keys must match those read in initViews; "scantype" is read only by
         * trackInspectionEvent.
         */
        fun launch(context: Context, data: FlowCardBean, reportBean: ReportBean, detectionQty: String, id: Long, inspectionSchemeId: String,scantype :String) {
            context.startActivity(Intent(context, HGExamReportActivityV2::class.java)
                .putExtra("flow_card", data)
                .putExtra("report", reportBean)
                .putExtra("scantype", scantype)
                .putExtra("id", id)
                .putExtra("detectionQty", detectionQty)
                .putExtra("inspectionSchemeId", inspectionSchemeId))
        }
    }

    /**
     * Must run after mFlowCardBean is assigned; an empty finishQty shows as 0, so qty 100 with no
     * finishQty gives "100/0".
     */
    private fun bindFlowCardInfo() {
        this.txt_flow_card_no.text = mFlowCardBean.cardNo
        this.txt_material_code.text = mFlowCardBean.materialCode
        this.txt_material_spec.text = mFlowCardBean.materialSpec
        this.txt_sale_order_no.text = mFlowCardBean.saleOrderBillNo
        this.txt_process_no.text = mFlowCardBean.processNo
        this.txt_plan_start_date.text = mFlowCardBean.showPlanStartDate
        this.txt_material_name.text = mFlowCardBean.materialName
        val finishQty: String = if (!TextUtils.isEmpty(mFlowCardBean.finishQty)) {
            mFlowCardBean.finishQty
        } else {
            "0"
        }
        this.txt_flow_card_qty.text = "${mFlowCardBean.qty}/$finishQty"

        this.txt_source_work_no.text = mFlowCardBean.workOrderBillNo
        this.txt_batch_no.text = mFlowCardBean.batchNo
        bindProductionQty()
    }
    /**
     * With an empty teamId the team group is cleared and the container gets teamType or 0;
     * otherwise the person's team fields are copied into a new TeamGroupsBean. In both branches
     * the person is set on the container last.
     */
    private fun applyReportPerson(bean: PersonBean?) {
        if (TextUtils.isEmpty(bean?.teamId)) {
            this.teamGroup = null
            this.layout_report_container.updateTeamGroupType(bean?.teamType ?: 0)
            this.layout_report_container.setTeamGroup(null)
        } else {
            val teamGroup = TeamGroupsBean()
            teamGroup.id = bean?.teamId
            teamGroup.teamCode = bean?.teamCode
            teamGroup.teamName = bean?.teamName
            teamGroup.teamMembersName = bean?.teamMembersName
            teamGroup.version = bean?.version
            teamGroup.teamType = bean?.teamType
            this.layout_report_container.updateTeamGroupType(bean?.teamType ?: 0)
            this.layout_report_container.setTeamGroup(teamGroup)
            this.teamGroup = teamGroup
        }
        this.layout_report_container.setReportPerson(bean)
    }
    /**
     * An empty productionQty is shown as "0" instead of a blank field.
     */
    private fun bindProductionQty() {
        this.txt_title_to_be_produced_qty.text = getString(BusinessR.string.business_detail_to_be_produced_qty)
        if (TextUtils.isEmpty(mFlowCardBean.productionQty))
            this.txt_production_qty.text = "0"
        else
            this.txt_production_qty.text = mFlowCardBean.productionQty
    }
    /**
     * The result arrives through the examViewModel.persons observer in initListeners, which opens
     * the person picker.
     */
    private fun loadProgressDetail(id: String){
        examViewModel.requestPersons(id)
    }

    /**
     * 上报成功时打点PpFirstInspectionSuccess
     */
    private fun trackFirstInspectionSuccess() {
        trackInspectionEvent("PpFirstInspectionSuccess")
    }

    /**
     * 上报成功时打点PpPatrolInspectionSuccess
     */
    private fun trackPatrolInspectionSuccess() {
        trackInspectionEvent("PpPatrolInspectionSuccess")
    }
    private fun trackProcessInspectionSuccess() {
        trackInspectionEvent("PpProcessInspectionSuccess")
    }
    /**
     * Sends a "click" event whose JSON payload holds the card's flowCardProgressId and the scan
     * type taken from the launch intent.
     */
    private fun trackInspectionEvent(eventId: String) {
        val `object` = JSONObject()
        `object`.put("progressIds", mFlowCardBean.flowCardProgressId)
        `object`.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track("click", eventId, `object`.toString())
    }

    override fun getTopLayoutId(): Int? = R.layout.hg_exam_activity_exam_report

    override fun initTopBar() {

        this.btn_back.setOnClickListener {
            finish()
        }

        this.exam_title.text = examViewModel.examTitle

        // The flag is set before submitting so the saveResult observer shows the abandon message.
        // The request uses the container's current data plus the selected person and team, carries
        // no remarks, and passes a fourth argument of 1 that the save path omits.
        this.btn_abandon.singleClick {
            this.abandoning = true
            val data: ExamReqBean = this.layout_report_container.getReqData()
            data.reportPerson = this.reportPerson
            data.teamGroup = this.teamGroup
            submitViewModel.submitExam(data, this.id, inspectionSchemeId, 1)
        }
    }

    /**
     * After the base handling, every error code except CUSTOMER_ERROR also shows a generic failure
     * toast.
     */
    override fun onError2(code: String?, data: String?) {
        super.onError2(code, data)

        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(this, "操作失败")
        }
    }

    override fun getLayoutId(): Int? {
        return R.layout.hg_exam_activity_report_v2
    }

    override fun initViews() {
        //设置是否要添加备注按钮
        val examTypeCode = examViewModel.examTypeCode
        // For each of the three exam types, the remark list is hidden without the work_note_modify
        // permission for that type's service code. Otherwise it is loaded with that type's
        // argument: 5, 6 or 7. Any other type code leaves the list untouched.
        if (examTypeCode == ExamType.FIRST_INSPECATION.type) {
            val canView = AppConfig.hasOperationPermission("PpFirstInspection", "work_note_modify")
            if (!canView) {
                this.rvl_remark.visibility = View.GONE
            } else {
                this.rvl_remark.loadRemarks(5)
            }
        } else if (examTypeCode == ExamType.INSPECATION.type) {
            val canView = AppConfig.hasOperationPermission("PpPatrolInspection", "work_note_modify")
            if (!canView) {
                this.rvl_remark.visibility = View.GONE
            } else {
                this.rvl_remark.loadRemarks(6)
            }
        } else if (examTypeCode == ExamType.PROCESS_INSPECATION.type) {
            val canView = AppConfig.hasOperationPermission("PpProcessInspection", "work_note_modify")
            if (!canView) {
                this.rvl_remark.visibility = View.GONE
            } else {
                this.rvl_remark.loadRemarks(7)
            }
        }
        // These extras must be read before bindFlowCardInfo and the container's initData, which
        // both use them.
        intent.getParcelableExtra<FlowCardBean>("flow_card")?.let {
            mFlowCardBean = it
        }

        intent.getParcelableExtra<ReportBean>("report")?.let {
            mReportBean = it
        }

        this.id = intent.getLongExtra("id", 0)
        reqBean.detectionQty = intent.getStringExtra("detectionQty")
        inspectionSchemeId = intent.getStringExtra("inspectionSchemeId")

        bindFlowCardInfo()

        //初始化callback
        val listener = object : ExamListener {
            // Shows the team group detail popup only when a team group has been chosen.
            override fun onStart() {
                teamGroup?.run {
                    TeamGroupsDetailPopupDialog(this)
                            .show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }

            }

            override fun onFinish() {
                reportPerson = null
                teamGroup = null
            }

            // Loads the persons for the given progress id, which leads to the person picker.
            override fun onError(flowCardProgressId: String) {
                loadProgressDetail(flowCardProgressId)
            }

            // Remarks are submitted first, and the exam is submitted only in onSuccess with the
            // returned remark list. If the remarks fail, the loading dialog is dismissed and
            // nothing is submitted.
            override fun onSubmit(bean: ExamReqBean) {
                abandoning = false
                bean.reportPerson = reportPerson
                bean.teamGroup = teamGroup

                this@HGExamReportActivityV2.showLoadingDialog()
                this@HGExamReportActivityV2.rvl_remark.submitRemarks(object : RemarkListCallback {
                    override fun onSuccess(dataList: ArrayList<RemarkBean>) {
                        dismissDialog()
                        bean.remarkList = dataList
                        submitViewModel.submitExam(bean, id, inspectionSchemeId)
                    }

                    @SuppressLint("EmptyMethodCast")
                    override fun onError(msg: String) {
                        dismissDialog()
                    }
                })
            }
        }

        // The card, request bean and report must already be set here, because the container
        // receives them with the view model's process name, report page, type code and the
        // listener.
        this.layout_report_container.initData(mFlowCardBean, reqBean, mReportBean,
                examViewModel.ppProcessName,
                examViewModel.reportPage,
                examViewModel.examTypeCode,
                listener,
                false)
    }

    override fun initData() {

        //权限拦截
        val serviceCode = examViewModel.ppProcessName
        val operateCode = examViewModel.reportPage
        // An empty ppProcessName or reportPage is logged to Sentry and then thrown as
        // IllegalArgumentException, so the activity crashes during initData instead of binding the
        // save button.
        if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operateCode)) {
            SentryManager.logErrorMessages(
                "权限配置失败",
                "serviceCode:$serviceCode",
                "operateCode:$operateCode",
                "permissionSingleClick 3"
            )
            throw IllegalArgumentException("permissionSingleClick3 serviceCode or operateCode is empty")
        }
        this.btn_save.singleClick { view ->
            Logger.logMessage("permissionSingleClick 3", "serviceCode:$serviceCode,operateCode:$operateCode")
            // The permission is checked again on every click, so a change in permissions takes
            // effect without reopening the screen.
            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                this.layout_report_container.submit()
            } else {
                ToastHelper.showNormal(
                    view.context,
                    "您没有该操作的权限，请重新登录或联系管理员"
                )
            }
        }
    }

    override fun onPreInit() {
        super.onPreInit()
    }

    override fun initListeners() {

        // Every exam type except process inspection gets a standard success toast. Process
        // inspection uses showSuccessFor with 3000. Each path posts an empty string on the refresh
        // channel and returns to HGExamMainActivity through startClearTop.
        submitViewModel.saveResult.observe(this, createObserver {
            if (abandoning) {
                ToastHelper.showSuccess(this, "放弃上报成功")
            } else {
                if (examViewModel.examTypeCode == ExamType.FIRST_INSPECATION.type) {
                    ToastHelper.showSuccess(this, "上报成功")
                    trackFirstInspectionSuccess()
                }else if (examViewModel.examTypeCode == ExamType.PROCESS_INSPECATION.type) {
                    ToastHelper.showSuccessFor(this, "上报成功", 3000)
                    trackProcessInspectionSuccess()
                } else {
                    ToastHelper.showSuccess(this, "上报成功")
                    trackPatrolInspectionSuccess()
                }
            }
            LiveDataBus.getInstance().getChannel("Production_Inspection_Refresh_Event", String::class.java).postValue("")
            HGExamMainActivity.startClearTop(this)
        })

        // A null person list opens an empty picker, and closing it with a null result keeps the
        // earlier selection.
        examViewModel.persons.observe(this, createObserverWithLoading({
            val dialog: Dialog = SelectReportPersonDialog(this, it ?: arrayListOf()) { result ->
                if (result != null) {
                    reportPerson = result
                    applyReportPerson(result)
                }
            }
            dialog.show()
        }, true))
    }
}
