/*
 * Builds a work-report form of quantity, batch, equipment, finish-time, team and remark inputs,
 * lays them out in rows with an optional submit button, and passes the entered values to a
 * ReportQtyCallback. bindReport stores the report, callback and button choice, then calls
 * relayout. buildRows creates a new view for every field each time it runs, so setTeamGroupType
 * copies the field values into reportQtyBean before relayout and writes them back afterwards. When
 * the auto-calc feature flag is on and bindQtyWatchers has run, edits to the scrap or rework
 * fields recompute the qualified quantity from the base set by setFinishQty. Which rows appear
 * depends on factory config, the report's batch flag and the team group type.
 */
package com.ph.reportHG.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.report.columns.ResourceIds
import app.remark.focus.ClearZeroOnFocusListener
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.commonlib.watcher.BaseTextWatcher
import com.ph.lib.business.bean.CommonOperationViewData
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupType
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.utils.TimePickerUtil
import com.ph.lib.business.widgets.BtnTailCommonOperaionView
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.InputCommonView
import com.ph.reportHG.R
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.models.ReportQtyBean
import com.ph.reportHG.ui.main.ReportQtyCallback
import java.math.BigDecimal

class ReportOperationView (context: Context, attrs: AttributeSet?) : BtnTailCommonOperaionView(context, attrs) {

    /**
     * Set by bindReport. It decides whether the equipment field is editable and whether the
     * reserved batch number is shown and collected; null counts as batch enabled.
     */
    private var reportBean: ReportBean? = null

    private var finishQtyView: CommonEditView? = null // 完工数量
    private var scrapQtyView: CommonEditView? = null // 报废数量
    private var scrapMaterialQtyView: CommonEditView? = null // 材料报废数量
    private var scrapOthersQtyView: CommonEditView? = null // 其他报废数量
    private var scrapProcessQtyView: CommonEditView? = null // 工废数量
    private var returnQtyView: CommonEditView? = null // 返工数量
    private var preProcessNoView: CommonEditView? = null // 预留批次号
    private var equipmentView: InputCommonView? = null //设备号
    private var finishTimeView: InputCommonView? = null //完工时间
    private var remarksView: CommonEditView? = null //备注
    private var teamView: InputCommonView? = null //班组(班组成员)

    /**
     * Assigned at the end of buildRows and passed to padCalendarRecord; reading it before
     * buildRows has run throws because it is lateinit.
     */
    private lateinit var reportView: ReportOperationView
    /**
     * Base quantity from setFinishQty that scrap and rework are subtracted from; null when that
     * text was not a number, which turns recalculation into a no-op.
     */
    private var finishQtyValue: BigDecimal? = null

    /**
     * Created on the first click on the finish-time field and reused after that.
     */
    private var timePicker: com.bigkoo.pickerview.view.TimePickerView? = null
    /**
     * Selected finish time as a string. bindReport and the delete button reset it, and fillQtyBean
     * copies it into the submitted bean.
     */
    private var finishTime: String? = null
    private var selectedEquipment: EquipmentBean? = null
    private var listener: ReportQtyCallback? = null
    /**
     * Holds field values across setTeamGroupType's relayout; it is never submitted.
     */
    private var reportQtyBean = ReportQtyBean()
    /**
     * Chooses the button label and whether the team row is added; NORMAL_PERSON hides it.
     */
    private var teamGroupType = TeamGroupType.NORMAL_PERSON.type
    private var showButton = true

    /**
     * Starts true and is only ever set to false here. After the user edits the qualified quantity,
     * scrap and rework edits stop overwriting it for the life of this view.
     */
    private var autoCalc = true

    /**
     * Reacts only when the qualified field has focus, so typing by the user counts, while text set
     * from code during another field's edit does not.
     */
    private val finishQtyWatcher = object : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            if (finishQtyView?.isEditFocused() == true) {
                autoCalc = false
            }
        }
    }

    /**
     * Recomputes qualified quantity as base minus every scrap field, and minus rework when
     * reworkPostingTime is 1, clamped at zero. Example: base 100, scrap 5, process 3, material 2,
     * others 0, rework 4 gives 90, or 86 with rework counted, and base 10 with scrap 12 gives 0.
     */
    private val otherQtyWatch = object : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            if (!autoCalc) {
                return
            }

            finishQtyValue?.let {
                // All five fields are parsed even if their rows are hidden. An empty or
                // non-numeric field makes BigDecimal throw, and the catch leaves the qualified
                // quantity unchanged.
                try {
                    val scrapQty = BigDecimal(scrapQtyView?.getEditText())
                    val scrapProcessQty = BigDecimal(scrapProcessQtyView?.getEditText())
                    val scrapMaterialQty = BigDecimal(scrapMaterialQtyView?.getEditText())
                    val scrapOthersQty = BigDecimal(scrapOthersQtyView?.getEditText())
                    val returnQty = BigDecimal(returnQtyView?.getEditText())

                    var result = it.subtract(scrapQty).subtract(scrapProcessQty).subtract(scrapMaterialQty).subtract(scrapOthersQty)
                    if (AppConfig.factoryConfig.reworkPostingTime == 1) {
                        result = result.subtract(returnQty)
                    }
                    if (result < BigDecimal.ZERO) {
                        result = BigDecimal.ZERO
                    }
                    finishQtyView?.setEditTextContent(result.toString())
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs inside buildRows after equipmentView is created. Editing is allowed only when a report
     * is bound and it permits changing equipment; otherwise the field is disabled and no listeners
     * are set.
     */
    private fun initDeviceView() {
        if (reportBean != null && reportBean!!.canChangeEquipemnt()) {
            equipmentView?.setEnabled(true)
            // 设备选择
            equipmentView?.setContentClickListener(object : OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // Falls back to an empty progress id when no report is bound. The dialog opens
                    // with the current selection preselected.
                    val dialog = EquipmentTongChengDialog(reportBean?.flowCardProgressId ?: "", false)
                    dialog.selectedBean = selectedEquipment
                    dialog.selectionCallback = object : Callback<EquipmentBean> {
                        override fun onCall(t: EquipmentBean) {
                            selectedEquipment = t
                            // The choice is written back into the report's default device fields
                            // as well as into selectedEquipment, so the bound ReportBean object is
                            // changed directly.
                            reportBean?.deviceCodeDef = selectedEquipment?.deviceCode
                            reportBean?.deviceIdDef = selectedEquipment?.deviceId
                            reportBean?.deviceNameDef = selectedEquipment?.deviceName
                            equipmentView?.setContent(t.deviceName)

                        }
                    }
                    // Outside a FragmentActivity there is no fragment manager, so the click does
                    // nothing.
                    if (context !is FragmentActivity) {
                        return
                    }
                    dialog.show((context as FragmentActivity).supportFragmentManager, "EquipmentTongChengDialog")
                }
            })

            // 删除设备
            equipmentView?.setDeleteClickListener(object : OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // Clears the selection and sets the report's default device fields to empty
                    // strings rather than null.
                    selectedEquipment = null
                    reportBean?.deviceCodeDef = ""
                    reportBean?.deviceIdDef = ""
                    reportBean?.deviceNameDef = ""
                }
            })
        } else {
            equipmentView?.setEnabled(false)
        }

    }


    /**
     * 初始化完工时间视图
     */
    private fun initFinishTimeView() {
        // The field is enabled only with the PpFinish/date_modify operation permission.
        finishTimeView?.setEnabled(AppConfig.hasOperationPermission("PpFinish", "date_modify"))
        finishTimeView?.setRightIconEnabled(false)
        finishTimeView?.setContentClickListener(object : OnClickListener {
            @NoClick
            override fun onClick(v: View?) {
                if (timePicker == null) {
                    timePicker = TimePickerUtil.generageTimePicker(context, object : Callback<String?> {
                        override fun onCall(time: String?) {
                            // Calls the empty tracking hook before storing the time.
                            padCalendarRecord(reportView, time)
                            finishTime = time
                            // An empty time uses the larger 16 size and a chosen time uses 14.
                            if (TextUtils.isEmpty(time)) {
                                finishTimeView?.setContentTextSize(16F)
                            } else {
                                finishTimeView?.setContentTextSize(14F)
                            }
                            finishTimeView?.setContent(time)
                            timePicker?.dismiss()
                        }
                    }, true, true)
                }

                // Reopens the picker on the previously chosen time; with none chosen, it keeps
                // whatever date the picker already had.
                if (!TextUtils.isEmpty(finishTime)) {
                    timePicker?.setDate(TimePickerUtil.parseCalendar((finishTime)!!))
                }
                timePicker?.show()

                if(context is BaseActivity){
                    (context as BaseActivity).applyWindowInsets()
                }
            }
        })
        finishTimeView?.setDeleteClickListener(object : OnClickListener {
            @NoClick
            override fun onClick(v: View?) {
                finishTime = null
            }
        })
    }

    /**
     * 初始化班组视图
     */
    private fun initTeamGroupView() {
        // The row as a whole is disabled but its content stays clickable, and the click only
        // forwards to listener.onFinished; the content text comes from setTeamGroups.
        teamView?.setEnabled(false)
        teamView?.setContentEnabled(true)
        teamView?.setRightIconEnabled(false)
        teamView?.setContentClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onFinished()
            }

        })
    }


    /**
     * Builds a new bean for each submission, so the callback gets values that are separate from
     * reportQtyBean.
     */
    private fun submitQtyReport() {
        val qtyBean = ReportQtyBean()
        fillQtyBean(qtyBean)
        listener?.onQtyConfirmed(qtyBean)
    }

    /**
     * Copies raw field text without parsing or validation. The reserved batch number is copied
     * under the same rule buildRows uses to show its row; when the row is hidden, the bean keeps
     * its existing value.
     */
    private fun fillQtyBean(qtyBean: ReportQtyBean) {
        qtyBean.scrapQty = scrapQtyView?.getEditText()
        qtyBean.scrapQtyByProcess = scrapProcessQtyView?.getEditText()
        qtyBean.scrapQtyByMaterial = scrapMaterialQtyView?.getEditText()
        qtyBean.scrapQtyByOthers = scrapOthersQtyView?.getEditText()
        qtyBean.finishQty = finishQtyView?.getEditText()
        qtyBean.reworkQty = returnQtyView?.getEditText()
        // 预留批次号
        if (AppConfig.factoryConfig.controlPreBatchNo == 0) {
            qtyBean.preProcessNo = preProcessNoView?.getEditText()
        } else {
            if (reportBean == null || reportBean?.enableBatch != 0) {
                qtyBean.preProcessNo = preProcessNoView?.getEditText()
            }
        }
        qtyBean.equipmentBean = selectedEquipment
        qtyBean.finishTime = finishTime
        qtyBean.remarks = remarksView?.getEditText()

    }

    /**
     * Reverse of fillQtyBean for setTeamGroupType. Equipment name is restored only when the saved
     * bean has a device id, and finish time only when non-empty; selectedEquipment and finishTime
     * themselves are not changed here.
     */
    private fun fillViewsFromBean() {
        finishQtyView?.setEditTextContent(reportQtyBean.finishQty)
        scrapQtyView?.setEditTextContent(reportQtyBean.scrapQty)
        scrapProcessQtyView?.setEditTextContent(reportQtyBean.scrapQtyByProcess)
        scrapMaterialQtyView?.setEditTextContent(reportQtyBean.scrapQtyByMaterial)
        scrapOthersQtyView?.setEditTextContent(reportQtyBean.scrapQtyByOthers)
        returnQtyView?.setEditTextContent(reportQtyBean.reworkQty)

        // 预留批次号
        if (AppConfig.factoryConfig.controlPreBatchNo == 0) {
            preProcessNoView?.setEditTextContent(reportQtyBean.preProcessNo)
        } else {
            if (reportBean == null || reportBean?.enableBatch != 0) {
                preProcessNoView?.setEditTextContent(reportQtyBean.preProcessNo)
            }
        }
        remarksView?.setEditTextContent(reportQtyBean.remarks)
        if (reportQtyBean.equipmentBean?.deviceId != null) {
            equipmentView?.setContent(reportQtyBean.equipmentBean?.deviceName ?: "")
        }
        if (!TextUtils.isEmpty(reportQtyBean.finishTime)) {
            finishTimeView?.setContent(reportQtyBean.finishTime)
            if (timePicker != null) {
                timePicker?.setDate(TimePickerUtil.parseCalendar(reportQtyBean.finishTime!!))
            }
        }
    }

    /**
     * Creates new field views on every call and assigns their ids and tags. Text watchers are not
     * attached here, so bindQtyWatchers must be called again after a rebuild for auto-calc to
     * reach the new views.
     */
    override fun buildRows(availableWidth: Int): ArrayList<ArrayList<CommonOperationViewData>> {
        // 合格数量*
        finishQtyView = createInputNumberView("合格数量*", "请输入合格数量")
        val commonOperationViewDataFailNum = CommonOperationViewData(finishQtyView!!)
        finishQtyView?.id = R.id.reportHG_finish_qty_view
        finishQtyView?.tag = "report_operation_view_001"
        finishQtyView?.getEdit()?.onFocusChangeListener = FinishQtyFocusListener()

        // 报废数量*
        scrapQtyView = createInputNumberView("报废数量*", "请输入报废数量")
        val commonOperationViewDataScrapNum = CommonOperationViewData(scrapQtyView!!)
        scrapQtyView?.id = R.id.reportHG_scr_qty_view
        scrapQtyView?.tag = "report_operation_view_002"
        scrapQtyView?.getEdit()?.onFocusChangeListener = ScrapQtyFocusListener()
        // 工废数量
        scrapProcessQtyView = createInputNumberView("工废数量*", "请输入工废数量")
        val commonOperationViewDataScrapProcessNum = CommonOperationViewData(scrapProcessQtyView!!)
        scrapProcessQtyView?.id = R.id.reportHG_scrap_process_qty_view
        scrapProcessQtyView?.tag = "report_operation_view_003"
        scrapProcessQtyView?.getEdit()?.onFocusChangeListener = ScrapProcessQtyFocusListener()
        // 料废数量
        scrapMaterialQtyView = createInputNumberView("料废数量*", "请输入料废数量")
        val commonOperationViewDataScrapMaterialNum = CommonOperationViewData(scrapMaterialQtyView!!)
        scrapMaterialQtyView?.id = R.id.reportHG_scrap_material_qty_view
        scrapMaterialQtyView?.tag = "report_operation_view_004"
        scrapMaterialQtyView?.getEdit()?.onFocusChangeListener = ScrapMaterialQtyFocusListener()
        // 其他废数量
        scrapOthersQtyView = createInputNumberView("其他废数量*", "请输入其他废数量")
        val commonOperationViewDataScrapOthersNum = CommonOperationViewData(scrapOthersQtyView!!)
        scrapOthersQtyView?.id = R.id.reportHG_scrap_others_qty_view
        scrapOthersQtyView?.tag = "report_operation_view_005"
        scrapOthersQtyView?.getEdit()?.onFocusChangeListener = ScrapOthersQtyFocusListener()

        // 返工数量
        returnQtyView = createInputNumberView("返工数量*", "请输入返工数量")
        val commonOperationViewDataReturnNum = CommonOperationViewData(returnQtyView!!)
        returnQtyView?.id = R.id.reportHG_return_qty_view
        returnQtyView?.tag = "report_operation_view_006"
        returnQtyView?.getEdit()?.onFocusChangeListener = ReturnQtyFocusListener()

        // 预留批次号
        preProcessNoView = createInputEditView("预留批次号", "请输入预留批次号")
        val commonOperationViewDataPreNo = CommonOperationViewData(preProcessNoView!!)
        preProcessNoView?.id = R.id.reportHG_pre_process_no_view
        preProcessNoView?.tag = "report_operation_view_007"

        // 设备号
        equipmentView = createInputTextView("设备", "请选择设备")
        val commonOperationViewDataEquipment = CommonOperationViewData(equipmentView!!)
        // Must follow the equipmentView assignment, because initDeviceView sets listeners on that
        // field.
        initDeviceView()
        equipmentView?.id = R.id.reportHG_input_equipment_view
        equipmentView?.tag = "report_operation_view_008"

        // 完工时间
        finishTimeView = createInputTextView("完工时间", "请选择完工时间")
        finishTimeView?.id = R.id.reportHG_time_view
        finishTimeView?.tag = "report_operation_view_009"
        val commonOperationViewDataFinishTime = CommonOperationViewData(finishTimeView!!)
        initFinishTimeView()

        // 班组(班组成员)
        teamView = createInputTextView("班组*（班组成员）", "请选择班组成员")
        teamView?.id = R.id.reportHG_team_view
        teamView?.tag = "report_operation_view_011"
        val commonOperationViewDataTeam = CommonOperationViewData(teamView!!, 2)
        initTeamGroupView()

        // 备注
        remarksView = createInputEditView("备注", "请输入备注内容")
        remarksView?.setTextLimit(255)
        remarksView?.id = R.id.reportHG_remarks_view
        remarksView?.tag = "report_operation_view_0010"
        val commonOperationViewDataRemarks = CommonOperationViewData(remarksView!!, 2)

        // 提交
        var commonOperationViewDataBtn: CommonOperationViewData? = null
        // Depends on showButton being set before relayout, which bindReport does.
        if (showButton) {
            val menuBtn = createButton(if (teamGroupType == TeamGroupType.TEAM_GROUP.type) "班组报工" else "报工")
            commonOperationViewDataBtn = CommonOperationViewData(menuBtn)
            val btn = menuBtn.findViewById<Button>(ResourceIds.btn_operation)
            // Submission is guarded by the PpFinish/finish permission; submitReport calls the same
            // path without this guard.
            btn.permissionSingleClick("PpFinish", "finish") {
                submitQtyReport()
            }


        }


        val nodes = ArrayList<CommonOperationViewData>()
        nodes.add(commonOperationViewDataFailNum!!)
        // Either the three split scrap fields or the single scrap field is shown, never both, yet
        // otherQtyWatch subtracts all four.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            nodes.add(commonOperationViewDataScrapProcessNum)
            nodes.add(commonOperationViewDataScrapMaterialNum)
            nodes.add(commonOperationViewDataScrapOthersNum)
        } else {
            nodes.add(commonOperationViewDataScrapNum!!)
        }
        nodes.add(commonOperationViewDataReturnNum!!)

        // 预留批次号
        if (AppConfig.factoryConfig.controlPreBatchNo == 0) {
            nodes.add(commonOperationViewDataPreNo)
        } else { // 未关闭批次时才需要预留批次号
            if (reportBean == null || reportBean?.enableBatch != 0) {
                nodes.add(commonOperationViewDataPreNo)
            }
        }


        // 监控设置
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            nodes.add(commonOperationViewDataEquipment)
        }
        nodes.add(commonOperationViewDataFinishTime)
        // 班组(班组成员)
        if (teamGroupType != TeamGroupType.NORMAL_PERSON.type) {
            nodes.add(commonOperationViewDataTeam)
        }
        nodes.add(commonOperationViewDataRemarks) // 备注
        // Set before layoutRowsWithTail so the time picker callback can pass this view to
        // padCalendarRecord.
        reportView = this
        return layoutRowsWithTail(availableWidth, nodes, commonOperationViewDataBtn)
    }

    /**
     * Uses the same label rule as the button built in buildRows.
     */
    fun getBtnText(): String {
        return if (teamGroupType == TeamGroupType.TEAM_GROUP.type) "班组报工" else "报工"
    }

    private class FinishQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapProcessQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapMaterialQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapOthersQtyFocusListener : ClearZeroOnFocusListener()

    private class ReturnQtyFocusListener : ClearZeroOnFocusListener()

    fun getFinishQtyViewEdit(): EditText? {
        return finishQtyView?.getEdit()
    }

    /**
     * Stores the parsed base for auto-calc and shows the raw text. For example, "12.5" gives a
     * base of 12.5, while "" or "abc" gives null and disables recalculation.
     */
    fun setFinishQty(text: String) {
        finishQtyValue = try {
            BigDecimal(text)
        } catch (e: Exception) {
            null
        }
        finishQtyView?.setEditTextContent(text)
    }

    fun setTeamGroups(teamGroup: String) {
        teamView?.setContent(teamGroup)
    }

    /**
     * Does nothing unless the auto-calc feature flag is on. Removing each watcher before adding it
     * stops repeated calls from registering it twice on the same view.
     */
    fun bindQtyWatchers() {
        if (FeatureFlags.isAutoCalcEnabled()) {
            finishQtyView?.removeTextWatcher(finishQtyWatcher)
            finishQtyView?.addTextWatcher(finishQtyWatcher)
            scrapQtyView?.removeTextWatcher(otherQtyWatch)
            scrapQtyView?.addTextWatcher(otherQtyWatch)
            scrapProcessQtyView?.removeTextWatcher(otherQtyWatch)
            scrapProcessQtyView?.addTextWatcher(otherQtyWatch)
            scrapMaterialQtyView?.removeTextWatcher(otherQtyWatch)
            scrapMaterialQtyView?.addTextWatcher(otherQtyWatch)
            scrapOthersQtyView?.removeTextWatcher(otherQtyWatch)
            scrapOthersQtyView?.addTextWatcher(otherQtyWatch)
            returnQtyView?.removeTextWatcher(otherQtyWatch)
            returnQtyView?.addTextWatcher(otherQtyWatch)
        }
    }

    /**
     * finishTime is cleared before relayout. The equipment content and selectedEquipment are
     * seeded from the report after relayout, so they apply to the field views that exist
     * afterwards; a report without a device id clears the selection.
     */
    fun bindReport(report: ReportBean?, listener: ReportQtyCallback, showButton: Boolean = true) {
        this.showButton = showButton
        this.reportBean = report
        this.listener = listener
        finishTime = null
        relayout()
        if (reportBean?.deviceId != null) {
            equipmentView?.setContent(reportBean?.deviceName ?: "")
            selectedEquipment = EquipmentBean()
            selectedEquipment?.deviceId = reportBean?.deviceId
            selectedEquipment?.deviceCode = reportBean?.deviceCode
            selectedEquipment?.deviceName = reportBean?.deviceName
        } else {
            selectedEquipment = null
        }
    }

    // 方法体为空，由埋点切面拦截以记录日历选择
    fun padCalendarRecord(view: View, time: String?) {
    }

    /**
     * Saving into reportQtyBean before relayout and restoring afterwards keeps the user's input
     * when the team type change alters the rows and button label.
     */
    fun setTeamGroupType(teamGroupType: Int) {
        this.teamGroupType = teamGroupType
        fillQtyBean(reportQtyBean)
        relayout()
        fillViewsFromBean()
    }

    /**
     * Submits directly, without the permission check applied to the button.
     */
    fun submitReport() {
        submitQtyReport()
    }


}
