/*
 * Runs the screen where a worker reports a finished quantity for one flow card, pauses or resumes
 * its process, and sees the card's header columns. initViews reads the ReportBean from the intent
 * and starts the team-group load, the resume call or pause-button refresh, and the column check.
 * onPostInit binds the ReportOperationView with a listener whose submit goes through submitQty.
 * initData wires the observers: a submit success chains into reportQuantity, and a submit error
 * becomes a confirm dialog that also calls reportQuantity. The view model's pause-record value
 * drives the whole pause UI, and null means the report form is shown.
 */
package com.ph.report.ui.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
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
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.CommonTopDetailView
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.ph.report.R
import com.ph.report.models.PauseReasonBean
import com.ph.report.models.PauseReasonRecordBean
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean
import com.ph.report.models.ReportSplitData
import com.ph.report.widgets.ReportOperationView
import com.fennomex.lib.trace.TraceDataManager
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import app.toast.ToastHelper
import com.ph.report.R as BusinessR
import app.report.columns.DynamicColumnProvider
import org.json.JSONObject
import java.util.ArrayList

@Route(path = "/reportWork/work/")
class ReportWorkActivity : KeyboardActivity() {


    /**
     * Packs the card as "flow_card", the position and "scantype". initViews reads "flow_card" back
     * and reportSuccess reads "scantype" for its tracking event.
     */
    companion object Launcher {
        fun start(context: Context, data: ReportBean, position: Int, scantype: String) {
            context.startActivity(Intent(context, ReportWorkActivity::class.java)
                    .putExtra("flow_card", data)
                    .putExtra("position", position)
                    .putExtra("scantype", scantype)
            )
        }
    }


    /**
     * Built once, on the first call to showReasonPicker, and reused for every later call.
     */
    private var pickerView: OptionsPickerView<PauseReasonBean>? = null
    /**
     * The list currently loaded into the picker. The select callback indexes it by option
     * position, so it is replaced in the same step as setPicker.
     */
    private var pickerReasons: ArrayList<PauseReasonBean> = ArrayList()
    /**
     * The card from the intent. The pause-record observer sets its pause field in place to "0" or
     * "1".
     */
    private var reportBean: ReportBean? = null
    /**
     * The last quantity passed to onSubmit. The submit observers reuse it, running reportQuantity
     * on success or building split data on error.
     */
    private var qtyBean: ReportQtyBean? = null
    /**
     * A snapshot of isPause taken when the pause button is pressed. The pause-record observer uses
     * it to treat the response as a resume or a pause, and resets it to false after a resume.
     */
    private var paused: Boolean = false
    /**
     * The last non-null team groups. onSubmit copies its id into teamId and leaves teamId
     * unchanged while this is null.
     */
    private var teamGroups: TeamGroupsBean? = null
    /**
     * The columns shown in the top detail view. It is cleared and rebuilt on every checkCode
     * response.
     */
    private val topList = ArrayList<DynamicColumnBean>()

    override fun getDefaultTitle(): String = "报工"

    override fun getTopBackText(): String = "上一步"

    override fun getLayoutId(): Int = R.layout.report_work_activity_report_work_operation

    /**
     * Resolved on first use and scoped to this activity, like the two view models below.
     */
    private val workViewModel: ReportWorkViewModel by lazy {
        ViewModelProvider(this).get(ReportWorkViewModel::class.java)
    }


    private val teamGroupsViewModel: TeamGroupsViewModel by lazy {
        ViewModelProvider(this).get(TeamGroupsViewModel::class.java)
    }


    private val dynamicSchemeViewModel: DynamicSchemeViewModel by lazy {
        ViewModelProvider(this).get(DynamicSchemeViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared bound-characters list that the checkCode observers attach to
        // reportBean.
        ReportFlowCardListActivity.getBindedCharacters().clear()
    }

    override fun initViews() {

        val process = AppConfig.processInfo
        // A null processInfo passes null as the button text.
        findViewById<EditButton>(R.id.switch_process_view).setText(process?.processName)

        reportBean = intent.getParcelableExtra<ReportBean>("flow_card")
        // Uses an empty person id when no user is set. The result arrives in the
        // teamGroupsLiveData observer.
        teamGroupsViewModel.loadTeamGroups(AppConfig.user?.personId ?: "")

        var position = intent.getIntExtra("position", -1)
        // A paused card goes through resumeWork, whose record reaches the pause-record value via
        // getResumeLiveData and then redraws the button and pause view. An unpaused card only gets
        // its button refreshed here.
        if (reportBean!!.isPause) {
            workViewModel.resumeWork(reportBean!!)
        } else {
            refreshPauseButton()
        }

        // The response fills topList in the checkCodeLiveData observer, which falls back to local
        // columns when the list is empty or the call fails.
        dynamicSchemeViewModel.checkCode("report_work_flow_card_list", UuidUtil.getUuid(this))
    }

    override fun initListeners() {
        findViewById<EditButton>(R.id.switch_process_view)
                .clickListener = View.OnClickListener {
                    ARouter.getInstance().build("/home/choose/process").navigation()
                }
        // The snapshot must be taken before loadPauseRecord, because the observer compares against
        // it when the response arrives.
        findViewById<EditButton>(R.id.btn_pause).clickListener = View.OnClickListener {
            paused = reportBean?.isPause == true
            applyWindowInsets()
            workViewModel.loadPauseRecord(reportBean!!)
        }
        // Taps within 1000 ms are dropped. The fetched reasons open the picker through the reasons
        // observer.
        findViewById<TextView>(R.id.txt_pause_reason).singleClick(1000) {
            workViewModel.fetchPauseReasons()
        }
        findViewById<EditButton>(R.id.btn_drawing).clickListener = View.OnClickListener {
            // Null ids from the card are passed through to the drawing bean unchanged.
            val bean = DrawingEditBean(
                    materialId = reportBean?.materialId,
                    processId = reportBean?.processId,
                    techrouteId = reportBean?.techrouteId,
                    flowCardId = reportBean?.id
            )
            val instance =
                ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider
            instance.openDrawing(bean)
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        PermissionRequester(this)
    }

    override fun onPostInit() {
        // onCancel shows the team-group detail dialog with the current teamGroups, which may be
        // null. onSubmit stamps the team id, keeps the bean and starts the two-step
        // submit-then-report flow.
        val mReportListener = object : ReportWorkListener {
            override fun onCancel() {
                val dialog = TeamGroupsDetailPopupDialog(teamGroups)
                dialog.show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
            }

            override fun onSubmit(bean: ReportQtyBean) {
                if (teamGroups != null) {
                    bean.teamId = teamGroups?.id ?: ""
                }
                this@ReportWorkActivity.qtyBean = bean
                reportBean?.let {
                    // Only the submit call is made here. reportQuantity runs later in the submit
                    // observer, using the qtyBean stored just above.
                    workViewModel.submitQty(it, bean, self)
                }
            }

        }
        findViewById<ReportOperationView>(R.id.layout_report_container).bind(reportBean, mReportListener)
        val productionQty = BusinessFormatUtils.formatQuantity(reportBean?.productionQty)
        // Prefills the finish quantity. With the flag on it shows the formatted canConfirmQty,
        // otherwise the formatted productionQty.
        if (FeatureFlags.canConfirmQty.isEnabled) {
            val canConfirmQty = BusinessFormatUtils.formatQuantity(reportBean?.canConfirmQty)
            findViewById<ReportOperationView>(R.id.layout_report_container).setFinishQty(canConfirmQty)
        } else {
            findViewById<ReportOperationView>(R.id.layout_report_container).setFinishQty(productionQty)
        }
        // Watchers are attached 200 ms after setFinishQty has run, so the prefill happens before
        // any watcher is registered.
        findViewById<ReportOperationView>(R.id.layout_report_container).postDelayed({
            findViewById<ReportOperationView>(R.id.layout_report_container).addQtyWatchers()
        }, 200)
    }


    override fun initData() {

        // A null value is skipped, which is also where the submit observer's null post ends.
        // Confirming sends the stored quantity through reportQuantity with a null third argument.
        workViewModel.getSplitDataLiveData().observe(this,
                Observer<ReportSplitData> { reportSplitData ->
                    reportSplitData ?: return@Observer
                    val dialog = SimpleDialog()
                    dialog.setCancelable2(true)
                    dialog.setContent(reportSplitData.msg)
                    dialog.setConfirmListener(View.OnClickListener {
                        workViewModel.reportQuantity(reportBean!!, reportSplitData.qtyBean, null)

                        dialog.dismiss()
                    })
                    dialog.setCancelListener(View.OnClickListener { dialog.dismiss() })
                    dialog.show(supportFragmentManager, "report_split_dialog")
                }
        )

        // LOADING shows the loading dialog, and SUCCESS finishes through reportSuccess. An ERROR
        // with the customer-error code only dismisses the dialog, with no toast or onError2. A
        // null response or other status does nothing.
        workViewModel.getReportLiveData()
                .observe(this,
                        Observer<NetStateResponse<ReportBean>> {


                            when (it?.state?.status) {
                                NetState.Status.LOADING -> {
                                    showLoadingDialog()
                                }
                                NetState.Status.SUCCESS -> {
                                    dismissDialog()

                                    reportSuccess()
                                }
                                NetState.Status.FILTER -> {
                                    dismissDialog()
                                    onFailure(it.state.code, it.state.msg)

                                }
                                NetState.Status.ERROR -> {
                                    dismissDialog()
                                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                        ToastHelper.showError(self,"报工失败")
                                        onError2(it.state.code, it.state.msg)
                                    }

                                }
                                else -> {}
                            }
                        }
                )
        // The first step of reporting. Success sends the same card and stored qtyBean to
        // reportQuantity, whose result lands in the report observer above.
        workViewModel.getReportSubmitLiveData()
                .observe(this,
                        Observer<NetStateResponse<ReportBean>> {

                            when (it?.state?.status) {
                                NetState.Status.LOADING -> {
                                    showLoadingDialog()
                                }
                                NetState.Status.SUCCESS -> {
                                    dismissDialog()

                                    reportBean?.let { it2 ->

                                        qtyBean?.let { it3 ->
                                            workViewModel.reportQuantity(it2, it3, null)
                                        }
                                    }
                                }
                                NetState.Status.FILTER -> {
                                    dismissDialog()
                                    onFailure(it.state.code, it.state.msg)
                                }
                                NetState.Status.ERROR -> {
                                    dismissDialog()
                                    // The error message becomes a split-data prompt the user can
                                    // confirm. If no qtyBean is stored, null is posted and the
                                    // split observer ignores it.
                                    workViewModel.getSplitDataLiveData().postValue(if (qtyBean != null) {
                                        ReportSplitData(qtyBean!!, it.state.msg ?: "")
                                    } else null)
                                }
                                else -> {}
                            }
                        }
                )

        workViewModel.getPauseReasonsLiveData()
                .observe(this, createObserver<PHArrayListRespBean<PauseReasonBean>> {
                    // A "无" entry with an empty id is always put first. A null or empty server
                    // list therefore yields a picker with only that entry.
                    val arrayList = ArrayList<PauseReasonBean>()
                    arrayList.add(PauseReasonBean().apply {
                        id = ""
                        ppFlowCardPauseReasonName = "无"
                    })

                    if (it?.list?.size ?: 0 > 0) {
                        arrayList.addAll(it?.list!!)
                    }
                    showReasonPicker(arrayList)
                })

        workViewModel.getResumeLiveData()
                .observe(this, createObserver<PauseReasonRecordBean> {
                    // Forwards the resume record into the shared pause-record value, so the
                    // observer at 307 redraws the screen.
                    workViewModel.getPauseRecordValue().postValue(it)
                })

        workViewModel.getPauseRecordLiveData()
                .observe(this, createObserver<PauseReasonRecordBean> {
                    // Example: the card is not paused, so the press sets paused false; the record
                    // is stored, pause becomes "1" and the view switches to the pause container.
                    // When the press happened on a paused card, the record is cleared to null and
                    // the report form returns.
                    if (paused) {
                        workViewModel.getPauseRecordValue().postValue(null)
                        reportBean!!.pause = "0"
                        paused = false
                        ToastHelper.showSuccess(self,"取消暂停成功")
                    } else {
                        workViewModel.getPauseRecordValue().postValue(it)
                        reportBean!!.pause = "1"
                        ToastHelper.showSuccess(self,"暂停成功")
                    }
                    // Both branches tell the flow-card list to refresh through the bus channel.
                    LiveDataBus.getInstance()
                            .getChannel("report_refresh_flowCard", String::class.java)
                            .postValue("")
                })

        workViewModel.getPauseChangeLiveData()
                .observe(this, createObserver<PauseReasonRecordBean> {
                    ToastHelper.showSuccess(self,"暂停成功")
                    // Re-posts the current record so the observer at 307 runs again after a reason
                    // change.
                    workViewModel.getPauseRecordValue().postValue(workViewModel.getPauseRecordValue().value)
                })

        // Every post, null included, redraws the button and pause view and moves focus to the
        // process switch.
        workViewModel.getPauseRecordValue()
                .observe(this, Observer {
                    refreshPauseButton()
                    refreshPauseView()
                    findViewById<EditButton>(R.id.switch_process_view).requestFocus()
                })

        teamGroupsViewModel.teamGroupsLiveData
                .observe(this,
                        Observer<NetStateResponse<TeamGroupsBean>> {
                            // Loading and failures are handled as in the other observers. Success
                            // passes possibly null data to onTeamGroupsChanged.
                            when (it?.state?.status) {
                                NetState.Status.LOADING -> {
                                    showLoadingDialog()
                                }
                                NetState.Status.SUCCESS -> {
                                    dismissDialog()
                                    onTeamGroupsChanged(it.data)
                                }
                                NetState.Status.FILTER -> {
                                    dismissDialog()
                                    onFailure(it.state.code, it.state.msg)
                                }
                                NetState.Status.ERROR -> {
                                    dismissDialog()
                                    onError2(it.state.code, it.state.msg)
                                }
                                else -> {}
                            }
                        }
                )

        dynamicSchemeViewModel.checkCodeLiveData
                .observe(this,
                        Observer<NetStateResponse<ArrayList<DynamicColumnBean>>> {
                            when (it?.state?.status) {
                                NetState.Status.LOADING -> {
                                    showLoadingDialog()
                                }
                                NetState.Status.SUCCESS -> {
                                    dismissDialog()
                                    topList.clear()

                                    var serialNumber = 0
                                    // Example: server columns A(YES), deviceName(YES, equipment
                                    // disabled), B(NO), C(YES) give A numbered 1 and C numbered 2,
                                    // both with text size 12. Null or empty data falls back to the
                                    // local columns instead.
                                    if (it?.data != null && it.data!!.size != 0) {
                                        for (item in it.data!!) {
                                            if (item.showFlag == "YES") {
                                                if (item.code == "deviceName" && !AppConfig.factoryConfig.isEnabledEquipment) {
                                                    continue
                                                }
                                                item.serialNumber = ++serialNumber
                                                item.textSize = 12
                                                topList.add(item)
                                            }
                                        }
                                    } else {
                                        filterTopColumns()
                                    }
                                    // Without a card, setData is skipped, but refreshTopDetail
                                    // still runs against the view.
                                    reportBean?.let { bean ->
                                        bean.bindedCharacterList = ReportFlowCardListActivity.getBindedCharacters()
                                        findViewById<CommonTopDetailView>(R.id.ctv_top_data).setData(topList, bean)
                                    }
                                    refreshTopDetail()
                                }
                                // A failure uses the local columns and only refreshes the detail
                                // when a card is present. A toast is shown unless the code is the
                                // customer-error code.
                                NetState.Status.FILTER, NetState.Status.ERROR -> {
                                    dismissDialog()
                                    topList.clear()
                                    filterTopColumns()
                                    reportBean?.let { bean ->
                                        bean.bindedCharacterList = ReportFlowCardListActivity.getBindedCharacters()
                                        findViewById<CommonTopDetailView>(R.id.ctv_top_data).setData(topList, bean)
                                        refreshTopDetail()
                                    }
                                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                        ToastHelper.showMessage(this@ReportWorkActivity, it.state.msg)
                                    }
                                }
                                else -> {}
                            }
                        }
                )

    }

    private fun reportSuccess() {

        // Tracks the success with the card's progress ids and the launch scan type, then posts the
        // refresh and success signals before closing.
        val json = JSONObject()


        json.put("progressIds", reportBean?.flowCardProgressId)
        json.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track("click", "PpFinishSuccess", json.toString())
        LiveDataBus.getInstance()
                .getChannel("report_refresh_flowCard", String::class.java)
                .postValue("")

        LiveDataBus.getInstance()
                .getChannel("report_success", String::class.java)
                .postValue("")

        finish()
    }

    private fun filterTopColumns() {
        // Applies the same showFlag and deviceName rule as the server branch, but sets no serial
        // number or text size. It appends to topList, so callers clear the list first.
        val serverColumns = DynamicColumnProvider.loadDetailColumns(1)
        serverColumns.forEach {
            if (it.showFlag == "YES") {
                if (it.code == "deviceName" && !AppConfig.factoryConfig.isEnabledEquipment) {
                    return@forEach
                }
                topList.add(it)
            }
        }
    }


    override fun finish() {
        super.finish()
        // applyWindowInsets runs after super.finish, on every finish including the one from
        // reportSuccess.
        applyWindowInsets()
    }

    private fun onTeamGroupsChanged(groupsBean: TeamGroupsBean?) {
        // A null result clears the stored team, so later submits leave teamId unchanged. The view
        // keeps whatever team text and type it last showed.
        if (groupsBean == null) {
            teamGroups = null
        } else {
            showTeamGroups(groupsBean)
        }
    }

    private fun refreshTopDetail() {
        // Each column's views are found by tag inside the top view: the code for the title and
        // code plus "Content" for the value. Any exception, such as a tag not being found, is
        // logged and ends the loop for the remaining columns.
        try {
            for (column in topList) {
                when (column.code) {
                    "productionQty" -> {
                        val title = findViewById<CommonTopDetailView>(R.id.ctv_top_data)
                                .findViewWithTag<TextView>("productionQty")

                        val content = findViewById<CommonTopDetailView>(R.id.ctv_top_data)
                                .findViewWithTag<TextView>("productionQtyContent")


                        // With pp finish control on, the column shows the production quantity
                        // under the to-be-produced label. Otherwise it shows finishQty under the
                        // finished label.
                        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                            title.text = getString(BusinessR.string.business_to_be_produced_qty)
                            content.text = BusinessFormatUtils.formatQuantity(reportBean?.productionQty)
                        } else {
                            title.text = getString(BusinessR.string.business_finished_qty)
                            content.text = BusinessFormatUtils.formatQuantity(reportBean?.finishQty)
                        }
                    }
                    "serialNoPre" -> {
                        val title = findViewById<CommonTopDetailView>(R.id.ctv_top_data)
                                .findViewWithTag<TextView>("serialNoPre")

                        val content = findViewById<CommonTopDetailView>(R.id.ctv_top_data)
                                .findViewWithTag<TextView>("serialNoPreContent")

                        // Both the title and the value are hidden unless the card exists and
                        // allows a serial number.
                        if (reportBean != null && reportBean!!.canShowSerialNumber()) {
                            title.visibility = View.VISIBLE
                            content.visibility = View.VISIBLE
                            content.text = reportBean?.showSerialNumber
                        } else {
                            title.visibility = View.GONE
                            content.visibility = View.GONE
                        }
                    }
                    "qty" -> {
                        val content = findViewById<CommonTopDetailView>(R.id.ctv_top_data)
                                .findViewWithTag<TextView>("qtyContent")
                        // Shows qty and finishQty in one text, each formatted first and then
                        // joined by joinWithSlashSmart.
                        val res = BusinessFormatUtils.joinWithSlashSmart(
                                BusinessFormatUtils.formatQuantity(reportBean?.qty),
                                BusinessFormatUtils.formatQuantity(reportBean?.finishQty)
                        )
                        content.text = res
                    }
                    "planStartDate" -> {
                        val content = findViewById<CommonTopDetailView>(R.id.ctv_top_data)
                                .findViewWithTag<TextView>("planStartDateContent")
                        // A null start date shows an empty text.
                        content.text = reportBean?.showPlanStartDate ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logMessage("ReportWorkActivity", e.message);
        }
    }

    /**
     * Example: teamName "A", members "x,y" gives "A (x,y)". A null teamType sets group type 0, and
     * a null bean changes nothing.
     */
    private fun showTeamGroups(groupsBean: TeamGroupsBean?) {
        if (groupsBean != null) {
            findViewById<ReportOperationView>(R.id.layout_report_container).setGroupType(
                    groupsBean.teamType ?: 0
            )
            val teamGroups = groupsBean.teamName + " (" + groupsBean.teamMembersName + ")"
            findViewById<ReportOperationView>(R.id.layout_report_container).setTeamGroups(teamGroups)

            this@ReportWorkActivity.teamGroups = groupsBean
        }
    }

    private fun refreshPauseButton() {
        // Text and icon follow the card's isPause flag. The pause-record observer runs this after
        // it changes the pause field.
        if (reportBean != null && true == reportBean?.isPause) {
            findViewById<EditButton>(R.id.btn_pause).setText("取消暂停")
            findViewById<EditButton>(R.id.btn_pause).setImage(R.mipmap.business_cancel_pause)
        } else {
            findViewById<EditButton>(R.id.btn_pause).setText("工序暂停")
            findViewById<EditButton>(R.id.btn_pause).setImage(R.mipmap.business_pause)
        }
    }

    private fun refreshPauseView() {
        // A record shows its pause time and reason and swaps the report form for the pause
        // container. An empty reason id, as on the "无" entry, shows a blank reason.
        if (workViewModel.getPauseRecordValue().value != null) {
            findViewById<TextView>(R.id.txt_pause_time).text = workViewModel.getPauseRecordValue().value!!.pauseTime

            if ("" == workViewModel.getPauseRecordValue().value!!.flowCardPauseReasonId) {
                findViewById<TextView>(R.id.txt_pause_reason).text = ""
            } else {
                findViewById<TextView>(R.id.txt_pause_reason).text = workViewModel.getPauseRecordValue().value!!.flowCardPauseReasonName
            }

            findViewById<ReportOperationView>(R.id.layout_report_container).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layout_pause_container).visibility = View.VISIBLE
        } else {
            findViewById<ReportOperationView>(R.id.layout_report_container).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layout_pause_container).visibility = View.GONE
        }
    }


    /**
     * The builder and its callback are created only on the first call. Later calls just reload the
     * list and selection.
     */
    private fun showReasonPicker(reasons: ArrayList<PauseReasonBean>) {
        if (pickerView == null) {
            // The selection callback reads the reasons list from the latest call, because this
            // builder only runs once.
            pickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                        workViewModel.pauseWork(pickerReasons[options1], reportBean!!)
                    }).apply {
                        // The custom layout's finish button calls returnData, which fires the
                        // select listener above and starts pauseWork, then closes the picker.
                        // Presses within 1000 ms are dropped.
                        setLayoutRes(R.layout.report_work_picker_pause_reason, CustomListener { v ->
                            v.findViewById<TextView>(R.id.txt_finish).singleClick(1000) {
                                pickerView?.returnData()
                                pickerView?.dismiss()
                            }
                        })
                    }.setContentTextSize(18).build()
        }

        pickerReasons = reasons
        pickerView?.setPicker(reasons)
        // With a record present, the reason whose id matches the record is preselected. Example: a
        // record with an empty reason id selects index 0, the "无" entry. Without a record, the
        // first isDefault reason is selected. If nothing matches, no setSelectOptions call is
        // made.
        for (i in reasons.indices) {
            if (workViewModel.getPauseRecordValue().value != null) {
                if (workViewModel.getPauseRecordValue().value!!.flowCardPauseReasonId == reasons[i].id) {
                    pickerView?.setSelectOptions(i)
                    break
                }
            }

            if (workViewModel.getPauseRecordValue().value == null && reasons[i].isDefault) {
                pickerView?.setSelectOptions(i)
                break
            }
        }
        pickerView?.show()
    }


}
