/*
 * Shows a paged, filterable list of flow cards for batch process reporting, lets the user pick up
 * to ten rows and hands them to a report-work screen. Every filter source funnels into
 * refreshFlowCard: typed or scanned card numbers, camera scans, header pickers, production line,
 * shopfloor, device, date range and bus events. refreshFlowCard throttles the calls, and
 * loadFlowCards then stores the filters, resets the selection when asked and re-queries the view
 * model. Column layout comes from DynamicSchemeViewModel: the checkCode result fills the column
 * list, reloadList rebinds the header and adapter, and applying or deleting a scheme reopens this
 * same route. Row taps reach onRowClicked through the delegate, which may first submit the card to
 * the server and add it to the selection only when operateResult reports success.
 */
package com.ph.process.batch.report.ui.main

import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.SpecificBean
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.logan.LoganLogger
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.adapter.DynamicColumnBasePagingAdapter
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.businesswidgets.popwindow.DynamicColumnPopWindow
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.lib.business.widgets.date.DateRangeView
import com.ph.process.batch.report.R
import com.ph.process.batch.report.adapter.ProcessBatchReportFlowCardDelegate
import com.ph.process.batch.report.models.AdapterDelegateCallBackData
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.paging.ProcessBatchReportWorkFlowCardSource
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.report.columns.DynamicColumnProvider
import kotlinx.android.synthetic.main.process_batch_report_work_activity_report_flow_card_list.*
import kotlin.jvm.internal.Ref

/**
 * Registered under the same route it later navigates to, so scheme changes and the list bus event
 * replace this screen with a fresh instance of the same activity.
 */
@Route(path = "/processBatch/reportWork/flowcard")
class ProcessBatchReportFlowCardListActivity : TableScanActivity() {
    /**
     * 选中的设备对象
     */
    internal var selectedDevice: EquipmentBean? = null

    /**
     * Card waiting for the server check started in confirmPendingBean. The operateResult SUCCESS
     * branch adds it to the selection and sets this back to null, so an error or filtered result
     * leaves it in place until the next tap overwrites it.
     */
    private var pendingReport: ProcessBatchReportBean? = null

    /**
     * 动态列表设计器pop窗口
     */
    private var columnPopWindow: DynamicColumnPopWindow? = null

    /**
     * 已应用的方案
     */
    private var applyScheme: DynamicColumnSchemeBean? = null


    /**
     * Header view that was tapped to open the column designer. showColumnPopWindow anchors the
     * popup here and shows nothing while this is still null.
     */
    private var anchorView: View? = null

    /**
     * 扫描工具类
     */
    private var scanHelper: ScanHelper? = null

    private val TAG = "ProcessBatchReportFlowCardListActivity"

    /**
     * Created on first access with no synchronisation; all shown uses happen in lifecycle
     * callbacks and observers on the main thread. ViewModelProvider returns the same instance
     * across configuration changes.
     */
    private val flowCardViewModel: ProcessBatchReportFlowCardListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ProcessBatchReportFlowCardListViewModel::class.java)
    }

    private val schemeViewModel: DynamicSchemeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(DynamicSchemeViewModel::class.java)
    }

    /**
     * Holds the selection state. onRowClicked, the delete bus channel and resetSelection all
     * change the selection through it, and updateSelectionLabels copies its list into
     * selectedBeans.
     */
    private var delegate: ProcessBatchReportFlowCardDelegate? = null

    private var adapter: DynamicColumnBasePagingAdapter<ProcessBatchReportBean>? = null


    /**
     * Rebuilt by observeFlowCards on every loadFlowCards call, so the current showLoading flag is
     * baked in. It is always assigned before the observe at the end of loadFlowCards, because
     * loadFlowCards calls observeFlowCards first.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ProcessBatchReportBean>>>

    /**
     * Card number of the last query that ran, kept so that changes from the other controls re-run
     * the query with it.
     */
    private var cardNo: String = ""

    //产线
    private var prodLine: ProdLineBean? = null

    //车间
    private var shopfloor: ShopfloorBean? = null

    /**
     * Time in milliseconds of the last query let through by refreshFlowCard or run from the
     * delayed task; the throttle measures from here.
     */
    private var lastSearchTime: Long = 0

    /**
     * Created with the looper of the thread that constructs the activity. It is used only to post
     * and cancel delayedRefreshTask.
     */
    private val handler = Handler()


    //默认300毫秒
    private var inputTime: Long = AppConfig.apolloConfig?.inputTime ?: 300L

    /**
     * A single reusable runnable. refreshFlowCard swaps its callback and reposts it, so at most
     * one delayed query is pending at a time.
     */
    private val delayedRefreshTask = DelayedRefreshTask()

    /**
     * Snapshot of the delegate's selection, refreshed in updateSelectionLabels. onRowClicked reads
     * its size for the ten-card limit, and the delete channel looks items up in it by equality.
     */
    internal var selectedBeans = ArrayList<ProcessBatchReportBean>()

    /**
     * Card number for the pause toast. It is set in onRowClicked before queryPauseReasons, because
     * the toast built in the pauseReasons observer takes the card number from this field.
     */
    private var pausedCardNo: String = ""

    /**
     * Row positions saved by confirmPendingBean so the success handler can redraw the old and new
     * rows once the server accepts the card; -1 means no row.
     */
    private var previousPosition = -1
    //选中的索引
    private var selectedPosition = -1

    /**
     * Columns currently shown. The checkCode observer rebuilds them from the server scheme or the
     * local defaults, and reloadList pushes them to the header and adapter.
     */
    private val columns = ArrayList<DynamicColumnBean>()

    /**
     * Schemes listed in the column popup. The local default scheme is always at index 0.
     */
    private val schemes = ArrayList<DynamicColumnSchemeBean>()

    /**
     * Maps characteristic id to column name in first-seen order, gathered from both handlers of a
     * flow card source; the paging handler observer skips ids that are already present.
     */
    private val characterNames = LinkedHashMap<String, String>()

    /**
     * Entry mode handed to the report screen: "man" for a typed search, "gun" for hardware scanner
     * input and "camera" for the scan helper.
     */
    private var searchMode = "man"



    /**
     * Date range sent with every query; only the DateRangeView callback replaces it.
     */
    private var dateRange: DateRangeBean = DateFormatUtils.getDefaultDateRange()


    override fun getLayoutId(): Int {
        return R.layout.process_batch_report_work_activity_report_flow_card_list
    }


    /**
     * Builds the delegate and adapter together, so the adapter draws its rows through the
     * delegate. The delegate callback passes the tapped item (asserted non-null) and its current
     * and previous positions to onRowClicked.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        delegate = ProcessBatchReportFlowCardDelegate(object : Callback<AdapterDelegateCallBackData<ProcessBatchReportBean>> {
            override fun onCall(adapterDelegateCallBackData: AdapterDelegateCallBackData<ProcessBatchReportBean>) {
                onRowClicked(adapterDelegateCallBackData.dataItem!!, adapterDelegateCallBackData.selectPosition, adapterDelegateCallBackData.oldPosition)
            }
        })
        adapter = DynamicColumnBasePagingAdapter<ProcessBatchReportBean>(
            delegate!!,
            R.layout.process_batch_report_work_flow_card_list_item
        )
        return adapter!!
    }
    /**
     * Wires every search control to refreshFlowCard. Scan-button searches start from empty header
     * filters. Production line, shopfloor and device changes keep the card number and the header
     * filters and swap only their own value.
     */
    override fun initViews() {
        initPermissionBtns()

        switch_process_view.clickListener = ProcessChooseClickListener
        switch_scan_view.setClickListener(View.OnClickListener {
            applyWindowInsets()
            scanHelper?.startCameraScan()
        })
        switch_scan_view.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isScan: Boolean) {
                // Records how the text arrived so finishBatch can pass it on. A scan-button search
                // always sends empty material and batch filters.
                searchMode = if (isScan) "gun" else "man"
                Logger.logMessage(
                    TAG,
                    "查询流转卡:请求refreshFlowCard"
                )
                refreshFlowCard(content, "", "", "", prodLine, shopfloor, true, true, selectedDevice)
            }
        })

        prod_line_search_view.setCallBack(object : Callback<ProdLineBean?> {
            override fun onCall(t: ProdLineBean?) {
                Logger.logMessage(
                    TAG,
                    "产线查询:请求refreshFlowCard"
                )
                refreshFlowCard(
                    cardNo,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    t,
                    shopfloor,
                    true,
                    true,
                    selectedDevice
                )
            }
        })

        shopfloor_search_view.setCallBack(object : Callback<ShopfloorBean?> {
            override fun onCall(t: ShopfloorBean?) {
                Logger.logMessage(
                    TAG,
                    "车间查询:请求refreshFlowCard"
                )
                refreshFlowCard(
                    cardNo,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    prodLine,
                    t,
                    true,
                    true,
                    selectedDevice
                )
            }
        })

        // The submit and clear buttons use separate listener classes that receive this activity.
        // finishBatch, resetSelection, selectedBeans and selectedDevice are internal, which lets
        // code in the same module reach them.
        tv_report.setOnClickListener(FlowCardSubmitClickListener(tv_report, 1000L, this))

        tv_clear.setOnClickListener(FlowCardResetClickListener(tv_clear, 1000L, this))

        // Clearing the device sets selectedDevice to null before the re-query, so the request goes
        // out without a device.
        switch_device_view.setDeleteCallBack(object : Callback<String> {
            override fun onCall(t: String) {
                selectedDevice = null
                refreshFlowCard(
                    cardNo,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    prodLine,
                    shopfloor,
                    true,
                    true,
                    selectedDevice
                )
            }
        })

        // Tapping the device field opens the equipment picker. Its selection callback both shows
        // the device name and re-queries.
        switch_device_view.setCallBack(object : Callback<String> {
            override fun onCall(t: String) {
                showEquipmentDialog()
            }
        })
    }
    /**
     * Sets up the camera scanner, turns off row animations and starts the column scheme lookup.
     * The checkCode result later calls reloadList, which re-queries the list with the chosen
     * columns.
     */
    override fun onPreInit() {
        super<TableScanActivity>.onPreInit()
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(t: String) {
                searchMode = "camera"
                Logger.logMessage(TAG, "ScanHelper:$t")
                // Closes the camera capture and echoes the scanned text in the search box, then
                // queries with that text as the card number and no header filters.
                scanHelper?.removeCapture()
                switch_scan_view.setText(t)
                LoganLogger.writeLog(TAG, "扫描流转卡请求接口")
                refreshFlowCard(t, "", "", "", prodLine, shopfloor, true, true, selectedDevice)
            }
        })


        // The animator must be a SimpleItemAnimator or this cast throws. The animator is then
        // dropped entirely, so notifyItemChanged in refreshSelectionRows redraws rows without any
        // change animation.
        val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        recyclerView.itemAnimator = null

        // Passes the list's type code plus the id from UuidUtil. The same pair is used below for
        // listing and deleting schemes, and loadSchemeDetails also uses the UuidUtil id.
        schemeViewModel.checkCode("process_batch_report_work_flow_card_list", UuidUtil.getUuid(this))

        // The device filter appears only when the factory has equipment enabled; the checkCode
        // observer drops the deviceName column by the same setting.
        if (AppConfig.factoryConfig.isEnabledEquipment()) {
            switch_device_view.visibility = View.VISIBLE
        }

    }



    /**
     * Adds the optional date filter, fills in the process name and the user's default shopfloor,
     * and focuses the scan field so scanner input lands there.
     */
    override fun initData() {
        val dateRangeView = DateRangeView(this)
        dateRangeView.setDateCallBack(object : Callback<DateRangeBean> {
            override fun onCall(t: DateRangeBean) {
                dateRange = t
                // A date change keeps the card number, production line, shopfloor and device but
                // drops the header filters.
                refreshFlowCard(cardNo, "", "", "", prodLine, shopfloor, true, true, selectedDevice)
            }
        })
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle(R.string.process_batch_report_app_name)
        toolBar.setLeftButton("返回", null, View.OnClickListener { handleBack() })
        if (FeatureFlags.isDateFilterEnabled()) {
            BaseToolBarActivity.ToolBar(this).addRightView(dateRangeView)
        }

        switch_process_view.setText(AppConfig.processInfo?.processName)

        // A default shopfloor is built only when the user has a default shopfloor code. Later
        // queries pick it up through the shopfloor field.
        if (!TextUtils.isEmpty(AppConfig.user?.defaultShopfloorCode)) {
            shopfloor = ShopfloorBean()
            shopfloor?.id = AppConfig.user?.defaultShopfloorId
            shopfloor?.shopfloorCode = AppConfig.user?.defaultShopfloorCode
            shopfloor?.shopfloorName = AppConfig.user?.defaultShopfloorName
        }
        tv_report.paint.isFakeBoldText = true
        tv_clear.paint.isFakeBoldText = true
        tv_select_card.paint.isFakeBoldText = true

        switch_scan_view.getEditText().requestFocus()

    }

    override fun initListeners() {
        LiveDataBus.getInstance().getChannel("process_batch_report_refresh_flowCard", String::class.java)
            .observe(this, object : androidx.lifecycle.Observer<String> {
                override fun onChanged(message: String?) {
                    // Clears the selection first and then re-queries with clearSelected false,
                    // since the selection is already empty. The card number and header filters are
                    // dropped, while production line, shopfloor and device stay.
                    resetSelection()
                    Logger.logMessage(
                        TAG,
                        "报工完成后调用事件流转卡刷新事件查询:请求refreshFlowCard"
                    )
                    refreshFlowCard(
                        "",
                        "",
                        "",
                        "",
                        prodLine,
                        shopfloor,
                        false,
                        true,
                        selectedDevice
                    )
                }
            })

        LiveDataBus.getInstance().getChannel("process_batch_report_success", String::class.java)
            .observe(this, object : androidx.lifecycle.Observer<String> {
                override fun onChanged(message: String?) {
                    ToastHelper.showSuccess(
                        this@ProcessBatchReportFlowCardListActivity,
                        "工序批量报工成功"
                    )
                }
            })

        // Removes cards deleted on another screen from the current selection. Items are matched
        // with indexOf against selectedBeans, so they must equal the stored beans, and items that
        // are not found are ignored. The labels and the whole list are redrawn afterwards.
        LiveDataBus.getInstance().getChannel("process_batch_report_delete", ArrayList::class.java)
            .observe(this, object : androidx.lifecycle.Observer<java.util.ArrayList<*>?> {
                override fun onChanged(message: ArrayList<*>?) {
                    if (message != null) {
                        for (item in message) {
                            val index = selectedBeans.indexOf(item)
                            if (index > -1) {
                                delegate?.removeSelected(item as ProcessBatchReportBean, index)
                            }
                        }
                        updateSelectionLabels()
                        adapter?.notifyDataSetChanged()
                    }
                }
            })



        // The pause reason result only produces a toast. The card number comes from pausedCardNo,
        // and a missing process name or reason name shows as empty text.
        flowCardViewModel.pauseReasons
            .observe(this, observeRefreshing(unit = { data ->
                ToastHelper.showMessage(
                    this,
                    "流转卡{${pausedCardNo}}工序{${data?.processName ?: ""}}${data?.flowCardPauseReasonName
                        ?: ""}为暂停状态，请先取消暂停再报工"
                )
            }))

        // Result of the server check started by confirmPendingBean. Only SUCCESS adds
        // pendingReport to the selection and redraws the saved rows. ERROR shows the server
        // message unless the code equals the customer error code, and FILTER only closes the
        // dialog.
        flowCardViewModel.operateResult.observe(
            this,
            object : androidx.lifecycle.Observer<NetStateResponse<Any>> {
                override fun onChanged(response: NetStateResponse<Any>?) {
                    when (response?.state?.status) {
                        NetState.Status.LOADING -> {
                            showLoadingDialog()
                        }

                        NetState.Status.SUCCESS -> {
                            dismissDialog()
                            pendingReport?.let {
                                delegate?.addSelected(it)
                                refreshSelectionRows(selectedPosition, previousPosition)
                                pendingReport = null
                            }
                        }

                        NetState.Status.ERROR -> {
                            dismissDialog()
                            if (response!!.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                ToastHelper.showMessage(
                                    this@ProcessBatchReportFlowCardListActivity,
                                    response.state.msg
                                )
                            }
                        }

                        NetState.Status.FILTER -> {
                            dismissDialog()
                        }
                        else -> {}
                    }
                }
            })

        // Chooses the visible columns. With a non-empty server list, only YES columns are kept,
        // deviceName is dropped unless equipment is enabled, and the kept columns are renumbered
        // from 1; for example, server columns flagged YES, NO, YES get serial numbers 1 and 2. An
        // empty or null list, an error or FILTER falls back to the YES columns from
        // loadDetailColumns without renumbering.
        schemeViewModel.checkCodeLiveData.observe(this, object : androidx.lifecycle.Observer<NetStateResponse<ArrayList<DynamicColumnBean>>> {
            override fun onChanged(response: NetStateResponse<java.util.ArrayList<DynamicColumnBean>>?) {
                when (response?.state?.status) {
                    NetState.Status.LOADING -> {
                        showLoadingDialog()
                    }

                    NetState.Status.SUCCESS -> {
                        dismissDialog()
                        columns.clear()
                        val list = response?.data
                        if (list == null || list.size == 0) {
                            for (dynamicColumnBean in DynamicColumnProvider.loadDetailColumns()) {
                                if (dynamicColumnBean.showFlag == "YES") {
                                    columns.add(dynamicColumnBean)
                                }
                            }
                        } else {
                            var number = 1
                            for (dynamicColumnBean in list) {
                                if (dynamicColumnBean.showFlag == "YES" && (dynamicColumnBean.code != "deviceName" || AppConfig.factoryConfig.isEnabledEquipment())) {
                                    dynamicColumnBean.serialNumber = number
                                    columns.add(dynamicColumnBean)
                                    number++
                                }
                            }
                        }
                        reloadList()
                    }

                    NetState.Status.ERROR, NetState.Status.FILTER -> {
                        dismissDialog()
                        columns.clear()
                        for (dynamicColumnBean in DynamicColumnProvider.loadDetailColumns()) {
                            if (dynamicColumnBean.showFlag == "YES") {
                                columns.add(dynamicColumnBean)
                            }
                        }
                        reloadList()
                        // The fallback columns are applied and the list reloaded before this
                        // message check, so an error still leaves a usable table.
                        if (response!!.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            ToastHelper.showMessage(this@ProcessBatchReportFlowCardListActivity, response.state.msg)
                        }
                    }

                    else -> {}
                }
            }

        })

        // Builds the popup's scheme list. The local default comes first, with its applyFlag
        // mirroring the server's applySystemFlag. A returned scheme with applyFlag YES becomes
        // applyScheme, and the last one wins if several are flagged; with none flagged, the
        // default is applied. When no schemes come back, the default is the only entry and is
        // marked both system-applied and applied before the popup opens.
        schemeViewModel.schemeListLiveData.observe(this, observeRefreshing(unit = { schemeList ->
            schemes.clear()
            val defaultScheme = DynamicColumnProvider.createDefaultScheme()
            defaultScheme.code = "process_batch_report_work_flow_card_list"
            defaultScheme.applyFlag = schemeList?.applySystemFlag ?: "NO"
            schemes.add(defaultScheme)
            var hasApplySystem = false
            schemeList?.data?.forEach { item ->
                item.code = "process_batch_report_work_flow_card_list"
                if (item.applyFlag == "YES") {
                    applyScheme = item
                    hasApplySystem = true
                }
                schemes.add(item)
            }
            if (!hasApplySystem) {
                applyScheme = defaultScheme
            }
            if (schemes.size == 1) {
                val scheme = schemes[0]
                scheme.applySystemFlag = "YES"
                scheme.applyFlag = "YES"
                applyScheme = scheme
            }
            showColumnPopWindow()
        }))

        // After the server deletes the custom scheme, this same route is opened again and the
        // current instance finishes once navigation arrives, so the new instance loads its columns
        // again through checkCode. If the route is not found, a toast appears and this screen
        // stays.
        schemeViewModel.deleteSchemeLiveData.observe(this, observeRefreshing(unit = {
            ARouter.getInstance().build("/processBatch/reportWork/flowcard").navigation(this@ProcessBatchReportFlowCardListActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }

                override fun onLost(postcard: Postcard) {
                    ToastHelper.showNormal(self, "对应的模块没有添加进来")
                }
            })
            ToastHelper.showSuccess(this@ProcessBatchReportFlowCardListActivity, "方案应用成功")
        }))
        // Same relaunch as after a deletion, triggered when the details of a chosen custom scheme
        // have loaded.
        schemeViewModel.loadDetailsLiveData.observe(this, observeRefreshing(unit = {
            ARouter.getInstance().build("/processBatch/reportWork/flowcard").navigation(this@ProcessBatchReportFlowCardListActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }

                override fun onLost(postcard: Postcard) {
                    ToastHelper.showNormal(self, "对应的模块没有添加进来")
                }
            })
            ToastHelper.showSuccess(this@ProcessBatchReportFlowCardListActivity, "方案应用成功")
        }))


        // Any message on the list's own channel relaunches this route the same way; the message
        // content is not read.
        LiveDataBus.getInstance().getChannel("process_batch_report_work_flow_card_list", String::class.java)
            .observe(this, object : androidx.lifecycle.Observer<String> {
                override fun onChanged(message: String?) {
                    ARouter.getInstance()
                        .build("/processBatch/reportWork/flowcard")
                        .navigation(
                            this@ProcessBatchReportFlowCardListActivity,
                            object : NavCallback() {
                                override fun onArrival(postcard: Postcard?) {
                                    finish()
                                }

                                override fun onLost(postcard: Postcard?) {
                                    ToastHelper.showNormal(
                                        self,
                                        "对应的模块没有添加进来"
                                    )
                                }
                            })
                }
            })

        // A flow card source posted here exposes two handlers whose column lists hold
        // characteristic columns. Both feed characterNames and the provider's pending column list
        // with hidden columns of width "300" coded "bindedCharacterList:<id>".
        LiveDataBus.getInstance()
            .getChannel(
                "process_batch_report_work_source_flow_card_list",
                ProcessBatchReportWorkFlowCardSource::class.java
            )
            .observe(
                this,
                object : Observer<ProcessBatchReportWorkFlowCardSource?> {
                    override fun onChanged(message: ProcessBatchReportWorkFlowCardSource?) {
                        // The message is asserted non-null. The initial handler clears the pending
                        // columns and rebuilds them from the whole characterNames map, including
                        // ids seen before; a null id or name is stored as an empty string.
                        message!!.getInitialHandler().mColumnsLiveData
                            .observe(this@ProcessBatchReportFlowCardListActivity,
                                object : Observer<ArrayList<SpecificBean>?> {
                                    override fun onChanged(list: ArrayList<SpecificBean>?) {
                                        list?.let {
                                            for (bean in it) {
                                                val id = bean.characterId ?: ""
                                                val name = bean.columnName ?: ""
                                                characterNames[id] = name
                                            }
                                            DynamicColumnProvider.getPendingColumns().clear()
                                            for ((key, value) in characterNames) {
                                                val dynamicColumnBean = DynamicColumnBean()
                                                dynamicColumnBean.specificId = key
                                                dynamicColumnBean.specific = true
                                                dynamicColumnBean.showFlag = "NO"
                                                dynamicColumnBean.width = "300"
                                                dynamicColumnBean.code = "bindedCharacterList:$key"
                                                dynamicColumnBean.defaultName = value
                                                DynamicColumnProvider.getPendingColumns().add(
                                                    dynamicColumnBean
                                                )
                                            }
                                        }
                                    }
                                })
                        // Later pages add only ids not yet in characterNames. For example, with A
                        // and B already known and a page listing B and C, only C is stored and
                        // appended as a pending column.
                        message.getPagingHandler().mColumnsLiveData
                            .observe(this@ProcessBatchReportFlowCardListActivity,
                                object : Observer<ArrayList<SpecificBean>?> {
                                    override fun onChanged(list: java.util.ArrayList<SpecificBean>?) {
                                        list?.let {
                                            val map =
                                                LinkedHashMap<String, String>()
                                            for (bean in it) {
                                                if (characterNames.containsKey(bean.characterId)) {
                                                    continue
                                                }
                                                val id = bean.characterId ?: ""
                                                val name = bean.columnName ?: ""
                                                map[id] = name
                                                characterNames[id] = bean.columnName ?: ""
                                            }
                                            for ((key, value) in map) {
                                                val dynamicColumnBean =
                                                    DynamicColumnBean()
                                                dynamicColumnBean.specificId = key
                                                dynamicColumnBean.specific = true
                                                dynamicColumnBean.showFlag = "NO"
                                                dynamicColumnBean.width = "300"
                                                dynamicColumnBean.code = "bindedCharacterList:$key"
                                                dynamicColumnBean.defaultName = value
                                                DynamicColumnProvider.getPendingColumns().add(
                                                    dynamicColumnBean
                                                )
                                            }
                                        }
                                    }
                                })
                    }
                })

    }
    /**
     * Loads without filters: the card number and header filters are empty, while production line,
     * shopfloor and device keep their current values.
     */
    override fun loadData() {
        Logger.logMessage(
            TAG,
            "refresh:刷新列表"
        )
        refreshFlowCard(
            "",
            "",
            "",
            "",
            prodLine, shopfloor, true, true, selectedDevice
        )
    }

    /**
     * Header pickers map onto query arguments like this: the first spec goes in as materialId, the
     * second as materialSpec and the third as preBatchNo. Picking any of them clears the card
     * number and keeps the other two header values.
     */
    override fun onFirstScanSpecSelected(value: String) {
        Logger.logMessage(
            TAG,
            "refreshMaterialCode：$value"
        )
        refreshFlowCard(
            "",
            getSecondScanSpec(),
            value,
            getThirdScanSpec(),
            prodLine, shopfloor, true, true, selectedDevice
        )
    }

    override fun onSecondScanSpecSelected(value: String) {
        Logger.logMessage(
            TAG,
            "refreshMaterialSpec：$value"
        )
        refreshFlowCard(
            "",
            value,
            getFirstScanSpec(),
            getThirdScanSpec(),
            prodLine, shopfloor, true, true, selectedDevice
        )
    }

    override fun onThirdScanSpecSelected(value: String) {
        Logger.logMessage(
            TAG,
            "refreshPreBatchNo：$value"
        )
        refreshFlowCard(
            "",
            getSecondScanSpec(),
            getFirstScanSpec(),
            value,
            prodLine,
            shopfloor,
            true,
            true,
            selectedDevice
        )
    }

    /**
     * Runs the base handling, then adds a generic failure toast unless the code is the customer
     * error code.
     */
    override fun handleRefreshError(code: String?, msg: String?) {
        super.handleRefreshError(code, msg)
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(self, "操作失败")
        }
    }

    /**
     * Hardware scanner input is trimmed and used as the card number, with the header filters
     * cleared.
     */
    override fun onScanCompleted(content: String?, scannerEditText: ScannerEditText?) {
        super.onScanCompleted(content, scannerEditText)
        searchMode = "gun"
        refreshFlowCard(
            content?.trim(),
            "",
            "",
            "",
            prodLine, shopfloor, true, true, selectedDevice
        )
    }

    /**
     * 按输入间隔节流后加载流转卡列表，间隔内的请求延后执行
     */
    private fun refreshFlowCard(
        cardNo: String?,
        materialSpec: String?,
        materialId: String?,
        preBatchNo: String?,
        prodLineBean: ProdLineBean?,
        shopfloorBean: ShopfloorBean?,
        clearSelected: Boolean = true,
        showLoading: Boolean = true,
        device: EquipmentBean? = null
    ) {
        // Throttle example with inputTime 300 and the last query at t=1000: a call at 1400 runs at
        // once and stores 1400. A call at 1100 instead cancels any pending task and posts one due
        // 300 - 100 = 200 ms later. A further call at 1150 replaces that task with one due in 150
        // ms, so only the latest arguments run, and lastSearchTime is set when the task fires.
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastSearchTime >= inputTime) {
            lastSearchTime = currentTimeMillis
            loadFlowCards(cardNo, materialSpec, materialId, preBatchNo, prodLineBean, shopfloorBean, clearSelected, showLoading, device)
        } else {
            // Removing the task first keeps at most one delayed query queued; the new callback
            // captures this call's arguments.
            handler.removeCallbacks(delayedRefreshTask)
            delayedRefreshTask.setCallback {
                lastSearchTime = System.currentTimeMillis()
                loadFlowCards(cardNo, materialSpec, materialId, preBatchNo, prodLineBean, shopfloorBean, clearSelected, showLoading, device)
            }
            handler.postDelayed(delayedRefreshTask, inputTime - (currentTimeMillis - lastSearchTime))
        }
    }

    /**
     * 加载流转卡列表
     */
    fun loadFlowCards(
        cardNo: String?,
        materialSpec: String?,
        materialId: String?,
        preBatchNo: String?,
        prodLineBean: ProdLineBean?,
        shopfloorBean: ShopfloorBean?,
        clearSelected: Boolean,
        showLoading: Boolean,
        device: EquipmentBean?
    ) {
        // Empties the delegate's selected list, then resets the selection, which also updates the
        // labels and redraws the whole adapter.
        if (clearSelected) {
            delegate?.getSelectedItems()?.clear()
            resetSelection()
        }

        // Filters are stored before restoreSearchViews, which reads them back through cardNo and
        // the scan spec getters to decide which header views to clear.
        this.cardNo = cardNo ?: ""
        setSecondScanSpec(materialSpec ?: "")
        setFirstScanSpec(materialId ?: "")
        setThirdScanSpec(preBatchNo ?: "")
        this.prodLine = prodLineBean
        this.shopfloor = shopfloorBean

        restoreSearchViews()

        // The old observer is detached and a new one is built with this call's showLoading, so
        // each call leaves exactly one observer of this activity on flowCards.
        flowCardViewModel.flowCards.removeObservers(this)
        observeFlowCards(showLoading)
        LoganLogger.writeLog(
            TAG,
            "refreshFlowCard：请求接口："
        )
        // prodLine and shopfloor here are the fields just set from the arguments, so they carry
        // the same values.
        flowCardViewModel.queryFlowCards(
            cardNo,
            materialSpec,
            materialId,
            preBatchNo,
            prodLine,
            shopfloor,
            device,
            dateRange
        )

        flowCardViewModel.flowCards
            .observe(this, flowCardsObserver
                )
    }

    /**
     * Cancels any pending throttled query so it cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(delayedRefreshTask)
    }

    /**
     * Back first closes an open camera capture and consumes the key; otherwise the default
     * handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanHelper?.isCaptureShowing() == true) {
                scanHelper?.removeCapture()
                return true
            }
            super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Adds the history button to the toolbar. Its listener receives the scope codes both as a
     * plain list and wrapped in a Ref, along with the permission code that finishBatch also
     * checks.
     */
    private fun initPermissionBtns() {
        val stringArrayList = arrayListOf<String>("select", "select_myself", "select_dept", "select_dept_below")
        val clickListener = HistoryPermissionClickListener(this, Ref.ObjectRef<ArrayList<String>>().also { it.element = stringArrayList }, "PpProcessBatchFinish", stringArrayList)
        BaseToolBarActivity.ToolBar(this).setRightButton1(
            getString(R.string.process_batch_report_menu_record),
            null,
            clickListener
        )
    }


    /**
     * Opens the report screen for the chosen cards once the click permission check passes. Each
     * bean's characteristic list, or an empty list when it is null, is appended to the static
     * lists of both report activities in dataList order. With a device chosen, each bean gets
     * changeDevice "0" and the device id, code and name as defaults. The V2 screen is used when
     * its feature flag is on, and both screens receive searchMode.
     */
    internal fun finishBatch(dataList: ArrayList<ProcessBatchReportBean>) {
        LiveDataBinder
            .checkBtnsPermission(this, "PpProcessBatchFinish", "click") { permissionId ->
                applyWindowInsets()
                dataList.forEach { bean ->
                    ProcessBatchReportWorkActivity.characterLists.add(bean.bindedCharacterList ?: java.util.ArrayList())
                    ProcessBatchReportWorkActivityV2.getSpecificBeanGroups().add(bean.bindedCharacterList ?: java.util.ArrayList())
                    selectedDevice?.let {
                        bean.changeDevice = "0"
                        bean.deviceIdDef = it.deviceId
                        bean.deviceCodeDef = it.deviceCode
                        bean.deviceNameDef = it.deviceName
                    }
                }
                if (FeatureFlags.isReportWorkV2Enabled()) {
                    ProcessBatchReportWorkActivityV2.start(self, dataList, searchMode)
                } else {
                    ProcessBatchReportWorkActivity.start(self, dataList, searchMode)
                }
            }
    }
    /**
     * Reuses one popup instance and refreshes its schemes and applied scheme each time. Picking a
     * system-applied scheme deletes the custom scheme; picking any other loads that scheme's
     * details. Both results relaunch the screen, and applyScheme is set at once, before the server
     * answers.
     */
    private fun showColumnPopWindow() {
        if (columnPopWindow == null) {
            columnPopWindow = DynamicColumnPopWindow(this)
        }
        columnPopWindow?.setData(schemes)
        columnPopWindow?.setApplyScheme(applyScheme)
        columnPopWindow?.setDynamicTypeCode("process_batch_report_work_flow_card_list")
        columnPopWindow?.mCallBack = object : com.ph.arch.lib.base.utils.Callback<DynamicColumnSchemeBean> {
            override fun onCall(dynamicColumnSchemeBean: DynamicColumnSchemeBean) {
                if (dynamicColumnSchemeBean.applySystemFlag == "YES") {
                    schemeViewModel.deleteScheme("process_batch_report_work_flow_card_list", UuidUtil.getUuid(this@ProcessBatchReportFlowCardListActivity))
                } else {
                    schemeViewModel.loadSchemeDetails(dynamicColumnSchemeBean.id ?: "", UuidUtil.getUuid(this@ProcessBatchReportFlowCardListActivity))
                }
                applyScheme = dynamicColumnSchemeBean
            }
        }
        anchorView?.let {
            columnPopWindow?.showPopWindow(it)
        }
    }

    /**
     * Copies the delegate's selection into selectedBeans, switches the clear button between its
     * active and inactive icon and colour, and counts distinct card numbers. For example, three
     * selected rows from cards X, X and Y show 3 items and 2 cards.
     */
    private fun updateSelectionLabels() {
        selectedBeans = delegate!!.getSelectedItems()
        if (selectedBeans.size > 0) {
            val drawable = resources.getDrawable(R.drawable.process_batch_report_clear_icon)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv_clear.setTextColor(resources.getColor(R.color.colorWhite))
            tv_clear.setCompoundDrawables(drawable, null, null, null)
        } else {
            val drawable = resources.getDrawable(R.drawable.process_batch_report_unless_clear_icon)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv_clear.setCompoundDrawables(drawable, null, null, null)
            tv_clear.setTextColor(resources.getColor(R.color.process_batch_report_A2FFFFFF))
        }

        tv_clear.text = "清除选中项(${selectedBeans.size})"

        val cardNos = ArrayList<String>()
        for (item in selectedBeans) {
            if (!cardNos.contains(item.cardNo)) {
                cardNos.add(item.cardNo)
            }
        }

        tv_select_card.text = "选中流转卡编码:${cardNos.size}个"
    }

    /**
     * The labels always update. The previous row is redrawn only for a non-negative position and
     * the current row for any value but -1, so resetSelection's -1, -1 redraws no single row.
     */
    private fun refreshSelectionRows(firstPosition: Int, secondPosition: Int) {
        updateSelectionLabels()
        if (secondPosition >= 0) {
            adapter?.notifyItemChanged(secondPosition)
        }
        if (firstPosition != -1) {
            adapter?.notifyItemChanged(firstPosition)
        }
    }

    /**
     * Toolbar back mirrors onKeyDown: it closes the camera capture if it is open, and otherwise
     * finishes.
     */
    private fun handleBack() {
        if (scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
        } else {
            finish()
        }
    }

    /**
     * Tap rules, in order: a paused card is never selected and instead triggers a pause reason
     * lookup; a selected card is deselected; a new card is refused once ten are selected.
     * Otherwise the card is added directly, or, when enableWhoWorkWhoConfirm is 1, only after the
     * server check in confirmPendingBean succeeds.
     */
    private fun onRowClicked(reportBean: ProcessBatchReportBean, currentPosition: Int, previous: Int) {
        if (reportBean.isPause) {
            pausedCardNo = reportBean.cardNo
            flowCardViewModel.queryPauseReasons(reportBean)
            return
        }
        if (delegate!!.isSelected(reportBean)) {
            delegate?.removeSelected(reportBean, currentPosition)
            refreshSelectionRows(currentPosition, previous)
            return
        }
        // The limit reads selectedBeans, which matches the delegate only as of the last
        // updateSelectionLabels; every shown change to the selection ends in a call to it.
        if (selectedBeans.size >= 10) {
            ToastHelper.showNormal(this, "一次性选择的流转卡数量不允许超过10张")
            return
        }
        if (AppConfig.factoryConfig.enableWhoWorkWhoConfirm == 1) {
            confirmPendingBean(reportBean, currentPosition, previous)
        } else {
            delegate?.addSelected(reportBean)
            refreshSelectionRows(currentPosition, previous)
        }
    }

    /**
     * Saves the bean and both positions for the operateResult SUCCESS branch; a second tap before
     * the answer arrives replaces them.
     */
    private fun confirmPendingBean(bean: ProcessBatchReportBean, currentPosition: Int, previous: Int) {
        pendingReport = bean
        previousPosition = previous
        selectedPosition = currentPosition
        flowCardViewModel.submitFlowCard(bean)
    }

    /**
     * On success, logs the page list as JSON (a serialisation failure is only logged), then hands
     * the list to the adapter. showLoading is passed through to the base observer helper.
     */
    private fun observeFlowCards(showLoading: Boolean) {
        flowCardsObserver = observeRefreshingWithLoading({
            try {
                Logger.logMessage(
                    TAG,
                    "onSuccess：" + Gson().toJson(it)
                )
            } catch (e: Exception) {
                Logger.logMessage(
                    TAG,
                    "onSuccess：Exception" + e.message
                )
            }
            adapter?.submitList(it)
        }, showLoading)
    }

    /**
     * Applies the current columns: rebinds the header, gives the adapter the columns and refreshes
     * its view types, then re-queries with the stored card number, header filters, production line
     * and shopfloor.
     */
    private fun reloadList() {
        initCustomTopView()
        adapter?.setColumns(columns)
        adapter?.refreshViewType(recyclerView)
        refreshFlowCard(
            cardNo,
            getSecondScanSpec(),
            getFirstScanSpec(),
            getThirdScanSpec(),
            prodLine,
            shopfloor,
            true,
            true,
            null
        )
    }

    /**
     * The picked device is stored, shown in the device field and sent as the query's device, with
     * the other filters kept.
     */
    private fun showEquipmentDialog() {
        val dialog = EquipmentTongChengDialog()
        dialog.selectionCallback = object : com.ph.arch.lib.base.utils.Callback<EquipmentBean> {
            override fun onCall(bean: EquipmentBean) {
                selectedDevice = bean
                switch_device_view.setText(bean.deviceName ?: "")
                refreshFlowCard(
                    cardNo,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    prodLine,
                    shopfloor,
                    true,
                    true,
                    bean
                )
            }
        }
        dialog.show(supportFragmentManager, "EquipmentTongChengDialog")
    }

    /**
     * Binds the column header. Tapping a filterable column opens the matching picker by its code.
     * The settings action stores the tapped view as the anchor and loads the scheme list, whose
     * observer then opens the popup there.
     */
    private fun initCustomTopView() {
        cdv_list_top.bindTopData(columns, { type: String, scanSpecAdapter: TextImageView ->
            when (type) {
                "materialCode" -> pickFirstScanSpec(scanSpecAdapter, 1)
                "materialSpec" -> pickSecondScanSpec(scanSpecAdapter)
                "prepBatchNo" -> pickThirdScanSpec(scanSpecAdapter, 2)
                else -> {}
            }
        }, {
            anchorView = it
            schemeViewModel.loadSchemeList("process_batch_report_work_flow_card_list", UuidUtil.getUuid(this@ProcessBatchReportFlowCardListActivity))
        })
    }

    /**
     * Clears the search box and each header filter view, found by its tag, whose stored value is
     * empty. The production line and shopfloor views always show the stored value, which may be
     * null.
     */
    private fun restoreSearchViews() {
        if (TextUtils.isEmpty(cardNo)) {
            switch_scan_view.setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            val secondView = cdv_list_top.findViewWithTag<TextImageView>("materialSpec")
            clearSecondScanSpec(secondView)
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            val firstView = cdv_list_top.findViewWithTag<TextImageView>("materialCode")
            clearFirstScanSpec(firstView)
        }
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            val thirdView = cdv_list_top.findViewWithTag<TextImageView>("prepBatchNo")
            clearThirdScanSpec(thirdView)
        }
        prod_line_search_view.setText(prodLine)
        shopfloor_search_view.setText(shopfloor)
    }

    /**
     * Clears the delegate's selection, updates the labels and redraws every row.
     */
    internal fun resetSelection() {
        delegate?.clearSelection()
        refreshSelectionRows(-1, -1)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Runnable with a replaceable callback. run needs setCallback to have been called first, and
     * refreshFlowCard always sets the callback before posting.
     */
    class DelayedRefreshTask : Runnable {
        private lateinit var callback: () -> Unit

        fun setCallback(callback: () -> Unit) {
            this.callback = callback
        }

        override fun run() {
            callback()
        }
    }
}
