/*
 * Shows one group of packing boxes in a custom LinearLayout, lets the operator adjust each box's
 * quantity, and submits the group as one pack-and-report request. The view is its own
 * LifecycleOwner and ViewModelStoreOwner, so PackingBoxViewModel and every observer on it follow
 * this view's attach, detach and window visibility rather than the host activity. setData loads
 * the list, and edits in the right-side operator rows pass through
 * PackingSubmitDelegateTextWatcher and an EventBus event back into the total and box-count fields.
 * The submit button validates the input and calls reportPacking. Its answer stores a sync bean and
 * starts polling with retryRunnable until packReportResult returns data, which then marks reported
 * and failed cards, opens printing and, on full success, removes the group from
 * PackingReportSubmitActivity.
 */
package com.mimefen.module_packing_report.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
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
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.TerminalUtil
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.remark.ui.FragmentActivityResolver
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.vm.NewInstanceFactory
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.MockProgressDlg
import com.fennomex.lib.trace.TraceEvent
import com.mimefen.module_packing_report.R
import com.mimefen.module_packing_report.adapter.PackingReportSubmitDelegate
import com.mimefen.module_packing_report.bean.PackAndReportFlowCardResultBean
import com.mimefen.module_packing_report.bean.PackAndReportSyncBean
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingKeyBean
import com.mimefen.module_packing_report.bean.UpdatePackingQtyEvent
import com.mimefen.module_packing_report.vm.PackingBoxViewModel
import app.ui.measure.DecimalInputFilter
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Several methods cast the host context straight to PackingReportSubmitActivity, and
 * FragmentActivityResolver must resolve it to a BaseActivity for dialogs and toasts, so the view
 * only works inside that activity.
 */
class PackingSubmitItemView : LinearLayout, ViewModelStoreOwner, LifecycleOwner {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    /**
     * Both shorter constructors chain here, so the layout is inflated and observers are wired
     * during construction, before setData is ever called. Kotlin runs the property initializers
     * before this body, so viewModel, lifecycleRegistry and retryRunnable are ready when initView
     * uses them.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * markLastScanFlowCard sets this and resetScanState clears it. Nothing in this view reads it;
     * only callers read it through the public getter.
     */
    var hasLastScanFlowCard = false
        private set

    /**
     * Identifies this group to PackingReportSubmitActivity. clearGroup, removeBox and removeGroup
     * all receive it, and a null key skips the removeBox calls made when the group becomes empty.
     */
    private var key: PackingKeyBean? = null

    /**
     * Holds the card number whose detail reload was started by a report-success broadcast. If that
     * reload fails with a non-customer error, this card is removed from the group.
     */
    private var pendingCardNo: String? = null
    /**
     * Created on the first successful submit and reused for later ones.
     */
    private var progressDlg: MockProgressDlg? = null
    private var boxAdapter: BaseListAdapter<PackingBoxBean>? = null
    /**
     * Only its lastProcessId is read here, as the processId extra when navigating to the report
     * screen. It is assigned from outside this view.
     */
    var selectedBox: PackingBoxBean? = null
    /**
     * Holds the response of the initial submit. Every poll sends this same object back through
     * syncPackAndReport.
     */
    private var syncBean: PackAndReportSyncBean? = null

    /**
     * The maximum box count that validateBoxQty allows. It is 100 until setBoxCountLimit, or a
     * boxLimitResult with a non-null boxQty, replaces it.
     */
    private var boxCountLimit = 100
    /**
     * The delay in milliseconds between a poll response and the next poll.
     */
    private var retryDelay = 2000L

    private val viewModelFactory = NewInstanceFactory()

    /**
     * Created through this view's own store, so it is cleared in onDetachedFromWindow.
     * LazyThreadSafetyMode.NONE relies on every access coming from the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(PackingBoxViewModel::class.java)
    }

    /**
     * setData swaps in the caller's list and builds the adapter on that same instance. removeBox
     * and updateBoxItem change it in place, and the adapter shows the change after
     * notifyDataSetChanged.
     */
    var boxes = ArrayList<PackingBoxBean>()

    // 轮询装箱报工结果
    private val retryRunnable = Runnable {
        // Posted with View.postDelayed, so it runs on the main thread. A new poll is posted only
        // from a response handler: a packSyncResult success, or a packReportResult success without
        // data. removeCallbacks cancels a pending poll once data or an error arrives.
        viewModel.syncPackAndReport(syncBean)
    }

    private var viewModelStore = ViewModelStore()

    private val lifecycleRegistry = LifecycleRegistry(this)

    fun getKey(): PackingKeyBean? {
        return key
    }

    fun setKey(key: PackingKeyBean) {
        this.key = key
    }

    fun setBoxCountLimit(boxCountLimit: Int) {
        this.boxCountLimit = boxCountLimit
    }

    /**
     * Resets each box's packingQty to its defaultBoxConfirmQty before summing, so quantities typed
     * earlier are discarded. For defaults "10" and "5.5" the total shows 15.5. The list must not
     * be empty, because the header fields are filled from boxes[0].
     */
    fun setData(boxes: ArrayList<PackingBoxBean>) {
        this.boxes = boxes
        var totalQty = BigDecimal.ZERO

        for (item in boxes) {
            resetPackingQty(item)
            val qtyBD = BusinessFormatUtils.toBigDecimal(item.packingQty)
            totalQty = totalQty.add(qtyBD)
        }
        // Only the total is written here. edit_box_count is recomputed when edit_every changes or
        // when an UpdatePackingQtyEvent arrives.
        findViewById<CommonEditView>(R.id.edit_total)
                .setEditTextContent(totalQty.toString())

        // A new adapter is built on every call, bound to the same list as boxes.
        boxAdapter = BaseListAdapter(this.boxes, PackingReportSubmitDelegate(), R.layout.packing_report_submit_table_item)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = boxAdapter

        findViewById<TextView>(R.id.txt_product_code).setText(this.boxes[0].materialCode)
        findViewById<TextView>(R.id.txt_product_name).setText(this.boxes[0].materialName)
        findViewById<AutoSplitTextView>(R.id.txt_product_specification).setText(this.boxes[0].materialSpec)
        findViewById<TextView>(R.id.txt_mto).setText(this.boxes[0].mto)
        // Update right-side operator views to reflect new data
        refreshOperatorViews()
    }

    /**
     * Called once, from initView. Each listener reads the current field contents at the moment it
     * fires.
     */
    fun initListener() {
        // 校验通过后提交装箱报工
        findViewById<Button>(R.id.btn_packing_and_report).permissionSingleClick("PpBoxAndFinish", "finish_and_box") {
            // Submission stops at the first failed check. reportPacking receives the raw per-box
            // quantity text and the whole list, and its answer arrives through packSyncResult.
            if (!validateBoxQty()) return@permissionSingleClick
            viewModel.reportPacking(findViewById<CommonEditView>(R.id.edit_every).getEditText(), boxes)
        }

        // 监听整箱数量输入框的变化，自动计算需要装的箱数
        findViewById<CommonEditView>(R.id.edit_every).addTextWatcher(object : TextWatcher {
            @SuppressLint("EmptyMethodCast")
            override fun afterTextChanged(s: Editable?) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 整箱数量变化时重新计算箱数
                updateTotalBoxCount()
            }

            @SuppressLint("EmptyMethodCast")
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        // Tapping the specification shows its full text in a toast.
        findViewById<AutoSplitTextView>(R.id.txt_product_specification).singleClick {
            showToast(findViewById<AutoSplitTextView>(R.id.txt_product_specification).text.toString())
        }
    }

    fun initView() {
        // Order matters here: the layout must be inflated before any findViewById, and
        // observeViewModel runs after all views exist.
        LayoutInflater.from(context).inflate(R.layout.packing_report_activity_packing_submit_item, this, true)
        // Nested scrolling is turned off, so the list's parent handles scrolling instead of the
        // list.
        findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)

        // 注册EventBus，接收装箱数量修改事件以刷新合计
        EventBus.getDefault().register(this)
        // 合计数量和箱数不可编辑，箱数由每箱数量自动计算
        findViewById<CommonEditView>(R.id.edit_total).setEdtEnabled(false)
        // Only updateTotalBoxCount writes this field, using the total and the per-box quantity.
        findViewById<CommonEditView>(R.id.edit_box_count).setEdtEnabled(false)
        initListener()
        observeViewModel()
        onLayoutDone()
    }

    /**
     * Every observer follows one pattern. LOADING shows the activity's loading dialog, and SUCCESS
     * dismisses it and acts. ERROR dismisses it and toasts the message unless its code equals the
     * CUSTOMER_ERROR code, and exceptions from that toast step are swallowed. Observers receive
     * values only while this view's lifecycle is at least STARTED.
     */
    fun observeViewModel() {
        viewModel.packSyncResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    // The sync bean is kept for polling, the progress dialog replaces the loading
                    // dialog, and the first poll fires after retryDelay.
                    syncBean = it.data
                    showProgress()
                    postDelayed(retryRunnable, retryDelay) // 开启轮询
                }
                NetState.Status.ERROR -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    try {
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showToast(it.state.msg)
                        }
                    } catch (e: Exception) {
                    }
                }
                else -> {}
            }
        })

        // Handles each poll answer. This observer never shows the loading dialog. Its LOADING
        // branch instead wipes the error text and success marks left from the previous attempt.
        viewModel.packReportResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    clearErrorState()
                }
                NetState.Status.SUCCESS -> {
                    if (it.data == null) {
                        postDelayed(retryRunnable, retryDelay) // 结果未返回，继续轮询
                        return@Observer
                    }
                    // 停止轮询并关闭进度框
                    removeCallbacks(retryRunnable)
                    dismissProgress()
                    // 处理上报箱子返回结果
                    val failedChildBoxes = ArrayList<PackAndReportFlowCardResultBean>()
                    val successChildBoxes = ArrayList<PackAndReportFlowCardResultBean>()

                    // Cards with confirmWorkState 0 go to the failed list and cards with 1 go to
                    // the success list. Cards with any other value are left out of both.
                    it.data?.list?.forEach { card ->
                        if (card.confirmWorkState == 0) {
                            failedChildBoxes.add(card)
                        } else if (card.confirmWorkState == 1) {
                            successChildBoxes.add(card)
                        }
                    }

                    // Quantities of reported cards are updated before error messages are set, so
                    // both changes show in the same refresh.
                    if (successChildBoxes.isNotEmpty()) {
                        updateReportedCards(successChildBoxes)
                    }
                    // With no failures the whole group is done: afterPackingSucess opens printing
                    // and removes the group. With failures the group stays, so failed rows keep
                    // their messages, and printing opens only when boxIds came back non-empty.
                    if (failedChildBoxes.isEmpty()) {
                        afterPackingSucess(it.data?.boxIds)
                    } else {
                        // 部分流转卡报工失败，显示错误信息
                        updateErrorMessages(failedChildBoxes)
                        if (!it.data?.boxIds.isNullOrEmpty()) {
                            afterPartPackingSuccess(it.data?.boxIds)
                        } else {
                            (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showToast("装箱失败")
                        }
                    }
                }
                NetState.Status.ERROR -> {
                    // Any error ends polling and closes the progress dialog.
                    removeCallbacks(retryRunnable)
                    dismissProgress()
                    try {
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showToast(it.state.msg)
                        }
                    } catch (e: Exception) {
                    }
                }
                else -> {}
            }
        })

        viewModel.idListResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    // A successful answer is handled as a full packing success, using the returned
                    // ids.
                    afterPackingSucess(it.data)
                }
                NetState.Status.ERROR -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    try {
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showToast(it.state.msg)
                        }
                    } catch (e: Exception) {
                    }
                }
                else -> {}
            }
        })

        viewModel.boxLimitResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    // A null boxQty leaves the current limit unchanged.
                    if (it.data?.boxQty != null) {
                        boxCountLimit = it.data?.boxQty ?: 100
                    }
                }
                NetState.Status.ERROR -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    try {
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showToast(it.state.msg)
                        }
                    } catch (e: Exception) {
                    }
                }
                else -> {}
            }
        })

        viewModel.reportResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    // 跳转报工逻辑
                    if (it.data == null || it.data?.list == null || it.data?.list!!.size != 1) {
                        return@Observer
                    }
                    it.data?.let { report ->
                        report.list?.let { list ->
                            val flowCardString = Gson().toJson(list.get(0))
                            // TerminalUtil's device check on the configured environment name
                            // chooses between the two report routes. Both routes carry the same
                            // extras.
                            if (TerminalUtil.isHangguoDevice(AppConfig.customerBaseUrl?.envName)) {
                                ARouter.getInstance().build("/reportWorkHG/work/v2")
                                    .withString("flow_card_string", flowCardString)
                                    .withString("scantype", "man")
                                    .withString("fromType", "packing")
                                    .withString("processId", selectedBox?.lastProcessId)
                                    .withString("processNo", "")
                                    .navigation()
                            } else {
                                ARouter.getInstance().build("/reportWork/work/v2")
                                    .withString("flow_card_string", flowCardString)
                                    .withString("scantype", "man")
                                    .withString("fromType", "packing")
                                    .withString("processId", selectedBox?.lastProcessId)
                                    .withString("processNo", "")
                                    .navigation()
                            }
                        }
                    }
                }
                NetState.Status.ERROR -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    try {
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showToast(it.state.msg)
                        }
                    } catch (e: Exception) {
                    }
                }
                else -> {}
            }
        })

        // On success, the refreshed box replaces its row through updateBoxItem. On error no toast
        // is shown; unless the code is the CUSTOMER_ERROR code, the pending card is removed from
        // the group and forgotten.
        viewModel.boxDetailResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    updateBoxItem(it.data)
                }
                NetState.Status.ERROR -> {
                    (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).dismissDialog()
                    try {
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode && !TextUtils.isEmpty(pendingCardNo)) {
                            pendingCardNo?.run {
                                removeBox(this)
                            }
                            pendingCardNo = null
                        }
                    } catch (e: Exception) {
                    }
                }
                else -> {}
            }
        })

        // A card number arrives here after it was reported elsewhere. Only a card that belongs to
        // this group triggers a detail reload. revocationLiveData is posted true for every
        // broadcast, matching or not, including empty ones.
        LiveDataBus.getInstance()
            .getChannel("report_success_pack_box", String::class.java)
            .observe(this, Observer {
                if (!TextUtils.isEmpty(it)) {
                    if (indexOfCardNo(it) != -1) {
                        pendingCardNo = it
                        viewModel.loadBoxDetail(it)
                    }
                }
                PackingReportMainActivity.revocationLiveData.postValue(true)
            })
    }

    /**
     * 校验数量：本次装箱数量必须大于0，箱数不能超过单次装箱上限。
     */
    fun validateBoxQty(): Boolean {
        for (box in boxes) {
            // Each box needs a non-empty packingQty above zero. The first box that fails names its
            // cardNo in the toast.
            if (TextUtils.isEmpty(box.packingQty) || BusinessFormatUtils.toBigDecimal(box.packingQty).compareTo(BigDecimal.ZERO) <= 0) {
                showToast("${box.cardNo} 本次装箱数量请输入大于0的数字")
                return false
            }
        }
        // A box count equal to the limit passes: with a limit of 100, a count of 100 is accepted
        // and 101 is refused.
        val limit = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.edit_box_count).getEditText()).compareTo(BigDecimal(boxCountLimit))
        if (limit > 0) {
            showToast("一次性最多装${boxCountLimit}箱")
            return false
        }
        return true
    }

    // 清除错误信息和上报成功标记
    private fun clearErrorState() {
        // Runs on packReportResult's LOADING state, so marks from a previous attempt are cleared
        // before new results are applied.
        for (item in boxes) {
            item.errorMsg = ""
            item.reportSuccess = false
        }
        boxAdapter?.notifyDataSetChanged()
    }

    private fun resetPackingQty(box: PackingBoxBean) {
        // The default confirm quantity becomes the quantity to pack, overwriting any edit.
        box.packingQty = box.defaultBoxConfirmQty
    }

    fun markLastScanFlowCard() {
        hasLastScanFlowCard = true
    }

    fun resetScanState() {
        hasLastScanFlowCard = false
        // Refresh adapter and operator views so operator area resets
        boxAdapter?.notifyDataSetChanged()
        refreshOperatorViews()
    }

    fun resetItemPackingQty(item: PackingBoxBean) {
        // Resets one box to its default and re-sums all boxes. The rows are rebuilt so the edited
        // field shows the default again, but the box count is not recomputed here.
        resetPackingQty(item)
        var totalQty = BigDecimal.ZERO
        for (box in boxes) {
            val qtyBD = BusinessFormatUtils.toBigDecimal(box.packingQty)
            totalQty = totalQty.add(qtyBD)
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(totalQty.toString())
        boxAdapter?.notifyDataSetChanged()
        refreshOperatorViews()
    }

    fun updateTotalQty() {
        // Re-sums packingQty over every box into edit_total. Like the other total updates, it
        // leaves edit_box_count unchanged.
        var totalQty = BigDecimal.ZERO
        for (box in boxes) {
            val qtyBD = BusinessFormatUtils.toBigDecimal(box.packingQty)
            totalQty = totalQty.add(qtyBD)
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(totalQty.toString())
    }

    fun refreshItem(position: Int) {
        boxAdapter?.notifyDataSetChanged()
    }

    fun navigateToReport() {
        (context as PackingReportSubmitActivity).clearGroup(key)
    }

    private fun removeBox(cardNo: String?) {
        // Null or empty card numbers are ignored. Callers pass a card that is present in boxes:
        // the delete button uses boxes[i].cardNo, and pendingCardNo is set only after
        // indexOfCardNo found it. When the last box goes, the activity is asked to drop the whole
        // group, and the total and rows are rebuilt from what remains.
        if (cardNo.isNullOrEmpty()) return
        val index = indexOfCardNo(cardNo)
        boxes.removeAt(index)
        // Remove empty group
        if (boxes.size <= 0) {
            key?.run {
                (context as PackingReportSubmitActivity).removeBox(this, 0)
            }
        }
        var totalQty = BigDecimal.ZERO
        for (item in boxes) {
            val qtyBD = BusinessFormatUtils.toBigDecimal(item.packingQty)
            totalQty = totalQty.add(qtyBD)
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(totalQty.toString())
        // Refresh operator views after data change
        refreshOperatorViews()
        boxAdapter?.notifyDataSetChanged()
    }

    private fun updateBoxItem(box: PackingBoxBean?) {
        // The fresh box takes the old one's position and its packingQty is reset to the default.
        // It is dropped instead when both productionQty and finishQty are zero or below:
        // production "0" with finish "0" drops it, while production "0" with finish "3" keeps it.
        // An emptied group is removed through the activity.
        if (box == null) return
        val index = indexOfCardNo(box.cardNo)
        resetPackingQty(box)
        boxes.removeAt(index)
        // 没有可报工数量和已完工数量时不再保留该条
        if (BusinessFormatUtils.toBigDecimal(box.productionQty) <= BigDecimal.ZERO && BusinessFormatUtils.toBigDecimal(box.finishQty) <= BigDecimal.ZERO) {
            if (boxes.size <= 0) {
                key?.run {
                    (context as PackingReportSubmitActivity).removeBox(this, 0)
                }
            }
        } else {
            boxes.add(index, box)
        }
        var totalQty = BigDecimal.ZERO
        for (item in boxes) {
            val qtyBD = BusinessFormatUtils.toBigDecimal(item.packingQty)
            totalQty = totalQty.add(qtyBD)
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(totalQty.toString())
        refreshOperatorViews()
        boxAdapter?.notifyDataSetChanged()
    }

    // 根据合计数量和每箱数量计算箱数
    fun updateTotalBoxCount() {
        val totalStr = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.edit_total).getEditText())
        val pp = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.edit_every).getEditText())
        if (totalStr > BigDecimal.ZERO && pp > BigDecimal.ZERO) {
            // Rounding mode 0 is BigDecimal.ROUND_UP at scale 0, so a partly filled box still
            // counts. A total of 25 with 10 per box gives 2.5, shown as 3, while a total of 20
            // gives 2. If either value is not above zero, the count shown is 0.
            val boxCount = totalStr.divide(pp, 0, 0).toString()
            findViewById<CommonEditView>(R.id.edit_box_count).setEditTextContent(boxCount)
        } else {
            findViewById<CommonEditView>(R.id.edit_box_count).setEditTextContent("0")
        }
    }

    fun showToast(msg: String) {
        (FragmentActivityResolver.findFragmentActivity(context) as BaseActivity).showToast(msg)
    }

    private fun showProgress() {
        // Shown on the activity's supportFragmentManager under one tag. The same instance is
        // reused for every submit.
        if (progressDlg == null) {
            progressDlg = MockProgressDlg()
        }
        progressDlg?.let {
            it.show((context as PackingReportSubmitActivity).supportFragmentManager, "MockProgressDlg")
        }
    }

    private fun dismissProgress() {
        progressDlg?.dismissProgress()
    }

    private fun indexOfCardNo(cardNo: String?): Int {
        // Linear search that returns the index of the first match, or -1. Kotlin == compares
        // strings by content, so a null argument matches a box whose cardNo is null.
        var cursor = 0
        for (box in boxes) {
            if (box.cardNo == cardNo) return cursor
            cursor++
        }
        return -1
    }

    private fun updateReportedCards(list: ArrayList<PackAndReportFlowCardResultBean>) {
        // For every box whose flowCardId equals a reported cardId, the reported finishQty moves
        // from productionQty to finishQty, with productionQty clamped at zero. Production 10,
        // finish 2 and reported 4 gives 6 and 6; reported 12 gives 0 and 14. The BigDecimal
        // constructor throws on text that is not a number, but each pair is caught on its own, so
        // other boxes still update.
        for (box in boxes) {
            for (item in list) {
                try {
                    if (box.flowCardId == item.cardId) {
                        box.reportSuccess = true
                        //数量改变
                        var newProductionQty = BigDecimal(box.productionQty).subtract(BigDecimal(item.finishQty))
                        val newFinishQty = BigDecimal(box.finishQty).add(BigDecimal(item.finishQty))
                        if (newProductionQty < BigDecimal.ZERO) newProductionQty = BigDecimal.ZERO
                        box.productionQty = newProductionQty.toString()
                        box.finishQty = newFinishQty.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        boxAdapter?.notifyDataSetChanged()
    }

    // 更新每条流转卡的错误信息并刷新
    private fun updateErrorMessages(failedCards: ArrayList<PackAndReportFlowCardResultBean>) {
        // A box matched by several failed cards keeps the message of the last match. Every
        // unmatched box, including reported ones, has its message cleared.
        for (box in boxes) {
            var matched = false
            for (i in failedCards) {
                if (box.flowCardId == i.cardId) {
                    box.errorMsg = i.msg
                    matched = true
                }
            }
            if (!matched) {
                box.errorMsg = ""
            }
        }
        boxAdapter?.notifyDataSetChanged()
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun getViewModelStore(): ViewModelStore {
        return viewModelStore
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching only reaches CREATED. Observers become active later, when
        // onWindowVisibilityChanged starts the lifecycle.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onDetachedFromWindow() {
        // Moving to DESTROYED makes LiveData drop every observer bound to this view, and clearing
        // the store clears the view model. Removing retryRunnable stops any pending poll, and
        // EventBus is unregistered only if it is still registered.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewModelStore.clear()
        removeCallbacks(retryRunnable)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatePackingQtyEvent) {
        // Runs on the main thread for every UpdatePackingQtyEvent on the default bus. The event
        // carries no data, so every registered item view re-sums its own adapter items (the same
        // list as boxes) and recomputes its box count, not only the view whose row changed.
        var totalQty = BigDecimal.ZERO
        boxAdapter?.items?.forEach {
            totalQty = totalQty.add(BusinessFormatUtils.toBigDecimal(it.packingQty))
        }
        findViewById<CommonEditView>(R.id.edit_total).setEditTextContent(totalQty.toString())
        updateTotalBoxCount()
    }

    override fun onViewRemoved(child: View?) {
        EventBus.getDefault().unregister(this)
        super.onViewRemoved(child)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // LiveData treats an owner as active from STARTED onward. Making the window visible starts
        // delivery of queued values, and hiding it pauses delivery; the events are sent in
        // lifecycle order.
        if (visibility == View.VISIBLE) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    private fun onLayoutDone() {

    }

    /**
     * Guards one row's quantity field. Accepted text is written into item.packingQty, and then
     * UpdatePackingQtyEvent is posted so the owning view re-sums. When isEnablePpFinishControl is
     * off, every value is accepted.
     */
    class PackingSubmitDelegateTextWatcher(
        var edt: EditText?
    ) : TextWatcher {
        /**
         * The box this field edits, set by refreshOperatorViews when the row is built.
         */
        var item: PackingBoxBean? = null
        /**
         * The text and change start captured in beforeTextChanged, used to roll back a refused
         * value.
         */
        private var beforeString = ""
        private var cursor = 0

        override fun afterTextChanged(s: Editable?) {
            val qty = BusinessFormatUtils.toBigDecimal(s.toString())
            if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                // With lastProcessFirstProcess 0 the ceiling is productionQty plus finishQty;
                // otherwise it is finishQty plus canConfirmQty. In both cases boxQty is
                // subtracted. For example, production 8, finish 2 and boxQty 3 allow up to 7, so
                // typing 8 restores the previous text while 7 is accepted.
                if (item?.lastProcessFirstProcess == 0) {
                    val maxQty = BusinessFormatUtils.toBigDecimal(item?.productionQty)
                        .add(BusinessFormatUtils.toBigDecimal(item?.finishQty))
                    // 超出可装数量时恢复输入前的内容
                    if (qty.compareTo(maxQty.subtract(BusinessFormatUtils.toBigDecimal(item?.boxQty))) == 1) {
                        // The watcher is detached while restoring, so setText does not re-enter
                        // afterTextChanged. The cursor returns to where the refused edit began.
                        edt?.removeTextChangedListener(this)
                        edt?.setText(beforeString)
                        edt?.setSelection(cursor)
                        edt?.addTextChangedListener(this)
                    } else {
                        item?.packingQty = s.toString()
                        EventBus.getDefault().post(UpdatePackingQtyEvent())
                    }
                } else {
                    val maxQty = BusinessFormatUtils.toBigDecimal(item?.finishQty)
                        .add(BusinessFormatUtils.toBigDecimal(item?.canConfirmQty))
                    // 超出可装数量时恢复输入前的内容
                    if (qty.compareTo(maxQty.subtract(BusinessFormatUtils.toBigDecimal(item?.boxQty))) == 1) {
                        edt?.removeTextChangedListener(this)
                        edt?.setText(beforeString)
                        edt?.setSelection(cursor)
                        edt?.addTextChangedListener(this)
                    } else {
                        item?.packingQty = s.toString()
                        EventBus.getDefault().post(UpdatePackingQtyEvent())
                    }
                }
            } else {
                item?.packingQty = s.toString()
                EventBus.getDefault().post(UpdatePackingQtyEvent())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeString = s.toString()
            cursor = start
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    @TraceEvent(eventKey = "PpBoxSuccess")
    fun afterPackingSucess(models: ArrayList<String>?) {
        // Shows the success toast, signals revocationLiveData, and opens PackingPrintActivity with
        // the box ids, or an empty list when they are null. Finally it asks the activity to remove
        // this group, which requires the view's context to be a PackingReportSubmitActivity.
        ToastHelper.showSuccess(FragmentActivityResolver.findFragmentActivity(context) as BaseActivity, "装箱成功")

        PackingReportMainActivity.revocationLiveData.postValue(true)
        PackingPrintActivity.start(FragmentActivityResolver.findFragmentActivity(context) as BaseActivity, models ?: ArrayList())
        (context as PackingReportSubmitActivity).removeGroup(key)
    }

    @TraceEvent(eventKey = "PpBoxSuccess")
    fun afterPartPackingSuccess(models: ArrayList<String>?) {
        // Works like afterPackingSucess except that the group is not removed, so rows with failed
        // cards stay on screen with their messages.
        ToastHelper.showSuccess(FragmentActivityResolver.findFragmentActivity(context) as BaseActivity, "部分装箱成功")

        PackingReportMainActivity.revocationLiveData.postValue(true)

        PackingPrintActivity.start(FragmentActivityResolver.findFragmentActivity(context) as BaseActivity, models ?: ArrayList())
    }

    /**
     * Refresh right-side operator rows according to current boxes.
     */
    fun refreshOperatorViews() {
        // Rows are rebuilt from scratch on every call: one inflated operator row per adapter item,
        // with row i bound to boxes[i], since the adapter holds the same list. Nothing is rebuilt
        // when the adapter is missing or empty.
        val boxCount = boxAdapter?.itemCount ?: 0
        if (boxCount > 0) {
            val container = findViewById<LinearLayout>(R.id.ll_delete_root)
            container.removeAllViews()
            for (i in 0 until boxCount) {

                val opv = LayoutInflater.from(context).inflate(R.layout.packing_item_right_operator_view, null)
                val edtPackingQty: EditText = opv.findViewById(R.id.cnedt_packing_qty)
                val ivDelete: View = opv.findViewById(R.id.iv_delete)
                val tvToReport: View = opv.findViewById(R.id.tv_to_report)
                val llRoot = opv.findViewById<View>(R.id.ll_root)
                try {
                    if (AppConfig.hasOperationPermission("PpFinish", "finish")) {
                        // 有报工权限时，根据工序状态决定是否显示报工入口
                        if (!AppConfig.factoryConfig.isEnablePpFinishControl) {
                            // && binds tighter than ||, so the report entry shows when status and
                            // pause are both other than "1" and orderState is "2" or "3", or
                            // whenever orderState is "4". Status "1" with orderState "4" therefore
                            // still shows it.
                            if (boxes[i].lastProcessStatus != "1" && boxes[i].lastProcessPause != "1" && (boxes[i].orderState == "2" || boxes[i].orderState == "3") || boxes[i].orderState == "4") {
                                tvToReport.visibility = View.VISIBLE
                            } else {
                                tvToReport.visibility = View.GONE
                            }
                        } else {
                            // With control enabled, orderState "4" also needs a positive
                            // canConfirmQty when lastProcessFirstProcess is 1, or a positive
                            // productionQty otherwise.
                            if (boxes[i].lastProcessFirstProcess == 1) {
                                if ((boxes[i].lastProcessStatus != "1" && boxes[i].lastProcessPause != "1" && (boxes[i].orderState == "2" || boxes[i].orderState == "3")) || (boxes[i].orderState == "4" && BigDecimal(boxes[i].canConfirmQty) > BigDecimal.ZERO)) {
                                    tvToReport.visibility = View.VISIBLE
                                } else {
                                    tvToReport.visibility = View.GONE
                                }
                            } else {
                                if ((boxes[i].lastProcessStatus != "1" && boxes[i].lastProcessPause != "1" && (boxes[i].orderState == "2" || boxes[i].orderState == "3")) || (boxes[i].orderState == "4" && BigDecimal(boxes[i].productionQty) > BigDecimal.ZERO)) {
                                    tvToReport.visibility = View.VISIBLE
                                } else {
                                    tvToReport.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        tvToReport.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // If a quantity is not a number, BigDecimal throws and the trace is printed.
                    // The report entry then keeps the visibility it had before the throw.
                    e.printStackTrace()
                }

                // The text is set before the watcher is attached, so filling in the stored
                // quantity posts no update event.
                edtPackingQty.setText(boxes[i].packingQty)
                // Limits the number of decimal places to the factory's qtyPrecision.
                edtPackingQty.filters = arrayOf(DecimalInputFilter(-1, AppConfig.factoryConfig.qtyPrecision))

                // The watcher is stored as a tag on the field, so each field carries one watcher.
                // A field that already has one only gets its item rebound.
                val watcherTag = R.id.packing_tag_packing_submit_delegate_textwatcher
                if (edtPackingQty.getTag(watcherTag) == null) {
                    val watcher = PackingSubmitDelegateTextWatcher(edtPackingQty)
                    watcher.item = boxes[i]
                    edtPackingQty.addTextChangedListener(watcher)
                    edtPackingQty.setTag(watcherTag, watcher)
                } else {
                    (edtPackingQty.getTag(watcherTag) as PackingSubmitDelegateTextWatcher).item = boxes[i]
                }

                // The captured index stays aligned with boxes because removeBox rebuilds every row
                // after each removal.
                ivDelete.singleClick {
                    removeBox(boxes[i].cardNo)
                }

                tvToReport.setOnClickListener(UpdateOperatorReportClickListener(tvToReport, 1000, this, i))

                container.addView(opv)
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
