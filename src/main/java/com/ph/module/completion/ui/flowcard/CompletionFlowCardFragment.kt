/*
 * Shows a swipe-to-refresh list of flow cards that is loaded through CompletionFlowCardViewModel
 * for a filter, and sends the selected cards to the complete or stop actions. Three observers turn
 * each NetStateResponse status into a loading indicator, a toast or a new list for the adapter. A
 * successful action reloads the list with the current filter. Because the view model replaces the
 * list LiveData on each load, applyFilter moves the list observer onto the new instance every
 * time. The refreshing flag decides whether the swipe spinner or the host activity's dialog shows
 * loading.
 */
package com.ph.module.completion.ui.flowcard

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
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.module.completion.CompletionLayout
import com.ph.module.completion.CompletionViewIds
import com.ph.module.completion.adapter.CompletionFlowCardDelegate
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFlowCardBean
import com.fennomex.lib.trace.TraceEvent

import app.toast.ToastHelper

import f.h.net.error.ApiErrorType

class CompletionFlowCardFragment : Fragment() {
    /**
     * Created in onViewCreated and null until then, so callers reach it only through safe calls.
     */
    private var adapter: BasePagingAdapter<CompletionFlowCardBean>? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * True only during a swipe-started reload. The refresh listener sets it and dismissLoading
     * clears it, so the first finished load resets it.
     */
    private var refreshing = false
    /**
     * Read from the arguments in onCreateView and replaced by each applyFilter call. Successful
     * actions reload the list with it.
     */
    private var filter: CompletionFilterBean? = null

    /**
     * Kept in fields so the same observer instances can be removed again in applyFilter and
     * onDestroy.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<CompletionFlowCardBean>>>
    private lateinit var completionObserver: Observer<NetStateResponse<String>>
    private lateinit var flowCardStopObserver: Observer<NetStateResponse<String>>
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first use without
     * synchronization.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(CompletionFlowCardViewModel::class.java) }

    /**
     * Ends whichever indicator showLoading picked: it stops the spinner and clears the flag after
     * a swipe refresh, otherwise it closes the activity dialog.
     */
    private fun dismissLoading() {
        if (refreshing) {
            refreshing = false
            refreshLayout?.isRefreshing = false
        } else {
            if (context is BaseActivity) {
                (context as BaseActivity).dismissDialog()
            }
        }
    }

    private fun showLoading() {
        // During a swipe refresh the spinner already shows progress, so no dialog opens. Outside a
        // BaseActivity nothing is shown.
        if (!refreshing) {
            if (context is BaseActivity) {
                (context as BaseActivity).showLoadingDialog()
            }
        }
    }

    @TraceEvent(eventKey = "PpFlowCardFinishSuccess")
    private fun afterCompletionSucess() {
        ToastHelper.showSuccess(context!!, "操作成功")
        applyFilter(filter)
    }

    /**
     * Walks the current list and keeps the ids of selected items. Types 1 and 3 take items where
     * isFlowCardCompletion() is false, type 2 takes items where it is true, and types 1, 2 and 3
     * also take selected items whose orderState is "7". Any other type returns an empty list.
     */
    private fun collectSelectedIds(type: Int): ArrayList<String> {
        val idList = ArrayList<String>()
        // If no list has been delivered yet, nothing runs. Null entries fail every check through
        // the safe calls.
        viewModel.flowCards.value?.data?.apply {
            for (size in indices) {
                if (type == 1 && this[size]?.isItemSelected == true && this[size]?.isFlowCardCompletion() == false) {
                    idList.add(this[size]!!.id)
                    // Skips the remaining checks, so an item that matches two rules is added only
                    // once.
                    continue
                }
                if (type == 2 && this[size]?.isItemSelected == true && this[size]?.isFlowCardCompletion() == true) {
                    idList.add(this[size]!!.id)
                    continue
                }
                if (type == 3 && this[size]?.isItemSelected == true && this[size]?.isFlowCardCompletion() == false) {
                    idList.add(this[size]!!.id)
                    continue
                }
                // Example: with type 3, a selected item whose isFlowCardCompletion() is true and
                // whose orderState is "7" fails the check above but is added here.
                if (type == 3 && this[size]?.isItemSelected == true && "7" == this[size]?.orderState) {
                    idList.add(this[size]!!.id)
                    continue
                }
                if (type == 2 && this[size]?.isItemSelected == true && "7" == this[size]?.orderState) {
                    idList.add(this[size]!!.id)
                    continue
                }
                if (type == 1 && this[size]?.isItemSelected == true && "7" == this[size]?.orderState) {
                    idList.add(this[size]!!.id)
                    continue
                }
            }
        }
        // Callers show a toast instead of sending a request when this list is empty.
        return idList
    }

    /**
     * Only the two action results are bound here. The list LiveData is observed in applyFilter
     * because its instance changes.
     */
    private fun observeViewModel() {
        viewModel.completionResult.observe(viewLifecycleOwner, completionObserver)
        viewModel.flowCardStopResult.observe(viewLifecycleOwner, flowCardStopObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(CompletionLayout.completion_view_by_flowcard, null)
        refreshLayout = view.findViewById(CompletionViewIds.refresh_layout)
        recyclerView = view.findViewById(CompletionViewIds.recycler_view)
        emptyView = view.findViewById(CompletionViewIds.layout_empty)

        // SUCCESS hands the PagedList to the adapter. FILTER and ERROR show the message, but an
        // ERROR whose code equals CUSTOMER_ERROR shows nothing. A null response, such as those
        // posted in onDestroy, falls to else.
        flowCardsObserver = Observer {

            when (it?.state?.status) {

                NetState.Status.LOADING -> {
                    showLoading()
                }

                NetState.Status.SUCCESS -> {
                    dismissLoading()
                    adapter?.submitList(it.data)
                }

                NetState.Status.FILTER -> {
                    dismissLoading()
                    ToastHelper.showMessage(context!!, it.state.msg)
                }

                NetState.Status.ERROR -> {
                    dismissLoading()
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(context!!, it.state.msg)
                    }
                }

                else -> {}
            }
        }

        // Receives the results of submitCompletion. On success, afterCompletionSucess shows the
        // toast and reloads the list.
        completionObserver = Observer {

            when (it?.state?.status) {

                NetState.Status.LOADING -> {
                    showLoading()
                }

                NetState.Status.SUCCESS -> {
                    afterCompletionSucess()
                }

                NetState.Status.FILTER -> {
                    dismissLoading()
                    ToastHelper.showMessage(context!!, it.state.msg)
                }

                NetState.Status.ERROR -> {
                    dismissLoading()
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        // Shows a fixed failure toast followed by the server message.
                        ToastHelper.showError(context!!, "操作失败")
                        ToastHelper.showMessage(context!!, it.state.msg)
                    }
                }

                else -> {}
            }
        }

        // Handles stopFlowCards results the same way the completion observer does, with the
        // success toast and reload written inline.
        flowCardStopObserver = Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoading()
                }

                NetState.Status.SUCCESS -> {
                    ToastHelper.showSuccess(context!!, "操作成功")
                    applyFilter(filter)
                }

                NetState.Status.FILTER -> {
                    dismissLoading()
                    ToastHelper.showMessage(context!!, it.state.msg)
                }

                NetState.Status.ERROR -> {
                    dismissLoading()
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showError(context!!, "操作失败")
                        ToastHelper.showMessage(context!!, it.state.msg)
                    }
                }

                else -> {}
            }
        }
        // Reads the key "data". The nullable cast gives null when the argument is absent, and
        // onViewCreated then loads with a null filter.
        filter = arguments?.getSerializable("data") as CompletionFilterBean?
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulls are posted to the fragment-scoped model. Each observer treats null as the else
        // branch.
        viewModel.flowCards.postValue(null)
        viewModel.completionResult.postValue(null)
        viewModel.flowCardStopResult.postValue(null)
        viewModel.flowCards.removeObserver(flowCardsObserver)
        viewModel.completionResult.removeObserver(completionObserver)
        viewModel.flowCardStopResult.removeObserver(flowCardStopObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter exists. LiveData delivers to a viewLifecycleOwner observer only
        // once that lifecycle is started, which happens after this method, so the adapter is set
        // by then.
        applyFilter(filter)
        observeViewModel()

        // The first callback redraws the row at the given position. The second ignores its String
        // and rechecks the empty state.
        adapter = BasePagingAdapter(CompletionFlowCardDelegate(object : Callback<Int> {
            override fun onCall(result: Int) {
                adapter?.notifyItemChanged(result)
            }

        }, object : Callback<String> {
            override fun onCall(result: String) {
                updateEmptyView()
            }
        }), CompletionLayout.completion_view_flowcard_table_item)

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@CompletionFlowCardFragment.context)
            adapter = this@CompletionFlowCardFragment.adapter
        }

        refreshLayout?.setOnRefreshListener {
            // Set before applyFilter so the LOADING status that follows skips the dialog.
            refreshing = true
            applyFilter(filter)
        }
    }

    /**
     * The type chooses which selected items qualify and is also passed on to submitCompletion.
     */
    fun completeSelected(type: Int) {
        val selectedIds = collectSelectedIds(type)
        if (selectedIds.size == 0) {
            ToastHelper.showMessage(context!!, "没有找到可处理的数据")
        } else {
            viewModel.submitCompletion(selectedIds, type)
        }
    }

    /**
     * The type only chooses the items; stopFlowCards receives just the ids.
     */
    fun stopSelected(type: Int) {
        val selectedIds = collectSelectedIds(type)
        if (selectedIds.size == 0) {
            ToastHelper.showMessage(context!!, "没有找到可处理的数据")
        } else {
            viewModel.stopFlowCards(selectedIds)
        }
    }

    fun applyFilter(filter: CompletionFilterBean?) {
        this.filter = filter
        // The observer must come off the old LiveData before loadFlowCards replaces the reference,
        // otherwise the old instance keeps feeding it. Observing afterwards binds it to the new
        // instance.
        viewModel.flowCards.removeObserver(flowCardsObserver)
        viewModel.loadFlowCards(filter)
        viewModel.flowCards.observe(viewLifecycleOwner, flowCardsObserver)
    }

    /**
     * Does nothing while the adapter is null.
     */
    fun updateEmptyView() {
        adapter?.apply {
            if (itemCount > 0) {
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            } else {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }
}
