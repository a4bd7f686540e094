/*
 * Shows a paged history of inspection reports, either for the single order passed in the "data"
 * extra or, when that extra is null, without an order filter. initViews reads the order, builds
 * the list observer and starts the first load. refreshHistory, which loadData also calls, moves
 * that observer onto the new LiveData that each view model load creates. onPostInit switches
 * between a one-line order banner and per-row material columns. The adapter's delegate opens a
 * detail screen when a row is tapped and cancels a record through its second callback; a
 * successful cancel shows a toast and reloads the list.
 */
package com.mimefen.module_examination.ui.iqc

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.iqc.IQCHistoryDelegate
import com.mimefen.module_examination.bean.IQCHistoryBean
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.ui.iqc.multiple.IQCHistoryDetailMultipleActivity
import com.mimefen.module_examination.ui.iqc.single.IQCHistoryDetailSingleActivity

/**
 * 检验上报历史
 */
class IQCHistoryActivity : BaseRefreshListActivity() {
    companion object Starter {
        /**
         * The bean may be null. IQCOrdersActivity passes null here to open the history without an
         * order filter. The extra key must match the one read in initViews.
         */
        fun start(context: Context, bean: IQCOrderBean?) {
            context.startActivity(
                Intent(context, IQCHistoryActivity::class.java)
                    .putExtra("data", bean)
            )
        }
    }

    /**
     * ViewModelProvider scopes the view model to this activity, so the list and the cancel
     * LiveData survive configuration changes.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(IQCHistoryViewModel::class.java) }
    /**
     * Assigned in initViews. Any call to refreshHistory before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listDataObserver: Observer<NetStateResponse<PagedList<IQCHistoryBean>>>
    private var pagingAdapter: BasePagingAdapter<IQCHistoryBean>? = null
    /**
     * Stays null when the screen is opened without an order; its id is then passed to loadPage as
     * null.
     */
    private var order: IQCOrderBean? = null
    /**
     * Kept so onPostInit can switch the material columns. It is null until createAdapter has run,
     * which is why every use is null-checked.
     */
    private var delegate: IQCHistoryDelegate? = null


    override fun getLayoutId(): Int {
        return LayoutIds.exam_activity_iqc_history
    }

    override fun initViews() {
        order = intent.getParcelableExtra<IQCOrderBean?>("data")
        // The block handed to observeRefreshing gives each delivered PagedList to the adapter.
        listDataObserver = observeRefreshing {
            pagingAdapter?.submitList(it)
        }
        refreshHistory()
    }

    override fun initData() {
    }

    override fun onPreInit() {
        super.onPreInit()
        BaseToolBarActivity.ToolBar(this)
            .setTitle("检验上报历史")
    }

    override fun onPostInit() {
        super.onPostInit()
        // With an order, its material code and name appear once in the tv_flat banner, so the
        // header labels and the row material columns are hidden. Without an order, the banner is
        // hidden and the columns are shown.
        if (order != null) {
            findViewById<TextView>(ViewIds.tv_flat).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_flat).setText(
                "物料编码：${order?.materialCode}   物料名称：${order?.materialName}  ")
            findViewById<TextView>(ViewIds.txt_material_code_desc).visibility = View.GONE
            findViewById<TextView>(ViewIds.txt_material_name_desc).visibility = View.GONE
            findViewById<TextView>(ViewIds.txt_material_specification_desc).visibility = View.GONE
            delegate?.setMaterialVisible(false)

        }else{
            findViewById<TextView>(ViewIds.tv_flat).visibility = View.GONE
            findViewById<TextView>(ViewIds.txt_material_code_desc).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_material_name_desc).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_material_specification_desc).visibility = View.VISIBLE
            delegate?.setMaterialVisible(true)

        }
    }

    override fun initListeners() {
        // A successful cancel reloads the list so the cancelled record's new state is shown.
        viewModel.getCancelResult().observe(this, observeRefreshing {
            showToast("撤销成功")
            refreshHistory()
        })
    }

    private fun refreshHistory() {
        // This must run before loadPage, because loadPage replaces the LiveData. Removing the
        // observer afterwards would target the new object and leave the old one still delivering
        // pages.
        viewModel.getListData().removeObserver(listDataObserver)
        viewModel.loadPage(order?.id)
        viewModel.getListData().observe(this, listDataObserver)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        delegate = IQCHistoryDelegate(object : Callback<IQCHistoryBean> {
            override fun onCall(t: IQCHistoryBean) {
                // A padIqcType of "1" opens the multiple-item detail screen; any other value,
                // including null, opens the single-item screen. A null id throws at the !!
                // operator.
                if ("1" == AppConfig.factoryConfig.padIqcType){
                        IQCHistoryDetailMultipleActivity.start(this@IQCHistoryActivity, t.id!!)

                }else{
                    IQCHistoryDetailSingleActivity.start(this@IQCHistoryActivity, t.id!!)
                }

            }
        }, {
            // The second delegate callback cancels the record by its id; the result arrives
            // through getCancelResult.
            viewModel.cancelRecord(it.id!!)
        })
        // The same delegate instance backs the adapter, so later setMaterialVisible calls affect
        // the rows it binds.
        pagingAdapter = BasePagingAdapter(delegate!!, LayoutIds.exam_view_iqc_history_item)
        return pagingAdapter!!
    }

    override fun loadData() {
        refreshHistory()
    }

}
