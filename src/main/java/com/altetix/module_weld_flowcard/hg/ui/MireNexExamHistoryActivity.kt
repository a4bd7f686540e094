/*
 * Shows the exam history of one flow card as a refreshable list. The flow card id comes from the
 * "flow_card" extra set by Launcher.start. Both initViews and loadData pass it to the view model's
 * queryExamHistory, and nothing is queried when the extra is missing. The observer registered in
 * initListeners, wrapped in observeRefreshing, pushes each non-null list into the adapter kept by
 * createAdapter.
 */
package com.altetix.module_weld_flowcard.hg.ui

import android.content.Intent
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.fennomex.lib.trace.TracePage
import com.altetix.module_weld_flowcard.hg.adapter.WeldExamAdapter
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean
import com.altetix.module_weld_flowcard.hg.vm.WeldExamHistoryModel

import app.mirenex.R

@TracePage(path = "com.altetix.module_weld_flowcard.hg.ui.MireNexExamHistoryActivity")
class MireNexExamHistoryActivity : BaseRefreshListActivity(),
    Callback<AdapterDelegateCallBackData<WeldExamBean>> {

    /**
     * Set only inside createAdapter, so it stays null until the base class asks for an adapter,
     * and setData calls are skipped until then.
     */
    private var examAdapter: BaseListAdapter<WeldExamBean>? = null

    /**
     * No synchronization is used because the view model is reached only from activity callbacks on
     * the main thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(WeldExamHistoryModel::class.java)
    }

    private val viewModel by viewModelLazy

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return BaseListAdapter<WeldExamBean>(
            ArrayList(),
            WeldExamAdapter(),
            R.layout.weld_flowcard_hg_exam_history_item
        ).also { examAdapter = it }
    }

    override fun loadData() {
        loadFlowCard()
    }

    private fun loadFlowCard() {
        // A missing extra ends the call silently, leaving the list empty.
        val flowCard = intent.getStringExtra("flow_card") ?: return
        viewModel.queryExamHistory(flowCard)
    }

    override fun getLayoutId() = R.layout.weld_flowcard_hg_exam_history_activity

    override fun initViews() {
        val bar = BaseToolBarActivity.ToolBar(this)
        bar.setTitle("检验记录")
        bar.setLeftButton("返回", null, View.OnClickListener {
            finish()
        })

        // The first query runs here, when the views are set up; loadData repeats the same query
        // whenever the base class asks for a refresh.
        loadFlowCard()
    }

    override fun initListeners() {
        viewModel.examHistory.observe(this, observeRefreshing {
            // A null value is ignored, so the rows already shown stay in place.
            it?.let { list ->
                examAdapter?.setData(list)
            }
        })
    }

    override fun initData() {
    }

    override fun onCall(t: AdapterDelegateCallBackData<WeldExamBean>) {
    }

    companion object Launcher {

        fun start(activity: BaseActivity, id: String) {
            // Started for a result with request code 1001, which the caller receives in
            // onActivityResult; nothing in this class sets a result.
            activity.startActivityForResult(
                Intent(
                    activity,
                    MireNexExamHistoryActivity::class.java
                ).putExtra("flow_card", id), 1001
            )
        }
    }
}
