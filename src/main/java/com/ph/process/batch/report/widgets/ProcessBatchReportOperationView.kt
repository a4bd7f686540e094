/*
 * Builds and drives the entry panel for a batch process report, with fields for qualified, scrap
 * and rework quantities, equipment, finish time, team and remarks. buildRows creates these fields
 * fresh and picks which rows appear from factory config and teamGroupsFlag. bindReport stores the
 * callbacks and report, relays out, and restores the default equipment. Under a feature flag it
 * also wires watchers so that scrap and rework edits recompute the qualified quantity from a
 * baseline. setData fills the fields and fixes that baseline; submitQtyData reads the fields back
 * into a ProcessBatchReportQtyBean and passes it to the submit callback.
 */
package com.ph.process.batch.report.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.commonlib.watcher.BaseTextWatcher
import com.ph.lib.business.bean.CommonOperationViewData
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.utils.TimePickerUtil
import com.ph.lib.business.widgets.BtnTailCommonOperaionView
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.InputCommonView
import com.ph.process.batch.report.ReportViewIds
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportQtyBean
import java.math.BigDecimal

class ProcessBatchReportOperationView : BtnTailCommonOperaionView
{
    // Public so callers can reach the qualified-quantity field; it is replaced each time buildRows
    // runs, so references held from before a relayout point at a discarded view.
    var finishQtyView: CommonEditView? = null
    private var scrapQtyView: CommonEditView? = null
    private var scrapMaterialQtyView: CommonEditView? = null
    private var scrapOthersQtyView: CommonEditView? = null
    private var scrapProcessQtyView: CommonEditView? = null
    private var reworkQtyView: CommonEditView? = null
    private var equipmentView: InputCommonView? = null
    private var finishTimeView: InputCommonView? = null
    private var teamView: InputCommonView? = null
    private var remarksView: CommonEditView? = null


    // Created lazily on the first click on the finish-time field and reused afterwards, so its
    // callback is built only once.
    private var finishTimePicker: TimePickerView? = null
    private var submitCallback: Callback<ProcessBatchReportQtyBean>? = null
    // Shared with the equipment dialog callback, which writes the chosen device back into it, and
    // with setData, which stores the qualified-quantity baseline in it.
    private var reportBean: ProcessBatchReportBean? = null

    // 选中的设备
    private var selectedEquipment: EquipmentBean? = null
    private var teamGroupCallback: Callback<TeamGroupsBean>? = null
    // Baseline qualified quantity that the scrap and rework fields are subtracted from; while it
    // is null the automatic recalculation does nothing.
    private var initFinishQty: BigDecimal? = null
    // Starts true and is only ever set to false, by a focused edit of the qualified quantity, so
    // one manual entry stops recalculation for the life of this view.
    private var autoCalculate = true
    private var finishTime: String? = null
    // Set true only when the qualified field changes while it has focus, so text written by code
    // such as setData does not set it; nothing here resets it.
    var inputFlag = false // 合格数量是否被输入
    // Read only inside buildRows, so it must be set before the rows are built or rebuilt for the
    // team row to be included.
    var teamGroupsFlag = false // 是否需要班组
    // Assigned at the end of buildRows and passed to padCalendarRecord from the time picker;
    // reading it before buildRows has run throws.
    private lateinit var reportView: ProcessBatchReportOperationView

    val finishQtyViewEdit: EditText?
        get() {
            return finishQtyView?.getEdit()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Stores the callbacks and report, then relays out before touching the fields, so the
    // equipment and watcher setup below act on the freshly built views.
    fun bindReport(
            submitCallback: Callback<ProcessBatchReportQtyBean>?,
            reportBean: ProcessBatchReportBean?,
            teamGroupCallback: Callback<TeamGroupsBean>?
    )
    {
        this.submitCallback = submitCallback
        this.reportBean = reportBean
        this.teamGroupCallback = teamGroupCallback
        relayout()
        // A non-null default device id rebuilds a selected EquipmentBean from the report's default
        // code and name; otherwise the field is blanked and any earlier selection is dropped.
        if (reportBean?.deviceIdDef != null)
        {
            equipmentView?.setContent(reportBean.deviceNameDef?:"")
            val equipment = EquipmentBean().apply {
                deviceId = reportBean.deviceIdDef
                deviceCode = reportBean.deviceCodeDef
                deviceName = reportBean.deviceNameDef
            }
            selectedEquipment = equipment
        }
        else
        {
            equipmentView?.setContent("")
            selectedEquipment = null
        }
        // 如果添加工序和材料的框框的话
        if (FeatureFlags.scrapByProcessAndMaterial.isEnabled)
        {
            // Each watcher is removed before it is added so that repeated bindReport calls on the
            // same views leave exactly one copy attached, instead of recalculating several times
            // per keystroke.
            finishQtyView?.removeTextWatcher(finishQtyWatcher)
            finishQtyView?.addTextWatcher(finishQtyWatcher)
            scrapQtyView?.removeTextWatcher(otherQtyWatcher)
            scrapQtyView?.addTextWatcher(otherQtyWatcher)
            scrapProcessQtyView?.removeTextWatcher(otherQtyWatcher)
            scrapProcessQtyView?.addTextWatcher(otherQtyWatcher)
            scrapMaterialQtyView?.removeTextWatcher(otherQtyWatcher)
            scrapMaterialQtyView?.addTextWatcher(otherQtyWatcher)
            scrapOthersQtyView?.removeTextWatcher(otherQtyWatcher)
            scrapOthersQtyView?.addTextWatcher(otherQtyWatcher)
            reworkQtyView?.removeTextWatcher(otherQtyWatcher)
            reworkQtyView?.addTextWatcher(otherQtyWatcher)
        }
    }

    // The equipment field is editable only when a report is bound and it allows changing
    // equipment; otherwise the field is just disabled and no click handlers are attached.
    private fun initEquipmentView()
    {
        if (reportBean != null && reportBean!!.canChangeEquipemnt())
        {
            equipmentView?.isEnabled = true
            equipmentView?.setContentClickListener(object : View.OnClickListener
            {
                @NoClick
                override fun onClick(v: View)
                {
                    // The dialog is opened for the report's flowCardProgressId (empty string if
                    // absent) and preselects the current device.
                    val dialog = EquipmentTongChengDialog(reportBean?.flowCardProgressId ?: "", false)
                    dialog.selectedBean = selectedEquipment
                    dialog.selectionCallback = object : Callback<EquipmentBean>
                    {
                        override fun onCall(t: EquipmentBean)
                        {
                            // The choice is copied into the report's default device fields as
                            // well, so a later bindReport restores the same device.
                            selectedEquipment = t
                            reportBean?.deviceCodeDef = selectedEquipment?.deviceCode
                            reportBean?.deviceIdDef = selectedEquipment?.deviceId
                            reportBean?.deviceNameDef = selectedEquipment?.deviceName

                            equipmentView?.setContent(t.deviceName)
                        }
                    }
                    // The dialog needs a FragmentManager, so when the context is not a
                    // FragmentActivity the click does nothing.
                    if (context is FragmentActivity)
                    {
                        dialog.show((context as FragmentActivity).supportFragmentManager, "EquipmentDialog")
                    }
                }
            })
            equipmentView?.setDeleteClickListener(object : View.OnClickListener
            {
                @NoClick
                override fun onClick(v: View)
                {
                    // Clearing sets the report's device fields to empty strings rather than null.
                    selectedEquipment = null
                    reportBean?.deviceCodeDef = ""
                    reportBean?.deviceIdDef = ""
                    reportBean?.deviceNameDef = ""
                }
            })
        }
        else
        {
            equipmentView?.isEnabled = false
        }
    }

    private fun initFinishTimeView()
    {
        // Whether the finish time can be edited depends on the operation permission date_modify
        // for PpProcessBatchFinish.
        finishTimeView?.isEnabled = AppConfig.hasOperationPermission(
                "PpProcessBatchFinish",
                "date_modify"
        )
        finishTimeView?.setRightIconEnabled(false)
        finishTimeView?.setContentClickListener(object : View.OnClickListener
        {
            @NoClick
            override fun onClick(v: View)
            {
                if (finishTimePicker == null)
                {
                    finishTimePicker = TimePickerUtil.generageTimePicker(
                            context,
                            object : Callback<String?>
                            {
                                override fun onCall(s: String?)
                                {
                                    // Called first with the picked value; the method body is
                                    // empty, and the comment on it states that an aspect handles
                                    // it.
                                    padCalendarRecord(reportView, s)
                                    finishTime = s
                                    // The content font is 16 when no time was chosen and 14 when
                                    // one was, before the text is shown and the picker closed.
                                    if (TextUtils.isEmpty(s))
                                    {
                                        finishTimeView?.setContentTextSize(16f)
                                    }
                                    else
                                    {
                                        finishTimeView?.setContentTextSize(14f)
                                    }
                                    finishTimeView?.setContent(s)
                                    finishTimePicker?.dismiss()
                                }
                            },
                            true,
                            true
                    )
                }

                // On every open, the picker is moved to the current finishTime, if there is one,
                // so reopening starts from the last choice.
                if (!TextUtils.isEmpty(finishTime))
                {
                    finishTimePicker?.setDate(TimePickerUtil.parseCalendar(finishTime!!))
                }
                finishTimePicker?.show()
                if (context is BaseActivity)
                {
                    (context as BaseActivity).applyWindowInsets()
                }
            }
        })
        finishTimeView?.setDeleteClickListener(object : View.OnClickListener
        {
            @NoClick
            override fun onClick(v: View)
            {
                // Only the stored value is cleared here; the picker keeps its last date until a
                // new time is set.
                finishTime = null
            }
        })
    }

    // 手动修改合格数量后停止自动计算
    private val finishQtyWatcher: BaseTextWatcher = object : BaseTextWatcher()
    {
        // Only a change made while the field has focus counts as manual; programmatic writes such
        // as the recalculation below leave autoCalculate unchanged.
        override fun afterTextChanged(s: Editable?)
        {
            if (finishQtyView?.isEditFocused() == true)
            {
                autoCalculate = false
            }
        }
    }

    // 根据报废和返工数量自动计算合格数量
    private val otherQtyWatcher = object : BaseTextWatcher()
    {
        // Recomputes the qualified quantity from the baseline whenever a scrap or rework field
        // changes. For example, with baseline 100, scrap 5, process scrap 3, material scrap 2,
        // other scrap 0 and rework 4, the result is 90, or 86 when reworkPostingTime is 1. A
        // negative result is shown as 0.
        override fun afterTextChanged(s: Editable?)
        {
            if (autoCalculate && initFinishQty != null)
            {
                try
                {
                    // All five fields are parsed every time, whether or not they are displayed; if
                    // any is empty or not a number, the exception is caught and the qualified
                    // quantity is left unchanged.
                    val scrapQty = BigDecimal(scrapQtyView?.getEditText())
                    val scrapProcessQty = BigDecimal(scrapProcessQtyView?.getEditText())
                    val scrapMaterialQty = BigDecimal(scrapMaterialQtyView?.getEditText())
                    val scrapOthersQty = BigDecimal(scrapOthersQtyView?.getEditText())
                    val reworkQty = BigDecimal(reworkQtyView?.getEditText())

                    var finishQty = initFinishQty!!.subtract(scrapQty)
                        .subtract(scrapProcessQty)
                        .subtract(scrapMaterialQty)
                        .subtract(scrapOthersQty)
                    // 返工过账，则报工 = 完工数量 - 返工数量
                    if (AppConfig.factoryConfig.reworkPostingTime == 1)
                    {
                        finishQty = finishQty.subtract(reworkQty)
                    }
                    if (finishQty < BigDecimal.ZERO)
                    {
                        finishQty = BigDecimal.ZERO
                    }
                    finishQtyView?.setEditTextContent(finishQty.toString())
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
        }
    }

    // The team field is disabled as a whole, but its content stays clickable; a click hands the
    // report's current team group to the callback, and does nothing when there is none.
    private fun initTeamGroupView()
    {
        teamView?.isEnabled = false
        teamView?.setContentEnabled(true)
        teamView?.setRightIconEnabled(false)
        teamView?.setContentClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                val teamGroupsBean = reportBean?.processBatchReportQtyBean?.teamGroup
                if (teamGroupsBean != null)
                {
                    teamGroupCallback?.onCall(teamGroupsBean)
                }
            }
        })
    }

    fun setFinishQty(text: String)
    {
        finishQtyView?.setEditTextContent(text)
    }

    // 空实现，由埋点切面 ViewAspect 处理
    fun padCalendarRecord(view: View, time: String?)
    {
    }

    // Reads every field as text into a new bean, then passes that bean to setData, which rewrites
    // the fields with "0" or "" in place of null values and refreshes the baseline.
    fun submitQtyData(remarkList: ArrayList<RemarkBean> = ArrayList())
    {
        val bean = ProcessBatchReportQtyBean().apply {
            scrapQty = scrapQtyView?.getEditText()
            scrapQtyByProcess = scrapProcessQtyView?.getEditText()
            scrapQtyByMaterial = scrapMaterialQtyView?.getEditText()
            scrapQtyByOthers = scrapOthersQtyView?.getEditText()
            finishQty = finishQtyView?.getEditText()
            reworkQty = reworkQtyView?.getEditText()
            equipmentBean = selectedEquipment
            finishTime = this@ProcessBatchReportOperationView.finishTime
            remarks=remarksView?.getEditText()
            teamGroup = reportBean?.processBatchReportQtyBean?.teamGroup
        }
        setData(bean)
        // An empty list leaves the bean's remark list as the bean sets it, instead of replacing it
        // with an empty one.
        if (!remarkList.isEmpty())
        {
            bean.remarkList = remarkList
        }

        submitCallback?.onCall(bean)
    }

    // Each call creates new field views, so any watcher or listener added before this point is
    // lost; bindReport adds its watchers after relayout for this reason.
    override fun buildRows(mod: Int): ArrayList<ArrayList<CommonOperationViewData>>
    {
        finishQtyView = createInputNumberView("合格数量*", "请输入合格数量")
        finishQtyView?.id = ReportViewIds.process_batch_report_finish_qty_view
        finishQtyView?.tag = "process_batch_report_operation_view_001"
        val finishQtyData = CommonOperationViewData(finishQtyView!!)

        // 合格数量输入框有焦点时的输入，记录为手动输入
        finishQtyView?.addTextWatcher(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable)
            {
                if (this@ProcessBatchReportOperationView.finishQtyView?.getEdit()!!.isFocused)
                {
                    inputFlag = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
            }
        })

        scrapQtyView = createInputNumberView("报废数量*", "请输入报废数量")
        scrapQtyView?.id = ReportViewIds.process_batch_report_scr_qty_view
        scrapQtyView?.tag = "process_batch_report_operation_view_002"
        val scrapQtyData = CommonOperationViewData(scrapQtyView!!)

        scrapProcessQtyView = createInputNumberView("工废数量*", "请输入工废数量")
        scrapProcessQtyView?.id = ReportViewIds.process_batch_report_scrap_process_qty_view
        scrapProcessQtyView?.tag = "process_batch_report_operation_view_003"
        val scrapProcessQtyData = CommonOperationViewData(scrapProcessQtyView!!)

        scrapMaterialQtyView = createInputNumberView("料废数量*", "请输入料废数量")
        scrapMaterialQtyView?.id = ReportViewIds.process_batch_report_scrap_material_qty_view
        scrapMaterialQtyView?.tag = "process_batch_report_operation_view_004"
        val scrapMaterialQtyData = CommonOperationViewData(scrapMaterialQtyView!!)

        scrapOthersQtyView = createInputNumberView("其他废数量*", "请输入其他废数量")
        scrapOthersQtyView?.id = ReportViewIds.process_batch_report_scrap_others_qty_view
        scrapOthersQtyView?.tag = "process_batch_report_operation_view_005"
        val scrapOthersQtyData = CommonOperationViewData(scrapOthersQtyView!!)

        reworkQtyView = createInputNumberView("返工数量*", "请输入返工数量")
        reworkQtyView?.id = ReportViewIds.process_batch_report_return_qty_view
        reworkQtyView?.tag = "process_batch_report_operation_view_006"
        val reworkQtyData = CommonOperationViewData(reworkQtyView!!)

        // Each number field gets its own ClearZeroOnFocusListener subclass as its focus listener.
        reworkQtyView?.getEdit()?.onFocusChangeListener = ReworkQtyFocusListener()
        scrapOthersQtyView?.getEdit()?.onFocusChangeListener = OtherScrapFocusListener()
        scrapMaterialQtyView?.getEdit()?.onFocusChangeListener = MaterialScrapFocusListener()
        scrapProcessQtyView?.getEdit()?.onFocusChangeListener = ProcessScrapFocusListener()
        scrapQtyView?.getEdit()?.onFocusChangeListener = ScrapQtyFocusListener()
        finishQtyView?.getEdit()?.onFocusChangeListener = FinishQtyFocusListener()

        equipmentView = createInputTextView("设备", "请选择设备")
        equipmentView?.id = ReportViewIds.process_batch_report_input_equipment_view
        equipmentView?.tag = "process_batch_report_operation_view_007"
        val equipmentData = CommonOperationViewData(equipmentView!!)
        initEquipmentView()

        finishTimeView = createInputTextView("完工时间", "请选择完工时间")
        finishTimeView?.id = ReportViewIds.process_batch_report_time_view
        finishTimeView?.tag = "process_batch_report_operation_view_008"
        val finishTimeData = CommonOperationViewData(finishTimeView!!)
        initFinishTimeView()

        teamView = createInputTextView("班组（班组成员）", "请选择班组")
        teamView?.id = ReportViewIds.process_batch_report_team_view
        teamView?.tag = "process_batch_report_operation_view_009"
        val teamViewData = CommonOperationViewData(teamView!!, 2)
        initTeamGroupView()

        remarksView = createInputEditView("备注", "请输入备注内容")
        remarksView?.setTextLimit(255)
        remarksView?.id = ReportViewIds.process_batch_report_remarks_view
        remarksView?.tag = "process_batch_report_operation_view_010"
        val remarkViewData = CommonOperationViewData(remarksView!!, 2)

        // Row order is fixed: qualified quantity, either the three split scrap fields or the
        // single scrap field depending on the factory config, then rework, optional equipment,
        // finish time, optional team, and remarks.
        val datas = ArrayList<CommonOperationViewData>().apply {
            // 完工数量
            add(finishQtyData)

            // 根据配置决定是否添加工序和材料报废数量
            if (AppConfig.factoryConfig.isScrapByProcessAndMaterial)
            {
                // 工序废品数量
                add(scrapProcessQtyData)
                // 材料废品数量
                add(scrapMaterialQtyData)
                // 其他废品数量
                add(scrapOthersQtyData)
            }
            else
            {
                // 普通废品数量
                add(scrapQtyData)
            }
            // 返工
            add(reworkQtyData)
            if (AppConfig.factoryConfig.isEnabledEquipment)
            {
                add(equipmentData)
            }
            add(finishTimeData)
            //需要班组添加班组视图
            if (teamGroupsFlag)
            {
                add(teamViewData)
            }

            add(remarkViewData)
        }
        reportView = this
        return layoutRows(mod, datas)
    }

    // The scrap and rework fields are filled before the qualified quantity. If the watchers are
    // attached, recalculation can run as each field is set, but writing item.finishQty last makes
    // it the value that stays. Null values become "0", and the material field is written only when
    // the feature flag is on.
    fun setData(item: ProcessBatchReportQtyBean)
    {
        scrapQtyView?.setEditTextContent(item.scrapQty ?: "0")
        scrapProcessQtyView?.setEditTextContent(item.scrapQtyByProcess ?: "0")
        scrapOthersQtyView?.setEditTextContent(item.scrapQtyByOthers ?: "0")
        if (FeatureFlags.scrapByProcessAndMaterial.isEnabled)
        {
            scrapMaterialQtyView?.setEditTextContent(item.scrapQtyByMaterial ?: "0")
        }
        reworkQtyView?.setEditTextContent(item.reworkQty ?: "0")
        remarksView?.setEditTextContent(item.remarks ?: "")
        finishQtyView?.setEditTextContent(item.finishQty ?: "0")
        try
        {
            // A baseline already stored on the report is reused, so later setData calls, including
            // the one inside submitQtyData, keep the first qualified quantity instead of the
            // user's edited one. Otherwise the baseline comes from item.finishQty and is saved
            // back onto the report.
            if (reportBean?.initFinishQty != null)
            {
                initFinishQty = BigDecimal(reportBean?.initFinishQty)
            }
            else
            {
                initFinishQty = try
                {
                    BigDecimal(item.finishQty)
                }
                catch (e: Exception)
                {
                    null
                }
                reportBean?.initFinishQty = initFinishQty.toString()
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        // This re-shows the chosen finish time after the fields are refilled, and syncs the picker
        // if it has already been created.
        if (!TextUtils.isEmpty(finishTime))
        {
            finishTimeView?.setContent(finishTime)
            finishTimePicker?.setDate(TimePickerUtil.parseCalendar(finishTime!!))
        }


        // With no team group, a placeholder text is shown; otherwise the team name is shown
        // followed by its member names in parentheses.
        if (reportBean?.processBatchReportQtyBean?.teamGroup == null)
        {
            teamView?.setContent("暂无班组")
        }
        else
        {
        teamView?.setContent(reportBean?.processBatchReportQtyBean?.teamGroup?.teamName + "  (" + reportBean?.processBatchReportQtyBean?.teamGroup?.teamMembersName + ")")
        }
    }

}
