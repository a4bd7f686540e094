/*
 * Shows a paged, scannable list of incoming-inspection orders and opens an inspection screen for a
 * tapped order. Every query path ends in loadOrders: first setup, the scan button's search, a
 * camera scan, a hardware scan, a list refresh and the bus refresh event. loadOrders records the
 * current receive number, takes the shared observer off the view model's LiveData, starts a new
 * query and puts the observer on the new LiveData. Because loadOrders reads the lateinit
 * ordersObserver, that field must be assigned before any call to it. Tapping a row redraws the old
 * and new selected rows, then factory settings decide which screen opens.
 */
package com.mimefen.module_examination.hg.ui.iqc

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
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.hg.adapter.iqc.IQCOrderDelegate
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.ui.iqc.multiple.HGIQCMultipleActivity
import com.mimefen.module_examination.hg.ui.iqc.single.HGIQCSingleActivity
import kotlinx.android.synthetic.main.hg_exam_activity_iqc_orders.*

@Route(path = "/examHG/iqc/order/hg")
class HGIQCOrdersActivity : ScanAndRefreshListActivity() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(HGIQCOrdersViewModel::class.java)
    }
    private var scanHelper: ScanHelper? = null
    private lateinit var ordersObserver: Observer<NetStateResponse<PagedList<IQCOrderBean>>>
    private var adapter: BasePagingAdapter<IQCOrderBean>? = null
    private var delegate: IQCOrderDelegate? = null
    // Receive number of the last query, empty when the list is unfiltered; the refresh event
    // reuses it so that a reload keeps the current filter.
    private var flowCardNo = ""
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HGIQCOrdersActivity::class.java).apply {
                // CLEAR_TOP together with SINGLE_TOP brings back an existing instance and closes
                // whatever is above it, instead of stacking a second list.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.hg_exam_activity_iqc_orders
    }

    override fun initViews() {
        // Built once and reused for every query, so that loadOrders can move this same observer
        // from one LiveData instance to the next.
        ordersObserver = observeRefreshing { list -> adapter?.submitList(list) }
        loadOrders("")
    }

    override fun initData() {
        initToolBar()
        btn_scan_flow_card.setClickListener(View.OnClickListener {
            scanHelper?.startCameraScan()
        })
        btn_scan_flow_card.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isScan: Boolean) {
                loadOrders(content)
            }
        })
    }

    override fun onPreInit() {
        super.onPreInit()
        getToolBar().setTitle("来料检验")
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(t: String) {
                // Closes the capture view, shows the scanned text in the button's field, then
                // queries with that text.
                scanHelper?.removeCapture()
                btn_scan_flow_card.setText(t)
                loadOrders(t)
            }
        })
        btn_scan_flow_card.getEditText().requestFocus()
    }

    override fun initListeners() {
        //收到来料检验刷新事件时重新加载列表
        LiveDataBus.getInstance()
                .getChannel<String>("IQC_Refresh_Event", String::class.java)
                .observe(this, Observer { isNeedLoad ->
                    if (isNeedLoad == "false") {
                        // The value "false" drops the filter and reloads everything; any other
                        // value reloads with the last receive number.
                        loadOrders("")
                    } else {
                        loadOrders(flowCardNo)
                    }
                })
    }

    override fun createAdapter(): RecyclerView.Adapter<*>? {
        delegate = IQCOrderDelegate(-1, object : Callback<AdapterDelegateCallBackData<IQCOrderBean>> {
            override fun onCall(t: AdapterDelegateCallBackData<IQCOrderBean>) {
                // A negative oldPosition means no row was selected before, such as the -1 set by
                // loadOrders, so only the new row is redrawn.
                if (t.oldPosition >= 0) { adapter?.notifyItemChanged(t.oldPosition) }
                adapter?.notifyItemChanged(t.newPosition)
                navigateToInspection(t.data)
            }
        })
        adapter = BasePagingAdapter<IQCOrderBean>(delegate!!, LayoutIds.hg_exam_view_iqc_orders_table_item)
        return adapter
    }

    override fun loadData() {
        loadOrders("")
    }

    override fun onScanCompleted(content: String?, text: ScannerEditText?) {
        super.onScanCompleted(content, text)
        // The scan is trimmed before the query; null content passes through as null, and
        // loadOrders stores that as an empty filter.
        loadOrders(content?.trim())
    }

    private fun navigateToInspection(bean: IQCOrderBean) {
        when {
            // padIqcMode is checked first; for example, mode "1" with type "1" still opens the
            // submit screen, not the multiple-entry screen.
            AppConfig.factoryConfig.padIqcMode == "1" -> {
                HGIQCSubmitActivity.start(this, bean, "", "", "0", "0")
            }
            AppConfig.factoryConfig.padIqcType == "1" -> { //多项录入
                HGIQCMultipleActivity.start(this, bean)
            }
            else -> {//逐项录入
                HGIQCSingleActivity.start(this, bean)
            }
        }
    }

    private fun initToolBar() {
        val recordsListener = object : PermissionClickListener(
                "PurIqcInspection",
                "inspection_records") {
            override fun onClickView(view: View?) {
                HGIQCHistoryActivity.start(this@HGIQCOrdersActivity,null)
            }
        }

        //检验历史
        getToolBar().setRightButton1("检验历史", null, recordsListener)
    }

    private fun loadOrders(receiveNo: String?, refresh: Boolean = true) {
        if (refresh) {
            // A new query clears the selected row, so that no highlight is left on data that has
            // changed.
            delegate?.setSelectedPosition(-1)
        }
        // Null becomes empty, so that the refresh event and resetScanButton both treat it as no
        // filter.
        flowCardNo = receiveNo ?: ""
        resetScanButton()
        //查询会替换数据源,需要把观察者移到新的数据源上
        viewModel.getOrders().removeObserver(ordersObserver)
        viewModel.queryOrders(receiveNo)
        // This getOrders call returns the new instance made by queryOrders, not the one the
        // observer was just removed from.
        viewModel.getOrders().observe(this, ordersObserver)
    }

    //重设状态
    private fun resetScanButton() {
        // The field is cleared only for an empty filter; a non-empty query leaves the typed or
        // scanned text visible.
        if (TextUtils.isEmpty(flowCardNo)) {
            btn_scan_flow_card.setText("")
        }
    }
}
