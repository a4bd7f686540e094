/*
 * Runs the incoming-inspection entry screen for one order. It first asks the view model for an
 * unconfirmed record, then settles on an inspection scheme, which comes from that record, from a
 * lookup by material, or from a scheme the user searches for and picks. The scheme's projects fill
 * the list, and tapping a row opens a dialog to record defects or measured values. View model
 * LiveData flows into the observers set in initListeners, and those observers share
 * inspectionScheme, selectedProject, detailIdMap and viewModel.recordId. iqcOrder and
 * recordNumberDialog are lateinit, so initViews and onPreInit must set them before any observer or
 * click reads them.
 */
package com.mimefen.module_examination.hg.ui.iqc.multiple

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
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
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.ui.recyclerview.ColorDividerItemDecoration
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.DecimalInputFilter
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.HGExamStrings
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.hg.adapter.InspectionProgrammeDelegate
import com.mimefen.module_examination.hg.adapter.ProjectMultipleDelegate
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import com.mimefen.module_examination.hg.ui.inspection.DefectSelectListener
import com.mimefen.module_examination.hg.ui.inspection.HGMultipleSelectDefectDialog
import com.mimefen.module_examination.hg.ui.inspection.ProjectMultipleSelectListener
import com.mimefen.module_examination.hg.ui.inspection.RecordNumberValueDialog
import com.mimefen.module_examination.hg.ui.iqc.HGIQCHistoryActivity
import com.mimefen.module_examination.hg.ui.iqc.HGIQCSubmitActivity
import com.mimefen.module_examination.hg.ui.iqc.QuantityChecker
import com.mimefen.module_examination.hg.validation.ProjectMapper
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import app.ui.measure.DensityUtils
import java.math.BigDecimal

/**
 * IQC 多元检验录入
 */
class HGIQCMultipleActivity : BaseRefreshListActivity(), Callback<AdapterDelegateCallBackData<ProjectMultipleBean>> {

    /**
     * Holds the project rows. It stays null until createAdapter builds it.
     */
    private var listAdapter: BaseListAdapter<ProjectMultipleBean>? = null
    private lateinit var iqcOrder: IQCOrderBean
    /**
     * Set from the unconfirmed record. convertProjectBeans reads it to pre-check measured rows and
     * to seed detailIdMap.
     */
    private var notConfirm: NotConfirmBean? = null
    /**
     * The row last tapped, set in onCall before its defects load. showInspectionDialog,
     * applyDefectList and the resultData observer all read it.
     */
    private var selectedProject: ProjectMultipleBean? = null
    /**
     * A single dialog instance is reused for every measured project, so showInspectionDialog
     * resets it before each show.
     */
    private lateinit var recordNumberDialog: RecordNumberValueDialog
    /**
     * Assigned in initListeners. The scheme watcher detaches and reattaches it around each search
     * so that schemePagedData keeps at most one registration of it.
     */
    private lateinit var inspectionObserver: Observer<NetStateResponse<PagedList<InspectionSchemeBean>>>

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(HGIQCMultipleViewModel::class.java) }
    /**
     * The key is an inspectionProjectDetailId as a string, and the list holds one entry per
     * recorded value. checkAllRequiredItems compares the list size with the inspected quantity, so
     * three recorded values for id "7" are stored as ["7","7","7"].
     */
    private val detailIdMap = HashMap<String, ArrayList<String>>()
    /**
     * The current scheme. An empty id or "0" makes submitInspection refuse to continue.
     */
    private var inspectionScheme = InspectionSchemeBean("")
    /**
     * When true, text in the scheme field is treated as a user search. updateSchemeTextField sets
     * it to false so that the watcher skips text written by code.
     */
    private var suppressSchemeWatcher = true

    /**
     * Shows the paged search results. Picking an item makes it the current scheme, writes its code
     * and name into the field and loads its projects.
     */
    private val schemeAdapter by lazy {
        BasePagingAdapter(InspectionProgrammeDelegate(object : InspectionProgrammeDelegate.ItemSelectListener {
            override fun onItemSelected(data: InspectionSchemeBean) {
                inspectionScheme = data

                // inspectionScheme now refers to the picked bean itself, so this line writes the
                // string id onto that bean. Later loads and the submit check use the string id.
                inspectionScheme.inspectionSchemeId = data.id.toString()
                updateSchemeTextField(data.inspectionSchemeCode, data.inspectionSchemeName)

                // The result arrives in the projectList observer, which also clears and hides the
                // search results.
                viewModel.loadProjects(inspectionScheme.inspectionSchemeId)
            }
        }), LayoutIds.hg_exam_item_inspection_scheme)
    }

    /**
     * Sets the scheme field from code. suppressSchemeWatcher is false from here until the scheme
     * watcher's afterTextNoChanged skips the text written here (at once or after its delay) and
     * sets it back to true.
     */
    private fun updateSchemeTextField(code: String, name: String) {
        suppressSchemeWatcher = false
        // Formatted text is shown only when both code and name are non-blank. Otherwise the field
        // is emptied.
        if (!code.isBlank() && !name.isBlank()) {
            findViewById<EditButton>(ExamHgResourceIds.btn_scheme).setText(getString(HGExamStrings.inspect_place_holder, code, name))
        } else {
            findViewById<EditButton>(ExamHgResourceIds.btn_scheme).setText("")
        }
        // Moves the caret to the end of the new text.
        findViewById<EditButton>(ExamHgResourceIds.btn_scheme).setSelection(findViewById<EditButton>(ExamHgResourceIds.btn_scheme).getText().length)
    }

    /**
     * Called with false once a record exists, that is, after an unconfirmed record loads or a
     * result is saved. After that the scheme and quantity can no longer be edited.
     */
    private fun setEditButtonsEnabled(enabled: Boolean) {
        findViewById<EditButton>(ExamHgResourceIds.btn_scheme).setEditEnabled(enabled)
        findViewById<EditButton>(ExamHgResourceIds.btn_number).setEditEnabled(enabled)
    }


    /**
     * Type 1 projects open the multi-select defect dialog, whose callback goes to applyDefectList.
     * Every other type uses the reused recordNumberDialog, seeded with the defect records loaded
     * earlier.
     */
    private fun showInspectionDialog(defects: ArrayList<DefectRecord>?) {
        val selectChild = selectedProject

        if (selectChild == null) {
            ToastHelper.showMessage(this, "请选择检验项目")
            return
        }

        // The multi-select dialog gets the quantity as raw text, while the other branch parses it
        // to BigDecimal.
        if (selectChild.inspectionProjectType == 1) {
            val dialog = HGMultipleSelectDefectDialog.newInstance(selectChild,
                    defects,
                    findViewById<EditButton>(ExamHgResourceIds.btn_number).getText(), true)
            dialog.setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
                override fun onCall(data: ArrayList<ProjectBean.Defect>) {
                    applyDefectList(data)
                }
            })

            dialog.show(supportFragmentManager, "MultipleSelectDefectDialog")
        } else {
            // The quantity text was already checked by validateQuantity in onCall, before the
            // defect load that led here.
            recordNumberDialog.reset()
            recordNumberDialog.maxCount = (BigDecimal(findViewById<EditButton>(ExamHgResourceIds.btn_number).getText()))
            recordNumberDialog.projectBean = selectedProject
            // Copies each DefectRecord into a ProjectBean.Defect. A null list gives an empty one.
            val selectDefects = ArrayList<ProjectBean.Defect>()
            defects?.let {
                for (item in it) {
                    val defect = ProjectBean.Defect(item.id)
                    defect.standardValue = item.standardValue
                    defect.upperLimitValue = item.upperLimitValue
                    defect.lowerLimitValue = item.lowerLimitValue
                    defect.detectionValue = item.detectionValue
                    defect.detectionResult = item.detectionResult
                    defect.itemId = item.itemId
                    defect.itemDesc = item.itemDesc
                    selectDefects.add(defect)
                }
            }
            // Reverses the list, so the dialog receives the records last-first.
            selectDefects.reverse()
            recordNumberDialog.setDefects(selectDefects)
            recordNumberDialog.show()
        }
    }

    /**
     * Passing this activity as the delegate callback sends row taps to onCall. The adapter is also
     * kept in listAdapter for later data updates.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        listAdapter =
                BaseListAdapter(ArrayList(), ProjectMultipleDelegate(this), LayoutIds.hg_exam_item_project_multiple)
        return listAdapter as BaseListAdapter<ProjectMultipleBean>
    }

    /**
     * After closing the loading dialog, CUSTOMER_ERROR codes get no further handling here. Other
     * errors are toasted over the record dialog while it is open, or else passed to the base
     * class.
     */
    override fun handleRefreshError(code: String?, msg: String?) {
        dismissDialog()
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            if (recordNumberDialog.isShowing) {
                // The early return happens only when the dialog window has a decor view. Otherwise
                // control falls through to super.
                recordNumberDialog.window?.decorView?.let {
                    ToastHelper.showAnchoredMessage(recordNumberDialog.context, msg, recordNumberDialog.window?.decorView)
                    return
                }
            }
            super.handleRefreshError(code, msg)
        }
    }

    /**
     * A row tap, gated by the "PurIqcInspection"/"inspection_input" permission. It needs a valid
     * quantity, remembers the row and requests the row's existing defect records, which come back
     * through defectRecordData to showInspectionDialog.
     */
    override fun onCall(data: AdapterDelegateCallBackData<ProjectMultipleBean>) {
        LiveDataBinder.checkBtnsPermission(this, "PurIqcInspection", "inspection_input") {
            if (validateQuantity()) {
                selectedProject = data.data
                viewModel.loadDefects(data.data.inspectionProjectId, viewModel.recordId, data.data.inspectionProjectDetailId)
            }
        }
    }


    /**
     * Only required rows are checked. A type 1 row must be checked, and a type 2 row must have a
     * detailIdMap entry holding at least as many values as the quantity. With a quantity of 5,
     * three values are rejected while five pass. Rows of other types are not checked.
     */
    private fun checkAllRequiredItems(): Boolean {
        if (validateQuantity()) {
            val detectionQty = BigDecimal(findViewById<EditButton>(ExamHgResourceIds.btn_number).getText())
            listAdapter?.items?.forEach { data ->
                if (data.inspectionProjectType == 1) {
                    if (data.enableNeed == 1 && !data.isChecked) {
                        ToastHelper.showMessage(this, "所有必检项目都必须录入")
                        return false
                    }
                } else if (data.inspectionProjectType == 2) {
                    if (data.enableNeed == 1) {
                        // A required measured item passes only when its detail id has as many
                        // recorded values as the inspected quantity; a missing entry is rejected
                        // below.
                        if (detailIdMap.containsKey(data.inspectionProjectDetailId.toString())) {
                            val arrayList = detailIdMap.get(data.inspectionProjectDetailId.toString())
                            val count = BigDecimal(arrayList?.size ?: 0)
                            // compareTo returns -1 only when fewer values are recorded than the
                            // quantity.
                            if (count.compareTo(detectionQty) == -1) {
                                ToastHelper.showMessage(this, "${data.itemDesc}的数量与待检测数量不一致，请确认")
                                return false
                            }
                        }

                        if (!detailIdMap.containsKey(data.inspectionProjectDetailId.toString())) {
                            ToastHelper.showMessage(this, "${data.itemDesc}的数量与待检测数量不一致，请确认")
                            return false
                        }
                    }
                }
            }
            // Reached when no row fails, and also when the list is empty.
            return true
        }
        return false
    }

    /**
     * Empty text and a lone "." are caught before parsing, because BigDecimal(".") throws
     * NumberFormatException.
     */
    private fun validateQuantity(): Boolean {
        if (findViewById<EditButton>(ExamHgResourceIds.btn_number).getText().isNullOrEmpty() ||
                findViewById<EditButton>(ExamHgResourceIds.btn_number).getText() == ".") {
            ToastHelper.showMessage(this, "请先填写检验数量")
            return false
        }
        // compareTo returns 1 only for values above zero, so "0" and negative values are rejected.
        if (BigDecimal(findViewById<EditButton>(ExamHgResourceIds.btn_number).getText()).compareTo(BigDecimal.ZERO) != 1) {
            ToastHelper.showMessage(this, "请先填写检验数量")
            return false
        }
        // Whether the quantity fits the order is decided by QuantityChecker.hasRemainingQty
        // against iqcOrder.
        if (!QuantityChecker.hasRemainingQty(BusinessFormatUtils.toBigDecimal(findViewById<EditButton>(ExamHgResourceIds.btn_number).getText()), iqcOrder)) {
            ToastHelper.showMessage(this, getString(HGExamStrings.exam_toast_iqc_inspection_quantity_error))
            return false
        }
        return true
    }

    /**
     * Triggered by the toolbar upload button. It needs a scheme id, then every required item, and
     * then opens the submit screen with the order, recordId and quantity text. The last two
     * arguments are always "0".
     */
    private fun submitInspection() {
        if (inspectionScheme.inspectionSchemeId.isNullOrEmpty() || inspectionScheme.inspectionSchemeId == "0") {
            ToastHelper.showMessage(this, "来料检验没有维护检验方案，请按照物料设置检验方案，或在公司业务规则维护来料检验全局方案")
            return
        }

        if (!checkAllRequiredItems()) {
            return
        }

        HGIQCSubmitActivity.start(this@HGIQCMultipleActivity, iqcOrder,
                viewModel.recordId, findViewById<EditButton>(ExamHgResourceIds.btn_number).getText(), "0", "0")
    }

    override fun getLayoutId(): Int {
        return LayoutIds.hg_exam_activity_iqc_multiple
    }

    /**
     * Reads the order from the "data" extra written by Launcher.start. It then requests the
     * unconfirmed record, which the notConfirmData observer handles.
     */
    override fun initViews() {
        intent.getParcelableExtra<IQCOrderBean>("data")?.let {
            iqcOrder = it
        }
        viewModel.loadNotConfirm(iqcOrder)
    }

    override fun initData() {
        PermissionRequester(this)

        findViewById<EditButton>(ExamHgResourceIds.btn_scheme).addTextWatcher(object : SearchBaseTextWatcher() {
            // A non-blank search replaces the observed paged data with results for the text and
            // the order's material. Blank text hides the results, clears the current scheme's
            // fields and empties the project list.
            override fun afterTextNoChanged(text: String) {
                if (suppressSchemeWatcher) {
                    if (!text.isBlank()) {
                        // Removing the observer before observing again keeps a single
                        // registration.
                        viewModel.schemePagedData.removeObserver(inspectionObserver)
                        viewModel.loadSchemePage(text, iqcOrder.materialId)
                        viewModel.schemePagedData.observe(this@HGIQCMultipleActivity, inspectionObserver)
                    } else {
                        findViewById<RecyclerView>(ExamHgResourceIds.recycler_inspection_scheme).visibility = View.GONE
                        viewModel.schemePagedData.removeObserver(inspectionObserver)
                        schemeAdapter.submitList(null)
                        // With the id emptied, submitInspection refuses until a new scheme is
                        // chosen.
                        inspectionScheme.inspectionSchemeId = ""
                        inspectionScheme.inspectionSchemeCode = ""
                        inspectionScheme.inspectionSchemeName = ""
                        listAdapter?.setData(ArrayList())
                    }
                } else {
                    // This text came from updateSchemeTextField, so it is skipped and the flag is
                    // set back to true for the next user edit.
                    suppressSchemeWatcher = true
                }
            }

        })
        // Requires the "inspection_records" permission.
        findViewById<EditButton>(ExamHgResourceIds.btn_history).setOnClickListener(object : PermissionClickListener("PurIqcInspection", "inspection_records") {
            override fun onClickView(v: View?) {
                HGIQCHistoryActivity.start(this@HGIQCMultipleActivity, iqcOrder)
            }
        })

        findViewById<EditButton>(ExamHgResourceIds.btn_drawing).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Builds a drawing query for the order's material and hands it to the provider
                // found at the ARouter path.
                val converter = DrawingEditBean(iqcOrder.materialId, null, null, null, null, null, 4)
                val provider = ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider
                provider.openDrawing(converter)

            }

        })
    }

    override fun onPreInit() {
        super.onPreInit()

        // The quantity field takes decimal input with a Done action.
        findViewById<EditButton>(ExamHgResourceIds.btn_number).setImeOptions(EditorInfo.IME_ACTION_DONE)
        findViewById<EditButton>(ExamHgResourceIds.btn_number).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL)
        findViewById<EditButton>(ExamHgResourceIds.btn_number).getEditText().filters = arrayOf(DecimalInputFilter(11, 8))

        getToolBar().apply {
            setTitle("检验录入")
            setLeftButton("上一步")
            // The right toolbar button runs submitInspection.
            setRightButton1("完成上传", null, object : View.OnClickListener {
                override fun onClick(view: View) {
                    submitInspection()
                }
            }, false)
        }

        // Pull-to-refresh is turned off, and loadData does nothing. Loading starts in initViews
        // instead.
        refreshLayout.isEnabled = false

        findViewById<RecyclerView>(ExamHgResourceIds.recycler_inspection_scheme).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ExamHgResourceIds.recycler_inspection_scheme).addItemDecoration(ColorDividerItemDecoration(DensityUtils.dpToPx(10f), true, Color.parseColor("#e7e7e7")))
        findViewById<RecyclerView>(ExamHgResourceIds.recycler_inspection_scheme).adapter = schemeAdapter

        // Values confirmed in the dialog are submitted with the quantity and scheme id. The saved
        // record comes back through resultData.
        recordNumberDialog =
                RecordNumberValueDialog(this, true, object : DefectSelectListener {
                    override fun onDefectsSelected(data: ProjectMultipleBean, defects: ArrayList<ProjectBean.Defect>) {
                        viewModel.submitDefectInspection(iqcOrder, data, defects, BigDecimal(findViewById<EditButton>(ExamHgResourceIds.btn_number).getText()),
                                inspectionScheme.inspectionSchemeId)
                    }
                })
        // Replaces the entry for the project's detail id with count copies of that id. A count of
        // 3 gives three entries. A count of 0 leaves an empty list, which then fails any positive
        // quantity in checkAllRequiredItems.
        recordNumberDialog.dismissListener = (object : ProjectMultipleSelectListener {
            override fun onItemSelected(data: ProjectMultipleBean, count: Int) {
                detailIdMap[data?.inspectionProjectDetailId.toString()]?.clear()
                val arrayList = ArrayList<String>()
                for (i in 0 until count) {
                    arrayList.add(data?.inspectionProjectDetailId.toString())
                }
                detailIdMap.put(data?.inspectionProjectDetailId.toString(), arrayList)
            }
        })
    }


    override fun loadData() {
        // do nothing
    }

    override fun initListeners() {
        // On success with null data there is no unconfirmed record, so the default scheme for the
        // material is looked up. With data, the quantity, recordId and scheme are restored, the
        // projects are loaded and both fields are locked.
        viewModel.notConfirmData.observe(this, object : Observer<NetStateResponse<NotConfirmBean>> {
            override fun onChanged(response: NetStateResponse<NotConfirmBean>?) {
                if (response == null) return
                when (response.state?.status) {
                    NetState.Status.LOADING -> {
                        showLoadingDialog()
                    }
                    NetState.Status.SUCCESS -> {
                        if (response.data == null) {
                            viewModel.loadInspectionScheme(iqcOrder.materialId)
                        } else {
                            response.data?.let {
                                notConfirm = it
                                // Restores the previously entered quantity. The later submissions
                                // and checks read it.
                                findViewById<EditButton>(ExamHgResourceIds.btn_number).setText(it.detectionQty.toString())
                                viewModel.recordId = it.id.toString()
                            }

                            // When the record carries no scheme, only the loading dialog is closed
                            // and the user must pick a scheme by search.
                            if (!TextUtils.isEmpty(response.data?.inspectionSchemeId)) {
                                inspectionScheme.inspectionSchemeId = (response.data!!.inspectionSchemeId)
                                inspectionScheme.inspectionSchemeCode = (response.data!!.inspectionSchemeCode)
                                inspectionScheme.inspectionSchemeName = (response.data!!.inspectionSchemeName)
                                updateSchemeTextField(inspectionScheme.inspectionSchemeCode, inspectionScheme.inspectionSchemeName)
                                viewModel.loadProjects(response.data!!.inspectionSchemeId)
                                setEditButtonsEnabled(false)
                            } else {
                                dismissDialog()
                            }
                        }
                    }
                    // FILTER goes to the base failure handler, and ERROR goes to
                    // handleRefreshError above.
                    NetState.Status.FILTER -> {
                        handleRefreshFailure(response.state.code, response.state.msg)
                    }
                    NetState.Status.ERROR -> {
                        handleRefreshError(response.state.code, response.state.msg)
                    }
                    else -> {}
                }
            }
        })

        // The result list is shown only for a non-empty page. Errors other than CUSTOMER_ERROR are
        // toasted, and no loading dialog is involved.
        inspectionObserver = Observer<NetStateResponse<PagedList<InspectionSchemeBean>>> { response ->
            when (response?.state?.status) {
                NetState.Status.SUCCESS -> {
                    if (null != response.data && response.data!!.size != 0) {
                        findViewById<RecyclerView>(ExamHgResourceIds.recycler_inspection_scheme).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(ExamHgResourceIds.recycler_inspection_scheme).visibility = View.GONE
                    }
                    schemeAdapter.submitList(response.data)
                }
                NetState.Status.ERROR -> {
                    if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this@HGIQCMultipleActivity, response.state.msg)
                    }
                }
                else -> {}
            }
        }

        // Handles the default scheme lookup. The id is always copied, but the code and name are
        // copied and shown only when the code is non-empty. Null data closes the loading dialog
        // and leaves no scheme.
        viewModel.schemeData.observe(this, object : Observer<NetStateResponse<InspectionSchemeBean>> {
            override fun onChanged(response: NetStateResponse<InspectionSchemeBean>?) {
                if (response == null) return
                when (response.state?.status) {
                    NetState.Status.LOADING -> {
                        showLoadingDialog()
                    }
                    NetState.Status.SUCCESS -> {
                        if (response.data != null) {
                            inspectionScheme.inspectionSchemeId = (response.data!!.id.toString())
                            if (!TextUtils.isEmpty(response.data!!.inspectionSchemeCode)) {
                                inspectionScheme.inspectionSchemeCode = (response.data!!.inspectionSchemeCode)
                                inspectionScheme.inspectionSchemeName = (response.data!!.inspectionSchemeName)
                                updateSchemeTextField(inspectionScheme.inspectionSchemeCode, inspectionScheme.inspectionSchemeName)
                            }

                            viewModel.loadProjects(inspectionScheme.inspectionSchemeId)
                        } else {
                            dismissDialog()
                        }
                    }
                    NetState.Status.FILTER -> {
                        handleRefreshFailure(response.state.code, response.state.msg)
                    }
                    NetState.Status.ERROR -> {
                        handleRefreshError(response.state.code, response.state.msg)
                    }
                    else -> {}
                }
            }
        })

        // A scheme is settled once projects arrive, so the search results are cleared and hidden.
        viewModel.projectList.observe(this, observeRefreshing {
            listAdapter?.setData(convertProjectBeans(it))

            schemeAdapter.submitList(null)
            findViewById<RecyclerView>(ExamHgResourceIds.recycler_inspection_scheme).visibility = View.GONE
        })

        viewModel.defectRecordData.observe(this, observeRefreshing { defects ->
            showInspectionDialog(defects)
        })

        // The saved record id becomes recordId for later loads and submissions, and the fields are
        // locked. If the measured-value dialog is open, rows with the selected detail id are
        // marked checked and the dialog is closed.
        viewModel.resultData.observe(this, observeRefreshing {
            it?.let { id ->
                viewModel.recordId = id.toString()
                setEditButtonsEnabled(false)

                if (recordNumberDialog.isShowing) {
                    listAdapter?.items?.forEach { data ->
                        if (data.inspectionProjectDetailId == selectedProject!!.inspectionProjectDetailId) {
                            data.isChecked = true
                        }
                    }
                    listAdapter?.notifyDataSetChanged()
                    recordNumberDialog.cancel()
                }
            }
        })
    }

    /**
     * A type 1 node becomes one row, checked through bindCheckedState. Any other node expands into
     * one row per child in node.list, checked when the unconfirmed record lists the child's id.
     * The method also seeds detailIdMap with one entry per occurrence of that id, so ids
     * ["7","7","9"] give child 7 the list ["7","7"]. Seeding happens only when notConfirm is set.
     */
    private fun convertProjectBeans(projectList: ArrayList<ProjectBean>?): ArrayList<ProjectMultipleBean> {
        val list = ArrayList<ProjectMultipleBean>()
        projectList?.forEach { node ->
            if (node.inspectionProjectType == 1) {
                val data = ProjectMapper.toMultiple(node)
                bindCheckedState(data)
                list.add(data)
            } else {
                node.list.forEach { item ->
                    val data = ProjectMapper.toMultipleWithDefect(node, item)
                    val key = item.id.toString()
                    val arrayList = ArrayList<String>()
                    notConfirm?.let {
                        if (it.inspectionProjectDetailIds != null) {
                            if (it.inspectionProjectDetailIds!!.isNotEmpty() && it.inspectionProjectDetailIds!!.contains(key)) {
                                data.isChecked = true
                            }
                        }

                        it.inspectionProjectDetailIds?.filter { it -> key == it }?.forEach { s ->
                            arrayList.add(s)
                        }

                        // put replaces any earlier list for this key.
                        detailIdMap.put(key, arrayList)
                    }
                    list.add(data)
                }
            }
        }
        return list
    }

    /**
     * Called by the multi-select dialog. A non-null list marks the row checked and stores the
     * defects on it. Submission runs in both cases, and its result returns through resultData.
     */
    private fun applyDefectList(defects: ArrayList<ProjectBean.Defect>?) {
        defects?.let {
            selectedProject?.isChecked = true
            selectedProject?.list = it
        }

        viewModel.submitInspection(iqcOrder, selectedProject!!,
                findViewById<EditButton>(ExamHgResourceIds.btn_number).getText(), inspectionScheme.inspectionSchemeId)
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * Starts the row unchecked, then checks it when some result in the unconfirmed record has the
     * same project id and either that id is non-zero or the row has no detail id. For example, id
     * 12 matching result 12 checks the row, while id 0 matches only when the detail id is empty.
     */
    private fun bindCheckedState(data: ProjectMultipleBean) {
        data.isChecked = false

        if (viewModel.notConfirmData.value?.data != null) {
            viewModel.notConfirmData.value?.data?.results?.forEach { it ->
                if (data.inspectionProjectId != 0L && data.inspectionProjectId == it.inspectionProjectId) {
                    data.isChecked = true
                } else if (TextUtils.isEmpty(data.inspectionProjectDetailId) && data.inspectionProjectId == it.inspectionProjectId) {
                    data.isChecked = true
                }
            }
        }

    }

    /**
     * The "data" extra is the key that initViews reads the order from.
     */
    companion object Launcher {
        fun start(context: Context, data: IQCOrderBean) {
            context.startActivity(
                    Intent(context, HGIQCMultipleActivity::class.java).apply {
                        putExtra("data", data)
                    })
        }
    }
}
