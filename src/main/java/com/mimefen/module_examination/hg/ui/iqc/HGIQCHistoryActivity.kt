/*
 * Lists paged inspection report history, either for one order passed in the "data" extra or for
 * every order when none is given. initViews reads the order, then loadHistory asks the ViewModel
 * for a fresh paged LiveData and feeds each page list into the adapter. Row taps open a
 * multiple-item or single-item detail screen, depending on factory config. A revoke action goes
 * through the ViewModel, and its deleteResult triggers a reload. onPostInit switches the header
 * between an order summary line and per-column material headings.
 */
package com.mimefen.module_examination.hg.ui.iqc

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
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.iqc.IQCHistoryDelegate
import com.mimefen.module_examination.hg.bean.IQCHistoryBean
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.ui.iqc.multiple.HGIQCHistoryDetailMultipleActivity
import com.mimefen.module_examination.hg.ui.iqc.single.HGIQCHistoryDetailSingleActivity

/**
 * 检验上报历史
 */
class HGIQCHistoryActivity : BaseRefreshListActivity() {

    private var orderBean: IQCOrderBean? = null

    /**
     * RecyclerViewAdapter
     */
    private var adapter: BasePagingAdapter<IQCHistoryBean>? = null

    private var delegate: IQCHistoryDelegate? = null

    /**
     * 观察者
     */
    private lateinit var listDataObserver: Observer<NetStateResponse<PagedList<IQCHistoryBean>>>

    /**
     * ViewModel
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)
            .get(HGIQCHistoryViewModel::class.java)
    }

    /**
     * 由子类提供 RecyclerViewAdapter
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The delegate is kept in a field so onPostInit can later tell it whether rows show
        // material columns.
        delegate = IQCHistoryDelegate(
            callBack = Callback { iqcHistoryBean ->
                // 多项
                if ("1" == AppConfig.factoryConfig.padIqcType) {
                    // Only a padIqcType of exactly "1" opens the multiple-item detail; any other
                    // value, including null, opens the single-item one.
                    HGIQCHistoryDetailMultipleActivity.start(this, iqcHistoryBean.id!!)
                } else {
                    // 单项
                    HGIQCHistoryDetailSingleActivity.start(this, iqcHistoryBean.id!!)
                }
            },
            revoke = {
                viewModel.revokeRecord(it.id!!)
            }
        )

        adapter =
            BasePagingAdapter(
                delegate!!,
                R.layout.hg_exam_view_iqc_history_item
            )

        return adapter!!
    }

    /**
     * 由子类提供数据源
     */
    override fun loadData() {

        // A refresh re-runs loadHistory, which requests a new LiveData rather than reloading the
        // old one.
        loadHistory()
    }

    /**
     * 由子类提供布局ID
     *
     * @return Int 布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.hg_exam_activity_iqc_history
    }

    /**
     * 配置标题栏
     */
    override fun onPreInit() {
        super.onPreInit()
        BaseToolBarActivity.ToolBar(this).run {
            setTitle("检验上报历史")
        }
    }

    /**
     * 配置View
     */
    override fun initViews() {
        // A null order here means history is fetched with a null order id and the full set of
        // column headers is shown.
        orderBean = intent.getParcelableExtra<IQCOrderBean>("data")

        listDataObserver = observeRefreshing<PagedList<IQCHistoryBean>> {
            adapter?.submitList(it)
        }

        loadHistory()
    }

    /**
     * 根据是否传入物料单据切换表头显示
     */
    override fun onPostInit() {
        super.onPostInit()
        
        // With an order, the material code and name appear once in the summary line. The
        // per-column material headings are therefore hidden, and the delegate hides those fields
        // in each row.
        if (orderBean != null) {
            findViewById<TextView>(R.id.tv_flat).apply {
                visibility = View.VISIBLE

                text =
                    "物料编码：${orderBean?.materialCode}   物料名称：${orderBean?.materialName}  "
            }

            findViewById<TextView>(R.id.txt_material_code_desc).apply {
                visibility = View.GONE
            }

            findViewById<TextView>(R.id.txt_material_name_desc).apply {
                visibility = View.GONE
            }

            findViewById<TextView>(R.id.txt_material_specification_desc).apply {
                visibility = View.GONE
            }

            delegate?.setMaterialVisible(false)
        } else {
            findViewById<TextView>(R.id.tv_flat).apply {
                visibility = View.GONE
            }

            findViewById<TextView>(R.id.txt_material_code_desc).apply {
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.txt_material_name_desc).apply {
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.txt_material_specification_desc).apply {
                visibility = View.VISIBLE
            }

            delegate?.setMaterialVisible(true)
        }
    }

    /**
     * 初始化监听器
     */
    override fun initListeners() {
        // Each deleteResult update delivered through this observer shows a toast and reloads the
        // list, so a revoked record's new state appears.
        viewModel.deleteResult.observe(this, observeRefreshing { data ->
            showToast( "撤销成功")
            loadHistory()
        })
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    // 加载检验历史
    private fun loadHistory() {

        // fetchHistory replaces historyLiveData with a new instance, so the observer is removed
        // from the old one first and attached to the new one afterward. Reversing this order would
        // leave the old LiveData still delivering pages. listDataObserver is lateinit and must be
        // set in initViews before this runs.
        viewModel.historyLiveData.removeObserver(listDataObserver)
        viewModel.fetchHistory(orderBean?.id)
        viewModel.historyLiveData.observe(this, listDataObserver)
    }

    companion object {
        /**
         * 入口
         */
        fun start(context: Context, bean: IQCOrderBean?) {
            context.startActivity(Intent(context, HGIQCHistoryActivity::class.java).putExtra("data", bean))
        }
    }

}
