/*
 * Lists incoming-material inspection orders in a paged list, filtered by a receive number. The
 * number can come from the scan hook, a camera scan through ScanHelper, or the ScannerButton
 * search, which is used by both a scanner gun and typed input. Every path, plus the initial load,
 * refresh and the IQC_Refresh_Event bus message, goes through loadOrders. loadOrders clears the
 * row selection, remembers the number and moves the observer onto the new LiveData the view model
 * creates. Tapping a row redraws the old and new highlighted rows and opens an inspection screen
 * chosen by the factory config.
 */
package com.mimefen.module_examination.ui.iqc

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.ScanAndRefreshListActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.widgets.ScannerButton
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.iqc.IQCOrderDelegate
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.ui.iqc.multiple.IQCMultipleActivity
import com.mimefen.module_examination.ui.iqc.single.IQCSingleActivity

/**
 * 来料检验单据列表，可按收货单号扫码或搜索
 */
@Route(path = "/exam/iqc/order")
class IQCOrdersActivity : ScanAndRefreshListActivity() {

    companion object Starter {

        fun start(context: Context) {
            // With CLEAR_TOP and SINGLE_TOP together, an existing instance in the task is reused
            // and the activities above it are closed, instead of a new instance being stacked.
            context.startActivity(
                Intent(context, IQCOrdersActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )

        }
    }


    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(IQCOrdersViewModel::class.java) }
    private var scanHelper: ScanHelper? = null
    /**
     * Holds the last filter. The refresh event reuses it, and an empty value makes
     * clearEmptyFlowCard blank the input field.
     */
    private var currentReceiveNo: String=""
    private var scanSource: String? = null
    private lateinit var ordersObserver: Observer<NetStateResponse<PagedList<IQCOrderBean>>>
    private var pagingAdapter: BasePagingAdapter<IQCOrderBean>? = null
    private var ordersDelegate: IQCOrderDelegate? = null

    /**
     * Scanned content is trimmed before it is used as the filter; null content is passed as null
     * and stored as "".
     */
    override fun onScanCompleted(content: String?, text: ScannerEditText?) {
        super.onScanCompleted(content, text)
        loadOrders(content?.trim(), true)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.exam_activity_iqc_orders
    }

    override fun initViews() {
        ordersObserver = observeRefreshing {
            pagingAdapter?.submitList(it)
        }
        // The first load sends an empty receive number.
        loadOrders("", true)
    }

    override fun initData() {
        initHistoryButton()

        findViewById<ScannerButton>(ViewIds.btn_scan_flow_card).setClickListener(object :
            View.OnClickListener {
            override fun onClick(it: View?) {
                scanHelper?.startCameraScan()
            }

        })

        // isGun tells whether the text came from a scanner gun or was typed; either way the text
        // is used as the filter.
        findViewById<ScannerButton>(ViewIds.btn_scan_flow_card).setSearchListenr(object :
            ScannerButton.SearchListener {
            override fun onSearch(text: String, isGun: Boolean) {
                scanSource = if (isGun) "gun" else "man"
                loadOrders(text, true)
            }
        })
    }

    override fun onPreInit() {
        super.onPreInit()
        getToolBar().setTitle("来料检验")

        // Closes the capture view first, then writes the result into the input so the field shows
        // the number being filtered on.
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(it: String) {
                scanSource = "camera"
                scanHelper?.removeCapture()
                findViewById<ScannerButton>(ViewIds.btn_scan_flow_card).setText(it)
                loadOrders(it, true)
            }
        })
        // The input field takes focus on start.
        findViewById<ScannerButton>(ViewIds.btn_scan_flow_card).getEditText()
            .requestFocus()
    }

    override fun loadData() {
        loadOrders("", true)
    }

    private fun loadOrders(receiveNo: String?, refreshList: Boolean) {
        // Every caller shown passes true. Resetting the selection to -1 stops a highlight from
        // staying on a position that belongs to the old list.
        if (refreshList) {
            ordersDelegate?.setSelectPosition(-1)
        }
        currentReceiveNo = receiveNo?:""
        // This has to follow the assignment above, since it reads currentReceiveNo to decide
        // whether to blank the field.
        clearEmptyFlowCard()
        // The observer is removed before loadOrders replaces the LiveData; otherwise the old
        // object would keep delivering stale pages.
        viewModel.getOrdersData().removeObserver(ordersObserver)
        viewModel.loadOrders(receiveNo)
        viewModel.getOrdersData().observe(this, ordersObserver)
    }

    private fun clearEmptyFlowCard() {
        if (TextUtils.isEmpty(currentReceiveNo)) {
            findViewById<ScannerButton>(ViewIds.btn_scan_flow_card)
                .setText("")
        }
    }

    override fun initListeners() {
        LiveDataBus.getInstance()
            .getChannel("IQC_Refresh_Event", String::class.java)
            .observe(this, Observer {
                // "false" reloads without a filter and clears the field; any other value, null
                // included, repeats the current filter.
                if ("false" == it) {
                    loadOrders("", refreshList = true)
                } else {
                    loadOrders(currentReceiveNo, refreshList = true)
                }
            })
    }

    private fun initHistoryButton() {
        val clickView =
            object : PermissionClickListener("PurIqcInspection", "inspection_records") {
                // Opens the history with a null order, so it is not filtered to one order.
                override fun onClickView(view: View?) {
                    IQCHistoryActivity.start(this@IQCOrdersActivity,null)
                }

            }
        getToolBar().setRightButton1("检验历史", null, clickView)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // A starting selection of -1 means no row is highlighted.
        ordersDelegate = IQCOrderDelegate(-1,object : Callback<AdapterDelegateCallBackData<IQCOrderBean>> {

            override fun onCall(t: AdapterDelegateCallBackData<IQCOrderBean>) {
                // An oldPosition below 0 means nothing was selected before. For example, going
                // from row 2 to row 5 redraws rows 2 and 5, and going from -1 to 5 redraws only
                // row 5.
                if (t.oldPosition >= 0) {
                    pagingAdapter?.notifyItemChanged(t.oldPosition)
                }
                pagingAdapter?.notifyItemChanged(t.newPosition)
                openOrder(t.data)
            }
        })
        pagingAdapter = BasePagingAdapter(ordersDelegate!!, LayoutIds.exam_view_iqc_orders_table_item)
        return pagingAdapter!!
    }

    private fun openOrder(bean: IQCOrderBean) {

        // A padIqcMode of "1" always opens IQCSubmitActivity with fixed extra arguments. Otherwise
        // padIqcType "1" picks the multiple-item screen and any other value picks the single-item
        // screen.
        if ("1" == AppConfig.factoryConfig.padIqcMode){
            IQCSubmitActivity.start(this, bean,"", "","0","0")
        }else{
            if ("1" == AppConfig.factoryConfig.padIqcType){
                IQCMultipleActivity.start(this, bean)
            }else{
                IQCSingleActivity.start(this, bean)
            }
        }
    }
}
