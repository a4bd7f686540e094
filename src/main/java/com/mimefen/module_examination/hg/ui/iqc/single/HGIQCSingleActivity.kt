/*
 * Drives single-piece incoming inspection entry for one IQC order. It loads any unconfirmed record
 * for the order, otherwise the material's default inspection scheme, then that scheme's projects,
 * and lets the user record each project's result and submit the piece as qualified or unqualified.
 * Network results arrive through the view model's LiveData, and each observer starts the next
 * load, so notConfirmData leads either to schemeData or straight to projects. Fetched projects are
 * cached and the adapter gets clones, so dialog edits change only the clones until the next
 * refresh. Typing in the scheme field searches schemes page by page, and picking one reloads the
 * projects.
 */
package com.mimefen.module_examination.hg.ui.iqc.single

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.ui.recyclerview.ColorDividerItemDecoration
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.InspectionProgrammeDelegate
import com.mimefen.module_examination.hg.adapter.ProjectDelegate
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.ui.inspection.HGSingleNumberDialog
import com.mimefen.module_examination.hg.ui.inspection.HGSingleSelectDefectDialog
import com.mimefen.module_examination.hg.ui.iqc.HGIQCHistoryActivity
import com.mimefen.module_examination.hg.ui.iqc.HGIQCSubmitActivity
import com.mimefen.module_examination.hg.ui.iqc.QuantityChecker
import com.mimefen.module_examination.hg.validation.DefectValidator
import permission.PermissionRequester
import java.math.BigDecimal
import java.util.ArrayList

/**
 * Also receives project-row taps from ProjectDelegate through onCall, which opens the result
 * dialog for that row.
 */
class HGIQCSingleActivity :
    BaseRefreshListActivity(),
    Callback<AdapterDelegateCallBackData<ProjectBean>> {
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so first access must happen on the main
     * thread, where the lifecycle, click and observer callbacks here run.
     */
    private val viewModel: HGIQCSingleViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(HGIQCSingleViewModel::class.java) }

    /**
     * The adapter row last tapped in onCall, which applyDefects writes dialog results into. It is
     * one of the adapter's clones, so the edit shows in the list but not in the projects cache.
     */
    private var selectedProject: ProjectBean? = null

    /**
     * Set from the intent in initData and read by nearly every handler; any access before that
     * assignment throws.
     */
    private lateinit var mIQCOrderBean: IQCOrderBean

    /**
     * Rows are drawn by ProjectDelegate with this activity as the tap callback; the base class
     * receives the adapter through createAdapter.
     */
    private val projectAdapter by lazy {
        BaseListAdapter(
            ArrayList(),
            ProjectDelegate(this),
            R.layout.hg_exam_layout_project_single_table_item
        )
    }

    private lateinit var mToolBar: BaseToolBarActivity.ToolBar
    /**
     * Assigned in initListeners. The scheme-search watcher detaches and reattaches it around each
     * new search, so schemePages keeps a single registration of it.
     */
    private lateinit var mInspectionObserver: Observer<NetStateResponse<PagedList<InspectionSchemeBean>>>
    /**
     * Starts with an empty id, which is what submits send until a scheme is restored, defaulted or
     * picked. Handlers mutate its fields in place, and picking a search hit replaces the object.
     */
    private var selectedScheme: InspectionSchemeBean = InspectionSchemeBean("")

    private val schemeAdapter by lazy {
        BasePagingAdapter(
            InspectionProgrammeDelegate(object : InspectionProgrammeDelegate.ItemSelectListener {
                // Adopts the tapped bean itself and copies its numeric id into the string id field
                // that submits and loadProjects use. It then shows the scheme in the field without
                // starting a new search and loads the scheme's projects.
                override fun onItemSelected(data: InspectionSchemeBean) {
                    selectedScheme = data
                    selectedScheme.inspectionSchemeId = data.id.toString()
                    setSchemeText(data.inspectionSchemeCode, data.inspectionSchemeName)
                    viewModel.loadProjects(selectedScheme.inspectionSchemeId)
                }
            }),
            R.layout.hg_exam_item_inspection_scheme
        )
    }

    /**
     * The order reaches this screen only under the "data" extra key, which initData reads back.
     */
    companion object Launcher {
        fun start(context: Context, data: IQCOrderBean) {
            context.startActivity(
                Intent(context, HGIQCSingleActivity::class.java)
                    .putExtra("data", data)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.hg_exam_activity_iqc_single
    }

    override fun createAdapter(): BaseListAdapter<ProjectBean> {
        return projectAdapter
    }

    override fun initData() {
        mToolBar = BaseToolBarActivity.ToolBar(this)
        mToolBar.setTitle("检验录入")
        mToolBar.setLeftButton("上一步")
        // The upload button passes the current totals to the submit screen as strings, e.g. 3
        // qualified and 1 unqualified go as "3" and "1". It is enabled only once
        // updateToolBarCount sees a count above zero.
        mToolBar.setReport("已检验：",
            0,
            "完成上传",
            View.OnClickListener {
                HGIQCSubmitActivity.start(
                    this@HGIQCSingleActivity,
                    mIQCOrderBean,
                    viewModel.recordId,
                    viewModel.detectionQty.toString(),
                    viewModel.qualifiedQty.toString(),
                    viewModel.unQualifiedQty.toString()
                )
            })

        // If the extra is absent, mIQCOrderBean stays unset and the next line throws; start()
        // always supplies it.
        intent.getParcelableExtra<IQCOrderBean>("data")?.let {
            mIQCOrderBean = it
        }
        // Starts the load chain handled in initListeners. Pull-to-refresh, upload and the
        // qualified button stay off until data and answers arrive.
        viewModel.queryNotConfirm(mIQCOrderBean)
        refreshLayout.isEnabled = false
        mToolBar.setReportSubmitEnabled(false)
        findViewById<Button>(R.id.btn_qualified).isEnabled = false
    }

    override fun initViews() {
        PermissionRequester(this)
        // Before recording, the count this piece would produce is checked against the order: with
        // 4 qualified and 1 unqualified so far, 6 is passed to QuantityChecker. The current
        // adapter rows, including their dialog edits, are what gets submitted.
        findViewById<Button>(R.id.btn_qualified).singleClick(1000) {
            if (!QuantityChecker.hasRemainingQty(
                    viewModel.qualifiedQty.add(
                        viewModel.unQualifiedQty
                    ).add(BigDecimal.ONE),
                    mIQCOrderBean
                )
            ) {
                ToastHelper.showMessage(self, getString(R.string.exam_toast_iqc_inspection_quantity_error))
                return@singleClick
            }
            viewModel.submitQualified(
                mIQCOrderBean,
                projectAdapter.items,
                selectedScheme.inspectionSchemeId
            )
        }
        // Uses the same quantity guard as the qualified button, then submits the rows as
        // unqualified.
        findViewById<Button>(R.id.btn_unqualified).singleClick(1000) {
            if (!QuantityChecker.hasRemainingQty(
                    viewModel.qualifiedQty.add(
                        viewModel.unQualifiedQty
                    ).add(BigDecimal.ONE),
                    mIQCOrderBean
                )
            ) {
                ToastHelper.showMessage(self, getString(R.string.exam_toast_iqc_inspection_quantity_error))
                return@singleClick
            }
            viewModel.submitUnqualified(
                mIQCOrderBean,
                projectAdapter.items,
                selectedScheme.inspectionSchemeId
            )
        }

        // After setSchemeText clears searchEnabled, the watcher skips exactly one change and
        // re-arms itself for the next user edit.
        findViewById<EditButton>(R.id.btn_scheme).addTextWatcher(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (searchEnabled) {
                    // Clearing the field drops the scheme. The hit list is hidden and emptied, the
                    // selected scheme's fields are blanked so later submits send an empty id, and
                    // the rows are removed from the adapter. The projects cache is left as it was.
                    if (text.isBlank()) {
                        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
                        viewModel.schemePages.removeObserver(mInspectionObserver)
                        schemeAdapter.submitList(null)
                        selectedScheme.inspectionSchemeId = ""
                        selectedScheme.inspectionSchemeCode = ""
                        selectedScheme.inspectionSchemeName = ""
                        projectAdapter.setData(ArrayList())
                    } else {
                        // Detaching before the new search and reattaching after keeps
                        // mInspectionObserver registered on schemePages only once.
                        viewModel.schemePages.removeObserver(mInspectionObserver)
                        viewModel.loadSchemePages(text, mIQCOrderBean.materialId)
                        viewModel.schemePages.observe(this@HGIQCSingleActivity, mInspectionObserver)
                    }
                } else {
                    searchEnabled = true
                }
            }
        })

        findViewById<EditButton>(R.id.btn_history).setOnClickListener(object :
            PermissionClickListener("PurIqcInspection", "inspection_records") {
            override fun onClickView(view: View?) {
                HGIQCHistoryActivity.start(self, mIQCOrderBean)
            }
        })

        findViewById<EditButton>(R.id.btn_drawing)
            .setOnClickListener(View.OnClickListener {
                // Looks up the provider at the /drawing/query/provider route and opens the
                // drawings for this order's material.
                val bean = DrawingEditBean(mIQCOrderBean.materialId, type = 4)
                (ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider).openDrawing(
                    bean
                )
            })
    }

    override fun onPreInit() {
        super.onPreInit()
        // The scheme-search list uses a vertical layout with a 10 dp divider between hits.
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).addItemDecoration(
            ColorDividerItemDecoration(
                DensityUtils.dpToPx(10f), true,
                Color.parseColor("#e7e7e7")
            )
        )
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).adapter = schemeAdapter
    }

    // Off from setting the scheme text in code until the watcher skips that change, so it does not start a search
    private var searchEnabled = true

    override fun initListeners() {
        // Restores an unconfirmed record if the server returns one for this order.
        viewModel.notConfirmData.observe(this) {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }

                NetState.Status.SUCCESS -> {
                    val data = it.data
                    // With no open record, falls back to the material's default scheme, which the
                    // schemeData observer handles.
                    if (data == null) {
                        viewModel.loadInspectionScheme(mIQCOrderBean.materialId)
                    } else {
                        // Resumes the counts saved on the server, so the toolbar and the quantity
                        // checks start from them. For example, 2 qualified and 1 unqualified show
                        // a count of 3.
                        viewModel.detectionQty = BusinessFormatUtils.toBigDecimal(data.detectionQty)
                        viewModel.qualifiedQty = BusinessFormatUtils.toBigDecimal(data.qualifiedQty)
                        viewModel.unQualifiedQty = BusinessFormatUtils.toBigDecimal(data.unQualifiedQty)
                        viewModel.recordId = data.id.toString()
                        updateToolBarCount(viewModel.qualifiedQty.add(viewModel.unQualifiedQty).toInt())
                        // With a saved scheme, the field is filled and locked and the scheme's
                        // projects load. Without one, only the loading dialog is closed and the
                        // user has to search for a scheme.
                        if (!TextUtils.isEmpty(data.inspectionSchemeId)) {
                            selectedScheme.inspectionSchemeId = data.inspectionSchemeId
                            selectedScheme.inspectionSchemeCode = data.inspectionSchemeCode
                            selectedScheme.inspectionSchemeName = data.inspectionSchemeName
                            setSchemeText(
                                selectedScheme.inspectionSchemeCode,
                                selectedScheme.inspectionSchemeName
                            )
                            viewModel.loadProjects(data.inspectionSchemeId)
                            setSchemeEditable(false)
                        } else {
                            dismissDialog()
                        }
                    }
                }

                NetState.Status.FILTER -> {
                    handleRefreshFailure(it.state.code, it.state.msg)
                }

                NetState.Status.ERROR -> {
                    handleRefreshError(it.state.code, it.state.msg)
                }

                else -> {}
            }
        }
        // Result of the default-scheme lookup. The id is kept even when the code is empty, but the
        // text is shown only when a code exists; projects load either way.
        viewModel.schemeData.observe(this) {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }

                NetState.Status.SUCCESS -> {
                    val data = it.data
                    if (data != null) {
                        selectedScheme.inspectionSchemeId = data.id.toString()
                        if (!TextUtils.isEmpty(data.inspectionSchemeCode)) {
                            selectedScheme.inspectionSchemeCode = data.inspectionSchemeCode
                            selectedScheme.inspectionSchemeName = data.inspectionSchemeName
                            setSchemeText(
                                selectedScheme.inspectionSchemeCode,
                                selectedScheme.inspectionSchemeName
                            )
                        }
                        viewModel.loadProjects(selectedScheme.inspectionSchemeId)
                    } else {
                        dismissDialog()
                    }
                }

                NetState.Status.FILTER -> {
                    handleRefreshFailure(it.state.code, it.state.msg)
                }

                NetState.Status.ERROR -> {
                    handleRefreshError(it.state.code, it.state.msg)
                }

                else -> {}
            }
        }

        // Caches the fetched projects with every defect's detectionValue cleared, so rows open
        // with no measured values. It then shows clones of them and closes the search list.
        viewModel.projects.observe(this, observeRefreshing {
            projects.clear()
            it?.forEach { v ->
                v.list.forEach { k ->
                    k.detectionValue = null
                }
            }
            projects.addAll(it ?: ArrayList())
            refreshProjects()
            schemeAdapter.submitList(null)
            findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
        })

        // After a submit, the server's record id is kept for later submits and for the upload.
        // refreshProjects then replaces the rows with fresh clones of the cache, discarding this
        // piece's entries, and the scheme field stays locked.
        viewModel.submitResult.observe(this, observeRefreshing {
            it?.let {
                viewModel.recordId = it
            }
            refreshProjects()
            setSchemeEditable(false)
        })

        // Shows the hit list only when the returned page is non-empty.
        mInspectionObserver = Observer {
            when (it?.state?.status) {
                NetState.Status.SUCCESS -> {
                    if (it.data == null || it.data?.size == 0) {
                        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
                    } else {
                        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.VISIBLE
                    }
                    schemeAdapter.submitList(it.data)
                }

                NetState.Status.ERROR -> {
                    showToast(it.state.msg)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Unedited copy of the last fetched projects. refreshProjects clones from it, so every refresh
     * resets the rows.
     */
    private val projects = ArrayList<ProjectBean>()

    /**
     * Handles a project-row tap after the inspection_input permission check. Type 1 projects get
     * the defect-selection dialog and all others get the numeric dialog; the type passed to
     * applyDefects selects the matching validator.
     */
    override fun onCall(t: AdapterDelegateCallBackData<ProjectBean>) {
        LiveDataBinder.checkBtnsPermission(self, "PurIqcInspection", "inspection_input") {
            selectedProject = t.data

            if (t.data.inspectionProjectType == 1) {
                val dialog = HGSingleSelectDefectDialog.newInstance(t.data, false)
                dialog.setCallBack(object :
                    Callback<ArrayList<ProjectBean.Defect>> {
                    override fun onCall(data: ArrayList<ProjectBean.Defect>) {
                        applyDefects(data, 1)
                    }
                })
                dialog.show(supportFragmentManager, "SingleSelectDefectDialog")
            } else {
                val dialog = HGSingleNumberDialog.newInstance(t.data, true)
                dialog.setCallBack(object :
                    Callback<ArrayList<ProjectBean.Defect>> {
                    override fun onCall(data: ArrayList<ProjectBean.Defect>) {
                        applyDefects(data, 2)
                    }
                })
                dialog.show(supportFragmentManager, "SingleNumberDialog")
            }
        }
    }

    /**
     * Chooses which result button is visible and whether it is enabled. Any row with qualified 2
     * shows the unqualified button in place of the qualified one. Both buttons are enabled only
     * when the list is non-empty and every row with enableNeed 1 has qualified 1 or 2. For
     * example, rows (enableNeed 1, qualified 1) and (enableNeed 0, qualified 0) give a visible,
     * enabled qualified button; setting the first row's qualified to 0 disables it.
     */
    private fun updateButtons() {
        var isAllYes = true
        var canSubmit = true
        if (projectAdapter.items.isNotEmpty()) {
            for (bean in projectAdapter.items) {
                if (bean.qualified == 2) {
                    canSubmit = false
                }
                if (bean.enableNeed == 1 && bean.qualified != 1 && bean.qualified != 2) {
                    isAllYes = false
                }
            }
        } else {
            isAllYes = false
        }

        if (canSubmit) {
            findViewById<Button>(R.id.btn_unqualified).visibility = View.GONE
            findViewById<Button>(R.id.btn_qualified).visibility = View.VISIBLE

        } else {
            findViewById<Button>(R.id.btn_unqualified).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_qualified).visibility = View.GONE
        }

        findViewById<Button>(R.id.btn_qualified).isEnabled = isAllYes
        findViewById<Button>(R.id.btn_unqualified).isEnabled = isAllYes
    }

    /**
     * Cloning keeps dialog edits off the cache; the counter is refreshed from the view model's
     * totals.
     */
    private fun refreshProjects() {
        updateToolBarCount(viewModel.qualifiedQty.add(viewModel.unQualifiedQty).toInt())
        val ls = ArrayList<ProjectBean>()
        projects.forEach {
            ls.add(it.clone())
        }
        projectAdapter.setData(ls)
        updateButtons()
    }

    private fun setSchemeText(n1: String, n2: String) {
        // The setText calls below fire the text watcher; clearing the flag first stops that change
        // from starting a scheme search, even when the watcher delivers it later. The watcher sets
        // it back to true on the call it skips.
        searchEnabled = false
        // If the code or the name is blank, the field is emptied instead of showing a half-filled
        // label.
        if (n1.isBlank() || n2.isBlank()) {
            findViewById<EditButton>(R.id.btn_scheme).setText("")
        } else {
            findViewById<EditButton>(R.id.btn_scheme).setText(
                getString(
                    R.string.inspect_place_holder,
                    n1,
                    n2
                )
            )
        }
        // Puts the cursor at the end of the new text.
        findViewById<EditButton>(R.id.btn_scheme).setSelection(
            findViewById<EditButton>(
                R.id.btn_scheme
            ).getText().length
        )
    }

    private fun setSchemeEditable(isEnable: Boolean) {
        findViewById<EditButton>(R.id.btn_scheme).setEditEnabled(isEnable)
    }

    /**
     * Stores the dialog's defects on the tapped row and recomputes its qualified flag, through
     * hasSelectedDefect for type 1 and through checkDetectionValues for other types. With no
     * tapped row, the row writes are skipped but the buttons are still recomputed and every row is
     * redrawn.
     */
    private fun applyDefects(data: ArrayList<ProjectBean.Defect>, type: Int) {
        selectedProject?.list = data
        if (type == 1) {
            selectedProject?.qualified = DefectValidator.hasSelectedDefect(data)
        } else {
            selectedProject?.qualified = DefectValidator.checkDetectionValues(data)
        }
        updateButtons()
        projectAdapter.notifyDataSetChanged()
    }

    /**
     * Left empty; project data arrives through viewModel.projects, driven by the loadProjects
     * calls.
     */
    override fun loadData() {

    }

    /**
     * Shows the inspected count and allows upload only once at least one piece is recorded.
     * Callers pass BigDecimal.toInt, which drops any fraction, so 2.5 shows as 2.
     */
    private fun updateToolBarCount(count: Int) {
        mToolBar.setReport(count = count)
        if (count > 0) {
            mToolBar.setReportSubmitEnabled(true)
        } else {
            mToolBar.setReportSubmitEnabled(false)
        }
    }
}
