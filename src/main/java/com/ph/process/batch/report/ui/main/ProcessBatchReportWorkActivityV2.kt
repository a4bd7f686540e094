/*
 * Shows a batch of flow-card rows, lets the user edit quantities and remarks for each, submits
 * them as one batch and polls the server until every row has a result. Startup is a chain:
 * initData checks OSS storage, whose callback queries remarks, whose observer calls
 * initDataAfterRemarkRequest to build the list delegate and adapter and to load team groups,
 * columns and operations. Reporting runs bindRemarks, then validation, then asynchronous remark
 * upload, then submitReport, and pollRunnable repeats queryReportResult until finishNum equals
 * allNum; handleReportResults then fills successBeans and failedBeans. beans is the adapter's
 * backing list and is shared by every step, and hasFailures decides whether leaving asks for
 * confirmation.
 */
package com.ph.process.batch.report.ui.main

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.OSSStoreRespInfo
import com.ph.arch.lib.common.business.repository.OssStoreRepository
import com.ph.arch.lib.common.business.utils.runOnMainThread
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.arch.lib.common.business.bean.SpecificBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.bean.TeamOperationBean
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.EditButton
import com.ph.process.batch.report.R
import com.ph.process.batch.report.adapter.ProcessBatchReportWorkDelegateV2
import com.ph.process.batch.report.dialog.ProcessBatchReportBackTintDialog
import com.ph.process.batch.report.dialog.ProcessBatchReportLoadingDialog
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportItemResultBean
import com.ph.process.batch.report.models.ReportAdapterDelegateCallBackData
import com.ph.process.batch.report.widgets.ProcessBatchReportOperationView
import com.fennomex.lib.trace.TraceDataManager
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.report.columns.DynamicColumnProvider
import java.util.UUID
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Registered under this ARouter path; start() below opens the screen with an explicit Intent and
 * supplies the two extras that the activity reads later.
 */
@Route(path = "/processBatch/reportWork/work/")
class ProcessBatchReportWorkActivityV2 : BaseLoadingActivity() {

    /**
     * The companion keeps specificBeanGroups in a static field, so it outlives one activity
     * instance until onDestroy clears it.
     */
    companion object Launcher {

        /**
         * Key for the parcelable bean list; initData reads it back with
         * getParcelableArrayListExtra.
         */
        private const val EXTRA_BEANS = "process_batch_flow_card"

        /**
         * Holds one characteristic list per bean, by position: prepareBeans gives group i to
         * beans[i] only when index i exists here. Callers fill it through the getter, which
         * returns this same mutable list.
         */
        private var specificBeanGroups = ArrayList<ArrayList<SpecificBean>>()

        fun getSpecificBeanGroups(): ArrayList<ArrayList<SpecificBean>> = specificBeanGroups

        /**
         * The "scantype" extra is read only in reportSuccessAndFinish, where it goes into the
         * tracking event.
         */
        fun start(context: Context, data: ArrayList<ProcessBatchReportBean>, scantype: String) {
            context.startActivity(
                Intent(context, ProcessBatchReportWorkActivityV2::class.java)
                    .putExtra(EXTRA_BEANS, data)
                    .putExtra("scantype", scantype)
            )
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking. These view models are created and used from the
     * main thread, through lifecycle callbacks and observers.
     */
    private val workViewModel by lazy(mode = LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[ProcessBatchReportWorkViewModel::class.java] }
    private val teamGroupsViewModel by lazy(mode = LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[TeamGroupsViewModel::class.java] }
    private val dynamicSchemeViewModel by lazy(mode = LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[DynamicSchemeViewModel::class.java] }

    /**
     * OSS 存储容量是否超限，传给列表代理
     */
    private var capacityOverLimit: Boolean = false

    /**
     * This same list object is handed to BaseListAdapter, so removals made in the delete callback
     * show on screen after a notify call.
     */
    private var beans = ArrayList<ProcessBatchReportBean>()
    /**
     * Both lists are filled by handleReportResults and are cleared only when the split-flow-card
     * dialog is confirmed.
     */
    internal var successBeans = ArrayList<ProcessBatchReportBean>()
    internal var failedBeans = ArrayList<ProcessBatchReportBean>()

    private var adapter: BaseListAdapter<ProcessBatchReportBean>? = null
    private var delegate: ProcessBatchReportWorkDelegateV2? = null
    private var backTintDialog: ProcessBatchReportBackTintDialog? = null
    /**
     * Created on first use in showLoadingDialog3 and reused afterwards; animateProgress drives its
     * percentage.
     */
    internal var loadingDialog3: ProcessBatchReportLoadingDialog? = null

    /**
     * 0 means the confirm button and 1 means the continue button. In mode 1 a successful row is
     * zeroed and left at isReportSuccess 0 instead of 1, so onReportComplete keeps the screen
     * open.
     */
    private var reportMode = 0
    /**
     * Each failed result appends its messages plus a newline, so with two failures this holds two
     * lines.
     */
    internal var failureMessage = ""
    /**
     * Controls the back button and the left toolbar button. When true they show the confirm
     * dialog; otherwise they finish at once.
     */
    private var hasFailures = false
    private var isTeamGroupHidden = false
    /**
     * Counts consecutive failed polls. A successful poll resets it to 0, and the fifth failure in
     * a row stops polling.
     */
    internal var retryCount = 0
    /**
     * Empty until the first submit, and pollRunnable does nothing while it is empty. The runnable
     * reads the field each time it runs, so it always polls the latest batch.
     */
    private var batchId = ""
    private var pollRunnable = Runnable {
        if (!TextUtils.isEmpty(batchId)) {
            workViewModel.queryReportResult(batchId)
        }
    }

    /**
     * Bound to the main looper, so posted polls run on the UI thread. onDestroy removes any poll
     * still pending.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    private val pollIntervalMillis = 1_500L

    /**
     * Column definitions passed to the delegate with setTopContentList. They come from the server,
     * or from the local fallback in loadDynamicColumns.
     */
    private var dynamicColumns = ArrayList<DynamicColumnBean>()
    /**
     * Grows with every row deleted on this screen, and the whole list is posted on LiveDataBus
     * after each deletion.
     */
    private var deletedBeans = ArrayList<ProcessBatchReportBean>()
    /**
     * A value of 0 tells animateProgress that no animation has run for the current submit. The
     * split dialog sets it back to 0.
     */
    internal var animatedProgress = 0
    private var progressAnimator: ValueAnimator? = null

    override fun getLayoutId(): Int? =
        R.layout.process_batch_report_work_activity_report_work_operation

    override fun initData() {
        BaseToolBarActivity.ToolBar(this)
            .setTitle(R.string.process_batch_report_app_name)

        BaseToolBarActivity.ToolBar(this)
            .setLeftButton(
                "上一步",
                null,
                View.OnClickListener {
                    // Follows the same rule as onBackPressed.
                    if (hasFailures) {
                        showBackDialog()
                    } else {
                        finish()
                    }
                })

        findViewById<EditButton>(R.id.switch_process_view).setText(
            AppConfig.processInfo?.processName
        )

        // If the extra is missing, beans stays empty and initDataAfterRemarkRequest shows the
        // empty layout.
        intent.getParcelableArrayListExtra<ProcessBatchReportBean>(EXTRA_BEANS)?.let {
            beans = it
        }

        // The remarks query starts only from this callback, on success or on error, so
        // capacityOverLimit is settled before the delegate reads it. A filtered response calls
        // neither branch.
        OssStoreRepository.loadStoreType(
            JSONObject().put("serviceCode", "PpFinish").put("checkLimit", true),
            object : ResponseCallback<OSSStoreRespInfo> {
                override fun onSucess(result: BaseResponse<OSSStoreRespInfo>) {
                    // Comparing with == true turns a null data object or a null flag into false.
                    capacityOverLimit = result.data?.capacityOverLimit == true
                    workViewModel.queryRemarks(4)
                }

                override fun onError(error: BaseResponse<OSSStoreRespInfo>) {
                    showToast(error.errorMsg)
                    workViewModel.queryRemarks(4)
                }

                override fun onFilter(filter: BaseResponse<OSSStoreRespInfo>) {
                }
            }
        )
    }

    override fun initViews() {
        // Returns early when the caller lacks the permission codes "PpProcessBatchFinish"/"finish"
        // (as used for both report buttons below).
        findViewById<EditButton>(R.id.switch_process_view).clickListener = View.OnClickListener {

        }

        // 确认报工
        findViewById<TextView>(R.id.tv_sure_report).also {
            it.permissionSingleClick("PpProcessBatchFinish", "finish") {
                // Confirm turns editing back on, since an earlier continue-mode success may have
                // made the rows read-only.
                reportMode = 0
                delegate?.setReadOnly(false)
                bindRemarks()
            }
        }

        // 继续报工
        findViewById<TextView>(R.id.tv_continue_report).also {
            it.permissionSingleClick("PpProcessBatchFinish", "finish") {
                // Continue leaves the read-only state as it is.
                reportMode = 1
                bindRemarks()
            }
        }
    }

    override fun initListeners() {
        // SUCCESS only means the batch was accepted. hasFailures is set so that leaving asks for
        // confirmation while results are pending, and the first poll runs after 1.5 s.
        workViewModel.submitResult.observe(this) { data ->
            when (data?.state?.status) {
                NetState.Status.SUCCESS -> {
                    hasFailures = true
                    mainHandler.postDelayed(pollRunnable, pollIntervalMillis)
                }

                NetState.Status.FILTER -> {
                    hasFailures = false
                    handleFailure(data.state.code, data.state.msg)
                    dismissLoadingDialog()
                }

                NetState.Status.ERROR -> {
                    hasFailures = false
                    handleError(data.state.code, data.state.msg)
                    dismissLoadingDialog()
                }
                else -> {}
            }
        }
        // Example: allNum 10 and finishNum 4 animates progress and polls again. 10 of 10 with a
        // non-empty list applies the results. If the counts match but the list is null or empty,
        // nothing is applied and no further poll is posted.
        workViewModel.reportResult.observe(this) { data ->
            when (data?.state?.status) {
                NetState.Status.SUCCESS -> {
                    retryCount = 0

                    data.data?.let {
                        if (it.finishNum == it.allNum) {
                            if (it.list != null && it.list!!.size > 0) {
                                animateProgress(it.allNum!!, it.finishNum!!)
                                handleReportResults(it.list!!)
                            }
                        } else {
                            if (it.finishNum!! < it.allNum!!) {
                                animateProgress(it.allNum!!, it.finishNum!!)
                                mainHandler.postDelayed(pollRunnable, pollIntervalMillis)
                            }
                        }
                    }
                }

                NetState.Status.FILTER -> {
                    // Polls 1 to 4 that fail are scheduled again. The fifth closes the progress
                    // dialog and reports the error.
                    retryCount++
                    if (retryCount >= 5) {
                        dismissLoadingDialog()
                        handleFailure(data.state.code, data.state.msg)
                    } else {
                        mainHandler.postDelayed(pollRunnable, pollIntervalMillis)
                    }
                }

                NetState.Status.ERROR -> {
                    retryCount++
                    if (retryCount >= 5) {
                        dismissLoadingDialog()
                        handleError(data.state.code, data.state.msg)
                    } else {
                        mainHandler.postDelayed(pollRunnable, pollIntervalMillis)
                    }
                }
                else -> {}
            }
        }

        // The same TeamGroupsBean instance is assigned to every row on success.
        teamGroupsViewModel.teamGroupsLiveData.observe(this) { data ->
            when (data?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    applyTeamGroups(data.data)
                }

                NetState.Status.FILTER -> {
                    dismissDialog()
                    handleFailure(data.state.code, data.state.msg)
                }

                NetState.Status.ERROR -> {
                    dismissDialog()
                    handleError(data.state.code, data.state.msg)
                }
                else -> {}
            }
        }

        // Reads the saved show/hide state for team groups. A FILTER result is ignored.
        teamGroupsViewModel.operationsLiveData.observe(this) { data ->
            when (data?.state?.status) {
                NetState.Status.SUCCESS -> {
                    applyTeamOperations(data.data)
                }

                NetState.Status.FILTER -> {}
                NetState.Status.ERROR -> ToastHelper.showNormal(this, data.state.msg)
                else -> {}
            }
        }

        // isTeamGroupHidden was already flipped in the button's click handler, so a successful
        // save only redraws from that flag.
        teamGroupsViewModel.operateResultLiveData.observe(this) { data ->
            when (data?.state?.status) {
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    refreshTeamGroupButton()
                }

                NetState.Status.FILTER -> dismissDialog()
                NetState.Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showNormal(this, data.state.msg)
                }
                else -> {}
            }
        }

        // Keeps columns whose showFlag is "YES", and keeps deviceName only when equipment is
        // enabled. Serial numbers count only the kept columns: A(YES), B(NO), C(YES) gives A=1 and
        // C=2. A null or empty list falls back to the local columns.
        dynamicSchemeViewModel.checkCodeLiveData.observe(this) { data ->
            when (data?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    dynamicColumns.clear()
                    if (data.data != null && data.data?.size != 0) {
                        // 序号只计入显示的列
                        var serialNumber = 1
                        data.data?.forEach { bean ->
                            if (bean.showFlag == "YES" &&
                                (bean.code != "deviceName" || AppConfig.factoryConfig.isEnabledEquipment)
                            ) {
                                bean.serialNumber = serialNumber
                                bean.textSize = 12
                                dynamicColumns.add(bean)
                                serialNumber++
                            }
                        }
                    } else {
                        loadDynamicColumns()
                    }
                    delegate?.setTopContentList(dynamicColumns)
                    adapter?.notifyDataSetChanged()
                }

                NetState.Status.FILTER, NetState.Status.ERROR -> {
                    dismissDialog()
                    dynamicColumns.clear()
                    loadDynamicColumns()
                    delegate?.setTopContentList(dynamicColumns)
                    adapter?.notifyDataSetChanged()
                    // CUSTOMER_ERROR responses fall back to the local columns without a toast.
                    if (data.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this, data.state.msg)
                    }
                }
                else -> {}
            }
        }

        // The Gson round trip runs once per bean, so each row gets its own new RemarkBean list and
        // an edit in one row cannot change another.
        workViewModel.remarks.observe(this) { data ->
            when (data?.state?.status) {
                NetState.Status.SUCCESS -> {
                    data.data?.let {
                        for (bean in beans) {
                            bean.remarkList = Gson().fromJson(
                                Gson().toJson(it),
                                object : TypeToken<ArrayList<RemarkBean?>?>() {}.type
                            )
                        }
                    }
                    runOnMainThread(Runnable { this.initDataAfterRemarkRequest() })
                }

                NetState.Status.FILTER, NetState.Status.ERROR -> {
                    // The list is built even when the remarks request fails; rows then keep
                    // whatever remarkList they arrived with.
                    runOnMainThread(Runnable { this.initDataAfterRemarkRequest() })
                }
                else -> {}

            }
        }
    }

    // ==================== Setup ====================

    private fun initDataAfterRemarkRequest() {
        // Row defaults must be set before the adapter binds the rows.
        prepareBeans()
        teamGroupsViewModel.loadTeamGroups(AppConfig.user?.personId ?: "")

        // Three callbacks are passed: one deletes a row, one refreshes one position, and one opens
        // the team-group detail popup for a row.
        delegate = ProcessBatchReportWorkDelegateV2(
            object :
                Callback<ReportAdapterDelegateCallBackData<ProcessBatchReportBean>> {
                override fun onCall(data: ReportAdapterDelegateCallBackData<ProcessBatchReportBean>) {
                    // The row is also removed from containerMap by id, so bindRemarks and
                    // validateRemarks stop reading its view.
                    beans.remove(data.dataItem)
                    failedBeans.remove(data.dataItem)
                    successBeans.remove(data.dataItem)
                    delegate?.containerMap?.remove(data.dataItem!!.id)
                    deletedBeans.add(data.dataItem!!)

                    LiveDataBus.getInstance()
                        .getChannel("process_batch_report_delete", ArrayList::class.java).postValue(deletedBeans)
                    // Example: with three rows, deleting one shows a total of 2. If both remaining
                    // rows are already at isReportSuccess 1, the screen takes the
                    // success-and-finish path.
                    if (beans.size > 0) {
                        findViewById<TextView>(R.id.tv_report_success).text =
                            "报工总条数：" + beans.size
                        if (failedBeans.size > 0) showFailureCount()
                        if (isAllReported()) reportSuccessAndFinish()
                        else adapter?.notifyDataSetChanged()
                    } else {
                        // When the last row is deleted, the screen just closes if there were no
                        // failures; otherwise it goes through reportSuccessAndFinish and posts the
                        // refresh events.
                        if (beans.size == 0 && !hasFailures) finish()
                        if (beans.size == 0 && hasFailures) reportSuccessAndFinish()
                    }

                    // The continue button is shown only when exactly one row remains.
                    if (beans.size == 1) findViewById<TextView>(R.id.tv_continue_report).visibility = View.VISIBLE
                }
            },
            object : Callback<Int> {
                override fun onCall(data: Int) {
                    adapter?.notifyItemChanged(data)
                }
            },
            object : Callback<TeamGroupsBean> {
                override fun onCall(groupBean: TeamGroupsBean) {
                    TeamGroupsDetailPopupDialog(groupBean)
                        .show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            }
        ).also { it.setRemarkEditable(capacityOverLimit) }

        findViewById<RecyclerView>(R.id.rv_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@ProcessBatchReportWorkActivityV2)

            // If the default animator is not a SimpleItemAnimator, the cast throws and the
            // animator is left in place.
            try {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                itemAnimator = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // delegate was assigned just above, so the adapter is always created here.
            delegate?.let {
                this@ProcessBatchReportWorkActivityV2.adapter = BaseListAdapter<ProcessBatchReportBean>(
                    beans, it,
                    R.layout.process_batch_report_work_activity_report_work_operation_item_v2
                )
            }

            this.adapter = this@ProcessBatchReportWorkActivityV2.adapter
            // Keeps up to 20 off-screen row views without rebinding them.
            setItemViewCacheSize(20)
        }
        findViewById<TextView>(R.id.tv_report_success).paint.isFakeBoldText = true
        findViewById<TextView>(R.id.tv_report_failed).paint.isFakeBoldText = true
        findViewById<TextView>(R.id.tv_sure_report).paint.isFakeBoldText = true
        findViewById<TextView>(R.id.tv_continue_report).paint.isFakeBoldText = true

        findViewById<TextView>(R.id.tv_report_success).text =
            "报工总条数：" + beans.size

        if (beans.size == 0) {
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
            findViewById<ViewGroup>(R.id.rv_recyclerview).visibility = View.GONE
        }

        findViewById<EditButton>(R.id.btn_team_group).clickListener =
            View.OnClickListener {
                // Flips the local flag first, then saves "2" for hidden or "1" for shown. The
                // button is redrawn when operateResultLiveData reports success.
                isTeamGroupHidden = !isTeamGroupHidden
                val operateValue = if (isTeamGroupHidden) "2" else "1"
                teamGroupsViewModel.saveOperateEntry(
                    "process_batch_report",
                    operateValue
                )
            }

        dynamicSchemeViewModel.checkCode(
            "process_batch_report_work_flow_card_list",
            UuidUtil.getUuid(this)
        )
        if (beans.size == 1) findViewById<TextView>(R.id.tv_continue_report).visibility = View.VISIBLE

        teamGroupsViewModel.loadOperations(arrayListOf("process_batch_report"))
    }

    /**
     * Fills each row's defaults: finishQty from the formatted canConfirmQty, a default
     * EquipmentBean when deviceIdDef is set, and a characteristic group by index. With 3 beans and
     * 2 groups, bean 2 keeps its own list.
     */
    private fun prepareBeans() {
        if (beans.size > 0) {
            var index = 0
            beans.forEach { bean ->
                bean.processBatchReportQtyBean.finishQty =
                    BusinessFormatUtils.formatQuantity(bean.canConfirmQty)
                bean.deviceIdDef?.let {
                    val equipmentBean = EquipmentBean().apply {
                        deviceId = bean.deviceIdDef
                        deviceName = bean.deviceNameDef
                        deviceCode = bean.deviceCodeDef
                    }
                    bean.processBatchReportQtyBean.equipmentBean = equipmentBean
                }
                if (index < specificBeanGroups.size) {
                    bean.bindedCharacterList = specificBeanGroups[index]
                }
                index++
            }
        }
    }

    // ==================== Report Logic ====================

    internal fun submitReport() {
        // Does nothing when the list is empty. Otherwise each call makes a new batchId and sends
        // only rows not yet at isReportSuccess 1, so with three rows and one done, two are sent.
        if (beans.size > 0) {
            batchId = UUID.randomUUID().toString()
            val filteredBeans = ArrayList<ProcessBatchReportBean>()
            beans.forEach { bean ->
                if (bean.isReportSuccess != 1) {
                    filteredBeans.add(bean)
                }
            }

            workViewModel.submitFlowCards(filteredBeans, batchId)
        }
    }

    /**
     * Each result updates only the first row with the same flowCardProgressId. A result that
     * matches no row is ignored.
     */
    private fun handleReportResults(results: ArrayList<ProcessBatchReportItemResultBean>) {
        // 更新成功/失败列表
        for (result in results) {
            for (bean in beans) {
                if (result.flowCardProgressId == bean.flowCardProgressId) {
                    // Only status 0 counts as success; null or any other value marks the row as
                    // failed with status 2.
                    val isSuccess = result.status != null && result.status == 0
                    if (!isSuccess) {
                        // 失败
                        bean.isReportSuccess = 2
                        bean.errorMsg = result.messages
                        failureMessage = "$failureMessage${result.messages}\n"

                        failedBeans.add(bean)


                        // In continue mode each failure shows a toast with all the messages
                        // gathered so far.
                        if (reportMode == 1) {
                            ToastHelper.showNormal(this, failureMessage)
                        }
                    } else {
                        // 成功
                        if (reportMode == 1) {
                            markBeanReported(bean)
                        } else {
                            bean.setIsReportSuccess(1)
                        }
                        bean.errorMsg = ""

                        successBeans.add(bean)

                    }
                    break
                }
            }
        }

        // hasFailures is recalculated from this run's failed rows after the earlier optimistic
        // true.
        hasFailures = failedBeans.size > 0
        adapter?.notifyDataSetChanged()
        onReportComplete()
    }

    /**
     * Zeroes every quantity field and leaves the row at 0, so the row can be reported again.
     * setReadOnly applies to the whole delegate, not just this row.
     */
    private fun markBeanReported(bean: ProcessBatchReportBean) {
        bean.setIsReportSuccess(0)
        bean.processBatchReportQtyBean.finishQty = "0"
        bean.processBatchReportQtyBean.scrapQty = "0"
        bean.processBatchReportQtyBean.scrapQtyByMaterial = "0"
        bean.processBatchReportQtyBean.scrapQtyByProcess = "0"
        bean.processBatchReportQtyBean.scrapQtyByOthers = "0"
        bean.processBatchReportQtyBean.reworkQty = "0"
        delegate?.setReadOnly(true)
        ToastHelper.showSuccess(this, "报工成功")
    }


    /**
     * The screen closes only when every row is at 1. In continue mode rows are left at 0, so a
     * successful continue keeps the screen open with the failure counter visible.
     */
    private fun onReportComplete() {
        if (beans.size > 0) {
            var allSuccess = true
            for (bean in beans) {
                if (bean.isReportSuccess != 1) {
                    allSuccess = false

                    break
                }
            }
            if (!allSuccess) {
                showFailureCount()
                if (reportMode != 1)
                    ToastHelper.showNormal(this, failureMessage)

            } else {
                hideFailureCount()
                reportSuccessAndFinish()
            }
        }
    }

    /**
     * Also returns true for an empty list.
     */
    private fun isAllReported(): Boolean {
        if (beans.size > 0) {
            for (bean in beans) {
                if (bean.isReportSuccess != 1) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns the first non-empty tip in list order, or an empty string when every row passes.
     */
    internal fun getFirstValidationMessage(): String {
        if (beans.size > 0) {
            for (bean in beans) {
                val msg = workViewModel.buildReportTip(bean, bean.processBatchReportQtyBean)
                if (!TextUtils.isEmpty(msg)) {
                    return msg
                }
            }
        }
        return ""
    }

    /**
     * The progress ids are joined with commas, for example "a,b". The refresh and success channels
     * receive an empty string, then the screen finishes.
     */
    private fun reportSuccessAndFinish() {
        val jo = JSONObject()
        val ids = ArrayList<String>()
        for (bean in beans) {
            ids.add(bean.flowCardProgressId)
        }
        jo.put("progressIds", ids.joinToString(","))
        jo.put("scanType", intent.getStringExtra("scantype"))
        TraceDataManager.getInstance()
            .trackEvent("click", "click", "PpProcessBatchFinishSuccess", jo.toString())
        LiveDataBus.getInstance().getChannel("process_batch_report_refresh_flowCard", String::class.java)
            .postValue("")
        LiveDataBus.getInstance()
            .getChannel("process_batch_report_success", String::class.java)
            .postValue("")

        finish()
    }

    private fun showFailureCount() {
        findViewById<TextView>(R.id.tv_report_failed).also {
            it.visibility = View.VISIBLE
            it.text = "报工失败：" + failedBeans.size
        }
    }

    private fun hideFailureCount() {
        findViewById<TextView>(R.id.tv_report_failed).visibility = View.GONE
    }

    // ==================== UI Interactions ====================

    private fun applyTeamGroups(bean: TeamGroupsBean?) {
        if (beans.size == 0) return
        for (b in beans) {
            b.processBatchReportQtyBean.teamGroup = bean
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only the first entry with the code "process_batch_report" counts. "2" hides team groups, and
     * any other value, null included, shows them. Nothing is redrawn when the list is null or
     * empty.
     */
    private fun applyTeamOperations(data: ArrayList<TeamOperationBean>?) {
        if (data != null && data.size > 0) {
            for (operationBean in data) {
                if (operationBean.operateCode == "process_batch_report") {
                    if ("2" == operationBean.operateValue) {
                        delegate?.setTeamGroupsFlag(true)
                        isTeamGroupHidden = true
                        findViewById<EditButton>(R.id.btn_team_group).also { button ->
                            button.setImage(R.drawable.process_batch_report_ic_team_hide_pic)
                            button.setText("隐藏班组")
                        }
                    } else {
                        delegate?.setTeamGroupsFlag(false)
                        isTeamGroupHidden = false
                        findViewById<EditButton>(R.id.btn_team_group).also { button ->
                            button.setImage(R.drawable.process_batch_report_ic_team_show_pic)
                            button.setText("显示班组")
                        }
                    }
                    break
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Uses the same icon, text and delegate flag as applyTeamOperations, but takes the state from
     * isTeamGroupHidden.
     */
    private fun refreshTeamGroupButton() {
        if (isTeamGroupHidden) {
            delegate?.setTeamGroupsFlag(true)
            findViewById<EditButton>(R.id.btn_team_group).also {
                it.setImage(R.drawable.process_batch_report_ic_team_hide_pic)
                it.setText("隐藏班组")
            }
        } else {
            delegate?.setTeamGroupsFlag(false)
            findViewById<EditButton>(R.id.btn_team_group).also {
                it.setImage(R.drawable.process_batch_report_ic_team_show_pic)
                it.setText("显示班组")
            }
        }
        adapter?.notifyDataSetChanged()
    }

    // ==================== Dialogs ====================

    private fun updateLoadingProgress(allNum: Int, finishNum: Int) {
        // Integer division rounds down, so 3 of 8 gives 37.
        val progress = finishNum * 100 / allNum
        loadingDialog3?.setProgress(progress)
    }

    internal fun showLoadingDialog3() {
        if (loadingDialog3 == null) {
            loadingDialog3 = ProcessBatchReportLoadingDialog(this)
        }
        loadingDialog3?.show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog3?.dismiss()
    }

    /**
     * Created once and reused. Its confirm action posts a flow-card refresh before finishing.
     */
    private fun showBackDialog() {
        if (backTintDialog == null) {
            backTintDialog = ProcessBatchReportBackTintDialog(this) {
                LiveDataBus.getInstance()
                    .getChannel("process_batch_report_refresh_flowCard", String::class.java)
                    .postValue("")

                finish()
            }
        }
        backTintDialog?.show()
    }

    /**
     * super is not called, so every back press goes through this rule.
     */
    override fun onBackPressed() {
        if (hasFailures) {
            showBackDialog()
        } else {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        applyWindowInsets()
    }

    /**
     * Confirming clears the lists, the message, the retry count and the progress, then shows the
     * progress dialog and submits again with a new batchId. Cancel only closes the dialog.
     */
    internal fun showSplitFlowCardDialog(message: String?) {
        SimpleDialog()
            .apply {
                setCancelable2(true)
                setContent(message)
                setConfirmListener(View.OnClickListener {
                    // 重置状态后重新提交
                    successBeans.clear()
                    failedBeans.clear()
                    failureMessage = ""
                    retryCount = 0
                    animatedProgress = 0
                    loadingDialog3?.resetProgress()
                    showLoadingDialog3()
                    submitReport()
                    dismiss()
                })
                setCancelListener(View.OnClickListener {
                    dismiss()
                })
                show(supportFragmentManager, "report_split_dialog")
            }
    }

    // ==================== Remark Logic ====================

    private fun bindRemarks() {
        // Each row view first writes its edited quantities back to its bean; the validation below
        // reads them from there.
        delegate?.containerMap?.forEach { (_, itemView) ->
            itemView.findViewById<ProcessBatchReportOperationView>(R.id.layout_report_container)
                .submitQtyData()
        }

        // 校验数量参数
        if (!validateBeans()) return

        // 非空校验
        if (!validateRemarks()) return

        showLoadingDialog()

        // Ref holders are mutable boxes, so every RemarkListCallback shares and updates the same
        // counters. totalCount is the number of row views in containerMap.
        val successCount = Ref.IntRef()
        val failedCount = Ref.IntRef()
        val totalCount = Ref.IntRef().also { it.element = delegate?.containerMap?.size ?: 0 }

        // Each row's remarks are submitted asynchronously; RemarkListCallback hands them to the
        // row's quantities and starts the report once every callback has arrived.
        delegate?.containerMap?.forEach { (_, itemView) ->
            val remarkViewLayout =
                itemView.findViewById<RemarkViewLayout>(R.id.rvl_remark)
            val operationView = Ref.ObjectRef<ProcessBatchReportOperationView>()
            operationView.element = itemView.findViewById(R.id.layout_report_container)
            remarkViewLayout.submitRemarks(RemarkListCallback(operationView, this, successCount, totalCount, failedCount))
        }
    }

    /**
     * Rows already at 1 are skipped. cardNo is copied into flowCardNo before validateQty, and the
     * check stops at the first row that fails.
     */
    private fun validateBeans(): Boolean {
        if (beans.size > 0) {
            for (bean in beans) {
                if (bean.isReportSuccess != 1) {
                    if (bean.processBatchReportQtyBean != null) {
                        bean.processBatchReportQtyBean.flowCardNo = bean.cardNo
                    }
                    if (!workViewModel.validateQty(
                            bean.processBatchReportQtyBean,
                            this
                        )
                    ) return false
                }
            }
        }
        return true
    }

    /**
     * forEach is inline, so this return leaves validateRemarks itself at the first row whose
     * required remark fields are empty.
     */
    private fun validateRemarks(): Boolean {
        delegate?.containerMap?.forEach { (_, itemView) ->
            val remarkViewLayout =
                itemView.findViewById<RemarkViewLayout>(R.id.rvl_remark)
            if (!remarkViewLayout.checkRequiredFields(true)) {
                return false
            }
        }
        return true
    }


    private fun animateProgress(targetProgress: Int, finishNum: Int) {
        // On the first call of a submit the animation runs from 0 to finishNum, and that value is
        // stored as the start for later calls. Later calls run from the stored value to
        // targetProgress.
        if (animatedProgress == 0) {
            animatedProgress = finishNum
            progressAnimator = ValueAnimator.ofInt(0, finishNum)
        } else {
            progressAnimator = ValueAnimator.ofInt(animatedProgress, targetProgress)
        }

        // Every frame shows value as a percentage of targetProgress. For example, 4 of 10 shows
        // 40. The loading dialog closes when the value reaches targetProgress.
        progressAnimator?.addUpdateListener {
            val value = it.animatedValue as Int
            updateLoadingProgress(targetProgress, value)
            if (value == targetProgress) {
                dismissLoadingDialog()
            }
        }

        progressAnimator?.interpolator = LinearInterpolator() // 线性匀速
        progressAnimator?.duration = 400
        progressAnimator?.start()
    }

    /**
     * Local fallback columns, filtered like the server list. serialNumber and textSize are not set
     * here.
     */
    private fun loadDynamicColumns() {
        val list = DynamicColumnProvider.loadDetailColumns(1)
        for (bean in list) {
            if (bean.showFlag == "YES") {
                if (bean.code == "deviceName") {
                    if (AppConfig.factoryConfig.isEnabledEquipment) dynamicColumns.add(bean)
                } else {
                    dynamicColumns.add(bean)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending poll stops a query from running after the activity is gone.
        // Clearing the static groups keeps the next launch from reusing them.
        backTintDialog?.dismiss()
        mainHandler.removeCallbacks(pollRunnable)
        progressAnimator?.cancel()
        specificBeanGroups.clear()
    }
}
