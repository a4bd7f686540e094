/*
 * Drives the report-work screen for one flow card passed through the intent. Top detail columns
 * come from a dynamic scheme, with a local column list as the fallback, and ReportOperationView
 * collects the quantities. Reporting runs in two steps through ReportWorkViewModel: submitReport,
 * then submitReportQty with the cached qtyBean. A FILTER result from the first step becomes a
 * split-confirm dialog. Pausing toggles through the same view model, and each change to
 * currentPauseRecord redraws the pause button and swaps the report and pause panels. A successful
 * report posts refresh events on LiveDataBus and closes the screen.
 */
package com.ph.reportHG.ui.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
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
import com.fennomex.lib.trace.TraceDataManager
import app.toast.ToastHelper
import framework.core.business.common.BusinessStrings
import app.report.columns.DynamicColumnProvider
import f.h.net.error.ApiErrorType
import f.h.net.retrofit.RetrofitManager
import permission.PermissionRequester
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.ArrayList

/**
 * Reachable through ARouter at this path as well as through Navigator.start; either way the
 * flow_card extra must be present, because initViews dereferences reportBean with !!.
 */
@Route(path = "/reportWorkHG/work")
/**
 * 报工界面
 */
class ReportWorkActivity : KeyboardActivity() {
    /**
     * Fetched lazily from a ViewModelProvider scoped to this activity; NONE skips lazy
     * synchronization, and in this code it is only reached from main-thread callbacks.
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
     * Flow card being reported, read in initViews; most handlers assert it non-null, and its pause
     * field is rewritten locally after each pause toggle.
     */
    private var reportBean: ReportBean? = null

    /**
     * 暂停原因选择dialog
     */
    private var pickerView: OptionsPickerView<PauseReasonBean>? = null
    /**
     * Reasons currently bound to the picker; the select listener indexes into this list, so it
     * must hold the same items that were last passed to setPicker.
     */
    private var pickerReasons: ArrayList<PauseReasonBean> = ArrayList()
    /**
     * Quantities from the last onQtyConfirmed; kept so that the second step, submitReportQty after
     * submitResult SUCCESS, sends the same values.
     */
    private var qtyBean: ReportQtyBean? = null
    /**
     * Pause state captured just before togglePause runs; the pauseResult observer reads it to tell
     * a cancel from a new pause, then resets it to false.
     */
    private var paused: Boolean = false
    /**
     * Team chosen from loadTeamGroups; when set, its id is copied into every confirmed
     * ReportQtyBean before submission.
     */
    private var teamGroup: TeamGroupsBean? = null

    companion object Navigator {
        /**
         * Extras written here are read back by key: flow_card in initViews, scantype in
         * sendFinishResult.
         */
        fun start(context: Context, data: ReportBean, i: Int, scantype: String) {
            context.startActivity(
                Intent(context, ReportWorkActivity::class.java)
                    .putExtra("flow_card", data)
                    .putExtra("position", i)
                    .putExtra("scantype", scantype)
            )
        }
    }

    /**
     * Final step after reportSubmitResult SUCCESS: records a tracking event with the progress id
     * and scan type, tells listeners on both channels to reload, then closes the screen.
     */
    private fun sendFinishResult() {
        val json = JSONObject()
        json.put("progressIds", reportBean?.flowCardProgressId)
        json.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track("click", "PpFinishSuccess", json.toString())
        // 提交成功后，刷新流程卡列表数据
        LiveDataBus.getInstance().getChannel("report_refresh_flowCard", String::class.java).postValue("")
        LiveDataBus.getInstance().getChannel("report_success", String::class.java).postValue("")
        finish()
    }

    /**
     * 加载默认的顶部列，过滤掉非启用的列
     */
    private fun filterTopColumns() {
        // Fallback used when the scheme returns no columns or fails; it appends the columns from
        // the local detail column set whose showFlag is YES to topColumns, which the caller clears
        // first.
        val columns = DynamicColumnProvider.loadDetailColumns(1)
        for (column in columns) {
            if (column.showFlag == "YES") {
                if (column.code == "deviceName" && AppConfig.factoryConfig.isEnabledEquipment) {
                    topColumns.add(column)
                } else {
                    topColumns.add(column)
                }
            }
        }
    }

    /**
     * 选择班组
     * @param bean 当前班组
     */
    private fun selectTeamGroup(bean: TeamGroupsBean?) {
        // A null team clears the selection; otherwise showTeamGroup both displays it and stores
        // it.
        if (bean == null) {
            teamGroup = null
        } else {
            showTeamGroup(bean)
        }
    }

    /**
     * 刷新顶部控件数据
     */
    private fun refreshTopDetail() {

        // Any exception, for example from a tagged view that CommonTopDetailView did not create,
        // is only logged and stops the remaining columns from being refreshed.
        try {

            for (column in topColumns) {
                when (column.code) {
                    "productionQty" -> {
                        // Each column is matched to its views by tag: the label uses the column
                        // code, the value uses code plus Content. With finish control enabled the
                        // label reads to-be-produced and shows productionQty; otherwise it reads
                        // finished and shows finishQty.
                        val items = findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).findViewWithTag<TextView>("productionQty")
                        val itemsContent = findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).findViewWithTag<TextView>("productionQtyContent")
                        //启用完工控制时显示待生产数量,否则显示已完成数量
                        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                            items.text = getString(BusinessStrings.business_to_be_produced_qty)
                            itemsContent.text = BusinessFormatUtils.formatQuantity(reportBean?.productionQty)
                        } else {
                            items.text = getString(BusinessStrings.business_finished_qty)
                            itemsContent.text = BusinessFormatUtils.formatQuantity(reportBean?.finishQty)
                        }
                    }
                    "serialNoPre" -> {
                        val items = findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).findViewWithTag<TextView>("serialNoPre")
                        val itemsContent = findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).findViewWithTag<TextView>("serialNoPreContent")
                        // The serial-number row is hidden entirely unless the card says it can
                        // show one.
                        if (reportBean?.canShowSerialNumber() == true) {
                            items.visibility = View.VISIBLE
                            itemsContent.visibility = View.VISIBLE
                            itemsContent.text = reportBean?.showSerialNumber
                        } else {
                            items.visibility = View.GONE
                            itemsContent.visibility = View.GONE
                        }
                    }
                    "qty" -> {
                        val itemsContent = findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).findViewWithTag<TextView>("qtyContent")
                        // Shows planned and finished quantities formatted and combined into one
                        // slash-joined text.
                        itemsContent.text = BusinessFormatUtils.joinWithSlashSmart(BusinessFormatUtils.formatQuantity(reportBean?.qty), BusinessFormatUtils.formatQuantity(reportBean?.finishQty))
                    }
                    "planStartDate" -> {
                        val itemsContent = findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).findViewWithTag<TextView>("planStartDateContent")
                        // A missing planned start date shows as empty text instead of null.
                        itemsContent.text = reportBean?.showPlanStartDate ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logMessage("ReportWorkActivityHG", e.message)
        }

    }

    /**
     * Columns shown in the top detail view; every checkCodeLiveData result clears and rebuilds it,
     * and refreshTopDetail walks it.
     */
    private val topColumns = ArrayList<DynamicColumnBean>()

    //显示班组信息
    private fun showTeamGroup(team: TeamGroupsBean?) {
        if (team == null) {
            return
        }
        // A null teamType falls back to 0; the label reads as the team name followed by its
        // members in parentheses.
        findViewById<ReportOperationView>(ViewIds.layout_report_container).setTeamGroupType(team.teamType ?: 0)
        findViewById<ReportOperationView>(ViewIds.layout_report_container).setTeamGroups(team.teamName + " (" + team.teamMembersName + ")")
        teamGroup = team
    }

    /**
     * 更新暂停按钮
     */
    private fun updatePauseButton() {
        // The button offers cancel when the card is paused and pause otherwise; it is driven by
        // reportBean.pause, which the pauseResult observer updates.
        if (reportBean?.isPause() == true) {// 暂停状态
            findViewById<EditButton>(ViewIds.btn_pause).also {
                it.setText("取消暂停")
                it.setImage(ReportHgDrawableIds.business_cancel_pause)
            }
        } else {// 未暂停状态
            findViewById<EditButton>(ViewIds.btn_pause).also {
                it.setText("工序暂停")
                it.setImage(ReportHgDrawableIds.business_pause)
            }
        }
    }

    /**
     * 更新暂停时间
     */
    private fun updatePauseView() {
        // A non-null pause record means the card is paused: the report panel is hidden and the
        // pause panel shows the pause time and reason.
        if (null != reportWorkViewModel.currentPauseRecord.value) {
            findViewById<TextView>(ViewIds.txt_pause_time).also {
                it.text = reportWorkViewModel.currentPauseRecord.value!!.pauseTime
            }

            // An empty reason id is the placeholder entry added in the pauseReasons observer, so
            // it shows as blank text.
            if ("" == reportWorkViewModel.currentPauseRecord.value!!.flowCardPauseReasonId) {
                findViewById<TextView>(ViewIds.txt_pause_reason).also {
                    it.text = ""
                }
            } else {
                findViewById<TextView>(ViewIds.txt_pause_reason).also {
                    it.text = reportWorkViewModel.currentPauseRecord.value!!.flowCardPauseReasonName
                }
            }

            // The report and pause panels are never visible together; this branch and the else
            // branch swap them.
            findViewById<LinearLayout>(ViewIds.layout_report_container).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.layout_pause_container).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(ViewIds.layout_report_container).also {
                it.visibility = View.VISIBLE
            }
            findViewById<ConstraintLayout>(ViewIds.layout_pause_container).also {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * 显示暂停原因选择器
     */
    private fun showReasonPicker(b: ArrayList<PauseReasonBean>) {
        // The picker is built once and reused; its listener reads pickerReasons when a selection
        // is returned, so later reason lists still map correctly.
        if (null == pickerView) {
            pickerView = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, _, _, _ ->
                    reportWorkViewModel.updatePauseReason(pickerReasons[options1], reportBean!!)
                })
                .setLayoutRes(ReportLayoutIds.hg_report_work_picker_pause_reason) {
                    val finish = it.findViewById<TextView>(ViewIds.txt_finish)
                    finish.singleClick {
                        pickerView?.returnData()
                        pickerView?.dismiss()
                    }
                }.setContentTextSize(18).build()
        }
        // Replaced before setPicker so that an index from the picker points into the same list.
        pickerReasons = b
        pickerView?.setPicker(b)

        //是否要选择某条数据
        for (i in b.indices) {

            // With an existing pause record, the row with the matching reason id is preselected;
            // an empty id matches the placeholder at index 0.
            if (null != reportWorkViewModel.currentPauseRecord.value) {
                if (reportWorkViewModel.currentPauseRecord.value!!.flowCardPauseReasonId == b[i].id) {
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

    override fun finish() {
        super.finish()
        applyWindowInsets()
    }

    override fun getLayoutId(): Int? = ReportLayoutIds.hg_report_work_activity_report_work_operation

    override fun initViews() {

        findViewById<EditButton>(ViewIds.switch_process_view).also {
            it.setText(AppConfig.processInfo?.processName)

        }

        // The flow card arrives as a Parcelable extra written by Navigator.start.
        reportBean = intent.getParcelableExtra("flow_card")
        // An absent user yields an empty person id; the result arrives in teamGroupsLiveData.
        teamGroupsViewModel.loadTeamGroups(AppConfig.user?.personId ?: "")

        val index = intent.getIntExtra("position", -1)
        // For a paused card, the pause record is fetched first; flowCardProgressResult then posts
        // it to currentPauseRecord, which redraws the button and panels.
        if (reportBean!!.isPause()) {//暂停的数据，先获取暂停的工序数据
            reportWorkViewModel.loadFlowCardProgress(reportBean!!)
        } else {
            updatePauseButton()
        }

        // Asks for the column scheme of this screen for this device; checkCodeLiveData builds the
        // top detail view from the answer.
        dynamicSchemeViewModel.checkCode("hg_report_work_flow_card_list", UuidUtil.getUuid(this))
    }

    override fun getDefaultTitle(): String {
        return "报工"
    }

    override fun getTopBackText(): String {
        return "上一步"
    }

    override fun initData() {

        // Opens the process chooser through ARouter; the button label shows the current process
        // name set in initViews.
        findViewById<EditButton>(ViewIds.switch_process_view).clickListener = View.OnClickListener {
            ARouter.getInstance().build("/home/choose/process").navigation()
        }

        // The current state is saved into paused before toggling, because the pauseResult observer
        // depends on it to know which call finished.
        findViewById<EditButton>(ViewIds.btn_pause).clickListener = View.OnClickListener {
            paused = reportBean?.isPause() ?: false
            applyWindowInsets()
            reportWorkViewModel.togglePause(reportBean!!)
        }

        findViewById<TextView>(ViewIds.txt_pause_reason).also {
            it.singleClick {
                // Reasons arrive in the pauseReasons observer, which opens the picker.
                reportWorkViewModel.loadPauseReasons()
            }
        }

        // 图纸查看
        findViewById<EditButton>(ViewIds.btn_drawing).clickListener = View.OnClickListener {
            // Builds the drawing query from the card's material, process, route and card ids, then
            // hands it to the provider found through ARouter.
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
            // Logs in with a fixed JSON body on an IO thread and handles the answer on the main
            // thread; the token it returns is needed before the base information screen opens.
            val json = JSONObject().apply {
                put("username", "<username>")
                put("password", "IzNDU2Nzg=MT")
                put("domainName", "质量管理系统")
            }
            RetrofitManager.getDefaultRetrofit().create(DrawingService::class.java).loginWithCiphertext(
                RequestBody.create("application/json".toMediaTypeOrNull(), json.toString()))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<HGTokenBean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(bean: HGTokenBean) {
                        // A resultCode of "0" only shows the server message; any other code is
                        // handled as success.
                        if ("0" == bean.resultCode) {
                            ToastHelper.showMessage(this@ReportWorkActivity, bean.msg)
                        } else {
                            // The token is stored in AppConfig with an accessToken= prefix, then
                            // the base information screen opens with the card's drawing and order
                            // numbers.
                            AppConfig.accessToken = "accessToken=" + bean.accessToken
                            BaseInformationActivity.start(this@ReportWorkActivity, reportBean?.productDrawNo, reportBean?.partDrawNo, reportBean?.taskNo, reportBean?.productionOrderNo)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors of the customer type are not shown as a toast; all other errors
                        // show their message.
                        if (ApiErrorType.fromThrowable(e).errorCode != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            ToastHelper.showMessage(this@ReportWorkActivity, e.message)
                        }
                    }

                    override fun onComplete() {}
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The character list is a static field shared with ReportFlowCardListActivity, so it is
        // emptied when this screen is destroyed.
        ReportFlowCardListActivity.bindedCharacterList.clear()
    }

    override fun onPreInit() {
        super.onPreInit()
        PermissionRequester(this)
    }

    override fun onPostInit() {

        findViewById<ReportOperationView>(ViewIds.layout_report_container).also {

            // The callback is the entry point of a report: the confirmed quantities get the team
            // id, are cached in qtyBean, and go to submitReport.
            it.bindReport(reportBean, object : ReportQtyCallback {
                override fun onQtyConfirmed(bean: ReportQtyBean) {
                    // Without a selected team, teamId is left unchanged.
                    if (null != teamGroup) {
                        bean.teamId = teamGroup?.id ?: ""
                    }

                    this@ReportWorkActivity.qtyBean = bean

                    reportBean?.let { report ->
                        reportWorkViewModel.submitReport(report, bean, self)
                    }
                }

                // Opens the team details popup for the current team, which may be null.
                override fun onFinished() {
                    //班组信息的弹框
                    TeamGroupsDetailPopupDialog(teamGroup).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            })

            // The view's finish quantity is set from productionQty, formatted the same way as the
            // top detail values.
            val finishQty = BusinessFormatUtils.formatQuantity(reportBean?.productionQty)
            findViewById<ReportOperationView>(ViewIds.layout_report_container).setFinishQty(finishQty)

            // Quantity watchers are bound 200 ms later through the view's message queue, after
            // bindReport and setFinishQty have run.
            findViewById<ReportOperationView>(ViewIds.layout_report_container).postDelayed(object : Runnable {
                override fun run() {
                    findViewById<ReportOperationView>(ViewIds.layout_report_container).bindQtyWatchers()
                }
            }, 200)
        }
    }


    override fun initListeners() {
        // Confirming the split dialog skips the first step and sends the cached quantities
        // straight to submitReportQty; cancel only closes the dialog, and a null value shows
        // nothing.
        reportWorkViewModel.splitData.observe(this, Observer { data ->
            data?.let {
                SimpleDialog().also { dialog ->
                    dialog.setCancelable2(true)
                    dialog.setContent(it.msg)
                    dialog.setConfirmListener(View.OnClickListener {
                        reportWorkViewModel.submitReportQty(reportBean!!, data.qtyBean, null)
                        dialog.dismiss()
                    })
                    dialog.setCancelListener(View.OnClickListener {
                        dialog.dismiss()
                    })
                }.show(supportFragmentManager, "report_split_dialog")
            }
        })

        reportWorkViewModel.reportSubmitResult.observe(this, Observer {
            // Result of the second step: SUCCESS finishes the screen through sendFinishResult;
            // FILTER shows a failure toast unless the error is of the customer type.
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
                        ToastHelper.showError(self, "报工失败")
                        onFailure(it.state.code, it.state.msg)
                    }
                }
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                else -> {
                    // nothing
                }
            }
        })

        reportWorkViewModel.submitResult.observe(this, Observer {
            // Result of the first step. SUCCESS sends the cached quantities to submitReportQty.
            // FILTER signals a quantity problem: it posts a ReportSplitData with the server
            // message to splitData, or null when no quantities are cached.
            when (it?.state?.status) {

                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    reportBean?.let { bean ->
                        this.qtyBean?.let { qtyBean ->
                            reportWorkViewModel.submitReportQty(bean, qtyBean, null)
                        }
                    }

                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    onError2(it.state.code, it.state.msg)
                }
                NetState.Status.FILTER -> {// 数量异常，提示拆分
                    dismissDialog()
                    this.qtyBean.let { qtyBean ->
                        reportWorkViewModel.splitData.postValue(qtyBean?.let { bean -> ReportSplitData(bean, it.state.msg ?: "") })
                    }
                }
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                else -> {
                    // nothing
                }
            }
        })
        // The picker list always starts with a placeholder entry with an empty id, so a pause can
        // be cleared of its reason; server reasons follow it when the list is non-empty.
        reportWorkViewModel.pauseReasons.observe(this, createObserver(unit = { it1: PHArrayListRespBean<PauseReasonBean>? ->
            val items = ArrayList<PauseReasonBean>()
            items.add(PauseReasonBean().also {
                it.id = ""
                it.ppFlowCardPauseReasonName = "无"
            })
            if (null != it1 && null != it1.list && it1.list!!.size > 0) {
                items.addAll(it1.list!!)
            }
            showReasonPicker(items)
        }))


        // Pause record for a card that was already paused when the screen opened.
        reportWorkViewModel.flowCardProgressResult.observe(this, createObserver(unit = { resp: PauseReasonRecordBean? ->
            reportWorkViewModel.currentPauseRecord.postValue(resp)
        }))
        // The same result serves both directions. If paused was true, a cancel finished: the
        // record is cleared and pause set to "0". Otherwise a new pause began: the returned record
        // is posted and pause set to "1". Either way the flow card list is told to reload.
        reportWorkViewModel.pauseResult.observe(this, createObserver(unit = { resp: PauseReasonRecordBean? ->
            if (paused) {//取消暂停接口
                reportWorkViewModel.currentPauseRecord.postValue(null)
                reportBean!!.pause = 0.toString()
                paused = false
                ToastHelper.showSuccess(self, "取消暂停成功")
            } else {//暂停接口
                reportWorkViewModel.currentPauseRecord.postValue(resp)
                reportBean!!.pause = 1.toString()
                ToastHelper.showSuccess(self, "暂停成功")
            }
            LiveDataBus.getInstance().getChannel("report_refresh_flowCard", String::class.java).postValue("")
        }))

        // Reposts the current record unchanged so that its observer runs again and redraws the
        // pause view.
        reportWorkViewModel.pauseUpdateResult.observe(this, createObserver(unit = { _: PauseReasonRecordBean? ->
            ToastHelper.showSuccess(self, "暂停成功")
            reportWorkViewModel.currentPauseRecord.postValue(reportWorkViewModel.currentPauseRecord.value)
        }))

        // Single place where pause changes reach the UI; focus moves to the process switch
        // afterwards.
        reportWorkViewModel.currentPauseRecord.observe(this, Observer {
            updatePauseButton()
            updatePauseView()
            findViewById<EditButton>(ViewIds.switch_process_view).requestFocus()
        })

        // A SUCCESS result goes to selectTeamGroup; ERROR and FILTER are passed to the shared
        // error handlers.
        teamGroupsViewModel.teamGroupsLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    this.selectTeamGroup(it.data)
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    onError2(it.state.code, it.state.msg)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    onFailure(it.state.code, it.state.msg)
                }
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                else -> {
                    // nothing
                }
            }
        })

        // Every terminal state clears topColumns, rebuilds them, attaches the shared character
        // list to the card, and renders the top view. ERROR and FILTER use the local fallback and
        // show the message unless it is a customer error.
        dynamicSchemeViewModel.checkCodeLiveData.observe(this, Observer { resp ->
            when (resp?.state?.status) {

                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    this.topColumns.clear()
                    val columns = resp.data
                    // An empty or missing scheme falls back to the local columns.
                    if (columns == null || columns.size == 0) {
                        filterTopColumns()
                    } else {
                        var index = 1
                        for (column in columns) {

                            // Only YES columns are kept, and deviceName only when equipment is
                            // enabled; kept columns are renumbered from 1. Example: with equipment
                            // disabled, the list A, deviceName, B gives A the number 1 and B the
                            // number 2.
                            if (column.showFlag == "YES" && (column.code != "deviceName" || AppConfig.factoryConfig.isEnabledEquipment)) {
                                column.serialNumber = index++
                                column.textSize = 12
                                this.topColumns.add(column)
                            }
                        }
                    }

                    reportBean?.let {
                        // The card takes the same static list that onDestroy clears.
                        reportBean!!.bindedCharacterList = ReportFlowCardListActivity.bindedCharacterList
                        findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).also {view ->
                            view.setData(topColumns, reportBean!!)
                        }
                    }
                    refreshTopDetail()
                }
                NetState.Status.ERROR -> {
                    dismissDialog()

                    this.topColumns.clear()
                    filterTopColumns()

                    reportBean?.let {
                        reportBean!!.bindedCharacterList = ReportFlowCardListActivity.bindedCharacterList
                        findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).also {view ->
                            view.setData(topColumns, reportBean!!)
                        }
                        refreshTopDetail()
                    }

                    if (resp.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this@ReportWorkActivity, resp.state.msg)
                    }
                }
                NetState.Status.FILTER -> {
                    dismissDialog()

                    this.topColumns.clear()
                    filterTopColumns()

                    reportBean?.let {
                        reportBean!!.bindedCharacterList = ReportFlowCardListActivity.bindedCharacterList
                        findViewById<CommonTopDetailView>(ViewIds.ctv_top_data).also {view ->
                            view.setData(topColumns, reportBean!!)
                        }
                        refreshTopDetail()
                    }

                    if (resp.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this@ReportWorkActivity, resp.state.msg)
                    }
                }
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                else -> {
                    // nothing
                }
            }
        })

    }

}
