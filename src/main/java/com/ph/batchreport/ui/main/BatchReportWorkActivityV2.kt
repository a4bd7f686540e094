/*
 * Shows one flow card's processes for batch work reporting and lets the user fill in person,
 * equipment and team group per row, then submit each row. Loading runs as a chain. initViews reads
 * the card and checks storage capacity, then loads remarks. The remark result calls
 * loadReportDetail to fetch processes, and the process observer gives every row its own copy of
 * the remarks. Row events from OperationV2Adapter call view model methods, whose LiveData results
 * are handled in initData. selectedPosition decides which row later person, team group and
 * equipment results are written to.
 */
package com.ph.batchreport.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.repository.NetState.Status
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.OSSStoreRespInfo
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.repository.OssStoreRepository
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.batchreport.R
import com.ph.batchreport.adapter.OperationV2Adapter
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PauseReasonRecordBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.ui.record.ReportRecordListActivityV2
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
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

class BatchReportWorkActivityV2 : BaseLoadingActivity() {

    /**
     * Filled from the storage capacity query and passed to the row binder; stays false when the
     * query fails or returns no data.
     */
    private var capacityOverLimit: Boolean = false
    /**
     * Nullable, so every refresh goes through adapter?.; built in onPreInit around an initially
     * empty list.
     */
    private var adapter: BaseListAdapter<FlowcardAllProcessBean>? = null

    /**
     * Row binder holding per-row person, equipment and team group values; assigned in onPreInit,
     * and any read before that throws UninitializedPropertyAccessException.
     */
    @SuppressLint("LateInitUsage")
    private lateinit var delegate: OperationV2Adapter
    /**
     * Internal so the split confirm listener can call doSubmit; LazyThreadSafetyMode.NONE does no
     * locking, so it must be read from the main thread.
     */
    internal val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(BatchReportWorkViewModel::class.java)
    }
    private val teamGroupsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TeamGroupsViewModel::class.java)
    }
    /**
     * Row whose submit was started from onDeleteClick; submitReport prefers its id for tracking
     * and then clears it.
     */
    private var selectedFlowcard: FlowcardAllProcessBean? = null
    /**
     * Set by the split confirm listener; submitReport uses its id only when selectedFlowcard is
     * null.
     */
    internal var pendingProcess: FlowcardAllProcessBean? = null
    /**
     * Team group display state: true is saved as "2" and false as "1", and applyTeamOperations
     * restores it from the saved settings.
     */
    private var teamGroupsHidden: Boolean = false
    /**
     * Kept so that clearing the person dialog's search text can reload the people for the same
     * process.
     */
    private var selectedProcessId: String? = null

    /**
     * Flow card passed under the "flow_card" extra; when it is null, actions that need it are
     * skipped through ?.let or an early return.
     */
    internal var report: ReportBean? = null
    /**
     * Created on first use and reused afterwards, so its search text and list persist between
     * opens.
     */
    private var personDialog: SelectPersonDialog? = null
    /**
     * Starts at -1 until a row is chosen; person and team group results are written to this index.
     */
    private var selectedPosition: Int = -1
    /**
     * Template copied into every loaded process row; replaced on a non-empty remark result and
     * emptied on a remark error.
     */
    private var remarks: ArrayList<RemarkBean> = arrayListOf()


    override fun initViews() {
        report = intent.getParcelableExtra("flow_card")
        BaseToolBarActivity.ToolBar(this).setTitle("批量报工")
        BaseToolBarActivity.ToolBar(this).setLeftButton("上一步", null, View.OnClickListener {
            finish()
        })

        // 查询存储容量是否超限
        OssStoreRepository.loadStoreType(JSONObject().put("serviceCode", "PpFinish").put("checkLimit", true), object : ResponseCallback<OSSStoreRespInfo> {
            // Both success and error go on to loadRemarks(2), so the load chain starts whatever
            // the capacity outcome; onFilter does nothing, so a filtered response stops the chain
            // here.
            override fun onSucess(result: BaseResponse<OSSStoreRespInfo>) {
                // A missing data object counts as not over the limit.
                capacityOverLimit = result.data?.capacityOverLimit ?: false
                // Relies on delegate having been assigned in onPreInit before this callback fires.
                delegate.setExtraFlag(capacityOverLimit)
                viewModel.loadRemarks(2)
            }

            override fun onError(error: BaseResponse<OSSStoreRespInfo>) {
                showToast(error.errorMsg)
                viewModel.loadRemarks(2)
            }

            override fun onFilter(filter: BaseResponse<OSSStoreRespInfo>) {
            }
        })
    }

    companion object Launcher {

        /**
         * The "flow_card" and "scantype" extras set here are read back in initViews and
         * submitReport.
         */
        fun start(context: Context, data: ReportBean, position: Int, scantype: String) {
            context.startActivity(
                Intent(context, BatchReportWorkActivityV2::class.java)
                    .putExtra("flow_card", data).putExtra("position", position)
                    .putExtra("scantype", scantype)
            )
        }
    }

    override fun initListeners() {
        setupHistoryToolBar()
        // Taps within 1000 ms of the last accepted one are ignored; an accepted tap switches the
        // spec text between 2 lines and unlimited lines.
        findViewById<TextView>(R.id.txt_material_spec).setOnClickListener(SingleClickMaterialSpecListener(1000L, this))

        findViewById<EditButton>(R.id.btn_drawing).clickListener = View.OnClickListener { view ->
            val bean = DrawingEditBean(
                materialId = report?.materialId,
                techrouteId = report?.techrouteId,
                flowCardId = report?.id
            )
            // The route must resolve to a DrawingQueryProvider; the drawing is looked up by the
            // card's material, tech route and flow card ids, any of which may be null.
            ARouter.getInstance().build("/drawing/query/provider").navigation().let {
                (it as DrawingQueryProvider).openDrawing(bean)
            }
        }

        // Only the flag flips and the choice is saved here; the icon, text and rows change once
        // operateResultLiveData reports success and calls refreshTeamGroupButton.
        findViewById<EditButton>(R.id.btn_team_group).clickListener = View.OnClickListener { view ->
            teamGroupsHidden = !teamGroupsHidden
            val part = if (teamGroupsHidden) "2" else "1"
            teamGroupsViewModel.saveOperateEntry("batch_report", part)
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        PermissionRequester(this)
        val listener = object : FlowcardActionListener {
            // Does nothing when report is null.
            override fun onItemClick(data: FlowcardAllProcessBean) {
                report?.let { viewModel.loadPauseReasonRecords(it, data) }
            }

            // Records the row and loads the people for its process; the list arrives through
            // personListLiveData.
            override fun onItemChildClick(data: FlowcardAllProcessBean, position: Int) {
                selectFlowcard(data, position)
            }

            override fun onDetailClick(data: FlowcardAllProcessBean) {
                viewModel.loadPauseReasonDetail(data)
            }

            // Starts the report submit for this row through onFlowcardSelected.
            override fun onDeleteClick(data: FlowcardAllProcessBean) {
                onFlowcardSelected(data)
            }

            // Opens the equipment picker for the row; the chosen equipment is written back to the
            // same position.
            override fun onStatusChange(data: FlowcardAllProcessBean, position: Int) {
                showEquipmentDialog(data, position)
            }

            // A null team group opens nothing.
            override fun onGroupSelected(data: TeamGroupsBean?, position: Int) {
                if (data != null) {
                    TeamGroupsDetailPopupDialog(data).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            }

            // Queries a one-element id list; a row without an id sends an empty string.
            override fun onItemLongClick(data: FlowcardAllProcessBean) {
                val list = arrayOf(data.id ?: "")
                viewModel.queryByIdList(ArrayList(list.asList()))
            }
        }
        delegate = OperationV2Adapter(listener)
        val data = ArrayList<FlowcardAllProcessBean>()
        // Every row uses this single item layout.
        val layoutIds = intArrayOf(R.layout.batch_report_activity_report_detail_item_v2)
        adapter = BaseListAdapter(data, delegate, layoutIds)

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        // The yellow divider is added only for users with the work_note_modify permission under
        // PpBatchFinish; if the drawable is missing, the default divider is kept.
        if (AppConfig.hasOperationPermission("PpBatchFinish", "work_note_modify")) {
            val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(this, R.drawable.batch_report_bg_rv_yellow_divide)
                ?.let { itemDecoration.setDrawable(it) }
            findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(itemDecoration)
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        //titles
        findViewById<TextView>(R.id.txt_title_person).text =
            LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_person).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_finish_qty).text =
            LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_finish_qty).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_scrap_qty).text =
            LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_scrap_qty).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_scrap_qty_by_process).text =
            LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_scrap_qty_by_process).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_scrap_qty_by_material).text =
            LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_scrap_qty_by_material).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_scrap_qty_by_others).text =
            LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_scrap_qty_by_others).text.toString(), self)
        findViewById<TextView>(R.id.txt_title_return_qty).text =
            LabelFormatter.highlightAsterisk(findViewById<TextView>(R.id.txt_title_return_qty).text.toString(), self)
        // Loads the saved batch_report display setting; the result is applied in
        // applyTeamOperations.
        teamGroupsViewModel.loadOperations(arrayListOf("batch_report"))
    }


    override fun onPostInit() {
        // Header fields fall back to an empty string when the card or the field is null.
        findViewById<TextView>(R.id.txt_flow_card_no).text = report?.cardNo ?: ""
        findViewById<TextView>(R.id.txt_material_code).text = report?.materialCode ?: ""
        findViewById<TextView>(R.id.txt_material_spec).text = report?.materialSpec ?: ""
        findViewById<TextView>(R.id.txt_sale_order_no).text = report?.saleOrderBillNo ?: ""
        // Shows the card quantity and the finished quantity as a slash-joined pair.
        findViewById<TextView>(R.id.txt_flow_card_qty).text = BusinessFormatUtils.joinWithSlashSmart(
            BusinessFormatUtils.formatQuantity(report?.qty),
            BusinessFormatUtils.formatQuantity(report?.finishQty)
        )
        findViewById<TextView>(R.id.txt_plan_start_date).text = report?.planStartDate ?: ""
        findViewById<TextView>(R.id.txt_material_name).text = report?.materialName ?: ""
        findViewById<TextView>(R.id.txt_pre_batch_no).text = BusinessFormatUtils.joinWithSlash(report?.batchNo, report?.prepBatchNo)
        findViewById<TextView>(R.id.txt_source_work_no).text = report?.workOrderBillNo ?: ""
        // INVISIBLE rather than GONE, so the header keeps its layout when there is no serial
        // number.
        if (report?.canShowSerialNumber() == true) {
            findViewById<TextView>(R.id.txt_serial_number_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_serial_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_serial_number).text = report?.showSerialNumber
        } else {
            findViewById<TextView>(R.id.txt_serial_number_title).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txt_serial_number).visibility = View.INVISIBLE
        }
        updateTitleVisibility()
    }

    override fun getLayoutId(): Int? = R.layout.batch_report_activity_report_work_operation_v2

    override fun finish() {
        super.finish()
        applyWindowInsets()
    }


    override fun initData() {
        // A split result opens a confirm dialog; confirming it submits through doSubmit and ends
        // in reportLiveData.
        viewModel.splitLiveData.observe(this, ReportSplitObserver(this))
        viewModel.reportLiveData.observe(this, Observer { response ->
            when (response?.state?.status) {
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    dismissDialog()
                    // Success goes on to tracking, the remark reload and the flow card refresh
                    // broadcast in submitReport.
                    submitReport()
                }

                Status.FILTER -> {
                    dismissDialog()
                    handleFailure(response.state.code, response.state.msg)
                }

                Status.ERROR -> {
                    dismissDialog()
                    //用户操作导致的异常不需要提示用户"报工失败"，因此这里过滤掉
                    if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showError(self, "报工失败")
                        handleError(response.state.code, response.state.msg)
                    }

                }
                else -> {
                }
            }
        })

        viewModel.remarkLiveData.observe(this, Observer { response ->
            when (response?.state?.status) {
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    // A null or empty success result keeps the previous remarks, whereas an error
                    // empties them; both then reload the processes.
                    if (!response.data.isNullOrEmpty()) {
                        response.data?.let { remarks = it }
                    }
                    loadReportDetail()
                }

                Status.FILTER -> {
                    dismissDialog()
                    handleFailure(response.state.code, response.state.msg)
                }

                Status.ERROR -> {
                    remarks = arrayListOf()
                    loadReportDetail()
                }

                else -> {
                }
            }
        })

        viewModel.processListLiveData.observe(this, observeSuccess { list: ArrayList<FlowcardAllProcessBean>? ->
            // 每一项使用备注列表的独立副本
            if (!list.isNullOrEmpty()) list.forEach { item ->
                val gson = Gson()
                // The copy is made by turning the remarks into JSON and parsing it back as
                // RemarkListType, so editing one row's remarks leaves the other rows and the
                // template untouched.
                item.remarkList = gson.fromJson(gson.toJson(remarks), RemarkListType().type)
            }
            // A null result clears the list.
            adapter?.setData(list ?: arrayListOf())
        })

        // A missing pause reason name shows as "无".
        viewModel.pauseReasonDetailLiveData.observe(this, observeSuccess { bean: PauseReasonRecordBean? ->
            ToastHelper.showMessage(
                this,
                StringBuilder().append("暂停时间：").append(bean?.pauseTime).append("     暂停原因：")
                    .append(bean?.flowCardPauseReasonName ?: "无").toString()
            )
        })
        viewModel.pauseReasonLiveData.observe(this, observeLoading(
            { _: PauseReasonRecordBean? ->
                ToastHelper.showSuccess(this, "操作成功")
                // After a successful pause-reason operation, the processes are reloaded to show
                // the new state.
                loadReportDetail()
            }, true
        ))

        viewModel.personListLiveData.observe(this, observeLoading(
            { list: ArrayList<PersonBean>? ->
                personDialog?.clearSearchText()
                showPersonDialog(list ?: arrayListOf())
            }, false
        ))

        viewModel.personPageLiveData.observe(this, observeLoading(
            { bean: PHArrayListRespBean<PersonBean>? ->
                bean?.list?.forEach { person -> person.personId = person.id ?: "" }
                showPersonDialog(bean?.list ?: arrayListOf())
            }, false
        ))

        viewModel.stringLiveData.observe(this, observeLoading(
            { _: String? ->
                ToastHelper.showMessage(this, "操作成功")
                loadReportDetail()
            }, true
        ))

        teamGroupsViewModel.teamGroupsLiveData.observe(this, Observer { response ->
            when (response?.state?.status) {
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    dismissDialog()
                    // The loaded team group goes to the row at selectedPosition.
                    updateTeamGroup(response.data)
                }

                Status.FILTER -> dismissDialog()
                Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showNormal(this, response.state.msg)
                }

                else -> {
                }
            }
        })

        teamGroupsViewModel.operationsLiveData.observe(this, Observer { response ->
            when (response?.state?.status) {
                // Only the saved display setting is applied; loading and filter states are
                // ignored.
                Status.SUCCESS -> applyTeamOperations(response.data)
                Status.ERROR -> ToastHelper.showNormal(this, response.state.msg)
                else -> {
                }
            }
        })

        teamGroupsViewModel.operateResultLiveData.observe(this, Observer { response ->
            when (response?.state?.status) {
                Status.SUCCESS -> {
                    dismissDialog()
                    // Runs only after the toggle was saved, and redraws the button and rows from
                    // teamGroupsHidden.
                    refreshTeamGroupButton()
                }

                Status.FILTER -> dismissDialog()
                Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showNormal(this, response.state.msg)
                }

                else -> {
                }
            }
        })
    }


    /**
     * Records which process was reported (selectedFlowcard first, otherwise pendingProcess)
     * together with the scan type for tracking. It then clears selectedFlowcard and reloads
     * remarks, which restarts the remarks-then-processes chain. Finally it posts an empty string
     * on the refresh channel so listeners of that channel reload the flow card.
     */
    private fun submitReport() {
        val obj = JSONObject()
        if (selectedFlowcard != null) {
            obj.put("progressIds", selectedFlowcard?.id)
        } else {
            obj.put("progressIds", pendingProcess?.id)
        }
        obj.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance().track("click", "PpBatchFinishSuccess", obj.toString())
        ToastHelper.showSuccess(self, "报工成功")
        selectedFlowcard = null
        viewModel.loadRemarks(2)
        LiveDataBus.getInstance().getChannel("batch_report_refresh_flowCard", String::class.java).postValue("")
    }


    private fun loadReportDetail() {
        // A null card id is passed through unchanged.
        viewModel.loadProcesses(report?.id)
    }


    private fun applyTeamOperations(data: ArrayList<TeamOperationBean>?) {
        // A null or empty list returns without refreshing the rows.
        if (data.isNullOrEmpty()) return
        // Only the batch_report entry counts; without it the flag is left as it was, but the rows
        // are still redrawn.
        val operation = data.find { it.operateCode == "batch_report" }

        if (operation != null) {
            if ("2" == operation.operateValue) {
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
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Writes to selectedPosition, so it must still point at the row where the person was picked.
     */
    private fun updateTeamGroup(bean: TeamGroupsBean?) {
        delegate.setTeamGroupsAt(selectedPosition, bean)
        adapter?.notifyItemChanged(selectedPosition)
    }

    private fun setupHistoryToolBar() {
        // The button acts only when the user has the history permission under PpBatchFinish.
        BaseToolBarActivity.ToolBar(this).setRightButton1("当前记录", null, object : PermissionClickListener("PpBatchFinish", "history") {
            override fun onClickView(view: View?) {
                ReportRecordListActivityV2.start(self, report?.id)
            }
        })
    }

    private fun updateTitleVisibility() {
        // Titles follow the factory settings; the device column title is checked only when scrap
        // is not split by process and material.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            findViewById<TextView>(R.id.txt_product_qty_title).text = "待生产数量\n/完工数量"
        } else {
            findViewById<TextView>(R.id.txt_product_qty_title).text = "完工数量"
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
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

            if (AppConfig.factoryConfig.isEnabledEquipment) {
                findViewById<View>(R.id.txt_title_device1).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.txt_title_device1).visibility = View.GONE
            }
        }
    }

    private fun assignPerson(id: String) {
        // Loads the picked person's team group, which comes back through teamGroupsLiveData into
        // updateTeamGroup.
        teamGroupsViewModel.loadTeamGroups(id)
    }

    private fun onFlowcardSelected(flowcard: FlowcardAllProcessBean) {
        // The row is recorded even when report or qtyBean is null, in which case the submit is
        // skipped.
        selectedFlowcard = flowcard
        val report = report ?: return
        val qtyBean = flowcard.qtyBean ?: return
        // The result may be a split prompt through splitLiveData or a direct outcome through
        // reportLiveData.
        viewModel.submitReport(report, qtyBean, flowcard, this)
    }

    private fun refreshTeamGroupButton() {
        if (teamGroupsHidden) {
            delegate.setTeamGroupsFlag(true)
            findViewById<EditButton>(R.id.btn_team_group).setImage(R.drawable.batch_report_ic_team_hide_pic)
            findViewById<EditButton>(R.id.btn_team_group).setText("隐藏班组")
        } else {
            delegate.setTeamGroupsFlag(false)
            findViewById<EditButton>(R.id.btn_team_group).setImage(R.drawable.batch_report_ic_team_show_pic)
            findViewById<EditButton>(R.id.btn_team_group).setText("显示班组")
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The callback uses the position argument rather than selectedPosition, so picking another row
     * before choosing equipment still updates the original row.
     */
    private fun showEquipmentDialog(bean: FlowcardAllProcessBean, position: Int) {
        val dialog = EquipmentDialog(bean.processId)
        selectedPosition = position
        dialog.callback = object : Callback<EquipmentBean> {
            override fun onCall(t: EquipmentBean) {
                delegate.setEquipmentAt(position, t)
                adapter?.notifyItemChanged(position)
            }
        }
        dialog.show(supportFragmentManager, "EquipmentDialog")
    }

    private fun selectFlowcard(bean: FlowcardAllProcessBean, position: Int) {
        // A row without a processId loads nobody, but its position and null process id are still
        // recorded.
        bean.processId?.let { viewModel.loadPersonsByProcess(it) }
        selectedProcessId = bean.processId
        selectedPosition = position
    }

    /**
     * The first call builds and shows the dialog with data; later calls show the existing dialog
     * and swap in the new list.
     */
    private fun showPersonDialog(data: ArrayList<PersonBean>) {
        if (personDialog == null) {
            personDialog = SelectPersonDialog(this, data,
                { result ->
                    if (result != null) {
                        // Exceptions from updating the row or loading the team group are caught
                        // and printed, so the row may be left partly updated.
                        try {
                            delegate.setPersonAt(selectedPosition, result)
                            assignPerson(result.personId)
                            adapter?.notifyItemChanged(selectedPosition)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                object : SelectPersonDialog.SearchTextListener {
                    override fun onSearchTextChanged(text: String) {
                        // Empty text reloads the process's people; any other text searches by
                        // name, and those results arrive through personPageLiveData.
                        if (text.isEmpty()) {
                            selectedProcessId?.let { viewModel.loadPersonsByProcess(it) }
                        } else {
                            viewModel.searchPersonsByName(text)
                        }
                    }
                })
            personDialog?.show()
        } else {
            personDialog?.show()
            personDialog?.updatePersons(data)
        }
    }
}
