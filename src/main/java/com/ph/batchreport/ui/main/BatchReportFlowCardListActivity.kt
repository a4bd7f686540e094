/*
 * Lists flow cards for batch reporting in a paged RecyclerView and opens a work screen for a
 * chosen card or for a single scanned match. Every filter change goes through queryFlowCards:
 * typed or gun-scanned text, camera scans, the three scan-spec pickers, production line and
 * shopfloor. It stores the filter state in fields, resets empty filter widgets, swaps the observer
 * on the view model's paged LiveData and asks for a load. The observer submits the pages to the
 * adapter and, when autoOpen was set by a scan or search and exactly one card came back, launches
 * the work activity directly. A bus event runs a refresh request first, whose observer then
 * reloads the normal list with the stored filters, while inputMode records how the last search was
 * entered and travels to the work screen.
 */
package com.ph.batchreport.ui.main

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity.ToolBar
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.batchreport.BatchReportStrings
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.LayoutRes2
import com.ph.batchreport.adapter.BatchReportFlowCardDelegate
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.ui.record.ReportRecordListActivity
import com.ph.batchreport.ui.record.ReportRecordListActivityV2
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.prodline.popup.ProdLinePopupSearchView
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupSearchView
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.fennomex.lib.trace.TraceEvent
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType

@Route(path = "/batchReport/flowcard")
class BatchReportFlowCardListActivity : TableScanActivity() {

    /**
     * Created in onPreInit with the camera-result callback; every use goes through a safe call, so
     * back handling and the camera button do nothing if it is absent.
     */
    private var scanHelper: ScanHelper? = null
    /**
     * Built in createAdapter; queryFlowCards clears its selected card number through a safe call,
     * so a query made before the adapter exists skips that step.
     */
    private var delegate: BatchReportFlowCardDelegate? = null
    /**
     * Also read by FlowCardItemCallback to redraw the old and new selected rows.
     */
    private var adapter: BasePagingAdapter<ReportBean>? = null

    /**
     * Recreated on every queryFlowCards call; removeObservers drops the previous one first, so
     * only one list observer from this activity runs at a time.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ReportBean>>>
    /**
     * Follows the same replace-before-observe pattern as flowCardsObserver, but on
     * refreshedFlowCardPages and driven by queryFlowCardsNotError.
     */
    private lateinit var flowCardsNotErrorObserver: Observer<NetStateResponse<PagedList<ReportBean>>>

    /**
     * Set true only by the search listener, the gun scan and the camera scan; the list observer
     * reads it once and resets it, so only the first result after such an input can auto-open a
     * card.
     */
    private var autoOpen: Boolean = false
    private var prodLine: ProdLineBean? = null
    private var shopfloor: ShopfloorBean? = null
    /**
     * Mirrors the last card-number filter, with null stored as empty; the refresh path and the
     * line and shopfloor callbacks reuse it to keep the current search.
     */
    private var searchText: String = ""
    /**
     * One of "man", "gun" or "camera", set by whichever input path last ran a search and passed on
     * to the work activity; it starts as "man".
     */
    private var inputMode: String = "man"

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the view model must only be reached from
     * the main thread, as every call here is.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(BatchReportFlowCardListViewModel::class.java)
    }

    /**
     * Chooses the V2 or original work screen by feature flag; position is the adapter row the card
     * came from, or 0 when it was auto-opened from a single result.
     */
    private fun launchWorkActivity(bean: ReportBean, position: Int) {
        applyWindowInsets()
        if (FeatureFlags.isV2Enabled()) {
            BatchReportWorkActivityV2.start(self, bean, position, inputMode)
        } else {
            BatchReportWorkActivity.start(self, bean, position, inputMode)
        }
    }

    /**
     * The observer for the post-report refresh turns whatever comes back into a normal
     * queryFlowCards reload. If the refreshed list still has cards, the stored search text is
     * kept. If it is empty, the search text is dropped, e.g. a search for one card number that no
     * longer matches falls back to the list filtered only by specs, line and shopfloor.
     */
    private fun createFlowCardsNotErrorObserver(loading: Boolean) {
        flowCardsNotErrorObserver = observeRefreshingWithLoading(
            unit = { pagedList ->
                autoOpen = false
                if (pagedList != null && pagedList.size > 0) {
                    queryFlowCards(
                        searchText = searchText,
                        secondScanContent = getSecondScanSpec(),
                        firstScanContent = getFirstScanSpec(),
                        thirdScanContent = getThirdScanSpec(),
                        prodLine = prodLine,
                        shopfloor = shopfloor,
                    )
                } else {
                    searchText = ""
                    queryFlowCards(
                        searchText = "",
                        secondScanContent = getSecondScanSpec(),
                        firstScanContent = getFirstScanSpec(),
                        thirdScanContent = getThirdScanSpec(),
                        prodLine = prodLine,
                        shopfloor = shopfloor,
                    )
                }
            }, showLoading = loading
        )
    }

    /**
     * Each result replaces the adapter's list. Auto-open fires only for exactly one card: a scan
     * matching a single card opens it at position 0, while two matches just show the list.
     */
    private fun createFlowCardsObserver(loading: Boolean) {
        flowCardsObserver = observeRefreshingWithLoading(unit = { pagedList ->
            adapter?.submitList(pagedList)
            if (autoOpen && pagedList != null && pagedList.size == 1) {
                pagedList[0]?.let {
                    launchWorkActivity(it, 0)
                }
            }
            autoOpen = false
        }, showLoading = loading)
    }

    /**
     * The delegate is built first so the adapter wraps it; the item callback holds this activity
     * to reach the adapter and launchWorkActivity.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        delegate = BatchReportFlowCardDelegate(null, FlowCardItemCallback(this))
        adapter = BasePagingAdapter(delegate!!, LayoutRes2.batch_report_flow_card_list_item)
        return adapter!!
    }

    /**
     * The base handling always runs; the extra failure toast is skipped only when the code equals
     * CUSTOMER_ERROR's error code, so a null code still gets the toast.
     */
    override fun handleRefreshError(code: String?, message: String?) {
        super.handleRefreshError(code, message)
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(self, "操作失败")
        }
    }

    /**
     * Reloads with all four text filters cleared but keeps production line and shopfloor, and
     * never auto-opens.
     */
    override fun loadData() {
        autoOpen = false
        queryFlowCards("", "", "", "", prodLine, shopfloor)
    }

    /**
     * Each spec override replaces only its own spec, clears the search text and keeps the other
     * two specs, the line and the shopfloor.
     */
    override fun onFirstScanSpecSelected(value: String) {
        queryFlowCards(
            searchText = "",
            secondScanContent = getSecondScanSpec(),
            firstScanContent = value,
            thirdScanContent = getThirdScanSpec(),
            prodLine = prodLine,
            shopfloor = shopfloor,
        )
    }

    override fun onSecondScanSpecSelected(value: String) {
        queryFlowCards(
            searchText = "",
            secondScanContent = value,
            firstScanContent = getFirstScanSpec(),
            thirdScanContent = getThirdScanSpec(),
            prodLine = prodLine,
            shopfloor = shopfloor,
        )
    }

    override fun onThirdScanSpecSelected(value: String) {
        queryFlowCards(
            searchText = "",
            secondScanContent = getSecondScanSpec(),
            firstScanContent = getFirstScanSpec(),
            thirdScanContent = value,
            prodLine = prodLine,
            shopfloor = shopfloor,
        )
    }

    /**
     * A completed gun scan searches by the trimmed content alone, clearing all three specs, and
     * arms autoOpen so a unique match opens immediately.
     */
    override fun onScanCompleted(content: String?, scanEditText: ScannerEditText?) {
        super.onScanCompleted(content, scanEditText)
        inputMode = "gun"
        autoOpen = true
        queryFlowCards(
            content?.trim(), "", "", "", prodLine = prodLine, shopfloor = shopfloor,
        )
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.batch_report_activity_report_flow_card_list
    }

    /**
     * Back first closes an open camera preview and consumes the key; normal back handling runs
     * only when no preview is showing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanHelper?.isCaptureShowing() == true) {
                scanHelper?.removeCapture()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The default shopfloor is set before the first query, so the initial load is already filtered
     * by it.
     */
    override fun initData() {
        ToolBar(this).setTitle(BatchReportStrings.batch_report_app_name)
        ToolBar(this).setLeftButton("返回", null) {
            // Applies the same close-preview-first rule as the hardware back key.
            closeScanOrFinish()
        }
        val user: User? = AppConfig.user
        // Only the code is checked for emptiness; the id and name are copied even if they are
        // null.
        if (!TextUtils.isEmpty(user?.defaultShopfloorCode)) {
            shopfloor = ShopfloorBean().apply {
                this.id = AppConfig.user?.defaultShopfloorId
                this.shopfloorCode = AppConfig.user?.defaultShopfloorCode
                this.shopfloorName = AppConfig.user?.defaultShopfloorName
            }
        }

        queryFlowCards("", "", "", "", prodLine, shopfloor)
        findViewById<ScannerButton>(BatchReportViewIds.switch_scan_view).getEditText().requestFocus()
    }

    /**
     * Wires each filter control to queryFlowCards; every handler passes the full filter set, so
     * the stored fields always reflect the last query.
     */
    override fun initViews() {
        initPermissionBtns()

        findViewById<ScannerButton>(BatchReportViewIds.switch_scan_view).setClickListener {
            // applyWindowInsets runs before the camera preview opens, as it does before the work
            // screen is launched.
            applyWindowInsets()
            scanHelper?.startCameraScan()
        }

        findViewById<ScannerButton>(BatchReportViewIds.switch_scan_view).setSearchListenr(object : ScannerButton.SearchListener {
            // A typed or gun search clears the three specs but keeps line and shopfloor; isScanGun
            // decides the recorded input mode.
            override fun onSearch(content: String, isScanGun: Boolean) {
                autoOpen = true
                inputMode = if (isScanGun) "gun" else "man"
                queryFlowCards(
                    searchText = content,
                    secondScanContent = "",
                    firstScanContent = "",
                    thirdScanContent = "",
                    prodLine = prodLine,
                    shopfloor = shopfloor,
                )
            }
        })

        findViewById<ProdLinePopupSearchView>(BatchReportViewIds.prod_line_search_view).setCallBack(object : Callback<ProdLineBean?> {
            // A new production line keeps the current search text and specs; a null selection is
            // stored and shown as no line filter.
            override fun onCall(data: ProdLineBean?) {
                queryFlowCards(
                    searchText = searchText,
                    secondScanContent = getSecondScanSpec(),
                    firstScanContent = getFirstScanSpec(),
                    thirdScanContent = getThirdScanSpec(),
                    prodLine = data,
                    shopfloor = shopfloor,
                )
            }
        })
        findViewById<ShopfloorPopupSearchView>(BatchReportViewIds.shopfloor_search_view).setCallBack(object : Callback<ShopfloorBean?> {
            // Mirrors the production-line callback, with the selected shopfloor replacing the
            // stored one.
            override fun onCall(data: ShopfloorBean?) {
                queryFlowCards(
                    searchText = searchText,
                    secondScanContent = getSecondScanSpec(),
                    firstScanContent = getFirstScanSpec(),
                    thirdScanContent = getThirdScanSpec(),
                    prodLine = prodLine,
                    shopfloor = data,
                )
            }
        })

        findViewById<TextImageView>(BatchReportViewIds.text_image_view_spec).setListener(View.OnClickListener {
            pickSecondScanSpec(findViewById(BatchReportViewIds.text_image_view_spec))
        })

        findViewById<TextImageView>(BatchReportViewIds.text_image_view_code).setListener(View.OnClickListener {
            pickFirstScanSpec(findViewById(BatchReportViewIds.text_image_view_code), 1)
        })

        findViewById<TextImageView>(BatchReportViewIds.text_image_view_pre_batch_no).setListener(View.OnClickListener {
            pickThirdScanSpec(findViewById(BatchReportViewIds.text_image_view_pre_batch_no), 2)
        })
    }

    override fun onPreInit() {
        super.onPreInit()
        // The camera result closes the preview, echoes the code into the scanner field and
        // searches by it alone, clearing the three specs; autoOpen lets a single match open at
        // once.
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(data: String) {
                inputMode = "camera"
                autoOpen = true
                scanHelper?.removeCapture()
                findViewById<ScannerButton>(BatchReportViewIds.switch_scan_view).setText(data)
                queryFlowCards(data, "", "", "", prodLine, shopfloor)
            }
        })
    }

    /**
     * The bus observer is bound to this activity's lifecycle; each event reruns the current
     * filters through the refresh path with refreshFlowCard = true instead of a plain reload.
     */
    override fun initListeners() {
        // 报工完成后调用事件流转卡刷新事件查询
        LiveDataBus.getInstance().getChannel("batch_report_refresh_flowCard", String::class.java).observe(this, Observer { flowCardNo ->
            queryFlowCardsNotError(
                searchText = searchText,
                secondScanContent = getSecondScanSpec(),
                firstScanContent = getFirstScanSpec(),
                thirdScanContent = getThirdScanSpec(),
                prodLine = prodLine,
                shopfloor = shopfloor,
                refreshFlowCard = true,
            )
            Logger.logMessage("BatchReportFlowCardListActivity", "报工完成后调用事件流转卡刷新事件查询:请求refreshFlowCard")
        })
    }

    /**
     * Like queryFlowCards, it stores the filters and swaps its observer. It calls
     * refreshFlowCards, observes refreshedFlowCardPages and leaves the filter widgets untouched.
     * The reload that updates the list is done afterwards by flowCardsNotErrorObserver.
     */
    private fun queryFlowCardsNotError(
        searchText: String?,
        secondScanContent: String?,
        firstScanContent: String?,
        thirdScanContent: String?,
        prodLine: ProdLineBean?,
        shopfloor: ShopfloorBean?,
        refreshFlowCard: Boolean?,
        clearSelection: Boolean = true,
        loading: Boolean = true
    ) {
        if (clearSelection) {
            delegate?.setSelectedCardNo("")
        }
        this.searchText = searchText ?: ""
        setSecondScanSpec(secondScanContent ?: "")
        setFirstScanSpec(firstScanContent ?: "")
        setThirdScanSpec(thirdScanContent ?: "")
        this.prodLine = prodLine
        this.shopfloor = shopfloor

        // Removing first keeps an earlier refresh observer from reacting to the new result as
        // well.
        viewModel.refreshedFlowCardPages.removeObservers(this)
        createFlowCardsNotErrorObserver(loading)
        viewModel.refreshFlowCards(
            cardNo = searchText,
            materialSpec = secondScanContent,
            materialId = firstScanContent,
            prepBatchNoFuzzy = thirdScanContent,
            prodLineBean = prodLine,
            shopfloorBean = shopfloor,
            refresh = refreshFlowCard
        )
        viewModel.refreshedFlowCardPages.observe(this, flowCardsNotErrorObserver)
    }

    /**
     * The central query stores the filters with null as empty, resets cleared widgets, swaps the
     * list observer and starts the load. The view model still receives the raw, possibly null,
     * arguments.
     */
    private fun queryFlowCards(
        searchText: String?,
        secondScanContent: String?,
        firstScanContent: String?,
        thirdScanContent: String?,
        prodLine: ProdLineBean?,
        shopfloor: ShopfloorBean?,
        clearSelection: Boolean = true,
        loading: Boolean = true
    ) {
        // Drops the delegate's selected card so a new result set starts with none selected;
        // callers can opt out with clearSelection = false.
        if (clearSelection) {
            delegate?.setSelectedCardNo("")
        }
        this.searchText = searchText ?: ""
        setSecondScanSpec(secondScanContent ?: "")
        setFirstScanSpec(firstScanContent ?: "")
        setThirdScanSpec(thirdScanContent ?: "")
        this.prodLine = prodLine
        this.shopfloor = shopfloor

        // 重置搜索栏状态
        if (TextUtils.isEmpty(this.searchText)) {
            findViewById<ScannerButton>(BatchReportViewIds.switch_scan_view).setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            clearSecondScanSpec(findViewById(BatchReportViewIds.text_image_view_spec))
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            clearFirstScanSpec(findViewById(BatchReportViewIds.text_image_view_code))
        }
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            clearThirdScanSpec(findViewById(BatchReportViewIds.text_image_view_pre_batch_no))
        }
        // The line and shopfloor views are set on every query, including to null.
        findViewById<ProdLinePopupSearchView>(BatchReportViewIds.prod_line_search_view).setText(prodLine)
        findViewById<ShopfloorPopupSearchView>(BatchReportViewIds.shopfloor_search_view).setText(shopfloor)

        // The observer is removed and recreated before loadFlowCards and attached after it, so the
        // active observer always carries the current loading flag.
        viewModel.flowCardPages.removeObservers(this)
        createFlowCardsObserver(loading)
        viewModel.loadFlowCards(
            cardNo = searchText,
            materialSpec = secondScanContent,
            materialId = firstScanContent,
            prepBatchNoFuzzy = thirdScanContent,
            prodLineBean = prodLine,
            shopfloorBean = shopfloor,
        )
        viewModel.flowCardPages.observe(this, flowCardsObserver)
    }

    private fun initPermissionBtns() {
        // The history button opens the V2 or original record list according to the feature flag;
        // the listener is built with "PpBatchFinish" and "history" for this click.
        val permissionClickListener = object : PermissionClickListener("PpBatchFinish", "history") {
            @TraceEvent(eventKey = "PpFinishHistory")
            override fun onClickView(v: View?) {
                if (FeatureFlags.isV2Enabled()) {
                    ReportRecordListActivityV2.start(this@BatchReportFlowCardListActivity.self)
                } else {
                    ReportRecordListActivity.start(this@BatchReportFlowCardListActivity.self)
                }
            }
        }
        ToolBar(this).setRightButton1(getString(BatchReportStrings.batch_report_menu_record), null, permissionClickListener)
    }

    private fun closeScanOrFinish() {
        if (scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
        } else {
            finish()
        }
    }

    /**
     * Handles item selection. It redraws the previously selected row, since oldPosition is
     * negative when none was selected, and the new one, e.g. moving from row 3 to row 5 refreshes
     * both. It then opens the work screen only if the "PpBatchFinish"/"click" permission check
     * passes.
     */
    class FlowCardItemCallback(private val activity: BatchReportFlowCardListActivity) : Callback<AdapterDelegateCallBackData<ReportBean>> {

        override fun onCall(callBackData: AdapterDelegateCallBackData<ReportBean>) {
            if (callBackData.oldPosition >= 0) {
                activity.adapter?.notifyItemChanged(callBackData.oldPosition)
            }
            activity.adapter?.notifyItemChanged(callBackData.newPosition)
            LiveDataBinder.checkBtnsPermission(activity.self, "PpBatchFinish", "click") {
                activity.launchWorkActivity(callBackData.data, callBackData.newPosition)
            }
        }
    }

}
