/*
 * Shows a paged list of work flow cards and opens the report-work screen for the card the user
 * picks or the single card a scan finds. Filters come from text search, scanner gun, camera scan,
 * three header spec pickers, production line, shopfloor, equipment and an optional date range.
 * Every filter change goes through requestFlowCardsThrottled, which calls refreshFlowCard at once
 * or after a short delay; refreshFlowCard stores the filters, re-attaches the list observer and
 * queries ReportFlowCardListViewModel. The columns shown come from DynamicSchemeViewModel's
 * checkCode result, and applying or resetting a column scheme reopens this same route and finishes
 * the current instance. Screens launched from here read the picked card's bound characteristics
 * through the companion's static list.
 */
package com.ph.report.ui.main

import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.PermissionByOrClickListener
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
import com.ph.lib.business.bean.DynamicColumnSchemeListBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.arch.lib.common.business.bean.SpecificBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.businesswidgets.popwindow.DynamicColumnPopWindow
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.prodline.popup.ProdLinePopupSearchView
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupSearchView
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.CommonSearchView
import com.ph.lib.business.widgets.CustomerDynamicColumnTopView
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.lib.business.widgets.date.DateRangeView
import com.ph.report.R
import com.ph.report.adapter.ReportFlowCardDelegate
import com.ph.report.models.ReportBean
import com.ph.report.paging.ReportWorkFlowCardSource
import com.fennomex.lib.trace.TraceEvent
import f.h.net.error.ApiErrorType
import app.report.columns.DynamicColumnProvider
import app.toast.ToastHelper

/**
 * Route target for "/reportWork/flowcard", which this screen also navigates to itself to rebuild
 * after a scheme change or a bus event.
 */
@Route(path = "/reportWork/flowcard")
class ReportFlowCardListActivity : TableScanActivity() {

    /**
     * Created on first access and reused; the NONE lazy mode relies on every access happening on
     * the main thread, as all calls here come from lifecycle methods, UI callbacks and observers.
     */
    @get:JvmName("flowCardViewModelLazy")
    private val flowCardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReportFlowCardListViewModel::class.java)
    }

    @get:JvmName("schemeViewModelLazy")
    private val schemeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(DynamicSchemeViewModel::class.java)
    }

    /**
     * Built in createAdapter and given the current columns again on every reloadList; null until
     * the base class asks for the adapter.
     */
    private var flowCardAdapter: DynamicColumnBasePagingAdapter<ReportBean>? = null
    private var flowCardDelegate: ReportFlowCardDelegate?=null
    /**
     * Replaced on each refreshFlowCard so that it carries that request's showLoading choice; the
     * previous instance is removed from the LiveData first.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ReportBean>>>
    /**
     * Set by the gun, search, camera and scan-completed paths and cleared after the next list
     * delivery or by loadData, so only a scan or search result can auto-open a card.
     */
    private var fromScan=false
    private var dateRange: DateRangeBean = DateFormatUtils.getDefaultDateRange()
    private var prodLine:ProdLineBean?=null
    private var shopfloor:ShopfloorBean?=null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity; it
     * runs the deferred request of requestFlowCardsThrottled.
     */
    private var handler: Handler = Handler()
    private val debounceTask = DebounceRunnable()
    /**
     * Time of the last request that actually ran, in milliseconds; the deferred path sets it when
     * the delayed refresh fires, not when it is scheduled.
     */
    private var lastRequestTime = 0L
    /**
     * Minimum gap between two queries: the configured inputTime, else 300 ms.
     */
    private val inputInterval: Long = AppConfig.apolloConfig?.inputTime ?: 300L
    private var columns: ArrayList<DynamicColumnBean> = ArrayList()
    private var schemes = ArrayList<DynamicColumnSchemeBean>()
    private var applyScheme: DynamicColumnSchemeBean?=null
    private var schemePopWindow: DynamicColumnPopWindow?=null
    private var anchorView: View?= null
    private var searchText=""
    /**
     * One of "man", "gun" or "camera", passed unchanged to the report-work launcher to tell how
     * the card was found.
     */
    private var scanMode: String = "man"
    private var scanHelper: ScanHelper? = null
    private var selectedDevice: EquipmentBean? = null
    private var selectedBean: ReportBean ?= null //选中的数据源
    /**
     * Adapter position of selectedBean; ReportStateObserver reads both after the confirm call
     * succeeds.
     */
    private var selectedPosition = 0
    private val TAG="ReportFlowCardListActivity"
    //特性id与列名的映射
    private var columnMap=LinkedHashMap<String,String>()
    /**
     * Holds the characteristic list of the last opened card in a static field so the launched
     * report-work screen can read it with getBindedCharacters; it lives beyond this activity and
     * is replaced on each openReportWork.
     */
    companion object{
        private var bindedCharacters=ArrayList<SpecificBean>()
         fun getBindedCharacters(): ArrayList<SpecificBean> {
            return bindedCharacters
        }
    }
    override fun getLayoutId() = R.layout.report_work_activity_report_flow_card_list

    /**
     * Builds the toolbar with a back button that closes the camera capture first, adds the date
     * picker only when the date filter flag is on, and shows the current process name. A user with
     * a non-empty default shopfloor code gets a preset shopfloor filter. Focus goes to the scan
     * input so a scanner gun can type into it at once.
     */
    override fun initData(){
        val dateRangeView = DateRangeView(this)
        dateRangeView.setDateCallBack(object: Callback<DateRangeBean> {
            override fun onCall(t: DateRangeBean) {
                // A new date range keeps the search text but resets the spec filters, see
                // refreshResData.
                dateRange = t
                refreshResData()
            }
        })
        BaseToolBarActivity.ToolBar(this).apply {
            setTitle(R.string.report_app_name)
            setLeftButton("返回", null, View.OnClickListener {
                handleBackPress()
            })
        }
        if (FeatureFlags.isDateFilterEnabled()) {
            BaseToolBarActivity.ToolBar(this).addRightView(dateRangeView)
        }
        val switch_process_view=findViewById<EditButton>(R.id.switch_process_view)
        val processInfo=AppConfig.processInfo
        switch_process_view.setText(processInfo?.processName)
        if (!TextUtils.isEmpty(AppConfig.user?.defaultShopfloorCode)){
            shopfloor= ShopfloorBean()
            shopfloor?.id=AppConfig.user?.defaultShopfloorId
            shopfloor?.shopfloorCode=AppConfig.user?.defaultShopfloorCode
            shopfloor?.shopfloorName=AppConfig.user?.defaultShopfloorName
        }
        findViewById<ScannerButton>(R.id.switch_scan_view).getEditText().requestFocus()
    }

    /**
     * Runs after the column set changes: rebuilds the header, rebinds the adapter columns, then
     * queries again with all current filters so rows match the new columns.
     */
    private fun reloadList() {
        initTopView()
        adapterForReload()
        requestFlowCardsThrottled(searchText, getSecondScanSpec(), getFirstScanSpec(), getThirdScanSpec(), prodLine, shopfloor)
    }

    private fun adapterForReload() {
        flowCardAdapter?.setColumns(columns)
        flowCardAdapter?.refreshViewType(recyclerView)
    }

    /**
     * Back first closes the camera preview if it is showing; only a second back finishes the
     * screen.
     */
    private fun handleBackPress() {
        if (scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
        } else {
            finish()
        }
    }

    /**
     * 打开报工
     */
    private fun openReportWork(reportBean: ReportBean, position: Int){
        // Before launching, the card's device fields are overwritten. With a chosen equipment they
        // take its id, code and name and changeDevice becomes "0"; without one they are restored
        // from the card's *Def fields, so a device chosen earlier and then cleared does not stick
        // to the card.
        hideSoftInput(window.decorView, this)

        if (selectedDevice != null) {
            reportBean.changeDevice = "0"
            reportBean.deviceId = selectedDevice?.deviceId
            reportBean.deviceCode = selectedDevice?.deviceCode
            reportBean.deviceName = selectedDevice?.deviceName
        } else {
            reportBean.deviceId = reportBean.deviceIdDef
            reportBean.deviceCode = reportBean.deviceCodeDef
            reportBean.deviceName = reportBean.deviceNameDef
        }

        // Round-tripping through Gson gives a new ArrayList of new SpecificBean objects, so edits
        // on the report screen do not touch the list held by the paged item; a null list becomes
        // an empty one.
        bindedCharacters = if (reportBean.bindedCharacterList != null) {
            val gson = Gson()
            val json = gson.toJson(reportBean.bindedCharacterList)
            gson.fromJson(json,object : TypeToken<java.util.ArrayList<SpecificBean>>() {}.type)
        } else {
            ArrayList()
        }

        // The feature flag picks the V2 or the older report-work screen; both get the same card,
        // position and scan mode.
        if (FeatureFlags.isReportWorkV2Enabled()) {
            ReportWorkActivityV2.Launcher.start(this, reportBean, position, scanMode)
        } else {
            ReportWorkActivity.Launcher.start(this, reportBean, position, scanMode)
        }
    }

    /**
     * Creates the delegate and paging adapter the base list uses. On a row pick the callback
     * redraws the old row (skipped when oldPosition is negative, meaning nothing was picked
     * before) and the new row, and stores the pick. With who-works-who-confirms set to 1 the pick
     * is first sent to the server and ReportStateObserver opens the card on success; otherwise a
     * "PpFinish" click permission check alone gates opening it.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        flowCardDelegate = ReportFlowCardDelegate(null, object : Callback<AdapterDelegateCallBackData<ReportBean>> {
            override fun onCall(t: AdapterDelegateCallBackData<ReportBean>) {
                if (t.oldPosition >= 0) {
                    flowCardAdapter?.notifyItemChanged(t.oldPosition)
                }
                flowCardAdapter?.notifyItemChanged(t.newPosition)
                selectedBean = t.data
                selectedPosition = t.newPosition
                if (AppConfig.factoryConfig.enableWhoWorkWhoConfirm == 1) {
                    sendWorkBean(t.data)
                } else {
                            LiveDataBinder.checkBtnsPermission(this@ReportFlowCardListActivity, "PpFinish", "click") {
                        openReportWork(t.data, t.newPosition)
                    }
                }
            }
        })
        flowCardAdapter = DynamicColumnBasePagingAdapter(flowCardDelegate!!,R.layout.report_work_flow_card_list_item)
        return flowCardAdapter!!
    }

    /**
     * Shows a generic failure toast for any error code except the customer-error code, which the
     * toast is skipped for.
     */
    override fun handleRefreshError(code: String?, msg: String?) {
        super.handleRefreshError(code, msg)
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(this@ReportFlowCardListActivity, "操作失败")
        }
    }

    /**
     * Pull-to-refresh path: clears search text and all three spec filters but keeps production
     * line, shopfloor and device, and clears fromScan so a one-row result does not auto-open.
     */
    override fun loadData() {
        fromScan = false
        Logger.logMessage(TAG,"refresh:刷新列表")
        requestFlowCardsThrottled("", "", "", "", prodLine, shopfloor, device = selectedDevice)
    }

    /**
     * Each spec picker replaces only its own spec value, keeps the other two and clears the search
     * text.
     */
    override fun onFirstScanSpecSelected(value: String) {
        Logger.logMessage(TAG,"refreshMaterialCode："+value)
        requestFlowCardsThrottled("", getSecondScanSpec(), value, getThirdScanSpec(), prodLine, shopfloor, device = selectedDevice)
    }

    override fun onSecondScanSpecSelected(value: String) {
        Logger.logMessage(TAG,"refreshMaterialSpec："+value)
        requestFlowCardsThrottled("", value, getFirstScanSpec(), getThirdScanSpec(), prodLine, shopfloor, device = selectedDevice)
    }

    override fun onThirdScanSpecSelected(value: String) {
        Logger.logMessage(TAG,"refreshPreBatchNo："+value)
        requestFlowCardsThrottled("", getSecondScanSpec(), getFirstScanSpec(), value, prodLine, shopfloor, device = selectedDevice)
    }

    /**
     * Applies a query: stores the filters into fields and search views, then swaps the list
     * observer and queries the view model. toBottom clears the delegate's selected card number, so
     * true drops the highlight; requestFlowCardsThrottled passes its clearSelected flag here. Null
     * text filters are stored as empty strings, while the view model still gets the raw values.
     */
    fun refreshFlowCard(
        search: String?,
        materialSpec: String?,
        materialCode: String?,
        prepBatchNo: String?,
        prodLine: ProdLineBean?,
        shopfloor: ShopfloorBean?,
        toBottom: Boolean,
        showLoading: Boolean,
        equipment: EquipmentBean?,
    ) {
        if (toBottom) {
            flowCardDelegate?.setSelectedCardNo("")
        }
        searchText=search ?: ""
        setSecondScanSpec(materialSpec ?: "")
        setFirstScanSpec(materialCode ?: "")
        setThirdScanSpec(prepBatchNo ?: "")
        this@ReportFlowCardListActivity.prodLine=prodLine
        this@ReportFlowCardListActivity.shopfloor=shopfloor
        refreshSearchViews()
        // Removing the old observer before adding the new one keeps a single observer on the paged
        // list, so each result is submitted once and uses only this call's showLoading.
        flowCardViewModel.pagedListLiveData.removeObservers(this)
        observeFlowCards(showLoading)
        LoganLogger.writeLog(TAG,"refreshFlowCard："+"请求接口：")
        flowCardViewModel.queryFlowCards(
            search, materialSpec, materialCode,
            prepBatchNo, prodLine, shopfloor,
            equipment, dateRange
        )
        flowCardViewModel.pagedListLiveData.observe(this,flowCardsObserver)
    }

    /**
     * Wraps the result handler with the base class's loading and refresh handling, with
     * showLoading chosen by the caller.
     */
    private fun observeFlowCards(showLoading: Boolean) {
        flowCardsObserver = observeRefreshingWithLoading({ list: PagedList<ReportBean>? ->
            try {
                // Logging serialises the whole page to JSON; a failure there is logged and does
                // not stop the list from being shown.
                Logger.logMessage(TAG, "onSuccess：" + Gson().toJson(list))
            } catch (e: Exception) {
                Logger.logMessage(TAG, "onSuccess：Exception" + e.message)
            }
            // After submitting, a scan or search that returned exactly one non-null card opens it
            // straight away at position 0; fromScan is then cleared for any result, including
            // empty ones.
            flowCardAdapter?.submitList(list)
            //扫码或搜索只有一条结果时直接进入报工
            if (fromScan && list != null && list.size == 1 && list[0] != null) {
                Logger.logMessage(TAG, "扫码或者搜索结果一条进入：" + list[0]?.cardNo)
                openReportWork(list[0]!!, 0)
            }
            fromScan = false
        }, showLoading)
    }

    /**
     * Scanner-gun completion: the trimmed code becomes the search text and replaces all spec
     * filters.
     */
    override fun onScanCompleted(code: String?, searchView: ScannerEditText?) {
        super.onScanCompleted(code, searchView)
        scanMode = "gun"
        fromScan=true
        requestFlowCardsThrottled(code?.trim(),"","","", prodLine, shopfloor, device = selectedDevice)
    }

    /**
     * The header gets the current columns; a click on a header tagged materialCode, materialSpec
     * or prepBatchNo opens that filter's picker. The scheme button stores its view as the popup
     * anchor and loads the scheme list, whose observer then shows the popup.
     */
    private fun initTopView() {
        val topView=findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top)
        topView.bindTopData(columns, { tag, tv ->
            when(tag) {
                "materialCode" -> pickFirstScanSpec(tv,1)
                "materialSpec" -> pickSecondScanSpec(tv)
                "prepBatchNo" -> pickThirdScanSpec(tv, 2)
            }
        }, { view ->
            anchorView = view
            schemeViewModel.loadSchemeList("report_work_flow_card_list", UuidUtil.getUuid(this))
        })
    }

    /**
     * Clears only the inputs whose stored filter is empty, so filled inputs keep what the user
     * typed; the spec views are found by the same tags used in initTopView. Line and shopfloor
     * views always show the stored value, including null.
     */
    private fun refreshSearchViews() {
        if (TextUtils.isEmpty(searchText)){
            findViewById<ScannerButton>(R.id.switch_scan_view).setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())){
            val topView=findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top)
            val searchView=topView.findViewWithTag<TextImageView>("materialSpec")
            clearSecondScanSpec(searchView)
        }
        if (TextUtils.isEmpty(getFirstScanSpec())){
            val topView=findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top)
            val searchView=topView.findViewWithTag<TextImageView>("materialCode")
            clearFirstScanSpec(searchView)
        }
        if (TextUtils.isEmpty(getThirdScanSpec())){
            val topView=findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top)
            val searchView=topView.findViewWithTag<TextImageView>("prepBatchNo")
            clearThirdScanSpec(searchView)
        }

        findViewById<ProdLinePopupSearchView>(R.id.prod_line_search_view).setText(prodLine)
        findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setText(shopfloor)
    }

    /**
     * Date-range refresh: keeps search text, line, shopfloor and device, clears the three spec
     * filters.
     */
    private fun refreshResData(){
        //刷新从新请求
        requestFlowCardsThrottled(searchText, "", "", "", prodLine, shopfloor, device = selectedDevice)
    }

    /**
     * Wires every filter control to requestFlowCardsThrottled. The line and shopfloor callbacks
     * pass the new choice as an argument; the prodLine and shopfloor fields only change once
     * refreshFlowCard runs.
     */
    override fun initListeners() {
        initPermissionBtns()
        //工序选择
        val switchProcessView=findViewById<EditButton>(R.id.switch_process_view)
        switchProcessView.clickListener = View.OnClickListener {
            ARouter.getInstance().build("/home/choose/process").navigation()
        }

        val scannerButton=findViewById<ScannerButton>(R.id.switch_scan_view)
        scannerButton.setClickListener(View.OnClickListener {
            hideSoftInput(window.decorView, this)
            scanHelper?.startCameraScan()
        })

        scannerButton.setSearchListenr(object : ScannerButton.SearchListener{
            override fun onSearch(content: String, isScan: Boolean) {
                // A keyboard search counts as a scan for fromScan too, so one hit opens directly;
                // only scanMode records whether it came from the gun.
                scanMode = if (isScan) "gun" else "man"
                fromScan=true
                Logger.logMessage(TAG,"查询流转卡:"+"请求refreshFlowCard")
                requestFlowCardsThrottled(content,"","","", prodLine, shopfloor, device = selectedDevice)
            }
        })

        findViewById<ProdLinePopupSearchView>(R.id.prod_line_search_view).setCallBack(object : Callback<ProdLineBean?> {
            override fun onCall(t: ProdLineBean?) {
                Logger.logMessage(TAG,"产线查询:"+"请求refreshFlowCard")
                requestFlowCardsThrottled(
                    searchText, getSecondScanSpec(), getFirstScanSpec(), getThirdScanSpec(),
                    t, shopfloor, device = selectedDevice
                )
            }
        })
        findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setCallBack(object : Callback<ShopfloorBean?> {
            override fun onCall(t: ShopfloorBean?) {
                Logger.logMessage(TAG,"车间查询:"+"请求refreshFlowCard")
                requestFlowCardsThrottled(
                    searchText, getSecondScanSpec(), getFirstScanSpec(), getThirdScanSpec(),
                    prodLine, t, device = selectedDevice
                )
            }
        })

        val switchDeviceView = findViewById<CommonSearchView>(R.id.switch_device_view)
        switchDeviceView.setDeleteCallBack(object : Callback<String> {
            override fun onCall(t: String) {
                // Clearing the device field drops the device filter and requeries with the other
                // filters unchanged.
                selectedDevice = null
                requestFlowCardsThrottled(
                    searchText,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    prodLine,
                    shopfloor,
                    device = selectedDevice
                )
            }

        })

        switchDeviceView.setCallBack(object : Callback<String> {
            override fun onCall(t: String) {
                showDeviceDialog()
            }
        })
    }

    /**
     * The history button opens the report history route with the chosen equipment as JSON; Gson
     * writes a null device as the JSON null literal. Access is gated on "PpFinish" with the four
     * listed operate codes.
     */
    private fun initPermissionBtns() {
        val operateCodes = arrayListOf("select", "select_myself", "select_dept", "select_dept_below")
        val permissionClickListener = object : PermissionClickListener("PpFinish", operateCodes) {
            @TraceEvent(eventKey = "PpFinishHistory")
            override fun onClickView(v: View?) {
                ARouter.getInstance().build("/reportWork/history")
                    .withString("device", Gson().toJson(selectedDevice))
                    .navigation()
            }
        }
        BaseToolBarActivity.ToolBar(this).setRightButton1(getString(R.string.report_menu_record), null, permissionClickListener)
    }

    /**
     * Picking equipment stores it, shows its name (empty when null) and requeries with it.
     */
    private fun showDeviceDialog() {
        val dialog = EquipmentTongChengDialog()
        dialog.selectionCallback = object : Callback<EquipmentBean> {
            override fun onCall(t: EquipmentBean) {
                selectedDevice = t
                findViewById<CommonSearchView>(R.id.switch_device_view).setText(t.deviceName ?: "")
                requestFlowCardsThrottled(
                    searchText, getSecondScanSpec(), getFirstScanSpec(),
                    getThirdScanSpec(), prodLine, shopfloor,
                    device = t
                )
            }
        }
        dialog.show(supportFragmentManager, "EquipmentTongChengDialog")
    }

    /**
     * Sets up the camera scan helper, starts the column check whose result is handled in
     * initViews, and shows the device field only when the factory enables equipment.
     */
    override fun onPreInit() {
        super.onPreInit()
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(t: String) {
                Logger.logMessage(TAG, "ScanHelper:$t")
                // Camera result: closes the preview, mirrors the code into the scan input and
                // searches it with spec filters cleared.
                scanMode = "camera"
                fromScan = true
                scanHelper?.removeCapture()
                findViewById<ScannerButton>(R.id.switch_scan_view).setText(t)
                LoganLogger.writeLog(TAG,"扫描流转卡请求接口" )
                requestFlowCardsThrottled(t, "", "", "", prodLine, shopfloor, device = selectedDevice)
            }
        })

        //获取动态列scheme
        schemeViewModel.checkCode("report_work_flow_card_list", UuidUtil.getUuid(this))
        //获取设备配置
        if (AppConfig.factoryConfig.isEnabledEquipment){
            val switchDeviceView=findViewById<CommonSearchView>(R.id.switch_device_view)
            switchDeviceView.visibility = View.VISIBLE
        }
    }

    override fun initViews() {
        // After a report is done elsewhere this requeries with text filters cleared but
        // clearSelected false, so the highlighted card stays.
        LiveDataBus.getInstance().getChannel("report_refresh_flowCard", String::class.java)
            .observe(this, Observer {
            //刷新从新请求
                Logger.logMessage(TAG, "报工完成后调用事件流转卡刷新事件查询:请求refreshFlowCard")
                requestFlowCardsThrottled("", "","","", prodLine, shopfloor, clearSelected = false, device = selectedDevice)
            }
        )

        LiveDataBus.getInstance().getChannel("report_success", String::class.java).observe(this, Observer {
                    ToastHelper.showSuccess(this, "报工成功")
            }
        )

        /**
         * 接收数据源中的特性列，生成表头列
         */
        LiveDataBus.getInstance().getChannel("report_work_source_flow_card_list", ReportWorkFlowCardSource::class.java)
            .observe(this, Observer {

                // First page's characteristic columns: merged into columnMap, whose insertion
                // order fixes column order and where a repeated id keeps its first position but
                // takes the newer name; the pending column list is then rebuilt from the whole
                // map. Each becomes a hidden, 300-wide specific column with code
                // "bindedCharacterList:<id>"; a null id or name maps to an empty string.
                it.getInitialHandler().mColumnsLiveData.observe(this, Observer {
                    if (it != null) {
                        for (i in 0 until it.size) {
                            columnMap.put(it[i].characterId?:"",it[i].columnName?:"")
                        }

                        DynamicColumnProvider.getPendingColumns().clear()
                        val entries: MutableSet<MutableMap.MutableEntry<String, String>> = columnMap.entries
                        for (entry in entries) {
                            val column=DynamicColumnBean()
                            column.specificId = entry.key
                            column.specific = true
                            column.showFlag = "NO"
                            column.width = "300"
                            column.code = "bindedCharacterList:${entry.key}"
                            column.defaultName = entry.value
                            DynamicColumnProvider.getPendingColumns().add(column)
                        }
                    }
                })

                // Later pages only append ids not yet in columnMap, collected in tempMap first so
                // existing pending columns are not added twice.
                it.getPagingHandler().mColumnsLiveData.observe(this, Observer {
                    if (it!=null){
                        val tempMap=LinkedHashMap<String,String>()
                        for (i in 0 until it.size){
                            if (columnMap.containsKey(it[i].characterId)){
                                continue    //如果已经存在不做添加操作
                            }
                            tempMap.put(it[i].characterId?:"",it[i].columnName?:"")
                            columnMap.put(it[i].characterId?:"",it[i].columnName?:"")
                        }
                        val entries: MutableSet<MutableMap.MutableEntry<String, String>> = tempMap.entries
                        for (entry in entries) {
                            val column=DynamicColumnBean()
                            column.specificId = entry.key
                            column.specific = true
                            column.showFlag = "NO"
                            column.width = "300"
                            column.code = "bindedCharacterList:${entry.key}"
                            column.defaultName = entry.value
                            DynamicColumnProvider.getPendingColumns().add(column)
                        }

                    }
                })

            })

        // This bus event rebuilds the screen by navigating to its own route and finishing this
        // instance once the new one arrives; if the route is not registered a toast is shown and
        // this screen stays.
        LiveDataBus.getInstance().getChannel("report_work_flow_card_list", String::class.java).observe(this, Observer {
                            ARouter.getInstance().build("/reportWork/flowcard").navigation(this,object :
                NavCallback(){
                override fun onArrival(postcard: Postcard?)  {
                    //成功则关闭本页
                    finish()
                }

                override fun onLost(postcard: Postcard?) {
                            ToastHelper.showNormal(this@ReportFlowCardListActivity,"对应的模块没有添加进来")
                }
            })
            }
        )

        // Receives the result of sendWorkBean; on success it opens the stored selection.
        getFlowCardViewModel().resultLiveData.observe(this, ReportStateObserver(this))
        //获取动态列
        schemeViewModel.checkCodeLiveData.observe(this, Observer {
            // Only SUCCESS with a non-empty list uses the server columns; empty SUCCESS, FILTER
            // and ERROR fall back to the provider's detail columns. Every branch that reaches data
            // clears columns first and ends in reloadList.
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    columns.clear()
                    var hasData = it?.data?.isNotEmpty() ?: false
                    if (hasData) {
                        // Visible server columns are numbered from 1 in list order, skipping
                        // deviceName when equipment is disabled. Example: [A YES, deviceName YES
                        // with equipment off, B NO, C YES] gives A=1, C=2. Fallback columns keep
                        // their own serial numbers.
                        var index = 1
                        it?.data?.let { dataList ->
                            for (bean in dataList) {
                                if (bean.showFlag == "YES") {
                                    if (bean.code == "deviceName" && !AppConfig.factoryConfig.isEnabledEquipment) {
                                        continue
                                    }
                                    bean.serialNumber = index++
                                    columns.add(bean)
                                }
                            }
                        }
                    }
                    if (!hasData) {
                        var shows = DynamicColumnProvider.loadDetailColumns()
                        shows.forEach {
                            if (it.showFlag == "YES") {
                                columns.add(it)
                            }
                        }
                    }
                    reloadList()
                }
                NetState.Status.FILTER, NetState.Status.ERROR -> {
                    dismissDialog()
                    columns.clear()
                    var shows = DynamicColumnProvider.loadDetailColumns()
                    shows.forEach {
                        if (it.showFlag == "YES") {
                            columns.add(it)
                        }
                    }
                    reloadList()
                    // The list is still rebuilt with fallback columns; the message toast is
                    // skipped only for the customer-error code.
                    if (it.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this, it.state?.msg)
                    }
                }
                else -> {
                    //nothing
                }
            }
        })

        //方案列表
        schemeViewModel.schemeListLiveData.observe(this, observeRefreshing { scheme: DynamicColumnSchemeListBean? ->
            schemes.clear()
            // The default scheme always sits first, marked applied when the server's
            // applySystemFlag says so, else "NO". Every scheme gets this screen's code.
            var default = DynamicColumnProvider.createDefaultScheme()
            default.code = "report_work_flow_card_list"
            default.applyFlag = scheme?.applySystemFlag?:"NO"
            schemes.add(default)
            // If several server schemes are flagged applied, forEach leaves the last one as
            // applyScheme; with none flagged the default is applied.
            var hasApply = false
            scheme?.data?.forEach {
                it.code = "report_work_flow_card_list"
                if (it.applyFlag == "YES") {
                    hasApply = true
                    applyScheme = it
                }
                schemes.add(it)
            }
            if(!hasApply) {
                applyScheme = default
            }
            // A size of 1 means no server schemes came back, so the default is marked both
            // system-applied and applied.
            if(schemes.size == 1) {
                schemes[0]?.applySystemFlag = "YES"
                schemes[0]?.applyFlag = "YES"
                applyScheme = schemes[0]
            }
            showSchemePopupWindow()
        })

        //方案应用
        schemeViewModel.loadDetailsLiveData.observe(this, observeRefreshing { _: ArrayList<DynamicColumnBean>? ->
            ARouter.getInstance().build("/reportWork/flowcard").navigation(this,object :
                NavCallback(){
                // Applying a scheme reopens this route so the new instance runs checkCode again
                // and loads the applied columns; this instance finishes on arrival.
                override fun onArrival(postcard: Postcard?)  {
                    //成功则关闭本页
                    finish()
                }

                override fun onLost(postcard: Postcard?) {
                            ToastHelper.showNormal(this@ReportFlowCardListActivity,"对应的模块没有添加进来")
                }
            })
            ToastHelper.showSuccess(this, "方案应用成功")
        })

        //恢复默认
        schemeViewModel.deleteSchemeLiveData.observe(this, observeRefreshing { _: Any? ->
            ARouter.getInstance().build("/reportWork/flowcard").navigation(this,object :
                NavCallback(){
                // Resetting to the default rebuilds the screen the same way as applying a scheme.
                override fun onArrival(postcard: Postcard?)  {
                    //成功则关闭本页
                    finish()
                }

                override fun onLost(postcard: Postcard?) {
                            ToastHelper.showNormal(this@ReportFlowCardListActivity,"对应的模块没有添加进来")
                }
            })
            ToastHelper.showSuccess(this, "方案应用成功")
        })
    }

 /**
  * Handles the updateFlowCard result for the confirm flow. Only SUCCESS moves on: after the
  * "PpFinish" click check it opens the stored selection, or does nothing if none is stored. ERROR
  * shows the server message except for the customer-error code; FILTER and LOADING only manage the
  * dialog.
  */
 private class ReportStateObserver(private val activity: ReportFlowCardListActivity) : Observer<NetStateResponse<Any>> {
    override fun onChanged(t: NetStateResponse<Any>?) {
        when (t?.state?.status) {
            NetState.Status.LOADING -> {
                activity.showLoadingDialog()
            }
            NetState.Status.SUCCESS -> {
                activity.dismissDialog()
                LiveDataBinder.checkBtnsPermission(activity,"PpFinish","click") {
                    val bean = activity.selectedBean
                    if (bean != null) {
                        activity.openReportWork(bean, activity.selectedPosition)
                    }
                }
            }
            NetState.Status.FILTER -> {
                activity.dismissDialog()
            }
            NetState.Status.ERROR -> {
                activity.dismissDialog()
                if (t?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                    ToastHelper.showMessage(activity, t?.state?.msg)
                }
            }
            else -> {
                //nothing
            }
        }
    }
}

    /**
     * Throttles queries to at most one per inputInterval. A call after the gap runs at once; a
     * call inside it cancels any pending run and schedules itself for the remaining time, so only
     * the latest arguments win. Example with 300 ms: a run at t=1000, calls at t=1100 and t=1200
     * both target t=1300 (delays 200 and 100) and only the t=1200 arguments run there.
     * clearSelected defaults to true and device to null, so callers that want to keep a device
     * must pass it.
     */
    private fun requestFlowCardsThrottled(
        cardNo: String?,
        materialSpec: String?,
        materialId: String?,
        preBatchNo: String?,
        prodLineBean: ProdLineBean?,
        shopfloorBean: ShopfloorBean?,
        clearSelected: Boolean = true,
        showLoading: Boolean = true,
        device: EquipmentBean? = null,
    ) {
        val now = System.currentTimeMillis()
        if (now - lastRequestTime >= inputInterval) {
            // 立即执行
            lastRequestTime = now
            refreshFlowCard(
                cardNo,
                materialSpec,
                materialId,
                preBatchNo,
                prodLineBean,
                shopfloorBean,
                clearSelected,
                showLoading,
                device
            )
        } else {
            // 重置定时器
                handler.removeCallbacks(debounceTask)
                debounceTask.setCallback {
                    lastRequestTime = System.currentTimeMillis()
                    refreshFlowCard(
                        cardNo,
                        materialSpec,
                        materialId,
                        preBatchNo,
                        prodLineBean,
                        shopfloorBean,
                        clearSelected,
                        showLoading,
                        device
                    )
                }
                // The delay is never negative here, since this branch is only taken when less than
                // inputInterval has passed.
                handler.postDelayed(debounceTask, inputInterval - (now - lastRequestTime))

        }
    }

    /**
     * Single reusable runnable whose body is replaced before each post, so removeCallbacks on the
     * same instance always cancels the pending query.
     */
    class DebounceRunnable : Runnable {
        private lateinit var callback: () -> Unit

        fun setCallback(block: () -> Unit) {
            this.callback = block
        }

        override fun run() {

            callback.invoke()
        }
    }

    /**
     * Drops a pending deferred query so it cannot run refreshFlowCard after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(debounceTask)
    }

    /**
     * The hardware back key closes the camera capture first, matching the toolbar back button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && scanHelper?.isCaptureShowing() == true){
            scanHelper?.removeCapture()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 展示弹窗
     */
    private fun showSchemePopupWindow() {
        // The popup is created once and refilled on every show with the current schemes and
        // applied scheme.
        if (schemePopWindow == null) schemePopWindow = DynamicColumnPopWindow(this)
        schemePopWindow?.setData(schemes)
        schemePopWindow?.setApplyScheme(applyScheme)
        schemePopWindow?.setDynamicTypeCode("report_work_flow_card_list")
        schemePopWindow?.mCallBack = object : Callback<DynamicColumnSchemeBean> {
            override fun onCall(t: DynamicColumnSchemeBean) {
                // Picking the system scheme deletes the user's scheme, which resets to default;
                // any other pick loads its details by id, "" when the id is null. Either result
                // reopens this screen through the observers in initViews.
                if(t.applySystemFlag == "YES") {
                    getSchemeViewModel().deleteScheme("report_work_flow_card_list", UuidUtil.getUuid(this@ReportFlowCardListActivity))
                } else {
                    getSchemeViewModel().loadSchemeDetails(t.id ?: "", UuidUtil.getUuid(this@ReportFlowCardListActivity))
                }
                applyScheme = t
            }
        }
        // The popup opens only after the header's scheme button has stored an anchor.
        anchorView?.let { schemePopWindow?.showPopWindow(anchorView!!) }
    }

    private fun getFlowCardViewModel():ReportFlowCardListViewModel{
        return flowCardViewModel
    }

    /**
     * 提交选中的流转卡数据
     */
    private fun sendWorkBean(beanInfo: ReportBean){
        // Sends the picked card to the server; ReportStateObserver handles the answer and opens
        // the card on success.
        getFlowCardViewModel().updateFlowCard(beanInfo)
    }

    private fun getSchemeViewModel():DynamicSchemeViewModel{
        return schemeViewModel
    }
}
