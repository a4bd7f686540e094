/*
 * Runs the report screen for one flow card. It loads the user's team group, the card's pause
 * record, the header columns and, with permission, the report remarks, then hands the card to
 * ReportOperationView for quantity entry. Confirmed quantities first submit the remarks, then
 * submitReport; submitResult success leads to submitReportQty, a filtered answer opens a split
 * confirmation through splitData, and reportSubmitResult success tracks the event, broadcasts
 * refreshes and closes. Pause changes all land in currentPauseRecord, whose observer switches
 * between the pause panel and the report form.
 */
package com.ph.reportHG.ui.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.remark.callback.RemarkListCallback
import app.report.columns.DynamicColumnProvider
import app.toast.ToastHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.fennomex.lib.trace.TraceDataManager
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.CommonTopDetailView
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.HGTokenBean
import com.ph.pad.drawing.net.api.DrawingService
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.ph.pad.drawing.ui.base.BaseInformationActivity
import com.ph.reportHG.ReportHgDrawableIds
import com.ph.reportHG.ReportLayoutIds
import com.ph.reportHG.ViewIds
import com.ph.reportHG.models.PauseReasonBean
import com.ph.reportHG.models.PauseReasonRecordBean
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.models.ReportQtyBean
import com.ph.reportHG.models.ReportSplitData
import com.ph.reportHG.widgets.ReportOperationView
import f.h.net.error.ApiErrorType
import f.h.net.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 报工界面（新版）：报工按钮在表单外，报工前先提交报工备注
 */
@Route(path = "/reportWorkHG/work/v2")
class ReportWorkActivityV2 : KeyboardActivity() {
    /**
     * The view models are created lazily without locking; they are only used from main-thread
     * callbacks.
     */
    private val reportWorkViewModel: ReportWorkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReportWorkViewModel::class.java)
    }
    private val teamGroupsViewModel: TeamGroupsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TeamGroupsViewModel::class.java)
    }
    private val dynamicSchemeViewModel: DynamicSchemeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(DynamicSchemeViewModel::class.java)
    }
    /**
     * Read from the intent in initViews; later code dereferences it with !!, so the screen needs
     * the flow_card extra.
     */
    private var reportBean: ReportBean? = null
    private var pickerView: OptionsPickerView<PauseReasonBean>? = null
    /**
     * The list the pause-reason picker currently shows; the select listener indexes into it when a
     * choice is made.
     */
    private var pickerReasons: ArrayList<PauseReasonBean> = ArrayList()
    private var qtyBean: ReportQtyBean? = null
    /**
     * Pause state captured when the pause button is tapped; pauseResult reads it to tell whether
     * the toggle paused or resumed the card.
     */
    private var paused: Boolean = false
    /**
     * Team group loaded for the user; while it is null, no team id is set on the report.
     */
    private var teamGroup: TeamGroupsBean? = null
    /**
     * Header columns, filled from the dynamic scheme or, when the scheme is empty or fails, from
     * the locally stored detail columns.
     */
    private val topColumns = ArrayList<DynamicColumnBean>()

    companion object Navigator {
        // scantype is later written into the success trace event.
        fun start(context: Context, data: ReportBean, i: Int, scantype: String) {
            context.startActivity(
                Intent(context, ReportWorkActivityV2::class.java)
                    .putExtra("flow_card", data)
                    .putExtra("position", i)
                    .putExtra("scantype", scantype)
            )
        }
    }

    override fun getLayoutId(): Int? = ReportLayoutIds.hg_report_work_activity_report_work_operation_v2

    override fun getDefaultTitle(): String = "报工"

    override fun getTopBackText(): String = "上一步"

    override fun finish() {
        super.finish()
        applyWindowInsets()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared feature list that showTopDetail attached to the card.
        ReportFlowCardListActivity.bindedCharacterList.clear()
    }

    override fun initViews() {
        findViewById<EditButton>(ViewIds.switch_process_view).setText(AppConfig.processInfo?.processName)
        reportBean = intent.getParcelableExtra("flow_card")
        // A missing person id is sent as an empty string.
        teamGroupsViewModel.loadTeamGroups(AppConfig.user?.personId ?: "")
        // A paused card first loads its progress to get the pause record, whose observer then
        // updates the button; an active card sets the button right away.
        if (reportBean!!.isPause()) {
            reportWorkViewModel.loadFlowCardProgress(reportBean!!)
        } else {
            updatePauseButton()
        }
        // The header columns are decided by the result of this check, which arrives in
        // checkCodeLiveData.
        dynamicSchemeViewModel.checkCode("hg_report_work_flow_card_list", UuidUtil.getUuid(this))
        // 没有报工备注修改权限时不显示备注
        val remarkView = findViewById<RemarkViewLayout>(ViewIds.rvl_remark)
        // Without the work_note_modify permission the remarks are hidden and never loaded.
        if (!AppConfig.hasOperationPermission("PpFinish", "work_note_modify")) {
            remarkView.visibility = View.GONE
        } else {
            remarkView.loadRemarks(1)
        }
    }

    override fun initData() {
        findViewById<EditButton>(ViewIds.switch_process_view).clickListener = View.OnClickListener {
            ARouter.getInstance().build("/home/choose/process").navigation()
        }
        findViewById<EditButton>(ViewIds.btn_pause).clickListener = View.OnClickListener {
            // Records the state before toggling: a paused card stores true, so the pauseResult
            // observer treats the answer as a resume.
            paused = reportBean?.isPause() ?: false
            applyWindowInsets()
            reportWorkViewModel.togglePause(reportBean!!)
        }
        findViewById<TextView>(ViewIds.txt_pause_reason).singleClick {
            // Reasons are fetched on every tap, and the picker opens when they arrive.
            reportWorkViewModel.loadPauseReasons()
        }
        // Only users with the PpFinish / finish operation can start the submission from the
        // quantity form.
        findViewById<Button>(ViewIds.btn_save).permissionSingleClick("PpFinish", "finish") {
            findViewById<ReportOperationView>(ViewIds.layout_report_container).submitReport()
        }
        // 图纸查看
        findViewById<EditButton>(ViewIds.btn_drawing).clickListener = View.OnClickListener {
            // The drawing lookup uses the card's material, process, route and flow card ids.
            val bean = DrawingEditBean(
                reportBean?.materialId,
                reportBean?.processId,
                techrouteId = reportBean?.techrouteId,
                flowCardId = reportBean?.id
            )
            (ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider).openDrawing(bean)
        }
        // 基础信息
        findViewById<EditButton>(ViewIds.btn_base_info).singleClick {
            val json = JSONObject().apply {
                put("username", "<username>")
                put("password", "IzNDU2Nzg=MT")
                put("domainName", "质量管理系统")
            }
            // Logs in to the drawing service on an IO thread and handles the answer on the main
            // thread.
            RetrofitManager.getDefaultRetrofit().create(DrawingService::class.java).loginWithCiphertext(
                RequestBody.create("application/json".toMediaTypeOrNull(), json.toString()))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<HGTokenBean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(bean: HGTokenBean) {
                        // resultCode 0 shows the server message. Any other code stores the token,
                        // prefixed with accessToken=, in AppConfig and opens the base-information
                        // screen with the card's drawing, task and order numbers.
                        if ("0" == bean.resultCode) {
                            ToastHelper.showMessage(this@ReportWorkActivityV2, bean.msg)
                        } else {
                            AppConfig.accessToken = "accessToken=" + bean.accessToken
                            BaseInformationActivity.start(this@ReportWorkActivityV2, reportBean?.productDrawNo, reportBean?.partDrawNo, reportBean?.taskNo, reportBean?.productionOrderNo)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors of the customer-error type produce no toast here.
                        if (ApiErrorType.fromThrowable(e).errorCode != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            ToastHelper.showMessage(this@ReportWorkActivityV2, e.message)
                        }
                    }

                    override fun onComplete() {}
                })
        }
    }

    override fun onPostInit() {
        val operationView = findViewById<ReportOperationView>(ViewIds.layout_report_container)
        operationView.bindReport(reportBean, object : ReportQtyCallback {
            override fun onQtyConfirmed(bean: ReportQtyBean) {
                // The team id is set only once a team group has loaded.
                if (null != teamGroup) {
                    bean.teamId = teamGroup?.id ?: ""
                }
                // Kept so the submitResult observer can send these same quantities once the first
                // step succeeds.
                qtyBean = bean
                showLoadingDialog()
                // 先提交报工备注，备注完成后再报工
                findViewById<RemarkViewLayout>(ViewIds.rvl_remark).submitRemarks(object : RemarkListCallback {
                    override fun onSuccess(remarkList: ArrayList<RemarkBean>) {
                        dismissDialog()
                        // The saved remarks travel with the quantities into submitReport.
                        bean.remarkList = remarkList
                        reportBean?.let { report -> reportWorkViewModel.submitReport(report, bean, this@ReportWorkActivityV2) }
                    }

                    // A remark failure only closes the loading dialog, and nothing is reported.
                    override fun onError(errMsg: String) {
                        dismissDialog()
                    }
                })
            }

            override fun onFinished() {
                // Shows the current team group, which may still be null if none has loaded.
                TeamGroupsDetailPopupDialog(teamGroup).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
            }
        }, false)
        // The finished-quantity field starts with the card's production quantity.
        operationView.setFinishQty(BusinessFormatUtils.formatQuantity(reportBean?.productionQty))
        findViewById<Button>(ViewIds.btn_save).text = operationView.getBtnText()
        // Quantity watchers are attached 200 ms after posting, by which time the prefilled value
        // above is already set.
        operationView.postDelayed({ operationView.bindQtyWatchers() }, 200)
    }

    override fun initListeners() {
        // Confirming the split message resends the quantities stored in the split data through
        // submitReportQty; cancelling drops them.
        reportWorkViewModel.splitData.observe(this, Observer { data ->
            data?.let {
                SimpleDialog().also { dialog ->
                    dialog.setCancelable2(true)
                    dialog.setContent(it.msg)
                    dialog.setConfirmListener(View.OnClickListener {
                        reportWorkViewModel.submitReportQty(reportBean!!, data.qtyBean, null)
                        dialog.dismiss()
                    })
                    dialog.setCancelListener(View.OnClickListener { dialog.dismiss() })
                }.show(supportFragmentManager, "report_split_dialog")
            }
        })
        // Final step: success ends the screen through sendFinishResult. A filtered answer with the
        // customer-error code closes the dialog silently, and any other filtered answer shows 报工失败
        // and the failure.
        reportWorkViewModel.reportSubmitResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    sendFinishResult()
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    onError2(it.state.code, it.state.msg)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showError(this, "报工失败")
                        onFailure(it.state.code, it.state.msg)
                    }
                }
                NetState.Status.LOADING -> showLoadingDialog()
                else -> {}
            }
        })
        // 先检查预留批次号，通过后提交报工数量；数量异常时提示拆分
        reportWorkViewModel.submitResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    // Sends the quantities stored in onQtyConfirmed; nothing is sent if either the
                    // card or the quantities are missing.
                    reportBean?.let { bean -> qtyBean?.let { qty -> reportWorkViewModel.submitReportQty(bean, qty, null) } }
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    onError2(it.state.code, it.state.msg)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    // A filtered answer carries the message for the split dialog; postValue
                    // delivers it to the splitData observer on the main thread.
                    reportWorkViewModel.splitData.postValue(qtyBean?.let { bean -> ReportSplitData(bean, it.state.msg ?: "") })
                }
                NetState.Status.LOADING -> showLoadingDialog()
                else -> {}
            }
        })
        reportWorkViewModel.pauseReasons.observe(this, createObserver(unit = { it1: PHArrayListRespBean<PauseReasonBean>? ->
            val items = ArrayList<PauseReasonBean>()
            items.add(PauseReasonBean().also {
                // A 无 entry with an empty id is always placed first, so three server reasons give
                // a four-item picker and no reasons still give one item.
                it.id = ""
                it.ppFlowCardPauseReasonName = "无"
            })
            if (null != it1 && null != it1.list && it1.list!!.size > 0) {
                items.addAll(it1.list!!)
            }
            showReasonPicker(items)
        }))
        // The loaded progress becomes the current pause record, which redraws the pause views.
        reportWorkViewModel.flowCardProgressResult.observe(this, createObserver(unit = { resp: PauseReasonRecordBean? ->
            reportWorkViewModel.currentPauseRecord.postValue(resp)
        }))
        reportWorkViewModel.pauseResult.observe(this, createObserver(unit = { resp: PauseReasonRecordBean? ->
            if (paused) {
                reportWorkViewModel.currentPauseRecord.postValue(null)
                reportBean!!.pause = 0.toString()
                paused = false
                ToastHelper.showSuccess(this, "取消暂停成功")
            } else {
                reportWorkViewModel.currentPauseRecord.postValue(resp)
                reportBean!!.pause = 1.toString()
                ToastHelper.showSuccess(this, "暂停成功")
            }
            LiveDataBus.getInstance().getChannel("report_refresh_flowCard", String::class.java).postValue("")
        }))
        // Posting the current value again makes the currentPauseRecord observer run and redraw the
        // pause views with the updated reason.
        reportWorkViewModel.pauseUpdateResult.observe(this, createObserver(unit = { _: PauseReasonRecordBean? ->
            ToastHelper.showSuccess(this, "暂停成功")
            reportWorkViewModel.currentPauseRecord.postValue(reportWorkViewModel.currentPauseRecord.value)
        }))
        reportWorkViewModel.currentPauseRecord.observe(this, Observer {
            // Every record change redraws the button and switches between the pause panel and the
            // form, then moves the focus to the process switch.
            updatePauseButton()
            updatePauseView()
            findViewById<EditButton>(ViewIds.switch_process_view).requestFocus()
        })
        teamGroupsViewModel.teamGroupsLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    // A success without data clears the team group; otherwise the team fills the
                    // form.
                    if (it.data == null) teamGroup = null else showTeamGroup(it.data!!)
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    onError2(it.state.code, it.state.msg)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    onFailure(it.state.code, it.state.msg)
                }
                NetState.Status.LOADING -> showLoadingDialog()
                else -> {}
            }
        })
        dynamicSchemeViewModel.checkCodeLiveData.observe(this, Observer { resp ->
            when (resp?.state?.status) {
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    topColumns.clear()
                    val columns = resp.data
                    // An empty scheme falls back to the local columns.
                    if (columns == null || columns.size == 0) {
                        loadTopColumns()
                    } else {
                        // Kept columns are numbered from 1 in their order and get text size 12;
                        // for example, five columns with the second hidden get numbers 1 to 4.
                        var index = 1
                        for (column in columns) {
                            if (column.showFlag == "YES" && (column.code != "deviceName" || AppConfig.factoryConfig.isEnabledEquipment)) {
                                column.serialNumber = index++
                                column.textSize = 12
                                topColumns.add(column)
                            }
                        }
                    }
                    showTopDetail()
                }
                // Errors also fall back to the local columns, and only non-customer errors are
                // shown.
                NetState.Status.ERROR, NetState.Status.FILTER -> {
                    dismissDialog()
                    topColumns.clear()
                    loadTopColumns()
                    showTopDetail()
                    if (resp.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this, resp.state.msg)
                    }
                }
                NetState.Status.LOADING -> showLoadingDialog()
                else -> {}
            }
        })
    }

    private fun sendFinishResult() {
        // The trace event records the card's progress id and the scan type passed to start.
        val json = JSONObject()
        json.put("progressIds", reportBean?.flowCardProgressId)
        json.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track("click", "PpFinishSuccess", json.toString())
        // Posts an empty string on report_refresh_flowCard and report_success before the screen
        // closes.
        LiveDataBus.getInstance().getChannel("report_refresh_flowCard", String::class.java).postValue("")
        LiveDataBus.getInstance().getChannel("report_success", String::class.java).postValue("")
        finish()
    }

    private fun loadTopColumns() {
        // In this fallback the columns are not renumbered and get no text size.
        for (column in DynamicColumnProvider.loadDetailColumns(1)) {
            if (column.showFlag == "YES" && (column.code != "deviceName" || AppConfig.factoryConfig.isEnabledEquipment)) {
                topColumns.add(column)
            }
        }
    }

    private fun showTopDetail() {
        val report = reportBean ?: return
        // Attaches the feature list shared with ReportFlowCardListActivity to the card before
        // drawing.
        report.bindedCharacterList = ReportFlowCardListActivity.bindedCharacterList
        val topView = findViewById<CommonTopDetailView>(ViewIds.ctv_top_data)
        topView.setData(topColumns, report)
        // After setData, three cells are overwritten with the same rules the flow card list uses.
        // A column whose content view, tagged code + Content, is absent is skipped.
        for (column in topColumns) {
            val content = topView.findViewWithTag<TextView>(column.code + "Content") ?: continue
            when (column.code) {
                "productionQty" -> content.text = BusinessFormatUtils.formatQuantity(
                    if (AppConfig.factoryConfig.isEnablePpFinishControl) report.productionQty else report.finishQty)
                "qty" -> content.text = BusinessFormatUtils.joinWithSlashSmart(
                    BusinessFormatUtils.formatQuantity(report.qty), BusinessFormatUtils.formatQuantity(report.finishQty))
                "planStartDate" -> content.text = report.showPlanStartDate ?: ""
            }
        }
    }

    private fun showTeamGroup(team: TeamGroupsBean) {
        val operationView = findViewById<ReportOperationView>(ViewIds.layout_report_container)
        // A missing team type counts as 0, and the save button text is read again after the form
        // changes.
        operationView.setTeamGroupType(team.teamType ?: 0)
        // Label format: the team name, then its members in parentheses.
        operationView.setTeamGroups(team.teamName + " (" + team.teamMembersName + ")")
        findViewById<Button>(ViewIds.btn_save).text = operationView.getBtnText()
        teamGroup = team
    }

    private fun updatePauseButton() {
        findViewById<EditButton>(ViewIds.btn_pause).also {
            // The button offers the opposite of the card's current pause state.
            if (reportBean?.isPause() == true) {
                it.setText("取消暂停")
                it.setImage(ReportHgDrawableIds.business_cancel_pause)
            } else {
                it.setText("工序暂停")
                it.setImage(ReportHgDrawableIds.business_pause)
            }
        }
    }

    // 暂停时只显示暂停信息，隐藏报工表单、备注和报工按钮
    private fun updatePauseView() {
        val record = reportWorkViewModel.currentPauseRecord.value
        val formVisibility = if (record != null) View.GONE else View.VISIBLE
        if (record != null) {
            findViewById<TextView>(ViewIds.txt_pause_time).text = record.pauseTime
            // A record whose reason id is empty shows no reason name.
            findViewById<TextView>(ViewIds.txt_pause_reason).text =
                if ("" == record.flowCardPauseReasonId) "" else record.flowCardPauseReasonName
        }
        findViewById<ReportOperationView>(ViewIds.layout_report_container).visibility = formVisibility
        findViewById<Button>(ViewIds.btn_save).visibility = formVisibility
        // Without the work_note_modify permission the remarks stay hidden, whatever the pause
        // state.
        if (AppConfig.hasOperationPermission("PpFinish", "work_note_modify")) {
            findViewById<RemarkViewLayout>(ViewIds.rvl_remark).visibility = formVisibility
        }
        findViewById<ConstraintLayout>(ViewIds.layout_pause_container).visibility =
            if (record != null) View.VISIBLE else View.GONE
    }

    private fun showReasonPicker(b: ArrayList<PauseReasonBean>) {
        // The picker is built once; later calls only replace its options.
        if (null == pickerView) {
            // On selection, the chosen entry of pickerReasons is sent with the card to
            // updatePauseReason.
            pickerView = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, _, _, _ ->
                    reportWorkViewModel.updatePauseReason(pickerReasons[options1], reportBean!!)
                })
                .setLayoutRes(ReportLayoutIds.hg_report_work_picker_pause_reason) {
                    // The custom layout's finish view confirms the current choice and closes the
                    // picker.
                    it.findViewById<TextView>(ViewIds.txt_finish).singleClick {
                        pickerView?.returnData()
                        pickerView?.dismiss()
                    }
                }.setContentTextSize(18).build()
        }
        pickerReasons = b
        pickerView?.setPicker(b)
        // Preselects the reason of the current pause record, or the first default reason when
        // there is no record. If a record exists but its reason is not in the list, nothing is
        // preselected.
        for (i in b.indices) {
            val record = reportWorkViewModel.currentPauseRecord.value
            if (record != null) {
                if (record.flowCardPauseReasonId == b[i].id) {
                    pickerView?.setSelectOptions(i)
                    break
                }
            } else if (b[i].isDefault()) {
                pickerView?.setSelectOptions(i)
                break
            }
        }
        pickerView?.show()
    }
}
