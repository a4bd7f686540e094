/*
 * Shows a list of flow cards for batch process reporting and lets the user fill in quantities per
 * row. It submits every row not yet reported under a fresh batch id and polls the server for that
 * batch's result. submitResult starts the polling, and reportResult drives the progress dialog,
 * reposting pollRunnable every 1.5 seconds until the finished count equals the total;
 * handleReportResults then marks each row as succeeded or failed. When every row has succeeded the
 * screen broadcasts refresh events and closes, otherwise the failed rows stay for another try.
 */
package com.ph.process.batch.report.ui.main

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.arch.lib.common.business.bean.SpecificBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.EditButton
import com.ph.process.batch.report.R
import com.ph.process.batch.report.adapter.ProcessBatchReportWorkDelegate
import com.ph.process.batch.report.dialog.ProcessBatchReportLoadingDialog
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportItemResultBean
import com.ph.process.batch.report.models.ReportAdapterDelegateCallBackData
import app.report.columns.DynamicColumnProvider
import app.toast.ToastHelper
import java.util.UUID

/**
 * 工序批量报工（报工行不带备注）：确认报工 / 继续报工由 PermissionSingleClickListener1 / 2 发起，
 * 提交后按批次号轮询报工结果
 */
class ProcessBatchReportWorkActivity : BaseLoadingActivity() {

    companion object Launcher {

        /**
         * Key under which start puts the card list and initData reads it back, so both sides must
         * use this same string.
         */
        private const val EXTRA_BEANS = "process_batch_flow_card"

        /**
         * 流转卡绑定的特性，按卡的顺序放入，在 onDestroy 时清空
         */
        val characterLists = ArrayList<ArrayList<SpecificBean>>()

        /**
         * Passes the cards as a parcelable list plus the scan type; initData reads the cards back
         * with getParcelableArrayListExtra.
         */
        fun start(context: Context, data: ArrayList<ProcessBatchReportBean>, scantype: String) {
            context.startActivity(
                Intent(context, ProcessBatchReportWorkActivity::class.java)
                    .putExtra(EXTRA_BEANS, data)
                    .putExtra("scantype", scantype)
            )
        }
    }

    /**
     * Created on first use without locking, which holds because activity callbacks run on the main
     * thread.
     */
    private val workViewModel by lazy(mode = LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[ProcessBatchReportWorkViewModel::class.java] }

    /**
     * 0 is the default; in handleReportResults a value of 1 keeps a successful row on screen with
     * its quantities reset to zero instead of marking it reported.
     */
    internal var reportMode = 0
    internal var delegate: ProcessBatchReportWorkDelegate? = null
    /**
     * Rows from the latest results; they are cleared only when the split-card dialog is confirmed,
     * and a row the user removes is taken out of both lists.
     */
    internal val successItems = ArrayList<ProcessBatchReportBean>()
    internal val failedItems = ArrayList<ProcessBatchReportBean>()
    /**
     * Failure messages appended one per line in handleReportResults and shown together as a single
     * toast.
     */
    internal var errorMessages = ""
    /**
     * Count of failed polls in a row; any successful poll sets it back to 0.
     */
    internal var retryCount = 0
    /**
     * Last progress percent given to the loading dialog, from 0 to 100.
     */
    internal var lastProgress = 0
    internal var loadingDialog: ProcessBatchReportLoadingDialog? = null

    private var beans = ArrayList<ProcessBatchReportBean>()
    private var adapter: BaseListAdapter<ProcessBatchReportBean>? = null
    private val columns = ArrayList<DynamicColumnBean>()
    /**
     * Id of the latest submission; it is empty until callSubmitReport runs, and pollRunnable does
     * nothing while it is empty.
     */
    private var batchId = ""
    /**
     * Runs polls on the UI thread and lets onDestroy cancel a pending one with removeCallbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each run sends one query for whatever batchId holds at that moment; the next run is
     * scheduled only by the observers in initListeners.
     */
    private val pollRunnable = Runnable {
        if (!TextUtils.isEmpty(batchId)) {
            workViewModel.queryReportResult(batchId)
        }
    }

    override fun getLayoutId(): Int? = R.layout.process_batch_report_work_activity_report_work_operation

    override fun initViews() {
        // The left toolbar button just closes the screen without submitting anything.
        BaseToolBarActivity.ToolBar(this).setTitle(R.string.process_batch_report_app_name)
        BaseToolBarActivity.ToolBar(this).setLeftButton("上一步", null, View.OnClickListener { finish() })
        findViewById<EditButton>(R.id.switch_process_view).setText(AppConfig.processInfo?.processName)

        // 确认报工
        val sureView = findViewById<TextView>(R.id.tv_sure_report)
        // Confirm and continue share the permission pair PpProcessBatchFinish / finish and differ
        // only in their listener class.
        sureView.setOnClickListener(PermissionSingleClickListener1(sureView, 1000L, sureView, "PpProcessBatchFinish", "finish", this))
        // 继续报工
        val continueView = findViewById<TextView>(R.id.tv_continue_report)
        continueView.setOnClickListener(PermissionSingleClickListener2(continueView, 1000L, continueView, "PpProcessBatchFinish", "finish", this))
    }

    override fun initListeners() {
        // Success here only means the batch was accepted, so the per-row outcome comes from
        // polling; on failure no poll is scheduled and the dialog closes.
        workViewModel.submitResult.observe(this) { data ->
            when (data?.state?.status) {
                // The batch was accepted; the first result query follows after the poll interval.
                NetState.Status.SUCCESS -> mainHandler.postDelayed(pollRunnable, 1_500L)
                NetState.Status.FILTER, NetState.Status.ERROR -> {
                    loadingDialog?.dismiss()
                    handleError(data.state.code, data.state.msg)
                }
                else -> {}
            }
        }
        workViewModel.reportResult.observe(this) { data ->
            when (data?.state?.status) {
                NetState.Status.SUCCESS -> {
                    retryCount = 0
                    // A success without data returns here, and because nothing is reposted the
                    // polling stops.
                    val result = data.data ?: return@observe
                    // Equal counts, e.g. 8 of 8, mean the batch is done: progress jumps to 100,
                    // the dialog closes and the per-row list is applied.
                    if (result.finishNum == result.allNum) {
                        lastProgress = 100
                        loadingDialog?.setProgress(lastProgress)
                        loadingDialog?.dismiss()
                        result.list?.let { handleReportResults(it) }
                    } else {
                        // Integer percent: 3 finished of 8 gives 300 / 8 = 37. A missing finishNum
                        // counts as 0 and a missing allNum as 1.
                        lastProgress = (result.finishNum ?: 0) * 100 / (result.allNum ?: 1)
                        loadingDialog?.setProgress(lastProgress)
                        mainHandler.postDelayed(pollRunnable, 1_500L)
                    }
                }
                NetState.Status.FILTER, NetState.Status.ERROR -> {
                    // Five failed polls in a row stop polling and show the error.
                    retryCount++
                    if (retryCount >= 5) {
                        loadingDialog?.dismiss()
                        handleError(data.state.code, data.state.msg)
                    } else {
                        mainHandler.postDelayed(pollRunnable, 1_500L)
                    }
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        // Without the extra, beans stays an empty list and the empty-state view is shown further
        // down.
        intent.getParcelableArrayListExtra<ProcessBatchReportBean>(EXTRA_BEANS)?.let { beans = it }
        // Each row starts with its confirmable quantity, formatted, as the finished quantity.
        beans.forEachIndexed { index, bean ->
            bean.processBatchReportQtyBean.finishQty = BusinessFormatUtils.formatQuantity(bean.canConfirmQty)
            // When the row has a default device, it becomes the preselected device of the row's
            // quantity form.
            bean.deviceIdDef?.let {
                bean.processBatchReportQtyBean.equipmentBean = EquipmentBean().apply {
                    deviceId = bean.deviceIdDef
                    deviceName = bean.deviceNameDef
                    deviceCode = bean.deviceCodeDef
                }
            }
            // Feature lists are matched to cards by position; cards past the end of characterLists
            // keep their own list.
            if (index < characterLists.size) {
                bean.bindedCharacterList = characterLists[index]
            }
        }
        // Keeps columns flagged YES; the deviceName column is kept only when the factory uses
        // equipment.
        for (bean in DynamicColumnProvider.loadDetailColumns(1)) {
            if (bean.showFlag == "YES" && (bean.code != "deviceName" || AppConfig.factoryConfig.isEnabledEquipment)) {
                columns.add(bean)
            }
        }

        // The first callback removes a row from the list and from both result lists, updates the
        // count and closes the screen when the last row goes. The second redraws one row, and the
        // third shows a team group's details.
        delegate = ProcessBatchReportWorkDelegate(
            Callback<ReportAdapterDelegateCallBackData<ProcessBatchReportBean>> { data ->
                beans.remove(data.dataItem)
                failedItems.remove(data.dataItem)
                successItems.remove(data.dataItem)
                findViewById<TextView>(R.id.tv_report_success).text = "报工总条数：" + beans.size
                if (beans.size == 0) finish() else adapter?.notifyDataSetChanged()
            },
            Callback<Int> { position -> adapter?.notifyItemChanged(position) },
            Callback<TeamGroupsBean> { groupBean ->
                TeamGroupsDetailPopupDialog(groupBean).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
            }
        ).also { it.setTopContentList(columns) }

        findViewById<RecyclerView>(R.id.rv_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@ProcessBatchReportWorkActivity)
            // With no item animator, notifyItemChanged redraws a row in place without animation.
            itemAnimator = null
            this@ProcessBatchReportWorkActivity.adapter = BaseListAdapter(
                beans, delegate!!, R.layout.process_batch_report_work_activity_report_work_operation_item
            )
            // Inside apply the unqualified adapter is the RecyclerView's own property, so this
            // line attaches the activity's adapter to the list.
            adapter = this@ProcessBatchReportWorkActivity.adapter
        }
        findViewById<TextView>(R.id.tv_report_success).text = "报工总条数：" + beans.size
        if (beans.size == 0) {
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }
        // Continue reporting is only offered for a single row.
        if (beans.size == 1) findViewById<TextView>(R.id.tv_continue_report).visibility = View.VISIBLE
    }

    /**
     * 校验每条未成功行的数量
     */
    fun callCanSubmit(): Boolean {
        // Checks only rows not in state 1, in list order, and stops at the first one that fails
        // validation. The card number is copied into the quantity bean before each check. It
        // returns true when there is nothing to check.
        for (bean in beans) {
            if (bean.isReportSuccess != 1) {
                bean.processBatchReportQtyBean.flowCardNo = bean.cardNo
                if (!workViewModel.validateQty(bean.processBatchReportQtyBean, this)) return false
            }
        }
        return true
    }

    /**
     * 第一条需要确认的提示（拆卡、负差异等），为空时直接提交
     */
    fun callGetValidationMessage(): String {
        // Asks the view model for a tip for each row in order, including rows already reported,
        // and returns the first non-empty one.
        for (bean in beans) {
            val msg = workViewModel.buildReportTip(bean, bean.processBatchReportQtyBean)
            if (!TextUtils.isEmpty(msg)) return msg
        }
        return ""
    }

    /**
     * The dialog is created once and reused for later submissions.
     */
    fun callShowLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = ProcessBatchReportLoadingDialog(this)
        }
        loadingDialog?.show()
    }

    /**
     * 已成功的行不再提交；每次提交生成新的批次号，轮询只查最新一批
     */
    fun callSubmitReport() {
        // Each call makes a new id, and pollRunnable reads batchId when it runs, so a poll still
        // scheduled from an earlier submission queries the new batch. Rows in state 1 are left
        // out, and rows in state 0 or 2 are sent again.
        batchId = UUID.randomUUID().toString()
        val pending = ArrayList<ProcessBatchReportBean>()
        beans.forEach { if (it.isReportSuccess != 1) pending.add(it) }
        workViewModel.submitFlowCards(pending, batchId)
    }

    /**
     * On confirm, all state from the previous run is cleared before the dialog shows and the
     * report is resubmitted, so progress, retries and error text start fresh; cancel only closes
     * the dialog.
     */
    fun callShowSplitFlowCardDialog(message: String?) {
        SimpleDialog().apply {
            setCancelable2(true)
            setContent(message)
            setConfirmListener(View.OnClickListener {
                successItems.clear()
                failedItems.clear()
                errorMessages = ""
                retryCount = 0
                lastProgress = 0
                loadingDialog?.resetProgress()
                callShowLoadingDialog()
                callSubmitReport()
                dismiss()
            })
            setCancelListener(View.OnClickListener { dismiss() })
            show(supportFragmentManager, "report_split_dialog")
        }
    }

    /**
     * Matches each result to a row by flowCardProgressId and skips results with no matching row.
     * Status 0 is success; any other status puts the row in state 2 and appends its message. State
     * 1 means reported, and state 0 means ready to report again.
     */
    private fun handleReportResults(results: ArrayList<ProcessBatchReportItemResultBean>) {
        for (result in results) {
            val bean = beans.firstOrNull { it.flowCardProgressId == result.flowCardProgressId } ?: continue
            if (result.status == 0) {
                if (reportMode == 1) {
                    // 继续报工：行保留，数量清零，可再次报工
                    bean.setIsReportSuccess(0)
                    bean.processBatchReportQtyBean.finishQty = "0"
                    bean.processBatchReportQtyBean.scrapQty = "0"
                    bean.processBatchReportQtyBean.scrapQtyByMaterial = "0"
                    bean.processBatchReportQtyBean.scrapQtyByProcess = "0"
                    bean.processBatchReportQtyBean.scrapQtyByOthers = "0"
                    bean.processBatchReportQtyBean.reworkQty = "0"
                    delegate?.setAutoFillDisabled(true)
                    ToastHelper.showSuccess(this, "报工成功")
                } else {
                    bean.setIsReportSuccess(1)
                }
                // Success clears any message left from an earlier failed attempt on this row.
                bean.errorMsg = ""
                successItems.add(bean)
            } else {
                bean.isReportSuccess = 2
                bean.errorMsg = result.messages
                errorMessages = "$errorMessages${result.messages}\n"
                failedItems.add(bean)
            }
        }
        adapter?.notifyDataSetChanged()
        // The screen broadcasts the two refresh events and closes only when every row, not just
        // this batch, is in state 1. In continue mode a successful row is back in state 0, so the
        // screen stays open.
        if (beans.all { it.isReportSuccess == 1 }) {
            LiveDataBus.getInstance().getChannel("process_batch_report_refresh_flowCard", String::class.java).postValue("")
            LiveDataBus.getInstance().getChannel("process_batch_report_success", String::class.java).postValue("")
            finish()
        } else {
            findViewById<TextView>(R.id.tv_report_failed).apply {
                visibility = View.VISIBLE
                text = "报工失败：" + failedItems.size
            }
            if (errorMessages.isNotEmpty()) ToastHelper.showNormal(this, errorMessages)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a scheduled poll so no query runs after the screen is gone.
        mainHandler.removeCallbacks(pollRunnable)
        loadingDialog?.dismiss()
        // Clears the shared feature lists so the next launch does not inherit them.
        characterLists.clear()
    }
}
