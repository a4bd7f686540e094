/*
 * Shows one flow card's processes in a list and lets the operator batch report them, choosing a
 * person, equipment and team group for each row. Row callbacks from OperationAdapter either go to
 * BatchReportWorkViewModel or open dialogs. The results come back through the LiveData observers
 * registered in initListeners, which update the delegate's row state and redraw only the affected
 * rows. The index of the last person or equipment action is kept in clickedPosition, so that later
 * person and team-group replies land on that row. A report is sent in two steps: submitReport
 * first, then doSubmit once the user confirms the split message. A success reloads the process
 * list and posts a refresh event on LiveDataBus, while TeamGroupsViewModel separately loads and
 * saves whether the team-group columns are hidden.
 */
package com.ph.batchreport.ui.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity.ToolBar
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.batchreport.R
import com.ph.batchreport.adapter.OperationAdapter
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.models.ReportSplitData
import com.ph.batchreport.ui.record.ReportRecordListActivity
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.bean.TeamOperationBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentDialog
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.LabelFormatter
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.fennomex.lib.trace.TraceDataManager
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import org.json.JSONObject

class BatchReportWorkActivity : BaseLoadingActivity() {

    companion object {
        /**
         * The extras are keyed "flow_card", "position" and "scantype". initViews reads "flow_card"
         * back as a Parcelable, and onReportSuccess reads "scantype" for tracking.
         */
        fun start(context: Context, data: ReportBean, position: Int, scantype: String) {
            context.startActivity(Intent(context, BatchReportWorkActivity::class.java).putExtra("flow_card", data).putExtra("position", position).putExtra("scantype", scantype)
            )
        }
    }

    /**
     * Row delegate that holds each row's person, equipment and team-group choices plus the
     * team-group visibility flag. It is lateinit, so it has to be built in onPreInit before any
     * observer or click touches it.
     */
    private lateinit var delegate: OperationAdapter
    private var listAdapter: BaseListAdapter<FlowcardAllProcessBean>? = null
    /**
     * Lazy without synchronization, which relies on the view models being reached only from the
     * main thread, as every shown caller is.
     */
    private val workViewModel: BatchReportWorkViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(BatchReportWorkViewModel::class.java) }
    private val teamGroupsViewModel: TeamGroupsViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TeamGroupsViewModel::class.java) }

    /**
     * Process id of the row whose person list was last requested. When the search text is cleared,
     * persons are reloaded for this id.
     */
    private var selectedProcessId: String? = null
    /**
     * Row index shared by the person flow and the equipment flow. Whichever of
     * requestProcessDetail or showEquipmentDialog ran last decides which row gets the selected
     * person and the later team-group result. It stays -1 until one of them runs.
     */
    private var clickedPosition = -1
    /**
     * Created on the first person result and reused afterwards, so the callbacks built in
     * showPersonDialog stay attached.
     */
    private var personDialog: SelectPersonDialog? = null
    private var reportBean: ReportBean? = null
    /**
     * Row sent by requestSplit. Its id is tracked on success, and then it is cleared.
     */
    private var pendingProcess: FlowcardAllProcessBean? = null
    /**
     * Row confirmed in the split dialog. onReportSuccess uses it for tracking only when
     * pendingProcess is null.
     */
    private var fallbackProcess: FlowcardAllProcessBean? = null
    /**
     * True when the team-group columns are hidden. It is stored through saveOperateEntry as "2"
     * and shown as "1".
     */
    private var teamGroupsHidden = false

    override fun finish() {
        super.finish()
        applyWindowInsets()
    }


    override fun getLayoutId(): Int? = R.layout.batch_report_activity_report_work_operation

    /* ────────────────────── 页面初始化 ────────────────────── */

    override fun initViews() {
        // Header code reads reportBean with safe calls, but the submit and pause paths use !!. A
        // missing extra therefore fails only once one of those actions runs.
        reportBean = intent.getParcelableExtra("flow_card")
        ToolBar(this).setTitle("批量报工")
        ToolBar(this).setLeftButton("上一步", null, View.OnClickListener { finish() })
        // First load of the process list. Each later successful action reloads through the same
        // method.
        refreshWorkDetail()
    }

    override fun initData() {
        setupHistoryToolBar()
        // 点击规格切换展开/收起
        findViewById<TextView>(R.id.txt_material_spec).singleClick(1000L) {
            val txtMaterialSpec = findViewById<TextView>(R.id.txt_material_spec)
            if (txtMaterialSpec.maxLines == 2) {
                txtMaterialSpec.maxLines = Int.MAX_VALUE
            } else {
                txtMaterialSpec.maxLines = 2
            }
        }
        findViewById<EditButton>(R.id.btn_drawing).clickListener = View.OnClickListener {
            // The drawing lookup uses the card's material, route and card ids. The provider is
            // resolved through ARouter by path each time the button is tapped.
            val drawingEditBean = DrawingEditBean(
                materialId = reportBean?.materialId,
                techrouteId = reportBean?.techrouteId,
                flowCardId = reportBean?.id
            )
            (ARouter.getInstance()
                .build("/drawing/query/provider")
                .navigation() as DrawingQueryProvider)
                .openDrawing(drawingEditBean)
        }
        findViewById<EditButton>(R.id.btn_team_group).clickListener = View.OnClickListener {
            // The flag flips before the save request is sent. The button and list are redrawn only
            // by refreshTeamGroupsToggle, after operateResultLiveData reports success. Example:
            // hidden is false, a tap makes it true and saves "2".
            teamGroupsHidden = !teamGroupsHidden
            val value = if (teamGroupsHidden) "2" else "1"
            teamGroupsViewModel.saveOperateEntry("batch_report", value)
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        PermissionRequester(this)

        // Row actions are routed here. A tap loads pause records, a child tap starts the person
        // flow, a delete click submits a report, a status change opens equipment selection, and a
        // long press queries by the row id.
        delegate = OperationAdapter(object : FlowcardActionListener {
            override fun onItemClick(data: FlowcardAllProcessBean) {
                workViewModel.loadPauseReasonRecords(reportBean!!, data)
            }

            override fun onItemChildClick(data: FlowcardAllProcessBean, position: Int) {
                requestProcessDetail(data, position)
            }

            override fun onDetailClick(data: FlowcardAllProcessBean) {
                workViewModel.loadPauseReasonDetail(data)
            }

            override fun onDeleteClick(data: FlowcardAllProcessBean) {
                requestSplit(data)
            }

            override fun onStatusChange(data: FlowcardAllProcessBean, position: Int) {
                showEquipmentDialog(data, position)
            }

            override fun onGroupSelected(data: TeamGroupsBean?, position: Int) {
                data?.let {
                    // A null group means nothing is assigned, so no popup opens.
                    TeamGroupsDetailPopupDialog(it).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            }

            override fun onItemLongClick(data: FlowcardAllProcessBean) {
                workViewModel.queryByIdList(arrayListOf(data.id!!))
            }
        })
        // The list starts empty; rows arrive through processListLiveData.
        listAdapter = BaseListAdapter(ArrayList(), delegate, intArrayOf(R.layout.batch_report_activity_report_detail_item))

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = listAdapter

        // 格式化各列标题文字
        findViewById<TextView>(R.id.txt_title_person).text = LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_person).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_finish_qty).text = LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_finish_qty).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_scrap_qty).text = LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_scrap_qty).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_scrap_qty_by_process).text = LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_scrap_qty_by_process).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_scrap_qty_by_material).text = LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_scrap_qty_by_material).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_scrap_qty_by_others).text = LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_scrap_qty_by_others).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_return_qty).text = LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_return_qty).text.toString(), self)

        // Requests the stored operations for "batch_report". applyTeamOperations sets the initial
        // team-group visibility from the answer.
        teamGroupsViewModel.loadOperations(arrayListOf("batch_report"))
    }

    override fun onPostInit() {
        findViewById<TextView>(R.id.txt_flow_card_no).text = reportBean?.cardNo ?: ""
        findViewById<TextView>(R.id.txt_material_code).text = reportBean?.materialCode ?: ""
        findViewById<TextView>(R.id.txt_material_spec).text = reportBean?.materialSpec ?: ""
        findViewById<TextView>(R.id.txt_sale_order_no).text = reportBean?.saleOrderBillNo ?: ""

        val txtFlowCardQty = findViewById<TextView>(R.id.txt_flow_card_qty)
        // Shows the card quantity and the finished quantity joined by a slash, each formatted by
        // BusinessFormatUtils.
        txtFlowCardQty.text = BusinessFormatUtils.joinWithSlashSmart(
            BusinessFormatUtils.formatQuantity(reportBean?.qty),
            BusinessFormatUtils.formatQuantity(reportBean?.finishQty)
        )

        findViewById<TextView>(R.id.txt_plan_start_date).text = reportBean?.planStartDate ?: ""
        findViewById<TextView>(R.id.txt_material_name).text = reportBean?.materialName ?: ""
        findViewById<TextView>(R.id.txt_pre_batch_no).text = BusinessFormatUtils.joinWithSlash(reportBean?.batchNo, reportBean?.prepBatchNo)
        findViewById<TextView>(R.id.txt_source_work_no).text = reportBean?.workOrderBillNo ?: ""

        // INVISIBLE rather than GONE keeps the space of the serial number cells, so the header
        // layout does not shift.
        if (reportBean?.canShowSerialNumber() == true) {
            findViewById<TextView>(R.id.txt_serial_number_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_serial_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_serial_number).text = reportBean?.showSerialNumber
        } else {
            findViewById<TextView>(R.id.txt_serial_number_title).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txt_serial_number).visibility = View.INVISIBLE
        }
        // Column titles depend on factory config and are set after the header values.
        updateQtyTitles()
    }

    override fun initListeners() {
        // Second step of a submission. The split result carries a message, the row and its
        // quantities. Only Confirm sends doSubmit; Cancel just closes the dialog and leaves
        // pendingProcess as it was.
        workViewModel.splitLiveData.observe(this, Observer<ReportSplitData?> { data ->
            if (data == null) return@Observer
            val tipDialog = SimpleDialog()
            tipDialog.setCancelable2(true)
            tipDialog.setContent(data.msg)
            tipDialog.setConfirmListener(View.OnClickListener {
                // Kept so that onReportSuccess still has a row id to track when pendingProcess is
                // null.
                fallbackProcess = data.processBean
                workViewModel.doSubmit(reportBean!!, data.processBean, data.qtyBean)
                tipDialog.dismiss()
            })
            tipDialog.setCancelListener(View.OnClickListener {
                tipDialog.dismiss()
            })
            tipDialog.show(supportFragmentManager, "report_split_dialog")
        })

        // LOADING shows a dialog, and every other handled state dismisses it. FILTER goes to
        // handleFailure. ERROR shows a toast and calls handleError, except for the CUSTOMER_ERROR
        // code, which gets neither.
        workViewModel.reportLiveData.observe(this, Observer<NetStateResponse<ReportBean>> { response ->
            when (response?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    onReportSuccess()
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    handleFailure(response.state.code, response.state.msg)
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showError(self, "报工失败")
                        handleError(response.state.code, response.state.msg)
                    }
                }
                else -> Unit
            }
        })

        // observeSuccess and observeLoading are base-class helpers. A null list clears the rows.
        workViewModel.processListLiveData.observe(this, observeSuccess {
            listAdapter?.setData(it ?: ArrayList())
        })

        workViewModel.pauseReasonDetailLiveData.observe(this, observeSuccess {
            ToastHelper.showMessage(self, "暂停时间：${it?.pauseTime}     暂停原因：${it?.flowCardPauseReasonName ?: "无"}")
        })

        // After a pause-reason action succeeds, the list is reloaded so row statuses follow the
        // server.
        workViewModel.pauseReasonLiveData.observe(this, observeLoading({
            ToastHelper.showSuccess(self, "操作成功")
            refreshWorkDetail()
        }, true))

        workViewModel.personListLiveData.observe(this, observeLoading({
            // A per-process list is unfiltered, so the old search text is cleared before it is
            // shown.
            personDialog?.clearSearchText()
            showPersonDialog(it ?: ArrayList())
        }, false))

        workViewModel.personPageLiveData.observe(this, observeLoading({
            // Page results carry id but not personId. Copying id across lets the selection
            // callback, which reads personId, work for search results too; a null id becomes an
            // empty string.
            it?.list?.forEach { item ->
                item.personId = item.id ?: ""
            }
            showPersonDialog(it?.list ?: ArrayList<PersonBean>())
        }, false))

        workViewModel.stringLiveData.observe(this, observeLoading({
            ToastHelper.showMessage(self, "操作成功")
            refreshWorkDetail()
        }, true))

        // Reply to bindPersonToProcess, written into the row at clickedPosition.
        teamGroupsViewModel.teamGroupsLiveData.observe(this, Observer<NetStateResponse<TeamGroupsBean>> { response ->
            when (response?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    updateTeamGroupItem(response.data)
                }
                NetState.Status.FILTER -> dismissDialog()
                NetState.Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showNormal(self, response.state.msg)
                }
                else -> Unit
            }
        })

        // Only success and error are handled here, with no loading dialog.
        teamGroupsViewModel.operationsLiveData.observe(this, Observer<NetStateResponse<ArrayList<TeamOperationBean>>> { response ->
            when (response?.state?.status) {
                NetState.Status.SUCCESS -> applyTeamOperations(response.data)
                NetState.Status.ERROR -> ToastHelper.showNormal(self, response.state.msg)
                else -> Unit
            }
        })

        teamGroupsViewModel.operateResultLiveData.observe(this, Observer<NetStateResponse<Any>> { response ->
            when (response?.state?.status) {
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    refreshTeamGroupsToggle()
                }
                NetState.Status.FILTER -> dismissDialog()
                NetState.Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showNormal(self, response.state.msg)
                }
                else -> Unit
            }
        })
    }

    /* ────────────────────── 内部逻辑 ────────────────────── */

    private fun onReportSuccess() {
        // Example: a delete click on a row with id "p1" sets pendingProcess, so progressIds is
        // "p1". The id comes from fallbackProcess only when pendingProcess is null.
        val jsonObject = JSONObject()
        if (pendingProcess != null) {
            jsonObject.put("progressIds", pendingProcess!!.id)
        } else {
            jsonObject.put("progressIds", fallbackProcess?.id)
        }
        jsonObject.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track("click", "PpBatchFinishSuccess", jsonObject.toString())
        ToastHelper.showSuccess(self, "报工成功")
        // Cleared so that a later success without a new requestSplit tracks fallbackProcess
        // instead.
        pendingProcess = null
        refreshWorkDetail()
        // Posts an empty string on "batch_report_refresh_flowCard"; listeners react to the event
        // itself, not to the value.
        LiveDataBus.getInstance().getChannel("batch_report_refresh_flowCard", String::class.java).postValue("")
    }

    private fun refreshWorkDetail() {
        workViewModel.loadProcesses(reportBean?.id)
    }

    private fun applyTeamOperations(operations: ArrayList<TeamOperationBean>?) {
        // A null or empty answer leaves the default visibility. Because of the break, only the
        // first "batch_report" entry counts.
        if (operations == null || operations.size <= 0) return
        for (operationBean in operations) {
            if (operationBean.operateCode == "batch_report") {
                if ("2" == operationBean.operateValue) {
                    delegate.setTeamGroupsFlag(true)
                    teamGroupsHidden = true
                    findViewById<EditButton>(R.id.btn_team_group).setImage(R.drawable.batch_report_ic_team_hide_pic)
                    findViewById<EditButton>(R.id.btn_team_group).setText("隐藏班组")
                } else {
                    delegate.setTeamGroupsFlag(false)
                    teamGroupsHidden = false
                    findViewById<EditButton>(R.id.btn_team_group).setImage(R.drawable.batch_report_ic_team_show_pic)
                    findViewById<EditButton>(R.id.btn_team_group).setText("显示班组")
                }
                break
            }
        }
        // Full redraw, because the flag affects every row.
        listAdapter?.notifyDataSetChanged()
    }

    private fun setupHistoryToolBar() {
        ToolBar(this).setRightButton1(
            "当前记录",
            null,
            object : PermissionClickListener("PpBatchFinish", "history") {
                override fun onClickView(view: View?) {
                    ReportRecordListActivity.start(self, reportBean?.id)
                }
            }
        )
    }

    private fun updateQtyTitles() {
        val appState = AppConfig
        // With finish control on, the column title names both the pending and the finished
        // quantity.
        if (appState.factoryConfig.isEnablePpFinishControl) {
            findViewById<TextView>(R.id.txt_product_qty_title).text = "待生产数量\n/完工数量"
        } else {
            findViewById<TextView>(R.id.txt_product_qty_title).text = "完工数量"
        }

        // Scrap by process and material replaces the single scrap column with three columns and
        // always hides the device column. Otherwise the device column follows isEnabledEquipment.
        if (appState.factoryConfig.isScrapByProcessAndMaterial) {
            findViewById<TextView>(R.id.txt_title_scrap_qty).visibility = View.GONE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_process).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_material).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_others).visibility = View.VISIBLE
            findViewById<View>(R.id.txt_title_device1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_title_scrap_qty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_process).visibility = View.GONE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_material).visibility = View.GONE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_others).visibility = View.GONE
            if (appState.factoryConfig.isEnabledEquipment) {
                findViewById<View>(R.id.txt_title_device1).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.txt_title_device1).visibility = View.GONE
            }
        }
    }

    private fun bindPersonToProcess(personId: String) {
        // The answer arrives on teamGroupsLiveData and is applied at clickedPosition. Moving that
        // index before the reply moves where the result lands.
        teamGroupsViewModel.loadTeamGroups(personId)
    }

    private fun updateTeamGroupItem(bean: TeamGroupsBean?) {
        // Writes to the delegate first, then redraws only that row.
        delegate.setTeamGroupsAt(clickedPosition, bean)
        listAdapter?.notifyItemChanged(clickedPosition)
    }

    private fun requestSplit(processBean: FlowcardAllProcessBean) {
        // Set before the request so that onReportSuccess can track this row.
        pendingProcess = processBean
        // Both use !!, so a null card or null row quantities throw here before any request is
        // made.
        val report = reportBean!!
        val reportQtyBean = processBean.qtyBean!!
        workViewModel.submitReport(report, reportQtyBean, processBean, this)
    }

    private fun refreshTeamGroupsToggle() {
        if (teamGroupsHidden) {
            delegate.setTeamGroupsFlag(true)
            findViewById<EditButton>(R.id.btn_team_group).setImage(R.drawable.batch_report_ic_team_hide_pic)
            findViewById<EditButton>(R.id.btn_team_group).setText("隐藏班组")
        } else {
            delegate.setTeamGroupsFlag(false)
            findViewById<EditButton>(R.id.btn_team_group).setImage(R.drawable.batch_report_ic_team_show_pic)
            findViewById<EditButton>(R.id.btn_team_group).setText("显示班组")
        }
        listAdapter?.notifyDataSetChanged()
    }

    private fun showEquipmentDialog(processBean: FlowcardAllProcessBean, position: Int) {
        // The dialog is scoped to the row's processId. Its callback captures position directly,
        // but clickedPosition is also overwritten, which changes where a pending team-group result
        // lands.
        val dialog = EquipmentDialog(processBean.processId)
        clickedPosition = position
        dialog.callback = object : Callback<EquipmentBean> {
            override fun onCall(data: EquipmentBean) {
                delegate.setEquipmentAt(position, data)
                listAdapter?.notifyItemChanged(position)
            }
        }
        dialog.show(supportFragmentManager, "EquipmentDialog")
    }

    private fun requestProcessDetail(processBean: FlowcardAllProcessBean, position: Int) {
        // The !! throws for a row without a processId before any loading starts.
        val processId = processBean.processId!!
        workViewModel.loadPersonsByProcess(processId)
        selectedProcessId = processBean.processId
        clickedPosition = position
    }

    private fun showPersonDialog(persons: ArrayList<PersonBean>) {
        // The dialog is built once; later calls show it and swap its list. Its callbacks read
        // clickedPosition and selectedProcessId at the moment of selection or search, not when the
        // dialog was built.
        if (personDialog == null) {
            personDialog = SelectPersonDialog(
                this,
                persons,
                { selected: PersonBean? ->
                    if (selected != null) {
                        // Any exception thrown while updating the row or starting the team-group
                        // load is printed and swallowed.
                        try {
                            delegate.setPersonAt(clickedPosition, selected)
                            bindPersonToProcess(selected.personId)
                            listAdapter?.notifyItemChanged(clickedPosition)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                object : SelectPersonDialog.SearchTextListener {
                    override fun onSearchTextChanged(text: String) {
                        // Empty text returns to the person list of the selected process; any other
                        // text searches by name instead.
                        if (text.isEmpty()) {
                            selectedProcessId?.let { workViewModel.loadPersonsByProcess(it) }
                        } else {
                            workViewModel.searchPersonsByName(text)
                        }
                    }
                }
            )
            personDialog?.show()
        } else {
            // Shows the dialog first, then replaces its list.
            personDialog?.show()
            personDialog?.updatePersons(persons)
        }
    }
}
