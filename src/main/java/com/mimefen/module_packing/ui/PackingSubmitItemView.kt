/*
 * Shows one packing group (flow cards of one material) and drives the packing and pack-and-report
 * requests for it. The view is its own LifecycleOwner and ViewModelStoreOwner, so
 * PackingBoxViewModel LiveData results reach the observers only while the view is attached and
 * visible, and the ViewModel is cleared on detach. setData seeds items with packingQty = finishQty
 * - boxQty and fills the header. Row edits flow through PackingSubmitDelegateTextWatcher and
 * UpdatePackingQtyEvent back into the totals. Pack-and-report runs as a sync request followed by
 * delayed polling of reportPackAndResult until the result arrives. Each group result is passed
 * back to the host, which must be a PackingSubmitActivityV2 because the view casts its context to
 * that type.
 */
package com.mimefen.module_packing.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.TerminalUtil
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.remark.ui.FragmentActivityResolver
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.vm.NewInstanceFactory
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.MockProgressDlg
import com.fennomex.lib.trace.TraceEvent
import com.mimefen.module_packing.R
import com.mimefen.module_packing.adapter.PackingSubmitDelegateV2
import com.mimefen.module_packing.bean.BoxLimitCountBean
import com.mimefen.module_packing.bean.PackAndReportFlowCardResultBean
import com.mimefen.module_packing.bean.PackAndReportResultBean
import com.mimefen.module_packing.bean.PackAndReportSyncBean
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingKeyBean
import com.mimefen.module_packing.bean.ReportBean
import com.mimefen.module_packing.bean.UpdatePackingQtyEvent
import com.mimefen.module_packing.vm.PackingBoxViewModel
import app.toast.ToastHelper
import app.ui.measure.DecimalInputFilter
import f.h.net.error.ApiErrorType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

class PackingSubmitItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : LinearLayout(context, attrs, defStyle), ViewModelStoreOwner, LifecycleOwner {

    // 当前组对应的 key
    var key: PackingKeyBean? = null
    /**
     * Created on first use by showProgressDialog and reused afterwards; it stays open for the
     * whole pack-and-report polling loop and is dismissed when a report result or an error
     * arrives.
     */
    private var progressDialog: MockProgressDlg? = null
    /**
     * Null until setData runs, so every adapter call is null-safe and does nothing before data is
     * set.
     */
    private var adapter: BaseListAdapter<PackingBoxBean>? = null
    /**
     * Only read here: its lastProcessId becomes the processId extra when a single report bean
     * leads to the report screen.
     */
    var selectedBean: PackingBoxBean? = null
    /**
     * Holds the sync response from the last successful syncResult; each polling round passes it to
     * reportPackAndResult.
     */
    private var syncBean: PackAndReportSyncBean? = null

    /**
     * Set by markLastScanFlowCard and cleared by resetScanState, which also redraws the list and
     * the operator column.
     */
    var hasLastScanFlowCard: Boolean = false
        private set

    /**
     * validateBoxCounts checks edit_box_count against this value; boxLimitResult or
     * setBoxCountLimit replace the default.
     */
    private var boxCountLimit = 100 // 单次最多装箱数量
    /**
     * Delay before the first poll and between polls while the report result data is still null.
     */
    private var checkDelayMillis: Long = 2000
    /**
     * Card number whose quantities are being reloaded after a report_success_pack_box signal; on a
     * load error that card is removed from the group and this is cleared.
     */
    private var pendingCardNo: String? = null

    private val viewModelFactory = NewInstanceFactory()
    // ViewModel 以自身作为 ViewModelStoreOwner 创建
    val viewModel: PackingBoxViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE does no locking; the first access comes from initObservers
        // while the view is being constructed, and the instance lives in viewModeStore until
        // onDetachedFromWindow clears it.
        ViewModelProvider(this, viewModelFactory)
            .get(PackingBoxViewModel::class.java)
    }


    /**
     * setData replaces this with the caller's list and hands the same reference to the adapter, so
     * updateOperatorView can index rows by adapter position.
     */
    var items: ArrayList<PackingBoxBean> = ArrayList()

    /**
     * One polling round; the reportResult observer posts it again while data is null and removes
     * it once a result or an error arrives.
     */
    private val refreshRunnable = Runnable {
        viewModel.reportPackAndResult(syncBean)
    }


    /**
     * Backs getViewModelStore; it is cleared in onDetachedFromWindow, which ends the ViewModel.
     */
    private val viewModeStore = ViewModelStore()
    override fun getViewModelStore(): ViewModelStore = viewModeStore

    /**
     * Moved to CREATED on attach, to STARTED/RESUMED or PAUSED/STOPPED by window visibility, and
     * to DESTROYED on detach; LiveData delivers to this view's observers only while it is at least
     * STARTED.
     */
    private val localLifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle = localLifecycleRegistry

    /**
     * Must stay below the property initializers: initView reaches initObservers, which needs
     * viewModelFactory, viewModeStore, localLifecycleRegistry and refreshRunnable to be already
     * set.
     */
    init {
        initView()
    }

    /**
     * Full success path: toast, refresh signal for the main list, print screen for the returned
     * box ids (an empty list when null), and last the host drops this group by key. Reached from
     * packListResult and from a report result with no failed cards.
     */
    @TraceEvent(eventKey = "PpBoxSuccess")
    fun afterPackingSucess(models: ArrayList<String>?) {
        ToastHelper.showSuccess(
            FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity,
            "装箱成功"
        )
        // 刷新装箱或装箱并报工结果
        PackingMainActivityV2.getRefreshSignal().postValue(true)
        // The print screen starts before removeGroup, so it opens even though this view is then
        // removed from the host.
        PackingPrintActivity.start(
            FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity,
            models ?: arrayListOf()
        )

        // Direct cast: this throws unless the view's context is a PackingSubmitActivityV2.
        val activity = context as PackingSubmitActivityV2
        activity.removeGroup(key)
    }

    /**
     * Partial success: the same toast, refresh and print steps, but the group stays on screen so
     * the cards marked by markReportErrors remain visible.
     */
    @TraceEvent(eventKey = "PpBoxSuccess")
    fun afterPartPackingSuccess(models: ArrayList<String>?) {
        ToastHelper.showSuccess(
            (FragmentActivityResolver.findFragmentActivity((context))) as BaseActivity,
            "部分装箱成功"
        )
        PackingMainActivityV2.getRefreshSignal().postValue(true)
        PackingPrintActivity.start(
            FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity,
            models ?: arrayListOf()
        )
    }

    /**
     * Box count = ceil(total / per-box). For example, total 250 and per box 100 give 2.5, and
     * ROUND_UP with scale 0 shows 3. If either value is zero, negative or unparsable as a positive
     * number, the field shows "0".
     */
    fun updateBoxCount() {
        val totalQty = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.edit_total).getEditText())
        val everyQty = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.edit_every).getEditText())
        if (totalQty.compareTo(BigDecimal.ZERO) > 0 && everyQty.compareTo(BigDecimal.ZERO) > 0) {
            val result = totalQty.divide(everyQty, 0, BigDecimal.ROUND_UP)

            findViewById<CommonEditView>(R.id.edit_box_count).setEditTextContent(result.toString())
        } else {
            findViewById<CommonEditView>(R.id.edit_box_count).setEditTextContent("0")
        }

    }

    /**
     * Stops at the first item whose packingQty is empty or not above zero and names its cardNo in
     * the toast. After that, the box count must not exceed boxCountLimit; with the default 100, a
     * count of 101 fails and 100 passes.
     */
    fun validateBoxCounts(): Boolean {


        for (item in items) {
            if (!item.packingQty.isNullOrEmpty() && BusinessFormatUtils.toBigDecimal(item.packingQty) > BigDecimal.ZERO) {
                //合法的
            } else {
                showErrorToast("${item.cardNo} 本次装箱数量请输入大于0的数字")
                return false
            }
        }

        if (BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.edit_box_count).getEditText()) > BigDecimal(boxCountLimit)) {
            showErrorToast("一次性最多装${boxCountLimit}箱")
            return false
        }
        return true
    }

    /**
     * Runs on each reportResult LOADING, so error texts and success marks from a previous round
     * are gone before new results arrive.
     */
    private fun clearBoxErrors() {
        for (item in items) {
            item.errorMsg = ""
            item.reportSuccess = false
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Drops the card and, if the group is then empty, asks the host to remove box 0 of this key.
     * It then sums the remaining packingQty into edit_total and rebuilds the operator column so
     * row indices match the list again.
     */
    private fun removeBoxByCardNo(cardNo: String?) {
        if (cardNo.isNullOrEmpty()) return
        val index = findCardNoIndex(cardNo)
        items.removeAt(index)
        if (items.size <= 0) {
            key?.let { (context as PackingSubmitActivityV2).removeBoxAt(it, 0) }
        }
        var total = BigDecimal.ZERO
        for (b in items) {
            val value = BusinessFormatUtils.toBigDecimal(b.packingQty)
            total = total.add(value)
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(total.toString())
        updateOperatorView()
        adapter?.notifyDataSetChanged()
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismissProgress()
    }

    /**
     * Linear scan that returns the first card with an equal cardNo (null matches a null cardNo),
     * or -1 when none matches.
     */
    private fun findCardNoIndex(cardNo: String?): Int {
        var index = 0
        for (item in items) {
            if (item.cardNo == cardNo) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * show is called on each pack-and-report success, on the host's supportFragmentManager under
     * the tag "MockProgressDlg".
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = MockProgressDlg()
        }
        progressDialog?.show(
            (context as PackingSubmitActivityV2).supportFragmentManager,
            "MockProgressDlg"
        )
    }

    /**
     * Toast through the BaseActivity found from the context; the message may be null.
     */
    fun showErrorToast(message: String?) {
        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showToast(
            message
        )
    }

    /**
     * Tells the host that this key's group changed; the host decides what to refresh.
     */
    fun dispatchKeyToActivity() {
        (context as PackingSubmitActivityV2).onGroupUpdated(key)
    }

    /**
     * Applies a freshly loaded card. packingQty is reset to finishQty - boxQty (finish 30, boxed
     * 10 gives 20). The card goes back at its old index if productionQty or finishQty is still
     * above zero; otherwise it is left out, and an emptied group asks the host to remove it.
     * Totals and the operator column are then rebuilt.
     */
    private fun updateBoxQty(bean: PackingBoxBean?) {
        if (bean == null) return
        val index = findCardNoIndex(bean.cardNo)
        bean.packingQty =
            BusinessFormatUtils.toBigDecimal(bean.finishQty)
                .subtract(BusinessFormatUtils.toBigDecimal(bean.boxQty)).toString()
        // The old entry is removed first so that add(index, bean) puts the new object in the same
        // row.
        items.removeAt(index)
        // BusinessFormatUtils.toBigDecimal is used here as well, so empty or blank text does not
        // throw.
        val finishQty = BusinessFormatUtils.toBigDecimal(bean.productionQty)
        if (finishQty.compareTo(BigDecimal.ZERO) > 0 || BusinessFormatUtils.toBigDecimal(bean.finishQty).compareTo(BigDecimal.ZERO) > 0) {
            items.add(index, bean)
        } else {
            if (items.size <= 0) {
                key?.let { (context as PackingSubmitActivityV2).removeBoxAt(it, 0) }
            }
        }
        var total = BigDecimal.ZERO
        for (b in items) {
            val value = BusinessFormatUtils.toBigDecimal(b.packingQty)
            total = total.add(value)
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(total.toString())
        updateOperatorView()
        adapter?.notifyDataSetChanged()
    }

    /**
     * For each card whose flowCardId equals a result cardId: marks it reported, subtracts the
     * reported finishQty from productionQty with a floor of zero, and adds it to finishQty. For
     * example, production 50, finish 20 and reported 60 give production 0 and finish 80.
     */
    private fun applyReportResults(data: ArrayList<PackAndReportFlowCardResultBean>) {
        for (bean in items) {
            for (resultBean in data) {
                // BigDecimal(String) throws on null or non-numeric text; the catch covers one
                // item/result pair, so the other pairs are still applied.
                try {
                    if (bean.flowCardId == resultBean.cardId) {
                        bean.reportSuccess = true
                        val finish = BigDecimal(bean.productionQty).subtract(BigDecimal(resultBean.finishQty))
                        val newFinishQty = BigDecimal(bean.finishQty).add(BigDecimal(resultBean.finishQty))
                        bean.productionQty = if (finish < BigDecimal.ZERO) BigDecimal.ZERO.toString() else finish.toString()
                        bean.finishQty = newFinishQty.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Rebuilds the right-hand column from scratch, one inflated row per adapter item. Row i is
     * bound to items[i] and to listeners that carry index i. It must be called after any change to
     * items so that the indices stay aligned.
     */
    fun updateOperatorView() {
        val count = adapter?.itemCount ?: 0
        if (count > 0) {
            findViewById<LinearLayout>(R.id.ll_delete_root).removeAllViews()
            for (i in 0 until count) {
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.packing_item_right_operator_view, null)
                val cnEdtPackingQty = v.findViewById<EditText>(R.id.cnedt_packing_qty)
                val ivDelete = v.findViewById<View>(R.id.iv_delete)
                val tvToReport = v.findViewById<View>(R.id.tv_to_report)

                //是否显示"转报工"
                try {
                    // Without PpFinish/finish permission the row never offers transfer-to-report.
                    if (AppConfig.hasOperationPermission("PpFinish", "finish")) {
                        // With completion control off, the button shows when the last process has
                        // neither status "1" nor pause "1" and orderState is "2" or "3", or when
                        // orderState is "4" alone.
                        if (!AppConfig.factoryConfig.isEnablePpFinishControl) {  //排产完工控制 关闭
                            if ((items[i].lastProcessStatus != "1" && items[i].lastProcessPause != "1") && ((items[i].orderState == "2" || items[i].orderState == "3")) || items[i].orderState == "4") {
                                tvToReport.visibility = View.VISIBLE
                            } else {
                                tvToReport.visibility = View.GONE
                            }
                        } else {
                            // && binds tighter than ||, so here the rule is: the last process is
                            // not status/pause "1" and orderState is "2" or "3", or orderState is
                            // "4" and canConfirmQty > 0.
                            if (items[i].lastProcessFirstProcess == 1) { //是否首工序，首工序时，使用可报工数，
                                //首工序 判断逻辑
                                if ((items[i].lastProcessStatus != "1" && items[i].lastProcessPause != "1") && ((items[i].orderState == "2" || items[i].orderState == "3")) || (items[i].orderState == "4") && (BigDecimal(items[i].canConfirmQty) > BigDecimal.ZERO)) {
                                    tvToReport.visibility = View.VISIBLE
                                } else {
                                    tvToReport.visibility = View.GONE
                                }
                            } else {
                                //非首工序使用生产数量判断
                                if ((items[i].lastProcessStatus != "1" && items[i].lastProcessPause != "1") && ((items[i].orderState == "2" || items[i].orderState == "3")) || (items[i].orderState == "4") && (BigDecimal(items[i].productionQty) > BigDecimal.ZERO)) {
                                    tvToReport.visibility = View.VISIBLE
                                } else {
                                    tvToReport.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        tvToReport.visibility = View.GONE
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                // The text is set before the watcher is attached, so filling the row does not run
                // the limit check or post UpdatePackingQtyEvent.
                cnEdtPackingQty.setText(items[i].packingQty)
                cnEdtPackingQty.filters =
                    arrayOf(DecimalInputFilter(-1, AppConfig.factoryConfig.qtyPrecision))

                // The watcher is stored as a view tag so a row gets at most one; if a tag is
                // already there, only its bound item is replaced.
                if (cnEdtPackingQty.getTag(R.id.packing_tag_packing_submit_delegate_textwatcher) == null) {
                    PackingSubmitDelegateTextWatcher(cnEdtPackingQty).apply {
                        this.item = items[i]
                    }.also {
                        cnEdtPackingQty.addTextChangedListener(it)
                        cnEdtPackingQty.setTag(
                            R.id.packing_tag_packing_submit_delegate_textwatcher,
                            it
                        )
                    }
                } else {
                    (cnEdtPackingQty.getTag(R.id.packing_tag_packing_submit_delegate_textwatcher) as PackingSubmitDelegateTextWatcher).apply {
                        this.item = items[i]
                    }
                }

                // Both listeners get this view and row index i, so they act on items[i] as it
                // stood when the column was built.
                ivDelete.setOnClickListener(OperatorDeleteClickListener(ivDelete, 1000, this@PackingSubmitItemView, i))
                tvToReport.setOnClickListener(OperatorReportClickListener(tvToReport, 1000, this@PackingSubmitItemView, i))

                findViewById<LinearLayout>(R.id.ll_delete_root).addView(v)
            }

        }
    }

    /**
     * Cards with a matching result get that result's msg (the last match wins); all other cards
     * get an empty error text.
     */
    private fun markReportErrors(data: ArrayList<PackAndReportFlowCardResultBean>) {
        for (bean in items) {
            var flowCardMatch = false
            for (resultBean in data) {
                if (bean.flowCardId == resultBean.cardId) {
                    bean.errorMsg = resultBean.msg
                    flowCardMatch = true
                }
            }
            if (!flowCardMatch) {
                bean.errorMsg = ""
            }
        }
        adapter?.notifyDataSetChanged()
    }

    private fun onInitFinished() {

    }

    /**
     * Inflates the layout into this view itself (attachToRoot true) before any findViewById, then
     * registers listeners and observers; total and box count are display-only, so their edit boxes
     * are disabled.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(
            R.layout.packing_activity_packing_submit_item_v2, this, true
        )
        findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        // The subscription made here is undone in onDetachedFromWindow or onViewRemoved.
        EventBus.getDefault().register(this)

        findViewById<CommonEditView>(R.id.edit_total).setEdtEnabled(false)
        findViewById<CommonEditView>(R.id.edit_box_count).setEdtEnabled(false)

        initListeners()
        initObservers()
        onInitFinished()
    }

    /**
     * Each observer uses this view as owner, so results are held back until
     * onWindowVisibilityChanged moves the lifecycle to STARTED, and the observers are removed when
     * it reaches DESTROYED.
     */
    fun initObservers() {

        viewModel.syncResult.observe(
            this,
            Observer<NetStateResponse<PackAndReportSyncBean>> {
                // A null response or state is ignored, not treated as an error.
                when (it?.state?.status ?: return@Observer) {
                    NetState.Status.LOADING -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showLoadingDialog()
                    }

                    NetState.Status.SUCCESS -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                        val data = it.data
                        // The sync response is kept for the polls; the progress dialog stays up
                        // until reportResult ends the loop.
                        syncBean = data
                        showProgressDialog()

                        //发起轮询
                        postDelayed(refreshRunnable, checkDelayMillis)
                    }

                    NetState.Status.ERROR -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                        try {
                            // Errors with the CUSTOMER_ERROR code produce no toast here; any
                            // exception while building the toast is swallowed.
                            if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showToast(
                                    it.state.msg
                                )
                            }
                        } catch (e: Exception) {

                        }
                    }

                    else -> {
                    }
                }
            })

        viewModel.reportResult.observe(this,
            Observer<NetStateResponse<PackAndReportResultBean>> {
                when (it?.state?.status ?: return@Observer) {
                    NetState.Status.LOADING -> {
                        // Errors and success flags are cleared before a polling round's result is
                        // applied.
                        clearBoxErrors()
                    }

                    NetState.Status.SUCCESS -> {

                        //尚无结果，继续轮询
                        if (it.data == null) {
                            postDelayed(refreshRunnable, checkDelayMillis)
                            return@Observer
                        } else {
                            // Non-null data ends polling: the pending runnable is cancelled and
                            // the progress dialog closed before the results are applied.
                            removeCallbacks(refreshRunnable)
                            dismissProgressDialog()
                        }

                        val failedList: ArrayList<PackAndReportFlowCardResultBean> = arrayListOf()
                        val successList: ArrayList<PackAndReportFlowCardResultBean> = arrayListOf()
                        it.data?.list?.let {
                            for (reportResultBean in it) {
                                // confirmWorkState 0 counts as failed and 1 as succeeded; any
                                // other value is in neither list.
                                if (reportResultBean.confirmWorkState == 0) {
                                    failedList.add(reportResultBean)
                                } else if (reportResultBean.confirmWorkState == 1) {
                                    successList.add(reportResultBean)
                                }
                            }
                        }

                        //报工成功的流程卡
                        if (successList.isNotEmpty()) {
                            // Quantities of reported cards are updated before the group's outcome
                            // is decided.
                            applyReportResults(successList)
                        }

                        //失败列表为空
                        if (failedList.isEmpty()) {
                            // An empty failed list, including a null or empty result list, counts
                            // as full success and removes the group.
                            afterPackingSucess(it.data?.boxIds)
                            return@Observer
                        }
                        // Failed cards show their messages; box ids still present mean some boxes
                        // were packed (partial success), otherwise a failure toast is shown and
                        // the group stays as is.
                        markReportErrors(failedList)

                        if (it.data != null && it.data?.boxIds?.isNotEmpty() == true) {
                            afterPartPackingSuccess(it.data?.boxIds)
                        } else {
                            (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showToast(
                                "装箱失败"
                            )
                        }
                    }

                    NetState.Status.ERROR -> {
                        // An error also ends polling, so no further reportPackAndResult call is
                        // scheduled.
                        removeCallbacks(refreshRunnable)
                        dismissProgressDialog()
                        try {
                            if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showToast(
                                    it.state.msg
                                )
                            }
                        } catch (e: Exception) {

                        }
                    }

                    else -> {
                    }
                }
            })

        viewModel.packListResult.observe(this, Observer<NetStateResponse<ArrayList<String>>> {
            when (it?.state?.status ?: return@Observer) {
                NetState.Status.LOADING -> {
                    (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showLoadingDialog()
                }

                NetState.Status.SUCCESS -> {
                    (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                    // Plain packing has no polling; the returned box ids go straight to the full
                    // success path.
                    afterPackingSucess(it.data)
                }

                NetState.Status.ERROR -> {
                    (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                    try {
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showToast(
                                it.state.msg
                            )
                        }
                    } catch (e: Exception) {

                    }
                }

                else -> {
                }
            }
        })

        viewModel.boxLimitResult.observe(this,
            Observer<NetStateResponse<BoxLimitCountBean>> {
                when (it?.state?.status ?: return@Observer) {
                    NetState.Status.LOADING -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showLoadingDialog()
                    }
                    NetState.Status.SUCCESS -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                        it.data?.let {
                            // The server limit replaces the current boxCountLimit only when data
                            // is present.
                            boxCountLimit = it.boxQty
                        }
                    }
                    NetState.Status.ERROR -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                        try {
                            if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showToast(
                                    it.state.msg
                                )
                            }
                        } catch (e: Exception) {

                        }
                    }
                    else -> {
                    }
                }
            })

        viewModel.reportListResult.observe(this, Observer<NetStateResponse<PHArrayListRespBean<ReportBean>>> {
            when (it?.state?.status ?: return@Observer) {
                NetState.Status.LOADING -> {
                    (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                    it.data?.let {
                        it.list?.let {
                            // Navigation happens only when exactly one report bean comes back; it
                            // is passed on as JSON built by Gson.
                            if (it.size == 1) {
                                val flowCardDataString =
                                    Gson().toJson(it[0])
                                // TerminalUtil.isHangguoDevice with the current environment name
                                // picks between the two report routes; the extras are identical.
                                if (TerminalUtil.isHangguoDevice(
                                        AppConfig.customerBaseUrl?.envName)
                                ) {
                                    ARouter.getInstance().build("/reportWorkHG/work/v2")
                                        .withString("flow_card_string", flowCardDataString)
                                        .withString("scantype", "man")
                                        .withString("fromType", "packing")
                                        .withString("processId", selectedBean?.lastProcessId)
                                        .withString("processNo", "")
                                        .navigation()
                                } else {
                                    ARouter.getInstance().build("/reportWork/work/v2")
                                        .withString("flow_card_string", flowCardDataString)
                                        .withString("scantype", "man")
                                        .withString("fromType", "packing")
                                        .withString("processId", selectedBean?.lastProcessId)
                                        .withString("processNo", "")
                                        .navigation()
                                }
                            }
                        }
                    }
                }
                NetState.Status.ERROR -> {
                    (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                    try {
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showToast(
                                it.state.msg
                            )
                        }
                    } catch (e: Exception) {

                    }
                }
                else -> {
                }
            }
        })

        viewModel.packingBoxByCardNo.observe(this,
            Observer<NetStateResponse<PackingBoxBean>> {
                when (it?.state?.status ?: return@Observer) {
                    NetState.Status.LOADING -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).showLoadingDialog()
                    }

                    NetState.Status.SUCCESS -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                        updateBoxQty(it.data)
                    }

                    NetState.Status.ERROR -> {
                        (FragmentActivityResolver.findFragmentActivity((context)) as BaseActivity).dismissDialog()
                        try {
                            if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                // Only a non-CUSTOMER_ERROR failure drops the pending card from
                                // the group; pendingCardNo is cleared only in that case.
                                val cardNo = pendingCardNo
                                if (!cardNo.isNullOrEmpty()) {
                                    removeBoxByCardNo(cardNo)
                                    pendingCardNo = null
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }

                    else -> {
                    }
                }
            })

        // 接收流程卡报工成功信号
        LiveDataBus.getInstance().getChannel("report_success_pack_box", String::class.java)
            .observe(this, object : Observer<String?> {
                // A reported card that belongs to this group has only its own quantities reloaded;
                // the main list refresh signal is posted for every signal, even an empty one.
                override fun onChanged(t: String?) {
                    if (!t.isNullOrEmpty()) {
                        val index = findCardNoIndex(t)
                        if (index != -1) {
                            // 只重新请求该流程卡的数量
                            pendingCardNo = t
                            viewModel.loadPackingBoxByCardNo(t)
                        }
                    }
                    PackingMainActivityV2.getRefreshSignal().postValue(true) //进行列表刷新
                }
            })

    }

    /**
     * The pack button goes through a permission check for PpBox/box; pack-and-report and the spec
     * text use plain single-click listeners with this view as target.
     */
    fun initListeners() {
        findViewById<Button>(R.id.btn_packing).setOnClickListener(
            PermissionSingleClickListener(findViewById(R.id.btn_packing), 1000, findViewById(R.id.btn_packing), "PpBox", "box", this@PackingSubmitItemView)
        )

        findViewById<Button>(R.id.btn_packing_and_report).setOnClickListener(
            SingleClickListener(findViewById(R.id.btn_packing_and_report), 1000, this@PackingSubmitItemView)
        )

        findViewById<CommonEditView>(R.id.edit_every).addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Every change to the per-box quantity recomputes the box count at once.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateBoxCount()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<AutoSplitTextView>(R.id.txt_product_specification).setOnClickListener(
            SpecExpandClickListener(findViewById(R.id.txt_product_specification), 1000, this@PackingSubmitItemView)
        )
    }

    /**
     * Requires a non-empty list: the header reads items[0]. Each card's packingQty starts at
     * finishQty - boxQty, and the sum fills edit_total before the adapter and operator column are
     * built.
     */
    fun setData(data: ArrayList<PackingBoxBean>) {
        this.items = data

        var total = BigDecimal.ZERO
        for (bean in data) {
            bean.packingQty =
                BusinessFormatUtils.toBigDecimal(bean.finishQty)
                    .subtract(BusinessFormatUtils.toBigDecimal(bean.boxQty)).toString()
            total = total.add(BusinessFormatUtils.toBigDecimal(bean.packingQty))
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(
            total.toString()
        )

        adapter =
            BaseListAdapter(this.items, PackingSubmitDelegateV2(), R.layout.packing_submit_table_item_v2)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<TextView>(R.id.txt_product_code).setText(items[0].materialCode)
        findViewById<TextView>(R.id.txt_product_name).setText(items[0].materialName)
        findViewById<AutoSplitTextView>(R.id.txt_product_specification).setText(
            items[0].materialSpec
        )
        findViewById<TextView>(R.id.txt_mto).setText(items[0].mto)

        updateOperatorView()
    }

    /**
     * Same field as boxLimitResult updates; validateBoxCounts uses whichever value was set last.
     */
    fun setBoxCountLimit(boxQty: Int) {
        this.boxCountLimit = boxQty
    }

    /**
     * Resets one card to its full packable quantity (finishQty - boxQty), then sums the whole
     * list, refreshes the list and rebuilds the operator column.
     */
    fun recalcPackingQty(item: PackingBoxBean) {
        item.packingQty =
            BusinessFormatUtils.toBigDecimal(item.finishQty)
                .subtract(BusinessFormatUtils.toBigDecimal(item.boxQty)).toString()
        var total = BigDecimal.ZERO
        for (item in items) {
            total = total.add(BusinessFormatUtils.toBigDecimal(item.packingQty))
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(total.toString())
        adapter?.notifyDataSetChanged()
        updateOperatorView()
    }

    fun resetScanState() {
        hasLastScanFlowCard = false
        adapter?.notifyDataSetChanged()
        updateOperatorView()
    }

    /**
     * Sums packingQty over items into edit_total; unlike onEvent, it does not update the box
     * count.
     */
    fun refreshTotal() {
        var total = BigDecimal.ZERO
        for (b in items) {
            total = total.add(BusinessFormatUtils.toBigDecimal(b.packingQty))
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(total.toString())
    }

    fun markLastScanFlowCard() {
        hasLastScanFlowCard = true
    }

    /**
     * position is not used; the whole list is refreshed.
     */
    fun notifyDataChanged(position: Int) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Registers again when the view returns to a window after detach; the lifecycle goes back to
     * CREATED and waits for a visibility change to start.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        localLifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Lifecycle goes to DESTROYED first, so observers are removed before the store is cleared and
     * pending polling and EventBus delivery are stopped.
     */
    override fun onDetachedFromWindow() {
        localLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewModeStore.clear()
        removeCallbacks(refreshRunnable)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Delivered on the main thread after a row edit is accepted; it sums the adapter's items and
     * recomputes the box count from the new total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatePackingQtyEvent) {
        var total = BigDecimal.ZERO
        adapter?.items?.let {
            for (b in it) {
                total = total.add(BusinessFormatUtils.toBigDecimal(b.packingQty))
            }
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(total.toString())
        updateBoxCount()
    }

    /**
     * Runs whenever a child is removed from this layout, and unregisters this view from EventBus.
     */
    override fun onViewRemoved(child: View) {
        EventBus.getDefault().unregister(this)
        super.onViewRemoved(child)
    }

    /**
     * VISIBLE moves the lifecycle to RESUMED, so held LiveData results are delivered; GONE or
     * INVISIBLE moves it back to STOPPED, which pauses delivery.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (visibility == View.VISIBLE) {
            localLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            localLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {

            localLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            localLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    /**
     * Keeps one row's quantity within the packable amount finishQty - boxQty. For example, with
     * finish 30 and boxed 10, typing 25 restores the previous text, while 15 is accepted.
     */
    class PackingSubmitDelegateTextWatcher : TextWatcher {
        private var beforeString = ""
        var edt: EditText? = null
        private var cursor = 0
        var item: PackingBoxBean? = null

        constructor(edt: EditText?) {
            this.edt = edt
        }


        /**
         * Keeps the text and change position from before each edit so a rejected edit can be
         * undone.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeString = s.toString()
            cursor = start
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val charSequence = s.toString()

            var value = BusinessFormatUtils.toBigDecimal(charSequence)

            // 输入值超过可装箱数量时恢复为修改前的内容
            if (value > BusinessFormatUtils.toBigDecimal(item?.finishQty)
                    .subtract(BusinessFormatUtils.toBigDecimal(item?.boxQty))
            ) {
                // The watcher detaches itself while restoring, so setText does not run
                // afterTextChanged again.
                edt?.removeTextChangedListener(this)
                edt?.setText(beforeString)
                edt?.setSelection(cursor)
                edt?.addTextChangedListener(this)
            } else {
                // The raw text is stored as typed, and may be empty; onEvent then recomputes
                // totals from all rows.
                item?.packingQty = s.toString()
                EventBus.getDefault().post(UpdatePackingQtyEvent())
            }
        }
    }

    companion object {
        /** The body of afterPackingSucess as the trace aspect's around-closure runs it. */
        @JvmStatic
        fun showPackingSuccess(view: PackingSubmitItemView, models: ArrayList<*>?, joinPoint: org.aspectj.lang.JoinPoint) =
            view.afterPackingSucess(models as ArrayList<String>?)

        /** The body of afterPartPackingSuccess as the trace aspect's around-closure runs it. */
        @JvmStatic
        fun showPartPackingSuccess(view: PackingSubmitItemView, models: ArrayList<*>?, joinPoint: org.aspectj.lang.JoinPoint) =
            view.afterPartPackingSuccess(models as ArrayList<String>?)
    }
}
