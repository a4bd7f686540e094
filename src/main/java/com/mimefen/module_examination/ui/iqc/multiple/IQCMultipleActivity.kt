/*
 * Incoming inspection entry for one receipt row, with values or defects recorded per project row.
 * The screen first asks the view model for a pending, unconfirmed record of the row. If one
 * exists, its quantity, record id and scheme are restored. If none exists, the material's default
 * scheme is fetched, and either scheme path then loads the projects into the list. Tapping a row
 * (after a permission and quantity check) loads that row's saved entries and opens either the
 * defect picker or the value-record dialog, whose saves return a record id through saveResult.
 * detailIdMap and the rows' checked flags feed checkAllRequiredItems before control passes to
 * IQCSubmitActivity.
 */
package com.mimefen.module_examination.ui.iqc.multiple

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
import com.ph.arch.lib.common.business.utils.LiveDataBinder
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import com.ph.arch.lib.ui.recyclerview.ColorDividerItemDecoration
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.DecimalInputFilter
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.StringRes2
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.InspectionProgrammeDelegate
import com.mimefen.module_examination.adapter.ProjectMultipleItemDelegate
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean
import com.mimefen.module_examination.ui.inspection.DefectSelectListener
import com.mimefen.module_examination.ui.inspection.MultipleItemClickListener
import com.mimefen.module_examination.ui.inspection.MultipleSelectDefectDialog
import com.mimefen.module_examination.ui.inspection.RecordNumberValueDialog
import com.mimefen.module_examination.ui.iqc.IQCHistoryActivity
import com.mimefen.module_examination.ui.iqc.IQCSubmitActivity
import com.mimefen.module_examination.ui.iqc.QuantityChecker
import com.mimefen.module_examination.util.ProjectMapper
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import java.math.BigDecimal

/**
 * IQC 多元检验录入: incoming inspection of a receipt row in multiple-measurement mode (factory
 * setting padIqcType "1"), opened from the receipt list with the row in the "data" extra. Each
 * project row records its measured values or defects for the entered quantity; the record is
 * finished on the submit screen. Written after the HG twin (hg/ui/iqc/multiple/HGIQCMultipleActivity)
 * with this module's view model, rows and dialogs.
 */
class IQCMultipleActivity : BaseRefreshListActivity(), Callback<AdapterDelegateCallBackData<ProjectMultipleBean>> {

    companion object {
        /**
         * The row goes in as the "data" extra, which initViews reads into iqcOrder; every load and
         * save here takes that order.
         */
        fun start(context: Context, data: IQCOrderBean) {
            context.startActivity(Intent(context, IQCMultipleActivity::class.java).putExtra("data", data))
        }
    }

    /**
     * Built in createAdapter, so it stays null until the base list screen asks for its adapter;
     * every use goes through a safe call.
     */
    private var listAdapter: BaseListAdapter<ProjectMultipleBean>? = null
    private lateinit var iqcOrder: IQCOrderBean
    /**
     * The pending record from loadNotConfirm, or null for a fresh inspection; convertProjectBeans
     * reads its detail ids to restore checked rows and recorded counts.
     */
    private var notConfirm: NotConfirmBean? = null
    /**
     * The row last tapped in onCall; the dialogs record against it, and the saveResult observer
     * uses its detail id to mark rows checked.
     */
    private var selectedProject: ProjectMultipleBean? = null
    /**
     * Built once in onPreInit and reused for every measured row, which is why showInspectionDialog
     * resets it before each use.
     */
    private lateinit var recordNumberDialog: RecordNumberValueDialog
    /**
     * Created in initListeners and attached to schemePages only while a search text is present;
     * the scheme text watcher detaches and reattaches it around each search.
     */
    private lateinit var inspectionObserver: Observer<NetStateResponse<PagedList<InspectionSchemeBean>>>

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(IQCMultipleViewModel::class.java) }
    /**
     * Key is an inspectionProjectDetailId as a string; the value holds that key once per recorded
     * value. For example, three values for detail 12 gives ["12","12","12"], which
     * checkAllRequiredItems reads as a count of 3.
     */
    private val detailIdMap = HashMap<String, ArrayList<String>>()
    /**
     * The scheme in use. An empty id, or "0", means none, and submitInspection stops there. This
     * object is changed in place by the observers and the text watcher.
     */
    private var inspectionScheme = InspectionSchemeBean("")
    /**
     * Starts true, so typed text triggers a search; displaySchemeText clears it for one watcher
     * call.
     */
    private var watchEnabled = true

    /**
     * Lists the search results under the scheme field; picking one shows its code and name without
     * starting a new search, then loads its projects, and the projects observer then empties and
     * hides this list.
     */
    private val schemeAdapter by lazy {
        BasePagingAdapter(InspectionProgrammeDelegate(object : InspectionProgrammeDelegate.SchemeSelectListener {
            override fun onSelected(scheme: InspectionSchemeBean) {
                inspectionScheme = scheme
                // Search results carry the scheme's id in id; loadProjects, the saves and
                // submitInspection all read inspectionSchemeId, so it is copied across.
                inspectionScheme.inspectionSchemeId = scheme.id.toString()
                displaySchemeText(scheme.inspectionSchemeCode, scheme.inspectionSchemeName)
                viewModel.loadProjects(inspectionScheme.inspectionSchemeId)
            }
        }), LayoutIds.exam_item_inspection_scheme)
    }

    /**
     * These getters look the view up again on each access rather than caching it.
     */
    private val numberButton: EditButton
        get() = findViewById(ViewIds.btn_number)

    private val schemeButton: EditButton
        get() = findViewById(ViewIds.btn_scheme)

    private val schemeList: RecyclerView
        get() = findViewById(ViewIds.recycler_inspection_scheme)

    /** The text watcher skips its next delivery, the scheme text set here, and turns itself back on. */
    private fun displaySchemeText(code: String?, name: String?) {
        watchEnabled = false
        // Both code and name are needed for the formatted label; if either is blank the field is
        // emptied instead.
        if (!code.isNullOrBlank() && !name.isNullOrBlank()) {
            schemeButton.setText(getString(StringRes2.inspect_place_holder, code, name))
        } else {
            schemeButton.setText("")
        }
        // Moves the cursor to the end of the new text.
        schemeButton.setSelection(schemeButton.getText().length)
    }

    /**
     * Locks scheme and quantity together; this is called after the first save and when a pending
     * record already has a scheme, so a saved record's scheme and quantity stay as saved.
     */
    private fun setEditButtonsEnabled(enabled: Boolean) {
        schemeButton.setEditEnabled(enabled)
        numberButton.setEditEnabled(enabled)
    }

    /**
     * Runs when defectRecords delivers, with the tapped row's saved entries (or null) from
     * loadDefects.
     */
    private fun showInspectionDialog(defects: ArrayList<DefectRecord>?) {
        val project = selectedProject
        if (project == null) {
            ToastHelper.showMessage(self, "请选择检验项目")
            return
        }
        // Type 1 projects pick defects; the others record measured values, as many as the quantity.
        if (project.inspectionProjectType == 1) {
            // The picker gets the row, its saved entries and the current quantity text; the
            // entries picked come back through onCall into applyDefectList, which saves them.
            val dialog = MultipleSelectDefectDialog.newInstance(project, defects, numberButton.getText(), true)
            dialog.setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
                override fun onCall(t: ArrayList<ProjectBean.Defect>) {
                    applyDefectList(t)
                }
            })
            dialog.show(supportFragmentManager, "MultipleSelectDefectDialog")
        } else {
            // The shared dialog may still hold the previous row's entries, so it is reset before
            // this row is set.
            recordNumberDialog.reset()
            // onCall ran validateQuantity before loading, so the text parses as a positive decimal
            // here; for example, a quantity "5" gives maxCount 5.
            recordNumberDialog.maxCount = BigDecimal(numberButton.getText())
            recordNumberDialog.project = project
            val list = ArrayList<ProjectBean.Defect>()
            // Each saved record becomes a Defect with the same id, limits, standard value,
            // detected value, result and item.
            defects?.forEach { record ->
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
            // The dialog receives the records in the reverse of the order they were loaded.
            list.reverse()
            recordNumberDialog.setDefectList(list)
            recordNumberDialog.show()
        }
    }

    /**
     * The row delegate gets this activity as its callback, so a row tap arrives in onCall.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        listAdapter = BaseListAdapter(ArrayList(), ProjectMultipleItemDelegate(this), LayoutIds.exam_item_project_multiple)
        return listAdapter as BaseListAdapter<ProjectMultipleBean>
    }

    /**
     * A CUSTOMER_ERROR code only closes the loading dialog and shows nothing; other codes show a
     * message, either anchored to the record dialog or through the base screen.
     */
    override fun handleRefreshError(code: String?, msg: String?) {
        dismissDialog()
        // While the record dialog is open the message is shown over it.
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            if (recordNumberDialog.isShowing) {
                // If the open dialog has no window, the message falls through to the base handler.
                recordNumberDialog.window?.decorView?.let {
                    ToastHelper.showAnchoredMessage(recordNumberDialog.context, msg, it)
                    return
                }
            }
            super.handleRefreshError(code, msg)
        }
    }

    /**
     * The row becomes selected only after both the permission and the quantity check pass. Its
     * saved entries load with editId, so a record already saved returns its earlier values to the
     * dialog.
     */
    override fun onCall(t: AdapterDelegateCallBackData<ProjectMultipleBean>) {
        LiveDataBinder.checkBtnsPermission(this, "PurIqcInspection", "inspection_input") {
            if (validateQuantity()) {
                selectedProject = t.data
                viewModel.loadDefects(t.data.inspectionProjectId, viewModel.editId, t.data.inspectionProjectDetailId)
            }
        }
    }

    /**
     * Only rows with enableNeed 1 are checked: a required type 1 row must be marked checked, and a
     * required type 2 row needs a recorded count of at least the quantity. Rows of other types
     * pass. For example, with quantity 3, a count of 2 fails, while 3 or 4 passes.
     */
    private fun checkAllRequiredItems(): Boolean {
        if (!validateQuantity()) {
            return false
        }
        val detectionQty = BigDecimal(numberButton.getText())
        listAdapter?.items?.forEach { data ->
            if (data.inspectionProjectType == 1) {
                if (data.enableNeed == 1 && !data.isChecked) {
                    ToastHelper.showMessage(self, "所有必检项目都必须录入")
                    return false
                }
            } else if (data.inspectionProjectType == 2 && data.enableNeed == 1) {
                // A required measured item needs as many values as the inspected quantity.
                val key = data.inspectionProjectDetailId.toString()
                val count = BigDecimal(detailIdMap[key]?.size ?: 0)
                // A detail never recorded has no map entry and fails even before the count is
                // compared.
                if (!detailIdMap.containsKey(key) || count.compareTo(detectionQty) == -1) {
                    ToastHelper.showMessage(self, "${data.itemDesc}的数量与待检测数量不一致，请确认")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Empty text and a lone "." are rejected before BigDecimal parses the text, since neither
     * parses. Zero and negative quantities fail the comparison, and a valid number must still pass
     * QuantityChecker against the order.
     */
    private fun validateQuantity(): Boolean {
        val text = numberButton.getText()
        if (text.isEmpty() || text == "." || BigDecimal(text).compareTo(BigDecimal.ZERO) != 1) {
            ToastHelper.showMessage(self, "请先填写检验数量")
            return false
        }
        if (!QuantityChecker.canSubmitQty(BusinessFormatUtils.toBigDecimal(text), iqcOrder)) {
            ToastHelper.showMessage(self, getString(StringRes2.exam_toast_iqc_inspection_quantity_error))
            return false
        }
        return true
    }

    private fun submitInspection() {
        // Both an empty id and "0" count as no scheme.
        if (inspectionScheme.inspectionSchemeId.isNullOrEmpty() || inspectionScheme.inspectionSchemeId == "0") {
            ToastHelper.showMessage(self, "来料检验没有维护检验方案，请按照物料设置检验方案，或在公司业务规则维护来料检验全局方案")
            return
        }
        // checkAllRequiredItems runs validateQuantity first, so the quantity passed on below is a
        // valid positive number.
        if (!checkAllRequiredItems()) {
            return
        }
        // The submit screen gets the order, the record id from the saves and the quantity text.
        IQCSubmitActivity.start(this, iqcOrder, viewModel.editId, numberButton.getText(), "0", "0")
    }

    override fun getLayoutId(): Int {
        return LayoutIds.exam_activity_iqc_multiple
    }

    override fun onPreInit() {
        super.onPreInit()
        // The quantity field closes the keyboard with Done and limits entry through
        // DecimalInputFilter(11, 8).
        numberButton.setImeOptions(EditorInfo.IME_ACTION_DONE)
        numberButton.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL)
        numberButton.getEditText().filters = arrayOf(DecimalInputFilter(11, 8))

        getToolBar().setTitle("检验录入")
            .setLeftButton("上一步")
            .setRightButton1("完成上传", null, View.OnClickListener { submitInspection() }, false)

        // Nothing loads on pull: the observers drive the list.
        refreshLayout.isEnabled = false

        schemeList.layoutManager = LinearLayoutManager(this)
        schemeList.addItemDecoration(ColorDividerItemDecoration(DensityUtils.dpToPx(10f), true, Color.parseColor("#e7e7e7")))
        schemeList.adapter = schemeAdapter

        // A value selection is saved through submitDefects with the current quantity and scheme;
        // the saveResult observer then marks the row and closes this dialog.
        recordNumberDialog = RecordNumberValueDialog(this, true, object : DefectSelectListener {
            override fun onDefectsSelected(projectBean: ProjectMultipleBean, list: ArrayList<ProjectBean.Defect>) {
                viewModel.submitDefects(iqcOrder, projectBean, list, BigDecimal(numberButton.getText()),
                    inspectionScheme.inspectionSchemeId)
            }
        })
        // On close the detail's entry holds its id once per recorded value; its size is the count.
        recordNumberDialog.setCancelListener(object : MultipleItemClickListener {
            override fun onItemClick(data: ProjectMultipleBean, position: Int) {
                val key = data.inspectionProjectDetailId.toString()
                val list = ArrayList<String>()
                // For example, a position of 3 for detail 12 stores ["12","12","12"], replacing
                // any earlier entry for that detail.
                for (i in 0 until position) {
                    list.add(key)
                }
                detailIdMap[key] = list
            }
        })
    }

    override fun initViews() {
        intent.getParcelableExtra<IQCOrderBean>("data")?.let {
            iqcOrder = it
        }
        // This starts the load chain; the notConfirm observer decides between restoring a pending
        // record and loading the default scheme.
        viewModel.loadNotConfirm(iqcOrder)
    }

    override fun initData() {
        PermissionRequester(this)
        // Non-blank text searches schemes by that text for the order's material. Blank text drops
        // the scheme and the results and empties the project list.
        schemeButton.addTextWatcher(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(editable: String) {
                if (!watchEnabled) {
                    // This skips exactly one call after displaySchemeText and then turns the
                    // search back on.
                    watchEnabled = true
                    return
                }
                if (editable.isNotBlank()) {
                    // Detaching before the load and reattaching after it, reading schemePages
                    // again, means the observer follows whatever schemePages holds once
                    // loadSchemePages has run.
                    viewModel.schemePages.removeObserver(inspectionObserver)
                    viewModel.loadSchemePages(editable, iqcOrder.materialId)
                    viewModel.schemePages.observe(this@IQCMultipleActivity, inspectionObserver)
                } else {
                    schemeList.visibility = View.GONE
                    viewModel.schemePages.removeObserver(inspectionObserver)
                    schemeAdapter.submitList(null)
                    // The fields are cleared on the shared object rather than replacing it, so
                    // submitInspection sees an empty id and refuses.
                    inspectionScheme.inspectionSchemeId = ""
                    inspectionScheme.inspectionSchemeCode = ""
                    inspectionScheme.inspectionSchemeName = ""
                    listAdapter?.setData(ArrayList())
                }
            }
        })
        // The history page opens only under the inspection_records permission of PurIqcInspection.
        findViewById<EditButton>(ViewIds.btn_history).setOnClickListener(object : PermissionClickListener(
            "PurIqcInspection", "inspection_records") {
            override fun onClickView(v: View?) {
                IQCHistoryActivity.start(this@IQCMultipleActivity, iqcOrder)
            }
        })
        findViewById<EditButton>(ViewIds.btn_drawing).setOnClickListener {
            // The drawing viewer is reached through ARouter's provider and gets the order's
            // material id.
            val bean = DrawingEditBean(iqcOrder.materialId, type = 4)
            val provider = ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider
            provider.openDrawing(bean)
        }
    }

    /**
     * Left empty because the observers set up in initListeners drive all loading.
     */
    override fun loadData() {
    }

    override fun initListeners() {
        // The observer for the pending-record lookup started in initViews.
        viewModel.notConfirm.observe(this, Observer { response ->
            when (response?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    // No pending record: a fresh inspection takes the material's scheme.
                    val data = response.data
                    // With no pending record, the scheme observer below takes over the loading.
                    if (data == null) {
                        viewModel.loadInspectionScheme(iqcOrder.materialId)
                    } else {
                        notConfirm = data
                        // The pending record's quantity and id are restored; later saves and the
                        // submit screen use editId.
                        numberButton.setText(data.detectionQty.toString())
                        viewModel.editId = data.id.toString()
                        // A pending record with a scheme keeps it: scheme and quantity are locked.
                        if (!TextUtils.isEmpty(data.inspectionSchemeId)) {
                            inspectionScheme.inspectionSchemeId = data.inspectionSchemeId
                            inspectionScheme.inspectionSchemeCode = data.inspectionSchemeCode
                            inspectionScheme.inspectionSchemeName = data.inspectionSchemeName
                            displaySchemeText(data.inspectionSchemeCode, data.inspectionSchemeName)
                            viewModel.loadProjects(data.inspectionSchemeId)
                            setEditButtonsEnabled(false)
                        } else {
                            // A pending record without a scheme only closes the loading dialog;
                            // the inputs stay editable so a scheme can be searched.
                            dismissDialog()
                        }
                    }
                }
                // FILTER goes to the base screen's failure handler, and ERROR goes to this class's
                // handleRefreshError.
                NetState.Status.FILTER -> handleRefreshFailure(response.state.code, response.state.msg)
                NetState.Status.ERROR -> handleRefreshError(response.state.code, response.state.msg)
                else -> {
                }
            }
        })

        // The search results observer shows no loading dialog. It shows the list only for a
        // non-empty page and shows errors as a toast, except for CUSTOMER_ERROR.
        inspectionObserver = Observer { response ->
            when (response?.state?.status) {
                NetState.Status.SUCCESS -> {
                    // An empty page hides the list but is still handed to the adapter.
                    schemeList.visibility = if (response.data == null || response.data!!.size == 0) View.GONE else View.VISIBLE
                    schemeAdapter.submitList(response.data)
                }
                NetState.Status.ERROR -> {
                    if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        showToast(response.state.msg)
                    }
                }
                else -> {
                }
            }
        }

        // The material's default scheme, requested only when there is no pending record.
        viewModel.inspectionScheme.observe(this, Observer { response ->
            when (response?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    val data = response.data
                    if (data != null) {
                        // The id is taken even when the scheme has no code, so projects still load
                        // with no label shown.
                        inspectionScheme.inspectionSchemeId = data.id.toString()
                        if (!TextUtils.isEmpty(data.inspectionSchemeCode)) {
                            inspectionScheme.inspectionSchemeCode = data.inspectionSchemeCode
                            inspectionScheme.inspectionSchemeName = data.inspectionSchemeName
                            displaySchemeText(data.inspectionSchemeCode, data.inspectionSchemeName)
                        }
                        viewModel.loadProjects(inspectionScheme.inspectionSchemeId)
                    } else {
                        // No default scheme: the loading dialog closes and the scheme must be
                        // searched by hand.
                        dismissDialog()
                    }
                }
                NetState.Status.FILTER -> handleRefreshFailure(response.state.code, response.state.msg)
                NetState.Status.ERROR -> handleRefreshError(response.state.code, response.state.msg)
                else -> {
                }
            }
        })

        // Each project load replaces all rows with converted ones and closes the search results.
        viewModel.projects.observe(this, observeRefreshing {
            listAdapter?.setData(convertProjectBeans(it))
            schemeAdapter.submitList(null)
            schemeList.visibility = View.GONE
        })

        // Each delivery of saved entries for the tapped row opens its dialog.
        viewModel.defectRecords.observe(this, observeRefreshing { defects ->
            showInspectionDialog(defects)
        })

        // The returned id is the record for later saves; the inputs lock after the first save.
        viewModel.saveResult.observe(this, observeRefreshing {
            // A null id changes nothing.
            it?.let { id ->
                viewModel.editId = id
                setEditButtonsEnabled(false)
                // Only the value dialog's saves arrive with it open. Every row sharing the
                // selected detail id is marked checked, and the dialog closes; applyDefectList
                // marks picker rows itself.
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

    /** Type 1 projects give one row; the others one row per measured item. */
    private fun convertProjectBeans(projectList: ArrayList<ProjectBean>?): ArrayList<ProjectMultipleBean> {
        // For example, a type 1 project gives a single row, and a type 2 project with items A and
        // B gives two rows, one per item.
        val list = ArrayList<ProjectMultipleBean>()
        projectList?.forEach { node ->
            if (node.inspectionProjectType == 1) {
                val data = ProjectMapper.toMultipleBean(node)
                // A type 1 row's checked flag comes from the pending record's results, not from
                // its detail ids.
                bindCheckedState(data)
                list.add(data)
            } else {
                node.list.forEach { item ->
                    val data = ProjectMapper.toDefectMultipleBean(node, item)
                    val key = item.id.toString()
                    // A pending record restores the rows it covers and their counts.
                    notConfirm?.let {
                        val ids = it.inspectionProjectDetailIds
                        if (ids != null && ids.contains(key)) {
                            data.isChecked = true
                        }
                        // The entry holds each occurrence of the key in the pending ids. For
                        // example, ids ["7","7","9"] give detail 7 the list ["7","7"], a count of
                        // 2, while null ids give an empty entry that counts as 0.
                        detailIdMap[key] = ArrayList(ids?.filter { id -> id == key } ?: emptyList())
                    }
                    list.add(data)
                }
            }
        }
        return list
    }

    /**
     * A null list leaves the row as it was but still sends the save.
     */
    private fun applyDefectList(defects: ArrayList<ProjectBean.Defect>?) {
        defects?.let {
            selectedProject?.isChecked = true
            selectedProject?.list = it
        }
        // selectedProject was set in onCall before the picker opened; the save goes out with the
        // quantity text and the current scheme id.
        viewModel.submitMultiple(iqcOrder, selectedProject!!, numberButton.getText(), inspectionScheme.inspectionSchemeId)
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * The row is checked when a result in the pending record has the same project id, and either
     * that id is non-zero or the row has no detail id.
     */
    private fun bindCheckedState(data: ProjectMultipleBean) {
        data.isChecked = false
        // This reads the pending record straight from the view model's notConfirm LiveData, not
        // from the notConfirm field.
        viewModel.notConfirm.value?.data?.results?.forEach {
            if (data.inspectionProjectId == it.inspectionProjectId &&
                (data.inspectionProjectId != 0L || TextUtils.isEmpty(data.inspectionProjectDetailId))) {
                data.isChecked = true
            }
        }
    }
}
