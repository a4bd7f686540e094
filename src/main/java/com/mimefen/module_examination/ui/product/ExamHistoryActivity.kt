/*
 * Shows the paged exam history of one flow card, taken from the launching intent, and lets the
 * user correct a record or view its team. Rows flow from ExamViewModel.historyResult into a paging
 * adapter. One row callback fills FixHistoryRecordNumberValueDialog with the card's material data;
 * its save goes through saveExamHistory and comes back on saveResult, which redraws only the
 * edited row. Picking a batch spec queries the history again, filtered by that spec.
 * mFlowCardBean, the dialog and flowCardsObserver are lateinit, so onPreInit and initViews must
 * run before any row click or loadFlowCards call.
 */
package com.mimefen.module_examination.ui.product

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import app.toast.ToastHelper
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.widgets.TextImageView
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.ExamHistoryDelegate
import com.mimefen.module_examination.bean.ExamHistoryBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.ui.inspection.FixHistoryRecordNumberValueDialog
import com.mimefen.module_examination.ui.inspection.HistoryClickListener
import com.mimefen.module_examination.vm.ExamViewModel
import f.h.net.error.ApiErrorType

class ExamHistoryActivity : TableScanActivity() {

    /**
     * Built on first access without locking, so it should only be touched from the main thread, as
     * all callers here are.
     */
    private val viewModel: ExamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ExamViewModel::class.java)
    }
    private lateinit var mFlowCardBean: FlowCardBean
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ExamHistoryBean>>>
    /**
     * A value of -1 means no row is being edited; it is set from the dialog's save click and reset
     * after a successful save.
     */
    private var selectedPosition = -1
    private val pagingAdapter: BasePagingAdapter<ExamHistoryBean> by lazy {
        BasePagingAdapter(
            ExamHistoryDelegate(
                object : Callback<ExamHistoryBean> {
                    // Copies the card's material fields and id into the row bean itself before
                    // binding, so the dialog has them when it saves; this changes the adapter's
                    // item in place.
                    override fun onCall(p: ExamHistoryBean) {
                        fixHistoryRecordNumberDialog.apply {
                            p.materialCode = mFlowCardBean.materialCode
                            p.materialName = mFlowCardBean.materialName
                            p.materialSpec = mFlowCardBean.materialSpec
                            p.flowCardId = mFlowCardBean.id
                            bindData(p)
                            show()
                        }
                    }
                },
                viewModel.getExamTypeCode(),
                object : Callback<ExamHistoryBean> {
                    override fun onCall(p: ExamHistoryBean) {
                        // A fresh TeamGroupsBean is built from the row's team fields only, just
                        // for display in the popup.
                        val teamGroupsBean = TeamGroupsBean().apply {
                            teamName = p.teamName
                            teamCode = p.teamCode
                            teamMembersName = p.teamMembersName
                        }
                        val dialog = TeamGroupsDetailPopupDialog(teamGroupsBean)
                        dialog.show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                    }
                }
            ), LayoutIds.exam_item_exam_history_list_item
        )
    }
    private lateinit var fixHistoryRecordNumberDialog: FixHistoryRecordNumberValueDialog

    companion object {
        /**
         * The card travels as the "flow_card" extra and is read back as a Parcelable under the
         * same key in initViews.
         */
        fun start(context: Context, bean: FlowCardBean) {
            context.startActivity(Intent(context, ExamHistoryActivity::class.java).apply {
                putExtra("flow_card", bean)
            })
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        // 刷报废数量显示
        updateScrapTitleVisibility()

        // The team and reporter columns are only made visible here when the exam type is
        // INSPECATION.
        if (viewModel.getExamTypeCode() == ExamType.INSPECATION.type) {
            findViewById<TextView>(ViewIds.txt_title_team).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_report_person).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_team_version).visibility = View.VISIBLE
        }
        // Created before any row can be clicked, because the row callback reads this lateinit
        // field.
        fixHistoryRecordNumberDialog = FixHistoryRecordNumberValueDialog(
            this,
            viewModel.getExamTypeCode(),
            object : HistoryClickListener {
                override fun onHistoryClick(projectBean: ExamHistoryBean) {
                    // The position is stored before saving so that the saveResult observer knows
                    // which row to redraw.
                    selectedPosition = projectBean.position
                    viewModel.saveExamHistory(projectBean)
                }
            }
        )
    }

    override fun handleRefreshError(code: String?, message: String?) {
        dismissDialog()
        // Errors with the CUSTOMER_ERROR code only close the dialog; every other code also shows
        // the server message as a toast.
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(this, message)
        }
    }

    override fun loadData() {
        loadFlowCards("")
    }

    override fun createAdapter(): BasePagingAdapter<ExamHistoryBean>? {
        return pagingAdapter
    }

    override fun initListeners() {
        viewModel.historyResult.observe(
            this,
            observeRefreshingWithLoading({
                // This is a second observer on historyResult, next to flowCardsObserver; both
                // submit the same paged list.
                pagingAdapter.submitList(it as PagedList<ExamHistoryBean>?)
            }, true)
        )
        viewModel.saveResult.observe(
            this,
            observeRefreshingWithLoading({
                // If no position was recorded (-1), no row is redrawn, but the dialog is still
                // closed and the success toast shown.
                if (selectedPosition >= 0) pagingAdapter.notifyItemChanged(selectedPosition)
                fixHistoryRecordNumberDialog.dismiss()
                ToastHelper.showSuccess(this, "操作成功")
                selectedPosition = -1
            }, true)
        )
    }

    private fun updateScrapTitleVisibility() {
        // With split scrap reporting, the single scrap column is hidden and the process, material
        // and others columns are shown; otherwise it is the reverse.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
            findViewById<TextView>(ViewIds.txt_title_scrap_qty).visibility = View.GONE
            findViewById<TextView>(ViewIds.txt_title_scrap_qty_by_process).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_title_scrap_qty_by_material).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_title_scrap_qty_by_others).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.txt_title_scrap_qty).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_title_scrap_qty_by_process).visibility = View.GONE
            findViewById<TextView>(ViewIds.txt_title_scrap_qty_by_material).visibility = View.GONE
            findViewById<TextView>(ViewIds.txt_title_scrap_qty_by_others).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = LayoutIds.exam_activity_exam_history_list

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).setTitle(viewModel.getExamTitle())
        // If the extra is missing, mFlowCardBean stays unassigned, and reading it in the next
        // statement throws UninitializedPropertyAccessException.
        intent.getParcelableExtra<FlowCardBean>("flow_card")?.also { bean ->
            mFlowCardBean = bean
        }
        findViewById<TextView>(ViewIds.tv_flat).text =
            "产品编码：${mFlowCardBean.materialCode}        产品：${mFlowCardBean.materialName}"
        // This must be assigned before loadFlowCards runs, because that method removes and re-adds
        // this observer.
        flowCardsObserver = observeRefreshing {
            pagingAdapter.submitList(it as PagedList<ExamHistoryBean>?)
        }
        // The first query uses an empty spec, so the history is not filtered by batch.
        viewModel.queryExamHistory(mFlowCardBean.id, mFlowCardBean.flowCardProgressId, "")
    }

    override fun initData() {
        findViewById<TextImageView>(ViewIds.text_image_view_pre_batch_no).setListener {
            // The chosen value comes back through onThirdScanSpecSelected, which reloads the list.
            pickThirdScanSpec(findViewById(ViewIds.text_image_view_pre_batch_no), 2)
        }
    }

    override fun onThirdScanSpecSelected(value: String) {
        loadFlowCards(value)
    }

    private fun loadFlowCards(spec: String?) {
        // A null spec is stored as an empty string, so an empty spec means no filter.
        setThirdScanSpec(spec ?: "")
        // With no filter, the scan field's shown value is cleared to match.
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            clearThirdScanSpec(findViewById(ViewIds.text_image_view_pre_batch_no))
        }

        // Removing the observer and adding it again keeps one registration, and LiveData delivers
        // the latest value to the re-added observer once the activity is active.
        viewModel.historyResult.removeObserver(flowCardsObserver)
        viewModel.queryExamHistory(mFlowCardBean.id, mFlowCardBean.flowCardProgressId, getThirdScanSpec())
        viewModel.historyResult.observe(this, flowCardsObserver)
    }
}
