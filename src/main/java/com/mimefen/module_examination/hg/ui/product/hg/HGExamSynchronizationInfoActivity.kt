/*
 * Shows QMS synchronization records in a paged table built on TableScanActivity. A toolbar button
 * asks the view model to confirm the sync, and a successful confirmation reloads the records.
 * Records travel from viewModel.qmsSync to pagingAdapter.submitList through flowCardsObserver and
 * through a second observer added in initListeners. initData must assign flowCardsObserver before
 * rebindFlowCards or loadData runs, because rebinding reads that lateinit field.
 */
package com.mimefen.module_examination.hg.ui.product.hg

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.lib.business.activity.TableScanActivity
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.SynchronizationInfoDelegate
import com.mimefen.module_examination.hg.bean.QmsSynchronizationBean
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import app.toast.ToastHelper

class HGExamSynchronizationInfoActivity : TableScanActivity() {

    private var pagingAdapter: BasePagingAdapter<QmsSynchronizationBean>? = null
    private var synchronizationDelegate: SynchronizationInfoDelegate? = null
    /**
     * Reading this field before initData assigns it throws UninitializedPropertyAccessException,
     * and removeObserver reads it.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<QmsSynchronizationBean>>>
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(HGExamViewModel::class.java)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The delegate gets an empty string and the shared examType, and its callback redraws the
        // rows it reports.
        synchronizationDelegate = SynchronizationInfoDelegate("", HGExamViewModel.examType, object : Callback<AdapterDelegateCallBackData<QmsSynchronizationBean>> {
            override fun onCall(data: AdapterDelegateCallBackData<QmsSynchronizationBean>) {
                // A negative oldPosition means there was no previous row to redraw. For example,
                // old 2 and new 5 redraw rows 2 and 5, while old -1 and new 5 redraws only row 5.
                if (data.oldPosition >= 0) pagingAdapter?.notifyItemChanged(data.oldPosition)
                pagingAdapter?.notifyItemChanged(data.newPosition)
            }
        })
        pagingAdapter = BasePagingAdapter(
                synchronizationDelegate!!,
                R.layout.hg_exam_view_main_synchronization_info_table_item
        )
        return pagingAdapter!!
    }

    override fun getLayoutId(): Int = R.layout.hg_exam_activity_synchronization_info

    override fun initData() {
        BaseToolBarActivity.ToolBar(this).apply {
            setTitle("同步信息")
            setRightButton1("同步QMS", null, View.OnClickListener {
                viewModel.requestConfirm()
            })
        }
        flowCardsObserver = observeRefreshing {
            pagingAdapter?.submitList(it)
        }
        rebindFlowCards()
    }

    override fun initListeners() {
        // This observer is separate from flowCardsObserver, so each qmsSync emission is submitted
        // twice, and only this one also calls verifyDatas.
        viewModel.qmsSync.observe(this, observeRefreshing {
            pagingAdapter?.submitList(it)
            verifyDatas()
        })
        viewModel.confirmResult.observe(this, observeRefreshing {
            dismissDialog()
            ToastHelper.showSuccess(this@HGExamSynchronizationInfoActivity, "同步QMS成功")
            // Reloads the records after a successful sync so the table shows the new state.
            rebindFlowCards()
        })
    }

    override fun initViews() {
    }

    override fun loadData() {
        rebindFlowCards()
    }

    /**
     * 移除原来的监听器，获取最新的数据后重新注册监听
     */
    private fun rebindFlowCards() {
        // Removing the observer first keeps it from stacking up. When it is attached again,
        // LiveData hands it the current value once the activity is active.
        viewModel.qmsSync.removeObserver(flowCardsObserver)
        viewModel.requestQmsSync()
        viewModel.qmsSync.observe(this, flowCardsObserver)
    }

    /**
     * 静态启动方法
     */
    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, HGExamSynchronizationInfoActivity::class.java))
        }
    }

}
