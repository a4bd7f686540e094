/*
 * Shows a filterable, paged table of rework records and lets the user edit a row or view its team
 * details. createAdapter wires a ReworkRecordDelegate into a BasePagingAdapter. initViews builds
 * the observer that feeds paged results into that adapter and triggers the first unfiltered load.
 * Picking a product spec or batch code, or calling loadData, goes through reloadRecords. That
 * method stores the filters, clears empty picker fields, reloads through the view model and
 * re-observes its records. Header columns for scrap quantities and equipment are shown or hidden
 * from AppConfig.factoryConfig in onPreInit.
 */
package com.ph.rework.ui.record

import android.text.TextUtils
import android.view.View
import android.widget.TextView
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
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.lib.business.activity.TableActivity
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.widgets.TextImageView
import com.ph.rework.ReworkLayouts
import com.ph.rework.ReworkStringIds
import com.ph.rework.ReworkViewIds
import com.ph.rework.adapter.ReworkRecordDelegate
import com.ph.rework.models.ReworkBean
import com.ph.rework.ui.fragment.ReworkRecordEditDialog

@Route(path = "/rework/history")
class ReworkRecordListActivity : TableActivity() {

    /**
     * Created on first use with no locking, so it must only be read on the main thread.
     */
    private val viewModel: ReworkRecordListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ReworkRecordListViewModel::class.java)
    }
    
    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The first callback handles a row being chosen and the second opens the team popup, using
        // the team fields of the callback value.
        recordDelegate = ReworkRecordDelegate(
            null, Callback { data: AdapterDelegateCallBackData<ReworkBean?>? ->
                data!!
                // A negative oldPosition means no row was chosen before. For example, oldPosition
                // -1 and newPosition 3 refresh only row 3, while 2 and 3 refresh both rows.
                if (data.oldPosition >= 0) {
                    pagingAdapter?.notifyItemChanged(data.oldPosition)
                }

                pagingAdapter?.notifyItemChanged(data.newPosition)

                // Passing newPosition lets the dialog refresh that same row after an edit. The !!
                // throws if the callback carries no bean.
                showEditDialog(data.data!!, data.newPosition)
            }, Callback {
            // The callback value may be null, in which case the popup gets a bean with null team
            // fields.
            val bean = TeamGroupsBean().apply {
                teamName = it?.teamName
                teamCode = it?.teamCode
                teamMembersName = it?.teamMembersName
            }

            TeamGroupsDetailPopupDialog(bean).show(
                supportFragmentManager,
                "TeamGroupsDetailPopupDialog"
            )
        })

        // Both fields are kept so the callbacks and reloadRecords can reach the delegate and
        // adapter after creation.
        pagingAdapter = BasePagingAdapter(recordDelegate!!, ReworkLayouts.rework_record_list_item)

        return pagingAdapter!!
    }

    private var recordDelegate: ReworkRecordDelegate? = null
    private var pagingAdapter: BasePagingAdapter<ReworkBean>? = null

    override fun onPreInit() {
        super.onPreInit()

        updateScrapTitles()
        updateEquipmentVisibility()
    }


    override fun getLayoutId(): Int {
        return ReworkLayouts.rework_activity_record_list
    }


    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).setTitle(ReworkStringIds.rework_record_list_title)
        // This must be assigned before any reloadRecords call, since reloadRecords reads the
        // lateinit observer and would throw otherwise.
        flowCardsObserver = observeRefreshing {
            pagingAdapter?.submitList(it)
        }

        // Starts with no product spec and no batch code, so the full record list is shown.
        reloadRecords("", "") //刷新表格
    }

    override fun initData() {
        return
    }


    /**
     * Built by observeRefreshing in initViews and re-attached on every reload.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ReworkBean>>>


    override fun initListeners() {
        // The batch picker is opened with an extra argument of 1.
        findViewById<TextImageView>(ReworkViewIds.text_image_view_spec).setListener {
            pickProductSpec(findViewById<TextImageView>(ReworkViewIds.text_image_view_spec))
        }

        findViewById<TextImageView>(ReworkViewIds.text_image_view_code).setListener {
            pickBatchSpec(findViewById<TextImageView>(ReworkViewIds.text_image_view_code), 1)
        }
    }


    private fun updateEquipmentVisibility() {
        // Only the header title is toggled here.
        val enabled = AppConfig.factoryConfig.isEnabledEquipment
        if (enabled) {
            findViewById<TextView>(ReworkViewIds.txt_title_equipment).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ReworkViewIds.txt_title_equipment).visibility = View.GONE
        }
    }

    /**
     * 更新报废的表头的显示
     */
    private fun updateScrapTitles() {
        // When scrap is split by process and material, the single total column is replaced by
        // three columns, so exactly one layout is visible.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            findViewById<TextView>(ReworkViewIds.txt_title_rework_scrap_qty).visibility =
                View.GONE
            findViewById<TextView>(ReworkViewIds.txt_title_rework_scrap_qty_by_process).visibility =
                View.VISIBLE
            findViewById<TextView>(ReworkViewIds.txt_title_rework_scrap_qty_by_material).visibility =
                View.VISIBLE
            findViewById<TextView>(ReworkViewIds.txt_title_rework_scrap_qty_by_others).visibility =
                View.VISIBLE
        } else {
            findViewById<TextView>(ReworkViewIds.txt_title_rework_scrap_qty).visibility =
                View.VISIBLE
            findViewById<TextView>(ReworkViewIds.txt_title_rework_scrap_qty_by_process).visibility =
                View.GONE
            findViewById<TextView>(ReworkViewIds.txt_title_rework_scrap_qty_by_material).visibility =
                View.GONE
            findViewById<TextView>(ReworkViewIds.txt_title_rework_scrap_qty_by_others).visibility =
                View.GONE
        }
    }

    override fun onProductSpecSelected(spec: String) {
        // Keeps the batch code already chosen. Picking spec A while batch B is set reloads with
        // (A, B).
        reloadRecords(spec, getBatchSpec())
    }

    override fun onBatchSpecSelected(spec: String) {
        reloadRecords(getProductSpec(), spec)
    }

    /**
     * 重新加载数据
     */
    private fun reloadRecords(spec: String, code: String?) {
        // Resets the delegate's search key before each reload.
        recordDelegate?.setSearchKey("")
        setProductSpec(spec)
        // A null code is stored as an empty string, so getBatchSpec then gives "" for the load.
        setBatchSpec(code ?: "")
        resolveSearchFields()
        // Observers are detached before loadRecords and re-attached afterwards, so
        // flowCardsObserver is bound to whatever records holds after the new load.
        viewModel.records.removeObservers(this)
        viewModel.loadRecords(getProductSpec(), getBatchSpec())
        viewModel.records.observe(this, flowCardsObserver)
    }

    override fun loadData() {
        reloadRecords("", "")
    }


    //处理切换的时候清空
    private fun resolveSearchFields() {
        // Only empty filters are cleared, which keeps a chosen value shown in its picker.
        if (TextUtils.isEmpty(getProductSpec())) {
            clearProductSpec(findViewById<TextImageView>(ReworkViewIds.text_image_view_spec))
        }
        if (TextUtils.isEmpty(getBatchSpec())) {
            clearBatchSpec(findViewById<TextImageView>(ReworkViewIds.text_image_view_code))
        }
    }


    /**
     * 打开编辑弹窗
     */
    private fun showEditDialog(bean: ReworkBean, position: Int) {
        val dialog = ReworkRecordEditDialog()
        // The dialog only reports back that something changed, so the whole row at that position
        // is rebound.
        dialog.callback = Callback {
            pagingAdapter?.notifyItemChanged(position)
        }
        dialog.reworkBean = bean
        dialog.show(supportFragmentManager, "ReworkRecordEditDialog")
    }
}
