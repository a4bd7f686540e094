/*
 * Shows a paged table of rework records that can be filtered by a product spec and a batch code,
 * with extra columns for report remarks. Choosing either picker calls applySearch, which detaches
 * the old records LiveData, asks ReworkRecordListViewModel for a new one, and attaches the stored
 * observer that submits pages to the adapter. Remark definitions are requested through
 * ReportRemarkViewModel. The first result sets view stub ids, builds header cells, passes the list
 * to the delegate and adapter, then reloads the records. Tapping a row redraws the previously and
 * newly selected rows and opens an edit dialog; a team cell opens a team detail popup.
 */
package com.ph.rework.ui.record

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.runOnMainThread
import com.ph.lib.business.activity.TableActivity
import com.ph.lib.business.adapter.DyBasePagingAdapter
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.vm.ReportRemarkModelFactory
import com.ph.lib.business.vm.ReportRemarkViewModel
import com.ph.rework.ReworkLayouts
import com.ph.rework.ReworkStringIds
import com.ph.rework.ReworkViewIds
import com.ph.rework.adapter.ReworkRecordDelegateV2
import com.ph.rework.models.ReworkBean
import com.ph.rework.ui.fragment.ReworkRecordEditDialogV2
import app.report.columns.res.BusinessStyles
import kotlinx.android.synthetic.main.rework_activity_record_list.*
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registered under this ARouter path, so it is opened by route rather than by class reference.
 */
@Route(path = "/rework/history/v2")
class ReworkRecordListActivityV2 : TableActivity() {

    /**
     * compareAndSet flips this from false to true only once, so only the first remark result runs
     * setRemarks and the reload; later results find it already true.
     */
    private val remarkLoaded = AtomicBoolean(false)
    /**
     * Assigned in createAdapter and null before that, hence the safe calls wherever it is used.
     */
    private var adapter: BasePagingAdapter<ReworkBean>? = null
    private var reworkDelegate: ReworkRecordDelegateV2? = null
    private val remarkViewModel by lazy {
        ViewModelProviders
                .of(this, ReportRemarkModelFactory(this))
                .get(ReportRemarkViewModel::class.java)
    }
    /**
     * Lazy without locking, so the first access must not race across threads.
     */
    private val viewModel: ReworkRecordListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ReworkRecordListViewModel::class.java)
    }
    /**
     * Built in initViews; applySearch attaches it only when non-null, so a search that runs
     * earlier loads records but shows nothing.
     */
    private var observer: Observer<NetStateResponse<PagedList<ReworkBean>>>? = null

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The first callback handles row selection, the second handles a tap on a row's team cell.
        val delegate = ReworkRecordDelegateV2("", Callback {
            // A negative oldPosition means no row was selected before, so only the new row is
            // redrawn.
            if (it.oldPosition >= 0)
                adapter?.notifyItemChanged(it.oldPosition)
            adapter?.notifyItemChanged(it.newPosition)

            showEditDialog(it.data, it.newPosition)
        }, Callback {
            // Copies the team fields into a TeamGroupsBean, which the popup shows.
            TeamGroupsDetailPopupDialog(TeamGroupsBean().apply {
                teamName = it.teamName
                teamCode = it.teamCode
                teamMembersName = it.teamMembersName
            }).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
        })
        reworkDelegate = delegate
        adapter = DyBasePagingAdapter<ReworkBean>(delegate, ReworkLayouts.rework_record_list_item)
        // Non-null because it was assigned on the line above.
        return adapter!!
    }

    override fun loadData() {
        // Starts with empty spec and code, which also makes resetSearchViews clear both picker
        // views.
        applySearch("", "")
    }

    override fun getLayoutId(): Int = ReworkLayouts.rework_activity_record_list

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).setTitle(ReworkStringIds.rework_record_list_title)

        // Kept in a field so applySearch can attach it to each new records LiveData.
        observer = observeRefreshing {
            adapter?.submitList(it)
        }
    }

    override fun initData() {
        text_image_view_spec.setListener(View.OnClickListener {
            pickProductSpec(text_image_view_spec)
        })

        text_image_view_code.setListener(View.OnClickListener {
            pickBatchSpec(text_image_view_code, 1)
        })
    }

    override fun onPreInit() {
        super.onPreInit()
        // Column title visibility follows the factory config and is set before the views are
        // initialised.
        updateScrapTitles()
        updateEquipmentTitle()
    }

    override fun initListeners() {
        // Both the success and failure handlers end in applySearch, so records still load when the
        // remark request fails.
        remarkViewModel.resultLiveData.observe(this, observeRefreshingWithFailure({
            if (remarkLoaded.compareAndSet(false, true)) {
                // Posted to the main thread because setRemarks and applySearch touch views and
                // LiveData observers.
                runOnMainThread(Runnable {
                    setRemarks(it)
                    applySearch("", "")
                })
            }
        }, {
            applySearch("", "")
        }, true))

        // The result arrives in the observer registered just above.
        remarkViewModel.queryReportRemarkById(3)
    }

    private fun applySearch(spec: String?, code: String?) {
        // Every search clears the delegate's keyword.
        reworkDelegate?.updateKeyword("")
        setProductSpec(spec ?: "")
        setBatchSpec(code ?: "")
        resetSearchViews()
        // Must run before loadRecords, because loadRecords replaces the records field; after that,
        // the old LiveData could no longer be reached to detach the observer.
        viewModel.records.removeObservers(this)
        viewModel.loadRecords(getProductSpec(), getBatchSpec())
        observer?.let {
            viewModel.records.observe(this, it)
        }
    }

    private fun showEditDialog(bean: ReworkBean, statePosition: Int) {
        ReworkRecordEditDialogV2().apply {
            // When the dialog reports back, only the edited row is redrawn.
            callback = Callback {
                adapter?.notifyItemChanged(statePosition)
            }
            reworkBean = bean
        }.show(supportFragmentManager, "ReworkRecordEditDialog")
    }

    private fun resetSearchViews() {
        // An empty value resets the matching picker view, so the screen never shows a stale
        // filter.
        if (getProductSpec().isNullOrEmpty()) {
            clearProductSpec(text_image_view_spec)
        }

        if (getBatchSpec().isNullOrEmpty()) {
            clearBatchSpec(text_image_view_code)
        }
    }

    override fun onProductSpecSelected(spec: String) {
        // Keeps the current batch filter and replaces only the spec.
        applySearch(spec, getBatchSpec())
    }

    override fun onBatchSpecSelected(code: String) {
        // Keeps the current spec filter and replaces only the batch code.
        applySearch(getProductSpec(), code)
    }

    private fun setRemarks(remarkBeans: ArrayList<ReportRemarkBean>?) {
        // Replaces the held result with null, so an observer that subscribes later does not get
        // this list again.
        remarkViewModel.resultLiveData.postValue(null)
        // Maps list position to a fixed stub id; for example, the third remark (index 2) gets
        // remark_id_03.
        remarkBeans?.forEachIndexed { index, remarkBean ->
            when (index) {
                0 -> remarkBean.viewStubId = ReworkViewIds.remark_id_01
                1 -> remarkBean.viewStubId = ReworkViewIds.remark_id_02
                2 -> remarkBean.viewStubId = ReworkViewIds.remark_id_03
                3 -> remarkBean.viewStubId = ReworkViewIds.remark_id_04
                4 -> remarkBean.viewStubId = ReworkViewIds.remark_id_05
                5 -> remarkBean.viewStubId = ReworkViewIds.remark_id_06
                6 -> remarkBean.viewStubId = ReworkViewIds.remark_id_07
                7 -> remarkBean.viewStubId = ReworkViewIds.remark_id_08
                8 -> remarkBean.viewStubId = ReworkViewIds.remark_id_09
                9 -> remarkBean.viewStubId = ReworkViewIds.remark_id_10
                10 -> remarkBean.viewStubId = ReworkViewIds.remark_id_11
                11 -> remarkBean.viewStubId = ReworkViewIds.remark_id_12
                12 -> remarkBean.viewStubId = ReworkViewIds.remark_id_13
                13 -> remarkBean.viewStubId = ReworkViewIds.remark_id_14
                14 -> remarkBean.viewStubId = ReworkViewIds.remark_id_15
                // Entries past index 15 have no case and keep their previous view stub id.
                15 -> remarkBean.viewStubId = ReworkViewIds.remark_id_16
            }
        }

        // Only remarks with enableStatus 1 get a header cell, but the delegate and adapter receive
        // the full list.
        val tempList = remarkBeans?.filter {
            it.enableStatus == 1
        } ?: arrayListOf()

        /*
         * 在列表的title动态生成备注的名字
         */
        trl_rework_record_history?.post {
            // Runs inside post on the table view, after pending layout. Removing all views first
            // stops repeated calls from duplicating header cells.
            trl_rework_record_history_extra?.removeAllViews()
            tempList.forEach { remarkBean ->
                val remarkView = TextView(this).apply {
                    // Each header cell is 150dp wide with an 8dp end margin, converted to pixels
                    // by toPx.
                    layoutParams = LinearLayout.LayoutParams(toPx(150), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        marginEnd = toPx(8)
                    }
                    text = remarkBean.reportRemarkName
                    TextViewCompat.setTextAppearance(this, BusinessStyles.BusinessTableTitleWhiteStyle)
                    gravity = Gravity.CENTER
                }
                trl_rework_record_history_extra?.addView(remarkView)
            }

            remarkBeans?.also {
                reworkDelegate?.setReportRemarks(it)
                (adapter as DyBasePagingAdapter<ReworkBean>?)?.setRemarkBeans(it)
                // Every row gains remark columns, so the whole list is redrawn.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun toPx(dp: Int): Int {
        // The result is truncated to an int; for example, 150dp at density 2.75 gives 412.5, which
        // becomes 412 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    private fun updateScrapTitles() {
        // When enabled, the single scrap quantity title is replaced by three titles: by process,
        // by material and by others.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            this.txt_title_rework_scrap_qty.visibility = View.GONE
            this.txt_title_rework_scrap_qty_by_process.visibility = View.VISIBLE //报废数(工序)
            this.txt_title_rework_scrap_qty_by_material.visibility = View.VISIBLE//报废数(材料)
            this.txt_title_rework_scrap_qty_by_others.visibility = View.VISIBLE//报废数(来料等)
        } else {
            this.txt_title_rework_scrap_qty.visibility = View.VISIBLE
            this.txt_title_rework_scrap_qty_by_process.visibility = View.GONE
            this.txt_title_rework_scrap_qty_by_material.visibility = View.GONE
            this.txt_title_rework_scrap_qty_by_others.visibility = View.GONE
        }
    }

    private fun updateEquipmentTitle() {
        // Shows the equipment column title only when equipment is enabled in the factory config.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            this.txt_title_equipment.visibility = View.VISIBLE//设备
        } else {
            this.txt_title_equipment.visibility = View.GONE
        }
    }
}
