/*
 * Runs the inspection-entry screen for one flow card: a quantity field, a scheme search field with
 * a result list, and a list of inspection project rows that open record dialogs. initData either
 * embeds a web form or starts a chain of view-model queries: pending record, then processes when
 * no record exists, then projects of the found scheme, whose observer fills the rows. Tapping a
 * row (onCall) leads to defect-record queries, one of two dialogs and submissions through
 * submitViewModel, whose idResult observer marks rows as checked. The observers and handlers share
 * inspectionScheme, notConfirmBean, selectedProject, detailSelections and
 * submitViewModel.recordId. The toolbar's right button validates the entries against the quantity
 * and opens the report page.
 */
package com.mimefen.module_examination.ui.product.examstrategy.multiple

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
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
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.ui.recyclerview.ColorDividerItemDecoration
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.utils.DecimalInputFilter
import com.ph.lib.business.utils.FeatureFlags
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.gartedor.lib.webview.WebViewFragment
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.StringRes2
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.InspectionProgrammeDelegate
import com.mimefen.module_examination.adapter.ProjectMultipleItemDelegate
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean
import com.mimefen.module_examination.bean.ReportBean
import com.mimefen.module_examination.util.ProjectMapper
import com.mimefen.module_examination.ui.inspection.DefectSelectListener
import com.mimefen.module_examination.ui.inspection.MultipleItemClickListener
import com.mimefen.module_examination.ui.inspection.MultipleSelectDefectDialog
import com.mimefen.module_examination.ui.inspection.RecordNumberValueDialog
import com.mimefen.module_examination.ui.product.ExamHistoryActivity
import com.mimefen.module_examination.ui.product.ExamReportActivity
import com.mimefen.module_examination.ui.product.ExamReportActivityV2
import com.mimefen.module_examination.vm.ExamSubmitViewModel
import com.mimefen.module_examination.vm.ExamViewModel
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import app.ui.measure.DensityUtils
import kotlinx.android.synthetic.main.exam_activity_multiple_entry.*
import java.math.BigDecimal

class ExamMultipleEntryActivity : BaseRefreshListActivity(),
    Callback<AdapterDelegateCallBackData<ProjectMultipleBean>> {
    /**
     * Scoped to this activity through ViewModelProvider(this); NONE laziness means there is no
     * locking, so it is only read from main-thread callbacks.
     */
    private val examViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            ExamViewModel::class.java
        )
    }
    /**
     * Holds the current record id and the qualified, scrap and rework quantities that startReport
     * passes on.
     */
    private val submitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            ExamSubmitViewModel::class.java
        )
    }
    /**
     * Stays null until createAdapter runs; observers that replace or update rows reach it through
     * safe calls.
     */
    private var projectAdapter: BaseListAdapter<ProjectMultipleBean>? = null

    /**
     * Assigned in initData only when the "data" extra is present; without it, the first read
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mFlowCardBean: FlowCardBean

    // Unconfirmed inspection record loaded from the server, if any
    private var notConfirmBean: NotConfirmBean? = null

    /**
     * Row last tapped in onCall; showDefectSelector, applySelectedDefects and the idResult and
     * messageResult observers all act on it.
     */
    private var selectedProject: ProjectMultipleBean? = null

    // Detail id -> recorded entries for that detail item
    private val detailSelections = HashMap<String, ArrayList<String>>()

    /**
     * An empty inspectionSchemeId means no scheme is chosen, and openReport then skips the
     * required-project check; selecting a list entry replaces the object, and clearing the search
     * text empties its fields.
     */
    private var inspectionScheme = InspectionSchemeBean("")
    /**
     * While true, the scheme field's watcher treats text as a search; setSchemeText sets it to
     * false, so the watcher ignores exactly one change and sets it back.
     */
    private var schemeTextSuppressed = true

    /**
     * Created once, on the first showWebForm call; later calls only show it again.
     */
    private var webViewFragment: WebViewFragment? = null
    /**
     * Replaced by a new transaction on each showWebForm call.
     */
    private var fragmentTransaction: FragmentTransaction? = null

    /**
     * Built in onPreInit; handleRefreshError and the idResult observer read isShowing, so it must
     * exist before any response arrives.
     */
    private lateinit var recordNumberDialog: RecordNumberValueDialog
    /**
     * Sets up the quantity field, the scheme result list and the record dialog before the
     * lifecycle calls that use them.
     */
    override fun onPreInit() {
        super.onPreInit()
        btn_number.setImeOptions(EditorInfo.IME_ACTION_DONE)
        btn_number.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL)
        // Input is restricted by DecimalInputFilter; btnNumTextWatcher then also caps the value at
        // the flow card quantity.
        btn_number.getEditText().filters =
            arrayOf(DecimalInputFilter(11, 8))
        btn_number.getEditText().addTextChangedListener(btnNumTextWatcher)
        recycler_inspection_scheme.layoutManager = LinearLayoutManager(this)
        recycler_inspection_scheme.addItemDecoration(
            ColorDividerItemDecoration(
                DensityUtils.dpToPx(10.0f),
                true,
                Color.parseColor("#e7e7e7")
            )
        )
        // Reading schemeAdapter here creates the lazy adapter, so it already exists when the
        // scheme observer or the search watcher use it.
        recycler_inspection_scheme.adapter = schemeAdapter
        // On confirm, the dialog's defects are submitted with the quantity field parsed as
        // BigDecimal, so the field must hold a number by then; hasValidNumber has checked it in
        // onCall before the dialog can open.
        recordNumberDialog =
            RecordNumberValueDialog(this,true,DefectSelectListener { bean, list ->
                submitViewModel.submitProjectDefects(
                    mFlowCardBean, bean!!, list, examViewModel.getExamTypeCode(), BigDecimal(
                        btn_number.getText()
                    ), inspectionScheme.inspectionSchemeId
                )
            })
        // On cancel, the entry for the project's detail id is rebuilt as position copies of the
        // key, so its size records how many values were entered; for example, position 3 with
        // detail id 42 stores ["42","42","42"], and checkRequiredProjects compares that size of 3
        // with the quantity.
        recordNumberDialog.setCancelListener(
            MultipleItemClickListener { bean, position ->
                val inspectionProjectDetailId = bean?.inspectionProjectDetailId
                val detailKey = "$inspectionProjectDetailId"
                val list = detailSelections[detailKey]
                list?.clear()

                val numList: ArrayList<String> = ArrayList()
                for (i in 0 until position) {
                    numList.add(detailKey)
                }
                detailSelections[detailKey] = numList
            })
    }

    override fun initListeners() {
        // First response of the loading chain that initData starts with queryNotConfirm.
        examViewModel.notConfirmResult.observe(this, Observer { notConfirmBeanNetStateResponse ->
            when (notConfirmBeanNetStateResponse?.state?.status) {
                NetState.Status.LOADING -> this.showLoadingDialog()
                // No pending record: look up the card's processes, whose observer finds the
                // scheme.
                NetState.Status.SUCCESS -> if (notConfirmBeanNetStateResponse.data == null) {
                    examViewModel.queryProcesses(mFlowCardBean.id, mFlowCardBean.flowCardProgressId)
                    onDataChangedHook()
                } else {
                    // A pending record restores its quantity and its id, so later submissions go
                    // to that record and not to a new one.
                    notConfirmBeanNetStateResponse.data?.let {
                        notConfirmBean = it
                        btn_number.setText(it.detectionQty.toString())
                        submitViewModel.recordId = it.id
                    }
                    onDataChangedHook()

                    // A pending record without a scheme closes the loading dialog and starts no
                    // project query, so the list stays empty.
                    if (notConfirmBeanNetStateResponse.data?.inspectionSchemeId.isNullOrEmpty()) {
                        this.dismissDialog()
                    } else {
                        // The scheme fields are copied into the existing inspectionScheme object
                        // rather than replacing it.
                        inspectionScheme.inspectionSchemeId =
                            notConfirmBeanNetStateResponse.data!!.inspectionSchemeId
                        inspectionScheme.inspectionSchemeCode =
                            notConfirmBeanNetStateResponse.data!!.inspectionSchemeCode
                        inspectionScheme.inspectionSchemeName =
                            notConfirmBeanNetStateResponse.data!!.inspectionSchemeName

                        setSchemeText(
                            inspectionScheme.inspectionSchemeCode,
                            inspectionScheme.inspectionSchemeName
                        )

                        examViewModel.queryProjectsByScheme(notConfirmBeanNetStateResponse.data!!.inspectionSchemeId)

                        // Once a record exists, the scheme and the quantity are locked for the
                        // rest of the session.
                        setSchemeEditEnabled(false)
                    }
                }

                // FILTER goes to the base class's failure handler; ERROR goes to the override
                // below, which may anchor the message to the record dialog.
                NetState.Status.FILTER -> handleRefreshFailure(
                    notConfirmBeanNetStateResponse.state.code,
                    notConfirmBeanNetStateResponse.state.msg
                )
                NetState.Status.ERROR -> handleRefreshError(
                    notConfirmBeanNetStateResponse.state.code,
                    notConfirmBeanNetStateResponse.state.msg
                )
                else -> {}
            }
        })
        // Set here but attached to schemesResult only by the search watcher in initViews, so
        // initListeners must run before any scheme text is entered, or the lateinit read fails.
        mInspectionObserver = Observer { inspectionSchemeBeanPagedListNetStateResponse ->
            when (inspectionSchemeBeanPagedListNetStateResponse?.state?.status) {
                NetState.Status.SUCCESS -> {
                    // An empty or null page hides the list, but submitList still runs so old
                    // entries are dropped.
                    if (inspectionSchemeBeanPagedListNetStateResponse.data == null || inspectionSchemeBeanPagedListNetStateResponse.data!!.size == 0) {
                        recycler_inspection_scheme.visibility = View.GONE
                    } else {
                        recycler_inspection_scheme.visibility = View.VISIBLE
                    }
                    schemeAdapter.submitList(inspectionSchemeBeanPagedListNetStateResponse.data)
                }
                // Errors with the CUSTOMER_ERROR code are not shown as a toast.
                NetState.Status.ERROR -> if (inspectionSchemeBeanPagedListNetStateResponse.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                    ToastHelper.showMessage(
                        this,
                        inspectionSchemeBeanPagedListNetStateResponse.state.msg
                    )
                }
                else -> {
                }
            }
        }
        // Only the first returned process is looked at, and only its scheme is used.
        examViewModel.processesResult.observe(this, Observer { processBeans ->
            when (processBeans?.state?.status) {
                NetState.Status.LOADING -> this.showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    var hasScheme = false
                    if (processBeans.data != null && (processBeans.data?.size ?: 0) > 0) {
                        // A scheme id of zero or less counts as no scheme; a positive id is stored
                        // as text, so 17 becomes "17".
                        if (processBeans.data!![0].inspectionSchemeId > 0) {
                            inspectionScheme.inspectionSchemeId =
                                processBeans.data!![0].inspectionSchemeId.toString()
                            // Code and name are only copied when the code is non-empty; otherwise
                            // the field keeps its previous text, but the projects of the scheme
                            // still load.
                            if (!TextUtils.isEmpty(processBeans.data!![0].inspectionSchemeCode)) {
                                inspectionScheme.inspectionSchemeCode =
                                    processBeans.data!![0].inspectionSchemeCode
                                inspectionScheme.inspectionSchemeName =
                                    processBeans.data!![0].inspectionSchemeName
                                setSchemeText(
                                    inspectionScheme.inspectionSchemeCode,
                                    inspectionScheme.inspectionSchemeName
                                )
                            }

                            hasScheme = true
                            examViewModel.queryProjectsByScheme(inspectionScheme.inspectionSchemeId)
                        }
                    }

                    // Without a scheme nothing else will end the loading, so the dialog is closed
                    // here.
                    if (!hasScheme) {
                        this.dismissDialog()
                    }
                }

                NetState.Status.FILTER -> handleRefreshFailure(processBeans.state.code, processBeans.state.msg)
                NetState.Status.ERROR -> handleRefreshError(processBeans.state.code, processBeans.state.msg)
                else -> {}
            }
        })
        // Turns each project into list rows: one row per type 1 project, and one row per detail
        // item for every other type.
        examViewModel.projectsResult.observe(this, this.observeRefreshing<ArrayList<ProjectBean>> { projectBeans ->
            val projectMultipleBeans: ArrayList<ProjectMultipleBean> = ArrayList()
            if (projectBeans != null) {
                for (projectBean in projectBeans) {
                    if (projectBean.inspectionProjectType == 1) {
                        val bean = ProjectMapper.toMultipleBean(
                            projectBean
                        )
                        // Sets the check state from the pending record's results, so rows already
                        // recorded come up checked.
                        refreshProjectChecked(bean)
                        projectMultipleBeans.add(bean)
                    } else {
                        // One row per detail item of the project
                        for (defect in projectBean.list) {
                            val bean = ProjectMapper.toDefectMultipleBean(
                                projectBean, defect
                            )
                            // Keys use the detail id as text, the same form the cancel listener
                            // and checkRequiredProjects use.
                            val detailKey = defect.id.toString()
                            val projects = ArrayList<String>()
                            // The detail row is checked when its id appears in the pending
                            // record's detail ids, and its detailSelections entry gets one element
                            // for each time the id appears; for example, ids ["5","5","9"] give
                            // key "5" two elements and key "9" one.
                            if (notConfirmBean != null) {
                                if (notConfirmBean!!.inspectionProjectDetailIds != null) {
                                    if (notConfirmBean!!.inspectionProjectDetailIds!!.isNotEmpty()) {
                                        if (notConfirmBean!!.inspectionProjectDetailIds!!.contains(
                                                detailKey
                                            )
                                        ) {
                                            bean.isChecked = true
                                        }
                                    }

                                    notConfirmBean?.inspectionProjectDetailIds?.let { ids ->
                                        for (id in ids) {
                                            if (detailKey == id) {
                                                projects.add(id)
                                            }
                                        }
                                    }

                                    // Stored even when empty, so every detail row gets a key once
                                    // the pending record has a detail id list; an empty entry
                                    // still fails the count check in checkRequiredProjects.
                                    detailSelections.put(detailKey, projects)
                                }
                            }
                            projectMultipleBeans.add(bean)
                        }
                    }
                }
            }

            // Replaces all rows; the scheme search results are cleared and hidden because a scheme
            // is now in use.
            projectAdapter?.setData(projectMultipleBeans)
            schemeAdapter.submitList(null)

            recycler_inspection_scheme.visibility = View.GONE
        })
        // A returned record id means the first submission created the record; the id is kept for
        // later submissions and queries.
        submitViewModel.idResult.observe(this, this.observeRefreshing {
            if (it != null) {
                submitViewModel.recordId = it

                setSchemeEditEnabled(false)

                // Mark the recorded project as checked and close the record dialog
                if (recordNumberDialog.isShowing) {
                    // Every row that shares the selected row's detail id is marked as checked
                    // before the dialog is closed.
                    val beans = projectAdapter?.items
                    if (beans != null) {
                        for (bean in beans) {
                            if (bean.inspectionProjectDetailId == selectedProject?.inspectionProjectDetailId) {
                                bean.isChecked = true
                            }
                        }
                    }
                    projectAdapter?.notifyDataSetChanged()

                    recordNumberDialog.cancel()
                }
            }
        })
        // Defect records returned for the selected row decide which dialog opens and what it
        // shows.
        examViewModel.defectRecordsResult.observe(this, this.observeRefreshing {
            showDefectSelector(it)
        })

        // On a message result, the defect records of the selected row are queried again with the
        // current record id.
        examViewModel.messageResult.observe(this, this.observeRefreshing {
            selectedProject?.let {
                examViewModel.queryDefectRecords(
                    it.inspectionProjectId,
                    submitViewModel.recordId, it.inspectionProjectDetailId
                )
            }
        })
    }

    override fun getLayoutId(): Int {
        return LayoutIds.exam_activity_multiple_entry
    }

    /**
     * Reads the flow card and exam type from the intent and picks between the web form and the
     * server-driven list.
     */
    override fun initData() {
        val toolBar = BaseToolBarActivity.ToolBar(this)

        toolBar.setTitle("\u68c0\u9a8c\u5f55\u5165")
        toolBar.setLeftButton("\u4e0a\u4e00\u6b65")
        toolBar.setRightButton1("\u5b8c\u6210\u4e0a\u4f20", null,
            View.OnClickListener { openReport() }, false)

        // When the "data" extra is missing, mFlowCardBean stays unset and the reads below throw.
        intent.getParcelableExtra<FlowCardBean>("data")?.let {
            mFlowCardBean = it
        }

        // Pull-to-refresh is off, and loadData is empty; all data comes from the queries started
        // here.
        refreshLayout.isEnabled = false

        // Read the same way again in onCall; FIRST_INSPECATION is used when the extra is absent.
        val examType = intent.getIntExtra(
            "examType",
            ExamType.FIRST_INSPECATION.type
        )

        // Only process inspection with a mobile form template code shows the web form; every other
        // case starts the same queryNotConfirm chain.
        if (examType == ExamType.PROCESS_INSPECATION.type) {
            if (!TextUtils.isEmpty(mFlowCardBean.mobileFormTempCode)) {
                showWebForm()
                onDataChangedHook()
            } else {
                examViewModel.queryNotConfirm(
                    mFlowCardBean.id, mFlowCardBean.flowCardProgressId
                )
            }
        } else {
            examViewModel.queryNotConfirm(
                mFlowCardBean.id, mFlowCardBean.flowCardProgressId
            )
        }
    }

    override fun loadData() {}
    private lateinit var mInspectionObserver: Observer<NetStateResponse<PagedList<InspectionSchemeBean>>>

    /**
     * Entries come from the scheme search and stay shown until a scheme's projects arrive.
     */
    private val schemeAdapter: BasePagingAdapter<InspectionSchemeBean> by lazy {
        BasePagingAdapter<InspectionSchemeBean>(
            InspectionProgrammeDelegate(object :
                InspectionProgrammeDelegate.SchemeSelectListener {
                override fun onSelected(data: InspectionSchemeBean) {
                    // The tapped bean becomes the current scheme object, and its numeric id is
                    // stored as the text id that queries and submissions use.
                    inspectionScheme = data
                    inspectionScheme.inspectionSchemeId = data.id.toString()

                    // Shown without starting a new search; the projects observer then hides this
                    // list.
                    setSchemeText(data.inspectionSchemeCode, data.inspectionSchemeName)

                    // Load the inspection projects of the selected scheme
                    examViewModel.queryProjectsByScheme(inspectionScheme.inspectionSchemeId)
                }
            }), LayoutIds.exam_item_inspection_scheme
        )
    }

    /**
     * Wires the scheme search, the history button and the drawing button.
     */
    override fun initViews() {
        PermissionRequester(this)
        btn_scheme.addTextWatcher(object : SearchBaseTextWatcher() {
            // Receives the scheme field's text from SearchBaseTextWatcher; the first change after
            // setSchemeText is skipped.
            override fun afterTextNoChanged(text: String) {
                if (!schemeTextSuppressed) {
                    schemeTextSuppressed = true
                    return
                }

                if (text.isNotBlank()) {
                    // The observer is detached before the query and attached again after it, so it
                    // stays off whenever the field is empty, and later scheme results cannot show
                    // the list again.
                    examViewModel.schemesResult.removeObserver(mInspectionObserver)
                    examViewModel.queryInspectionSchemes(text, mFlowCardBean.materialId)
                    examViewModel.schemesResult.observe(this@ExamMultipleEntryActivity, mInspectionObserver)
                } else {
                    recycler_inspection_scheme.visibility = View.GONE

                    examViewModel.schemesResult.removeObserver(mInspectionObserver)
                    schemeAdapter.submitList(null)
                    // Clearing the text also drops the chosen scheme, so openReport skips the
                    // required-project check.
                    inspectionScheme.inspectionSchemeId = ""
                    inspectionScheme.inspectionSchemeCode = ""
                    inspectionScheme.inspectionSchemeName = ""
                }
            }
        })

        // PermissionClickListener receives the view model's permission name and records table
        // before opening the history.
        btn_history.clickListener = (object :
            PermissionClickListener(examViewModel.ppInspectionName, examViewModel.recordsTable) {
            override fun onClickView(view: View?) {
                ExamHistoryActivity.start(self, mFlowCardBean)
            }
        })

        // Opens the flow card's drawing through the provider that ARouter returns for
        // "/drawing/query/provider"; an empty techrouteId is passed as null.
        btn_drawing.clickListener = (View.OnClickListener {
            val editBean = DrawingEditBean(
                mFlowCardBean.materialId,
                mFlowCardBean.processId,
                null,
                null,
                mFlowCardBean.techrouteId?.takeIf { it.isNotEmpty() },
                mFlowCardBean?.id,
                2
            )
            val pvr =
                ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider
            pvr.openDrawing(editBean)
        })
    }

    /**
     * Keeps the adapter so the observers can replace and update rows; the delegate gets this
     * activity as its callback, so row taps reach onCall.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        projectAdapter = BaseListAdapter(
            ArrayList<ProjectMultipleBean>(),
            ProjectMultipleItemDelegate(this),
            LayoutIds.exam_item_project_multiple
        )

        return projectAdapter!!
    }

    /**
     * Handles a row tap behind the input-table permission check, and only once the quantity is
     * valid.
     */
    override fun onCall(t: AdapterDelegateCallBackData<ProjectMultipleBean>) {
        LiveDataBinder.checkBtnsPermission(self, examViewModel.ppInspectionName, examViewModel.inputTable) {
            if (!hasValidNumber()) {
                return@checkBtnsPermission
            }

            selectedProject = t.data
            val examType =
                intent.getIntExtra("examType", ExamType.FIRST_INSPECATION.type)
            // Process inspection without a pending record submits the quantity first
            if (notConfirmBean == null && examType == ExamType.PROCESS_INSPECATION.type) {
                // Here the quantity is submitted instead of querying defect records directly.
                submitNumber()
            } else {
                selectedProject?.let {
                    examViewModel.queryDefectRecords(
                        it.inspectionProjectId,
                        submitViewModel.recordId, it.inspectionProjectDetailId
                    )
                }
            }
        }
    }

    /**
     * Submits the entered inspection quantity for the current flow card.
     */
    private fun submitNumber() {
        // Checks again so that a quantity that is empty, ".", or not above zero is never sent; the
        // text is passed on unchanged.
        if (hasValidNumber()) {
            val number = btn_number.getText()
            examViewModel.queryFlowCardDetail(
                mFlowCardBean.id, mFlowCardBean.processId, mFlowCardBean.cardNo,
                mFlowCardBean.flowCardProgressId, mFlowCardBean.processNo, number
            )
        }
    }

    /**
     * Marks the project as checked when the unconfirmed record already contains it.
     *
     * @param projectMultipleBean project row to update
     */
    private fun refreshProjectChecked(projectMultipleBean: ProjectMultipleBean) {
        // Cleared first so a row only counts as checked when a result below matches it.
        projectMultipleBean.isChecked = false

        // Reads the record from notConfirmResult's current value rather than from notConfirmBean.
        if (examViewModel.notConfirmResult.value != null) {
            if (examViewModel.notConfirmResult.value?.data != null) {
                if (examViewModel.notConfirmResult.value?.data?.results != null) {
                    for (result in examViewModel.notConfirmResult.value?.data?.results!!) {
                        // An id of 0 is not treated as a match here; after a match, continue skips
                        // the detail-id test.
                        if (projectMultipleBean.inspectionProjectId != 0L &&
                            projectMultipleBean.inspectionProjectId == result.inspectionProjectId
                        ) {
                            projectMultipleBean.isChecked = true
                            continue
                        }
                        // Rows without a detail id are matched by project id alone, including id
                        // 0; for example, project id 0 with an empty detail id is checked by a
                        // result with id 0.
                        if (TextUtils.isEmpty(projectMultipleBean.inspectionProjectDetailId)) {
                            if (projectMultipleBean.inspectionProjectId == result.inspectionProjectId) {
                                projectMultipleBean.isChecked = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the scheme in the scheme field without triggering a new search.
     * @param code scheme code
     * @param name scheme name
     */
    private fun setSchemeText(code: String, name: String) {
        // The flag is lowered before the programmatic setText so that the watcher skips this
        // change instead of searching, and the watcher raises it again.
        schemeTextSuppressed = false
        // Both parts must be non-blank to be formatted with inspect_place_holder; otherwise the
        // field is emptied.
        if (code.isNotBlank() && name.isNotBlank()) {
            btn_scheme.setText(getString(StringRes2.inspect_place_holder, code, name))
        } else {
            btn_scheme.setText("")
        }

        // Moves the cursor to the end of the new text.
        btn_scheme.setSelection(btn_scheme.getText().length)
    }

    /**
     * The scheme and the quantity are locked or unlocked together; every call in this class passes
     * false.
     */
    private fun setSchemeEditEnabled(isEnabled: Boolean) {
        btn_scheme.setEditEnabled(isEnabled)
        btn_number.setEditEnabled(isEnabled)
    }

    /**
     * Opens the defect selection dialog or the numeric record dialog for the selected project.
     * @param defectRecords previously recorded values
     */
    private fun showDefectSelector(defectRecords: ArrayList<DefectRecord>?) {
        // Opens a dialog for the tapped row using the returned records, with a toast when no row
        // is selected.
        if (selectedProject == null) {
            ToastHelper.showMessage(self, "\u8bf7\u9009\u62e9\u68c0\u9a8c\u9879\u76ee")
            return
        }

        // Type 1 rows use the multi-select dialog, which receives the records and the quantity
        // text; its result goes to applySelectedDefects.
        if (selectedProject!!.inspectionProjectType == 1) {
            val multipleSelectDefectDialogFragment =
                MultipleSelectDefectDialog.newInstance(
                    selectedProject!!, defectRecords, btn_number.getText(), true
                )
            multipleSelectDefectDialogFragment.setCallBack(object :
                Callback<ArrayList<ProjectBean.Defect>> {
                override fun onCall(t: ArrayList<ProjectBean.Defect>) {
                    applySelectedDefects(t)
                }
            })
            multipleSelectDefectDialogFragment.show(
                supportFragmentManager, "MultipleSelectDefectDialog"
            )
        } else {
            // Other rows reuse the single record dialog; reset clears its previous state before
            // the new limit, project and list are set.
            recordNumberDialog.reset()

            val maxCount = btn_number.getText()

            // The entered quantity becomes the dialog's upper limit; BigDecimal throws on text
            // that is not a number.
            recordNumberDialog.maxCount = BigDecimal(maxCount)
            recordNumberDialog.project = selectedProject

            // Convert the recorded values into defects for the dialog
            val list = ArrayList<ProjectBean.Defect>()
            if (defectRecords != null) {
                for (record in defectRecords) {
                    // Each record is copied into a Defect with the same id and the same standard,
                    // limit, detection and item values.
                    val defect = ProjectBean.Defect(record.id)
                    defect.standardValue = record.standardValue
                    defect.upperLimitValue = record.upperLimitValue
                    defect.lowerLimitValue = record.lowerLimitValue
                    defect.detectionValue = record.detectionValue
                    defect.detectionResult = record.detectionResult
                    defect.itemId = record.itemId
                    defect.itemDesc = record.itemDesc

                    list.add(defect)
                }
            }

            // The dialog shows the records in reverse of the received order.
            list.reverse()
            recordNumberDialog.setDefectList(list)
            recordNumberDialog.show()
        }
    }

    /**
     * Stores the chosen defects on the selected row and submits them with the quantity and the
     * scheme id.
     */
    private fun applySelectedDefects(defects: ArrayList<ProjectBean.Defect>?) {
        if (selectedProject == null) {
            ToastHelper.showMessage(
                self,
                "\u6570\u636e\u83b7\u53d6\u5f02\u5e38\uff0c\u8bf7\u9000\u56de\u4e0a\u4e00\u754c\u9762\u91cd\u65b0\u8fdb\u5165\u64cd\u4f5c"
            )
            return
        }

        // With null defects the row keeps its previous list and check state, but the submission
        // below still runs.
        if (defects != null) {
            selectedProject?.isChecked = true
            selectedProject?.list = defects
        }
        submitViewModel.submitProjectDetection(
            mFlowCardBean, selectedProject!!,
            btn_number.getText(), examViewModel.getExamTypeCode(), inspectionScheme.inspectionSchemeId
        )

        // Redraws the rows so the new check state is shown.
        projectAdapter?.notifyDataSetChanged()
    }

    /**
     * Checks that a positive inspection quantity has been entered.
     * @return true when the quantity is valid
     */
    private fun hasValidNumber(): Boolean {
        val number = btn_number.getText()
        // A lone "." is rejected here because BigDecimal(".") would throw on the next check.
        if (TextUtils.isEmpty(number) || number == ".") {
            ToastHelper.showMessage(self, "\u8bf7\u5148\u586b\u5199\u68c0\u9a8c\u6570\u91cf")
            return false
        }

        // compareTo returns 1 only for values above zero, so "0", "0.0" and negative numbers all
        // fail with the same message.
        if (BigDecimal(number).compareTo(BigDecimal.ZERO) != 1) {
            ToastHelper.showMessage(self, "\u8bf7\u5148\u586b\u5199\u68c0\u9a8c\u6570\u91cf")
            return false
        }

        return true
    }

    /**
     * Checks that every required project has been recorded.
     * @return true when all required projects are complete
     */
    private fun checkRequiredProjects(): Boolean {
        // Requires a valid quantity, then walks every row; for type 1 rows and for type 2 rows
        // with enableNeed of 1, it stops at the first incomplete one.
        if (!hasValidNumber()) {
            return false
        }

        val number = btn_number.getText()
        val bigDecimal = BigDecimal(number)
        val beans = projectAdapter?.items
        if (beans != null) {
            for (bean in beans) {
                // Type 1 rows only need to be checked; rows of types other than 1 and 2 are never
                // tested.
                if (bean.inspectionProjectType == 1) {
                    if (bean.enableNeed == 1 && !bean.isChecked) {
                        ToastHelper.showMessage(
                            self,
                            "\u6240\u6709\u5fc5\u68c0\u9879\u76ee\u90fd\u5fc5\u987b\u5f55\u5165"
                        )
                        return false
                    }
                } else {
                    if (bean.inspectionProjectType == 2) {
                        if (bean.enableNeed == 1) {
                            val key = "${bean.inspectionProjectDetailId}"
                            // For example, a quantity of 3 with two stored entries fails; a
                            // decimal quantity of 2.5 needs at least 3 entries.
                            if (detailSelections.containsKey(key)) {
                                val list = detailSelections[key]
                                // The number of recorded entries must reach the inspection quantity
                                if ((if (list == null) BigDecimal.ZERO else BigDecimal(list.size)).compareTo(
                                        bigDecimal
                                    ) == -1
                                ) {
                                    ToastHelper.showMessage(
                                        self,
                                        bean.itemDesc + "\u7684\u6570\u91cf\u4e0e\u5f85\u68c0\u6d4b\u6570\u91cf\u4e0d\u4e00\u81f4\uff0c\u8bf7\u786e\u8ba4"
                                    )
                                    return false
                                }
                            }

                            // A required detail row with no entry at all fails with the same
                            // message as a short count.
                            if (!detailSelections.containsKey(key)) {
                                ToastHelper.showMessage(
                                    self,
                                    bean.itemDesc + "\u7684\u6570\u91cf\u4e0e\u5f85\u68c0\u6d4b\u6570\u91cf\u4e0d\u4e00\u81f4\uff0c\u8bf7\u786e\u8ba4"
                                )
                                return false
                            }
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * @param result inspection quantity passed to the report page
     */
    private fun startReport(result: String) {
        // The report receives the quantities and the record id from submitViewModel, plus the
        // intent's scan type, which defaults to an empty string.
        val reportBean = ReportBean(
            submitViewModel.qualifiedQty, submitViewModel.scrapQty,
            submitViewModel.reworkQty
        )
        val scanType = intent.getStringExtra("scantype") ?: ""

        val recordId = submitViewModel.recordId

        // The feature flag decides which report activity opens; both receive the same arguments.
        if (FeatureFlags.isReportV2Enabled()) {
            ExamReportActivityV2.start(
                this, mFlowCardBean, reportBean, result, recordId,
                scanType
            )
        } else {
            ExamReportActivity.start(
                this, mFlowCardBean, reportBean, result, recordId,
                scanType
            )
        }
    }

    /**
     * Opens the report page; with a scheme the required projects are validated first.
     */
    private fun openReport() {
        // With a scheme the required projects must pass; without one, the report opens at once and
        // an empty quantity is sent as "0".
        if (!inspectionScheme.inspectionSchemeId.isNullOrEmpty()) {
            if (!checkRequiredProjects()) {
                return
            }

            startReport(btn_number.getText())
        } else {
            val result = btn_number.getText()
            if (result.isEmpty()) {
                startReport("0")
            } else {
                startReport(result)
            }
        }
    }

    private fun onDataChangedHook() {}

    /**
     * Always closes the loading dialog; errors with the CUSTOMER_ERROR code are not shown at all.
     */
    override fun handleRefreshError(code: String?, msg: String?) {
        this.dismissDialog()
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            // While the record dialog is open, the message is anchored to its window so it appears
            // over the dialog, and the base handling is skipped.
            if (recordNumberDialog.isShowing) {
                val window = recordNumberDialog.window
                if (window?.decorView != null) {
                    ToastHelper.showAnchoredMessage(
                        recordNumberDialog.context,
                        msg,
                        recordNumberDialog.window?.decorView
                    )
                    return
                }
            }
            super.handleRefreshError(code, msg)
        }
    }

    /**
     * Replaces the native entry views with a web form container; the fragment is added on the
     * first call and shown again on later ones.
     */
    private fun showWebForm() {
        btn_number.visibility = View.GONE
        btn_scheme.visibility = View.GONE
        layout_bar.visibility = View.GONE
        include_list.visibility = View.GONE
        flayout_fragment_container_hg.visibility = View.VISIBLE

        recycler_inspection_scheme.visibility = View.GONE

        fragmentTransaction = supportFragmentManager.beginTransaction()
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment()
            webViewFragment?.let { fragment ->
                val bundle = Bundle()
                // One trailing slash is removed from the base URL so joining it with
                // "/set-mobile/..." does not give a double slash.
                var url = AppConfig.baseUrl
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length - 1)
                }
                // The form template code fills the path, formCode and viewCode; the flow card
                // fields below are also passed as separate arguments.
                bundle.putString(
                    "url",
                    (url + "/set-mobile/instance/views/" + mFlowCardBean.mobileFormTempCode +
                            "/detail?editStatus=add&formCode=" +
                            mFlowCardBean.mobileFormTempCode +
                            "&formStatus=edit&pageType=4&viewCode=" +
                            mFlowCardBean.mobileFormTempCode + "&useCookieSetValue=true")
                )
                bundle.putString("cardNo", mFlowCardBean.cardNo)
                bundle.putString("processName", mFlowCardBean.processName)
                bundle.putString("processCode", mFlowCardBean.processCode)
                bundle.putString("flowCardProgressId", mFlowCardBean.flowCardProgressId)
                bundle.putString("mobileFormTempCode", mFlowCardBean.mobileFormTempCode)

                webViewFragment?.arguments = bundle

                fragmentTransaction?.add(ViewIds.flayout_fragment_container_hg, fragment)
            }
        } else {
            webViewFragment?.let { fragmentTransaction?.show(it) }
        }

        // Each call commits its own new transaction.
        fragmentTransaction?.commit()
    }

    /**
     * Passes results of the web form's file chooser back to the WebView's pending callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (webViewFragment != null) {
            if (requestCode == webViewFragment?.getFileChooserRequestCode()) {
                if (webViewFragment?.getFilePathCallback() == null
                    && webViewFragment?.getFilePathCallbacks() == null
                ) {
                    // Nothing is pending, so this result is not for the web form.
                    return
                }
                // Each pending callback is given null and then cleared; a WebView file callback
                // that is never answered blocks later choosers.
                if (resultCode != Activity.RESULT_OK) {
                    // Selection cancelled: release the pending callbacks
                    if (webViewFragment?.getFilePathCallback() != null) {
                        webViewFragment?.getFilePathCallback()?.onReceiveValue(
                            null
                        )
                        webViewFragment?.setFilePathCallback(null)
                    }
                    if (webViewFragment?.getFilePathCallbacks() != null) {
                        webViewFragment?.getFilePathCallbacks()?.onReceiveValue(
                            null
                        )
                        webViewFragment?.setFilePathCallbacks(null)
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // The single-file callback gets the returned URI, which may be null.
                    val result = data?.data
                    if (webViewFragment?.getFilePathCallback() != null) {
                        webViewFragment?.getFilePathCallback()?.onReceiveValue(result)
                        webViewFragment?.setFilePathCallback(null)
                    }
                    // The multi-file callback receives the returned file, the selected files, or
                    // null when nothing was returned.
                    if (webViewFragment?.getFilePathCallbacks() != null) {
                        // For example, two files picked with no single URI arrive as clipData and
                        // give an array of two URIs.
                        val results = if (result != null) arrayOf(result) else data?.clipData?.let { clip ->
                            Array(clip.itemCount) { clip.getItemAt(it).uri }
                        }
                        webViewFragment?.getFilePathCallbacks()?.onReceiveValue(results)
                        webViewFragment?.setFilePathCallbacks(null)
                    }
                }
            }
        }
    }

    // Keeps the inspection quantity from exceeding the flow card quantity
    private val btnNumTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            try {
                // When the entered value exceeds the card quantity, the last character is dropped;
                // for example, a quantity of 10 with "105" typed becomes "10".
                if (BigDecimal(mFlowCardBean.qty).compareTo(
                        BigDecimal(
                            s.toString()
                        )
                    ) == -1
                ) {
                    ToastHelper.showMessage(
                        this@ExamMultipleEntryActivity,
                        "\u68c0\u9a8c\u6570\u91cf\u4e0d\u80fd\u8d85\u8fc7\u6d41\u8f6c\u5361\u6570\u91cf"
                    )
                    // This setText runs the watcher again, so characters keep being dropped until
                    // the value fits.
                    btn_number.setText(
                        s.toString().substring(0, s.toString().length - 1)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    companion object {
        /**
         * Sets the "data", "examType" and "scantype" extras that initData, onCall and startReport
         * read.
         */
        fun start(context: Context, data: FlowCardBean, examType: Int, scantype: String) {
            context.startActivity(
                Intent(context, ExamMultipleEntryActivity::class.java)
                    .putExtra("data", data)
                    .putExtra("examType", examType)
                    .putExtra("scantype", scantype)
            )
        }
    }
}
