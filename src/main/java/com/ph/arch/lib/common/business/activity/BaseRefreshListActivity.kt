/*
 * Runs a pull-to-refresh list screen. onPreInit binds the RecyclerView and SwipeRefreshLayout from
 * the fixed layout, installs the subclass adapter, and wires a pull gesture to loadData. The
 * refreshing flag is the shared state: a pull sets it, it suppresses the loading dialog and keeps
 * the refresh spinner on during LOADING, and the result handlers clear it. The observers built
 * here send SUCCESS, FILTER and ERROR to the handleRefresh methods. Both those handlers and every
 * adapter data change call verifyDatas, which switches between the list and the empty view by item
 * count.
 */
package com.ph.arch.lib.common.business.activity

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import app.device.id.AppLogger
import com.ph.arch.lib.common.business.R
import f.h.net.error.ApiErrorType

/**
 * 带下拉刷新功能的列表页，默认 SwipeRefreshLayout + RecyclerView
 * 使用方法：
 * 1.重写[createLayoutManager]设置RecyclerView的LayoutManager，子类中可以缺省
 * 2.重写[createAdapter]设置RecyclerView的Adapter，子类中必须实现
 *   adapter必须是[BaseListAdapter]或者[BasePagingAdapter]的子类，子类中必须实现
 * 3.重写[loadData]方法加载数据
 */
abstract class BaseRefreshListActivity : BaseToolBarActivity() {
    /**
     * True from a pull gesture until a success, filter, or toast-showing error handler resets it;
     * showLoadingDialog reads it, and so do the observers when setting the spinner.
     */
    var refreshing: Boolean = false
    /**
     * Both views are assigned in onPreInit, so touching them before that throws the lateinit
     * not-initialized exception.
     */
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    open fun createLayoutManager(): RecyclerView.LayoutManager =
            LinearLayoutManager(this)

    /**
     * 子类实现列表数据适配
     */
    abstract fun createAdapter(): RecyclerView.Adapter<*>?

    /**
     * 下拉刷新时调用，方法体为空，由埋点切面ViewAspect织入刷新事件
     */
    private fun refreshRecycleView(refreshView: SwipeRefreshLayout) {
    }

    /**
     * 子类实现加载数据
     */
    abstract fun loadData()

    /**
     * Subclasses overriding this must call super, since refreshLayout and recyclerView are only
     * bound here, and their ids must exist in the layout returned by getLayoutId.
     */
    @CallSuper
    override fun onPreInit() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)

        recyclerView.setLayoutManager(createLayoutManager())
        val adapter = createAdapter()
        // A null adapter leaves the RecyclerView without one, so no data observer is registered
        // below and verifyDatas finds nothing to check.
        if (adapter != null) {
            recyclerView.setAdapter(adapter)
        }

        refreshLayout.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The flag is set before loadData so that the LOADING it triggers skips the dialog
                // and keeps the pull spinner visible.
                refreshing = true
                refreshRecycleView(refreshLayout)
                loadData()
            }
        })

        // The adapter is read back from the RecyclerView. Every kind of data change then funnels
        // into verifyDatas, so the empty/list switch also follows updates made outside the result
        // handlers.
        var adapter2: RecyclerView.Adapter<*>? = recyclerView.getAdapter()
        if (adapter2 != null) {
            adapter2.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    AppLogger.log("BaseRefreshListActivity", "AdapterDataObserver onChanged")
                    verifyDatas()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    AppLogger.log("BaseRefreshListActivity", "AdapterDataObserver onItemRangeChanged")
                    verifyDatas()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    AppLogger.log("BaseRefreshListActivity", "AdapterDataObserver onItemRangeInserted")
                    verifyDatas()
                }

                override
                fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    AppLogger.log("BaseRefreshListActivity", "AdapterDataObserver onItemRangeMoved")
                    verifyDatas()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    AppLogger.log("BaseRefreshListActivity", "AdapterDataObserver onItemRangeRemoved")
                    verifyDatas()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    super.onItemRangeChanged(positionStart, itemCount, payload)
                    AppLogger.log("BaseRefreshListActivity", "AdapterDataObserver onItemRangeChanged")
                    verifyDatas()
                }
            })
        }
    }

    /**
     * During a pull refresh the swipe spinner serves as the indicator, so the dialog is skipped;
     * otherwise the base dialog is shown.
     */
    override fun showLoadingDialog() {
        if (!refreshing) {
            super.showLoadingDialog()
        }
    }

    /**
     * 返回成功结果，先调用[BaseToolBarActivity.dismissDialog]关闭dialog，再执行设定函数
     */
    open fun <T> handleRefreshSuccess(unit: (T) -> Unit, data: T) {
        dismissDialog()
        unit.invoke(data)

        // verifyDatas runs after unit so the item count reflects what unit just gave the adapter.
        // refreshing is cleared last, after which later LOADING states show the dialog again.
        verifyDatas()
        refreshing = false
    }

    /**
     * 返回失败结果，调用前先调用[BaseToolBarActivity.dismissDialog]关闭dialog
     */
    open fun handleRefreshFailure(code: String?, msg: String?) {
        dismissDialog()
        showToast(msg)

        verifyDatas()
        refreshing = false
    }

    /**
     * 返回异常结果，调用前先调用[BaseToolBarActivity.dismissDialog]关闭dialog
     */
    open fun handleRefreshError(code: String?, msg: String?) {
        dismissDialog()
        // Codes -100001 and -100003 replace the list with the network-error view. In this branch,
        // as for CUSTOMER_ERROR below, refreshing is not reset and verifyDatas is not called.
        if (code != null && (code == "-100001" || code == "-100003")) {
            showNetworkError()
        } else {
            val errorLog = "onError：$code--->$msg"
            // Every other code shows msg as a toast, rechecks list versus empty, and ends the
            // refresh state.
            if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                showToast(msg)

                verifyDatas()
                refreshing = false
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    /// Func for response
    /////////////////////////////////////////////////////////////////////////////

    /**
     * 包含LOADING状态的观察者，调用[handleRefreshSuccess]或[handleRefreshFailure]或[handleRefreshError]来回调返回
     */
    fun <T> observeRefreshing(
            unit: (T) -> Unit
    ): Observer<NetStateResponse<T>> = object : Observer<NetStateResponse<T>> {
        // Every status, including an unmatched one, ends by recomputing the spinner. It is true
        // only when refreshing is set and the state equals NetState.loading(), so a result state
        // or a null response turns it off.
        override fun onChanged(response: NetStateResponse<T>?) {
            when (response?.state?.status) {
                // LOADING always asks for the dialog, which the showLoadingDialog override still
                // drops while a pull refresh is running.
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> handleRefreshSuccess(unit, response!!.data as T)
                NetState.Status.FILTER -> {
                    handleRefreshFailure(response?.state?.code, response?.state?.msg)
                }
                NetState.Status.ERROR -> {
                    handleRefreshError(response?.state?.code, response?.state?.msg)
                }
                else -> {}
            }
            //只有在下拉刷新的时候，才让refreshLayout.isRefreshing为true
            refreshLayout.isRefreshing = refreshing && response?.state == NetState.loading()
        }
    }

    /**
     * 包含LOADING状态的观察者，调用[handleRefreshSuccess]或[handleRefreshFailure]或[handleRefreshError]来回调返回，
     * ERROR时先调用[failed]
     */
    fun <T> observeRefreshingWithFailure(
            unit: (T) -> Unit,
            failed: (NetState?) -> Unit,
            showLoading: Boolean
    ): Observer<NetStateResponse<T>> = object : Observer<NetStateResponse<T>> {
        // Same flow as observeRefreshing, except that LOADING respects showLoading and ERROR hands
        // the whole state to failed before handleRefreshError runs.
        override fun onChanged(response: NetStateResponse<T>?) {
            when (response?.state?.status) {
                NetState.Status.LOADING -> if (showLoading) showLoadingDialog()
                NetState.Status.SUCCESS -> handleRefreshSuccess(unit, response!!.data as T)
                NetState.Status.FILTER -> {
                    handleRefreshFailure(response?.state?.code, response?.state?.msg)
                }
                NetState.Status.ERROR -> {
                    failed(response?.state)
                    handleRefreshError(response?.state?.code, response?.state?.msg)
                }
                else -> {}
            }
            //只有在下拉刷新的时候，才让refreshLayout.isRefreshing为true
            refreshLayout.isRefreshing = refreshing && response?.state == NetState.loading()
        }
    }

    /**
     * Same as observeRefreshing but the dialog on LOADING is optional; with showLoading false, a
     * load that is not a pull shows no indicator at all.
     */
    fun <T> observeRefreshingWithLoading(
            unit: (T) -> Unit,
            showLoading: Boolean
    ): Observer<NetStateResponse<T>> = object : Observer<NetStateResponse<T>> {
        override fun onChanged(response: NetStateResponse<T>?) {
            when (response?.state?.status) {
                NetState.Status.LOADING -> if (showLoading) showLoadingDialog()
                NetState.Status.SUCCESS -> handleRefreshSuccess(unit, response!!.data as T)
                NetState.Status.FILTER -> {
                    handleRefreshFailure(response?.state?.code, response?.state?.msg)
                }
                NetState.Status.ERROR -> {
                    handleRefreshError(response?.state?.code, response?.state?.msg)
                }
                else -> {}
            }
            //只有在下拉刷新的时候，才让refreshLayout.isRefreshing为true
            refreshLayout.isRefreshing = refreshing && response?.state == NetState.loading()
        }
    }

    //空布局
    @LayoutRes
    override fun getLayoutId() = R.layout.business_activity_refresh_list

    @DrawableRes
    open fun getEmptyIcon() = R.drawable.business_icon_data_empty

    /**
     * Tip text for the empty view; override it together with getEmptyIcon to customise the empty
     * state.
     */
    open fun getEmptyTip() = "暂无数据"

    /**
     * Hides the empty layout and shows the list, the reverse of what showNetworkError sets.
     */
    open fun showList() {
        findViewById<LinearLayout>(R.id.layout_empty).setVisibility(View.GONE)
        recyclerView.setVisibility(View.VISIBLE)
    }

    open fun showEmpty() {
        val emptyIconView: ImageView = findViewById<ImageView>(R.id.iv_empty_icon)
        // The RecyclerView's visibility is not changed here, unlike in showNetworkError.
        findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        emptyIconView.setImageResource(getEmptyIcon())
        (findViewById<View>(R.id.tv_empty_tip) as TextView).text = getEmptyTip()
    }

    open fun showNetworkError() {
        val emptyIconView: ImageView = findViewById<ImageView>(R.id.iv_empty_icon)
        findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        // The network-error view reuses the same empty-layout widgets, with its own icon and text.
        recyclerView.setVisibility(View.GONE)
        emptyIconView.setImageResource(R.drawable.business_icon_network_error)
        (findViewById<View>(R.id.tv_empty_tip) as TextView).text = "无法连接到网络"
    }

    //区分列表展示和空布局展示
    open fun verifyDatas() {
        AppLogger.log("BaseRefreshListActivity", "verifyDatas")
        // Only BaseListAdapter and BasePagingAdapter are checked; any other adapter type, or no
        // adapter, leaves visibility unchanged. For example, an item count of 0 shows the empty
        // view and a count of 3 shows the list.
        val adapter: RecyclerView.Adapter<*>? = recyclerView.getAdapter()
        if (adapter != null) {
            if (adapter is BaseListAdapter<*>) {
                val listAdapter: BaseListAdapter<*> = adapter
                AppLogger.log("BaseRefreshListActivity", "verifyDatas BaseListAdapter " + listAdapter.getItemCount())
                if (listAdapter.getItemCount() > 0) {
                    showList()
                } else {
                    showEmpty()
                }
            } else if (adapter is BasePagingAdapter<*>) {
                val pagingAdapter: BasePagingAdapter<*> = adapter
                AppLogger.log("BaseRefreshListActivity", "verifyDatas BasePagingAdapter " + pagingAdapter.getItemCount())
                if (pagingAdapter.getItemCount() > 0) {
                    showList()
                } else {
                    showEmpty()
                }
            }
        }
    }

}
