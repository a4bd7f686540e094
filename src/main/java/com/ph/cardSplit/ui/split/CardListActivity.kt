/*
 * Shows a searchable, paged list of cards and opens a processing screen for the tapped one. Typed
 * searches, camera scans, hardware scans and spec picks all end in loadFlowCards. loadFlowCards
 * clears the selection, stores the filters, blanks any empty input fields and moves the single
 * observer onto the view model's new LiveData. initViews creates that observer before its first
 * load, because the removeObserver call reads the lateinit field. A SplitCardSuccessEvent,
 * received while registered on EventBus, reloads the list with both filters empty.
 */
package com.ph.cardSplit.ui.split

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
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.cardSplit.LayoutIds
import com.ph.cardSplit.ViewIds
import com.ph.cardSplit.adapter.CardListDelegate
import com.ph.cardSplit.models.CardBean
import com.ph.cardSplit.models.SplitCardSuccessEvent
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
    流转卡拆分
 */
@Route(path = "/cardSplitting/flowcard")
class CardListActivity : TableScanActivity() {

    private var scanHelper: ScanHelper? = null
    private var listDelegate: CardListDelegate? = null
    private var adapter: BasePagingAdapter<CardBean>? = null

    private val viewModel: CardListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(CardListViewModel::class.java)
    }
    private var searchKeyword: String? = ""
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<CardBean>>>
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * doRefresh only resets the delegate's selection to -1, meaning no row selected; the query
     * runs either way.
     */
    private fun loadFlowCards(keyword: String?, specSearch: String, doRefresh: Boolean) {
        if (doRefresh) {
            listDelegate?.setSelectedPosition(-1)
        }
        // A null keyword is stored as "", so resetInputViews treats it as empty.
        searchKeyword = keyword ?: ""
        setSecondScanSpec(specSearch)
        resetInputViews()

        // queryFlowCards replaces the LiveData, so the observer moves over to the new one
        viewModel.getFlowCards().removeObserver(flowCardsObserver)
        viewModel.queryFlowCards(keyword, specSearch)
        viewModel.getFlowCards().observe(this, flowCardsObserver)
    }

    /**
     * Only the field whose filter is empty is blanked. For example, onSecondScanSpecSelected("X")
     * stores keyword "", which clears the scan button text but keeps the spec view.
     */
    private fun resetInputViews() {
        if (TextUtils.isEmpty(searchKeyword)) {
            v<ScannerButton>(ViewIds.switch_scan_view)!!.setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            clearSecondScanSpec(v<TextImageView>(ViewIds.text_image_view_spec))
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The delegate starts with -1 (nothing selected). On a tap, both the old and new rows are
        // redrawn so the highlight moves, then the card is passed as "cardInfo" to the process
        // route.
        listDelegate = CardListDelegate(-1, object : Callback<AdapterDelegateCallBackData<CardBean>> {
            override fun onCall(result: AdapterDelegateCallBackData<CardBean>) {
                // oldPosition is negative when no row was selected before, so there is no old row
                // to redraw.
                if (result.oldPosition >= 0) {
                    adapter?.notifyItemChanged(result.oldPosition)
                }
                adapter?.notifyItemChanged(result.newPosition)

                ARouter.getInstance().build("/cardSplitting/process")
                        .withParcelable("cardInfo", result.data)
                        .navigation()
            }
        })
        // The adapter field is set here, and the observer built in initViews feeds it. Until then,
        // adapter?. calls do nothing.
        adapter = BasePagingAdapter(listDelegate!!, LayoutIds.split_card_card_list_table_item)
        return adapter!!
    }

    override fun loadData() {
        loadFlowCards("", "", true)
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return LayoutIds.split_card_card_list
    }

    override fun onDestroy() {
        super.onDestroy()
        // The capture is removed only if it is still showing when the activity is destroyed.
        if (null != scanHelper && scanHelper!!.isCaptureShowing()) {
            scanHelper?.removeCapture()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the list reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(splitCardSuccessEvent: SplitCardSuccessEvent) {
        loadData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the camera capture is open, Back closes it and consumes the key. A later Back
            // reaches the default handling.
            if (null != scanHelper && true == scanHelper?.isCaptureShowing()) {
                scanHelper?.removeCapture()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initViews() {
        // A camera result closes the capture, puts the text in the scan button and queries by it
        // with no spec.
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(content: String) {
                scanHelper?.removeCapture()
                v<ScannerButton>(ViewIds.switch_scan_view)!!.setText(content)
                loadFlowCards(content, "", true)
            }
        })

        // Each PagedList delivered to this observer is handed to the adapter.
        flowCardsObserver = observeRefreshing<PagedList<CardBean>> { cards -> adapter?.submitList(cards) }

        loadFlowCards("", "", true)
    }

    override fun onPreInit() {
        super.onPreInit()
        BaseToolBarActivity.ToolBar(this).setTitle("流转卡拆分")
        EventBus.getDefault().register(this)
        v<ScannerButton>(ViewIds.switch_scan_view)!!.getEditText().requestFocus()
    }

    override fun initListeners() {
        v<ScannerButton>(ViewIds.switch_scan_view)!!.setClickListener {
            scanHelper?.startCameraScan()
        }
        v<ScannerButton>(ViewIds.switch_scan_view)!!.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isFocusin: Boolean) {
                loadFlowCards(content, "", true)
            }
        })
        v<TextImageView>(ViewIds.text_image_view_spec)!!.setListener { pickSecondScanSpec(v<TextImageView>(ViewIds.text_image_view_spec)!!) }
    }

    override fun onScanCompleted(keyword: String?, scannerEditText: ScannerEditText?) {
        super.onScanCompleted(keyword, scannerEditText)
        // The keyword is trimmed; a null keyword passes through and is stored as "".
        loadFlowCards(keyword?.trim(), "", true)
    }

    override fun onSecondScanSpecSelected(value: String) {
        loadFlowCards("", value, true)
    }

    // Looks up a view by id, caching the result for later calls
    @Suppress("UNCHECKED_CAST")
    fun <T : View> v(id: Int): T? {
        // The cache map is created on first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null entry counts as a miss, so an id that findViewById could not resolve is looked up
        // again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        // Because of type erasure, this cast is not checked here; a wrong T fails where the caller
        // uses the view.
        return view as T?
    }
}
