/*
 * Shows a paged list of heat treatment flow cards and narrows it by shopfloor, task number,
 * project number, flow card number, status codes and recipient. Each filter control writes one
 * field and calls loadCards, which queries the view model with every current field and re-attaches
 * the one observer that submits pages to the adapter. Tapping a card moves the highlight through
 * the delegate callback and opens the edit screen. The status and recipient buttons toggle between
 * the default filter and a chosen one, and their selected state follows that choice.
 */
package com.altetix.module_heat_treatment.hg.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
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
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.material.MaterialSpecDialog
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupSearchView
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.fennomex.lib.trace.TracePage
import com.altetix.module_heat_treatment.hg.adapter.IxreVikCardDelegate
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikCardCallBackBean
import com.altetix.module_heat_treatment.hg.vm.IxreVikCardViewModel
import com.altetix.module_heat_treatment.hg.widget.SelectPersonDialog
import app.heat.treatment.module.R
import app.pad.ixrevik.constants.InspectEventNames
import app.toast.ToastHelper

@Route(path = "/heat/treatment/task/hg")
@TracePage(path = "com.altetix.module_heat_treatment.hg.ui.IxreVikTaskActivity")
class IxreVikTaskActivity : TableScanActivity(){

    /**
     * Created on first use on the main thread only, so no lock is used.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(IxreVikCardViewModel::class.java) }
    private var cardDelegate : IxreVikCardDelegate? = null
    private var adapter: BasePagingAdapter<IxreVikCardBean>? = null

    private var shopfloor: ShopfloorBean? = null
    private var recipientId: String? = null
    /**
     * Assigned in initData; any loadCards call before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<IxreVikCardBean>>>
    /**
     * The default holds four codes, and a size of four is how the rest of the class tells "no
     * status chosen" from a single picked code.
     */
    private var statusCodes = arrayListOf<String>()
    private var flowCardNo = ""  // 流程卡号
    private var projectNo = ""  // 项目编号
    private var taskNo = ""      //  任务单号

    override fun createAdapter(): RecyclerView.Adapter<*>? {
        // The delegate starts at -1, which the callback treats as no previously highlighted row.
        cardDelegate = IxreVikCardDelegate(-1, object : Callback<IxreVikCardCallBackBean> {
            override fun onCall(bean: IxreVikCardCallBackBean) {
                // Both the old and the new row are redrawn so the highlight moves; an old position
                // of -1 is skipped.
                if (bean.oldPosition >= 0) {
                    adapter?.notifyItemChanged(bean.oldPosition)
                }
                adapter?.notifyItemChanged(bean.newPosition)
                hideSoftInput(window.decorView, this@IxreVikTaskActivity)
                openEdit(bean.data)
            }
        })
        // The adapter exists only once the delegate does, so createAdapter returns null if the
        // delegate is null.
        cardDelegate?.let {
            adapter = BasePagingAdapter(it, R.layout.heat_treatment_hg_flow_card_table_item)
        }
        return adapter
    }

    override fun loadData() {
        loadCards(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.heat_treatment_hg_task_activity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning with RESULT_OK for request code 1001 reloads the cards from the first page;
        // other results are ignored.
        if(requestCode==1001&&resultCode== Activity.RESULT_OK){
            loadCards(true)
        }

    }

    override fun initData() {
        BaseToolBarActivity.ToolBar(this).setTitle("热处理任务单")
        BaseToolBarActivity.ToolBar(this).setLeftButton("返回", null)
        {
            finish()
        }
        // The default status codes are set before the first query below reads them.
        statusCodes.addAll(arrayListOf("4", "5", "6", "7"))
        flowCardsObserver = observeRefreshing<PagedList<IxreVikCardBean>> {
            adapter?.submitList(it)
        }
        initShopfloor()
        loadCards(true)
    }

    override fun initListeners() {
        // The person list arrives here after viewModel.loadPersons, so each recipient tap without
        // a filter opens a new dialog.
        viewModel.personsLiveData.observe(this, observeRefreshingWithLoading({
            // 清除未生效的筛选选中状态
            clearStaleSelections()
            val dialog = SelectPersonDialog(this, it ?: arrayListOf(), {
                // A chosen recipient marks the button and reloads the list filtered by that
                // recipient.
                it?.recipientId.let { recipientId ->
                    findViewById<TextImageView>(R.id.tiv_recipient)?.isSelected =
                        !recipientId.isNullOrEmpty()
                    // A null id still unselects the button but leaves the previous recipient
                    // filter and list unchanged.
                    if (recipientId != null) {
                        this.recipientId = recipientId
                        loadCards(true)
                    }
                }

            })
            dialog.show()
        }, true))

        // Inspection results arrive on the event bus channels, and each closes the open dialog and
        // shows a success toast.
        LiveDataBus.getInstance().getChannel(InspectEventNames.inspectSuccessName, String::class.java).observe(this, Observer<String> {
            dismissDialog()
            ToastHelper.showSuccess(this, "检验成功")
        })
        LiveDataBus.getInstance().getChannel(InspectEventNames.inspectDateSuccessName, String::class.java).observe(this, Observer<String> {
            dismissDialog()
            ToastHelper.showSuccess(this, "提交检验成功")
        })
    }

    override fun initViews() {
        // Picking a shopfloor, null included, replaces the filter and reloads; a null choice sends
        // a null id to the query.
        findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setCallBack(object : Callback<ShopfloorBean?> {
            override fun onCall(bean: ShopfloorBean?) {
                shopfloor = bean
                findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setText(bean)
                loadCards(true)
            }
        })

        findViewById<ScannerButton>(R.id.et_task_no).setSearchListenr(object :
            ScannerButton.SearchListener {

            override fun onSearch(content: String, throughMBS: Boolean) {
                // The scanned or typed text replaces the task number as is, so empty content
                // clears that filter.
                taskNo = content
                loadCards(true)
            }

        })

        findViewById<ScannerButton>(R.id.et_project_no).setSearchListenr(object :
            ScannerButton.SearchListener {

            override fun onSearch(content: String, throughMBS: Boolean) {
                projectNo = content
                loadCards(true)
            }

        })

        findViewById<ScannerButton>(R.id.et_flow_card_no).setSearchListenr(object :
            ScannerButton.SearchListener {

            override fun onSearch(content: String, throughMBS: Boolean) {
                flowCardNo = content
                loadCards(true)
            }
        })

        findViewById<TextImageView>(R.id.tv_status).setListener(View.OnClickListener {
            showSpecDialog(findViewById(R.id.tv_status))
        })
        findViewById<TextImageView>(R.id.tiv_recipient).setListener (View.OnClickListener {
            // The button toggles: with no recipient it fetches persons for the dialog, otherwise
            // it drops the filter.
            if (recipientId.isNullOrEmpty()) {
                viewModel.loadPersons()
            } else {
                recipientId = null
                loadCards(true)
                // With recipientId now null this unselects the recipient button, and the status
                // button too if the default codes are active.
                clearStaleSelections()
            }
        })

    }

    // 仅在默认的四个状态时弹出状态选择框，否则恢复默认状态并刷新
    private fun showSpecDialog(tiv: TextImageView, code: Int = 6) {
        if (statusCodes.size == 4) {
            // Only the dialog position is set from the button; the picked code comes back through
            // the callback as a string.
            val dialog = MaterialSpecDialog(6)
            dialog.type = code
            tiv.getLocationOnScreen(dialog.location)
            dialog.callback = (object : Callback<String> {
                override fun onCall(data: String) {
                    tiv.isSelected = !TextUtils.isEmpty(data)
                    // The list is replaced by the picked code; an empty selection keeps the
                    // default four codes.
                    statusCodes = if (TextUtils.isEmpty(data)) arrayListOf("4", "5", "6", "7") else arrayListOf(data)
                    loadCards(true)
                }
            })
            dialog.show(supportFragmentManager, "ProductSpecificationDialog")
        } else {
            // A second tap after a code was picked restores the four defaults and unselects the
            // status button.
            clearStatusSelected(); statusCodes = arrayListOf("4", "5", "6", "7"); loadCards(true)
        }
    }

    private fun clearStaleSelections() {
        // Buttons whose filter is at its default are shown unselected.
        if (statusCodes.size == 4) {
            clearStatusSelected()
        }
        if (recipientId.isNullOrEmpty()) {
            clearRecipientSelected()
        }
    }

    private fun clearStatusSelected() {
        findViewById<TextImageView>(R.id.tv_status)?.isSelected = false
    }

    private fun clearRecipientSelected() {
        findViewById<TextImageView>(R.id.tiv_recipient)?.isSelected = false
    }
    private fun initShopfloor() {
        // The filter starts with the user's default shopfloor id and name, or empty ones when the
        // user has none.
        shopfloor = ShopfloorBean()
        shopfloor?.id = AppConfig.user?.defaultShopfloorId ?: ""
        shopfloor?.shopfloorName = AppConfig.user?.defaultShopfloorName ?: ""
        findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setText(shopfloor)
    }

    /**
     * Every caller passes true, so the highlight is always reset before a new query.
     */
    fun loadCards(forceRefresh: Boolean = true) {
        if (forceRefresh) {
            // Resetting to -1 means the next tap treats no row as previously highlighted, since
            // positions change after a reload.
            cardDelegate?.lastClickPosition = -1

        }
        // Removing first keeps flowCardsObserver registered once however often filters change, so
        // pages are not submitted twice.
        viewModel.cardPagesLiveData.removeObserver(flowCardsObserver)
        // A null recipient is sent as an empty string, while a null shopfloor id is passed through
        // as null.
        viewModel.queryCards(
            projectNo,
            taskNo,
            shopfloor?.id,
            flowCardNo,
            statusCodes,
            recipientId ?: ""
        )
        viewModel.cardPagesLiveData.observe(this, flowCardsObserver)
    }


    /**
     * Called from the card callback after the keyboard is hidden, with the tapped card's data.
     */
    fun openEdit(bean: IxreVikCardBean) {
        IxreVikEditActivity.start(this, bean)
    }
}
