/*
 * Drives quantity-first inspection entry for one flow card. The user fills the inspected quantity,
 * picks or inherits an inspection scheme, opens each project row to record defects or values, and
 * finally goes to the report screen. Startup requests the unconfirmed record; if there is none,
 * the scheme comes from the matching process, and either path ends in requestProjectsByScheme,
 * whose result fills the rows. Tapping a row goes through onCall, may first run a card check, then
 * loads earlier records and opens a dialog whose submit comes back through recordIdResult to tick
 * the row. The observers share notConfirmBean, selectedProject, scheme and
 * submitViewModel.recordId.
 */
package com.mimefen.module_examination.hg.ui.product.examstrategy.multiple

import android.widget.Button
import com.mimefen.module_examination.hg.ui.product.HGExamHistoryActivity
import com.ph.arch.lib.base.utils.singleClick
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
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
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.widgets.EditButton
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.InspectionProgrammeDelegate
import com.mimefen.module_examination.hg.adapter.ProjectMultipleDelegate
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import com.mimefen.module_examination.hg.bean.ReportBean
import com.mimefen.module_examination.hg.ui.inspection.DefectSelectListener
import com.mimefen.module_examination.hg.ui.inspection.HGMultipleSelectDefectDialog
import com.mimefen.module_examination.hg.ui.inspection.RecordNumberValueDialog
import com.mimefen.module_examination.hg.ui.product.HGExamReportActivityV2
import com.mimefen.module_examination.hg.validation.ProjectMapper
import com.mimefen.module_examination.hg.vm.HGExamSubmitViewModel
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import app.toast.ToastHelper
import java.math.BigDecimal

/**
 * 检验录入（按项目）：先填检验数量，再逐个项目选缺陷或录数值，各项目录完后去上报。
 */
class HGExamMultipleEntryActivity : BaseRefreshListActivity(), Callback<AdapterDelegateCallBackData<ProjectMultipleBean>> {

    /**
     * Both view models are scoped to this activity, so the observers and submit calls share one
     * instance of each.
     */
    private val examViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(HGExamViewModel::class.java) }
    private val submitViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(HGExamSubmitViewModel::class.java) }

    private val projectAdapter by lazy {
        // Rows start empty; the projects observer replaces them with setData.
        BaseListAdapter(ArrayList<ProjectMultipleBean>(), ProjectMultipleDelegate(this), R.layout.hg_exam_item_project_multiple)
    }
    private lateinit var flowCardBean: FlowCardBean
    /**
     * Null until the unconfirmed record arrives or a card check result is stored. onCall uses it
     * to decide whether a card check is still needed.
     */
    private var notConfirmBean: NotConfirmBean? = null
    /**
     * The row last tapped; the stringResult, defectRecords and recordIdResult observers all act on
     * it.
     */
    private var selectedProject: ProjectMultipleBean? = null
    /**
     * Replaced with a fresh bean whenever the scheme text is cleared. openReport only enforces
     * required projects when inspectionSchemeId is non-empty.
     */
    private var scheme = InspectionSchemeBean("")

    // 代码设置方案文本时为 false，此时不触发方案搜索
    private var schemeSearch = true
    /**
     * Assigned in initListeners. The text watcher removes it before each search and re-adds it, so
     * only one copy observes inspectionSchemes.
     */
    private lateinit var schemeObserver: Observer<NetStateResponse<PagedList<InspectionSchemeBean>>>
    /**
     * Kept so recordIdResult can close the value dialog after a successful submit.
     */
    private var recordNumberDialog: RecordNumberValueDialog? = null

    private val schemeAdapter by lazy {
        BasePagingAdapter(InspectionProgrammeDelegate(object : InspectionProgrammeDelegate.ItemSelectListener {
            override fun onItemSelected(index: InspectionSchemeBean) {
                // Picking a suggestion adopts that bean itself and copies its numeric id into the
                // string id used by requests. It then sets the text without starting a new search
                // and loads that scheme's projects.
                scheme = index
                scheme.inspectionSchemeId = index.id.toString()
                setSchemeText(index.inspectionSchemeCode, index.inspectionSchemeName)
                examViewModel.requestProjectsByScheme(scheme.inspectionSchemeId)
            }
        }), R.layout.hg_exam_item_inspection_scheme)
    }

    /**
     * Looked up on every access rather than cached.
     */
    private val numberView: EditButton get() = findViewById(R.id.btn_number)

    override fun getLayoutId(): Int = R.layout.hg_exam_activity_multiple_entry

    override fun createAdapter(): RecyclerView.Adapter<*> = projectAdapter

    override fun loadData() {}

    override fun initViews() {
        // flowCardBean is lateinit, so without the data extra any later use throws.
        intent.getParcelableExtra<FlowCardBean>("data")?.let { flowCardBean = it }
        // Pull-to-refresh is off, and loadData is empty, so the list only changes through the
        // observers.
        refreshLayout.isEnabled = false
        findViewById<Button>(R.id.btn_history).singleClick(1000) { HGExamHistoryActivity.start(this, flowCardBean) }
        // The quantity accepts decimals, such as 2.5.
        numberView.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).adapter = schemeAdapter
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
                    // The search also sends the current quantity text.
                    examViewModel.requestInspectionSchemes(text, numberView.getText())
                    examViewModel.inspectionSchemes.observe(this@HGExamMultipleEntryActivity, schemeObserver)
                } else {
                    // Clearing the text hides the suggestions and forgets the chosen scheme, but
                    // keeps the project rows already loaded.
                    findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
                    schemeAdapter.submitList(null)
                    scheme = InspectionSchemeBean("")
                }
            }
        })
    }

    override fun initData() {
        BaseToolBarActivity.ToolBar(this).apply {
            setTitle("检验录入")
            setLeftButton("上一步")
            setRightButton1("完成上传", null, View.OnClickListener { openReport() })
        }
        // First request of the startup chain; its result lands in the notConfirm observer.
        examViewModel.requestNotConfirm(flowCardBean.id, flowCardBean.flowCardProgressId)
    }

    override fun initListeners() {
        examViewModel.notConfirm.observe(this, observeRefreshing<NotConfirmBean> { bean: NotConfirmBean? ->
            notConfirmBean = bean
            // 没有未确认的记录时，从工序上找检验方案
            if (bean == null) {
                examViewModel.requestProcesses(flowCardBean.id, flowCardBean.processNo)
                return@observeRefreshing
            }
            // Resuming an unconfirmed record restores its quantity and record id, so later
            // requests use that record.
            numberView.setText(bean.detectionQty)
            submitViewModel.recordId = bean.id
            if (!TextUtils.isEmpty(bean.inspectionSchemeId)) {
                scheme.inspectionSchemeId = bean.inspectionSchemeId
                scheme.inspectionSchemeCode = bean.inspectionSchemeCode
                scheme.inspectionSchemeName = bean.inspectionSchemeName
                setSchemeText(scheme.inspectionSchemeCode, scheme.inspectionSchemeName)
                examViewModel.requestProjectsByScheme(scheme.inspectionSchemeId)
                // A scheme stored on the record is locked together with the quantity field.
                setSchemeEditEnabled(false)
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
        // 类型 1 的项目一行；其它类型每个明细一行，未确认记录里已有的行打勾
        examViewModel.projects.observe(this, observeRefreshing { list ->
            val rows = ArrayList<ProjectMultipleBean>()
            list?.forEach { project ->
                if (project.inspectionProjectType == 1) {
                    rows.add(ProjectMapper.toMultiple(project).apply {
                        // Example: a type 1 project whose id appears in results gives one checked
                        // row. A project of another type with 4 details gives 4 rows, checked only
                        // where the detail id is in inspectionProjectDetailIds.
                        isChecked = notConfirmBean?.results?.any { it.inspectionProjectId == project.inspectionProjectId } == true
                    })
                } else {
                    project.list.forEach { defect ->
                        rows.add(ProjectMapper.toMultipleWithDefect(project, defect).apply {
                            isChecked = notConfirmBean?.inspectionProjectDetailIds?.contains(defect.id.toString()) == true
                        })
                    }
                }
            }
            projectAdapter.setData(rows)
            // Loading projects also closes any open scheme suggestions.
            schemeAdapter.submitList(null)
            findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
        })
        // 工序检先建检验记录，再取该项目已录的数据
        examViewModel.stringResult.observe(this, observeRefreshing { id ->
            if (!TextUtils.isEmpty(id)) submitViewModel.recordId = id.toLong()
            notConfirmBean = NotConfirmBean(submitViewModel.recordId)
            // Continues with the row stored by onCall.
            selectedProject?.let { requestRecords(it) }
        })
        examViewModel.defectRecords.observe(this, observeRefreshing { showDefectSelector(it) })
        submitViewModel.recordIdResult.observe(this, observeRefreshing { id ->
            if (id != null) submitViewModel.recordId = id
            // After the first successful submit, the scheme and quantity can no longer be changed.
            setSchemeEditEnabled(false)
            // Ticks the row, so openReport counts it as recorded.
            selectedProject?.isChecked = true
            projectAdapter.notifyDataSetChanged()
            recordNumberDialog?.dismiss()
        })
        // Only successful states are shown; loading or error states leave the current suggestions
        // as they are.
        schemeObserver = Observer { t ->
            if (t?.state?.status == NetState.Status.SUCCESS) {
                findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility =
                    if (t.data.isNullOrEmpty()) View.GONE else View.VISIBLE
                schemeAdapter.submitList(t.data)
            }
        }
    }

    override fun onCall(t: AdapterDelegateCallBackData<ProjectMultipleBean>) {
        // Permission is checked first, then the quantity, so no dialog or request starts without
        // both.
        if (!AppConfig.hasOperationPermission(examViewModel.ppProcessName, examViewModel.inputPage)) {
            ToastHelper.showNormal(this, "您没有该操作的权限，请重新登录或联系管理员")
            return
        }
        if (!hasValidNumber()) return
        selectedProject = t.data
        // Process inspection with no record yet sends a card check first; the stringResult
        // observer then loads this row's records.
        if (notConfirmBean == null && examViewModel.examTypeCode == ExamType.PROCESS_INSPECATION.type) {
            examViewModel.requestCardCheck(flowCardBean.id, flowCardBean.processId, flowCardBean.cardNo,
                flowCardBean.flowCardProgressId, flowCardBean.processNo, numberView.getText())
        } else {
            requestRecords(t.data)
        }
    }

    private fun requestRecords(project: ProjectMultipleBean) {
        // A null detail id is sent as an empty string.
        examViewModel.requestDefectRecords(project.inspectionProjectId, submitViewModel.recordId, project.inspectionProjectDetailId ?: "")
    }

    /** 类型 1 选缺陷，其它类型录数值；已录的数据带进对话框。 */
    private fun showDefectSelector(records: ArrayList<DefectRecord>?) {
        // Records that arrive with no tapped row are ignored.
        val project = selectedProject ?: return
        if (project.inspectionProjectType == 1) {
            HGMultipleSelectDefectDialog.newInstance(project, records, numberView.getText(), true).apply {
                setCallBack(Callback<ArrayList<ProjectBean.Defect>> { defects ->
                    project.list = defects
                    submitViewModel.submitProjectRecord(flowCardBean, project, numberView.getText(), examViewModel.examTypeCode, scheme.inspectionSchemeId)
                })
            }.show(supportFragmentManager, "MultipleSelectDefectDialog")
        } else {
            val list = ArrayList<ProjectBean.Defect>()
            records?.forEach { r ->
                list.add(ProjectBean.Defect(r.id).apply {
                    standardValue = r.standardValue
                    upperLimitValue = r.upperLimitValue
                    lowerLimitValue = r.lowerLimitValue
                    detectionValue = r.detectionValue
                    detectionResult = r.detectionResult
                    itemId = r.itemId
                    itemDesc = r.itemDesc
                })
            }
            // The records are reversed before display, so the last record received appears first.
            list.reverse()
            recordNumberDialog = RecordNumberValueDialog(this, true, object : DefectSelectListener {
                override fun onDefectsSelected(bean: ProjectMultipleBean, defects: ArrayList<ProjectBean.Defect>) {
                    submitViewModel.submitDefectList(flowCardBean, bean, defects, examViewModel.examTypeCode,
                        BigDecimal(numberView.getText()), scheme.inspectionSchemeId)
                }
            }).apply {
                // maxCount comes from the quantity text, which hasValidNumber has already checked
                // is positive.
                maxCount = BigDecimal(numberView.getText())
                projectBean = project
                setDefects(list)
                show()
            }
        }
    }

    private fun setSchemeText(code: String?, name: String?) {
        // Arms the one-shot flag before setText so the watcher ignores this change. Code and name
        // must both be non-blank, otherwise the field is emptied.
        schemeSearch = false
        val text = if (!code.isNullOrBlank() && !name.isNullOrBlank()) getString(R.string.inspect_place_holder, code, name) else ""
        findViewById<EditButton>(R.id.btn_scheme).setText(text)
    }

    private fun setSchemeEditEnabled(enabled: Boolean) {
        findViewById<EditButton>(R.id.btn_scheme).setEditEnabled(enabled)
        // Locks or unlocks the scheme and quantity fields together.
        numberView.setEditEnabled(enabled)
    }

    /** 检验数量要先填，且大于 0。 */
    private fun hasValidNumber(): Boolean {
        val number = numberView.getText()
        // Rejects empty text, a lone "." and zero or negative values: "0.0" fails and "2.5"
        // passes.
        if (TextUtils.isEmpty(number) || number == "." || BigDecimal(number) <= BigDecimal.ZERO) {
            ToastHelper.showMessage(this, "请先填写检验数量")
            return false
        }
        return true
    }

    /** 选了方案时，必检项目都要录完才能上报。 */
    private fun openReport() {
        if (!TextUtils.isEmpty(scheme.inspectionSchemeId)) {
            if (!hasValidNumber()) return
            // Example: rows A (enableNeed 1, checked) and B (enableNeed 1, unchecked) stop here
            // because of B.
            val missing = projectAdapter.items.firstOrNull { it.enableNeed == 1 && !it.isChecked }
            if (missing != null) {
                ToastHelper.showMessage(this, "所有必检项目都必须录入")
                return
            }
        }
        // With no scheme chosen, the report can open with a blank quantity, and "0" is sent
        // instead.
        val qty = numberView.getText().ifEmpty { "0" }
        val report = ReportBean(submitViewModel.qualifiedQty, submitViewModel.scrapQty, submitViewModel.reworkQty)
        // Forwards the scan type given to start(); a missing extra becomes an empty string.
        val scanType = intent.getStringExtra("scantype") ?: ""
        HGExamReportActivityV2.launch(this, flowCardBean, report, qty, submitViewModel.recordId, scheme.inspectionSchemeId, scanType)
    }

    companion object {
        fun start(context: Context, data: FlowCardBean, examType: Int, scantype: String) {
            context.startActivity(Intent(context, HGExamMultipleEntryActivity::class.java)
                .putExtra("data", data)
                .putExtra("examType", examType)
                .putExtra("scantype", scantype))
        }
    }
}
