/*
 * Shows a paged list of flow cards matching a CompletionFilterBean and lets the user change the
 * completion state of the selected cards. The filter is read from the arguments in onCreateView.
 * onViewCreated starts the query and wires the adapter. Two observers map each NetStateResponse
 * status to one of three results: a loading dialog or pull-to-refresh spinner, a list submission,
 * or a toast. submitCompletion collects matching progress ids from the current page list and sends
 * them through the ViewModel. A successful update reloads the list with the last filter.
 */
package com.ph.module.completion.ui.process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetState.Status
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.module.completion.CompletionLayout
import com.ph.module.completion.CompletionViewIds
import com.ph.module.completion.adapter.CompletionProcessDelegate
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.fennomex.lib.trace.TraceEvent

import app.toast.ToastHelper

import f.h.net.error.ApiErrorType

import java.util.ArrayList

class CompletionProcessFragment : Fragment() {

    private var refreshLayout: SwipeRefreshLayout? = null

    private var recyclerView: RecyclerView? = null

    private var emptyView: View? = null

    /**
     * Set by a swipe refresh so showLoading keeps the dialog hidden. dismissLoading clears it and
     * stops the spinner on the next non-loading status.
     */
    private var refreshing: Boolean = false

    /**
     * Created on first access without synchronization and read only from lifecycle and UI
     * callbacks. The ViewModel is scoped to this fragment, so it outlives the view but not the
     * fragment.
     */
    private val viewModelLazy: Lazy<CompletionProcessViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(CompletionProcessViewModel::class.java)
    }

    private var adapter: BasePagingAdapter<CompletionFlowCardBean>? = null

    /**
     * Both observers are assigned in onCreateView, so lifecycle methods that touch them must run
     * after it.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<CompletionFlowCardBean>>>

    private lateinit var completionObserver: Observer<NetStateResponse<String>>

    /**
     * Last filter queried, reused by swipe refresh and by the reload after a successful
     * completion.
     */
    private var filterBean: CompletionFilterBean? = null

    private fun getViewModel(): CompletionProcessViewModel {
        return viewModelLazy.value
    }

    private fun observeData() {
        // loadFlowCards has already registered flowCardsObserver, and LiveData ignores a repeat
        // registration with the same observer and owner.
        getViewModel().getFlowCardsLiveData().observe(this, flowCardsObserver)
        getViewModel().getCompletionLiveData().observe(this, completionObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(CompletionLayout.completion_view_by_process, null)
        view.let {
            refreshLayout = it.findViewById<SwipeRefreshLayout>(CompletionViewIds.refresh_layout)
            recyclerView = it.findViewById<RecyclerView>(CompletionViewIds.recycler_view)
            emptyView = it.findViewById<View>(CompletionViewIds.layout_empty)
            // Null responses and responses without a status are skipped. LOADING shows an
            // indicator, and every other handled status dismisses it first. SUCCESS then hands the
            // PagedList to the adapter, FILTER toasts the message, and ERROR toasts unless the
            // code is CUSTOMER_ERROR's errorCode.
            flowCardsObserver = Observer {
                if (it?.state?.status != null) {
                    when (it.state?.status) {
                        Status.LOADING -> {
                            showLoading()
                        }
                        Status.SUCCESS -> {
                            dismissLoading()
                            adapter?.submitList(it.data)
                        }
                        Status.FILTER ->{
                            dismissLoading()
                            ToastHelper.showMessage(context!!, it.state?.msg)
                        }
                        Status.ERROR -> {
                            dismissLoading()
                            if (it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                ToastHelper.showMessage(context!!, it.state?.msg)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // Same handling as flowCardsObserver, with two differences: SUCCESS goes to
            // afterCompletionSucess without dismissing the indicator here, and ERROR shows a fixed
            // failure toast before the message.
            completionObserver = Observer {
                if (it?.state?.status != null) {
                    when (it.state?.status) {
                        Status.LOADING -> {
                            showLoading()
                        }
                        Status.SUCCESS -> {
                            afterCompletionSucess()
                        }
                        Status.FILTER -> {
                            dismissLoading()
                            ToastHelper.showMessage(context!!, it.state?.msg)
                        }
                        Status.ERROR -> {
                            dismissLoading()
                            if (it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                ToastHelper.showError(context!!, "操作失败")
                                ToastHelper.showMessage(context!!, it.state?.msg)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // Read before onViewCreated uses it for the first query. A missing argument leaves the
        // filter null, and that null is passed on to the query unchanged.
        filterBean = arguments?.getSerializable("data") as CompletionFilterBean?
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replaces the stored responses with null, which the observers' null check ignores.
        getViewModel().getFlowCardsLiveData().postValue(null)
        getViewModel().getCompletionLiveData().postValue(null)
        getViewModel().getFlowCardsLiveData().removeObserver(flowCardsObserver)
        getViewModel().getCompletionLiveData().removeObserver(completionObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers were registered with the fragment as owner, not the view lifecycle, so
        // they are detached explicitly when the view goes away.
        getViewModel().getFlowCardsLiveData().removeObserver(flowCardsObserver)
        getViewModel().getCompletionLiveData().removeObserver(completionObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The query starts before the adapter exists. Observers tied to the fragment's lifecycle
        // only receive values once it is started, which is after this method has assigned the
        // adapter.
        loadFlowCards(filterBean)
        observeData()
        // The Int callback gets an adapter position to redraw. The String callback only triggers
        // updateEmptyState and does not use its value.
        adapter = BasePagingAdapter<CompletionFlowCardBean>(CompletionProcessDelegate(object : Callback<Int> {
            override fun onCall(data: Int) {
                adapter?.notifyItemChanged(data)
            }
        }, object : Callback<String> {
            override fun onCall(t: String) {
                updateEmptyState()
            }
        }), CompletionLayout.completion_view_process_table_item)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        // Setting refreshing first makes the LOADING status from this reload leave the dialog
        // hidden.
        refreshLayout?.setOnRefreshListener {
            refreshing = true
            loadFlowCards(filterBean)
        }
    }

    /**
     * Type 1 targets selected unfinished cards and type 2 selected finished ones. Any other type
     * collects nothing and only shows the toast.
     */
    fun submitCompletion(type: Int) {
        val idList = collectSelectedIds(type)
        if (idList.size == 0) {
            ToastHelper.showMessage(context!!, "没有找到可处理的数据")
        } else {
            getViewModel().submitCompletion(idList, type)
        }
    }

    /**
     * 收集需要处理的流程卡的流程卡进度id, 如果处理完成就筛选未完成的，反之同理
     */
    private fun collectSelectedIds(type: Int): ArrayList<String> {
        // Only the PagedList currently held by the LiveData is scanned, and null entries are
        // skipped.
        val idList = ArrayList<String>()
        getViewModel().getFlowCardsLiveData().value?.data?.let {
            var i = 0
            val length = it.size
            while (i < length) {
                // Example: with selected A unfinished and B finished, type 1 yields A's id and
                // type 2 yields B's id. Unselected items never count.
                if (type == 1) {
                    //筛选出未完成的
                    if (it[i] != null && true == it[i]?.isItemSelected && it[i]?.isProcessCompletion() == false) {
                        idList.add(it[i]!!.flowCardProgressId)
                    }
                }
                if (type == 2) {
                    //筛选出已经完成的
                    if (it[i] != null && true == it[i]?.isItemSelected && true == it[i]?.isProcessCompletion()) {
                        idList.add(it[i]!!.flowCardProgressId)
                    }
                }
                i++
            }
        }
        return idList
    }

    fun loadFlowCards(filterBean: CompletionFilterBean?) {
        this.filterBean = filterBean
        // queryFlowCards swaps the ViewModel's LiveData for a new instance. Detaching first and
        // observing afterwards moves flowCardsObserver from the old instance to the one carrying
        // this query's results.
        getViewModel().getFlowCardsLiveData().removeObserver(flowCardsObserver)
        getViewModel().queryFlowCards(filterBean)
        getViewModel().getFlowCardsLiveData().observe(this, flowCardsObserver)
    }

    /**
     * The dialog is shown only when the context is a BaseActivity. During a swipe refresh the
     * layout's own spinner is the only indicator.
     */
    private fun showLoading() {
        if (refreshing) {
            //静默刷新
        } else {
            if (context is BaseActivity) {
                (context as BaseActivity).showLoadingDialog()
            }
        }
    }

    private fun dismissLoading() {
        // Resetting the flag here makes the next load without a swipe use the dialog again.
        if (refreshing) {
            refreshing = false
            refreshLayout?.isRefreshing = false
        } else {
            if (context is BaseActivity) {
                (context as BaseActivity).dismissDialog()
            }
        }
    }

    /**
     * Does nothing while the adapter is null. Otherwise an item count of 0 shows the empty view
     * and anything above 0 shows the list.
     */
    fun updateEmptyState() {
        val adapter: BasePagingAdapter<CompletionFlowCardBean>? = adapter
        if (adapter != null) {
            if (adapter.itemCount > 0) {
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            } else {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tagged with a trace event key. Reloads with the same filter so the list is fetched again
     * after the update.
     */
    @TraceEvent(eventKey = "PpFlowCardFinishSuccess")
    private fun afterCompletionSucess() {
        ToastHelper.showSuccess(context!!, "操作成功")
        loadFlowCards(filterBean)
    }

}
