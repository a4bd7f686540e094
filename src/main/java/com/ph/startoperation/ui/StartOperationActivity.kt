/*
 * Shows a scanned flow card's details and sends a start request for it, optionally with equipment
 * and a team group attached. The card arrives as an Intent extra and is read in initViews, which
 * also computes the column width and seeds the default equipment. initData wires the clicks,
 * onPostInit fills in the text, and initListeners observes the start result and the team-group
 * load. The fields equipment, teamGroup and teamType are shared by the click handlers, the layout
 * helpers and submitStartRequest, so the request carries whatever the screen shows at click time.
 * On success the screen tracks the event, broadcasts on a bus channel, returns RESULT_OK and
 * finishes.
 */
package com.ph.startoperation.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.LiveDataBus
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupType
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.InputCommonView
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.ph.startoperation.R
import com.ph.startoperation.models.StartOperationBean
import com.ph.startoperation.models.StartRequestBean
import com.ph.startoperation.vm.StartOperationViewModel
import com.fennomex.lib.trace.TraceDataManager
import com.fennomex.lib.trace.TracePage
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import app.toast.ToastHelper
import framework.common.res.strings.ReportStrings
import org.json.JSONObject

/**
 * Starts an operation for a scanned flow card, optionally with equipment and a team group.
 */
@TracePage(path = "com.ph.startoperation.ui.StartOperationActivity")
class StartOperationActivity : BaseLoadingActivity() {
    companion object {
        /**
         * The bean is stored under "flow_card" and the scan type under "scantype". initViews and
         * finishWithSuccess read them back under the same keys, so renaming one side breaks the
         * other. The caller gets RESULT_OK in onActivityResult under request code 617.
         */
        fun launch(activity: BaseActivity, data: StartOperationBean, scantype: String) {
            activity.startActivityForResult(
                Intent(activity, StartOperationActivity::class.java).putExtra(
                    "flow_card", data
                ).putExtra("scantype", scantype), 617
            )
        }
    }

    /**
     * Null until initViews reads the "flow_card" extra. Every later reader uses safe calls except
     * submitStartRequest.
     */
    private var flowCard: StartOperationBean? = null
    /**
     * Pre-filled from the card's default device in initViews, then replaced by the picker dialog
     * or cleared by the delete icon. Its current value is sent with the start request.
     */
    private var equipment: EquipmentBean? = null
    /**
     * Set only by bindTeamGroup and cleared by onTeamGroupLoaded(null). It is shown in the details
     * dialog and sent with the request.
     */
    private var teamGroup: TeamGroupsBean? = null
    /**
     * LazyThreadSafetyMode.NONE skips locking; both view models are only touched from lifecycle
     * callbacks and click handlers on the main thread.
     */
    private val startViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(StartOperationViewModel::class.java) }
    private val teamGroupsViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TeamGroupsViewModel::class.java) }
    private var teamType = TeamGroupType.NORMAL_PERSON.type  // type of the currently bound team group
    /**
     * Zero until initViews computes it, so updateButtonWidths gives correct sizes only after
     * initViews has run.
     */
    private var itemWidth: Int = 0
    /**
     * Created on first use by getCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int? {
        return R.layout.start_activity_start_operation
    }

    override fun onPreInit() {
        super.onPreInit()
        // Constructed for its side effects only; the instance is not kept.
        PermissionRequester(this)
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this)
            .setTitle("开工")
        // The left toolbar button just finishes the activity without setting a result.
        BaseToolBarActivity.ToolBar(this).setLeftButton("上一步", null, View.OnClickListener { finish() })

        // the bottom row is split into 5 equal columns
        val defaultDisplay = resources.displayMetrics.widthPixels
        val editDp = DensityUtils.dpToPx(90)
        val gapDp = DensityUtils.dpToPx(21)
        // Example: with a 1280 px wide screen and dpToPx returning 180 and 42, itemWidth = (1280 -
        // 180 - 42) / 5 = 211 after integer division.
        itemWidth = (defaultDisplay - editDp - gapDp) / 5

        var switchProcessView = getCachedView(R.id.switch_process_view) as EditButton
        // Shows the process currently chosen in AppConfig. The same process id goes into the start
        // request.
        switchProcessView.setText(AppConfig.processInfo?.processName)
        flowCard = intent.getParcelableExtra("flow_card")
        // Uses the logged-in user's personId, or an empty id when there is no user. The result
        // arrives through teamGroupsLiveData, which initListeners observes.
        teamGroupsViewModel.loadTeamGroups(AppConfig.user?.personId ?: "")
        // TextUtils.isEmpty treats a null card or null deviceId as empty, so no default equipment
        // is created in that case. The seeded bean takes the card's *Def device fields.
        if (!TextUtils.isEmpty(flowCard?.deviceId)) {
            equipment = EquipmentBean()
            equipment?.deviceId = flowCard?.deviceIdDef
            equipment?.deviceCode = flowCard?.deviceCodeDef
            equipment?.deviceName = flowCard?.deviceNameDef
        }
        // Restores changeDevice from its default each time the views are initialised.
        flowCard?.changeDevice = flowCard?.changeDeviceDef
    }

    override fun initData() {
        var switchProcessView = getCachedView(R.id.switch_process_view) as EditButton
        switchProcessView.clickListener = View.OnClickListener {
            // Opens the process chooser; this screen does not read a result from it.
            ARouter.getInstance().build("/home/choose/process").navigation()
        }
        // start button: debounced click that also requires the start permission
        val startBtn = getCachedView(R.id.start_btn) as Button
        // These fixed codes are logged and checked against AppConfig on every click, so a
        // permission change takes effect without reopening the screen.
        val serviceCode = "PpStart"
        val operateCode = "start"
        if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operateCode)) {
            SentryManager.logErrorMessages(
                "权限配置失败",
                "serviceCode:$serviceCode",
                "operateCode:$operateCode",
                "permissionSingleClick 3"
            )
            throw IllegalArgumentException("permissionSingleClick3 serviceCode or operateCode is empty")
        }
        // Runs the permission check at click time; only a permitted user reaches
        // submitStartRequest, and everyone else sees a toast.
        startBtn.singleClick {
            AppLogger.log("permissionSingleClick 3", "serviceCode:$serviceCode,operateCode:$operateCode")
            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                submitStartRequest()
            } else {
                ToastHelper.showNormal(startBtn.context, "您没有该操作的权限，请重新登录或联系管理员")
            }
        }
        (getCachedView(R.id.txt_material_spec) as AutoSplitTextView).singleClick {
            // Toggles the spec text between two lines and unlimited lines. Any value other than 2
            // collapses it back to 2.
            if ((getCachedView(R.id.txt_material_spec) as AutoSplitTextView).maxLines == 2) {
                (getCachedView(R.id.txt_material_spec) as AutoSplitTextView).maxLines = Int.MAX_VALUE
            } else {
                (getCachedView(R.id.txt_material_spec) as AutoSplitTextView).maxLines = 2
            }
        }
        // open the drawings of the material
        (getCachedView(R.id.btn_drawing) as EditButton).clickListener = View.OnClickListener {
            // Builds the drawing query from the card's material, process, tech route and card ids,
            // with null in the third and fourth positions. A null flowCard gives all-null ids.
            var bean = DrawingEditBean(
                flowCard?.materialId,
                flowCard?.processId,
                null, null,
                flowCard?.techrouteId, flowCard?.id
            )
            val navigation =
                ARouter.getInstance().build("/drawing/query/provider").navigation()
            // This cast assumes the provider at "/drawing/query/provider" is a
            // DrawingQueryProvider; it throws if the route resolves to something else or to null.
            val drawingQueryProvider = navigation as DrawingQueryProvider
            drawingQueryProvider.openDrawing(bean)
        }
        // choose equipment
        (getCachedView(R.id.input_equipment) as InputCommonView).setContentClickListener(
            View.OnClickListener {
                // Passes an empty id when the card or its progress id is null.
                val id = flowCard?.flowCardProgressId ?: ""
                val dialog = EquipmentTongChengDialog(id, false)
                // Preselects the current equipment so the dialog opens on it.
                dialog.selectedBean = equipment
                dialog.selectionCallback = object : Callback<EquipmentBean> {
                    override fun onCall(t: EquipmentBean) {
                        // The picked bean replaces the field wholesale, and its name is shown in
                        // the input.
                        equipment = t
                        (getCachedView(R.id.input_equipment) as InputCommonView).setContent(t.deviceName)
                    }
                }
                dialog.show(
                    supportFragmentManager, "EquipmentTongChengDialog"
                )
            }
        )
        (getCachedView(R.id.input_equipment) as InputCommonView).setDeleteClickListener(View.OnClickListener {
            // Only the field is cleared here; the shown text is left to InputCommonView's own
            // delete handling.
            equipment = null
        })
        // team group details
        var inputCommonView = (getCachedView(R.id.input_team) as InputCommonView)
        // The whole input is disabled but its content stays clickable and the right icon is off,
        // so tapping the text only opens the read-only details.
        inputCommonView.isEnabled = false
        inputCommonView.setContentEnabled(true)
        inputCommonView.setRightIconEnabled(false)
        inputCommonView.setContentClickListener(object : View.OnClickListener {
            @NoClick
            override fun onClick(v: View) {
                // Uses whatever teamGroup holds at tap time, which may still be null before the
                // load finishes.
                val dialog = TeamGroupsDetailPopupDialog(teamGroup)
                dialog.show(
                    supportFragmentManager, "TeamGroupsDetailPopupDialog"
                )
            }
        })
    }

    override fun onPostInit() {
        (getCachedView(R.id.txt_flow_card_no) as TextView).text = flowCard?.cardNo ?: ""
        (getCachedView(R.id.txt_material_code) as TextView).text = flowCard?.materialCode ?: ""
        (getCachedView(R.id.txt_material_spec) as AutoSplitTextView).text = flowCard?.materialSpec ?: ""
        (getCachedView(R.id.txt_sale_order_no) as TextView).text = flowCard?.saleOrderBillNo ?: ""
        (getCachedView(R.id.txt_process_no) as TextView).text = flowCard?.processNo ?: ""
        (getCachedView(R.id.txt_plan_start_date) as TextView).text = flowCard?.showPlanStartDate ?: ""
        (getCachedView(R.id.txt_material_name) as TextView).text = flowCard?.materialName ?: ""
        (getCachedView(R.id.txt_flow_card_qty) as TextView).text = BusinessFormatUtils.formatQuantity(flowCard?.qty)
        (getCachedView(R.id.txt_source_work_no) as TextView).text = flowCard?.workOrderBillNo ?: ""

        // Serial-number title and value are shown or hidden together. A null card counts as false
        // and hides both.
        if (flowCard?.canShowSerialNumber() == true) {
            (getCachedView(R.id.txt_serial_number_title) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.txt_serial_number) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.txt_serial_number) as TextView).text = flowCard?.showSerialNumber
        } else {
            (getCachedView(R.id.txt_serial_number_title) as TextView).visibility = View.GONE
            (getCachedView(R.id.txt_serial_number) as TextView).visibility = View.GONE
        }
        // Widths depend on itemWidth from initViews.
        updateButtonWidths()
        // Also refreshes the equipment and team visibility, through updateEquipmentVisibility.
        updateQuantityDisplay()
    }

    /**
     * Shows the quantity still to be produced or the finished quantity, depending on the config.
     */
    private fun updateQuantityDisplay() {
        updateEquipmentVisibility()
        val appConfig = AppConfig.factoryConfig
        var finishQty = appConfig.isEnablePpFinishControl
        // With finish control on, the quantity still to be produced is shown; otherwise the
        // finished quantity is shown under the other title.
        if (finishQty) {
            (getCachedView(R.id.txt_production_qty_title) as TextView).text = getString(ReportStrings.business_detail_to_be_produced_qty)
            (getCachedView(R.id.txt_production_qty) as TextView).text = BusinessFormatUtils.formatQuantity(flowCard?.productionQty)
        } else {
            (getCachedView(R.id.txt_production_qty_title) as TextView).text = getString(ReportStrings.business_detail_finish_qty)
            (getCachedView(R.id.txt_production_qty) as TextView).text = BusinessFormatUtils.formatQuantity(flowCard?.finishQty)
        }
    }

    /**
     * Shows or hides the equipment and team inputs and lays out the start button accordingly.
     */
    private fun updateEquipmentVisibility() {
        val appConfig = AppConfig.factoryConfig
        // With equipment enabled, the start button keeps its layout constraints and only
        // visibility and content change. The team input is hidden exactly when teamType is still
        // NORMAL_PERSON.
        if (appConfig.isEnabledEquipment) {
            (getCachedView(R.id.input_equipment) as InputCommonView).visibility = View.VISIBLE
            if (teamType == TeamGroupType.NORMAL_PERSON.type) {
                (getCachedView(R.id.input_team) as InputCommonView).visibility = View.GONE
            } else {
                (getCachedView(R.id.input_team) as InputCommonView).visibility = View.VISIBLE
            }
            // Only an existing equipment fills the input. It stays editable only if the card
            // allows changing equipment, and a null card makes it non-editable.
            equipment?.let {
                (getCachedView(R.id.input_equipment) as InputCommonView).setContent(it.deviceName ?: "")
                (getCachedView(R.id.input_equipment) as InputCommonView).isEnabled = flowCard?.canChangeEquipemnt() ?: false
            }
        } else {
            (getCachedView(R.id.input_equipment) as InputCommonView).visibility = View.GONE
            // With neither equipment nor team shown, all four sides of the start button are tied
            // to start_operate_ll, centring it in the row.
            if (teamType == TeamGroupType.NORMAL_PERSON.type) {
                (getCachedView(R.id.input_team) as InputCommonView).visibility = View.GONE
                // Cloning from the live layout keeps the other views' constraints; applyTo then
                // rewrites only what was changed here.
                val constraintSet = ConstraintSet()
                constraintSet.clone(getCachedView(R.id.start_operate_ll) as ConstraintLayout)
                constraintSet.connect(
                    R.id.start_btn, ConstraintSet.TOP,
                    (getCachedView(R.id.start_operate_ll) as ConstraintLayout).id,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.start_btn,
                    ConstraintSet.BOTTOM,
                    (getCachedView(R.id.start_operate_ll) as ConstraintLayout).id,
                    ConstraintSet.BOTTOM
                )
                constraintSet.connect(
                    R.id.start_btn, ConstraintSet.RIGHT,
                    (getCachedView(R.id.start_operate_ll) as ConstraintLayout).id,
                    ConstraintSet.RIGHT
                )
                constraintSet.connect(
                    R.id.start_btn, ConstraintSet.LEFT,
                    (getCachedView(R.id.start_operate_ll) as ConstraintLayout).id,
                    ConstraintSet.LEFT
                )
                constraintSet.applyTo(getCachedView(R.id.start_operate_ll) as ConstraintLayout)
            } else {
                (getCachedView(R.id.input_team) as InputCommonView).visibility = View.VISIBLE
                val constraintSet = ConstraintSet()
                constraintSet.clone(getCachedView(R.id.start_operate_ll) as ConstraintLayout)
                constraintSet.connect(
                    R.id.start_btn, ConstraintSet.TOP,
                    (getCachedView(R.id.start_operate_ll) as ConstraintLayout).id,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.start_btn,
                    ConstraintSet.BOTTOM,
                    (getCachedView(R.id.start_operate_ll) as ConstraintLayout).id,
                    ConstraintSet.BOTTOM
                )
                // With a team input shown, only top, bottom and right are tied and the left side is
                // cleared, so the button sits on the right.
                constraintSet.clear(R.id.start_btn, ConstraintSet.LEFT)
                constraintSet.connect(
                    R.id.start_btn, ConstraintSet.RIGHT,
                    (getCachedView(R.id.start_operate_ll) as ConstraintLayout).id,
                    ConstraintSet.RIGHT
                )
                constraintSet.applyTo(getCachedView(R.id.start_operate_ll) as ConstraintLayout)
            }
        }
    }

    /**
     * Handles the loaded team group; without one the screen falls back to a single-person start.
     */
    private fun onTeamGroupLoaded(teamGroup: TeamGroupsBean?) {
        // A null group resets teamType and teamGroup, hides the team input and restores the
        // single-person button label. Without that reset, a previously bound team would still be
        // sent with the request.
        if (teamGroup == null) {
            teamType = TeamGroupType.NORMAL_PERSON.type
            this.teamGroup = null
            (getCachedView(R.id.input_team) as InputCommonView).visibility = View.GONE
            (getCachedView(R.id.start_btn) as Button).text = "开工"
            return
        }
        // A group that is present is bound and the layout is refreshed.
        bindTeamGroup(teamGroup)
    }

    /**
     * Shows the team group and adapts the start button text to its type.
     */
    private fun bindTeamGroup(teamGroup: TeamGroupsBean?) {
        teamGroup?.apply {
            // Inside apply, this.teamType is the bean's nullable field. The activity's field falls
            // back to NORMAL_PERSON when it is null, and that field drives the layout.
            this@StartOperationActivity.teamType = this.teamType ?: TeamGroupType.NORMAL_PERSON.type
            // Example: team name "A" with members "x,y" shows as "A (x,y)".
            var content = "${this.teamName} ("
            content += "${this.teamMembersName})"
            (getCachedView(R.id.input_team) as InputCommonView).visibility = View.VISIBLE
            (getCachedView(R.id.input_team) as InputCommonView).setContent(content)
            this@StartOperationActivity.teamGroup = this
            // Only types 1 and 2 change the label; any other value leaves the current text.
            if (this.teamType == 1) {
                (getCachedView(R.id.start_btn) as Button).text = "开工"
            } else if (this.teamType == 2) {
                (getCachedView(R.id.start_btn) as Button).text = "班组开工"
            }
        }
        // Visibility must be recomputed after teamType changes, because both layout branches
        // depend on it.
        updateEquipmentVisibility()
        updateButtonWidths()
    }

    /**
     * Equipment and start button take one column each, the team input two.
     */
    private fun updateButtonWidths() {
        (getCachedView(R.id.input_equipment) as LinearLayout).layoutParams = (getCachedView(R.id.input_equipment) as LinearLayout).layoutParams.apply {
            // Example with itemWidth 211: equipment 211 px, team 422 px and start button 211 px,
            // four of the five columns.
            width = itemWidth
        }
        (getCachedView(R.id.input_team) as LinearLayout).layoutParams = (getCachedView(R.id.input_team) as LinearLayout).layoutParams.apply {
            width = 2 * itemWidth
        }
        (getCachedView(R.id.start_btn) as Button).layoutParams = (getCachedView(R.id.start_btn) as Button).layoutParams.apply {
            width = itemWidth
        }
    }

    /**
     * Sends the start request for the current flow card.
     */
    private fun submitStartRequest() {
        startViewModel.startOperation(
            StartRequestBean().apply {
                // The !! means this must not run with a null card.
                startOperationBean = this@StartOperationActivity.flowCard!!
                equipmentBean = equipment
                teamGroup = this@StartOperationActivity.teamGroup
                // Sends the process currently selected in AppConfig, not the card's processId.
                processId = AppConfig.processInfo?.id
            }
        )
    }

    /**
     * Tracks the successful start, notifies listeners and closes the screen.
     */
    private fun finishWithSuccess() {
        // Tracking failures are caught and printed so that the broadcast, the result and finish
        // still run.
        try {
            var infoJson = JSONObject()
            // org.json's put with a null value removes the key, so a null progress id or scan type
            // is left out of the payload.
            infoJson.put("progressIds", flowCard?.flowCardProgressId)
            infoJson.put("scanType", intent.getStringExtra("scantype"))
            TraceDataManager.getInstance().track(
                "click",
                "PpStartSuccess", infoJson.toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Notifies listeners of the "start_success" channel on the bus before the screen closes.
        LiveDataBus.getInstance().getChannel("start_success", String::class.java).postValue("")
        // The launching activity receives RESULT_OK for the request code set in launch.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initListeners() {
        // Only results that observeSuccess passes through trigger the success path.
        startViewModel.startResult.observe(this, observeSuccess {
            finishWithSuccess()
        })
        teamGroupsViewModel.teamGroupsLiveData.observe(this, Observer {
            // A null state or status falls to the empty else branch and changes nothing.
            when (it?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    // A successful load with no data goes to onTeamGroupLoaded(null), which
                    // switches to the single-person start.
                    onTeamGroupLoaded(it.data)
                }
                // FILTER closes the loading dialog without binding or clearing the team.
                NetState.Status.FILTER -> dismissDialog()
                NetState.Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showNormal(this, it.state.msg)
                }
                else -> {}
            }
        })
    }

    override fun handleError(
        code: String?,
        msg: String?
    ) {
        super.handleError(code, msg)
        // A CUSTOMER_ERROR code gets only the base handling; every other code also closes the
        // dialog and shows a generic failure toast.
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            dismissDialog()
            ToastHelper.showError(this, "操作失败")
        }
    }

    /**
     * Caches found views by id. When findViewById returns null, the null is stored but the next
     * call sees null and searches again, so missing views are looked up every time.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
