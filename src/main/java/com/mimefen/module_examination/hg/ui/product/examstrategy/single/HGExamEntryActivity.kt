/*
 * Records an inspection piece by piece. Each loaded project is filled in through a single-select
 * or a numeric dialog, and the piece is then submitted as qualified, scrapped or reworked before
 * the list resets for the next piece. Startup follows a fixed chain: the unconfirmed record
 * restores the counts and a locked scheme, otherwise the process supplies the scheme, and
 * requestProjectsByScheme fills projects. The adapter always shows clones of projects, so dialog
 * results only change the current piece; a successful submit increments the count and reloads
 * fresh clones. The toolbar shows the inspected count and opens the report screen.
 */
package com.mimefen.module_examination.hg.ui.product.examstrategy.single

import com.mimefen.module_examination.hg.ui.product.HGExamHistoryActivity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.widgets.EditButton
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.InspectionProgrammeDelegate
import com.mimefen.module_examination.hg.adapter.ProjectDelegate
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ReportBean
import com.mimefen.module_examination.hg.ui.inspection.HGSingleNumberDialog
import com.mimefen.module_examination.hg.ui.inspection.HGSingleSelectDefectDialog
import com.mimefen.module_examination.hg.ui.product.HGExamReportActivityV2
import com.mimefen.module_examination.hg.validation.DefectValidator
import com.mimefen.module_examination.hg.vm.HGExamSubmitViewModel
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import app.toast.ToastHelper
import java.math.BigDecimal

/**
 * 检验录入（逐件）：选检验方案，逐件录入各检验项目，按合格 / 报废 / 返工提交，完成后去上报。
 */
class HGExamEntryActivity : BaseRefreshListActivity(), Callback<AdapterDelegateCallBackData<ProjectBean>> {

    /**
     * Both view models are scoped to this activity, so the observers and submit calls share one
     * instance of each.
     */
    private val examViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(HGExamViewModel::class.java) }
    private val submitViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(HGExamSubmitViewModel::class.java) }

    // 已加载的检验项目，列表只拿它们的副本
    private val projects = ArrayList<ProjectBean>()
    /**
     * The row whose dialog is open. It is the adapter's clone, so updateDefects changes it and not
     * the original in projects.
     */
    private var selectedProject: ProjectBean? = null
    private val projectAdapter by lazy {
        BaseListAdapter(ArrayList<ProjectBean>(), ProjectDelegate(this), R.layout.hg_exam_layout_project_single_table_item)
    }

    private lateinit var flowCardBean: FlowCardBean
    /**
     * Created in initData; updateToolBarCount, which several observers call, depends on it.
     */
    private lateinit var toolBar: BaseToolBarActivity.ToolBar
    private var scheme = InspectionSchemeBean("")

    // 代码设置方案文本时为 false，此时不触发方案搜索
    private var schemeSearch = true
    private lateinit var schemeObserver: Observer<NetStateResponse<PagedList<InspectionSchemeBean>>>

    /**
     * Picking a suggestion adopts that bean, copies its numeric id into the string id, sets the
     * text without a new search, and loads its projects.
     */
    private val schemeAdapter by lazy {
        BasePagingAdapter(InspectionProgrammeDelegate(object : InspectionProgrammeDelegate.ItemSelectListener {
            override fun onItemSelected(index: InspectionSchemeBean) {
                scheme = index
                scheme.inspectionSchemeId = index.id.toString()
                setSchemeText(index.inspectionSchemeCode, index.inspectionSchemeName)
                examViewModel.requestProjectsByScheme(scheme.inspectionSchemeId)
            }
        }), R.layout.hg_exam_item_inspection_scheme)
    }

    override fun getLayoutId(): Int = R.layout.hg_exam_activity_exam_entry_list

    override fun createAdapter(): RecyclerView.Adapter<*> = projectAdapter

    override fun loadData() {
        // Also called from initData; the result goes to the notConfirm observer.
        examViewModel.requestNotConfirm(flowCardBean.id, flowCardBean.flowCardProgressId)
    }

    override fun initViews() {
        intent.getParcelableExtra<FlowCardBean>("data")?.let { flowCardBean = it }
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).adapter = schemeAdapter
        refreshLayout.isEnabled = false
        findViewById<Button>(R.id.btn_history).singleClick(1000) { HGExamHistoryActivity.start(this, flowCardBean) }

        findViewById<Button>(R.id.btn_qualified).singleClick(1000) {
            // Qualified submits without checkRequiredEntered, because refreshButtonState only
            // enables this button once every required project is entered.
            submitViewModel.submitQualified(flowCardBean, projectAdapter.items, examViewModel.examTypeCode, scheme.inspectionSchemeId)
        }
        findViewById<Button>(R.id.btn_scrapped).singleClick(1000) {
            // Scrap and rework are only visible once some project has failed, and they still need
            // every required project entered.
            if (checkRequiredEntered(projectAdapter.items)) {
                submitViewModel.submitScrap(flowCardBean, projectAdapter.items, examViewModel.examTypeCode, scheme.inspectionSchemeId)
            }
        }
        findViewById<Button>(R.id.btn_rework).singleClick(1000) {
            if (checkRequiredEntered(projectAdapter.items)) {
                submitViewModel.submitRework(flowCardBean, projectAdapter.items, examViewModel.examTypeCode, scheme.inspectionSchemeId)
            }
        }
        findViewById<EditButton>(R.id.btn_scheme).addTextWatcher(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                // Consumes the one-shot flag set by setSchemeText, so text set by code does not
                // start a search.
                if (!schemeSearch) {
                    schemeSearch = true
                    return
                }
                examViewModel.inspectionSchemes.removeObserver(schemeObserver)
                if (text.isNotBlank()) {
                    // No quantity is sent with this search.
                    examViewModel.requestInspectionSchemes(text, null)
                    examViewModel.inspectionSchemes.observe(this@HGExamEntryActivity, schemeObserver)
                } else {
                    findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
                    schemeAdapter.submitList(null)
                    scheme = InspectionSchemeBean("")
                    // Clearing the scheme also empties the rows and recomputes the buttons and
                    // toolbar; projects itself keeps the old data until the next load.
                    projectAdapter.setData(ArrayList())
                    refreshButtonState()
                    updateToolBarCount()
                }
            }
        })
    }

    override fun initData() {
        toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("检验录入")
        toolBar.setLeftButton("上一步")
        // The count starts at 0 with submit enabled; updateToolBarCount corrects both once the
        // counts are known.
        toolBar.setReport("已检验：", 0, "完成上传", View.OnClickListener { startReport() })
        toolBar.setReportSubmitEnabled(true)
        loadData()
    }

    override fun initListeners() {
        examViewModel.notConfirm.observe(this, observeRefreshing<com.mimefen.module_examination.hg.bean.NotConfirmBean> { bean: com.mimefen.module_examination.hg.bean.NotConfirmBean? ->
            // 没有未确认的记录时，从工序上找检验方案
            if (bean == null) {
                examViewModel.requestProcesses(flowCardBean.id, flowCardBean.processNo)
                return@observeRefreshing
            }
            // Blank counts become "0", so later BigDecimal parsing gets a number.
            submitViewModel.detectionQty = if (TextUtils.isEmpty(bean.detectionQty)) "0" else bean.detectionQty
            submitViewModel.qualifiedQty = if (TextUtils.isEmpty(bean.qualifiedQty)) "0" else bean.qualifiedQty
            submitViewModel.reworkQty = if (TextUtils.isEmpty(bean.reworkQty)) "0" else bean.reworkQty
            submitViewModel.scrapQty = if (TextUtils.isEmpty(bean.scrapQty)) "0" else bean.scrapQty
            submitViewModel.recordId = bean.id
            updateToolBarCount()
            // 未确认记录上已有的方案被锁定
            if (!TextUtils.isEmpty(bean.inspectionSchemeId)) {
                scheme.inspectionSchemeId = bean.inspectionSchemeId
                scheme.inspectionSchemeCode = bean.inspectionSchemeCode
                scheme.inspectionSchemeName = bean.inspectionSchemeName
                setSchemeText(scheme.inspectionSchemeCode, scheme.inspectionSchemeName)
                examViewModel.requestProjectsByScheme(scheme.inspectionSchemeId)
                findViewById<EditButton>(R.id.btn_scheme).setEditEnabled(false)
            }
        })
        examViewModel.processes.observe(this, observeRefreshing { list ->
            val process = list?.firstOrNull { it.id.toString() == flowCardBean.flowCardProgressId } ?: list?.firstOrNull()
            if (process != null && process.inspectionSchemeId > 0L) {
                scheme.inspectionSchemeId = process.inspectionSchemeId.toString()
                if (!TextUtils.isEmpty(process.inspectionSchemeCode)) {
                    scheme.inspectionSchemeCode = process.inspectionSchemeCode
                    scheme.inspectionSchemeName = process.inspectionSchemeName
                    setSchemeText(scheme.inspectionSchemeCode, scheme.inspectionSchemeName)
                }
                examViewModel.requestProjectsByScheme(scheme.inspectionSchemeId)
            }
        })
        examViewModel.projects.observe(this, observeRefreshing { list ->
            projects.clear()
            // 每件都从空的检测值开始
            list?.forEach { p -> p.list.forEach { it.detectionValue = null } }
            // A null result leaves projects empty.
            projects.addAll(list ?: ArrayList())
            // Rebuilds the rows from fresh clones and refreshes the toolbar and buttons.
            refreshProjectList()
            schemeAdapter.submitList(null)
            findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
        })
        submitViewModel.recordIdResult.observe(this, observeRefreshing { id ->
            // 本件提交成功：计数加一，列表恢复成未录入
            submitViewModel.incrementQty()
            if (id != null) submitViewModel.recordId = id
            // Replaces the entered clones with fresh ones from projects, whose values were cleared
            // on load.
            refreshProjectList()
            // From the first submitted piece on, the scheme can no longer be changed.
            findViewById<EditButton>(R.id.btn_scheme).setEditEnabled(false)
        })
        schemeObserver = Observer { t ->
            if (t?.state?.status == NetState.Status.SUCCESS) {
                // Only SUCCESS states update the suggestions, and an empty page hides the list.
                findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility =
                    if (t.data.isNullOrEmpty()) View.GONE else View.VISIBLE
                schemeAdapter.submitList(t.data)
            }
        }
    }

    override fun onCall(t: AdapterDelegateCallBackData<ProjectBean>) {
        if (!AppConfig.hasOperationPermission(examViewModel.ppProcessName, examViewModel.inputPage)) {
            ToastHelper.showNormal(this, "您没有该操作的权限，请重新登录或联系管理员")
            return
        }
        // Remembered so the dialog callback knows which row to update.
        selectedProject = t.data
        // 类型 1 选缺陷，其它类型录数值
        if (t.data.inspectionProjectType == 1) {
            // Type 1 results are graded by selected defects and other types by detection values;
            // the tag passed to updateDefects picks the check.
            HGSingleSelectDefectDialog.newInstance(t.data, false).apply {
                setCallBack(Callback<ArrayList<ProjectBean.Defect>> { updateDefects(it, 1) })
            }.show(supportFragmentManager, "SingleSelectDefectDialog")
        } else {
            // The numeric dialog grades the values itself and returns its own clones.
            HGSingleNumberDialog.newInstance(t.data, true).apply {
                setCallBack(Callback<ArrayList<ProjectBean.Defect>> { updateDefects(it, 2) })
            }.show(supportFragmentManager, "SingleNumberDialog")
        }
    }

    private fun updateDefects(list: ArrayList<ProjectBean.Defect>, type: Int) {
        selectedProject?.list = list
        // qualified holds the grade, 1 for passed and 2 for failed. The required-entry checks
        // treat any other value as not entered.
        selectedProject?.qualified = if (type == 1) DefectValidator.hasSelectedDefect(list) else DefectValidator.checkDetectionValues(list)
        refreshButtonState()
        projectAdapter.notifyDataSetChanged()
    }

    private fun setSchemeText(code: String?, name: String?) {
        schemeSearch = false
        val text = if (!code.isNullOrBlank() && !name.isNullOrBlank()) getString(R.string.inspect_place_holder, code, name) else ""
        findViewById<EditButton>(R.id.btn_scheme).setText(text)
    }

    /** 必检项目都要录入（结果为 1 合格或 2 不合格）。 */
    private fun checkRequiredEntered(list: ArrayList<ProjectBean>): Boolean {
        // Example: required A graded 1 plus optional B never entered passes, while a required C
        // that is still unentered fails the check.
        if (list.all { it.enableNeed != 1 || it.qualified == 1 || it.qualified == 2 }) return true
        ToastHelper.showMessage(this, "所有必检项目都必须录入")
        return false
    }

    private fun refreshButtonState() {
        val list = projectAdapter.items
        // One failed project switches the bar: scrap and rework appear and qualified hides.
        // Example: grades 1, 1, 2 show the failed layout, while grades 1, 1 plus an unentered
        // optional project give an enabled qualified button.
        val allPassed = list.none { it.qualified == 2 }
        // An empty list never enables qualified, even though all() on an empty list is true.
        val entered = list.isNotEmpty() && list.all { it.enableNeed != 1 || it.qualified == 1 || it.qualified == 2 }
        findViewById<LinearLayout>(R.id.layout_failed).visibility = if (allPassed) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.btn_qualified).visibility = if (allPassed) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btn_qualified).isEnabled = entered
    }

    private fun refreshProjectList() {
        updateToolBarCount()
        // Clones keep dialog edits out of projects, so each piece starts from the cleared values.
        projectAdapter.setData(ArrayList(projects.map { it.clone() }))
        refreshButtonState()
    }

    /** 选了方案后，检验数大于 0 才能去上报。 */
    private fun updateToolBarCount() {
        // Example: detectionQty "2.5" shows as 2, since toInt drops the fraction. With a scheme
        // chosen and a count of "0", report upload is disabled.
        val count = BigDecimal(submitViewModel.detectionQty.ifEmpty { "0" })
        toolBar.setReport(count = count.toInt())
        // Without a scheme, the report can always open.
        toolBar.setReportSubmitEnabled(TextUtils.isEmpty(scheme.inspectionSchemeId) || count > BigDecimal.ZERO)
    }

    private fun startReport() {
        val report = ReportBean(submitViewModel.qualifiedQty, submitViewModel.scrapQty, submitViewModel.reworkQty)
        val scanType = intent.getStringExtra("scantype") ?: ""
        // Passes the accumulated counts and the record id; the scheme id is passed even when it is
        // empty.
        HGExamReportActivityV2.launch(this, flowCardBean, report, submitViewModel.detectionQty, submitViewModel.recordId, scheme.inspectionSchemeId, scanType)
    }

    companion object Starter {
        /**
         * Sends no scantype extra, so startReport passes an empty scan type.
         */
        fun start(context: Context, data: FlowCardBean, examType: Int) {
            context.startActivity(Intent(context, HGExamEntryActivity::class.java)
                .putExtra("data", data)
                .putExtra("examType", examType))
        }
    }
}
