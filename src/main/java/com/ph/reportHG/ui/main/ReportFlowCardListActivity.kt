/*
 * Shows a paged list of flow cards (ReportBean) for the current process and opens the report-work
 * page for the chosen card. The list is filtered by a card number (typed, scanned by gun or
 * camera), three scan specs, production line, shopfloor, selected device and date range. Every
 * filter change goes through requestFlowCardsThrottled, which spaces queries at least
 * inputDelayMillis apart and then calls refreshFlowCard; that method stores the filters as
 * activity state, resets the list observer and asks the view model to query again. Columns come
 * from a dynamic scheme: checkCode fills dynamicColumns and calls refreshList, which rebuilds the
 * header and adapter and queries again. A tap on a row, or a scan or search that returns exactly
 * one card, leads to openWorkPage.
 */
package com.ph.reportHG.ui.main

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
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.common.business.utils.PermissionByOrClickListener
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
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.CommonSearchView
import com.ph.lib.business.widgets.CustomerDynamicColumnTopView
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.lib.business.widgets.date.DateRangeView
import com.ph.reportHG.R
import com.ph.reportHG.adapter.ReportFlowCardDelegate
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.paging.ReportWorkFlowCardSource
import com.fennomex.lib.trace.TraceEvent
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import app.report.columns.DynamicColumnProvider
import kotlinx.android.synthetic.main.hg_report_work_activity_report_flow_card_list.*

@Route(path = "/reportWorkHG/flowcard")
class ReportFlowCardListActivity : TableScanActivity() {
    // Header view handed back by the top view's second callback; it anchors the column-scheme
    // popup, which is only shown once this is set.
    private var topView: View? = null
    private var columnPopWindow: DynamicColumnPopWindow? = null

    // Equipment chosen in the selector, or null. When set, openWorkPage writes its id, code and
    // name onto the card before opening it. The history button also sends it as JSON.
    private var device: EquipmentBean? = null
    // Adapter position of the last tapped row, set by ItemCallback and used when
    // ProcessStateObserver opens the work page after a successful update.
    private var currentPosition = 0
    // Adds the right toolbar button for report history. PermissionByOrClickListener is given the
    // "PpFinish" key and four select scopes, and the click only navigates through onClickView.
    private fun initPermissionBtns() {
        BaseToolBarActivity.ToolBar(this).setRightButton1(
            getString(R.string.report_menu_record), null,
            object : PermissionByOrClickListener(
                "PpFinish",
                arrayListOf(
                    "select",
                    "select_myself",
                    "select_dept",
                    "select_dept_below"
                )
            ) {
                @TraceEvent(eventKey = "PpFinishHistory")
                override fun onClickView(v: View?) {
                    // With no device selected, Gson serializes the null field as the text "null",
                    // so the history page receives that string.
                    ARouter.getInstance().build("/reportWork/history")
                        .withString("device", Gson().toJson(device)).navigation()
                }
            }
        )
    }

    // Paging adapter built in createAdapter. Its columns are replaced by refreshList whenever
    // dynamicColumns change.
    private var adapter: DynamicColumnBasePagingAdapter<ReportBean>? = null
    // Set to true by each scan or search path and reset after every list delivery and in loadData.
    // Only while it is true does a single-item result open the work page by itself.
    private var scanTriggered: Boolean = false

    private var prodLine: ProdLineBean? = null
    private var shopfloor: ShopfloorBean? = null
    // Input source sent to the work page: "camera", "gun" (hardware scanner) or "man" (typed). The
    // value from the most recent scan or search is kept.
    private var scanMode = "man"
    // Builds the camera ScanHelper and starts column loading through checkCode. The device filter
    // view is made visible only when the factory config enables equipment.
    override fun onPreInit() {
        super.onPreInit()
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(content: String) {
                scanMode = "camera"
                Logger.logMessage(TAG, "ScanHelper:$content")
                scanTriggered = true
                // The camera capture is closed before the query, so the result list is visible
                // when it arrives.
                scanHelper?.removeCapture()
                findViewById<ScannerButton>(R.id.switch_scan_view).setText(content)
                // A camera scan searches by card number alone: the three spec filters are cleared,
                // while line, shopfloor and device are kept.
                requestFlowCardsThrottled(content, "", "", "", prodLine, shopfloor, device = device)
            }
        })
        // The result arrives on checkCodeLiveData, observed in initListeners, which builds
        // dynamicColumns from it and then calls refreshList.
        dynamicSchemeViewModel.checkCode("hg_report_work_flow_card_list", UuidUtil.getUuid(this))
        if (AppConfig.factoryConfig.isEnabledEquipment()) {
          val deviceLayout = findViewById<CommonSearchView>(R.id.switch_device_view)
            deviceLayout.visibility = View.VISIBLE
        }
    }

    // Activity-scoped ViewModel for column schemes. The lazy has no synchronization, so first
    // access is expected on the UI thread, as every caller here is.
    private val dynamicSchemeViewModel: DynamicSchemeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            DynamicSchemeViewModel::class.java
        )
    }
    // Scheme currently marked as applied. It is set from the loaded scheme list (the item flagged
    // YES, otherwise the default) and replaced when the user picks one in the popup.
    private var applyScheme: DynamicColumnSchemeBean? = null

    private val viewModel: ReportFlowCardListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            ReportFlowCardListViewModel::class.java
        )
    }
    // Created during activity construction, so it posts to the UI thread's looper; throttled
    // queries run there.
    private var handler: Handler = Handler()
    // Time in ms when the last query actually started, whether it ran at once or from the delayed
    // runnable.
    private var lastRequestTime: Long = 0
    // Minimum gap between two list queries. It falls back to 300 ms when the config or its
    // inputTime is null.
    private val inputDelayMillis: Long =
        AppConfig.apolloConfig?.inputTime ?: 300L // 默认间隔时间为300毫秒

    private val TAG = "HGReportFlowCardListActivity"
    // Wires the filter widgets. Each listener re-queries with the changed filter and passes the
    // other filters from stored state.
    override fun initViews() {
        initPermissionBtns()
        switch_process_view.clickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                ARouter.getInstance().build("/home/choose/process").navigation()
            }
        }
        switch_scan_view.setClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //扫一扫
                applyWindowInsets()
                scanHelper?.startCameraScan()
            }
        })
        switch_scan_view.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isScan: Boolean) {
                // isScan marks input from a hardware scanner, recorded as "gun"; typed input is
                // "man".
                scanMode = if (isScan) "gun" else "man"
                Logger.logMessage(TAG, "查询流转卡:请求refreshFlowCard")
                scanTriggered = true
                // A search, like a camera scan, uses only the card number and clears the spec
                // filters.
                requestFlowCardsThrottled(
                    content,
                    "",
                    "",
                    "",
                    prodLine,
                    shopfloor,
                    device = device
                )
            }
        })
        // A new production line (possibly null) is passed in; refreshFlowCard stores it into
        // prodLine, so later queries keep it.
        prod_line_search_view.setCallBack(object : Callback<ProdLineBean?> {
            override fun onCall(prodlineBean: ProdLineBean?) {
                Logger.logMessage(TAG, "产线查询:请求refreshFlowCard")
                //刷新流转卡---产线
                requestFlowCardsThrottled(
                    cardNo,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    prodlineBean,
                    shopfloor,
                    device = device
                )
            }
        })
        shopfloor_search_view.setCallBack(object : Callback<ShopfloorBean?> {
            override fun onCall(shopfloorBean: ShopfloorBean?) {
                Logger.logMessage(TAG, "车间查询:请求refreshFlowCard")
                //刷新流转卡---车间
                requestFlowCardsThrottled(
                    cardNo,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    prodLine,
                    shopfloorBean,
                    device = device
                )
            }
        })
        // Removing the device clears the field first, so the query and later work pages fall back
        // to each card's default device.
        switch_device_view.setDeleteCallBack(object : Callback<String> {
            override fun onCall(str: String) {
                device = null
                requestFlowCardsThrottled(
                    cardNo,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    prodLine,
                    shopfloor,
                    device = device
                )
            }
        })
        switch_device_view.setCallBack(object : Callback<String> {
            override fun onCall(str: String) {
                // 这里处理弹出弹窗的逻辑
                showEquipmentSelector()
            }
        })
    }

    // Opens the equipment dialog. A selection stores the device, shows its name (empty text when
    // the name is null) and re-queries with all other filters kept.
    private fun showEquipmentSelector() {
        val dialog = EquipmentTongChengDialog()
        dialog.selectionCallback = object : Callback<EquipmentBean> {
            override fun onCall(equipment: EquipmentBean) {
                // 处理选择的设备
                device = equipment;
                switch_device_view.setText(equipment.deviceName ?:"")
                requestFlowCardsThrottled(
                    cardNo,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    prodLine,
                    shopfloor,
                    device = equipment
                )
            }
        }
        dialog.show(supportFragmentManager, "EquipmentTongChengDialog")
    }

    // Picking a value for the first spec clears the card number but keeps the other two specs. The
    // second and third handlers below follow the same pattern for their own slot.
    override fun onFirstScanSpecSelected(value: String) {
        Logger.logMessage(TAG, "refreshMaterialCode：$value")
        requestFlowCardsThrottled(
            "",
            getSecondScanSpec(),
            value,
            getThirdScanSpec(),
            prodLine,
            shopfloor,
            device = device
        )
    }

    override fun onSecondScanSpecSelected(value: String) {
        Logger.logMessage(TAG, "refreshMaterialSpec：$value")

        requestFlowCardsThrottled(
            "",
            value,
            getFirstScanSpec(),
            getThirdScanSpec(),
            prodLine,
            shopfloor,
            device = device
        )
    }

    override fun onThirdScanSpecSelected(value: String) {
        Logger.logMessage(TAG, "refreshPreBatchNo：$value")
        requestFlowCardsThrottled(
            "",
            getSecondScanSpec(),
            getFirstScanSpec(),
            value,
            prodLine,
            shopfloor,
            device = device
        )
    }

    // Hardware scanner result: the text is trimmed, and a null result ends up as an empty stored
    // card number through orEmpty in refreshFlowCard.
    override fun onScanCompleted(result: String?, editText: ScannerEditText?) {
        super.onScanCompleted(result, editText)
        scanMode = "gun"
        scanTriggered = true
        requestFlowCardsThrottled(result?.trim(), "", "", "", prodLine, shopfloor, device = device)
    }

    // Prepares the tapped card and starts the work page. FeatureFlags chooses between the V2 page
    // and the older one, and both receive the row position and scanMode.
    private fun openWorkPage(data: ReportBean, position: Int) {
        applyWindowInsets()
        // A selected device overrides the card's device and sets changeDevice to "0". Without one,
        // the *Def fields are copied back, so a card opened earlier with an override gets its own
        // device again.
        if (device != null) {
            data.changeDevice="0"
            data.deviceId = device?.deviceId
            data.deviceCode = device?.deviceCode
            data.deviceName = device?.deviceName
        } else {
            data.deviceId = data.deviceIdDef
            data.deviceCode = data.deviceCodeDef
            data.deviceName = data.deviceNameDef
        }
        // Gson round trip (toJson, then fromJson with BindedCharacterListType) builds new
        // SpecificBean objects in the companion list, so the work page does not share objects with
        // the card. A null list becomes an empty ArrayList.
        bindedCharacterList =
            if (data.bindedCharacterList != null) Gson().let { gson ->
                gson.fromJson(
                    gson.toJson(data.bindedCharacterList), BindedCharacterListType().type
                )
            } else ArrayList()
        if (FeatureFlags.isNewWorkPage()){
            ReportWorkActivityV2.start(this@ReportFlowCardListActivity, data, position,scanMode)
        }else{
            ReportWorkActivity.start(this@ReportFlowCardListActivity, data, position,scanMode)
        }
    }

    private var cardNo: String = ""
    // Leading-edge throttle with a trailing call. Example with a 300 ms gap: a call at t=1000
    // (last=0) runs at once and sets last=1000. A call at 1100 is posted for 200 ms later. A call
    // at 1200 cancels it and reposts for 100 ms later, so one query runs at 1300 with the newest
    // arguments.
    private fun requestFlowCardsThrottled(
        cardNo: String?, materialSpec: String?, materialId: String?, preBatchNo: String?,
        prodLineBean: ProdLineBean?, shopfloorBean: ShopfloorBean?, clearSelected: Boolean = true, showLoading: Boolean = true, device: EquipmentBean? = null
    ) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRequestTime >= inputDelayMillis) {
            lastRequestTime = currentTime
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
            // Only one pending query may exist; cancelling it means the arguments of the latest
            // call win.
            handler.removeCallbacks(delayedRunnable)
            // The callback is replaced on each deferral, capturing this call's arguments, and it
            // updates lastRequestTime when it finally runs.
            delayedRunnable.setCallback {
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
            // Delay is the rest of the gap measured from the last real query, not from this call.
            handler.postDelayed(
                delayedRunnable,
                inputDelayMillis - (currentTime - lastRequestTime)
            )
        }
    }

    // A single shared instance, so removeCallbacks in this class and in onDestroy can find and
    // cancel whatever is queued.
    private val delayedRunnable = DelayedRunnable()

    // Runnable whose body can be swapped, so the same posted object always runs the most recently
    // set query.
    class DelayedRunnable : Runnable {
        // Running before setCallback would throw UninitializedPropertyAccessException; this class
        // only posts it after setting the callback.
        private lateinit var callback: () -> Unit

        fun setCallback(callback: () -> Unit) {
            this.callback = callback
        }

        override fun run() {
            callback.invoke()
        }
    }

    /**
     * 刷新流转卡列表
     *
     * @param cardNo           流程卡号
     * @param secondScanSpec   物料规格
     * @param firstScanSpec    物料编码
     * @param thirdScanSpec    预制批次
     * @param prodLine         产线
     * @param shopfloor        车间
     * @param clearSelected    清除选中
     * @param observeStateFlow 显示加载框
     * @param device           设备（查询取当前选中的设备）
     */
    private fun refreshFlowCard(
        cardNo: String?, secondScanSpec: String?, firstScanSpec: String?, thirdScanSpec: String?,
        prodLine: ProdLineBean?, shopfloor: ShopfloorBean?, clearSelected: Boolean = true, observeStateFlow: Boolean = true, device: EquipmentBean? = null
    ) {
        LoganLogger.writeLog(TAG, "refreshFlowCard：请求接口：")
        // Only the report_refresh_flowCard bus event passes false, so a refresh after reporting
        // keeps the highlighted card.
        if (clearSelected) {
            delegate?.setSelectedCardNo("")
        }

        // Filters are stored as state so a later change to a single filter can resend the others
        // unchanged.
        this.cardNo = cardNo.orEmpty()
        setSecondScanSpec(secondScanSpec.orEmpty())
        setFirstScanSpec(firstScanSpec.orEmpty())
        setThirdScanSpec(thirdScanSpec.orEmpty())
        this.prodLine = prodLine
        this.shopfloor = shopfloor
        // Input views for now-empty filters are cleared, keeping the UI in line with the stored
        // state.
        restoreSearchViews()
        // Order matters: the old observer is removed, observeFlowCards builds a new one, the query
        // starts, and only then is the new observer attached. Exactly one observer then watches
        // this query's result.
        viewModel.getFlowCardListLiveData().removeObservers(this)
        observeFlowCards(observeStateFlow)
        // The device sent is the activity's device field, and the current dateRange is always
        // included.
        viewModel.queryFlowCards(cardNo, secondScanSpec, firstScanSpec, thirdScanSpec, this.prodLine, this.shopfloor, this.device,dateRange)
        viewModel.getFlowCardListLiveData().observe(this, flowCardsObserver)
    }
    // Clears the widgets whose filter is empty. The spec views are found by the tags set on the
    // header built by initColumnTopView; line and shopfloor views are always set, null included.
    private fun restoreSearchViews() {
            if (TextUtils.isEmpty(cardNo)) {
            switch_scan_view.setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            val topView: CustomerDynamicColumnTopView = findViewById(R.id.cdv_list_top)
            val materialSpecView: TextImageView = topView.findViewWithTag("materialSpec")
            clearSecondScanSpec(materialSpecView)
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            val topView: CustomerDynamicColumnTopView = findViewById(R.id.cdv_list_top)
            val materialCodeView: TextImageView = topView.findViewWithTag("materialCode")
            clearFirstScanSpec(materialCodeView)
        }
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            val topView: CustomerDynamicColumnTopView = findViewById(R.id.cdv_list_top)
            val preBatchNoView: TextImageView = topView.findViewWithTag("prepBatchNo")
            clearThirdScanSpec(preBatchNoView)
        }
        prod_line_search_view.setText(prodLine)
        shopfloor_search_view.setText(shopfloor)
    }
    // Starts as DateFormatUtils' default range and is replaced by DateRangeView picks. Every query
    // sends it.
    private var dateRange: DateRangeBean? = DateFormatUtils.getDefaultDateRange()
    // Sets up the toolbar, the optional date filter and the process name. It also seeds the
    // shopfloor filter from the user's default.
    override fun initData() {

        val dateRangeView = DateRangeView(this)
        dateRangeView.setDateCallBack(object :Callback<DateRangeBean>{
            override fun onCall(t: DateRangeBean) {
                dateRange = t
                // A date change keeps the card number but clears all three specs.
                requestFlowCardsThrottled(cardNo,  "", "", "", prodLine, shopfloor, device = device)
            }
        })
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle(R.string.report_app_name)
        toolBar.setLeftButton(
            "返回",
            null,
            object : View.OnClickListener {
                override fun onClick(it: View?) {
                    handleBackPressed()
                }
            })
        // The date range view exists either way, but it is added to the toolbar only when the date
        // filter flag is on.
        if (FeatureFlags.isDateFilterEnabled()) {
            BaseToolBarActivity.ToolBar(this).addRightView(dateRangeView)
        }
        switch_process_view.setText(AppConfig.processInfo?.processName)
        // The default shopfloor is used only when its code is non-empty; later queries read the
        // shopfloor field, so they carry it.
        if (!TextUtils.isEmpty(AppConfig.user?.defaultShopfloorCode)) {
            shopfloor = ShopfloorBean()
            shopfloor?.id =AppConfig.user?.defaultShopfloorId
            shopfloor?.shopfloorCode =AppConfig.user?.defaultShopfloorCode
            shopfloor?.shopfloorName =AppConfig.user?.defaultShopfloorName
        }

        // Focus goes to the scan field so hardware scanner input lands there.
        switch_scan_view.getEditText().requestFocus()
    }

    /**
     * 初始化列表 topview
     */
    private fun initColumnTopView() {
        // Header clicks by tag open pickers: "materialCode" opens the first spec picker with index
        // 1, "materialSpec" the second, and "prepBatchNo" the third with index 2. The second
        // callback stores the header view and loads the scheme list, whose observer then shows the
        // popup.
        val topView: CustomerDynamicColumnTopView = findViewById(R.id.cdv_list_top)
        topView.bindTopData(
            dynamicColumns,
            { viewTag, view ->
                when (viewTag) {
                    "materialCode" -> pickFirstScanSpec(view, 1)
                    "materialSpec" -> pickSecondScanSpec(view)
                    "prepBatchNo" -> pickThirdScanSpec(view, 2)
                }
            },
            { view ->
                this.topView = view
                dynamicSchemeViewModel.loadSchemeList(
                    "hg_report_work_flow_card_list", UuidUtil.getUuid(
                        this
                    )
                )
            }
        )
    }

    // The back key first closes an open camera capture and consumes the event; otherwise normal
    // handling applies.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (scanHelper?.isCaptureShowing() == true) {
                    scanHelper?.removeCapture()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // The toolbar back button follows the same rule: it closes the capture if showing, otherwise
    // it finishes the activity.
    private fun handleBackPressed() {
        if (scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
            return
        }
        finish()
    }


    /**
     * 刷新列表
     */
    private fun refreshList() {
        // After dynamicColumns change, the header and adapter are rebuilt and the list is queried
        // again with the stored card number, specs, line and shopfloor.
        initColumnTopView()
        adapter?.setColumns(dynamicColumns)
        adapter?.refreshViewType(recyclerView)

        requestFlowCardsThrottled(cardNo, getSecondScanSpec(), getFirstScanSpec(), getThirdScanSpec(), prodLine ,shopfloor )
    }

    // The popup is created once and reconfigured on every show with the current list, applied
    // scheme and code. A choice either deletes the user's scheme, for the system one, or loads the
    // chosen scheme's details; both result observers then restart this page.
    private fun showColumnPopup() {
        if (columnPopWindow == null) {
            columnPopWindow = DynamicColumnPopWindow(this)
        }
        columnPopWindow!!.setData(schemeList)
        columnPopWindow!!.setApplyScheme(applyScheme)
        columnPopWindow!!.setDynamicTypeCode("hg_report_work_flow_card_list")
        columnPopWindow!!.mCallBack = object : Callback<DynamicColumnSchemeBean> {
            override fun onCall(schemeBean: DynamicColumnSchemeBean) {
                if ( "YES" == schemeBean.applySystemFlag) {
                    dynamicSchemeViewModel.deleteScheme(
                        "hg_report_work_flow_card_list",
                        UuidUtil.getUuid(this@ReportFlowCardListActivity)
                    )
                } else {
                    // A scheme without an id is requested with an empty id.
                    dynamicSchemeViewModel.loadSchemeDetails(
                        schemeBean.id ?: "",
                        UuidUtil.getUuid(this@ReportFlowCardListActivity)
                    )
                }
                applyScheme = schemeBean
            }
        }
        // Without the header anchor, nothing is shown.
        if (topView != null) {
            columnPopWindow!!.showPopWindow(topView!!)
        }
    }
    // Assigned in observeFlowCards, which refreshFlowCard always calls before attaching it.
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ReportBean>>>

    // Row tap handler from the delegate. Example: tapping row 3 while row 1 is selected redraws
    // rows 1 and 3; an oldPosition below zero means nothing was selected before. When
    // enableWhoWorkWhoConfirm is 1, the card is first updated and the page opens on success;
    // otherwise it opens after the "PpFinish" click permission check.
    class ItemCallback(val activity: ReportFlowCardListActivity) :
        Callback<AdapterDelegateCallBackData<ReportBean>> {
        override fun onCall(body: AdapterDelegateCallBackData<ReportBean>) {
            if (body.oldPosition >= 0) {
                activity.adapter?.notifyItemChanged(body.oldPosition)
            }
            activity.adapter?.notifyItemChanged(body.newPosition)
            activity.selectedBean = body.data
            activity.currentPosition = body.newPosition
            if (AppConfig.factoryConfig.enableWhoWorkWhoConfirm == 1) {
                activity.onReportClicked(body.data)
            } else {
                LiveDataBinder.checkBtnsPermission(activity,
                    "PpFinish", "click") {
                    if (body.data != null) {
                        activity.openWorkPage(body.data!!, body.newPosition)
                    }
                }
            }
        }
    }
    // Card from the last tap, opened by ProcessStateObserver once the update succeeds.
    private var selectedBean: ReportBean? = null

    // Follows the flow card update: a loading dialog while running, and the work page for
    // selectedBean on success after the permission check. Errors show a toast unless the code is
    // the customer error code.
    inner class ProcessStateObserver : Observer<NetStateResponse<Any>> {
        override fun onChanged(it: NetStateResponse<Any>?) {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    LiveDataBinder.checkBtnsPermission(
                        this@ReportFlowCardListActivity,
                        "PpFinish", "click"
                    ) {
                        val bean = selectedBean
                        if (bean != null) {
                            openWorkPage(bean, currentPosition)
                        }
                    }
                }
                NetState.Status.FILTER -> {
                    dismissDialog()

                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    if (it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this@ReportFlowCardListActivity, it?.state?.msg)
                    }

                }
                else -> {
                }
            }
        }

    }

    // Sends the tapped card to the view model. The outcome comes back through getActionLiveData to
    // ProcessStateObserver.
    private fun onReportClicked(data: ReportBean?) {
        viewModel.updateFlowCard(data!!)
    }

    // Subclass of TypeToken that keeps the generic ArrayList<SpecificBean> type for Gson's
    // fromJson.
    class BindedCharacterListType : TypeToken<ArrayList<SpecificBean>>()

    // Plain refresh: scanTriggered is reset so the result never opens a card by itself, and the
    // card number and specs are cleared while line, shopfloor and device stay.
    override fun loadData() {
         Logger.logMessage(TAG, "refresh:刷新列表")
        scanTriggered = false

        requestFlowCardsThrottled("", "", "", "", prodLine, shopfloor, device = device)
    }

    private fun observeFlowCards(observeLoading: Boolean) {

        // The second argument decides whether the base class shows a loading dialog. On success
        // the page is handed to the adapter; a JSON failure while logging is caught so the list is
        // still submitted.
        flowCardsObserver =observeRefreshingWithLoading({
            try {
                Logger.logMessage(TAG, "onSuccess：" + Gson().toJson(it))
            } catch (e: Exception) {
                Logger.logMessage(TAG, "onSuccess：Exception" + e.message)
            }
            switch_process_view.requestFocus()
            adapter?.submitList(it)
            // 确保pagedList非空，并只有一条数据
            if (scanTriggered==true&&it != null && it.size == 1&&it[0]!=null) {
                Logger.logMessage(TAG, "扫码或者搜索结果一条进入：${it[0]?.cardNo}")
                // 跳转到新的界面
                openWorkPage(it[0]!!, 0)
            }
            // Reset after every delivery, so later deliveries for the same query do not reopen a
            // card.
            scanTriggered = false
        }, observeLoading)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A throttled query still queued would otherwise run after the activity is gone.
        handler.removeCallbacks(delayedRunnable) // 确保吊销未执行的任务
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The delegate gets ItemCallback for taps and is kept to clear the selected card number on
        // queries.
        delegate = ReportFlowCardDelegate(null, ItemCallback(this))
        adapter = DynamicColumnBasePagingAdapter(
            delegate!!,
            R.layout.hg_report_work_flow_card_list_item
        )
        return adapter!!
    }

    // Shows a generic failure toast after the base handling, except for the customer error code.
    override fun handleRefreshError(code: String?, msg: String?) {
        super.handleRefreshError(code,msg)
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode){
            ToastHelper.showError(this@ReportFlowCardListActivity,"操作失败")

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.hg_report_work_activity_report_flow_card_list
    }

    private var scanHelper: ScanHelper? = null
    // characterId to column name, in insertion order, shared by both feature-column sources so a
    // characteristic yields one column; a null id or name is stored as "".
    private var map = LinkedHashMap<String, String>() // 不要重复的specific
    // Subscribes to bus channels and view model results; all observers are bound to this
    // activity's lifecycle.
    override fun initListeners() {
        LiveDataBus.getInstance()
            .getChannel("report_refresh_flowCard", String::class.java).observe(
                this,
                androidx.lifecycle.Observer<String?> {
                    Logger.logMessage(TAG, "流转卡刷新事件查询:请求refreshFlowCard")

                    // Refresh after reporting elsewhere: filters other than line, shopfloor and
                    // device are cleared, and the selection is kept.
                    requestFlowCardsThrottled("", "", "", "", prodLine, shopfloor, clearSelected = false, device = device)
                })

        LiveDataBus.getInstance()
            .getChannel("report_success", String::class.java).observe(
                this,
                androidx.lifecycle.Observer<String?> {
                    ToastHelper.showSuccess(this@ReportFlowCardListActivity, "报工成功")
                })
        // A message on the scheme-code channel reopens this route and finishes the current page
        // when navigation arrives; if the route is missing, a toast is shown.
        LiveDataBus.getInstance().getChannel("hg_report_work_flow_card_list", String::class.java)
            .observe(this, object : androidx.lifecycle.Observer<String?> {
                override fun onChanged(t: String?) {
                    ARouter.getInstance().build("/reportWorkHG/flowcard")
                        .navigation(this@ReportFlowCardListActivity, object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finish()
                            }

                            override fun onLost(postcard: Postcard?) {
                                ToastHelper.showNormal(
                                    this@ReportFlowCardListActivity,
                                    "对应的模块没有添加进来"
                                )
                            }
                        })
                }
            })

        LiveDataBus.getInstance().getChannel("report_work_source_flow_card_list_hg", ReportWorkFlowCardSource::class.java)
            .observe(this, object : androidx.lifecycle.Observer<ReportWorkFlowCardSource> {
                override fun onChanged(data: ReportWorkFlowCardSource) {
                    // 首次绑定
                    data.getInitialHandler().mColumnsLiveData.observe(this@ReportFlowCardListActivity, object :
                        androidx.lifecycle.Observer<java.util.ArrayList<com.ph.arch.lib.common.business.bean.SpecificBean>?> {
                        override fun onChanged(t: java.util.ArrayList<com.ph.arch.lib.common.business.bean.SpecificBean>?) {
                            if (t != null) {
                                t.forEach { data ->
                                    map[data.characterId ?: ""] = data.columnName ?: ""
                                }
                                // 处理绑定的特征数据
                                DynamicColumnProvider.getPendingColumns().clear()
                                for (entry in map.entries) {
                                   val bean = DynamicColumnBean()
                                    bean.specificId = entry.key
                                    bean.specific = true
                                    // Feature columns start hidden, 300 wide, with code
                                    // "bindedCharacterList:" plus the characteristic id.
                                    bean.showFlag = "NO"
                                    bean.width = "300"
                                    bean.code ="bindedCharacterList:${entry.key}"
                                    bean.defaultName = entry.value
                                    DynamicColumnProvider.getPendingColumns().add(bean)
                                }
                            }
                        }
                    })
                    // 未绑定部分
                    data.getPagingHandler().mColumnsLiveData.observe(this@ReportFlowCardListActivity) { t: java.util.ArrayList<com.ph.arch.lib.common.business.bean.SpecificBean>? ->
                        if (t != null) {
                            // Unbound characteristics: only ids not yet in map are added, to map
                            // and to the pending columns. Example: the initial handler has A,B,
                            // giving pending A,B; a page with B,C adds only C, giving pending
                            // A,B,C.
                            val tempMap = linkedMapOf<String, String>()
                            for (item in t) {
                                // Filter out items already in map
                                if (!map.containsKey(item.characterId)) {
                                    // Process the unbound characteristics
                                    tempMap[item.characterId ?: ""] =
                                        item.columnName ?: ""
                                    // Add to map for future reference
                                    map[item.characterId ?: ""] = item.columnName ?: ""
                                }
                            }
                            // Process the filtered unbound characteristics data
                            tempMap.forEach { (key, value) ->
                                val bean = DynamicColumnBean()
                                bean.specific = true
                                bean.specificId = key
                                bean.showFlag = "NO"
                                bean.width = "300"
                                bean.code = "bindedCharacterList:${key}"
                                bean.defaultName = value
                                DynamicColumnProvider.getPendingColumns().add(bean)
                            }
                        }
                    }
                }

            })
        // Results of updateFlowCard, which drive the opening of the work page after a tap.
        viewModel.getActionLiveData().observe(this, ProcessStateObserver())
        // Builds dynamicColumns from the check result. Empty data uses the provider's detail
        // columns; otherwise the server columns with showFlag YES are used, with deviceName
        // dropped unless equipment is enabled, numbered from 1. Example: A(YES), deviceName(YES,
        // equipment off), B(NO), C(YES) gives A=1 and C=2.
        dynamicSchemeViewModel.checkCodeLiveData.observe(this,
            object : androidx.lifecycle.Observer<NetStateResponse<ArrayList<DynamicColumnBean>>> {
                override fun onChanged(it: NetStateResponse<ArrayList<DynamicColumnBean>>?) {
                    when (it?.state?.status) {
                        NetState.Status.LOADING -> {
                            showLoadingDialog()
                        }
                        NetState.Status.SUCCESS -> {
                            dismissDialog()

                            dynamicColumns.clear()

                            if (it?.data == null || it.data!!.size == 0) {

                                for (data in DynamicColumnProvider.loadDetailColumns()) {
                                    if ("YES" == data.showFlag) {
                                        dynamicColumns.add(data)
                                    }
                                }
                            } else {
                                var i = 1
                                for (data in it.data!!) {
                                    if ("YES" == data.showFlag) {
                                        if ("deviceName" == data.code){
                                            if (!AppConfig.factoryConfig.isEnabledEquipment()){
                                                continue
                                            }
                                        }
                                        data.serialNumber = i++
                                        dynamicColumns.add(data)
                                    }
                                }
                            }
                            refreshList()
                        }
                        // On FILTER or ERROR the provider's visible detail columns are used, so
                        // the list still renders; the message is shown unless it carries the
                        // customer error code.
                        NetState.Status.FILTER, NetState.Status.ERROR -> {
                            dismissDialog()
                            dynamicColumns.clear()
                            for (data in DynamicColumnProvider.loadDetailColumns()) {
                                if ("YES" == data.showFlag) {
                                    dynamicColumns.add(data)
                                }
                            }
                            refreshList()
                            if (it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                ToastHelper.showMessage(this@ReportFlowCardListActivity, it?.state?.msg)
                            }
                        }
                        else -> {
                        }
                    }
                }
            })

        // Rebuilds the scheme list with the default scheme first, followed by the server items.
        // The last item flagged YES becomes applied, otherwise the default does. When the server
        // returns none, the default alone is marked applied in both flags. The popup then opens.
        dynamicSchemeViewModel.schemeListLiveData
            .observe(this, observeRefreshing { it: DynamicColumnSchemeListBean? ->
                schemeList.clear()
                val createDefaultScheme = DynamicColumnProvider.createDefaultScheme()
                createDefaultScheme.code = "hg_report_work_flow_card_list"

                createDefaultScheme.applyFlag = it?.applySystemFlag?:"NO"
                var b = false
                schemeList.add(createDefaultScheme)
                it?.data?.forEach { item ->
                    item.code = "hg_report_work_flow_card_list"
                    if ("YES" == item.applyFlag) {
                        applyScheme = item
                        b = true
                    }
                    schemeList.add(item)
                }
                if (!b) {
                    applyScheme = createDefaultScheme
                }
                if (schemeList.size == 1) {
                    schemeList[0]?.applySystemFlag = "YES"
                    schemeList[0]?.applyFlag = "YES"
                    applyScheme = schemeList[0]
                }
                showColumnPopup()
            })

        // After the user scheme is deleted, this route is reopened so the page restarts with the
        // system columns.
        dynamicSchemeViewModel.deleteSchemeLiveData
            .observe(this, observeRefreshing { _: Any? ->
                ARouter.getInstance().build("/reportWorkHG/flowcard")
                    .navigation(this@ReportFlowCardListActivity, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            finish()
                        }

                        override fun onLost(postcard: Postcard?) {
                            ToastHelper.showNormal(
                                this@ReportFlowCardListActivity,
                                "对应的模块没有添加进来"
                            )
                        }
                    })
                ToastHelper.showSuccess(this@ReportFlowCardListActivity, "方案应用成功")
            })

        // After a scheme's details load, the page is restarted the same way so the new columns
        // take effect.
        dynamicSchemeViewModel.loadDetailsLiveData
            .observe(this, observeRefreshing { _: java.util.ArrayList<DynamicColumnBean>? ->
                ARouter.getInstance().build("/reportWorkHG/flowcard")
                    .navigation(this@ReportFlowCardListActivity, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            finish()
                        }

                        override fun onLost(postcard: Postcard?) {
                            ToastHelper.showNormal(
                                this@ReportFlowCardListActivity,
                                "对应的模块没有添加进来"
                            )
                        }
                    })
                ToastHelper.showSuccess(this@ReportFlowCardListActivity, "方案应用成功")
            })
    }

    // Visible columns shared by the header view and the adapter; cleared and refilled by each
    // checkCode result.
    private var dynamicColumns: ArrayList<DynamicColumnBean> = arrayListOf()
    private var schemeList: ArrayList<DynamicColumnSchemeBean> = arrayListOf()
    private var delegate: ReportFlowCardDelegate? = null

    companion object {
        /**
         * Characteristics of the card last opened, written only by openWorkPage and readable from
         * outside through the companion.
         */
        var bindedCharacterList: ArrayList<SpecificBean> = ArrayList()
            private set
    }

}
