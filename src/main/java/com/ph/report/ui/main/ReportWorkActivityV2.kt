/*
 * Runs the work-report screen for a single flow card: it shows the card's header columns, collects
 * quantities and remarks, submits them, and pauses or resumes the card's process. The card is read
 * from the intent in initViews and kept in report, which the other handlers share along with the
 * pending qtyBean, the loaded teamGroup and the pauseRequested flag. Saving runs as a chain: the
 * container's listener stores the quantities, remarks are submitted, then submitQty runs, and its
 * result leads to reportQuantity, either directly or through a split confirmation dialog, which
 * ends in reportFinish. Pause state lives in the view model's pause-record value, and every change
 * to that value redraws the pause button and switches between the report form and the pause panel.
 */
package com.ph.report.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.repository.NetState.Status
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.ph.report.R
import com.ph.report.models.PauseReasonBean
import com.ph.report.models.PauseReasonRecordBean
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean
import com.ph.report.models.ReportSplitData
import com.fennomex.lib.trace.TraceDataManager
import kotlinx.android.synthetic.main.report_work_activity_report_work_operation_v2.*
import org.json.JSONObject
import f.h.net.error.ApiErrorType
import com.ph.arch.lib.common.business.manager.AppConfigManager
import app.toast.ToastHelper
import com.ph.report.R as BusinessR
import app.report.columns.DynamicColumnProvider
import app.remark.callback.RemarkListCallback

/**
 * Registered as an ARouter route so other modules can open it by path; the Launcher companion
 * starts it with an explicit intent instead.
 */
@Route(path = "/reportWork/work/v2")
class ReportWorkActivityV2 : KeyboardActivity() {
    /**
     * Built on the first showReasonPicker call and reused after that; later calls only replace its
     * data.
     */
    private var pickerView: OptionsPickerView<PauseReasonBean>? = null
    /**
     * The list last handed to the picker, so the index given by the selection listener maps back
     * to the matching reason bean.
     */
    private var pickerReasons: ArrayList<PauseReasonBean> = ArrayList()
    /**
     * The flow card being reported, filled in initViews; handlers that reach it through ?.let or
     * ?.run do nothing while it is null.
     */
    private var report: ReportBean? = null
    /**
     * Quantities captured in onSubmit and held across the async remark save, the submit check and
     * the optional split dialog.
     */
    private var qtyBean: ReportQtyBean? = null
    /**
     * Set on each pause-button tap to the card's paused state at that moment; true makes the next
     * pause-record result count as a resume instead of a pause.
     */
    private var pauseRequested: Boolean = false
    /**
     * Group from the last successful team-group load; its id is copied into each submitted
     * quantity bean, and it is handed to the detail popup in onCancel.
     */
    private var teamGroup: TeamGroupsBean? = null
    /**
     * The view models are fetched lazily without locking, which works only because they are used
     * from lifecycle callbacks and LiveData observers on the main thread.
     */
    private val reportWorkViewModel: ReportWorkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ReportWorkViewModel::class.java]
    }
    private val teamGroupsViewModel: TeamGroupsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TeamGroupsViewModel::class.java]
    }
    private val dynamicSchemeViewModel: DynamicSchemeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[DynamicSchemeViewModel::class.java]
    }
    /**
     * Columns for the top detail block, cleared and rebuilt on each scheme response.
     */
    private var topColumns: ArrayList<DynamicColumnBean> = ArrayList()

    /**
     * Only the value "packing" changes behaviour: the card is parsed from a JSON string, and
     * processNo may be set on the card before reporting.
     */
    private var fromType: String? = null
    private var processId: String? = null
    private var processNo: String? = null

    companion object Launcher {
        /**
         * Sends the card as a Parcelable under "flow_card" and sets no "fromType", so initViews
         * takes the parcel branch.
         */
        fun start(context: Context, data: ReportBean, i: Int, scantype : String) {
            context.startActivity(Intent(context, ReportWorkActivityV2::class.java)
                .putExtra("flow_card", data)
                .putExtra("position", i)
                .putExtra("scantype", scantype))
        }
    }

    override fun finish() {
        super.finish()
        applyWindowInsets()
    }
    override fun getLayoutId(): Int? {
        return R.layout.report_work_activity_report_work_operation_v2
    }
    override fun onDestroy() {
        super.onDestroy()
        // Empties the bound-character list kept by ReportFlowCardListActivity; the scheme observer
        // attaches that same list to the card.
        ReportFlowCardListActivity.getBindedCharacters().clear()
    }
    override fun initViews() {

        switch_process_view.setText(AppConfig.processInfo?.processName)
        fromType = intent.getStringExtra("fromType")
        if (fromType == "packing") {
            // Packing callers pass the card as JSON and send processId and processNo separately;
            // both are used later when quantities are reported.
            val flowCardStr = intent.getStringExtra("flow_card_string")
            processId = intent.getStringExtra("processId")
            processNo = intent.getStringExtra("processNo")
            val gson = Gson()
            report = gson.fromJson(flowCardStr, ReportBean::class.java)
        } else {
            report = intent.getParcelableExtra("flow_card")
        }
        // Falls back to an empty person id when no user is set; the result is handled by the
        // teamGroupsLiveData observer.
        teamGroupsViewModel.loadTeamGroups(AppConfig.user?.getPersonId() ?: "")

        intent.getIntExtra("position", -1)

        // A card that is already paused is resumed right away; that result is forwarded through
        // getResumeLiveData into the pause-record value, which redraws the button and the panels.
        // Otherwise only the button label is set here.
        if (report?.isPause() == true) {
            report?.let { currentReport ->
                reportWorkViewModel.resumeWork(currentReport)
            }
        } else {
            updatePauseButton()
        }
        // The column scheme for this code arrives in the checkCodeLiveData observer, which uses
        // loadTopColumns when the response is empty or fails.
        dynamicSchemeViewModel.checkCode(
            "report_work_flow_card_list",
            UuidUtil.getUuid(this)
        )
        // Without the remark permission the remark view is hidden and never loaded;
        // updatePauseViews applies the same rule when it shows the form again.
        if (!AppConfig.hasOperationPermission(
                "PpFinish",
                "work_note_modify"
            )
        ) {
            rvl_remark.visibility = View.GONE
        }else{
            rvl_remark.loadRemarks(1)
        }
    }

    override fun initData() {
        switch_process_view.clickListener = View.OnClickListener {
            ARouter.getInstance().build("/home/choose/process").navigation()
        }

        // The paused state is read before the record request so that the pause-record observer can
        // tell a resume from a pause.
        btn_pause.clickListener = View.OnClickListener {
            pauseRequested = report?.isPause() ?: false
            applyWindowInsets()
            report?.let { currentReport ->
                reportWorkViewModel.loadPauseRecord(currentReport)
            }
        }

        txt_pause_reason.singleClick {
            // The loaded reasons arrive on getPauseReasonsLiveData, and its observer opens the
            // picker.
            reportWorkViewModel.fetchPauseReasons()
        }
        // Submission starts in the report container; the ReportWorkListener given to it in
        // onPostInit carries the save chain on from there.
        btn_save.permissionSingleClick(
            "PpFinish",
            "finish",
        ) {
            layout_report_container.submitReport()
        }
        btn_drawing.clickListener = View.OnClickListener {
            // The drawing is identified by material, process, route and card id; each field is
            // null when report is null.
            val bean = DrawingEditBean(
                materialId = report?.materialId,
                processId = report?.processId,
                techrouteId = report?.techrouteId,
                flowCardId = report?.id,
            )
            // The `as` cast throws if the route yields null or an object that is not a
            // DrawingQueryProvider.
            val drawingImpl = ARouter.getInstance().build("/drawing/query/provider")
                .navigation() as DrawingQueryProvider
            drawingImpl.openDrawing(bean)
        }
    }
    override fun onPreInit() {
        super.onPreInit()
        AppConfigManager(this)
    }
    override fun onPostInit() {
        // Called once remarks are saved: it attaches them to the pending quantities and calls
        // submitQty, whose result arrives on getReportSubmitLiveData. Nothing is submitted if
        // report or qtyBean is null.
        val remarkListener = object : RemarkListCallback {
            override fun onSuccess(dataList: ArrayList<RemarkBean>) {
                dismissDialog()
                report?.let { currentReport ->
                    qtyBean?.let { qtyBean ->
                        qtyBean.remarkList = dataList
                        dismissDialog()
                        reportWorkViewModel.submitQty(currentReport, qtyBean, this@ReportWorkActivityV2)
                    }
                }
            }

            @SuppressLint("EmptyMethodCast")
            override fun onError(msg: String) {
                // A remark failure only closes the dialog; qtyBean keeps its value until the next
                // onSubmit replaces it.
                dismissDialog()
            }
        }
        val listener = object : ReportWorkListener {
            override fun onSubmit(bean: ReportQtyBean) {

                // Without a loaded group, teamId keeps whatever value the container put in the
                // bean.
                teamGroup?.let {
                    bean.teamId = it.id ?: ""
                }
                qtyBean = bean
                showLoadingDialog()
                // Remarks are saved first; quantities are sent only from the remark callback's
                // onSuccess.
                rvl_remark.submitRemarks(remarkListener)
            }

            override fun onCancel() {
                // Shows the current group, which may be null if loading failed or returned
                // nothing.
                TeamGroupsDetailPopupDialog(teamGroup).show(
                    supportFragmentManager,
                    "TeamGroupsDetailPopupDialog"
                )
            }
        }
        layout_report_container.bind(report, listener, false)
        val production = BusinessFormatUtils.formatQuantity(report?.productionQty)
        // The feature flag picks canConfirmQty or productionQty as the pre-filled finish quantity;
        // both are formatted the same way.
        if (FeatureFlags.flags.useCanConfirmQty()) {
            val finish = BusinessFormatUtils.formatQuantity(report?.canConfirmQty)
            layout_report_container.setFinishQty(finish)
        } else {
            layout_report_container.setFinishQty(production)
        }
        // The button text follows the container; showTeamGroup refreshes it again after the group
        // type changes.
        btn_save.text = layout_report_container.getBtnText()

        // Posted through the view's handler to run 200 ms later, so the watchers are attached only
        // after this method and the pre-fill above are done.
        layout_report_container.postDelayed({
            layout_report_container.addQtyWatchers()
        }, 200)

    }
    override fun initListeners() {
        // Split data is posted when the submit check returns FILTER. Confirm reports the
        // quantities straight away and skips submitQty; cancel closes the dialog and sends
        // nothing.
        reportWorkViewModel.getSplitDataLiveData().observe(this, Observer {
            it?.let { splitData ->
                val dialog = SimpleDialog()
                dialog.setCancelable2(true)
                dialog.setContent(splitData.msg)// 内容文本
                dialog.setConfirmListener {
                    report?.also {
                        // processNo is set on the card only when the flag is on and the caller
                        // came from packing, the same rule the submit observer uses.
                        if (FeatureFlags.flags.usePackingProcessNo() && fromType == "packing") {
                            it.setProcessNo(processNo)
                        }
                        reportWorkViewModel.reportQuantity(it, splitData.qtyBean, processId)
                    }
                    dialog.dismiss()
                }
                dialog.setCancelListener {
                    dialog.dismiss()
                }
                dialog.show(supportFragmentManager, "report_split_dialog")
            }
        })
        // The final report result: SUCCESS closes the screen through reportFinish, ERROR goes to
        // onError2, and FILTER with the CUSTOMER_ERROR code only closes the dialog, while other
        // FILTER codes show an error toast and call onFailure.
        reportWorkViewModel.getReportLiveData().observe(this, object : Observer<NetStateResponse<ReportBean>> {
            override fun onChanged(t: NetStateResponse<ReportBean>?) {
                when (t?.state?.status) {
                    Status.SUCCESS -> {
                        dismissDialog()
                        reportFinish()
                    }

                    Status.ERROR -> {
                        dismissDialog()
                        onError2(t.state.code, t.state.msg)
                    }

                    Status.FILTER -> {
                        dismissDialog()
                        if (t.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            dismissDialog()
                            ToastHelper.showError(this@ReportWorkActivityV2, "报工失败")
                            onFailure(t.state.code, t.state.msg)
                        }
                    }

                    Status.LOADING -> {
                        showLoadingDialog()
                    }

                    else -> {

                    }
                }
            }
        })
        // The pre-report check: SUCCESS goes on to reportQuantity with the stored bean, and FILTER
        // sends the server message and the bean into the split dialog.
        reportWorkViewModel.getReportSubmitLiveData().observe(this, object : Observer<NetStateResponse<ReportBean>> {
            override fun onChanged(t: NetStateResponse<ReportBean>?) {
                when (t?.state?.status) {
                    Status.SUCCESS -> {
                        dismissDialog()
                        report?.let { currentReport ->
                            qtyBean?.let { bean ->
                                if (FeatureFlags.flags.usePackingProcessNo() && fromType == "packing") {
                                    currentReport.setProcessNo(processNo)
                                }
                                reportWorkViewModel.reportQuantity(
                                    currentReport,
                                    bean,
                                    processId
                                )
                            }
                        }

                    }

                    Status.ERROR -> {
                        dismissDialog()
                        onError2(t.state.code, t.state.msg)
                    }

                    Status.FILTER -> {
                        dismissDialog()
                        // With no pending bean, null is posted, and the split observer skips it
                        // through its ?.let.
                        reportWorkViewModel.getSplitDataLiveData().postValue(
                            qtyBean?.let {
                                ReportSplitData(
                                    it,
                                    t.state.msg ?: ""
                                )
                            }
                        )
                    }

                    Status.LOADING -> {
                        showLoadingDialog()
                    }

                    else -> {

                    }
                }
            }
        })
        // Index 0 is always a placeholder reason with an empty id, followed by the server's
        // reasons. For example, two server reasons give a three-entry picker. updatePauseViews
        // shows a blank reason for that empty id.
        reportWorkViewModel.getPauseReasonsLiveData().observe(this, createObserver { bean ->
            val reasonList = ArrayList<PauseReasonBean>()
            val bean1 = PauseReasonBean()
            bean1.id = ""
            bean1.ppFlowCardPauseReasonName = "无"
            reasonList.add(bean1)
            // A null or empty server list leaves only the placeholder in the picker.
            if (bean?.list != null && bean.list?.size!! > 0) {
                bean.list?.let { reasonList.addAll(it) }
            }
            showReasonPicker(reasonList)
        })

        reportWorkViewModel.getResumeLiveData().observe(this, createObserver {
            // The resume result is copied into the pause-record value, so it redraws the views the
            // same way a loaded record does.
            reportWorkViewModel.getPauseRecordValue().postValue(it)
        })

        // Handles the result of a pause-button tap. setPause runs before the posted value reaches
        // the record observer, because postValue delivers later on the main thread, so
        // updatePauseButton already sees the new flag.
        reportWorkViewModel.getPauseRecordLiveData().observe(this, createObserver {
            if (pauseRequested) {
                // Resume: a null record shows the report form again, and the flag is reset so the
                // next tap is judged afresh.
                reportWorkViewModel.getPauseRecordValue().postValue(null)
                report?.setPause("0")
                pauseRequested = false
                dismissDialog()
                ToastHelper.showSuccess(this@ReportWorkActivityV2, "取消暂停成功")
            } else {
                // Pause: the record is kept so the pause panel can show its time and reason.
                reportWorkViewModel.getPauseRecordValue().postValue(it)
                report?.setPause("1")
                dismissDialog()
                ToastHelper.showSuccess(this@ReportWorkActivityV2, "暂停成功")
            }
            // 刷新流程卡列表数据
            LiveDataBus.getInstance().getChannel("report_refresh_flowCard", String::class.java).postValue("")
        })

        // After a reason is changed, the current record value is posted again so the record
        // observer redraws the button and the panel.
        reportWorkViewModel.getPauseChangeLiveData().observe(this, createObserver {
            dismissDialog()
            ToastHelper.showSuccess(this@ReportWorkActivityV2, "暂停成功")
            reportWorkViewModel.getPauseRecordValue().postValue(reportWorkViewModel.getPauseRecordValue().value)
        })

        // The only place where pause UI is redrawn; it runs for every posted value, including
        // null.
        reportWorkViewModel.getPauseRecordValue().observe(this, object : Observer<PauseReasonRecordBean?> {
            override fun onChanged(t: PauseReasonRecordBean?) {
                updatePauseButton()
                updatePauseViews()
                switch_process_view.requestFocus()
            }
        })

        teamGroupsViewModel.teamGroupsLiveData.observe(this, object : Observer<NetStateResponse<TeamGroupsBean>> {
            override fun onChanged(t: NetStateResponse<TeamGroupsBean>?) {
                when (t?.state?.status) {
                    Status.SUCCESS -> {
                        dismissDialog()
                        // A null group clears teamGroup, while a non-null group also updates the
                        // container's labels and the save-button text.
                        applyTeamGroup(t.data)
                    }

                    Status.ERROR -> {
                        dismissDialog()
                        onError2(t.state.code, t.state.msg)
                    }

                    Status.FILTER -> {
                        dismissDialog()
                        onFailure(t.state.code, t.state.msg)
                    }

                    Status.LOADING -> {

                        showLoadingDialog()
                    }

                    else -> {

                    }
                }
            }
        })
        // On success, only entries with showFlag "YES" are kept, and deviceName is also dropped
        // unless equipment is enabled. Kept entries are numbered from 1 in order: A(YES),
        // deviceName(YES, equipment off), B(NO), C(YES) gives A=1 and C=2. An empty or null list
        // uses loadTopColumns instead.
        dynamicSchemeViewModel.checkCodeLiveData.observe(this, object : Observer<NetStateResponse<ArrayList<DynamicColumnBean>>> {
            override fun onChanged(t: NetStateResponse<ArrayList<DynamicColumnBean>>?) {
                when (t?.state?.status) {
                    Status.SUCCESS -> {
                        dismissDialog()
                        topColumns.clear()
                        if (t.data != null) {
                            if (t.data?.size == 0) {
                                loadTopColumns()
                            } else {
                                t.data?.let {
                                    var index = 1
                                    it.forEach { bean ->
                                        if (bean.showFlag?.equals("YES") == true &&
                                            (bean.code != "deviceName" || AppConfig.factoryConfig.isEnabledEquipment)
                                        ) {
                                            bean.serialNumber = index
                                            bean.textSize = 12
                                            topColumns.add(bean)
                                            index++
                                        }
                                    }
                                }
                            }
                        } else {
                            loadTopColumns()
                        }
                        report?.let {
                            // The shared bound-character list is attached to the card before
                            // setData, so the top block is drawn with it.
                            it.setBindedCharacterList(ReportFlowCardListActivity.getBindedCharacters())
                            ctv_top_data.setData(topColumns, it)
                        }
                        refreshTopDetail()
                    }

                    // On failure the fallback columns are used. Here refreshTopDetail runs only
                    // when report is set, and the message is toasted unless the code is
                    // CUSTOMER_ERROR.
                    Status.ERROR, Status.FILTER -> {
                        dismissDialog()
                        topColumns.clear()
                        loadTopColumns()
                        report?.let {
                            it.setBindedCharacterList(ReportFlowCardListActivity.getBindedCharacters())
                            ctv_top_data.setData(topColumns, it)
                            refreshTopDetail()
                        }

                        if (t.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            ToastHelper.showMessage(this@ReportWorkActivityV2, t.state.msg)
                        }
                    }

                    Status.LOADING -> {
                        showLoadingDialog()
                    }

                    else -> {

                    }
                }
            }
        })
    }

    override fun getDefaultTitle(): String {
        return "报工"
    }

    override fun getTopBackText(): String {
        return "上一步"
    }

    /**
     * Records a tracking event with the card's progress ids and the original scan type. It then
     * posts to three bus channels, list refresh, report success and pack-box success with the card
     * number, and closes the screen.
     */
    private fun reportFinish() {
        val jobj = JSONObject().apply {
            put("progressIds", report?.flowCardProgressId)
            put("scanType", intent.getStringExtra("scantype"))
        }
        TraceDataManager.getInstance().track("click", "PpFinishSuccess", jobj.toString())

        var data = LiveDataBus.getInstance().getChannel("report_refresh_flowCard", String::class.java)
        data.postValue("")

        data = LiveDataBus.getInstance().getChannel("report_success", String::class.java)
        data.postValue("")

        data = LiveDataBus.getInstance().getChannel("report_success_pack_box", String::class.java)
        data.postValue(report?.cardNo)
        finish()
    }

    /**
     * Fallback columns use the same showFlag and deviceName filter as the scheme path, but they
     * get no serial number or text size here, and they are appended to whatever topColumns already
     * holds.
     */
    private fun loadTopColumns() {
        val defaultColumns = DynamicColumnProvider.loadDetailColumns(1)
        for (bean in defaultColumns) {
            if ("YES" == bean.showFlag) {
                if ("deviceName" == bean.code) {
                    if (AppConfig.factoryConfig.isEnabledEquipment) {
                        topColumns.add(bean)
                    }
                } else {
                    topColumns.add(bean)
                }
            }
        }
    }

    private fun applyTeamGroup(team: TeamGroupsBean?) {
        // A null group clears the field but leaves the labels from any earlier group on screen.
        if (team == null) {
            teamGroup = null
        } else {
            showTeamGroup(team)
        }
    }

    private fun showTeamGroup(data: TeamGroupsBean) {
        // A null teamType becomes group type 0.
        layout_report_container.setGroupType(data.teamType?.toInt() ?: 0)
        btn_save.text = layout_report_container.getBtnText()
        layout_report_container.setTeamGroups(
            data.teamName + " (" + data.teamMembersName + ")"
        )
        teamGroup = data
    }

    /**
     * Fills the top block by view tag: each handled column code tags its label TextView, and code
     * plus "Content" tags its value TextView. Only four codes are handled. Any exception, such as
     * a tagged view missing from the block, is logged and stops the rest of the loop.
     */
    private fun refreshTopDetail() {
        val tag1 = "productionQty"
        val tag1Content = tag1 + "Content"
        val tag2 = "serialNoPre"
        val tag2Content = tag2 + "Content"

        val tag4 = "qty"
        val tag4Content = tag4 + "Content"

        // 计划开始时间
        val tag5 = "planStartDate"
        val tag5Content = tag5 + "Content"
        try {
            for (bean in topColumns) {
                if (null != bean.code) {
                    when (bean.code) {
                        tag1 -> {
                            val leftTextView = ctv_top_data.findViewWithTag<TextView>(tag1)
                            val tv2 = ctv_top_data.findViewWithTag<TextView>(tag1Content)
                            // With finish control enabled, the row shows the to-be-produced label
                            // and productionQty; otherwise it shows the finished label and
                            // finishQty.
                            if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                                leftTextView.text = getString(BusinessR.string.business_to_be_produced_qty)
                                tv2.text = BusinessFormatUtils.formatQuantity(report?.productionQty)
                            } else {
                                leftTextView.text = getString(BusinessR.string.business_finished_qty)
                                tv2.text = BusinessFormatUtils.formatQuantity(report?.finishQty)
                            }
                        }
                        tag2 -> {
                            val leftTextView = ctv_top_data.findViewWithTag<TextView>(tag2)
                            val tv2 = ctv_top_data.findViewWithTag<TextView>(tag2Content)
                            // Both the label and the value are hidden when the card cannot show a
                            // serial number, so the row disappears completely.
                            if (report?.canShowSerialNumber() == true) {
                                leftTextView.visibility = View.VISIBLE
                                tv2.visibility = View.VISIBLE
                                tv2.text = report?.showSerialNumber
                            } else {
                                leftTextView.visibility = View.GONE
                                tv2.visibility = View.GONE
                            }
                        }
                        tag4 -> {
                            // Despite the local names, the first part of the slash-joined text is
                            // the card's qty and the second is its finishQty.
                            val tv2 = ctv_top_data.findViewWithTag<TextView>(tag4Content)
                            val finishQty = BusinessFormatUtils.formatQuantity(report?.qty)
                            val qty = BusinessFormatUtils.formatQuantity(report?.finishQty)
                            tv2.text = BusinessFormatUtils.joinWithSlashSmart(finishQty,qty)
                        }
                        tag5 -> {
                            val tv2 = ctv_top_data.findViewWithTag<TextView>(tag5Content)
                            val showPlanStartDate = report?.showPlanStartDate ?: ""
                            tv2.text = showPlanStartDate
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logMessage("ReportWorkActivity", e.message)
        }
    }

    private fun updatePauseButton() {
        // Label and icon follow the card's pause flag, which the pause-record observer sets before
        // this runs.
        if (report?.isPause() == true) {
            btn_pause.setText("取消暂停")
            btn_pause.setImage(R.mipmap.business_cancel_pause)
        } else {
            btn_pause.setText("工序暂停")
            btn_pause.setImage(R.mipmap.business_pause)
        }
    }

    private fun updatePauseViews() {

        // A present record shows the pause panel with its time and reason and hides the form, the
        // remarks and save. A record whose reason id is empty, like the placeholder, shows a blank
        // reason.
        if (reportWorkViewModel.getPauseRecordValue().value != null) {
            txt_pause_time.text = reportWorkViewModel.getPauseRecordValue().value?.pauseTime
            if ("" == reportWorkViewModel.getPauseRecordValue().value?.flowCardPauseReasonId) {
                txt_pause_reason.text = ""
            } else {
                txt_pause_reason.text = reportWorkViewModel.getPauseRecordValue().value?.flowCardPauseReasonName
            }
            layout_report_container.visibility = View.GONE
            layout_pause_container.visibility = View.VISIBLE
            rvl_remark.visibility = View.GONE
            btn_save.visibility = View.GONE
        } else {
            layout_report_container.visibility = View.VISIBLE
            layout_pause_container.visibility = View.GONE
            // Remarks come back only with the same permission checked in initViews.
            if (AppConfig.hasOperationPermission("PpFinish", "work_note_modify")) {
                rvl_remark.visibility = View.VISIBLE
            }
            btn_save.visibility = View.VISIBLE
        }
    }

    private fun showReasonPicker(data: ArrayList<PauseReasonBean>) {
        // The builder runs only for the first call. Its selection listener looks up the chosen
        // index in pickerReasons and pauses the card with that reason.
        if (pickerView == null) {
            pickerView = OptionsPickerBuilder(
                this@ReportWorkActivityV2,
                OnOptionsSelectListener { options1, _, _, _ ->
                    report?.run {
                        reportWorkViewModel.pauseWork(pickerReasons[options1], this)
                    }
                }
            ).setLayoutRes(R.layout.report_work_picker_pause_reason) { v ->
                v.findViewById<TextView>(R.id.txt_finish).singleClick {
                    if (pickerView != null) {
                        // returnData hands the current selection to the OnOptionsSelectListener
                        // above, and dismiss then closes the picker.
                        pickerView!!.returnData()
                    }
                    if (pickerView != null) {
                        pickerView!!.dismiss()
                    }
                }


            }.setContentTextSize(18).build()
        }
        // pickerReasons is replaced before setPicker, so a later selection indexes the list that
        // is on screen.
        pickerReasons = data
        pickerView?.setPicker(data)
        // Preselection: when a record exists, the entry with the matching reason id is selected,
        // so a record with the placeholder's id selects index 0. With no record, the first
        // isDefault entry is selected. With no match, the picker keeps its own position.
        for (i in data.indices) {
            if (reportWorkViewModel.getPauseRecordValue().value != null) {
                if (reportWorkViewModel.getPauseRecordValue().value?.flowCardPauseReasonId == data[i].id) {
                    pickerView?.setSelectOptions(i)
                    break
                }
            } else if (data[i].isDefault) {
                pickerView?.setSelectOptions(i)
                break
            }
        }
        pickerView?.show()
    }

}
