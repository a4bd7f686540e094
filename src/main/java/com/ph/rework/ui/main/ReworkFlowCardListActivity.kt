/*
 * Shows rework flow cards in a paged table and lets the user filter them by card code, two scan
 * specs, production line and shopfloor. The code can be typed, read by a scanner gun or read by
 * the camera. Every filter change goes through queryFlowCards, which stores the filters, syncs the
 * search views and re-attaches flowCardsObserver to the view model's live data. That observer
 * hands each list to the adapter. When a scan or search has set autoOpenOnSingle, it also opens
 * the operation screen if exactly one card came back. Tapping a row goes through
 * ItemChangeCallback, which redraws the selection and, after a permission check, opens the card
 * unless it is paused.
 */
package com.ph.rework.ui.main

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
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
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.ScannerButton
import com.ph.rework.R
import com.ph.rework.adapter.ReworkFlowCardDelegate
import com.ph.rework.models.ReworkBean
import com.fennomex.lib.trace.TraceEvent
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import kotlinx.android.synthetic.main.rework_activity_flow_card_list.*

@Route(path = "/rework/flowcard")
class ReworkFlowCardListActivity : TableScanActivity() {
    // Built in createAdapter; queryFlowCards clears its selected card number whenever it runs with
    // reset set.
    private var delegate: ReworkFlowCardDelegate? = null
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(ReworkFlowCardViewModel::class.java) }
    private var pagingAdapter: BasePagingAdapter<ReworkBean>? = null
    // Assigned in initViews; queryFlowCards reads it, so any query run before initViews would
    // throw an uninitialized-property error.
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ReworkBean>>>
    // Last card code queried; the production line and shopfloor callbacks pass it back in, so
    // changing those filters keeps a scanned code.
    private var cardCode = ""
    // One-shot flag: the gun, search and camera paths set it, and the observer clears it after the
    // next list it receives, whether or not a card was opened.
    private var autoOpenOnSingle: Boolean = false
    private var prodLine: ProdLineBean? = null
    private var shopfloor: ShopfloorBean? = null
    private var scanHelper: ScanHelper? = null
    // Takes "man", "gun" or "camera" depending on how the last code arrived, and is passed on to
    // the operation screen.
    private var scanMode: String = "man"

    // Creates the delegate before the adapter because the adapter is built from it, and keeps a
    // typed reference for submitList and notifyItemChanged.
    override fun createAdapter(): RecyclerView.Adapter<*> {
        delegate = ReworkFlowCardDelegate(null, ItemChangeCallback())
        val adapter = BasePagingAdapter(delegate!!, R.layout.rework_flow_card_table_item)
        pagingAdapter = adapter
        return adapter
    }

    override fun handleRefreshError(error: String?, errorMsg: String?) {
        super.handleRefreshError(error, errorMsg)
        // Cards with the CUSTOMER_ERROR code skip the generic failure toast; every other error
        // code shows it.
        if (error != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(this@ReworkFlowCardListActivity, "操作失败")
        }
    }

    override fun loadData() {
        // Clears the code and both specs but keeps the current production line and shopfloor.
        queryFlowCards("", "", "", prodLine, shopfloor)
    }

    override fun onFirstScanSpecSelected(value: String) {
        // Picking a spec drops any card code and keeps the other spec.
        queryFlowCards(cardCode = "", secondScanSpec = getSecondScanSpec(), firstScanSpec = value, prodLine = prodLine, shopfloor = shopfloor)
    }

    override fun onSecondScanSpecSelected(value: String) {
        queryFlowCards(cardCode = "", secondScanSpec = value, firstScanSpec = getFirstScanSpec(), prodLine = prodLine, shopfloor = shopfloor)
    }

    override fun onScanCompleted(code: String?, editText: ScannerEditText?) {
        super.onScanCompleted(code, editText)

        // A hardware scan counts as gun input and arms auto-open, so a code matching one card
        // jumps straight to its operation screen.
        scanMode = "gun"
        autoOpenOnSingle = true
        queryFlowCards(code, "", "", prodLine, shopfloor)
    }

    override fun getLayoutId(): Int {
        return R.layout.rework_activity_flow_card_list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // reload the list when the page started with request code 617 reports success
        if (requestCode == 617 && resultCode == RESULT_OK) {
            // Clears code and specs but keeps production line and shopfloor, the same query
            // loadData runs.
            queryFlowCards("", "", "", prodLine, shopfloor)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the camera preview is showing, back only closes it and consumes the key
            // instead of leaving the page.
            if (scanHelper?.isCaptureShowing() == true) {
                scanHelper?.removeCapture()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).setTitle(R.string.rework_app_name)
        BaseToolBarActivity.ToolBar(this).setLeftButton("返回", null, View.OnClickListener { handleBack() })
        switch_process_view.setText(AppConfig.processInfo?.processName)

        // The list is always submitted first. For example, a scan that returns one loaded card
        // opens it, and a scan returning three cards only shows them. A null first item, a
        // placeholder not yet loaded, opens nothing.
        flowCardsObserver = observeRefreshing {flowCards ->
            pagingAdapter?.submitList(flowCards)
            if (autoOpenOnSingle) {
                if (flowCards != null && flowCards.size == 1 && flowCards[0] != null) {
                    openOperation(flowCards[0]!!)
                }
            }
            autoOpenOnSingle = false
        }

        val user = AppConfig.user
        // The user's default shopfloor is preselected only when its code is non-empty; the
        // production line always starts as null.
        if (!TextUtils.isEmpty(user?.defaultShopfloorCode)) {
            shopfloor = ShopfloorBean().apply {
                id = AppConfig.user?.defaultShopfloorId
                shopfloorCode = AppConfig.user?.defaultShopfloorCode
                shopfloorName = AppConfig.user?.defaultShopfloorName
            }
        }

        updateQtyTitle()

        queryFlowCards("","", "", prodLine, shopfloor)
    }

    private fun updateQtyTitle() {
        updateEquipmentTitle()
        // The quantity column heading depends on the factory setting, and the equipment column is
        // hidden when equipment is disabled.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            txt_title_to_be_produced_qty.text = getString(R.string.business_to_be_produced_qty)
        } else {
            txt_title_to_be_produced_qty.text = getString(R.string.business_finished_qty)
        }
    }

    private fun updateEquipmentTitle() {
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            txt_title_equipment.visibility = View.VISIBLE
        } else {
            txt_title_equipment.visibility = View.GONE
        }
    }

    override fun initData() {
        initRecordMenu()

        switch_process_view.clickListener = View.OnClickListener {
            ARouter.getInstance().build("/home/choose/process").navigation()
        }

        switch_scan_view.setClickListener(View.OnClickListener {
            scanHelper?.startCameraScan()
        })

        switch_scan_view.setSearchListenr(object: ScannerButton.SearchListener {
            override fun onSearch(searchCode: String, referer: Boolean) {
                // The button reports whether the code came from the gun (referer true) or was
                // typed, and either way arms auto-open.
                scanMode = if (referer) "gun" else "man"
                autoOpenOnSingle = true
                queryFlowCards(searchCode, "", "", prodLine, shopfloor)
            }

        })

        prod_line_search_view.setCallBack(object: Callback<ProdLineBean?> {
            override fun onCall(t: ProdLineBean?) {
                // Replaces only the production line and keeps the code and both specs; a null
                // value clears the line filter.
                queryFlowCards(cardCode, getSecondScanSpec(), getFirstScanSpec(), t, shopfloor)
            }

        })

        shopfloor_search_view.setCallBack(object: Callback<ShopfloorBean?> {
            override fun onCall(t: ShopfloorBean?) {
                // Same as the production line callback, replacing only the shopfloor.
                queryFlowCards(cardCode, getSecondScanSpec(), getFirstScanSpec(), prodLine, t)
            }

        })

        text_image_view_spec.setListener(View.OnClickListener {
            pickSecondScanSpec(text_image_view_spec)
        })

        text_image_view_code.setListener(View.OnClickListener {
            pickFirstScanSpec(text_image_view_code, 1)
        })

    }

    override fun onPreInit() {
        super.onPreInit()
        scanHelper = ScanHelper(this, object: Callback<String> {
            override fun onCall(t: String) {
                // Camera results close the preview and echo the code into the scan field before
                // querying, so the field shows what was read.
                scanMode = "camera"
                autoOpenOnSingle = true
                scanHelper?.removeCapture()
                switch_scan_view.setText(t)
                queryFlowCards(t, "", "", prodLine, shopfloor)
            }

        })

        switch_scan_view.getEditText().requestFocus()
    }

    override fun initListeners() {
        // Shows the success toast for each message posted on this channel while the activity's
        // lifecycle is active; the message text itself is not used.
        LiveDataBus.getInstance().getChannel("rework_success", String::class.java).observe(this, Observer { message ->
            ToastHelper.showSuccess(this@ReworkFlowCardListActivity, "返工报工成功")
        })
    }

    private fun handleBack() {
        // The toolbar back button behaves like the hardware back key: it closes the camera first,
        // and finishes only when no preview is open.
        if (scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
        } else {
            finish()
        }
    }

    // Every call in this class keeps the default reset, so any new query also clears the row
    // selection in the delegate.
    private fun queryFlowCards(cardCode: String?, secondScanSpec: String, firstScanSpec: String, prodLine: ProdLineBean?, shopfloor: ShopfloorBean?, reset: Boolean = true) {
        if (reset) {
            delegate?.setSelectedCardNo("")
        }

        // The fields must be written before refreshSearchViews, which reads them to decide which
        // views to clear. A null code is stored as empty, but the original nullable value goes to
        // the view model.
        this.cardCode = cardCode ?: ""
        setSecondScanSpec(secondScanSpec)
        setFirstScanSpec(firstScanSpec)
        this.prodLine = prodLine
        this.shopfloor = shopfloor


        refreshSearchViews()

        // Detaching before the new query and re-observing afterwards keeps a single observer, so
        // one result never triggers the auto-open logic twice.
        viewModel.getFlowCardLiveData().removeObservers(this)
        viewModel.queryFlowCards(cardCode, secondScanSpec, firstScanSpec, prodLine, shopfloor)
        viewModel.getFlowCardLiveData().observe(this, flowCardsObserver)
    }

    private fun refreshSearchViews() {
        // Only views whose filter is now empty are cleared; a non-empty code or spec is left
        // showing what the user entered. For example, picking a spec sets the code to "" and so
        // empties the scan field.
        if (TextUtils.isEmpty(cardCode)) {
            switch_scan_view.setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            clearSecondScanSpec(text_image_view_spec)
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            clearFirstScanSpec(text_image_view_code)
        }

        prod_line_search_view.setText(prodLine)
        shopfloor_search_view.setText(shopfloor)
    }

    // Hides the keyboard, then starts the V2 or the older operation screen depending on the
    // feature flag, passing how the card was found.
    private fun openOperation(bean: ReworkBean) {
        hideSoftInput(window.decorView, this)
        if (FeatureFlags.isReworkV2Enabled) {
            //new version
            ReworkOperationActivityV2.start(this@ReworkFlowCardListActivity, bean, scanMode)
        } else {
            //old version
            ReworkOperationActivity.start(this@ReworkFlowCardListActivity, bean, scanMode)
        }
    }

    private fun initRecordMenu() {
        // The history button goes through a permission listener for "PpRework" and "history", and
        // its route also follows the V2 feature flag.
        val menuClickListener = object: ReworkFlowCardListActivityPermissionClickListener("PpRework", "history") {
            @TraceEvent(eventKey = "PpFinishHistory")
            override fun onClickView(v: View?) {
                if (FeatureFlags.isReworkV2Enabled) {
                    //new version
                    ARouter.getInstance().build("/rework/history/v2").navigation()
                } else {
                    //old version
                    ARouter.getInstance().build("/rework/history").navigation()
                }
            }
        }

        BaseToolBarActivity.ToolBar(this).setRightButton1(getString(R.string.business_menu_record), null, menuClickListener)
    }

    inner class ItemChangeCallback: Callback<AdapterDelegateCallBackData<ReworkBean>> {
        override fun onCall(cb: AdapterDelegateCallBackData<ReworkBean>) {
            // A negative old position means nothing was selected before, so only the new row is
            // redrawn.
            if (cb.oldPosition >= 0) {
                pagingAdapter?.notifyItemChanged(cb.oldPosition)
            }
            pagingAdapter?.notifyItemChanged(cb.newPosition)

            // Opening a card requires the "click" permission, and paused cards show a message
            // telling the user to cancel the pause first.
            LiveDataBinder.checkBtnsPermission(this@ReworkFlowCardListActivity, "PpRework", "click") {
                if (cb.data.isPause) {
                    ToastHelper.showMessage(this@ReworkFlowCardListActivity, "已经暂停，不能返工报工。请先取消暂停。")
                }
                else {
                    openOperation(cb.data)
                }
            }

        }
    }
}
