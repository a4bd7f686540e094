/*
 * Shows a paged table of weld flow cards that can be filtered by task, project, card number,
 * shopfloor, card state, quality state and recipient. Every filter change goes through
 * loadFlowCards. That method stores the state filters in the base class, resets the filter views,
 * re-runs the view model query and re-attaches the single observer built in initData. The
 * recipient filter first loads people, and the persons observer opens a dialog whose choice is
 * passed to filterByRecipient. Tapping a row redraws the old and new selected rows and opens the
 * edit screen for that card.
 */
package com.altetix.module_weld_flowcard.hg.ui

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.resource.drawable.Layouts
import app.resource.drawable.ViewIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.lib.business.activity.TableQmsActivity
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupSearchView
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.fennomex.lib.trace.TracePage
import com.altetix.module_weld_flowcard.hg.adapter.MireNexDelegate
import com.altetix.module_weld_flowcard.hg.models.PersonBean
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.MireNexCallBackBean
import com.altetix.module_weld_flowcard.hg.vm.MireNexViewModel

@Route(path = "/weld/flowcard/hg")
@TracePage(path = "com.altetix.module_weld_flowcard.hg.ui.MireNexTableActivity")
class MireNexTableActivity : TableQmsActivity() {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(MireNexViewModel::class.java)
    }
    private var taskNo = ""
    private var projectNo = ""
    private var shopfloor: ShopfloorBean? = null
    private var cardNo = ""
    /**
     * Assigned in initData. It must exist before the first loadFlowCards call, because that call
     * removes it from flowCards, and reading an unassigned lateinit throws.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<MireNexBean>>>
    private var adapter: BasePagingAdapter<MireNexBean>? = null
    private var delegate: MireNexDelegate? = null
    /**
     * Never changed in this class, so every query sends 0.
     */
    private var queryType: Int = 0

    override fun getLayoutId() = Layouts.weld_flowcard_hg_activity_weld_flow_card_table

    override fun initData() {
        val bar = BaseToolBarActivity.ToolBar(this)
        bar.setTitle("车间焊接流转卡")
        bar.setLeftButton("返回", null, View.OnClickListener {
            exitActivity()
        })
        initShopfloor()
        // Each new paged list goes straight to the adapter. The list is dropped while the adapter
        // is still null.
        flowCardsObserver = observeRefreshing {
            adapter?.submitList(it)
        }

        loadFlowCards()
    }

    override fun initViews() {
        findViewById<ScannerButton>(ViewIds.et_project_no).setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isSubmit: Boolean) {
                projectNo = content
                loadFlowCards()
            }
        })

        findViewById<ScannerButton>(ViewIds.et_task_no).setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isSubmit: Boolean) {
                taskNo = content
                loadFlowCards()
            }
        })

        findViewById<ScannerButton>(ViewIds.et_card_no).setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isSubmit: Boolean) {
                cardNo = content
                loadFlowCards()
            }
        })
        findViewById<ShopfloorPopupSearchView>(ViewIds.shopfloor_search_view).setCallBack(object : Callback<ShopfloorBean?> {
            override fun onCall(data: ShopfloorBean?) {
                shopfloor = data
                findViewById<ShopfloorPopupSearchView>(ViewIds.shopfloor_search_view).setText(data)
                loadFlowCards()
            }
        })

        findViewById<TextImageView>(ViewIds.text_image_view_card_state).setListener {
            searchByCardState(findViewById<TextImageView>(ViewIds.text_image_view_card_state))
        }

        findViewById<TextImageView>(ViewIds.text_image_view_quality_state).setListener {
            searchByQualityState(findViewById<TextImageView>(ViewIds.text_image_view_quality_state))
        }

        findViewById<TextImageView>(ViewIds.text_image_view_recipient).setListener {
            // With no recipient filter active, a tap fetches people to choose from. Otherwise the
            // tap clears the filter by passing an empty string.
            if (TextUtils.isEmpty(getOtherState())) {
                viewModel.loadPersons()
            } else {
                filterByRecipient("")
            }

        }
    }

    override fun initListeners() {
        // When people arrive, the filter views are refreshed and a selection dialog is shown. A
        // null result is shown as an empty list.
        viewModel.persons.observe(this, observeRefreshingWithLoading({
            refreshStateViews()
            val personDialog = SelectPersonDialog(this, it ?: ArrayList<PersonBean>(), { person ->
                val recipientId = person?.recipientId
                // The chip is marked selected only for a non-empty recipient id. A null id leaves
                // the current filter untouched.
                findViewById<TextImageView>(ViewIds.text_image_view_recipient)?.isSelected = !TextUtils.isEmpty(recipientId)
                recipientId?.let { filterByRecipient(it) }
            })
            personDialog.show()
        }, true))
    }

    override fun createAdapter(): RecyclerView.Adapter<*>? {
        // Starts with no row selected (-1). The callback reports the previously and newly selected
        // positions along with the tapped card.
        delegate = MireNexDelegate(selectedPosition = -1, callBack = object : Callback<MireNexCallBackBean> {
            override fun onCall(t: MireNexCallBackBean) {
                // oldPosition is negative when no row was selected before, so only a real row is
                // redrawn.
                if (t.oldPosition >= 0) {
                    adapter?.notifyItemChanged(t.oldPosition)
                }
                adapter?.notifyItemChanged(t.newPosition)
                applyWindowInsets()
                openEditActivity(t.data)
            }

        })
        delegate?.let {
            adapter = BasePagingAdapter(it, Layouts.weld_flowcard_hg_flow_card_table_item)
        }
        return adapter
    }

    /**
     * Seeds the shopfloor filter with the user's default shopfloor id and name. Either falls back
     * to an empty string when there is no user or default.
     */
    private fun initShopfloor() {
        shopfloor = ShopfloorBean()
        shopfloor?.apply { id = AppConfig.user?.defaultShopfloorId ?: "" }
        shopfloor?.apply { shopfloorName = AppConfig.user?.defaultShopfloorName ?: "" }
        findViewById<ShopfloorPopupSearchView>(ViewIds.shopfloor_search_view).setText(shopfloor)
    }

    override fun loadData() {
        loadFlowCards()
    }

    /**
     * Every default is "", so the search boxes, the shopfloor picker and loadData clear the card,
     * quality and recipient filters. Null is stored as "" but is passed to the query unchanged.
     * Only when loadCache is true, which is the default, is the row selection reset to -1.
     */
    private fun loadFlowCards(cardState: String? = "", qualityState: String? = "", otherType: String? = "", loadCache: Boolean = true) {
        if (loadCache) {
            delegate?.setSelectedPosition(-1)
        }
        setCardState(cardState ?: "")
        setQualityState(qualityState ?: "")
        setOtherState(otherType ?: "")
        refreshStateViews()
        // The observer is detached before the query and re-attached after it. As a result it is
        // bound to flowCards as it stands once queryFlowCards has run.
        viewModel.flowCards.removeObserver(flowCardsObserver)
        viewModel.queryFlowCards(taskNo, projectNo, queryType, shopfloor?.id, cardNo, cardState, qualityState, otherType)
        viewModel.flowCards.observe(this, flowCardsObserver)
    }

    /**
     * 根据卡片状态过滤
     */
    override fun onCardStateSelected(value: String) {
        // The other two filters are read back from the base class. For example, choosing a card
        // state keeps the current quality state and recipient.
        loadFlowCards(cardState = value, qualityState = getQualityState(), otherType = getOtherState())
    }

    override fun onQualityStateSelected(value: String) {
        loadFlowCards(cardState = getCardState(), qualityState = value, otherType = getOtherState())
    }

    /**
     * Called with "" from the recipient chip to clear the filter, and with a recipient id from the
     * person dialog.
     */
    fun filterByRecipient(value: String) {
        loadFlowCards(cardState = getCardState(), qualityState = getQualityState(), otherType = value)
    }

    /**
     * Clears the view of each state filter that is now empty, so a removed filter no longer
     * appears selected.
     */
    private fun refreshStateViews() {
        if (TextUtils.isEmpty(getCardState())) {
            clearCardState(findViewById<TextImageView>(ViewIds.text_image_view_card_state))
        }
        if (TextUtils.isEmpty(getQualityState())) {
            clearQualityState(findViewById<TextImageView>(ViewIds.text_image_view_quality_state))
        }
        if (TextUtils.isEmpty(getOtherState())) {
            clearOtherState(findViewById<TextImageView>(ViewIds.text_image_view_recipient))
        }
    }

    private fun openEditActivity(data: MireNexBean) {
        MireNexEditActivity.start(this, data)
    }

    private fun exitActivity() {
        finish()
    }
}
