/*
 * Lists the flow cards of the current process, filtered by a scanned code, two scan specs, a
 * production line and a shopfloor, and starts an operation on one of them. Every filter change
 * goes through loadFlowCards, which stores the filters, syncs the filter views, queries the view
 * model and re-attaches flowCardsObserver to its paged result. A scan from the camera, the scanner
 * button or onScanCompleted sets scanTriggered. If such a scan returns exactly one card, the
 * observer starts it without showing it: permission check, paused check, then an optional
 * equipment lookup, all ending in submitStart. Otherwise the list goes to the table, and tapping a
 * row opens StartOperationActivity. A success from detailResult tracks the event, shows a toast
 * and reloads with the code and specs cleared.
 */
package com.ph.startoperation.ui

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentViewModel
import com.ph.lib.business.prodline.popup.ProdLinePopupSearchView
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupSearchView
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.startoperation.R
import com.ph.startoperation.adapter.StartOperationFlowCardDelegate
import com.ph.startoperation.models.StartOperationBean
import com.ph.startoperation.models.StartOperationCallBackBean
import com.ph.startoperation.models.StartRequestBean
import com.ph.startoperation.vm.StartOperationFlowCardViewModel
import com.fennomex.lib.trace.TraceDataManager
import com.fennomex.lib.trace.TraceEvent
import com.fennomex.lib.trace.TracePage
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import frame.core.common.app.R as CommonR
import org.json.JSONObject

@Route(path = "/startOperation/flowcard")
@TracePage(path = "com.ph.startoperation.ui.StartOperationFlowCardActivity")
class StartOperationFlowCardActivity : TableScanActivity() {
    /**
     * Scoped to this activity through ViewModelProviders, so every call to loadFlowCards queries
     * the same instance; it is created on first access.
     */
    private val flowCardViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(StartOperationFlowCardViewModel::class.java) }
    private val equipmentViewModel: EquipmentViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(EquipmentViewModel::class.java) }
    /**
     * Assigned in initData, and loadFlowCards removes and re-adds it, so loadFlowCards must not
     * run before initData has assigned it.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<StartOperationBean>>>
    /**
     * Built in createAdapter; loadFlowCards uses it to clear the highlighted row.
     */
    private var flowCardDelegate: StartOperationFlowCardDelegate? = null
    private var scanHelper: ScanHelper? = null
    private var adapter: BasePagingAdapter<StartOperationBean>? = null
    /**
     * Card being started on the scan path; submitStart, the equipment dialog and the success
     * tracking read it. A row tap does not set it.
     */
    private var selectedBean: StartOperationBean? = null
    /**
     * Created lazily by findViewCached.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * How the last code was entered: "man", "gun" or "camera". It is sent with the success
     * tracking and passed to StartOperationActivity.
     */
    private var scanType: String = "man"
    /**
     * Last code passed to loadFlowCards, with null stored as empty; the line and shopfloor
     * callbacks reuse it so that changing those filters keeps the code.
     */
    private var scanCode: String = ""
    private var prodLine: ProdLineBean? = null
    private var shopfloor: ShopfloorBean? = null
    /**
     * Only when this is true and the result holds exactly one card does the observer start that
     * card automatically.
     */
    private var scanTriggered: Boolean = false

    override fun onPreInit() {
        super.onPreInit()
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(t: String) {
                scanType = "camera"
                // The camera preview is closed before querying; a camera scan clears both scan
                // specs.
                scanHelper?.removeCapture()
                (findViewCached(R.id.switch_scan_view) as ScannerButton).setText(t)
                scanTriggered = true
                loadFlowCards(t, "", "", prodLine, shopfloor)
            }
        })
        (findViewCached(R.id.switch_scan_view) as ScannerButton).getEditText().requestFocus()
        // The quantity column title depends on factory configuration, see updateQtyTitle.
        updateQtyTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.start_activity_start_operation_flow_card
    }

    override fun initViews() {
        val processSwitchView = findViewCached(R.id.switch_process_view) as EditButton
        processSwitchView.clickListener = View.OnClickListener {
            ARouter.getInstance().build("/home/choose/process").navigation()
        }
        val switchScanView = findViewCached(R.id.switch_scan_view) as ScannerButton
        switchScanView.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, fromGun: Boolean) {
                // fromGun separates hardware scanner input from typed text.
                scanType = if (fromGun) "gun" else "man"
                scanTriggered = true
                loadFlowCards(
                    content,
                    "",
                    "",
                    prodLine,
                    shopfloor
                )
            }
        })
        (findViewCached(R.id.switch_scan_view) as ScannerButton).setClickListener(View.OnClickListener {
            applyWindowInsets()
            scanHelper?.startCameraScan()
        })
        val prodLineSearchView = findViewCached(R.id.prod_line_search_view) as ProdLinePopupSearchView
        prodLineSearchView.setCallBack(object : Callback<ProdLineBean?> {
            override fun onCall(bean: ProdLineBean?) {
                prodLine = bean
                // Only the production line changes; the current code and both specs are passed
                // back unchanged, and the row selection is reset by the default argument.
                loadFlowCards(scanCode, getSecondScanSpec(), getFirstScanSpec(), prodLine, shopfloor)
            }
        })
        val shopfloorLineSearchView = findViewCached(R.id.shopfloor_search_view) as ShopfloorPopupSearchView
        shopfloorLineSearchView.setCallBack(object : Callback<ShopfloorBean?> {
            override fun onCall(bean: ShopfloorBean?) {
                shopfloor = bean
                // Same as the line callback: only the shopfloor changes.
                loadFlowCards(scanCode, getSecondScanSpec(), getFirstScanSpec(), prodLine, shopfloor)
            }
        })
        val spec = findViewCached(R.id.text_image_view_spec) as TextImageView
        spec.setListener(View.OnClickListener { pickSecondScanSpec(findViewCached(R.id.text_image_view_spec) as TextImageView) })
        val code = findViewCached(R.id.text_image_view_code) as TextImageView
        code.setListener(View.OnClickListener { pickFirstScanSpec(findViewCached(R.id.text_image_view_code) as TextImageView, 1) })
    }

    override fun initData() {

        BaseToolBarActivity.ToolBar(this).setTitle("开工")
        // Goes through handleBack, so an open camera preview is closed instead of leaving the
        // screen.
        BaseToolBarActivity.ToolBar(this).setLeftButton("返回", null, View.OnClickListener { handleBack() })
        BaseToolBarActivity.ToolBar(this).setRightButton1(
            "历史记录",
            null,
            View.OnClickListener {
                /**  收集生产 点击开工记录 事件  */
                gotoHistory()
                val intent = Intent()
                intent.setClass(this@StartOperationFlowCardActivity, StartOperationHistoryActivity::class.java)
                this@StartOperationFlowCardActivity.startActivity(intent)
            },
            false
        )
        val processSwitchView = findViewCached(R.id.switch_process_view) as EditButton
        processSwitchView.setText(AppConfig.processInfo?.processName)
        // Example: a scan that returns one unpaused card with equipment disabled calls
        // submitStart(null) at once. A scan that returns three cards, or any load that is not a
        // scan, just fills the table.
        flowCardsObserver = observeRefreshing { list ->
            if (scanTriggered && list != null && list.size == 1 && list.get(0) != null) {
                val bean = list.get(0)
                LiveDataBinder.checkBtnsPermission(this@StartOperationFlowCardActivity, "PpStart", "click") {
                    if (bean?.isPause == true) {
                        ToastHelper.showMessage(self, "已经暂停，不能开工。请先取消暂停。")
                    } else {
                        selectedBean = bean
                        // The equipment result arrives in the equipmentLiveData observer set up in
                        // initListeners, which decides whether a dialog is needed.
                        if (AppConfig.factoryConfig.isEnabledEquipment) {
                            equipmentViewModel.loadEquipments(bean?.flowCardProgressId ?: "")
                        } else {
                            submitStart(null)
                        }
                    }
                }
            } else {
                adapter?.submitList(list)
            }
            // Cleared after every delivery, so later refreshes or paging of the same query never
            // auto-start.
            scanTriggered = false
        }
        // The user's default shopfloor is applied only when its code is non-empty; otherwise
        // shopfloor stays null and is not filtered.
        if (!TextUtils.isEmpty(AppConfig.user?.defaultShopfloorCode)) {
            shopfloor = ShopfloorBean().apply {
                id = AppConfig.user?.defaultShopfloorId
                shopfloorCode = AppConfig.user?.defaultShopfloorCode
                shopfloorName = AppConfig.user?.defaultShopfloorName
            }
        }
        loadFlowCards("", "", "", prodLine, shopfloor)
    }


    /**
     * The toolbar back button first closes the camera preview if it is showing, and only then
     * finishes.
     */
    private fun handleBack() {
        if (scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
        } else {
            finish()
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Selection starts at -1. In the callback, an old position of -1 means nothing was
        // highlighted, so only the new row is redrawn.
        flowCardDelegate = StartOperationFlowCardDelegate(-1, object : Callback<StartOperationCallBackBean> {
            override fun onCall(t: StartOperationCallBackBean) {
                if (t.oldPosition >= 0) {
                    adapter?.notifyItemChanged(t.oldPosition)
                }
                adapter?.notifyItemChanged(t.newPosition)
                applyWindowInsets()
                // A row tap opens the start screen through startOperation rather than calling
                // submitStart directly.
                startOperation(t.data)
            }
        })
        adapter = BasePagingAdapter(flowCardDelegate!!, R.layout.start_view_flow_card_table_item)
        return adapter as BasePagingAdapter<StartOperationBean>
    }

    /**
     * Builds the request from selectedBean, the equipment (which may be null) and the current
     * process id, and sends it; the outcome comes back through detailResult.
     */
    private fun submitStart(equipment: EquipmentBean?) {
        var mStartRequestBean = StartRequestBean()
        mStartRequestBean.startOperationBean = selectedBean
        mStartRequestBean.equipmentBean = equipment

        var mProcessInfo = AppConfig.processInfo
        mStartRequestBean.processId = mProcessInfo?.id

        flowCardViewModel.startOperation(mStartRequestBean)
    }

    private fun loadFlowCards(
        code: String?,
        secondSpec: String,
        firstSpec: String,
        prodLineBean: ProdLineBean?,
        shopfloorBean: ShopfloorBean?,
        resetSelection: Boolean = true
    ) {
        // Pass resetSelection = false to keep the highlighted row across the reload.
        if (resetSelection && flowCardDelegate != null) {
            flowCardDelegate!!.setSelectedPosition(-1)
        }
        scanCode = code ?: ""
        setSecondScanSpec(secondSpec)
        setFirstScanSpec(firstSpec)
        prodLine = prodLineBean
        shopfloor = shopfloorBean
        refreshFilterViews()
        // Removing first keeps a single registration of flowCardsObserver no matter how often the
        // filters change.
        flowCardViewModel.pagedResult.removeObserver(flowCardsObserver)
        flowCardViewModel.queryFlowCards(code, secondSpec, firstSpec, prodLine, shopfloor)
        flowCardViewModel.pagedResult.observe(this, flowCardsObserver)
    }

    /**
     * Views are cleared only for empty values; a non-empty code stays as the scanner button
     * already shows it.
     */
    private fun refreshFilterViews() {
        if (TextUtils.isEmpty(scanCode)) {
            (findViewCached(R.id.switch_scan_view) as ScannerButton).setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            clearSecondScanSpec((findViewCached(R.id.text_image_view_spec) as TextImageView)!!)
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            clearFirstScanSpec(findViewCached(R.id.text_image_view_code) as TextImageView)
        }
        (findViewCached(R.id.prod_line_search_view) as ProdLinePopupSearchView).setText(prodLine)
        (findViewCached(R.id.shopfloor_search_view) as ShopfloorPopupSearchView).setText(shopfloor)
    }

    override fun loadData() {
        // A plain reload never auto-starts. It drops the code and specs but keeps the line and
        // shopfloor.
        scanTriggered = false
        loadFlowCards("", "", "", prodLine, shopfloor)
    }

    override fun handleRefreshError(code: String?, message: String?) {
        super.handleRefreshError(code, message)
        // The generic failure toast is shown for every error code except CUSTOMER_ERROR's.
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(self, "操作失败")
        }
    }



    override fun initListeners() {
        // Fires after submitStart succeeds.
        flowCardViewModel.detailResult.observe(
            this,
            observeRefreshing { result ->
                try {
                    // Tracking sits in try so a JSON failure cannot block the toast and reload
                    // below.
                    val detailsObj = JSONObject()
                    detailsObj.put("progressIds", selectedBean?.flowCardProgressId)
                    detailsObj.put("scanType", scanType)
                    TraceDataManager.getInstance().track("click", "PpStartSuccess", detailsObj.toString())
                    // Reset only after tracking succeeds; if put throws, the previous scan type
                    // carries over to the next start.
                    scanType = "man"
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

                ToastHelper.showSuccess(self, "开工成功")
                // Clears the code and specs so the started card's list is not kept, and keeps the
                // line and shopfloor.
                loadFlowCards(
                    "", "", "",
                    prodLine, shopfloor
                )
            })
        equipmentViewModel.equipmentLiveData.observe(
            this,
            observeRefreshing { list: ArrayList<EquipmentBean>? ->
                if (list != null && list.size == 1) {
                    submitStart(list.get(0))
                } else if (list != null && list.size > 1) {
                    val selectEquipmentDialog = SelectEquipmentDialog()
                    selectEquipmentDialog.setEquipmentData(
                        list,
                        selectedBean
                    )
                    selectEquipmentDialog.callback = (object : Callback<EquipmentBean?> {
                        override fun onCall(equipment: EquipmentBean?) {
                            submitStart(equipment)
                        }
                    })
                    selectEquipmentDialog.show(supportFragmentManager, "SelectEquipmentDialog")
                } else {
                    submitStart(null)
                }
            })
        // Any message on the "start_success" channel shows the success toast here, whatever its
        // content.
        LiveDataBus.getInstance().getChannel("start_success", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(message: String?) {
                ToastHelper.showSuccess(self, "开工成功")
            }
        })
    }

    // Empty on purpose: the @TraceEvent annotation records the history click.
    @TraceEvent(eventKey = "PpFinishHistory")
    fun gotoHistory() {

    }

    /**
     * Row-tap path: checks the permission and the paused flag, then hands the card and the current
     * scanType to StartOperationActivity.
     */
    private fun startOperation(bean: StartOperationBean) {
        LiveDataBinder.checkBtnsPermission(this, "PpStart", "click") {
            if (bean.isPause) {
                ToastHelper.showMessage(self, "已经暂停，不能开工。请先取消暂停。")
            } else {
                StartOperationActivity.launch(self, bean, scanType)
            }
        }
    }

    /**
     * Caches lookups by id. A null lookup is stored as null, so the next call searches again
     * because get returns null.
     */
    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache!!.put(viewId, view)
            return view
        }
        return view
    }

    override fun onFirstScanSpecSelected(value: String) {
        // Choosing a first spec clears the code and keeps the second spec, line and shopfloor.
        loadFlowCards("", getSecondScanSpec(), value, prodLine, shopfloor)
    }

    override fun onSecondScanSpecSelected(value: String) {
        // Choosing a second spec clears the code and keeps the first spec, line and shopfloor.
        loadFlowCards("", value, getFirstScanSpec(), prodLine, shopfloor)
    }

    override fun onScanCompleted(code: String?, editText: ScannerEditText?) {
        super.onScanCompleted(code, editText)
        scanType = "gun"
        scanTriggered = true
        // Hardware scanner input is trimmed, and both specs are cleared, before querying.
        loadFlowCards(code?.trim(), "", "", prodLine, shopfloor)
    }

    private fun updateQtyTitle() {
        // When the PP finish control setting is on, the column shows the to-be-produced title;
        // otherwise it shows the finished title.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            (findViewCached(R.id.txt_title_to_be_produced_qty) as TextView)!!.setText(getString(CommonR.string.business_to_be_produced_qty))
        } else {
            (findViewCached(R.id.txt_title_to_be_produced_qty) as TextView)!!.setText(getString(CommonR.string.business_finished_qty))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key closes an open camera preview and consumes the event; otherwise
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && scanHelper != null && true == scanHelper?.isCaptureShowing()) {
            scanHelper?.removeCapture()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 617 with RESULT_OK reloads the list with the code and specs cleared and the
        // selection reset.
        if (requestCode == 617 && resultCode == RESULT_OK) {
            loadFlowCards("", "", "", prodLine, shopfloor, true)
        }
    }

}
