/*
 * Shows one flow card received through the launching Intent and lets the user submit a rework
 * report for it. initViews reads the card and starts loading team groups, source processes and
 * remarks. initListeners turns the view models' results into the selected source process, the
 * selected team group, or the end of the screen. onPostInit fills the card fields and binds
 * ReworkOperationView, whose submit callback first saves the remarks and then hands the request to
 * the view model. The activity keeps its shared state in reworkBean, selectedTeamGroups and
 * processPopup, which the view callbacks read later.
 */
package com.ph.rework.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.ph.rework.DrawableRes2
import com.ph.rework.ReworkLayouts
import com.ph.rework.ReworkViewIds
import com.ph.rework.adapter.SourceProcessAdapter
import com.ph.rework.models.ReworkBean
import com.ph.rework.models.ReworkRequestBean
import com.ph.rework.widgets.ReworkOperationView
import com.fennomex.lib.trace.TraceDataManager
import com.ph.arch.lib.common.business.manager.AppConfigManager
import com.ph.rework.R
import app.toast.ToastHelper
import app.remark.callback.RemarkListCallback
import app.ui.measure.DensityUtils
import f.h.net.error.ApiErrorType
import org.json.JSONObject

class ReworkOperationActivityV2 : KeyboardActivity() {

  /**
   * Lazy without synchronization, so it must only be touched from the main thread.
   * ViewModelProvider(this) scopes the model to this activity, so it survives configuration
   * changes.
   */
  private val reworkViewModel: ReworkOperationViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this)[ReworkOperationViewModel::class.java]
  }

  private val teamGroupsViewModel: TeamGroupsViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this)[TeamGroupsViewModel::class.java]
  }

  /**
   * Filled from the "flow_card" extra in initViews. When it is null, every card field shows an
   * empty string and no detail load is started.
   */
  private var reworkBean: ReworkBean? = null
  /**
   * Built on the first popup open and reused afterwards; only its adapter is replaced on each
   * open.
   */
  private var processPopup: ListPopupWindow? = null
  /**
   * Set by bindTeamGroups and cleared by updateTeamGroups(null). Its id becomes the request's
   * teamId when the user submits.
   */
  private var selectedTeamGroups: TeamGroupsBean? = null

  override fun getLayoutId() = ReworkLayouts.rework_activity_rework_operation_v2

  companion object {
    /**
     * Starts the screen with request code 617. The caller receives RESULT_OK from
     * finishWithReworkSuccess.
     */
    fun start(activity: BaseActivity, data: ReworkBean, scantype: String) {
      activity.startActivityForResult(
        Intent(activity, ReworkOperationActivityV2::class.java)
          .putExtra("flow_card", data)
          .putExtra("scantype", scantype),
        617
      )
    }
  }

  /**
   * 统一的返工成功处理:TraceData 埋点 → 回传 rework_success 事件 → setResult(RESULT_OK) → finish。
   */
  private fun finishWithReworkSuccess() {
    // The payload is the JSONObject's string form. JSONObject.put with a null value drops the key,
    // so a missing progress id or scan type leaves that field out instead of writing null.
    TraceDataManager.getInstance().track(
      "click",
      "PpReworkSuccess",
      JSONObject().apply {
        put("progressIds", reworkBean?.flowCardProgressId)
        put("scanType", intent.getStringExtra("scantype"))
      }.toString()
    )
    // The bus event is posted before setResult and finish, so listeners outside the caller's
    // onActivityResult also learn of the success.
    LiveDataBus.getInstance().getChannel("rework_success", String::class.java).postValue("")
    setResult(Activity.RESULT_OK)
    finish()
  }

  /**
   * The base handling always runs first. For every code except CUSTOMER_ERROR, the keyboard is
   * hidden and a generic failure toast is shown on top of it.
   */
  override fun onError2(code: String?, msg: String?) {
    super.onError2(code, msg)
    if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
      hideSoftInput(window.decorView, this@ReworkOperationActivityV2)
      ToastHelper.showError(this, "操作失败")
    }
  }

  override fun initViews() {
    findViewById<EditButton>(ReworkViewIds.switch_process_view)?.setText(AppConfig.processInfo?.processName)
    // Must be read before loadDetail below and before onPostInit binds the fields, because both
    // depend on this value.
    reworkBean = intent.getParcelableExtra("flow_card")
    //加载班组信息
    teamGroupsViewModel.loadTeamGroups(AppConfig.user?.personId ?: "")
    //加载详情信息
    reworkBean?.let {
      reworkViewModel.loadDetail(it)
    }
    // Without the work_note_modify permission the remark layout is hidden, but the view itself
    // remains. onSubmit still finds it and calls submitRemarks on it.
    if(AppConfig.hasOperationPermission(
        "PpRework",
        "work_note_modify"
      ).not()){
      findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark)?.visibility = View.GONE
    }else{
      findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark)?.loadRemarks(3)
    }
  }

  override fun initData() {
    // The tap only goes through after the PpRework/Rework permission check. submit() lets
    // ReworkOperationView validate its input and call back onSubmit in onPostInit.
    findViewById<Button>(ReworkViewIds.btn_save).permissionSingleClick(
      "PpRework",
      "Rework"
    ) {
      findViewById<ReworkOperationView>(ReworkViewIds.layout_rework_container)?.submit()
    }

    //选择掉头工序
    findViewById<EditButton>(ReworkViewIds.switch_process_view).clickListener = View.OnClickListener {
      // Only opens the route; this activity handles no result from it.
      ARouter.getInstance().build("/home/choose/process").navigation()
    }

    findViewById<TextView>(ReworkViewIds.tv_choose_source_process).singleClick {
      showSourceProcessPopup()
    }
    // The navigation result is cast directly to DrawingQueryProvider. The drawing is looked up by
    // the card's material, process, tech route and id.
    findViewById<EditButton>(ReworkViewIds.btn_drawing).clickListener = View.OnClickListener {
      (ARouter.getInstance().build("/drawing/query/provider")
        .navigation() as DrawingQueryProvider)
        .openDrawing(
          DrawingEditBean(
            materialId = reworkBean?.materialId,
            processId = reworkBean?.processId,
            techrouteId = reworkBean?.techrouteId,
            flowCardId = reworkBean?.id
          )
        )
    }
    findViewById<AutoSplitTextView>(ReworkViewIds.txt_material_spec).singleClick {
      // Toggles the spec text: at exactly 2 lines it expands to unlimited lines, and any other
      // value, including the layout's initial one, collapses it to 2.
      if (findViewById<AutoSplitTextView>(ReworkViewIds.txt_material_spec).maxLines == 2) {
        findViewById<AutoSplitTextView>(ReworkViewIds.txt_material_spec).maxLines = Int.MAX_VALUE
      } else {
        findViewById<AutoSplitTextView>(ReworkViewIds.txt_material_spec).maxLines = 2
      }
    }
  }

  override fun onPreInit() {
    super.onPreInit()
    // The manager instance is created for this activity and not kept; scrollToTop runs after the
    // base pre-init.
    AppConfigManager(this)
    scrollToTop()
  }

  override fun onPostInit() {
    // Reads reworkBean, which initViews fills; each missing value is shown as an empty string.
    findViewById<TextView>(ReworkViewIds.txt_flow_card_no)?.text = reworkBean?.cardNo ?: ""
    findViewById<TextView>(ReworkViewIds.txt_material_code)?.text = reworkBean?.materialCode ?: ""
    findViewById<AutoSplitTextView>(ReworkViewIds.txt_material_spec)?.text =
      reworkBean?.materialSpec ?: ""
    findViewById<TextView>(ReworkViewIds.txt_sale_order_no)?.text = reworkBean?.saleOrderBillNo ?: ""
    findViewById<TextView>(ReworkViewIds.txt_process_no)?.text = reworkBean?.processNo ?: ""
    findViewById<TextView>(ReworkViewIds.txt_plan_start_date)?.text =
      reworkBean?.showPlanStartDate ?: ""
    findViewById<TextView>(ReworkViewIds.txt_material_name)?.text = reworkBean?.materialName ?: ""
    // Shows total over finished quantity, for example qty 10 and finishQty 4 give "10/4" after
    // formatting.
    findViewById<TextView>(ReworkViewIds.txt_flow_card_qty)?.text =
      "${BusinessFormatUtils.formatQuantity(reworkBean?.qty)}/${BusinessFormatUtils.formatQuantity(reworkBean?.finishQty)}"
    findViewById<TextView>(ReworkViewIds.txt_source_work_no)?.text =reworkBean?.workOrderBillNo ?: ""
    if (reworkBean?.canShowSerialNumber()==true){
      findViewById<TextView>(ReworkViewIds.txt_serial_number_title)?.visibility = View.VISIBLE
      findViewById<TextView>(ReworkViewIds.txt_serial_number)?.apply {
        visibility = View.VISIBLE
        text = reworkBean?.showSerialNumber
      }
    }else{
      findViewById<TextView>(ReworkViewIds.txt_serial_number_title)?.visibility = View.GONE
      findViewById<TextView>(ReworkViewIds.txt_serial_number)?.visibility = View.GONE
    }
    // The callback passed here is the only route by which the view's save and refresh actions
    // reach this activity.
    findViewById<ReworkOperationView>(ReworkViewIds.layout_rework_container).bind(reworkBean,
      object : ReworkActionCallback {
        override fun onRefresh() {
          // Shows the details of the currently selected team group; the dialog receives null if
          // none has been loaded.
          TeamGroupsDetailPopupDialog(selectedTeamGroups).show(
            supportFragmentManager,
            "TeamGroupsDetailPopupDialog"
          )
        }

        override fun onSubmit(bean: ReworkRequestBean) {
          // Remarks are saved first. The rework is submitted only from their success callback,
          // with the team id and the saved remark list attached. On a remark error, only the
          // loading dialog is closed and nothing is submitted.
          showLoadingDialog()
          findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark)?.submitRemarks(object:
            RemarkListCallback {
            override fun onSuccess(dataList: ArrayList<RemarkBean>) {
              dismissDialog()
              bean.teamId = selectedTeamGroups?.id
              bean.remarkList = dataList
              hideSoftInput(window.decorView, this@ReworkOperationActivityV2)
              reworkViewModel.submitRework(bean, this@ReworkOperationActivityV2)
            }

            @SuppressLint("EmptyMethodCast")
            override fun onError(msg: String) {
              dismissDialog()
            }
          })
        }
      },
      false)
    // When the flag is on, the finish quantity is pre-filled from canConfirmQty, falling back to
    // "0".
    if (FeatureFlags.isEnabled()) {
      findViewById<ReworkOperationView>(ReworkViewIds.layout_rework_container)
        ?.setFinishQty(reworkBean?.canConfirmQty ?: "0")
    }
    updateProductionQty()
    // Watchers are attached 200 ms later, so the values set by bind and setFinishQty above are
    // already in place before any watcher is registered.
    findViewById<ReworkOperationView>(ReworkViewIds.layout_rework_container)?.postDelayed({
      findViewById<ReworkOperationView>(ReworkViewIds.layout_rework_container)?.attachTextWatchers()
    }, 200)
  }

  private fun updateProductionQty() {
    findViewById<TextView>(ReworkViewIds.txt_production_qty_title).text =
      getString(R.string.business_detail_to_be_produced_qty)
    findViewById<TextView>(ReworkViewIds.txt_production_qty)?.text =
      BusinessFormatUtils.formatQuantity(reworkBean?.productionQty)
  }

  /**
   * A null result only clears the selection; the team text already shown in the view is left
   * unchanged.
   */
  private fun updateTeamGroups(data: TeamGroupsBean?) {
    if (data == null) {
      selectedTeamGroups = null
    } else {
      bindTeamGroups(data)
    }
  }

  private fun bindTeamGroups(data: TeamGroupsBean?) {
    data?.let {
      // Builds "teamName (teamMembersName)", for example a team "A" with members "Li, Wang" gives
      // "A (Li, Wang)".
      var teamName = data.teamName + " ("
      teamName += data.teamMembersName + ")"
      // A missing team type is passed on as 0.
      findViewById<ReworkOperationView>(ReworkViewIds.layout_rework_container)?.updateTeamGroupType(
        data.teamType ?: 0
      )
      findViewById<ReworkOperationView>(ReworkViewIds.layout_rework_container)?.setTeamGroups(
        teamName
      )
      selectedTeamGroups = data
    }
  }

  private fun showSourceProcessPopup() {

    // Marks the field as active while the popup is open; the dismiss listener below restores the
    // white background and dark text.
    findViewById<TextView>(ReworkViewIds.tv_choose_source_process).setBackgroundResource(
      DrawableRes2.business_bg_shape_solid_orange
    )
    findViewById<TextView>(ReworkViewIds.tv_choose_source_process).setTextColor(Color.parseColor("#999999"))
    if (null == processPopup) {
      processPopup = ListPopupWindow(this)
    }
    processPopup?.apply {
      // A 160 × 180 dp popup, converted to pixels for the current density.
      width = DensityUtils.dpToPx(160f)
      height = DensityUtils.dpToPx(180f)
      anchorView = findViewById<TextView>(ReworkViewIds.tv_choose_source_process)
      isModal = true
      // A new adapter is built on every open, so the popup lists whatever getReworkList returns at
      // that moment.
      setAdapter(SourceProcessAdapter(this@ReworkOperationActivityV2, reworkViewModel.getReworkList()))
      // The position indexes the same list the adapter was built from. The chosen entry becomes
      // the view model's rework bean, and its "processCode,processName" and rework quantity are
      // shown.
      setOnItemClickListener { _, _, position, _ ->
        reworkViewModel.setReworkBean(reworkViewModel.getReworkList()?.get(position))
        findViewById<TextView>(ReworkViewIds.tv_choose_source_process)?.text =
          "${reworkViewModel.getReworkBean()?.processCode},${reworkViewModel.getReworkBean()?.processName}"
        findViewById<TextView>(ReworkViewIds.re_account)?.text = reworkViewModel.getReworkBean()?.reworkQty
        dismiss()
      }

      setOnDismissListener {
        findViewById<TextView>(ReworkViewIds.tv_choose_source_process).setBackgroundResource(
          DrawableRes2.business_bg_shape_solid_white
        )
        findViewById<TextView>(ReworkViewIds.tv_choose_source_process).setTextColor(Color.parseColor("#333333"))
      }
      show()
    }
  }

  override fun initListeners() {
    // Stores the whole list, then selects the first entry by default. For example, a list of three
    // processes shows the first one's code, name and rework quantity, while an empty or null list
    // clears the selection and both fields.
    reworkViewModel.getListLiveData().observe(this, createObserver { result: PHArrayListRespBean<ReworkBean>? ->
      reworkViewModel.setReworkList(result?.list)
      if ((result?.list?.size ?: 0) > 0) {
        reworkViewModel.setReworkBean(result?.list?.get(0))
        findViewById<TextView>(ReworkViewIds.tv_choose_source_process)?.text =
          "${reworkViewModel.getReworkBean()?.processCode},${reworkViewModel.getReworkBean()?.processName}"
        findViewById<TextView>(ReworkViewIds.re_account)?.text = reworkViewModel.getReworkBean()?.reworkQty
      } else {
        reworkViewModel.setReworkBean(null)
        findViewById<TextView>(ReworkViewIds.tv_choose_source_process)?.text = ""
        findViewById<TextView>(ReworkViewIds.re_account)?.text = ""
      }
    })

    // Any value delivered through createObserver on the detail data ends the screen with the
    // success path.
    reworkViewModel.getDetailLiveData().observe(this, createObserver { _: ReworkBean? ->
      finishWithReworkSuccess()
    })

    // The loading dialog is shown only while the state is LOADING; every terminal state closes it
    // before handling the result.
    teamGroupsViewModel.teamGroupsLiveData.observe(this) { state ->
      when (state?.state?.status) {
        NetState.Status.LOADING -> {
          showLoadingDialog()
        }

        NetState.Status.SUCCESS -> {
          dismissDialog()
          //获取数据
          updateTeamGroups(state.data)
        }

        NetState.Status.FILTER -> {
          dismissDialog()
          // FILTER results go to the base onFailure with their code and message, while ERROR shows
          // only the message as a plain toast.
          onFailure(state.state?.code, state.state?.msg)
        }

        NetState.Status.ERROR -> {
          dismissDialog()
          ToastHelper.showNormal(this, state.state?.msg)
        }

        else->{}
      }
    }

  }

  /**
   * Fixed title and back-button text for this screen.
   */
  override fun getDefaultTitle() = "返工报工"
  override fun getTopBackText(): String = "上一步"
}
