/*
 * A report-entry form built from a configurable base view. buildRows creates the fields (finish,
 * scrap and return quantity inputs, finish time, optional equipment and remarks), gives each field
 * an id, a tag and listeners, and hands them, in order, to layoutRowsWithTail. Picking a finish
 * time runs through a time picker that is created once and reused, with the chosen value kept in
 * finishTime. Picking equipment runs through a dialog, with the choice kept in selectedEquipment.
 * Both selections are cleared by the field's delete listener. The fields are null until buildRows
 * runs, so every access goes through a safe call.
 */
package com.altetix.module_quick_report_work.widgets

import android.annotation.SuppressLint
import android.text.TextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.remark.focus.ClearZeroOnFocusListener
import app.res2.ViewIds
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.CommonOperationViewData
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupType
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.utils.TimePickerUtil
import com.ph.lib.business.widgets.BtnTailCommonOperaionView
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.InputCommonView
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.ui.ActionCallback

class ReportOperationView(context: Context, attrs: AttributeSet?) : BtnTailCommonOperaionView(context, attrs) {
    /**
     * Created on the first click of the finish-time field and reused afterwards, so it keeps its
     * state between openings.
     */
    private var timePicker: TimePickerView? = null
    private var teamGroupDialog: ActionCallback? = null
    private var finishQtyView: CommonEditView? = null
    private var scrapProcessQtyView: CommonEditView? = null
    private var scrapMaterialQtyView: CommonEditView? = null
    private var scrapOthersQtyView: CommonEditView? = null
    private var returnQtyView: CommonEditView? = null
    private var finishTimeView: InputCommonView? = null
    // 备注
    private var remarksView: CommonEditView? = null
    private var teamGroupView: InputCommonView? = null
    private var equipmentView: InputCommonView? = null
    /**
     * Holds the last value picked in the time picker. It is used to preset the picker's date and
     * is cleared by the delete icon.
     */
    private var finishTime: String? = null
    /**
     * Stays 0 unless something changes it, and is compared only in btnText.
     */
    private var teamGroupType = 0
    private var reportBean: ReportBean? = null
    private var selectedEquipment: EquipmentBean? = null

    /**
     * Passes clicks on to teamGroupDialog; if no callback has been set, a click does nothing.
     */
    private class TeamGroupClickListener(private val owner: ReportOperationView) : View.OnClickListener {
        override fun onClick(v: View?) {
            owner.teamGroupDialog?.onAction()
        }
    }

    /**
     * While reportBean is null, the comparison with true fails, so the equipment field is
     * disabled.
     */
    private fun initDeviceView() {
        // 允许更换设备时才可选择设备
        if (reportBean?.canChangeEquipemnt() == true) {
            equipmentView?.isEnabled = true
            equipmentView?.setContentClickListener(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // The dialog opens with the current choice preselected, and its callback both
                    // stores the new bean and shows its deviceName in the field.
                    val dialog = EquipmentTongChengDialog(reportBean?.flowCardProgressId ?: "", false)
                    dialog.selectedBean = selectedEquipment
                    dialog.selectionCallback = object : Callback<EquipmentBean> {
                        override fun onCall(t: EquipmentBean) {
                            selectedEquipment = t
                            equipmentView?.setContent(t.deviceName)
                        }
                    }
                    // The dialog needs a FragmentManager; for any other kind of context the click
                    // does nothing.
                    if (context is FragmentActivity) {
                        dialog.show((context as FragmentActivity).supportFragmentManager, "EquipmentTongChengDialog")
                    }
                }
            })
            equipmentView?.setDeleteClickListener(
                object : View.OnClickListener {
                    @NoClick
                    override fun onClick(v: View?) {
                        // Only the stored bean is cleared, so the next dialog opens with nothing
                        // preselected.
                        selectedEquipment = null
                    }
                })
        } else {
            equipmentView?.isEnabled = false
        }
    }

    private fun initFinishTimeView() {
        finishTimeView?.setRightIconEnabled(false)
        finishTimeView?.setContentClickListener(
            object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // Only the first click creates the picker; its callback refers to reportView,
                    // which buildRows has already set by the time any click can happen.
                    if (timePicker == null) {
                        timePicker = TimePickerUtil.generageTimePicker(
                            context,
                            object : Callback<String?> {
                                override fun onCall(t: String?) {
                                    bindFinishTime(reportView, t)
                                    finishTime = t
                                    // An empty result goes back to showing the hint, which uses a
                                    // larger text size than real content.
                                    if (TextUtils.isEmpty(t)) {
                                        // 显示 hint 时字号 16，有内容时字号 14
                                        finishTimeView?.setContentTextSize(16f)
                                    } else {
                                        finishTimeView?.setContentTextSize(14f)
                                    }
                                    finishTimeView?.setContent(t)
                                    timePicker?.dismiss()
                                }
                            }, true, true
                        )
                    }
                    // Reopening with a stored time moves the picker to that date; after a delete,
                    // the picker keeps whatever date it last showed.
                    if (!TextUtils.isEmpty(finishTime)) {
                        finishTime?.let {
                            timePicker?.setDate(TimePickerUtil.parseCalendar(it))
                        }
                    }
                    timePicker?.show()
                    // Insets are applied only when the host is a BaseActivity, after the picker is
                    // on screen.
                    if (context is BaseActivity) {
                        (context as BaseActivity).applyWindowInsets()
                    }
                }
            })
        finishTimeView?.setDeleteClickListener(object : View
        .OnClickListener {
            @NoClick
            override fun onClick(v: View?) {
                finishTime = null
            }
        })
    }

    /**
     * Assigned at the end of buildRows and read only in the time picker callback, which runs
     * later.
     */
    @SuppressLint("LateInitUsage")
    private lateinit var reportView: ReportOperationView

    /**
     * Each field's setId and tag are set right after it is created, and each quantity field gets
     * its own focus listener subclass. The order in which fields are added to views sets the row
     * order.
     */
    override fun buildRows(horizontalPadding: Int): ArrayList<ArrayList<CommonOperationViewData>> {
        finishQtyView = createInputNumberView("完工数量", "请输入完工数量")
        finishQtyView?.setId(ViewIds.report_finish_qty_view)
        finishQtyView?.tag = "report_operation_view_001"
        finishQtyView?.getEdit()?.onFocusChangeListener = FinishQtyFocusListener()
        finishTimeView = createInputTextView("完工时间", "请选择完工时间")
        finishTimeView?.setId(ViewIds.report_time_view)
        finishTimeView?.tag = "report_operation_view_009"
        // The listeners are attached now, but they read finishTime and timePicker only when
        // clicked.
        initFinishTimeView()
        scrapProcessQtyView = createInputNumberView("工废数量", "请输入工废数量")
        scrapProcessQtyView?.setId(ViewIds.report_scrap_process_qty_view)
        scrapProcessQtyView?.tag = "report_operation_view_003"
        scrapProcessQtyView?.getEdit()?.onFocusChangeListener = ScrapProcessQtyFocusListener()
        scrapMaterialQtyView = createInputNumberView("料废数量", "请输入料废数量")
        scrapMaterialQtyView?.setId(ViewIds.report_scrap_material_qty_view)
        scrapMaterialQtyView?.tag = "report_operation_view_004"
        scrapMaterialQtyView?.getEdit()?.onFocusChangeListener = ScrapMaterialQtyFocusListener()
        scrapOthersQtyView = createInputNumberView("其他废数量", "请输入其他废数量")
        scrapOthersQtyView?.setId(ViewIds.report_scrap_others_qty_view)
        scrapOthersQtyView?.tag = "report_operation_view_005"
        scrapOthersQtyView?.getEdit()?.onFocusChangeListener = ScrapOthersQtyFocusListener()
        returnQtyView = createInputNumberView("返工数量", "请输入返工数量")
        returnQtyView?.setId(ViewIds.report_return_qty_view)
        returnQtyView?.tag = "report_operation_view_006"
        returnQtyView?.getEdit()?.onFocusChangeListener = ReturnQtyFocusListener()

        equipmentView = createInputTextView("设备", "请选择设备")
        // Runs before the id and tag are set, and whether the field is enabled depends on
        // reportBean at this moment.
        initDeviceView()
        equipmentView?.setId(ViewIds.report_input_equipment_view)
        equipmentView?.tag = "report_operation_view_008"
        remarksView = createInputEditView("备注", "请输入备注内容")
        remarksView?.setTextLimit(255)
        remarksView?.setId(ViewIds.report_remarks_view)
        remarksView?.tag = "report_operation_view_0010"
        val views = ArrayList<CommonOperationViewData>()
        // The let chain adds a row only for a view that is non-null.
        finishQtyView?.let { CommonOperationViewData(it) }?.let { views.add(it) }
        finishTimeView?.let { CommonOperationViewData(it) }?.let { views.add(it) }
        scrapProcessQtyView?.let { CommonOperationViewData(it) }?.let { views.add(it) }
        scrapMaterialQtyView?.let { CommonOperationViewData(it) }?.let { views.add(it) }
        scrapOthersQtyView?.let { CommonOperationViewData(it) }?.let { views.add(it) }
        returnQtyView?.let { CommonOperationViewData(it) }?.let { views.add(it) }
        // The equipment field is always built and set up, but it becomes a row only when the
        // factory configuration enables equipment.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            equipmentView?.let { CommonOperationViewData(it) }?.let { views.add(it) }
        }
        remarksView?.let { CommonOperationViewData(it) }?.let { views.add(it) }
        reportView = this
        // Passes null for the tail.
        return layoutRowsWithTail(horizontalPadding, views, null)
    }


    fun bindFinishTime(view: View, s: String?) {
    }

    /**
     * If teamGroupType matches the team-group type, the label is "班组报工"; otherwise it is "报工". For
     * example, the starting value of 0 gives "报工" unless TEAM_GROUP's type is also 0.
     */
    val btnText: String
        get() {
            return if (teamGroupType == TeamGroupType.TEAM_GROUP.type) {
                "班组报工"
            } else {
                "报工"
            }
        }

    /**
     * Returns null before buildRows has created the finish quantity field.
     */
    fun getFinishQtyViewEdit(): EditText? {
        return finishQtyView?.getEdit()
    }

    /**
     * Does nothing before buildRows has run.
     */
    fun setFinishQty(text: String) {
        finishQtyView?.setEditTextContent(text)
    }

    /**
     * With the safe call, this has no effect while teamGroupView is null.
     */
    fun setTeamGroups(teamGroup: String) {
        teamGroupView?.setContent(teamGroup)
    }

    /**
     * These five empty subclasses take all of their behaviour from ClearZeroOnFocusListener, and
     * buildRows gives each quantity field its own listener instance.
     */
    class ScrapProcessQtyFocusListener : ClearZeroOnFocusListener() {

    }

    class ScrapMaterialQtyFocusListener : ClearZeroOnFocusListener()

    class ScrapOthersQtyFocusListener : ClearZeroOnFocusListener()

    class ReturnQtyFocusListener : ClearZeroOnFocusListener()

    class FinishQtyFocusListener : ClearZeroOnFocusListener()
}
