/*
 * Builds the quality-inspection input panel: quantity fields, equipment, finish time, remark and,
 * for patrol inspection, report person, team group and group version rows, with an optional
 * confirm button at the end. initData must run first: it stores the flow card, request and report
 * beans and the inspection type, triggers relayout, and then pre-fills fields from the flow card
 * and reported figures. buildRows creates fresh field views on each call and picks which ones
 * appear from factory config, inspection type and teamGroupType. getReqData copies the current
 * field values into the shared examReqBean, which fillViews reads back after a relayout. Person
 * and team-group selection, deletion and submission are passed to the ExamListener presenter.
 */
package com.mimefen.module_examination.hg.widget

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.permissionSingleClick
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
import com.mimefen.module_examination.drawable.LayoutIds as ExamHgLayoutIds
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.hg.bean.ExamReqBean
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.PersonBean
import com.mimefen.module_examination.hg.bean.ReportBean
import com.mimefen.module_examination.hg.listener.ExamListener
import app.ui.measure.DecimalInputFilter

/**
 * 质检相关输入
 */
class HGProExamOperationView : BtnTailCommonOperaionView {

    /**
     * Flow card given to initData; it decides whether equipment can be changed and supplies the
     * default device.
     */
    private var flowCardBean: FlowCardBean? = null
    /**
     * Request object shared with the caller; getReqData writes into it and fillViews reads from
     * it, so it must be set by initData before either runs.
     */
    private var examReqBean: ExamReqBean? = null
    /**
     * Reported figures that initData uses to pre-fill the qualified, scrap and rework quantities.
     */
    private var reportBean: ReportBean? = null
    /**
     * Finish time string picked in the time picker; cleared by the delete action and copied into
     * the request by getReqData.
     */
    private var finishTime: String? = null
    /**
     * Report person selection; only cleared here, by the person row's delete action.
     */
    private var personBean: PersonBean? = null
    private var teamGroupsBean: TeamGroupsBean? = null
    /**
     * Selected equipment: built from the flow card's device in initData, replaced by the equipment
     * dialog, set to null by delete.
     */
    private var equipmentBean: EquipmentBean? = null

    /**
     * Quantity inputs are recreated by every buildRows call, so these references always point at
     * the views of the latest layout.
     */
    private var qualifiedQtyParam: InputNumberParam? = null//合格数量
    private var scrapQtyParam: InputNumberParam? = null//报废数量
    private var scrapProcessQtyParam: InputNumberParam? = null//报废数量-工废
    private var scrapMaterialQtyParam: InputNumberParam? = null//报废数量-料废
    private var scrapOthersQtyParam: InputNumberParam? = null//报废数量-其他废
    private var reworkQtyParam: InputNumberParam? = null//返工数量
    private var equipmentView: InputCommonView? = null
    private var finishTimeView: InputCommonView? = null
    private var remarkView: CommonEditView? = null
    private var teamGroupView: InputCommonView? = null//报工班组
    private var reportPersonView: InputCommonView? = null//报工人员
    /**
     * Created lazily on the first finish-time click and reused for later clicks.
     */
    private var timePickerView: TimePickerView? = null
    private var teamGroupVersionView: InputCommonView? = null//报工班组的版本

    private var presenter: ExamListener? = null
    /**
     * Set at the end of buildRows; the time picker callback passes it to padCalendarRecord, so it
     * is assigned before any picker can be opened.
     */
    private lateinit var reportView: HGProExamOperationView

    /**
     * Permission codes from initData, passed to permissionSingleClick on the confirm button.
     */
    private var serviceCode: String = ""
    private var operateCode: String = ""
    /**
     * Compared with ExamType values to choose permissions and extra rows; the default 1 holds
     * until initData replaces it.
     */
    private var inspectionType = 1
    /**
     * Any value other than NORMAL_PERSON makes buildRows add the team group and group version rows
     * for patrol inspection.
     */
    private var teamGroupType = TeamGroupType.NORMAL_PERSON.type //班组类型
    /**
     * When false, buildRows creates no confirm button and passes null as the tail view.
     */
    private var confirmBtnEnabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun initDeviceView() {
        // Only when the flow card allows a change is the field enabled and given click handlers;
        // otherwise it stays disabled and keeps whatever device is shown.
        if (flowCardBean?.canChangeEquipemnt() == true) {
            equipmentView?.let {
                it.isEnabled = true
                it.setContentClickListener(object: OnClickListener{
                    @NoClick
                    override fun onClick(v: View) {
                        // The dialog is scoped to the current process id from AppConfig and
                        // preselects the current equipment so the user sees the existing choice.
                        val dialog = EquipmentDialog(AppConfig.processInfo?.id)
                        dialog.selectedBean = equipmentBean
                        dialog.callback = object : Callback<EquipmentBean> {
                            override fun onCall(t: EquipmentBean) {
                                equipmentBean = t
                                equipmentView?.setContent(t.deviceName)
                            }
                        }
                        // The dialog needs a FragmentManager, so if the context is not a
                        // FragmentActivity the click does nothing.
                        if(context is FragmentActivity){
                            dialog.show((context as FragmentActivity).supportFragmentManager, "EquipmentDialog")
                        }
                    }

                })
                it.setDeleteClickListener(object: OnClickListener{
                    @NoClick
                    override fun onClick(v: View) {
                        // Delete clears only the stored bean; getReqData then sends no equipment.
                        equipmentBean = null
                    }

                })
            }
        }else{
            equipmentView?.isEnabled = false
        }
    }

    private fun initFinishTimeView() {
        finishTimeView?.let {
            it.setHint("请选择完工时间")
            it.setTitle("完工时间")
            // Each inspection type checks its own date_modify permission; any other type leaves
            // the view's enabled state unchanged.
            if (inspectionType == ExamType.FIRST_INSPECATION.type) {
                //首检
                it.isEnabled = AppConfig.hasOperationPermission("PpFirstInspection", "date_modify")
            } else if (inspectionType == ExamType.INSPECATION.type) {
                //巡检
                it.isEnabled = AppConfig.hasOperationPermission("PpPatrolInspection", "date_modify")
            } else if (inspectionType == ExamType.PROCESS_INSPECATION.type) {
                //工序检验
                it.isEnabled = AppConfig.hasOperationPermission("PpProcessInspection", "date_modify")
            }
            it.setRightIconEnabled(false)
            it.setContentClickListener(object: OnClickListener{
                @NoClick
                override fun onClick(v: View) {
                    if (timePickerView == null) {
                        // The picker is built once; its callback stores the chosen time, shows it
                        // in the field and closes the picker.
                        timePickerView = TimePickerUtil.generageTimePicker(context,
                                object : Callback<String?> {
                                    override fun onCall(time: String?) {
                                        padCalendarRecord(reportView, time)
                                        finishTime = time
                                        finishTimeView?.setContent(time)
                                        timePickerView?.dismiss()
                                    }
                                }, true, true)
                    }
                    // When a time is already chosen, the picker opens on that date instead of its
                    // default.
                    if (!TextUtils.isEmpty(finishTime)) {
                        timePickerView?.setDate(TimePickerUtil.parseCalendar(finishTime!!))
                    }
                    timePickerView?.show()
                    // Window insets are reapplied after showing the picker when hosted in a
                    // BaseActivity.
                    if (context is BaseActivity) {
                        (context as BaseActivity).applyWindowInsets()
                    }
                }

            })
            it.setDeleteClickListener(object: OnClickListener{
                @NoClick
                override fun onClick(v: View) {
                    finishTime = null
                }

            })
        }
    }

    /**
     * 巡检
     */
    private fun initInputPersonView() {
        reportPersonView?.let {
            it.setContentClickListener(OnClickListener {
                // Choosing a report person is passed to the presenter's onError with the flow card
                // progress id, or an empty string when there is none.
                presenter?.onError(flowCardBean?.flowCardProgressId?:"")
            })
            it.setDeleteClickListener(OnClickListener {
                // Deleting the person also drops the team group and resets the team group type
                // with 0, which saves the inputs, relayouts and refills the fields.
                personBean = null
                teamGroupsBean = null
                updateTeamGroupType(0)
                presenter?.onFinish()
            })
        }
    }

    /**
     * 班组版本
     */
    private fun initTeamGroupVersionView() {
        teamGroupVersionView?.let {
            // The row is disabled as a whole but its content stays enabled, so it shows the
            // version as read-only text with no right icon.
            it.isEnabled = false
            it.setContentEnabled(true)
            it.setRightIconEnabled(false)
        }
    }

    /**
     * 巡检
     */
    private fun initTeamGroupView() {
        teamGroupView?.let {
            // Same read-only display as the version row, but tapping the content asks the
            // presenter's onStart.
            it.isEnabled = false
            it.setContentEnabled(true)
            it.setRightIconEnabled(false)
            it.setContentClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    presenter?.onStart()
                }
            })
        }
    }

    /**
     * Every quantity field accepts decimal numbers, with a DecimalInputFilter built from 11 and
     * the factory's configured quantity precision.
     */
    private fun setupQtyParam(param: InputNumberParam?) {
        param?.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        param?.editText?.setFilters(arrayOf(DecimalInputFilter(11, AppConfig.factoryConfig.qtyPrecision)))
    }


    /**
     * Inflates every candidate view, sets its title, id and tag, wires its listeners, and then
     * adds only the rows that config and inspection type call for. All quantity views are created
     * even when hidden, so getReqData can always read them.
     */
    override fun buildRows(maxWidth: Int): ArrayList<ArrayList<CommonOperationViewData>> {
        var list: ArrayList<CommonOperationViewData> = ArrayList()
        var commonViewClick: CommonOperationViewData? = null
        var teamGroupClick: CommonOperationViewData? = null
        var teamGroupVersionClick: CommonOperationViewData? = null
        val layoutInflater = layoutInflater

        /**
         * 合格数量
         */
        qualifiedQtyParam = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_qty, null) as InputNumberParam
        qualifiedQtyParam?.setTitle("合格数量*")
        qualifiedQtyParam?.setId(ExamHgResourceIds.examHG_input_qualified_view)
        qualifiedQtyParam?.setTag("exam_operation_view_001")
        // Each view is wrapped in CommonOperationViewData before its setup runs; the wrapper holds
        // the view, so later setup still applies to it.
        var item1 = CommonOperationViewData(qualifiedQtyParam!!)
        setupQtyParam(qualifiedQtyParam)

        /**
         * 报废数量
         */
        scrapQtyParam = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_qty, null) as InputNumberParam
        scrapQtyParam?.setTitle("报废数量*")
        scrapQtyParam?.setId(ExamHgResourceIds.examHG_input_scrap_view)
        scrapQtyParam?.setTag("exam_operation_view_002")
        var item2 = CommonOperationViewData(scrapQtyParam!!)
        setupQtyParam(scrapQtyParam)

        scrapProcessQtyParam = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_qty, null) as InputNumberParam
        scrapProcessQtyParam?.setTitle("工废数量*")
        scrapProcessQtyParam?.setId(ExamHgResourceIds.examHG_input_scrap_process_view)
        scrapProcessQtyParam?.setTag("exam_operation_view_003")
        var item2_01 = CommonOperationViewData(scrapProcessQtyParam!!)
        setupQtyParam(scrapProcessQtyParam)

        scrapMaterialQtyParam = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_qty, null) as InputNumberParam
        scrapMaterialQtyParam?.setTitle("料废数量*")
        scrapMaterialQtyParam?.setId(ExamHgResourceIds.examHG_input_scrap_material_view)
        scrapMaterialQtyParam?.setTag("exam_operation_view_004")
        var item2_02 = CommonOperationViewData(scrapMaterialQtyParam!!)
        setupQtyParam(scrapMaterialQtyParam)

        scrapOthersQtyParam = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_qty, null) as InputNumberParam
        scrapOthersQtyParam?.setTitle("其他废数量*")
        scrapOthersQtyParam?.setId(ExamHgResourceIds.examHG_input_scrap_others_view)
        scrapOthersQtyParam?.setTag("exam_operation_view_005")
        var item2_03 = CommonOperationViewData(scrapOthersQtyParam!!)
        setupQtyParam(scrapOthersQtyParam)

        /**
         * 返工数量
         */
        reworkQtyParam = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_qty, null) as InputNumberParam
        reworkQtyParam?.setTitle("返工数量*")
        reworkQtyParam?.setId(ExamHgResourceIds.examHG_input_rework_view)
        reworkQtyParam?.setTag("exam_operation_view_006")
        var item3 = CommonOperationViewData(reworkQtyParam!!)
        setupQtyParam(reworkQtyParam)

        /**
         * 设备
         */
        equipmentView = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_input, null) as InputCommonView
        equipmentView?.setId(ExamHgResourceIds.examHG_input_equipment_view)
        equipmentView?.setTag("exam_operation_view_007")
        var item4 = CommonOperationViewData(equipmentView!!)
        // Must run after equipmentView is assigned, since it configures that view; likewise
        // initFinishTimeView below.
        initDeviceView()

        /**
         * 完工时间
         */
        finishTimeView = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_input, null) as InputCommonView
        finishTimeView?.setId(ExamHgResourceIds.examHG_input_finish_time_view)
        finishTimeView?.setTag("exam_operation_view_008")
        var item5 = CommonOperationViewData(finishTimeView!!)
        initFinishTimeView()

        /**
         * 备注
         */
        remarkView = createInputEditView("不合格备注", "请输入备注内容")
        remarkView?.setTextLimit(255)
        remarkView?.setId(ExamHgResourceIds.examHG_input_remark_view)
        remarkView?.setTag("exam_operation_view_009")
        // Patrol inspection replaces this item with one built with 1 instead of 2.
        var item6 = CommonOperationViewData(remarkView!!, 2)

        /**
         * 巡检
         */
        if (inspectionType == ExamType.INSPECATION.type) {
            //巡检
            item6 = CommonOperationViewData(remarkView!!, 1)
            reportPersonView = createInputTextView("报工人员", "请选择报工人员")
            reportPersonView?.apply {
                setId(ExamHgResourceIds.examHG_report_person_view)
                setTag("exam_operation_view_010")
            }
            commonViewClick = CommonOperationViewData(reportPersonView!!)
            initInputPersonView()
            teamGroupView = createInputTextView("报工班组（班组成员）", "暂无班组")
            teamGroupView?.apply {
                setId(ExamHgResourceIds.examHG_team_group_view)
                setTag("exam_operation_view_011")
            }
            teamGroupClick = CommonOperationViewData(teamGroupView!!)
            initTeamGroupView()
            teamGroupVersionView = createInputTextView("班组版本", "")
            teamGroupVersionView?.apply {
                setId(ExamHgResourceIds.examHG_team_group_version_view)
                setTag("exam_operation_view_012")
            }
            teamGroupVersionClick = CommonOperationViewData(teamGroupVersionView!!)
            initTeamGroupVersionView()
        }

        var btnClick: CommonOperationViewData? = null
        if (confirmBtnEnabled){
            val confirmBtnView: View = layoutInflater.inflate(ExamHgLayoutIds.hg_exam_product_operation_view_confirm_btn, null)
            btnClick=CommonOperationViewData(confirmBtnView)
            confirmBtnView.findViewById<Button>(ExamHgResourceIds.confirm_btn).apply{
                // The click runs through permissionSingleClick with the codes from initData, then
                // submits the current inputs via the presenter.
                permissionSingleClick(serviceCode, operateCode) {
                    presenter?.onSubmit(getReqData())
                }
            }
        }


        /**
         * 生成所有view
         */
        list.add(item1)
        // Split scrap config shows process, material and other scrap fields in place of the single
        // scrap field; fillViews and initData follow the same switch.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            list.add(item2_01)
            list.add(item2_02)
            list.add(item2_03)
        } else {
            list.add(item2)
        }
        list.add(item3)
        // The equipment row appears only when the factory enables equipment.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            list.add(item4)
        }
        list.add(item5)
        list.add(item6)
        //巡检
        if (inspectionType == ExamType.INSPECATION.type) {
            commonViewClick?.let {
                list.add(it)
            }
            // With a normal person type, the team group and version rows are left out; they return
            // after updateTeamGroupType sets another type.
            if (teamGroupType != TeamGroupType.NORMAL_PERSON.type) {
                //选择普通报工人员，不显示报工班组和班组版本
                teamGroupClick?.let {
                    list.add(it)
                }
                teamGroupVersionClick?.let {
                    list.add(it)
                }
            }
        }
        reportView = this
        // btnClick is null when the confirm button is disabled.
        return layoutRowsWithTail(maxWidth, list, btnClick)
    }

    /**
     * Saves the current inputs into examReqBean before relayout and copies them back afterwards,
     * so typed values survive the rebuilt fields.
     */
    fun updateTeamGroupType(type: Int) {
        teamGroupType = type
        getReqData()
        relayout()
        fillViews()
    }

    /**
     * Refills the newly built views from examReqBean; the finish time and picker date are updated
     * only when a finish time is stored.
     */
    private fun fillViews() {
        qualifiedQtyParam?.setValue(examReqBean?.qualifiedQty)
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            scrapProcessQtyParam?.setValue(examReqBean?.scrapQtyByProcess)
            scrapMaterialQtyParam?.setValue(examReqBean?.scrapQtyByMaterial)
            scrapOthersQtyParam?.setValue(examReqBean?.scrapQtyByOthers)
        } else {
            scrapQtyParam?.setValue(examReqBean?.scrapQty)
        }
        reworkQtyParam?.setValue(examReqBean?.reworkQty)
        remarkView?.setEditTextContent(examReqBean?.remarks)
        equipmentView?.setContent(examReqBean?.equipmentBean?.deviceName)
        if (!TextUtils.isEmpty(examReqBean?.finishTime)) {
            finishTimeView?.setContent(examReqBean?.finishTime)
            timePickerView?.setDate(TimePickerUtil.parseCalendar(examReqBean?.finishTime!!))
        }
    }

    /**
     * Width of each child field: 194 dp converted to pixels.
     */
    override fun getChildViewWidth() = DensityUtils.dpToPx(194)

    /**
     * 录入日历数据和选择的时间
     */
    fun padCalendarRecord(view: View, time: String?) {

    }

    /**
     * Submits the same data as the confirm button, without going through the permission wrapper.
     */
    fun submit() {
        presenter?.onSubmit(getReqData())
    }

    /**
     * Writes every field, both scrap forms included, into examReqBean and returns it; the !!
     * throws if initData has not set a request bean.
     */
    fun getReqData(): ExamReqBean {
        examReqBean?.flowCardBean = flowCardBean
        examReqBean?.inspectionType = inspectionType
        examReqBean?.qualifiedQty = qualifiedQtyParam?.value
        examReqBean?.reworkQty = reworkQtyParam?.value
        examReqBean?.scrapQty = scrapQtyParam?.value
        examReqBean?.scrapQtyByProcess = scrapProcessQtyParam?.value
        examReqBean?.scrapQtyByMaterial = scrapMaterialQtyParam?.value
        examReqBean?.scrapQtyByOthers = scrapOthersQtyParam?.value
        examReqBean?.equipmentBean = equipmentBean
        examReqBean?.finishTime = finishTime
        examReqBean?.remarks = remarkView?.getEditText()
        return examReqBean!!
    }

    /**
     * Updates only the displayed name, showing an empty string for a null bean or name; personBean
     * is not changed here.
     */
    fun setReportPerson(bean: PersonBean?) {
        reportPersonView?.setContent(bean?.personName?:"")
    }

    /**
     * A null bean leaves both rows as they were. For team "A" with members "m1, m2" the group row
     * shows "A (m1, m2)".
     */
    fun setTeamGroup(bean: TeamGroupsBean?) {
        if (bean != null) {
            val teamGroupText = bean.teamName + " (" + bean.teamMembersName + ")"
            teamGroupView?.setContent(teamGroupText)
            teamGroupVersionView?.setContent("${bean.version}")
        }
    }

    /**
     * 检验
     * bean--流转卡信息
     * reqBean--质检结果请求参数
     * reportBean--报完工结果请求参数
     * presenter--检验结果回调
     */
    fun initData(
        bean: FlowCardBean?, reqBean: ExamReqBean, reportBean: ReportBean,
        serviceCode: String,//权限校验code
        operateCode: String,//权限校验code
        inspectionType: Int,//质检类型
        presenter: ExamListener?,
        confirmBtnEnabled: Boolean=true,
    ) {
        // All settings are stored before relayout because buildRows reads confirmBtnEnabled,
        // inspectionType and the permission codes.
        this.confirmBtnEnabled=confirmBtnEnabled
        this.flowCardBean = bean
        this.presenter = presenter
        this.examReqBean = reqBean
        this.reportBean = reportBean
        this.serviceCode=serviceCode
        this.operateCode=operateCode
        this.inspectionType=inspectionType
        relayout()
        bean?.let {
            // A device on the flow card becomes the default equipment, so it is sent even if the
            // user never opens the dialog.
            if (it.deviceId != null) {
                equipmentView?.setContent(it.deviceName?:"")
                equipmentBean = EquipmentBean()
                equipmentBean?.deviceId=it.deviceId
                equipmentBean?.deviceCode=it.deviceCode
                equipmentBean?.deviceName=it.deviceName
            }
        }
        // Pre-fills from the reported figures, keeping any fractional part since the field accepts
        // decimals.
        qualifiedQtyParam?.setValue(BusinessFormatUtils.toBigDecimal(this.reportBean?.qualified).stripTrailingZeros().toPlainString())
        // Split scrap starts at 0 for all three parts; the single scrap field takes the reported
        // scrapped figure, e.g. 3.50 shown as "3.5".
        if(AppConfig.factoryConfig.isScrapByProcessAndMaterial){
            scrapProcessQtyParam?.setValue(0)
            scrapMaterialQtyParam?.setValue(0)
            scrapOthersQtyParam?.setValue(0)
        }else{
            scrapQtyParam?.setValue(BusinessFormatUtils.toBigDecimal(this.reportBean?.scrapped).stripTrailingZeros().toPlainString())
        }
        // toPlainString keeps whole numbers readable after stripping zeros: 100.00 strips to 1E+2
        // but is shown as "100".
        reworkQtyParam?.setValue(BusinessFormatUtils.toBigDecimal(this.reportBean?.rework).stripTrailingZeros().toPlainString())
    }
}
