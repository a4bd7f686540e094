/*
 * Runs the data-entry screen for inspecting one flow card. When the screen opens it asks for an
 * unconfirmed record; if none exists, it reads the scheme from the card's process data. Once it
 * has a scheme, it loads that scheme's projects into the list. The user records each project's
 * result through a dialog, then submits it as qualified, scrap or rework through
 * ExamSubmitViewModel. mInspectionPlanBean is state shared by the list, the submit calls and the
 * toolbar: its scheme id goes into every submit and decides when the report button is enabled. For
 * a process inspection with a mobile form template code, the list is hidden and a WebViewFragment
 * is shown instead, and file-chooser results are passed on to it.
 */
package com.mimefen.module_examination.ui.product.examstrategy.single

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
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
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.ui.recyclerview.ColorDividerItemDecoration
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.gartedor.lib.webview.WebViewFragment
import com.mimefen.module_examination.R
import com.mimefen.module_examination.adapter.InspectionProgrammeDelegate
import com.mimefen.module_examination.adapter.ProjectItemDelegate
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ReportBean
import com.mimefen.module_examination.ui.inspection.SingleNumberDialog
import com.mimefen.module_examination.ui.inspection.SingleSelectDefectDialog
import com.mimefen.module_examination.ui.product.ExamHistoryActivity
import com.mimefen.module_examination.ui.product.ExamReportActivity
import com.mimefen.module_examination.ui.product.ExamReportActivityV2
import com.mimefen.module_examination.util.DefectChecker
import com.mimefen.module_examination.vm.ExamSubmitViewModel
import com.mimefen.module_examination.vm.ExamViewModel
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import permission.PermissionRequester
import f.h.net.error.ApiErrorType
import java.math.BigDecimal
import java.util.ArrayList

class ExamEntryActivity : BaseRefreshListActivity(),
    Callback<AdapterDelegateCallBackData<ProjectBean>> {
    /**
     * Handles the queries: unconfirmed record, processes, projects and scheme search. Each result
     * reaches this screen through a LiveData observed in initViews.
     */
    private val mExamViewModel: ExamViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ExamViewModel::class.java) }
    /**
     * Holds the qualified, scrap, rework and detection counts as strings, plus recordId. The
     * toolbar and the report screen read them at the moment they need them.
     */
    private val mExamSubmitModel: ExamSubmitViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ExamSubmitViewModel::class.java) }
    /**
     * Master copy of the projects as last loaded. The adapter only ever receives a new list built
     * from this one, so a reload or a finished submit rebuilds the rows from here.
     */
    private val mList = ArrayList<ProjectBean>()
    /**
     * The row whose result dialog was opened last; updateDefects writes the dialog's output onto
     * it.
     */
    private var mProjectBean: ProjectBean? = null
    /**
     * Starts empty. This activity is passed to ProjectItemDelegate, so tapping a row arrives in
     * onCall.
     */
    private val mAdapter: BaseListAdapter<ProjectBean> by lazy {
        BaseListAdapter<ProjectBean>(ArrayList(), ProjectItemDelegate(this), R.layout.exam_layout_project_single_table_item)
    }
    /**
     * Set from the "data" extra in initData and read by almost every handler after that.
     */
    private lateinit var mFlowCardBean: FlowCardBean

    private lateinit var mToolBar: BaseToolBarActivity.ToolBar

    /**
     * The current scheme. An empty inspectionSchemeId means no scheme is chosen, and
     * updateToolBarCount then enables reporting without checking the count.
     */
    private var mInspectionPlanBean = InspectionSchemeBean("")

    // 代码设置方案文本时为 false，此时不触发方案搜索
    private var mSchemeSearch = true

    /**
     * Created on the first showWebForm call and reused after that; onActivityResult forwards
     * file-chooser results to it.
     */
    private var mWebViewFragment: WebViewFragment? = null
    private var ft: FragmentTransaction? = null

    /**
     * Assigned in initViews. The scheme text watcher removes it before every new search and adds
     * it back after, so schemesResult never holds two registrations of it.
     */
    private lateinit var mInspectionObserver: Observer<NetStateResponse<PagedList<InspectionSchemeBean>>>

    /**
     * Backs the scheme suggestion list that appears while the user types in the scheme field.
     */
    private val mInspectionSchemeApdater: BasePagingAdapter<InspectionSchemeBean> by lazy {
        BasePagingAdapter<InspectionSchemeBean>(InspectionProgrammeDelegate(object : InspectionProgrammeDelegate.SchemeSelectListener {
            override fun onSelected(data: InspectionSchemeBean) {
                mInspectionPlanBean = data
                // The id is stored as a string because the submit calls and updateToolBarCount
                // read the string field.
                mInspectionPlanBean.inspectionSchemeId = data.id.toString()

                // setViewData clears mSchemeSearch, so writing the chosen scheme into the field
                // does not start a new search.
                setViewData(data.inspectionSchemeCode, data.inspectionSchemeName)
                // The projectsResult observer fills the list and then hides these suggestions.
                mExamViewModel.queryProjectsByScheme(mInspectionPlanBean.inspectionSchemeId)
            }
        }), R.layout.exam_item_inspection_scheme)
    }

    companion object Starter {
        /**
         * The extras are read by initData ("data", "examType") and by the report button
         * ("scantype").
         */
        fun start(context: Context, data: FlowCardBean, examType: Int, scantype: String) {
            context.startActivity(
                Intent(context, ExamEntryActivity::class.java)
                    .putExtra("data", data)
                    .putExtra("examType", examType)
                    .putExtra("scantype", scantype)
            )
        }

    }

    /**
     * Builds the toolbar, picks the first query and so starts the chain of observers set up in
     * initViews.
     */
    override fun initData() {
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("检验录入")
        toolBar.setLeftButton("上一步")
        val total = mExamSubmitModel.detectionQty
        // detectionQty can be null before a record loads, so "0" is used instead; for example "12"
        // shows as 12 in the toolbar.
        toolBar.setReport("已检验：", BigDecimal(total ?: "0").toInt(), "完成上传", View.OnClickListener {
            // This lambda runs on click, so the report screen gets the counts and recordId as they
            // are at that moment, not as they were when the toolbar was built.
            val paramsData = ReportBean(mExamSubmitModel.qualifiedQty, mExamSubmitModel.scrapQty, mExamSubmitModel.reworkQty)
            val scantype: String = this@ExamEntryActivity.intent.getStringExtra("scantype") ?: ""
            // Both report screens take the same arguments; FeatureFlags decides which one opens.
            if (FeatureFlags.isReportV2Enabled()) {
                ExamReportActivityV2.start(
                        this@ExamEntryActivity,
                        mFlowCardBean,
                        paramsData,
                        mExamSubmitModel.detectionQty,
                        mExamSubmitModel.recordId,
                        scantype
                )
            } else {
                ExamReportActivity.start(
                        this@ExamEntryActivity,
                        mFlowCardBean,
                        paramsData,
                        mExamSubmitModel.detectionQty,
                        mExamSubmitModel.recordId,
                        scantype
                )
            }
        })
        mToolBar = toolBar
        intent.getParcelableExtra<FlowCardBean>("data")?.let {
            mFlowCardBean = it
        }
        // Falls back to FIRST_INSPECATION when no exam type was passed.
        val examType = intent.getIntExtra("examType", ExamType.FIRST_INSPECATION.type)
        if (examType == ExamType.PROCESS_INSPECATION.type) {
            // Only a process inspection with a non-empty mobileFormTempCode takes the web form
            // path. Every other case, including a process inspection without a code, starts with
            // queryNotConfirm.
            if (!TextUtils.isEmpty(mFlowCardBean.mobileFormTempCode)) {
                // 显示工序检输入
                showWebForm()
            } else {
                mExamViewModel.queryNotConfirm(mFlowCardBean.id, mFlowCardBean.flowCardProgressId)
            }
        } else {
            mExamViewModel.queryNotConfirm(mFlowCardBean.id, mFlowCardBean.flowCardProgressId)
        }
        // Pull-to-refresh is turned off; the list changes only through the observers.
        refreshLayout.isEnabled = false
        // Enabled at first; updateToolBarCount recomputes it once counts or a scheme arrive.
        mToolBar.setReportSubmitEnabled(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.exam_activity_exam_entry_list
    }

    override fun initListeners() {
        PermissionRequester(this)
        // No checkRequiredEntered call here, because refreshButtonState enables this button only
        // when every required item already has a result.
        findViewById<Button>(R.id.btn_qualified).singleClick(1000) {
            mExamSubmitModel.submitQualified(mFlowCardBean, mAdapter.items, mExamViewModel.getExamTypeCode(), mInspectionPlanBean.inspectionSchemeId)
        }
        findViewById<Button>(R.id.btn_scrapped).singleClick(1000) {
            // Scrap and rework check the required items first; if one is missing, the check shows
            // a toast and nothing is submitted.
            if (checkRequiredEntered(mAdapter.items)) {
                mExamSubmitModel.submitScrap(mFlowCardBean, mAdapter.items, mExamViewModel.getExamTypeCode(), mInspectionPlanBean.inspectionSchemeId)
            }
        }
        findViewById<Button>(R.id.btn_rework).singleClick(1000) {
            if (checkRequiredEntered(mAdapter.items)) {
                mExamSubmitModel.submitRework(mFlowCardBean, mAdapter.items, mExamViewModel.getExamTypeCode(), mInspectionPlanBean.inspectionSchemeId)
            }
        }
        findViewById<EditButton>(R.id.btn_scheme).addTextWatcher(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                // mSchemeSearch is false from setViewData writing the text in code until this call.
                // That change must not start a search, and the flag is turned back on here.
                if (mSchemeSearch) {
                    if (!text.isBlank()) {
                        // Removing the observer before the new query and adding it back after
                        // keeps exactly one observer on schemesResult across repeated searches.
                        mExamViewModel.schemesResult.removeObserver(mInspectionObserver)
                        mExamViewModel.queryInspectionSchemes(text, mFlowCardBean.materialId)
                        mExamViewModel.schemesResult.observe(this@ExamEntryActivity, mInspectionObserver)
                    } else {
                        // Blank text clears the scheme. It hides and empties the suggestions,
                        // wipes the scheme id, code and name, and empties the list. With no id,
                        // updateToolBarCount then enables reporting without checking the count.
                        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
                        mExamViewModel.schemesResult.removeObserver(mInspectionObserver)
                        mInspectionSchemeApdater.submitList(null)
                        mInspectionPlanBean.inspectionSchemeId = ""
                        mInspectionPlanBean.inspectionSchemeCode = ""
                        mInspectionPlanBean.inspectionSchemeName = ""
                        mAdapter.setData(ArrayList())
                        refreshButtonState()
                        updateToolBarCount(mExamSubmitModel.detectionQty)
                    }
                } else {
                    mSchemeSearch = true
                }
            }
        })

        findViewById<EditButton>(R.id.btn_history).clickListener = (object : PermissionClickListener(mExamViewModel.ppInspectionName, mExamViewModel.recordsTable) {
            override fun onClickView(v: View?) {
                hideSoftInput(window.decorView, this@ExamEntryActivity)
                ExamHistoryActivity.start(this@ExamEntryActivity, mFlowCardBean)
            }
        })

        // 图纸
        findViewById<EditButton>(R.id.btn_drawing).clickListener = (View.OnClickListener {
            // An empty techrouteId is turned into null, so DrawingEditBean gets null rather than
            // an empty string.
            val tec = mFlowCardBean.techrouteId
            val toTecId = if (tec.isNullOrEmpty()) null else mFlowCardBean.techrouteId
            val bean = DrawingEditBean(mFlowCardBean.materialId, mFlowCardBean.processId, techrouteId = toTecId, flowCardId = mFlowCardBean.id, type = 2)
            // The drawing screen is opened through the provider registered at this ARouter path.
            val privoder = ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider
            privoder.openDrawing(bean)
        })
    }

    override fun loadData() {
        // Calls the refresh lambda held by the latest projects result; if no result has arrived
        // yet, it does nothing.
        mExamViewModel.projectsResult.value?.refresh?.invoke()
    }

    override fun createAdapter(): BaseListAdapter<ProjectBean> {
        return mAdapter
    }

    override fun onPreInit() {
        super.onPreInit()

        // Sets up the scheme suggestion list, with a 10dp divider, and its paging adapter before
        // the other init steps run.
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).addItemDecoration(ColorDividerItemDecoration(DensityUtils.dpToPx(10f), true, Color.parseColor("#e7e7e7")))
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).adapter = mInspectionSchemeApdater
    }

    override fun initViews() {
        // Decides the starting state. If SUCCESS carries no data, there is no unconfirmed record,
        // so the scheme is looked up from the processes instead.
        mExamViewModel.notConfirmResult.observe(this, Observer { t ->
            when (t?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    if (t.data == null) {
                        mExamViewModel.queryProcesses(mFlowCardBean.id, mFlowCardBean.flowCardProgressId)
                        return@Observer
                    }

                    t.data?.run {
                        // Null counts from the record become "0", so later BigDecimal parsing
                        // always has a number.
                        mExamSubmitModel.qualifiedQty = qualifiedQty ?: "0"
                        mExamSubmitModel.detectionQty = detectionQty ?: "0"
                        mExamSubmitModel.reworkQty = reworkQty ?: "0"
                        mExamSubmitModel.scrapQty = scrapQty ?: "0"
                        mExamSubmitModel.recordId = id
                    }
                    updateToolBarCount(mExamSubmitModel.detectionQty)

                    if (!TextUtils.isEmpty(t.data?.inspectionSchemeId)) {
                        mInspectionPlanBean.inspectionSchemeId = t.data!!.inspectionSchemeId
                        mInspectionPlanBean.inspectionSchemeCode = t.data!!.inspectionSchemeCode
                        mInspectionPlanBean.inspectionSchemeName = t.data!!.inspectionSchemeName
                        setViewData(mInspectionPlanBean.inspectionSchemeCode, mInspectionPlanBean.inspectionSchemeName)

                        mExamViewModel.queryProjectsByScheme(t.data!!.inspectionSchemeId)
                        // A record already exists under this scheme, so the scheme field is
                        // locked.
                        setSchemeEditable(false)
                    } else {
                        // The record has no scheme: only the loading dialog closes, and the user
                        // has to search for a scheme.
                        dismissDialog()
                    }
                }
                // FILTER goes to handleRefreshFailure and ERROR to handleRefreshError, each with
                // the state's code and message.
                NetState.Status.FILTER -> handleRefreshFailure(t.state.code, t.state.msg)
                NetState.Status.ERROR -> handleRefreshError(t.state.code, t.state.msg)
                else -> {
                }
            }
        })
        mExamViewModel.processesResult.observe(this, Observer { t ->
            when (t?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    val list = t.data
                    // Only the first process is used, and only when its scheme id is above zero.
                    // An empty list or an id of 0 just closes the dialog.
                    if (list != null && list.size > 0 && list[0].inspectionSchemeId > 0L) {
                        mInspectionPlanBean.inspectionSchemeId = list[0].inspectionSchemeId.toString()
                        // Code and name are shown only when a code exists; the id is stored and
                        // queried either way.
                        if (!TextUtils.isEmpty(list[0].inspectionSchemeCode)) {
                            mInspectionPlanBean.inspectionSchemeCode = list[0].inspectionSchemeCode
                            mInspectionPlanBean.inspectionSchemeName = list[0].inspectionSchemeName
                            setViewData(mInspectionPlanBean.inspectionSchemeCode, mInspectionPlanBean.inspectionSchemeName)
                        }

                        mExamViewModel.queryProjectsByScheme(mInspectionPlanBean.inspectionSchemeId)
                    } else {
                        dismissDialog()
                    }
                }
                NetState.Status.FILTER -> handleRefreshFailure(t.state.code, t.state.msg)
                NetState.Status.ERROR -> handleRefreshError(t.state.code, t.state.msg)
                else -> {
                }
            }
        })
        // observeRefreshing wraps this success handler for the projects result.
        mExamViewModel.projectsResult.observe(this, observeRefreshing<ArrayList<ProjectBean>> { t ->
            mList.clear()
            // Clears detectionValue on every defect, so freshly loaded projects start with no
            // entered values.
            t?.forEach {
                it.list.forEach { def ->
                    def.detectionValue = null
                }
            }
            // A null result leaves mList empty, and the list is then shown empty.
            mList.addAll(t ?: ArrayList<ProjectBean>())
            refreshProjectList()
            mInspectionSchemeApdater.submitList(null)
            val recycler: RecyclerView = findViewById<View>(R.id.recycler_inspection_scheme) as RecyclerView
            recycler.visibility = View.GONE
        })
        // Runs after a submit succeeds. A null id keeps the previous recordId. The adapter gets a
        // fresh list from mList, replacing the rows just submitted, and the scheme field is
        // locked.
        mExamSubmitModel.idResult.observe(this, observeRefreshing<Long> { t ->
            mExamSubmitModel.incrementCount()
            if (t != null) mExamSubmitModel.recordId = t
            refreshProjectList()
            setSchemeEditable(false)
        })
        // Results of the scheme search. The list is shown only for a non-empty result, but
        // submitList always runs, so an empty or null result clears old suggestions.
        mInspectionObserver = Observer { t ->
            when (t?.state?.status) {
                NetState.Status.SUCCESS -> {
                    if (t.data != null && t.data!!.size != 0) {
                        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
                    }
                    mInspectionSchemeApdater.submitList(t.data)
                }
                NetState.Status.FILTER -> {
                    // FILTER failures show a toast, except for the CUSTOMER_ERROR code. LOADING
                    // and ERROR are ignored here.
                    if (t.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this@ExamEntryActivity, t.state.msg)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mWebViewFragment?.run {
            // Acts only on the web fragment's own chooser request code, and returns early if no
            // file callback is waiting.
            if (mWebViewFragment?.getFileChooserRequestCode() == requestCode) {
                if (mWebViewFragment?.getFilePathCallback() == null && mWebViewFragment?.getFilePathCallbacks() == null) {
                    return
                }
                // On cancel or failure, each waiting callback receives null and is cleared, so it
                // is not called twice.
                if (resultCode != RESULT_OK) {
                    if (mWebViewFragment?.getFilePathCallback() != null) {
                        mWebViewFragment?.getFilePathCallback()?.onReceiveValue(null)
                        mWebViewFragment?.setFilePathCallback(null)
                    }
                    if (mWebViewFragment?.getFilePathCallbacks() != null) {
                        mWebViewFragment?.getFilePathCallbacks()?.onReceiveValue(null)
                        mWebViewFragment?.setFilePathCallbacks(null)
                    }
                } else {
                    // Even on RESULT_OK the Uri stays null when there is no returned Intent or it
                    // has no data.
                    var result: Uri? = null
                    if (data != null) {
                        result = data.data
                    }
                    if (mWebViewFragment?.getFilePathCallback() != null) {
                        mWebViewFragment?.getFilePathCallback()?.onReceiveValue(result)
                        mWebViewFragment?.setFilePathCallback(null)
                    }

                    // The multi-file callback only gets a one-element array when a Uri came back.
                    // With no Uri it receives null.
                    if (mWebViewFragment?.getFilePathCallbacks() != null && result != null) {
                        val results = arrayOf<Uri>(result)
                        results[0] = result
                        mWebViewFragment?.getFilePathCallbacks()?.onReceiveValue(results)
                        mWebViewFragment?.setFilePathCallbacks(null)
                    } else if (mWebViewFragment?.getFilePathCallbacks() != null) {
                        mWebViewFragment?.getFilePathCallbacks()?.onReceiveValue(null)
                        mWebViewFragment?.setFilePathCallbacks(null)
                    }
                }
            }
        }
    }

    /**
     * Handles a tapped row: after the permission check from LiveDataBinder, it opens the dialog
     * that fits the project type.
     */
    override fun onCall(t: AdapterDelegateCallBackData<ProjectBean>) {
        hideSoftInput(window.decorView, this)
        LiveDataBinder.checkBtnsPermission(this, mExamViewModel.ppInspectionName, mExamViewModel.inputTable) {
            mProjectBean = t.data
            // Type 1 opens the defect selection dialog, and its result goes through updateDefects
            // with type 1. Any other value opens the number dialog and uses type 2.
            if (t.data.inspectionProjectType == 1) {
                val dialog = SingleSelectDefectDialog.newInstance(t.data, false)
                dialog.setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
                    override fun onCall(data: ArrayList<ProjectBean.Defect>) {
                        updateDefects(data, 1)
                    }
                })
                dialog.show(supportFragmentManager, "SingleSelectDefectDialog")
            } else {
                val dialog = SingleNumberDialog.create(t.data, true)
                dialog.setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
                    override fun onCall(data: ArrayList<ProjectBean.Defect>) {
                        updateDefects(data, 2)
                    }
                })
                dialog.show(supportFragmentManager, "SingleNumberDialog")
            }
        }
    }

    /**
     * Writes the scheme into the field as code and name through inspect_place_holder, or clears it
     * if either part is blank, and moves the cursor to the end. mSchemeSearch is cleared first so
     * the watcher skips the search this text would trigger.
     */
    private fun setViewData(schemeCode: String?, schemeName: String?) {
        mSchemeSearch = false
        if (!schemeCode.isNullOrBlank() && !schemeName.isNullOrBlank()) {
            findViewById<EditButton>(R.id.btn_scheme).setText(getString(R.string.inspect_place_holder, schemeCode, schemeName))
        } else {
            findViewById<EditButton>(R.id.btn_scheme).setText("")
        }
        findViewById<EditButton>(R.id.btn_scheme).setSelection(findViewById<EditButton>(R.id.btn_scheme).getText().length)
    }

    private fun setSchemeEditable(enable: Boolean) {
        findViewById<EditButton>(R.id.btn_scheme).setEditEnabled(enable)
    }

    /**
     * A required item (enableNeed == 1) counts as entered only when qualified is 1 or 2. Any other
     * value, such as 0, makes this return false and show a toast. An empty list returns true.
     */
    private fun checkRequiredEntered(projects: ArrayList<ProjectBean>): Boolean {
        var isSubmit = true
        projects
            .forEach {
                if (it.enableNeed == 1) {
                    if (it.qualified != 1 && it.qualified != 2) {
                        isSubmit = false
                        return@forEach
                    }
                }
            }

        if (isSubmit) return true

        hideSoftInput(window.decorView, this)
        ToastHelper.showMessage(this, "所有必检项目都必须录入")
        return false
    }

    /**
     * Shows layout_failed and hides the qualified button as soon as any item has qualified == 2;
     * otherwise it shows the qualified button. For example, [1, 2] shows layout_failed, while [1,
     * 1] with all required items entered shows an enabled qualified button. An empty list always
     * disables it.
     */
    private fun refreshButtonState() {
        val list = mAdapter.items
        var isAllFailed = true
        var isSubmit = true
        if (list.size == 0) {
            isSubmit = false
        } else {
            list.forEach {
                if (it.qualified == 2) {
                    isAllFailed = false
                }
                if (it.enableNeed == 1) {
                    if (it.qualified != 1 && it.qualified != 2) {
                        isSubmit = false
                    }
                }
            }
        }

        if (isAllFailed) {
            findViewById<LinearLayout>(R.id.layout_failed).visibility = View.GONE
            findViewById<Button>(R.id.btn_qualified).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layout_failed).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_qualified).visibility = View.GONE
        }
        findViewById<Button>(R.id.btn_qualified).isEnabled = isSubmit
    }

    /** 隐藏检验列表，显示移动端表单页面 */
    private fun showWebForm() {
        // Hides the scheme field, buttons, list, bar and suggestions so that only the fragment
        // container is visible.
        findViewById<EditButton>(R.id.btn_scheme).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_button).visibility = View.GONE
        findViewById<View>(R.id.include_list).visibility = View.GONE
        findViewById<View>(R.id.layout_bar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_button).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler_inspection_scheme).visibility = View.GONE
        findViewById<FrameLayout>(R.id.flayout_fragment_container).visibility = View.VISIBLE

        // On the first call it creates the fragment with its URL and card fields; later calls show
        // the existing fragment.
        ft = supportFragmentManager.beginTransaction()
        if (mWebViewFragment == null) {
            val webFragment = WebViewFragment()
            mWebViewFragment = webFragment
            val bundle = Bundle()
            var baseUrl = AppConfig.baseUrl
            // The trailing '/' is removed because the path added below starts with '/', so the
            // joined URL has a single slash.
            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length - 1)
            }
            // The template code is placed three times: in the path and in the formCode and
            // viewCode parameters.
            val url = "$baseUrl/set-mobile/instance/views/${mFlowCardBean.mobileFormTempCode}/detail?editStatus=add&formCode=${mFlowCardBean.mobileFormTempCode}&formStatus=edit&pageType=4&viewCode=${mFlowCardBean.mobileFormTempCode}&useCookieSetValue=true"
            bundle.putString("url", url)
            bundle.putString("cardNo", mFlowCardBean.cardNo)
            bundle.putString("processName", mFlowCardBean.processName)
            bundle.putString("processCode", mFlowCardBean.processCode)
            bundle.putString("flowCardProgressId", mFlowCardBean.flowCardProgressId)
            bundle.putString("mobileFormTempCode", mFlowCardBean.mobileFormTempCode)
            mWebViewFragment?.arguments = bundle

            ft?.add(R.id.flayout_fragment_container, webFragment)
        } else {
            ft?.show(mWebViewFragment!!)
        }
        ft?.commit()
    }

    /**
     * Updates the toolbar count, then gives the adapter a new list made of it.clone() for each
     * mList item, then recomputes the buttons.
     */
    private fun refreshProjectList() {
        updateToolBarCount(mExamSubmitModel.detectionQty)
        val list = ArrayList<ProjectBean>()
        mList.forEach {
            list.add(it.clone())
        }
        mAdapter.setData(list)
        refreshButtonState()
    }

    private fun updateDefects(list: ArrayList<ProjectBean.Defect>, type: Int) {
        // Writes the dialog's defects and the resulting qualified value onto the tapped row. Type
        // 1 uses hasSelectedDefect and any other type uses validateDefects. Nothing is written
        // when no row was tapped.
        mProjectBean?.list = list
        if (type == 1) {
            mProjectBean?.qualified = DefectChecker.hasSelectedDefect(list)
        } else {
            mProjectBean?.qualified = DefectChecker.validateDefects(list)
        }
        refreshButtonState()
        mAdapter.notifyDataSetChanged()
    }

    private fun updateToolBarCount(count: String?) {
        // The count string is turned into a number with BusinessFormatUtils.toBigDecimal, for
        // example "3" becomes 3.
        mToolBar.setReport(count = BusinessFormatUtils.toBigDecimal(count).toInt())
        // With a scheme chosen, reporting is enabled only when detectionQty is above zero: "0"
        // disables it and "3" enables it. Without a scheme it is always enabled.
        if (!TextUtils.isEmpty(mInspectionPlanBean.inspectionSchemeId)) {
            mToolBar.setReportSubmitEnabled(BusinessFormatUtils.toBigDecimal(mExamSubmitModel.detectionQty) > BigDecimal.ZERO)
        } else {
            mToolBar.setReportSubmitEnabled(true)
        }
    }
}
