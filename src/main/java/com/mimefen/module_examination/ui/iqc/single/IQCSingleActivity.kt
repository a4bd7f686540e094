/*
 * Runs single-piece incoming quality inspection for one order. It restores any unconfirmed record,
 * lets the inspector pick an inspection scheme and judge the scheme's projects for each piece,
 * then submits that piece as qualified or unqualified. On start, the view model's queryNotConfirm
 * result either restores the quantities, record id and a locked scheme, or falls back to
 * loadSchemeDetail for the material; both paths end in loadProjects. Loaded projects are kept in
 * projectList and cloned into projectAdapter, whose rows open defect dialogs that set each clone's
 * qualified state and so decide which submit button shows. Counts live in the view model and feed
 * the toolbar report, whose button moves on to IQCSubmitActivity.
 */
package com.mimefen.module_examination.ui.iqc.single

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
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.StringRes2
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.InspectionProgrammeDelegate
import com.mimefen.module_examination.adapter.ProjectItemDelegate
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.util.DefectChecker
import com.mimefen.module_examination.ui.inspection.SingleNumberDialog
import com.mimefen.module_examination.ui.inspection.SingleSelectDefectDialog
import com.mimefen.module_examination.ui.iqc.IQCHistoryActivity
import com.mimefen.module_examination.ui.iqc.IQCSubmitActivity
import com.mimefen.module_examination.ui.iqc.QuantityChecker
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import java.math.BigDecimal

/**
 * Implements Callback so ProjectItemDelegate can pass each tapped project row back to onCall.
 */
class IQCSingleActivity : BaseRefreshListActivity(), Callback<AdapterDelegateCallBackData<ProjectBean>> {

  companion object {
    /**
     * Puts the order under the "data" key, which initData reads back with getParcelableExtra.
     */
    fun start(context: Context, data: IQCOrderBean) {
      context.startActivity(Intent(context, IQCSingleActivity::class.java).putExtra("data", data))
    }
  }

  private lateinit var iqcOrderBean: IQCOrderBean
  /**
   * Built on first use without locking, since it is only read from the main thread;
   * ViewModelProvider returns the same instance for this activity across configuration changes.
   */
  private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(IQCSingleViewModel::class.java) }
  private lateinit var toolBar: BaseToolBarActivity.ToolBar
  /**
   * The project whose dialog is open; onDefectsSelected writes the dialog result into it.
   */
  private var currentProject: ProjectBean? = null

  override fun getLayoutId(): Int {
    return LayoutIds.exam_activity_iqc_single
  }

  override fun initData() {
    toolBar = BaseToolBarActivity.ToolBar(this).apply {
      setTitle("检验录入")
      setLeftButton("上一步")
      // The report starts at 0, and its button stays disabled until updateToolBarQuantity sees a
      // positive count; the button hands recordId and the three quantities as strings to the
      // submit screen.
      setReport("已检验：", 0, "完成上传", View.OnClickListener {
        with(this@IQCSingleActivity) {
          IQCSubmitActivity.start(this, iqcOrderBean, viewModel.recordId,
              viewModel.detectionQty.toString(), viewModel.qualifiedQty.toString(),
              viewModel.unQualifiedQty.toString())
        }
      })
    }
    // The order must arrive in the "data" extra, as start() puts it, because every later step
    // reads iqcOrderBean.
    intent.getParcelableExtra<IQCOrderBean>("data")?.let {
      iqcOrderBean = it
    }
    // Starts the load chain; the notConfirmResult observer in initViews chooses between restoring
    // a record and loading the default scheme.
    viewModel.queryNotConfirm(iqcOrderBean)
    // Pull-to-refresh is off; loadData is empty, and data only arrives through the observers.
    refreshLayout.isEnabled = false
    toolBar.setReportSubmitEnabled(false)
    // The qualified button stays disabled until updateSubmitButtons runs after projects load.
    findViewById<Button>(ViewIds.btn_qualified).apply {
      isEnabled = false
    }
  }

  override fun initListeners() {
    PermissionRequester(this)
    // singleClick ignores a second tap within 1000 ms.
    findViewById<Button>(ViewIds.btn_qualified).singleClick(1000L) {
      // Checks the total after counting this piece: with 4 qualified and 5 unqualified already
      // recorded, 10 goes to QuantityChecker together with the order.
      if (QuantityChecker.canSubmitQty(viewModel.qualifiedQty.add(
              viewModel.unQualifiedQty).add(BigDecimal.ONE), iqcOrderBean)) {
        // Sends the adapter's judged clones, not projectList, with the chosen scheme id.
        viewModel.submitQualifiedInspection(iqcOrderBean, projectAdapter.items, inspectionScheme.inspectionSchemeId)
      } else {
        ToastHelper.showMessage(this@IQCSingleActivity, getString(
            StringRes2.exam_toast_iqc_inspection_quantity_error))
      }
    }
    // Same quantity check as the qualified button; updateSubmitButtons shows only one of the two
    // at a time.
    findViewById<Button>(ViewIds.btn_unqualified).singleClick(1000L) {
      if (QuantityChecker.canSubmitQty(viewModel.qualifiedQty.add(
              viewModel.unQualifiedQty).add(BigDecimal.ONE), iqcOrderBean)) {
        viewModel.submitUnqualifiedInspection(iqcOrderBean, projectAdapter.items, inspectionScheme.inspectionSchemeId)
      } else {
        ToastHelper.showMessage(this@IQCSingleActivity, getString(
            StringRes2.exam_toast_iqc_inspection_quantity_error))
      }
    }
    findViewById<EditButton>(ViewIds.btn_scheme).addTextWatcher(object : SearchBaseTextWatcher() {
      override fun afterTextNoChanged(editable: String) {
        // A false flag means the text came from displaySchemeText; that delivery is skipped and
        // the flag reset, so the next user edit searches again.
        if (watchEnabled) {
          if (editable.isBlank().not()) {
            // Detaching before the new query and attaching after it leaves one registration of
            // inspectionObserver on the result.
            viewModel.pagedSchemesResult.removeObserver(inspectionObserver)
            viewModel.loadSchemePage(editable, iqcOrderBean.materialId)
            viewModel.pagedSchemesResult.observe(this@IQCSingleActivity, inspectionObserver)
          } else {
            // Blank text drops the suggestions, the chosen scheme fields and the project rows.
            findViewById<RecyclerView>(ViewIds.recycler_inspection_scheme).visibility = View.GONE
            viewModel.pagedSchemesResult.removeObserver(inspectionObserver)
            schemeAdapter.submitList(null)
            inspectionScheme.inspectionSchemeId = ""
            inspectionScheme.inspectionSchemeCode = ""
            inspectionScheme.inspectionSchemeName = ""
            projectAdapter.setData(ArrayList())
          }
        } else {
          watchEnabled = true
        }
      }
    })
    // Opens the order's inspection history behind the "PurIqcInspection" and "inspection_records"
    // permission pair.
    findViewById<EditButton>(ViewIds.btn_history).setOnClickListener(object : PermissionClickListener(
        "PurIqcInspection", "inspection_records") {
      override fun onClickView(view: View?) {
        IQCHistoryActivity.start(this@IQCSingleActivity, iqcOrderBean)
      }
    })
    findViewById<EditButton>(ViewIds.btn_drawing).setOnClickListener {
      // Resolves the drawing module by its router path at click time and opens the drawing for
      // this material.
      val bean = DrawingEditBean(iqcOrderBean.materialId, type = 4)
      val provider =
          ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider
      provider.openDrawing(bean)
    }
  }

  override fun onPreInit() {
    super.onPreInit()
    // The scheme suggestion list uses a vertical layout and a 10 dp divider, and is backed by the
    // paging schemeAdapter.
    findViewById<RecyclerView>(ViewIds.recycler_inspection_scheme).run {
      layoutManager = LinearLayoutManager(this@IQCSingleActivity)
      addItemDecoration(ColorDividerItemDecoration(DensityUtils.dpToPx(10f),
          true, Color.parseColor("#e7e7e7")))
      adapter = schemeAdapter
    }
  }

  override fun createAdapter(): BaseListAdapter<ProjectBean> {
    return projectAdapter
  }

  /**
   * Holds the projects as loaded; the adapter only ever receives clones, so judgments made on rows
   * never reach this list.
   */
  private val projectList = ArrayList<ProjectBean>()

  /**
   * Rows use ProjectItemDelegate with this activity as the callback, so taps land in onCall.
   */
  private val projectAdapter by lazy { BaseListAdapter(ArrayList<ProjectBean>(),
      ProjectItemDelegate(this), LayoutIds.exam_layout_project_single_table_item)
  }
  /**
   * The chosen scheme; its id is what both submit calls send, filled from a selected suggestion or
   * from restored data.
   */
  private var inspectionScheme = InspectionSchemeBean("")
  /**
   * Set false by displaySchemeText to skip one watcher delivery.
   */
  private var watchEnabled: Boolean = true

  private val schemeAdapter by lazy {
    BasePagingAdapter(
        InspectionProgrammeDelegate(object : InspectionProgrammeDelegate.SchemeSelectListener {
          override fun onSelected(data: InspectionSchemeBean) {
            // The selected bean becomes the current scheme, and its id field is overwritten with
            // the numeric id as text before that scheme's projects are loaded.
            inspectionScheme = data
            inspectionScheme.inspectionSchemeId = "${data.id}"
            displaySchemeText(data.inspectionSchemeCode, data.inspectionSchemeName)
            viewModel.loadProjects(inspectionScheme.inspectionSchemeId)
          }
        }),
        LayoutIds.exam_item_inspection_scheme)
  }
  /**
   * Assigned in initViews; the scheme watcher attaches it only after a non-blank search.
   */
  private lateinit var inspectionObserver: Observer<NetStateResponse<PagedList<InspectionSchemeBean>>>

  override fun onCall(data: AdapterDelegateCallBackData<ProjectBean>) {
    // The dialog only opens when checkBtnsPermission runs the block for the "inspection_input"
    // right.
    LiveDataBinder.checkBtnsPermission(this, "PurIqcInspection", "inspection_input") {
      currentProject = data.data

      // Type 1 projects choose defects in SingleSelectDefectDialog, and any other type enters
      // numbers in SingleNumberDialog; the type is passed on so onDefectsSelected judges the
      // result the matching way.
      if (data.data.inspectionProjectType == 1) {
        SingleSelectDefectDialog.newInstance(data.data, false).run {
          setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
            override fun onCall(data: ArrayList<ProjectBean.Defect>) {
              onDefectsSelected(data, 1)
            }
          })
          show(supportFragmentManager, "SingleSelectDefectDialog")
        }
      } else {
        SingleNumberDialog.create(data.data, true).run {
          setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
            override fun onCall(data: ArrayList<ProjectBean.Defect>) {
              onDefectsSelected(data, 2)
            }
          })
          show(supportFragmentManager, "SingleNumberDialog")
        }
      }
    }
  }

  override fun initViews() {
    viewModel.notConfirmResult.observe(this, Observer {
      when (it?.state?.status) {
        NetState.Status.LOADING -> {
          showLoadingDialog()
        }
        NetState.Status.SUCCESS -> {
          // With no unconfirmed record, the material's default scheme is loaded instead.
          if (it.data == null) {
            viewModel.loadSchemeDetail(iqcOrderBean.materialId)
          } else {
            it.data?.let { data: NotConfirmBean ->
              viewModel.detectionQty = BusinessFormatUtils.toBigDecimal(data.detectionQty)
              viewModel.qualifiedQty = BusinessFormatUtils.toBigDecimal(data.qualifiedQty)
              viewModel.unQualifiedQty = BusinessFormatUtils.toBigDecimal(data.unQualifiedQty)
              viewModel.recordId = "${data.id}"
            }
            // The toolbar counts judged pieces: 3 qualified plus 2 unqualified shows 5, and
            // BigDecimal.toInt drops any fraction.
            updateToolBarQuantity(viewModel.qualifiedQty.add(viewModel.unQualifiedQty).toInt())
            if (TextUtils.isEmpty(it.data?.inspectionSchemeId).not()) {
              inspectionScheme.inspectionSchemeId = it.data!!.inspectionSchemeId
              inspectionScheme.inspectionSchemeCode = it.data!!.inspectionSchemeCode
              inspectionScheme.inspectionSchemeName = it.data!!.inspectionSchemeName
              displaySchemeText(inspectionScheme.inspectionSchemeCode, inspectionScheme.inspectionSchemeName)
              viewModel.loadProjects(it.data!!.inspectionSchemeId)
              // The restored record's scheme is locked, so further pieces use the same scheme.
              setSchemeEditEnabled(false)
            } else {
              // Without a scheme, the loading dialog is closed here because no project load
              // follows.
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
        else -> {
        }
      }
    })
    viewModel.schemeResult.observe(this, Observer {
      when (it?.state?.status) {
        NetState.Status.LOADING -> {
          showLoadingDialog()
        }
        NetState.Status.SUCCESS -> {
          if (it.data == null) {
            dismissDialog()
          } else {
            // The id is always taken; code and name only update the field when a code is present.
            inspectionScheme.inspectionSchemeId = "${it.data!!.id}"
            if (TextUtils.isEmpty(it.data!!.inspectionSchemeCode).not()) {
              inspectionScheme.inspectionSchemeCode = it.data!!.inspectionSchemeCode
              inspectionScheme.inspectionSchemeName = it.data!!.inspectionSchemeName
              displaySchemeText(inspectionScheme.inspectionSchemeCode, inspectionScheme.inspectionSchemeName)
            }
            viewModel.loadProjects(inspectionScheme.inspectionSchemeId)
          }
        }
        NetState.Status.FILTER -> {
          handleRefreshFailure(it.state.code, it.state.msg)
        }
        NetState.Status.ERROR -> {
          handleRefreshError(it.state.code, it.state.msg)
        }
        else -> {
        }
      }
    })
    viewModel.projectList.observe(this, observeRefreshing {
      projectList.clear()
      if (it != null) {
        for (project in it) {
          for (value in project.list) {
            // Clears each defect entry's detectionValue, so every piece starts without measured
            // values.
            value.detectionValue = null
          }
        }
      }
      it?.run {
        projectList.addAll(it)
      }
      refreshProjectList()
      // Once projects arrive, the suggestion list is emptied and hidden.
      schemeAdapter.submitList(null)
      findViewById<RecyclerView>(ViewIds.recycler_inspection_scheme).visibility =
          View.GONE
    })
    viewModel.submitResult.observe(this, observeRefreshing {
      // A non-null result is the record id that the next submit and the toolbar button use.
      it?.run {
        viewModel.recordId = it
      }
      // Rebuilding from projectList resets every row for the next piece, and the scheme is locked
      // to the record just started.
      refreshProjectList()
      setSchemeEditEnabled(false)
    })
    inspectionObserver = Observer {
      when (it?.state?.status) {
        NetState.Status.SUCCESS -> {
          findViewById<RecyclerView>(ViewIds.recycler_inspection_scheme).visibility =
              if (it.data == null || it.data!!.size == 0) {
                View.GONE
              } else {
                View.VISIBLE
              }
          schemeAdapter.submitList(it.data)
        }
        NetState.Status.ERROR -> {
          // Errors are shown as a toast unless the code is ApiErrorType.CUSTOMER_ERROR.
          if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode)
            showToast(it.state.msg)
        }
        else -> {
        }
      }
    }
  }

  override fun loadData() {
  }

  private fun updateSubmitButtons() {
    // Submitting needs every required project judged qualified or unqualified
    var loadSuccess = true
    // onlyQualify stays true unless some row has qualified == 2, which shows the unqualified
    // button instead. loadSuccess turns false when there are no rows, or when a required row
    // (enableNeed == 1) is judged neither 1 nor 2. Example: rows judged 1 and 2 plus an optional 0
    // show an enabled unqualified button; a required 0 disables it.
    val onlyQualify = if (projectAdapter.items.size == 0) {
      loadSuccess = false
      true
    } else {
      var q = true
      for (item in projectAdapter.items) {
        if (item.qualified == 2) {
          q = false
        }
        if (item.enableNeed == 1 && (item.qualified != 1 && item.qualified != 2)) {
          loadSuccess = false
        }
      }
      q
    }

    if (onlyQualify) {
      findViewById<Button>(ViewIds.btn_unqualified).visibility = View.GONE
      findViewById<Button>(ViewIds.btn_qualified).visibility = View.VISIBLE
    } else {
      findViewById<Button>(ViewIds.btn_unqualified).visibility = View.VISIBLE
      findViewById<Button>(ViewIds.btn_qualified).visibility = View.GONE
    }

    // Whichever button is visible gets the same enabled state.
    findViewById<Button>(ViewIds.btn_qualified).isEnabled = if (loadSuccess) {
      true
    } else {
      false
    }

    findViewById<Button>(ViewIds.btn_unqualified).isEnabled = if (loadSuccess) {
      true
    } else {
      false
    }
  }

  /**
   * Counts are refreshed first, then the adapter gets fresh clones, so judgments on the old rows
   * are dropped.
   */
  private fun refreshProjectList() {
    updateToolBarQuantity(viewModel.qualifiedQty.add(viewModel.unQualifiedQty).toInt())
    val list = ArrayList<ProjectBean>()
    for (projectBean in projectList) {
      list.add(projectBean.clone())
    }
    projectAdapter.setData(list)
    // The rows are clean clones, so the buttons are recalculated for them.
    updateSubmitButtons()
  }

  private fun displaySchemeText(inspectionSchemeCode: String?, inspectionSchemeName: String?) {
    // The text watcher skips its next delivery, the scheme text set here, and turns itself back
    // on, so filling the field does not start a scheme search or clear the chosen scheme.
    watchEnabled = false

    // Both code and name are needed, otherwise the field is emptied; the cursor then moves to the
    // end of the new text.
    findViewById<EditButton>(ViewIds.btn_scheme).run {
      if (inspectionSchemeCode.isNullOrBlank()
          || inspectionSchemeName.isNullOrBlank()) {
        setText("")
      } else {
        setText(getString(StringRes2.inspect_place_holder, inspectionSchemeCode, inspectionSchemeName))
      }
      setSelection(getText().length)
    }
  }

  private fun setSchemeEditEnabled(enable: Boolean) {
    // Locks or unlocks the scheme field; locking happens after a restore and after a submit.
    findViewById<EditButton>(ViewIds.btn_scheme).setEditEnabled(enable)
  }

  private fun onDefectsSelected(defects: ArrayList<ProjectBean.Defect>, projectType: Int) {
    // Stores the dialog's defects on the tapped project. Type 1 is judged by hasSelectedDefect and
    // other types by validateDefects, and the result becomes the project's qualified state.
    currentProject?.list = defects
    if (projectType == 1) {
      currentProject?.qualified = DefectChecker.hasSelectedDefect(defects)
    } else {
      currentProject?.qualified = DefectChecker.validateDefects(defects)
    }
    updateSubmitButtons()
    // Redraws every row, because the changed project's position is not known here.
    projectAdapter.notifyDataSetChanged()
  }

  private fun updateToolBarQuantity(qualifiedQty: Int) {
    // Callers pass qualified plus unqualified, whatever the parameter name says; the submit button
    // is enabled only for a count above zero, so 0 keeps it disabled.
    toolBar.setReport(count = qualifiedQty)
    if (qualifiedQty > 0) {
      toolBar.setReportSubmitEnabled(true)
    } else {
      toolBar.setReportSubmitEnabled(false)
    }
  }

}
