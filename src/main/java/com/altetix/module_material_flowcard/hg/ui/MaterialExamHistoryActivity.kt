/*
 * Shows the inspection records of one flow card in a refreshable list. The card arrives as the
 * Parcelable extra "flow_card", and its id goes to MaterialExamHistoryModel.loadDetail. The detail
 * LiveData observed in initListeners then fills the adapter with numbered ElmeTecExamBean rows. A
 * load starts from initData and again from loadData, and nothing is requested when the card or its
 * id is missing.
 */
package com.altetix.module_material_flowcard.hg.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.module.material.flowcard.R
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.fennomex.lib.trace.TracePage
import com.altetix.module_material_flowcard.card.adapter.ElmeTecExamDelegate
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecDetailBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecExamBean
import com.altetix.module_material_flowcard.hg.vm.MaterialExamHistoryModel

@TracePage(path = "com.altetix.module_material_flowcard.hg.ui.MaterialExamHistoryActivity")
class MaterialExamHistoryActivity : BaseRefreshListActivity(), Callback<AdapterDelegateCallBackData<ElmeTecExamBean>> {

    /**
     * Set by createAdapter, so the observer pushes rows into the same adapter that the list shows.
     */
    private var adapter: BaseListAdapter<ElmeTecExamBean>? = null
    private var flowCard: ElmeTecBean? = null
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must come from a single
     * thread.
     */
    private val viewModel: MaterialExamHistoryModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(MaterialExamHistoryModel::class.java)
    }

    companion object Launcher {
        /**
         * Starts the screen for a result with request code 1001, which the caller uses to match
         * the reply.
         */
        fun start(activity: BaseActivity, data: ElmeTecBean) {
            activity.startActivityForResult(
                    Intent(activity, MaterialExamHistoryActivity::class.java)
                            .putExtra("flow_card", data),
                    1001)
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> =
        BaseListAdapter(ArrayList(), ElmeTecExamDelegate(this), R.layout.material_flowcard_hg_history_table_item).also {
            adapter = it
        }

    override fun loadData() {
        fetchDetail()
    }

    override fun getLayoutId(): Int = R.layout.material_flowcard_hg_exam_history

    override fun initData() {
        flowCard = intent.getParcelableExtra("flow_card")
        BaseToolBarActivity.ToolBar(this).setTitle("检验记录")
        BaseToolBarActivity.ToolBar(this).setLeftButton("返回", null, View.OnClickListener { finish() })
        fetchDetail()
    }

    override fun initListeners() {
        viewModel.detailLiveData.observe(this, observeRefreshing { bean: ElmeTecDetailBean? ->
            bean?.let {
                val details = ArrayList<ElmeTecExamBean>()
                // Positions are 1-based in list order, so three exams get 1, 2 and 3. A null
                // details list gives an empty list, which still replaces the adapter data.
                it.details?.forEachIndexed { index, exam -> exam.position = index + 1; details.add(exam) }
                adapter?.setData(details)
            }
        })
    }

    override fun onCall(t: AdapterDelegateCallBackData<ElmeTecExamBean>) {}

    override fun initViews() {}

    private fun fetchDetail() {
        // With no card or a null id, the function returns before any request is made.
        viewModel.loadDetail(flowCard?.id ?: return)
    }
}
