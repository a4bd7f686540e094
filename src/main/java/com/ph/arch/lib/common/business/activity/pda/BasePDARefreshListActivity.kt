/*
 * Sets up a pull-to-refresh list screen on the toolbar shell. onPreInit binds the recycler and
 * refresh views and installs the subclass's layout manager and adapter. It also wires a swipe to
 * call setRefreshing, refreshRecycleView and loadData, in that order.
 */
package com.ph.arch.lib.common.business.activity.pda

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ph.arch.lib.common.business.ViewIds

/**
 * 业务  -   PDA列表界面
 */

abstract class BasePDARefreshListActivity : BasePDAToolBarActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    fun setRefreshing(isRefreshing: Boolean) {
    }

    abstract fun loadData();

    // 方法执行时由埋点切面 ViewAspect.pdaRefresh 切入
    private fun refreshRecycleView(refreshView: SwipeRefreshLayout) {
    }

    /**
     * Overrides must call super. Otherwise the lateinit view fields stay unset, and any access to
     * them throws.
     */
    @CallSuper
    override fun onPreInit() {
        recyclerView = findViewById(ViewIds.recycler_view)
        refreshLayout = findViewById(ViewIds.refresh_layout)
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = createAdapter()
        refreshLayout.setOnRefreshListener {
            setRefreshing(true)
            refreshRecycleView(refreshLayout)
            loadData();
        }

    }
}
