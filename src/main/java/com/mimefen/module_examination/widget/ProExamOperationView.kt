/*
 * Builds a production-inspection form as a row-based operation view. It holds quantity fields for
 * qualified, scrap and rework counts, equipment and finish-time pickers and a remark box. For the
 * INSPECATION type it adds report-person and team-group rows, and an optional confirm button can
 * sit at the tail. bindData must run first: it stores the flow card, request bean, report bean,
 * permission codes, inspection type and presenter, calls relayout, then seeds equipment and
 * quantities. buildRows inflates new child views each time it runs and picks the rows to show from
 * factory config, inspectionType and teamGroupType. getReqData copies the inputs and the equipment
 * and finish-time fields into the shared ExamReqBean, which the submit paths and setTeamGroupType
 * read, while person and team-group actions go to the ExamCallback presenter.
 */
package com.mimefen.module_examination.widget

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.Checkable
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.lib.business.bean.CommonOperationViewData
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.TeamGroupType
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.TimePickerUtil
import com.ph.lib.business.widgets.BtnTailCommonOperaionView
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.InputCommonView
import com.ph.lib.business.widgets.InputNumberParam
import com.mimefen.module_examination.R
import com.mimefen.module_examination.bean.ExamReqBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.PersonBean
import com.mimefen.module_examination.bean.ReportBean
import com.mimefen.module_examination.callback.ExamCallback
import com.mimefen.module_examination.ViewIds
import app.toast.ToastHelper
import app.ui.measure.DecimalInputFilter
import app.remark.focus.ClearZeroOnFocusListener
import java.util.ArrayList

class ProExamOperationView(context: Context, attrs: AttributeSet?) : BtnTailCommonOperaionView(context, attrs) {
    /**
     * Set to this at the end of buildRows and passed to padCalendarRecord when a time is picked,
     * so it is initialized before the finish-time picker can fire.
     */
    private lateinit var reportView: ProExamOperationView
    private var flowCard: FlowCardBean? = null
    private var examReqBean: ExamReqBean? = null
    private var reportBean: ReportBean? = null
    /**
     * Picked finish time as the string the time picker returns; getReqData copies it into
     * examReqBean, and the delete listener sets it back to null.
     */
    private var finishTime: String? = null

    /**
     * Only ever cleared, by the report-person delete listener.
     */
    private var reportPerson: PersonBean? = null
    private var teamGroup: TeamGroupsBean? = null
    /**
     * Current equipment selection, filled from the flow card in bindData or from EquipmentDialog,
     * and copied into the request by getReqData.
     */
    private var equipment: EquipmentBean? = null
    private var qualifiedQtyInput: InputNumberParam? = null
    private var scrapQtyInput: InputNumberParam? = null
    private var scrapProcessQtyInput: InputNumberParam? = null
    private var scrapMaterialQtyInput: InputNumberParam? = null
    private var scrapOthersQtyInput: InputNumberParam? = null
    private var reworkQtyInput: InputNumberParam? = null

    private var equipmentView: InputCommonView? = null
    private var finishTimeView: InputCommonView? = null
    private var remarkView: CommonEditView? = null

    private var teamGroupView: InputCommonView? = null
    private var reportPersonView: InputCommonView? = null
    private var teamGroupVersionView: InputCommonView? = null

    /**
     * Created lazily on the first click of the finish-time field and reused for every later click.
     */
    private var timePicker: TimePickerView? = null
    private var presenter: ExamCallback? = null

    /**
     * Permission codes checked by the confirm button; buildRows throws if either one is empty
     * while showConfirmButton is true.
     */
    private var serviceCode: String = ""
    private var operateCode: String = ""

    /**
     * Compared with ExamType values to pick the finish-time permission, the remark row argument
     * and whether the person and team rows appear.
     */
    private var inspectionType: Int = 1

    /**
     * When it differs from NORMAL_PERSON.type, buildRows adds the team-group and
     * team-group-version rows in INSPECATION mode.
     */
    private var teamGroupType: Int = TeamGroupType.NORMAL_PERSON.type

    /**
     * Decides in buildRows whether a confirm button is inflated and passed to layoutRowsWithTail
     * as the tail.
     */
    private var showConfirmButton  = true
    private fun initDeviceView() {
        // Copied to a local val so the null check smart-casts for the canChangeEquipemnt call.
        val flowCard = this.flowCard
        // Equipment is editable only with a flow card that allows the change; otherwise the field
        // is disabled and gets no listeners.
        if (flowCard != null && flowCard.canChangeEquipemnt()) {
            equipmentView?.apply {
                setEnabled(true)
                setContentClickListener(object : View.OnClickListener {
                    @NoClick
                    override fun onClick(v: View?) {
                        val equipmentDialog = EquipmentDialog(AppConfig.processInfo?.id)
                        // Preselects the current choice; the callback stores the new bean and
                        // shows its deviceName.
                        equipmentDialog.selectedBean = equipment
                        equipmentDialog.callback = object : Callback<EquipmentBean> {
                            override fun onCall(data: EquipmentBean) {
                                equipment = data
                                equipmentView?.setContent(data.deviceName)
                            }
                        }

                        val context = this@ProExamOperationView.context
                        // The dialog needs a FragmentManager, so with any other kind of context
                        // the click does nothing.
                        if(context is FragmentActivity){
                            equipmentDialog.show(context.supportFragmentManager, "EquipmentDialog")
                        }
                    }
                })

                setDeleteClickListener(object : View.OnClickListener {
                    @NoClick
                    override fun onClick(v: View?) {
                        // Clears only the stored bean, so getReqData sends no equipment after a
                        // delete.
                        equipment = null
                    }
                })
            }
        } else {
            equipmentView?.setEnabled(false)
        }
    }

    private fun initFinishTimeView() {
        finishTimeView?.apply {
            setHint("请选择完工时间")
            setTitle("完工时间")
            // Each inspection type checks its own service code with date_modify; any other type
            // leaves the field's enabled state unchanged.
            if (inspectionType == ExamType.FIRST_INSPECATION.type) {
                setEnabled(AppConfig.hasOperationPermission(
                    "PpFirstInspection",
                    "date_modify"
                ))
            } else if (inspectionType == ExamType.INSPECATION.type) {
                setEnabled(AppConfig.hasOperationPermission(
                    "PpPatrolInspection",
                    "date_modify"
                ))
            } else if (inspectionType == ExamType.PROCESS_INSPECATION.type) {
                setEnabled(AppConfig.hasOperationPermission(
                    "PpProcessInspection",
                    "date_modify"
                ))
            }
            setRightIconEnabled(false)
            setContentClickListener(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // The picker is built once; its callback records the time, stores it, shows it
                    // and closes the picker.
                    if(timePicker == null){
                        timePicker = TimePickerUtil.generageTimePicker(this@ProExamOperationView.context, object : Callback<String?> {
                            override fun onCall(time: String?) {
                                padCalendarRecord(reportView, time)
                                finishTime = time
                                finishTimeView?.setContent(time)
                                timePicker?.dismiss()
                            }
                        },true, true)
                    }
                    // Opens the picker on the stored time when there is one, otherwise on whatever
                    // date it last held.
                    if(!TextUtils.isEmpty(finishTime)){
                        timePicker?.setDate(TimePickerUtil.parseCalendar(finishTime!!))
                    }
                    timePicker?.show()
                    val context = this@ProExamOperationView.context
                    // Window insets are reapplied only when the host is a BaseActivity.
                    if(context is BaseActivity){
                        context.applyWindowInsets()
                    }
                }
            })
            setDeleteClickListener(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // Clears only the stored time, so getReqData then sends a null finishTime.
                    finishTime = null
                }
            })
        }
    }

    private fun initInputPersonView() {
        reportPersonView?.apply {
            // Hands the click to presenter.onError with the flow card progress id, or an empty
            // string when there is no flow card or id.
            setContentClickListener {
                presenter?.onError(flowCard?.flowCardProgressId ?: "")
            }

            // Drops the person and team group, then setTeamGroupType(0) saves the inputs,
            // relayouts and rebinds before presenter.onFinish runs.
            setDeleteClickListener {
                reportPerson = null
                teamGroup = null
                setTeamGroupType(0)
                presenter?.onFinish()
            }
        }
    }

    private fun initTeamGroupView() {
        teamGroupView?.apply {
            // The row is disabled as a whole but its content stays clickable, so a tap still
            // reaches presenter.onStart.
            setEnabled(false)
            setContentEnabled(true)
            setRightIconEnabled(false)
            setContentClickListener(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    presenter?.onStart()
                }
            })
        }
    }

    private fun initTeamGroupVersionView() {
        // Display-only row; nothing sets a listener, and setTeamGroup fills its content.
        teamGroupVersionView?.apply {
            setEnabled(false)
            setContentEnabled(true)
            setRightIconEnabled(false)
        }

    }

    private fun setupQtyInput(qtyInput: InputNumberParam?) {
        // Numeric keyboard with a decimal point.
        qtyInput?.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        val editText = qtyInput?.editText
        editText?.apply {
            // Replaces the edit text's whole filter array with one DecimalInputFilter built from
            // 11 and the factory qtyPrecision.
            filters = arrayOf(DecimalInputFilter(11, AppConfig.factoryConfig.qtyPrecision))
        }
    }

    /**
     * Writes examReqBean values back into the widgets that buildRows just created; it runs after
     * relayout in setTeamGroupType.
     */
    private fun bindReqData(){
        qualifiedQtyInput?.setValue(examReqBean?.qualifiedQty)
        // Only the inputs of the active scrap mode are refilled, matching the rows buildRows
        // shows.
        if(AppConfig.factoryConfig.isScrapByProcessAndMaterial){
            scrapProcessQtyInput?.setValue(examReqBean?.scrapQtyByProcess)
            scrapMaterialQtyInput?.setValue(examReqBean?.scrapQtyByMaterial)
            scrapOthersQtyInput?.setValue(examReqBean?.scrapQtyByOthers)
        }else{
            scrapQtyInput?.setValue(examReqBean?.scrapQty)
        }
        reworkQtyInput?.setValue(examReqBean?.reworkQty)
        remarkView?.setEditTextContent(examReqBean?.remarks)

        val equipmentBean: EquipmentBean? = examReqBean?.equipmentBean
        equipmentView?.setContent(equipmentBean?.deviceName)
        // The empty check guards the !! below; the finishTime field itself is not touched here
        // because getReqData copied it into the bean first.
        if(!TextUtils.isEmpty(examReqBean?.finishTime)){
            finishTimeView?.setContent(examReqBean?.finishTime)
            timePicker?.setDate(TimePickerUtil.parseCalendar(examReqBean?.finishTime!!))
        }

    }

    // Empty on purpose: ViewAspect records the picked time after this call returns.
    fun padCalendarRecord(view: View, time: String?) {
    }

    /**
     * Saves the inputs into examReqBean before relayout, because buildRows inflates new input
     * views, and then restores them. It throws if bindData has not run, since getReqData uses
     * examReqBean!!.
     */
    fun setTeamGroupType(teamType: Int, ){
        teamGroupType = teamType
        //先获取上个模板的设备与完工时间
        getReqData()
        relayout()
        //填充内容
        bindReqData()
    }

    fun submit() {
        // Unlike the confirm button, this path skips the permission check and the click throttle.
        presenter?.onSubmit(getReqData())
    }

    /**
     * Inflates every input on each call, including the scrap inputs of the inactive mode, then
     * adds only the rows that the config and types call for. The list order sets the order of the
     * rows.
     */
    override fun buildRows(idx: Int): ArrayList<ArrayList<CommonOperationViewData>> {
        qualifiedQtyInput = layoutInflater.inflate(
            R.layout.exam_product_operation_view_qty,
            null
        ) as InputNumberParam
        qualifiedQtyInput?.setTitle("合格数量*")
        qualifiedQtyInput?.setId(R.id.exam_input_qualified_view)
        qualifiedQtyInput?.tag = "exam_operation_view_001"
        // Each quantity field gets its own ClearZeroOnFocusListener subclass.
        qualifiedQtyInput?.editText?.onFocusChangeListener = QualifiedQtyFocusListener()
        val qualifiedQtyOperView = CommonOperationViewData(qualifiedQtyInput!!)
        setupQtyInput(qualifiedQtyInput)

        scrapQtyInput = layoutInflater.inflate(
            R.layout.exam_product_operation_view_qty,
            null
        ) as InputNumberParam
        scrapQtyInput?.setTitle("报废数量*")
        scrapQtyInput?.setId(R.id.exam_input_scrap_view)
        scrapQtyInput?.tag = "exam_operation_view_002"
        scrapQtyInput?.editText?.onFocusChangeListener = ScrapQtyFocusListener()
        val scrapQtyOperView = CommonOperationViewData(scrapQtyInput!!)
        setupQtyInput(scrapQtyInput)

        scrapProcessQtyInput = layoutInflater.inflate(
            R.layout.exam_product_operation_view_qty,
            null
        ) as InputNumberParam
        scrapProcessQtyInput?.setTitle("工废数量*")
        scrapProcessQtyInput?.setId(R.id.exam_input_scrap_process_view)
        scrapProcessQtyInput?.tag = "exam_operation_view_003"
        scrapProcessQtyInput?.editText?.onFocusChangeListener = ScrapProcessQtyFocusListener()
        val scrapProcessQtyOperView = CommonOperationViewData(scrapProcessQtyInput!!)
        setupQtyInput(scrapProcessQtyInput)

        scrapMaterialQtyInput = layoutInflater.inflate(
            R.layout.exam_product_operation_view_qty,
            null
        ) as InputNumberParam
        scrapMaterialQtyInput?.setTitle("料废数量*")
        scrapMaterialQtyInput?.setId(R.id.exam_input_scrap_material_view)
        scrapMaterialQtyInput?.tag = "exam_operation_view_004"
        scrapMaterialQtyInput?.editText?.onFocusChangeListener = ScrapMaterialQtyFocusListener()
        val scrapMaterialQtyOperView = CommonOperationViewData(scrapMaterialQtyInput!!)
        setupQtyInput(scrapMaterialQtyInput)

        scrapOthersQtyInput = layoutInflater.inflate(
            R.layout.exam_product_operation_view_qty,
            null
        ) as InputNumberParam
        scrapOthersQtyInput?.setTitle("其他废数量*")
        scrapOthersQtyInput?.setId(R.id.exam_input_scrap_others_view)
        scrapOthersQtyInput?.tag = "exam_operation_view_005"
        scrapOthersQtyInput?.editText?.onFocusChangeListener = ScrapOthersQtyFocusListener()
        val scrapOthersQtyOperView = CommonOperationViewData(scrapOthersQtyInput!!)
        setupQtyInput(scrapOthersQtyInput)

        reworkQtyInput = layoutInflater.inflate(
            R.layout.exam_product_operation_view_qty,
            null
        ) as InputNumberParam
        reworkQtyInput?.setTitle("返工数量*")
        reworkQtyInput?.setId(R.id.exam_input_rework_view)
        reworkQtyInput?.tag = "exam_operation_view_006"
        reworkQtyInput?.editText?.onFocusChangeListener = ReworkQtyFocusListener()
        val reworkQtyOperView = CommonOperationViewData(reworkQtyInput!!)
        setupQtyInput(reworkQtyInput)

        equipmentView = layoutInflater.inflate(
            R.layout.exam_product_operation_view_input,
            null
        ) as InputCommonView
        equipmentView?.setId(R.id.exam_input_equipment_view)
        equipmentView?.tag = "exam_operation_view_007"
        val equipmentOperView = CommonOperationViewData(equipmentView!!)
        initDeviceView()

        finishTimeView = layoutInflater.inflate(
            R.layout.exam_product_operation_view_input,
            null
        ) as InputCommonView
        finishTimeView?.setId(R.id.exam_input_finish_time_view)
        finishTimeView?.tag = "exam_operation_view_008"
        val finishTimeOperView = CommonOperationViewData(finishTimeView!!)
        initFinishTimeView()

        remarkView = createInputEditView("不合格备注", "请输入备注内容")
        remarkView?.setTextLimit(255)
        remarkView?.setId(R.id.exam_input_remark_view)
        remarkView?.tag = "exam_operation_view_009"
        // The second argument is 2 here and 1 in INSPECATION mode.
        var remarkOperView = CommonOperationViewData(remarkView!!, 2)
        var reportPeronOperView: CommonOperationViewData? = null
        var teamGroupOperView: CommonOperationViewData? = null
        var teamGroupVersionOperView: CommonOperationViewData? = null
        // The person, team-group and version views are created only in INSPECATION mode, so their
        // fields stay null in every other mode.
        if (inspectionType == ExamType.INSPECATION.type) {
            remarkOperView = CommonOperationViewData(remarkView!!, 1)

            reportPersonView = createInputTextView("报工人员", "请选择报工人员")
            reportPersonView?.setId(R.id.exam_report_person_view)
            reportPersonView?.tag = "exam_operation_view_010"
            reportPeronOperView = CommonOperationViewData(reportPersonView!!)
            initInputPersonView()

            teamGroupView = createInputTextView("报工班组（班组成员）", "暂无班组")
            teamGroupView?.setId(R.id.exam_team_group_view)
            teamGroupView?.tag = "exam_operation_view_011"
            teamGroupOperView = CommonOperationViewData(teamGroupView!!)
            initTeamGroupView()

            teamGroupVersionView = createInputTextView("班组版本", "")
            teamGroupVersionView?.setId(R.id.exam_team_group_version_view)
            teamGroupVersionView?.tag = "exam_operation_view_012"
            teamGroupVersionOperView = CommonOperationViewData(teamGroupVersionView!!)
            initTeamGroupVersionView()
        }

        var confirmOperView: CommonOperationViewData? = null
        if(showConfirmButton){
            val confirmBtn =
                layoutInflater.inflate(R.layout.exam_product_operation_view_confirm_btn, null)
            confirmOperView = CommonOperationViewData(confirmBtn)
            //防双击
            val btnConfirm = confirmBtn.findViewById<Button>(R.id.confirm_btn)
            // Local copies taken at build time are what the click lambda checks, so later bindData
            // calls reach the button only after the next rebuild.
            val serviceCode = this.serviceCode
            val operateCode = this.operateCode
            // An empty code is logged to Sentry and then thrown, which aborts buildRows.
            if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operateCode)) {
                SentryManager.logErrorMessages("权限配置失败", "serviceCode:$serviceCode", "operateCode:$operateCode",
                    "permissionSingleClick 3")
                throw IllegalArgumentException("permissionSingleClick3 serviceCode or operateCode is empty")
            }
            btnConfirm.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                Logger.logMessage("singleClick 1",
                    "OnClick--currentTimeMilles:$currentTimeMillis,lastClickTime:${btnConfirm.getLastClickTime()},${btnConfirm is Checkable}")
                // A click is taken only if more than 1000 ms passed since the last accepted one:
                // with the last at 5000, a click at 5800 (800 ms) is ignored and one at 6200 (1200
                // ms) goes through. A Checkable button skips this check.
                if (currentTimeMillis - btnConfirm.getLastClickTime() > 1000L || btnConfirm is Checkable) {
                    // The time is recorded before the permission check, so a denied click also
                    // starts a new 1000 ms window.
                    btnConfirm.setLastClickTime(currentTimeMillis)
                    Logger.logMessage("permissionSingleClick 3", "serviceCode:$serviceCode,operateCode:$operateCode")
                    if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                        presenter?.onSubmit(getReqData())
                    } else {
                        ToastHelper.showMessage(btnConfirm.context, "您没有该操作的权限，请重新登录或联系管理员")
                    }
                    Logger.logMessage("singleClick 1",
                        "singleClick:" + btnConfirm.getLastClickTime() + "---" + btnConfirm.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
                }
            }
        }

        val operationViews = ArrayList<CommonOperationViewData>().apply {
            add(qualifiedQtyOperView)
            // Split scrap mode shows the process, material and other scrap rows in place of the
            // single scrap row.
            if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                add(scrapProcessQtyOperView)
                add(scrapMaterialQtyOperView)
                add(scrapOthersQtyOperView)
            } else {
                add(scrapQtyOperView)
            }

            add(reworkQtyOperView)
            // The equipment row appears only when the factory enables equipment, although its view
            // is always inflated and set up.
            if (AppConfig.factoryConfig.isEnabledEquipment) {
                add(equipmentOperView)
            }
            add(finishTimeOperView)
            add(remarkOperView)
            if (inspectionType == ExamType.INSPECATION.type) {
                reportPeronOperView?.let {
                    add(it)
                }

                // In INSPECATION mode the person row is always added, and the two team rows follow
                // only for team types other than NORMAL_PERSON.
                if (teamGroupType != TeamGroupType.NORMAL_PERSON.type) {
                    teamGroupOperView?.let {
                        add(it)
                    }
                    teamGroupVersionOperView?.let {
                        add(it)
                    }
                }
            }
        }
        reportView = this
        // confirmOperView is null when showConfirmButton is false.
        return layoutRowsWithTail(idx, operationViews, confirmOperView)
    }

    override fun getChildViewWidth(): Int {
        // Fixed width of 194 dp, converted to pixels.
        return DensityUtils.dpToPx(194)
    }

    fun setTeamGroup(teamGroup: TeamGroupsBean?){
        // A null group is ignored and the current text is left as it is; otherwise the row shows
        // the team name followed by the member names in parentheses.
        if(teamGroup != null){
            val team = "${teamGroup.teamName} (${teamGroup.teamMembersName})"
            teamGroupView?.setContent(team)
            teamGroupVersionView?.setContent("" + teamGroup.version)

        }
    }

    fun getReqData(): ExamReqBean {
        // Writes into the bean held from bindData instead of making a new one. It reads all six
        // quantity inputs, including those of the hidden scrap mode.
        examReqBean?.apply {
            flowCardBean = flowCard
            inspectionType = this@ProExamOperationView.inspectionType
            qualifiedQty = qualifiedQtyInput?.value
            reworkQty = reworkQtyInput?.value
            scrapQty = scrapQtyInput?.value
            scrapQtyByProcess = scrapProcessQtyInput?.value
            scrapQtyByMaterial = scrapMaterialQtyInput?.value
            scrapQtyByOthers = scrapOthersQtyInput?.value
            equipmentBean = equipment
            finishTime = this@ProExamOperationView.finishTime
            remarks = remarkView?.getEditText()
        }
        // Throws if bindData has not supplied a request bean.
        return examReqBean!!
    }

    fun setReportPerson(personBean: PersonBean?){
        // A null person or name shows an empty string; the person is not stored in reportPerson.
        reportPersonView?.setContent(personBean?.personName ?: "")
    }

    fun bindData(
        flowCard: FlowCardBean?,
        reqBean : ExamReqBean,
        reportBean : ReportBean,
        serviceCode: String,
        operateCode: String,
        inspectionType: Int,
        presenter: ExamCallback?,
        showConfirmButton : Boolean = true
    ) {
        this.showConfirmButton = showConfirmButton
        this.flowCard = flowCard
        this.presenter = presenter
        this.examReqBean = reqBean
        this.reportBean = reportBean
        this.serviceCode = serviceCode
        this.operateCode = operateCode
        this.inspectionType = inspectionType
        // relayout runs after the fields are set, so the rebuild sees the new inspection type,
        // codes and confirm-button flag.
        relayout()
        // A device on the flow card replaces any earlier equipment choice and builds a new bean
        // from the card's id, code and name.
        if (flowCard?.deviceId != null) {
            equipmentView?.setContent(flowCard?.deviceName ?: "")
            equipment = EquipmentBean()
            equipment?.apply {
                deviceId = flowCard.deviceId
                deviceCode = flowCard.deviceCode
                deviceName = flowCard.deviceName
            }

        }

        // Report quantities keep their fractional part: 12.7 stays 12.7. In split
        // scrap mode the three scrap inputs start at 0 and do not use reportBean.scrapped.
        var qualified = BusinessFormatUtils.toBigDecimal(reportBean?.qualified).stripTrailingZeros().toPlainString()
        qualifiedQtyInput?.setValue(qualified)
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            scrapProcessQtyInput?.setValue(0)
            scrapMaterialQtyInput?.setValue(0)
            scrapOthersQtyInput?.setValue(0)
        } else {
            var scrapped = BusinessFormatUtils.toBigDecimal(reportBean?.scrapped).stripTrailingZeros().toPlainString()
            scrapQtyInput?.setValue(scrapped)
        }
        // Rework is filled the same way in both scrap modes.
        var reWork = BusinessFormatUtils.toBigDecimal(reportBean?.rework).stripTrailingZeros().toPlainString()
        reworkQtyInput?.setValue(reWork)

    }

}

/**
 * These six classes add nothing to ClearZeroOnFocusListener, and each quantity input in buildRows
 * gets a new instance of its own class.
 */
class QualifiedQtyFocusListener : ClearZeroOnFocusListener()

class ScrapQtyFocusListener : ClearZeroOnFocusListener()

class ScrapProcessQtyFocusListener : ClearZeroOnFocusListener()

class ScrapMaterialQtyFocusListener : ClearZeroOnFocusListener()

class ScrapOthersQtyFocusListener : ClearZeroOnFocusListener()

class ReworkQtyFocusListener : ClearZeroOnFocusListener()
