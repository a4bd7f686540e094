/*
 * Shows the paged exam history for one flow card passed in the launching intent, optionally
 * filtered by a scanned spec value. initViews reads the card, fills the header and makes an
 * unfiltered request, and loadFlowCards repeats the request with the current spec while
 * re-attaching flowCardsObserver to examHistory. Tapping a row opens fixHistoryRecordNumberDialog
 * with the card's material fields copied in. The dialog's listener records the row position and
 * calls saveHistory, and the historySaveResult observer refreshes that row, closes the dialog and
 * clears the position. flowCardBean and the dialog are lateinit, so both must be set before any
 * row callback fires.
 */
package com.mimefen.module_examination.hg.ui.product

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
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
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.hg.adapter.ExamHistoryDelegate
import com.mimefen.module_examination.hg.bean.ExamHistoryBean
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.ui.inspection.ExamHistorySelectListener
import com.mimefen.module_examination.hg.ui.inspection.FixHistoryRecordNumberValueDialog
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType

class HGExamHistoryActivity : TableScanActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not happen from two
     * threads at once.
     */
    private val viewModel: HGExamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(HGExamViewModel::class.java)
    }

    /**
     * -1 means no row is waiting for a save result; any value of 0 or more is the adapter position
     * refreshed after a successful save.
     */
    private var selectedPosition = -1

    private lateinit var flowCardBean: FlowCardBean
    /**
     * Kept so loadFlowCards can detach and re-attach the same observer instead of adding a new one
     * on each reload.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ExamHistoryBean>>>
    private lateinit var fixHistoryRecordNumberDialog: FixHistoryRecordNumberValueDialog

    /**
     * Built on first use; the first callback edits and opens a history row, the second shows the
     * team details for a row.
     */
    private val pagingAdapter: BasePagingAdapter<ExamHistoryBean> by lazy {
        BasePagingAdapter(
            ExamHistoryDelegate(
                Callback {
                    // The safe calls skip the copy for a null row, but showData still receives
                    // that null.
                    it?.materialCode = flowCardBean.materialCode
                    it?.materialName = flowCardBean.materialName
                    it?.materialSpec = flowCardBean.materialSpec
                    it?.flowCardId = flowCardBean.id
                    fixHistoryRecordNumberDialog.showData(it)
                    fixHistoryRecordNumberDialog.show()
                },
                viewModel.examTypeCode,
                Callback {
                    val teamGroupsBean = TeamGroupsBean()
                    // A null row throws NullPointerException here, since the team fields are read
                    // with !!.
                    teamGroupsBean.teamName = it!!.teamName
                    teamGroupsBean.teamCode = it!!.teamCode
                    teamGroupsBean.teamMembersName = it!!.teamMembersName
                    val popupDialog = TeamGroupsDetailPopupDialog(teamGroupsBean)
                    popupDialog.show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            ), LayoutIds.hg_exam_item_exam_history_list_item
        )
    }

    override fun getLayoutId(): Int {
        return LayoutIds.hg_exam_activity_exam_history_list
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).setTitle(viewModel.examTitle)

        // If the extra is missing, flowCardBean stays unset and the next line throws
        // UninitializedPropertyAccessException.
        intent.getParcelableExtra<FlowCardBean?>("flow_card")
            ?.let { flowCardBean = it }

        findViewById<TextView>(ExamHgResourceIds.tv_flat).text = "产品编码：${flowCardBean.materialCode}        产品：${flowCardBean.materialName}"

        // The observer from observeRefreshing is stored, not registered, here; loadFlowCards
        // attaches it.
        flowCardsObserver = observeRefreshing { pagingAdapter.submitList(it) }

        // The empty third argument requests history with no spec filter.
        viewModel.requestExamHistory(flowCardBean.id, flowCardBean.flowCardProgressId, "")
    }

    override fun initData() {
        findViewById<TextImageView>(ExamHgResourceIds.text_image_view_pre_batch_no).setListener {
            pickThirdScanSpec(findViewById(ExamHgResourceIds.text_image_view_pre_batch_no), 2)
        }
    }

    override fun initListeners() {
        viewModel.examHistory.observe(this, observeRefreshingWithLoading({
            pagingAdapter.submitList(it)
        }, true))

        viewModel.historySaveResult.observe(this, observeRefreshingWithLoading({
            // Guards against a save result arriving when no row was selected, which would make -1
            // an invalid position.
            if (selectedPosition >= 0) {
                pagingAdapter.notifyItemChanged(selectedPosition)
            }
            fixHistoryRecordNumberDialog.dismiss()
            ToastHelper.showSuccess(this, "操作成功")
            // Reset last so a later save result does not refresh a stale row.
            selectedPosition = -1
        }, true))
    }

    override fun createAdapter(): BasePagingAdapter<ExamHistoryBean>? {
        return pagingAdapter
    }

    override fun loadData() {
        loadFlowCards("")
    }

    /**
     * A customer error only dismisses the loading dialog; any other error also shows its message
     * as a toast.
     */
    override fun handleRefreshError(errorCode: String?, message: String?) {
        dismissDialog()
        if (errorCode == ApiErrorType.CUSTOMER_ERROR.errorCode){
            return
        }
        ToastHelper.showNormal(this, message)
    }

    override fun onPreInit() {
        super.onPreInit()
        updateScrapViews()
        // The team, reporter and team-version column titles are shown only for the inspection exam
        // type.
        if (viewModel.examTypeCode == ExamType.INSPECATION.type){
            textView(ExamHgResourceIds.txt_title_team).visibility = View.VISIBLE
            textView(ExamHgResourceIds.tv_report_person).visibility = View.VISIBLE
            textView(ExamHgResourceIds.txt_team_version).visibility = View.VISIBLE
        }
        // The listener stores the position before saving, because the save-result observer needs
        // it to refresh the edited row.
        fixHistoryRecordNumberDialog = FixHistoryRecordNumberValueDialog(this, viewModel.examTypeCode, object : ExamHistorySelectListener {
            override fun onHistorySelected(it: ExamHistoryBean) {
            selectedPosition = it!!.position
            viewModel.saveHistory(it)
        }})
    }

    private fun textView(id: Int): TextView = findViewById(id)

    private fun updateScrapViews() {
        // The factory setting chooses between one total scrap column and three columns split by
        // process, material and others.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            textView(ExamHgResourceIds.txt_title_scrap_qty).visibility = View.GONE
            textView(ExamHgResourceIds.txt_title_scrap_qty_by_process).visibility = View.VISIBLE
            textView(ExamHgResourceIds.txt_title_scrap_qty_by_material).visibility = View.VISIBLE
            textView(ExamHgResourceIds.txt_title_scrap_qty_by_others).visibility = View.VISIBLE
        } else {
            textView(ExamHgResourceIds.txt_title_scrap_qty).visibility = View.VISIBLE
            textView(ExamHgResourceIds.txt_title_scrap_qty_by_process).visibility = View.GONE
            textView(ExamHgResourceIds.txt_title_scrap_qty_by_material).visibility = View.GONE
            textView(ExamHgResourceIds.txt_title_scrap_qty_by_others).visibility = View.GONE
        }
    }

    override fun onThirdScanSpecSelected(specValue: String) {
        loadFlowCards(specValue)
    }

    private fun loadFlowCards(specValue: String) {
        setThirdScanSpec(specValue)
        // When the spec is empty after setting, the scan view is cleared so it shows no stale
        // filter.
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            clearThirdScanSpec(findViewById(ExamHgResourceIds.text_image_view_pre_batch_no))
        }
        // Removing before observing again keeps one registration; a re-added LiveData observer is
        // also handed the current value once it is active.
        viewModel.examHistory.removeObserver(flowCardsObserver)
        viewModel.requestExamHistory(flowCardBean.id, flowCardBean.flowCardProgressId, getThirdScanSpec())
        viewModel.examHistory.observe(this, flowCardsObserver)
    }

    companion object {
        /**
         * The extra key "flow_card" must match the key read in initViews.
         */
        fun start(context: Context, data: FlowCardBean) {
            context.startActivity(Intent(context, HGExamHistoryActivity::class.java).apply {
                putExtra("flow_card", data)
            })
        }
    }
}
