/*
 * Screen for choosing the process step at which a flow card is split. It reads the card from the
 * "cardInfo" intent extra, fills the header fields, and lists the card's process records from the
 * view model's card list. A SplitCardEvent arriving on EventBus starts viewModel.split for the
 * current card, and the split result drives afterSplitSuccess, which posts SplitCardSuccessEvent
 * and then either closes the screen or reloads it. The activity registers with EventBus in
 * onPreInit and unregisters in onDestroy. flowCard must be non-null before initViews, loadData or
 * onEvent runs, since each of them uses !!.
 */
package com.ph.cardSplit.ui.process

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.ViewIds
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.ui.recyclerview.DividerItemDecoration
import com.ph.cardSplit.LayoutIds
import com.ph.cardSplit.R
import com.ph.cardSplit.adapter.CardNewRecordAdapter
import com.ph.cardSplit.models.CardBean
import com.ph.cardSplit.models.SplitCardEvent
import com.ph.cardSplit.models.SplitCardSuccessEvent
import com.fennomex.lib.trace.TraceEvent

import f.h.net.error.ApiErrorType
import app.toast.ToastHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  描述 拆分流程卡选择工序页面
 */
@Route(path = "/cardSplitting/process")
class CardProcessListActivity : BaseRefreshListActivity() {

    /**
     * NONE mode is used because every shown use happens in lifecycle callbacks, LiveData observers
     * or the MAIN-thread subscriber.
     */
    private val viewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(CardProcessListViewModel::class.java)
    }
    /**
     *  当前拆分的流程卡
     */
    private var flowCard: CardBean? = null

    private var adapter: CardNewRecordAdapter? = null

    /**
     * Assigned in initViews; refreshFlowCards moves this same observer between LiveData instances,
     * so it must be initialised before any refresh.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<CardBean>>>

    @TraceEvent(eventKey = "PpFlowCardSplitSuccess")
    private fun afterSplitSuccess(success: Boolean) {
        hideSoftInput(window.decorView, this)
        dismissDialog()
        ToastHelper.showSuccess(this, "拆分成功")
        // A false result keeps the screen open: it re-queries the paged cards by card number,
        // reloads the process list and posts the event. A true result posts the event and closes.
        // The success toast shows in both cases.
        if (!success) {
            refreshFlowCards()
            loadFlowCard(flowCard!!)
            EventBus.getDefault().post(SplitCardSuccessEvent(flowCard!!))
        } else {
            EventBus.getDefault().post(SplitCardSuccessEvent(flowCard!!))
            finish()
        }
    }

    private fun refreshFlowCards() {
        val oldResult = viewModel.getPagedCards()
        // loadPagedCards replaces the view model's paged LiveData, so the observer is detached
        // from the old instance before being attached to the new one; otherwise the stale LiveData
        // would keep it.
        oldResult.removeObserver(flowCardsObserver)
        viewModel.loadPagedCards(flowCard!!.cardNo!!)
        val newResult = viewModel.getPagedCards()
        newResult.observe(this, flowCardsObserver)
    }

    private fun loadFlowCard(card: CardBean) {
        // Fetches the process records for the card id into the view model's card list, which the
        // observer set up in initListeners renders.
        viewModel.loadCardById(card.id)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Starts with no data; items arrive later through setNewData.
        adapter = CardNewRecordAdapter(null)
        return adapter!!
    }

    override fun handleRefreshError(code: String?, message: String?) {
        super.handleRefreshError(code, message)
        // Responses with the CUSTOMER_ERROR code get only the base handling. Every other code also
        // dismisses the dialog and shows an "operation failed" toast.
        if ((code != ApiErrorType.CUSTOMER_ERROR.errorCode)) {
            dismissDialog()
            ToastHelper.showError(this, "操作失败")
        }
    }

    override fun loadData() {
        // A pull-to-refresh reloads the process list for the current card.
        loadFlowCard(flowCard!!)
    }

    fun getAdapter(): CardNewRecordAdapter? {
        return adapter
    }

    override fun finish() {
        super.finish()
        // Because the transition is applied here, it also runs for the finish called from
        // afterSplitSuccess.
        applyExitTransition()
    }

    override fun getLayoutId(): Int {
       return LayoutIds.split_card_process_list
    }

    override fun initData() = Unit

    override fun onDestroy() {
        // Pairs with the register call in onPreInit, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(splitCardEvent: SplitCardEvent) {
        // Splits the current flow card at the chosen process record, using the quantity carried by
        // the event; the outcome arrives through getSplitResult.
        viewModel.split(flowCard!!, splitCardEvent.cardBean, splitCardEvent.splitQty)
    }

    override fun initViews() {
        // A missing extra leaves flowCard null, and the !! on loadFlowCard below then throws.
        flowCard = intent?.getParcelableExtra("cardInfo")
        flowCardsObserver = observeRefreshing {
            // A null or empty page is ignored. Otherwise the first card replaces flowCard and the
            // header is redrawn; for example, a refresh returning three cards shows the first one.
            if (it != null && it.size > 0) {
                // 刷新了最新的数据
                flowCard = it[0]
                onPostInit()
            }
        }
        loadFlowCard(flowCard!!)
    }

    override fun onPreInit() {
        super.onPreInit()
        BaseToolBarActivity.ToolBar(this).setTitle("选择工序号")
        findViewById<RecyclerView>(ViewIds.recycler_view)!!
                .addItemDecoration(DividerItemDecoration(5))
        // From here until onDestroy, onEvent receives SplitCardEvent posts.
        EventBus.getDefault().register(this)
    }

    override fun onPostInit() {
        // Each header field falls back to an empty string when the card or the field is null.
        findViewById<TextView>(R.id.txt_flow_card_no)!!.text = flowCard?.cardNo ?: ""
        findViewById<TextView>(R.id.txt_plan_start_date)!!.text = flowCard?.planStartDate ?: ""
        findViewById<TextView>(R.id.txt_material_code)!!.text = flowCard?.materialCode ?: ""
        findViewById<TextView>(R.id.txt_material_name)!!.text = flowCard?.materialName ?: ""
        findViewById<TextView>(R.id.txt_flow_card_qty)!!.text = flowCard?.qty ?: ""
        findViewById<TextView>(R.id.txt_finished_qty)!!.text = flowCard?.finishQty ?: ""
        findViewById<TextView>(R.id.txt_source_work_no)!!.text = flowCard?.workOrderBillNo ?: ""
        // The serial-number title and value are both shown only when the card allows it; otherwise
        // both are GONE.
        if (flowCard != null && flowCard!!.canShowSerialNumber()) {
            findViewById<TextView>(R.id.txt_serial_number_title)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_serial_number)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_serial_number)!!.text = flowCard?.showSerialNumber
        } else {
            findViewById<TextView>(R.id.txt_serial_number_title)!!.visibility = View.GONE
            findViewById<TextView>(R.id.txt_serial_number)!!.visibility = View.GONE
        }
    }

    override fun initListeners() {
        // A null value is ignored, and any Boolean result, whether true or false, goes to
        // afterSplitSuccess.
        viewModel.getSplitResult().observe(this, observeRefreshing {
            if (it != null) {
                // 关闭
                // 发送成功通知
                afterSplitSuccess(it)
            }
        })
        viewModel.getCardList().observe(this, observeRefreshing {
            // The split hint follows the same serial-number condition as the header.
            getAdapter()?.setSplitHintVisible(flowCard != null && flowCard!!.canShowSerialNumber())
            getAdapter()?.setNewData(it)
            // The whole list arrives in one response, so load-more is marked ended and then
            // disabled.
            getAdapter()?.loadMoreEnd()
            getAdapter()?.setEnableLoadMore(false)
        })
    }
}
