/*
 * Shows a production-report form and turns what the user enters into a ReportQtyBean for a
 * ReportWorkListener. buildRows creates a fresh view for every field and picks which rows appear
 * from the factory config, the bound ReportBean and the team-group type. It then appends a report
 * button guarded by a permission check and a one-second repeat-click guard. Values move from the
 * views into reportQtyBean through fillQtyBean and back through fillViews, so setGroupType can
 * rebuild the layout without losing input. When the feature flag is on, text watchers keep the
 * finish quantity at the base quantity minus the scrap and rework quantities until the user types
 * a finish quantity by hand.
 */
package com.ph.report.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.Callback
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.SentryManager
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
import com.ph.report.R
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean
import com.ph.report.ui.main.ReportWorkListener
import app.toast.ToastHelper
import app.remark.focus.ClearZeroOnFocusListener
import java.math.BigDecimal

class ReportOperationView(
    context: Context,
    attrs: AttributeSet?
) : BtnTailCommonOperaionView(context, attrs) {

    /**
     * When false, buildRows adds no report button and no tail button data.
     */
    private var showButton = true

    /**
     * Null is allowed: equipment editing is then disabled, and the pre-batch row is shown whatever
     * enableBatch would say.
     */
    private var reportBean: ReportBean? = null

    private var finishQtyView: CommonEditView? = null

    private var scrapQtyView: CommonEditView? = null

    private var scrapMaterialQtyView: CommonEditView? = null

    private var scrapOthersQtyView: CommonEditView? = null

    private var scrapProcessQtyView: CommonEditView? = null

    private var reworkQtyView: CommonEditView? = null

    private var preProcessNoView: CommonEditView? = null

    private var equipmentView: InputCommonView? = null

    private var finishTimeView: InputCommonView? = null

    private var remarksView: CommonEditView? = null

    private var teamGroupView: InputCommonView? = null

    private var finishTimePicker: TimePickerView? = null

    private var listener: ReportWorkListener? = null


    /**
     * Set at the end of buildRows and passed to padCalendarRecord by the time-picker callback;
     * reading it before the first buildRows would throw.
     */
    private lateinit var reportView: ReportOperationView

    private var selectedEquipment: EquipmentBean? = null
    /**
     * Kept apart from the field text so that submit sends the value picked in the time picker, or
     * null after bind or a clear.
     */
    private var finishTime: String? = null
    /**
     * Starts true and is only ever set to false, by FinishQtyWatcher; nothing here turns it back
     * on.
     */
    private var autoCalculate = true
    /**
     * Base quantity for auto-calculation, parsed in setFinishQty; while it is null OtherQtyWatcher
     * changes nothing.
     */
    private var finishQtyDecimal: BigDecimal? = null

    /**
     * One instance is reused and overwritten by every fillQtyBean, so the listener gets the same
     * object on each submit.
     */
    private var reportQtyBean = ReportQtyBean()

    private var groupType: Int = TeamGroupType.NORMAL_PERSON.type

    /**
     * Each quantity field gets its own focus-listener subclass instance, created in buildRows.
     */
    private class FinishQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapProcessQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapMaterialQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapOthersQtyFocusListener : ClearZeroOnFocusListener()

    private class ReworkQtyFocusListener : ClearZeroOnFocusListener()


    private fun initDeviceView() {
        /**
         * A null bean makes the comparison false, so equipment cannot be chosen until a bean that
         * allows it is bound.
         */
        if (reportBean?.canChangeEquipemnt() == true) {

            equipmentView?.isEnabled = true
            equipmentView?.setContentClickListener(EquipmentClickListener())
            equipmentView?.setDeleteClickListener(ClearEquipmentClickListener())
        } else {
            equipmentView?.isEnabled = false
        }

    }

    private fun initFinishTimeView() {
        // Only users holding the date_modify operation on PpFinish can open the time picker.
        finishTimeView?.isEnabled = AppConfig.hasOperationPermission(
            "PpFinish",
            "date_modify"
        )
        finishTimeView?.setRightIconEnabled(false)
        finishTimeView?.setContentClickListener(FinishTimeClickListener())

        finishTimeView?.setDeleteClickListener(ClearFinishTimeClickListener())
    }

    private fun initTeamGroupView() {
        // The row as a whole is disabled, but its content stays clickable, and a click reports
        // onCancel to the listener rather than opening a picker.
        teamGroupView?.isEnabled = false
        teamGroupView?.setContentEnabled(true)
        teamGroupView?.setRightIconEnabled(false)
        teamGroupView?.setContentClickListener(TeamGroupClickListener())
    }

    /**
     * Each watcher is a single shared instance so addQtyWatchers can remove it before adding it
     * again.
     */
    private var finishQtyWatcher = FinishQtyWatcher()

    private var otherQtyWatcher = OtherQtyWatcher()

    /**
     * Reached only through PermissionSingleClickListener or submitReport; the listener receives
     * the bean after every field has been copied into it.
     */
    private fun submit() {
        fillQtyBean()
        listener?.onSubmit(reportQtyBean)
    }

    private fun fillQtyBean() {
        reportQtyBean.scrapQty = scrapQtyView?.getEditText()
        reportQtyBean.scrapQtyByProcess = scrapProcessQtyView?.getEditText()
        reportQtyBean.scrapQtyByMaterial = scrapMaterialQtyView?.getEditText()
        reportQtyBean.scrapQtyByOthers = scrapOthersQtyView?.getEditText()
        reportQtyBean.finishQty = finishQtyView?.getEditText()
        reportQtyBean.reworkQty = reworkQtyView?.getEditText()
        // The pre-batch rule here matches fillViews and buildRows. When the row is hidden, the
        // bean keeps whatever preProcessNo it already held instead of reading the unused view.
        if (AppConfig.factoryConfig.controlPreBatchNo == 0) {
            reportQtyBean.preProcessNo = preProcessNoView?.getEditText()
        } else {
            //非必填则判断关闭批次入口
            if (reportBean == null || reportBean?.enableBatch != 0) {
                reportQtyBean.preProcessNo = preProcessNoView?.getEditText()
            }
        }
        reportQtyBean.equipmentBean = selectedEquipment
        reportQtyBean.finishTime = finishTime
        reportQtyBean.remarks = remarksView?.getEditText()
    }

    private fun fillViews() {

        // Writes back what fillQtyBean stored, normally right after relayout has replaced the
        // field views.
        finishQtyView?.setEditTextContent(reportQtyBean.finishQty)
        scrapQtyView?.setEditTextContent(reportQtyBean.scrapQty)
        scrapProcessQtyView?.setEditTextContent(reportQtyBean.scrapQtyByProcess)
        scrapMaterialQtyView?.setEditTextContent(reportQtyBean.scrapQtyByMaterial)
        scrapOthersQtyView?.setEditTextContent(reportQtyBean.scrapQtyByOthers)
        reworkQtyView?.setEditTextContent(reportQtyBean.reworkQty)

        if (AppConfig.factoryConfig.controlPreBatchNo == 0) {
            preProcessNoView?.setEditTextContent(reportQtyBean.preProcessNo)
        } else {
            //非必填则判断关闭批次入口
            if (reportBean == null || reportBean?.enableBatch != 0) {
                preProcessNoView?.setEditTextContent(reportQtyBean.preProcessNo)
            }
        }

        remarksView?.setEditTextContent(reportQtyBean.remarks)
        // Equipment text is restored only when a device id is present; with none, the new
        // equipment view keeps its empty content.
        if (reportQtyBean.equipmentBean?.deviceId != null) {

            equipmentView?.setContent(reportQtyBean.equipmentBean?.deviceName ?: "")
        }

        val finishTime = reportQtyBean.finishTime

        if (!TextUtils.isEmpty(finishTime)) {
            finishTimeView?.setContent(finishTime)
            // The picker exists only after the time field was clicked once, so with no picker yet
            // only the text is restored.
            finishTimePicker?.setDate(TimePickerUtil.parseCalendar(finishTime!!))
        }
    }

    fun bind(
        reportBean: ReportBean?,
        listener: ReportWorkListener,
        showButton: Boolean = true
    ) {

        // These fields must be set before relayout, because showButton and reportBean decide which
        // rows and button are built.
        this.showButton = showButton

        this.reportBean = reportBean
        this.listener = listener
        // A new bind drops any earlier picked time. The quantities in reportQtyBean are not reset
        // here.
        finishTime = null
        relayout()
        if (reportBean?.deviceId != null) {

            equipmentView?.setContent(reportBean.deviceName ?: "")

            // Mirrors the bean's preset device as the current selection, so a submit without
            // opening the equipment dialog still carries it.
            selectedEquipment = EquipmentBean().apply {
                deviceId = reportBean.deviceId
                deviceCode = reportBean.deviceCode
                deviceName = reportBean.deviceName
            }
        } else {
            selectedEquipment = null
        }
    }


    private inner class FinishTimeClickListener : View.OnClickListener {
        @NoClick
        override fun onClick(view: View?) {

            // The picker is built lazily on the first click and reused afterwards; its callback
            // stays tied to this view's fields.
            if (finishTimePicker == null) {
                finishTimePicker = TimePickerUtil.generageTimePicker(
                    getContext(),
                    object : Callback<String?> {
                        override fun onCall(t: String?) {
                            padCalendarRecord(reportView, t)
                            finishTime = t
                            // Empty text is shown at 16sp, a picked time at 14sp.
                            if (TextUtils.isEmpty(t)) {
                                finishTimeView?.setContentTextSize(16f)
                            } else {
                                finishTimeView?.setContentTextSize(14f)
                            }

                            finishTimeView?.setContent(t)
                            finishTimePicker?.dismiss()
                        }
                    },
                    true,
                    true
                )
            }
            // Opens the picker on the time already chosen rather than its default date.
            if (!TextUtils.isEmpty(finishTime)) {
                finishTimePicker?.setDate(TimePickerUtil.parseCalendar(finishTime!!))
            }
            finishTimePicker?.show()
            // Called after show so the activity can apply its window insets while the picker is
            // visible.
            if (context is BaseActivity) {
                (context as BaseActivity).applyWindowInsets()
            }
        }

    }


    private inner class TeamGroupClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            listener?.onCancel()
        }

    }


    // 由埋点切面拦截记录，方法体无需处理
    fun padCalendarRecord(view: View, time: String?) {

    }

    private inner class EquipmentClickListener : View.OnClickListener {
        @NoClick
        override fun onClick(view: View?) {
            val dialog =
                EquipmentTongChengDialog(reportBean?.flowCardProgressId ?: "", false)
            // Pre-selects the current equipment; the callback replaces the selection and the row
            // text.
            dialog.selectedBean = selectedEquipment
            dialog.selectionCallback = object : Callback<EquipmentBean> {
                override fun onCall(t: EquipmentBean) {
                    selectedEquipment = t
                    equipmentView?.setContent(selectedEquipment?.deviceName)
                }
            }
            val activity = context
            // If the context is not a FragmentActivity, the dialog is never shown and nothing
            // changes.
            if (activity is FragmentActivity) {
                dialog.show(activity.supportFragmentManager, "EquipmentTongChengDialog")
            }
        }
    }

    private inner class ClearEquipmentClickListener : View.OnClickListener {
        @NoClick
        override fun onClick(view: View?) {
            // Only the stored selection is dropped, so the next submit carries no equipment.
            selectedEquipment = null
        }
    }

    private inner class ClearFinishTimeClickListener : View.OnClickListener {
        @NoClick
        override fun onClick(view: View?) {
            // Only the stored time is cleared, so the next submit sends a null finish time.
            finishTime = null
        }
    }

    fun setGroupType(type: Int) {
        // Field values are copied into reportQtyBean before relayout and restored after it,
        // because buildRows makes new, empty field views. The button label and the team-group row
        // both depend on groupType.
        groupType = type
        fillQtyBean()
        relayout()
        fillViews()
    }

    fun submitReport() {
        submit()
    }

    fun addQtyWatchers() {
        // With the flag off, no watchers are attached and the finish quantity is never
        // auto-calculated.
        if (FeatureFlags.instance.isEnabled()) {

            // Removing before adding keeps repeated calls from registering a watcher twice. Views
            // created by a later buildRows start without watchers, so this must be called again
            // after each rebuild.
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

    /**
     * 手动输入合格数后不再自动计算
     */
    private inner class FinishQtyWatcher : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Only a change made while the finish field has focus counts as manual entry. Writes
            // by OtherQtyWatcher or setFinishQty happen without focus and leave auto-calculation
            // on.
            if (finishQtyView?.isEditFocused() == true) {
                autoCalculate = false
            }
        }
    }

    private inner class OtherQtyWatcher : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Example: finishQtyDecimal 100 with scrap 3, process 2, material 1, others 0 and
            // rework 5. The result is 94 before rework, and 89 when reworkPostingTime is 1 so
            // rework is also subtracted.
            if (autoCalculate && null != finishQtyDecimal) {
                try {
                    // All five fields are read even if some rows are hidden. An empty, null or
                    // non-numeric value makes the BigDecimal constructor throw, and the catch
                    // leaves the finish field unchanged.
                    val scrapQty = BigDecimal(scrapQtyView?.getEditText())
                    val scrapProcessQty = BigDecimal(scrapProcessQtyView?.getEditText())
                    val scrapMaterialQty = BigDecimal(scrapMaterialQtyView?.getEditText())
                    val scrapOthersQty = BigDecimal(scrapOthersQtyView?.getEditText())
                    val reworkQty = BigDecimal(reworkQtyView?.getEditText())
                    var finishQty =
                        finishQtyDecimal!!.subtract(scrapQty).subtract(scrapProcessQty)
                            .subtract(scrapMaterialQty)
                            .subtract(scrapOthersQty)
                    if (AppConfig.factoryConfig.reworkPostingTime == 1) {
                        finishQty = finishQty.subtract(reworkQty)
                    }
                    // Clamps negative results, so base 10 with scrap 12 shows 0 rather than -2.
                    if (finishQty.compareTo(BigDecimal.ZERO) == -1) {
                        finishQty = BigDecimal.ZERO
                    }

                    finishQtyView?.setEditTextContent(finishQty.toString())

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun buildRows(contentColumn: Int): ArrayList<ArrayList<CommonOperationViewData>> {
        var finishQtyData: CommonOperationViewData? = null
        var scrapQtyData: CommonOperationViewData? = null
        var scrapProcessQtyData: CommonOperationViewData? = null
        var scrapMaterQtyData: CommonOperationViewData? = null
        var scrapOthersQtyData: CommonOperationViewData? = null
        var reworkQtyData: CommonOperationViewData? = null
        var preProcessNoData: CommonOperationViewData? = null
        var equipmentData: CommonOperationViewData? = null
        var timeData: CommonOperationViewData? = null
        var remarksData: CommonOperationViewData? = null
        var teamGroupData: CommonOperationViewData? = null
        var buttonData: CommonOperationViewData? = null//按钮数据


        //各种绑定逻辑，允许添加
        finishQtyView = createInputNumberView("合格数量*", "请输入合格数量")
        // Each field view is created anew on every call and replaces the previous field; ids and
        // tags are fixed per row, so views can be found by them after a rebuild.
        finishQtyData = CommonOperationViewData(finishQtyView!!)
        finishQtyView!!.id = R.id.report_finish_qty_view
        finishQtyView?.tag = "report_operation_view_001"
        finishQtyView?.getEdit()?.onFocusChangeListener =
            FinishQtyFocusListener()

        scrapQtyView = createInputNumberView("报废数量*", "请输入报废数量")
        scrapQtyData = CommonOperationViewData(scrapQtyView!!)
        scrapQtyView!!.id = R.id.report_scr_qty_view
        scrapQtyView?.tag = "report_operation_view_002"
        scrapQtyView?.getEdit()?.onFocusChangeListener =
            ScrapQtyFocusListener()

        scrapProcessQtyView = createInputNumberView("工废数量*", "请输入工废数量")
        scrapProcessQtyData = CommonOperationViewData(scrapProcessQtyView!!)
        scrapProcessQtyView!!.id = R.id.report_scrap_process_qty_view
        scrapProcessQtyView?.tag = "report_operation_view_003"
        scrapProcessQtyView?.getEdit()?.onFocusChangeListener =
            ScrapProcessQtyFocusListener()

        scrapMaterialQtyView = createInputNumberView("料废数量*", "请输入料废数量")
        scrapMaterQtyData = CommonOperationViewData(scrapMaterialQtyView!!)
        scrapMaterialQtyView!!.id = R.id.report_scrap_material_qty_view
        scrapMaterialQtyView?.tag = "report_operation_view_004"
        scrapMaterialQtyView?.getEdit()?.onFocusChangeListener =
            ScrapMaterialQtyFocusListener()

        scrapOthersQtyView = createInputNumberView("其他废数量*", "请输入其他废数量")
        scrapOthersQtyData = CommonOperationViewData(scrapOthersQtyView!!)
        scrapOthersQtyView!!.id = R.id.report_scrap_others_qty_view
        scrapOthersQtyView?.tag = "report_operation_view_005"
        scrapOthersQtyView?.getEdit()?.onFocusChangeListener =
            ScrapOthersQtyFocusListener()

        reworkQtyView = createInputNumberView("返工数量*", "请输入返工数量")
        reworkQtyData = CommonOperationViewData(reworkQtyView!!)
        reworkQtyView!!.id = R.id.report_return_qty_view
        reworkQtyView?.tag = "report_operation_view_006"
        reworkQtyView?.getEdit()?.onFocusChangeListener =
            ReworkQtyFocusListener()

        preProcessNoView = createInputEditView("预留批次号", "请输入预留批次号")
        preProcessNoData = CommonOperationViewData(preProcessNoView!!)
        preProcessNoView!!.id = R.id.report_pre_process_no_view
        preProcessNoView!!.tag = "report_operation_view_007"

        equipmentView = createInputTextView("设备", "请选择设备")
        equipmentData = CommonOperationViewData(equipmentView!!)
        // Must run after equipmentView is assigned, since it configures that field.
        initDeviceView()
        equipmentView!!.id = R.id.report_input_equipment_view
        equipmentView!!.tag = "report_operation_view_008"

        finishTimeView = createInputTextView("完工时间", "请选择完工时间")
        finishTimeView!!.id = R.id.report_time_view
        finishTimeView!!.tag = "report_operation_view_009"

        timeData = CommonOperationViewData(finishTimeView!!)
        initFinishTimeView()
        teamGroupView = createInputTextView("班组*（班组成员）", "请选择班组成员")

        teamGroupView!!.id = R.id.report_team_view
        teamGroupView!!.tag = "report_operation_view_011"

        teamGroupData = CommonOperationViewData(teamGroupView!!, 2)
        initTeamGroupView()
        remarksView = createInputEditView("备注", "请输入备注内容")
        // Remarks accept at most 255 characters.
        remarksView!!.setTextLimit(255)
        remarksView!!.id = R.id.report_remarks_view
        remarksView!!.tag = "report_operation_view_0010"
        remarksData = CommonOperationViewData(remarksView!!, 2)
        if (showButton) {
            val buttonView =
                createButton(if (groupType == TeamGroupType.TEAM_GROUP.type) "班组报工" else "报工")
            buttonData = CommonOperationViewData(buttonView)
            val button = buttonView.findViewById<Button>(R.id.btn_operation)
            if (TextUtils.isEmpty("PpFinish") || TextUtils.isEmpty("finish")) {
                SentryManager.logErrorMessages(
                    "权限配置失败",
                    "serviceCode:" + "PpFinish",
                    "operateCode:" + "finish",
                    "permissionSingleClick 3"
                )
                throw IllegalArgumentException("permissionSingleClick3 serviceCode or operateCode is empty")
            }
            // A click goes through a 1000 ms repeat-click guard and the finish permission on
            // PpFinish before submit is called.
            button.setOnClickListener(
                PermissionSingleClickListener(button, 1000L, button, "PpFinish", "finish", this)
            )
        }


        val columnDatas = ArrayList<CommonOperationViewData>()
        // Row order is finish, scrap, rework, pre-batch, equipment, time, team group, remarks,
        // with the button laid out as the tail.
        columnDatas.add(finishQtyData)
        // Either the three split scrap fields are shown or the single scrap field, never both.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            columnDatas.add(scrapProcessQtyData)
            columnDatas.add(scrapMaterQtyData)
            columnDatas.add(scrapOthersQtyData)
        } else {
            columnDatas.add(scrapQtyData)
        }
        columnDatas.add(reworkQtyData)

        // A controlPreBatchNo of 0 always shows the pre-batch row; otherwise it is hidden only for
        // a bound bean whose enableBatch is 0.
        if (AppConfig.factoryConfig.controlPreBatchNo == 0) {
            columnDatas.add(preProcessNoData)
        } else {
            //非必填则判断关闭批次入口
            if (reportBean == null || reportBean?.enableBatch != 0) {
                columnDatas.add(preProcessNoData)
            }
        }

        if (AppConfig.factoryConfig.isEnabledEquipment) {//是否报工界面展示设备
            columnDatas.add(equipmentData)
        }
        columnDatas.add(timeData)
        // Any group type other than NORMAL_PERSON adds the team-group row.
        if (groupType != TeamGroupType.NORMAL_PERSON.type) {
            //非单人报工
            columnDatas.add((teamGroupData))
        }
        columnDatas.add((remarksData))
        reportView = this@ReportOperationView
        return layoutRowsWithTail(contentColumn, columnDatas, buttonData)
    }

    fun getBtnText(): String {
       // Must stay in step with the label chosen in buildRows.
       return if (groupType == TeamGroupType.TEAM_GROUP.type) "班组报工" else "报工"
    }

    fun getFinishQtyViewEdit(): EditText? {
        return finishQtyView?.getEdit()
    }

    fun setFinishQty(text: String) {
        // Text that cannot be parsed leaves finishQtyDecimal null, which turns auto-calculation
        // off. For example, "12.5" gives a base of 12.5, while "" gives null but is still shown in
        // the field.
        var decimal: BigDecimal? = null
        try {
            decimal = BigDecimal(text)
        } catch (e: Exception) {
        }
        finishQtyDecimal = decimal
        finishQtyView?.setEditTextContent(text)
    }

    /**
     * 班组成员
     *
     */
    fun setTeamGroups(teamGroup: String) {
        // Shows the members as display text only; the value is not copied into reportQtyBean.
        teamGroupView?.setContent(teamGroup)
    }

    private class PermissionSingleClickListener(
        private val singleClickView: View,
        private val time: Long,
        private val permissionView: View, private val serviceCode: String, private val operateCode: String,
        private val reportOperationView: ReportOperationView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentClickTime = System.currentTimeMillis()
            AppLogger.log(
                "singleClick 1",
                "OnClick--currentTimeMilles:" + currentClickTime + ",lastClickTime:" + singleClickView.getLastClickTime() + ","
                        + (singleClickView is Checkable)
            )
            // The last click time is stored on the view itself. With a previous click at 5000 ms,
            // a click at 5800 is ignored (800 ≤ 1000), and one at 6001 goes through. Checkable
            // views skip the time check.
            if (currentClickTime - singleClickView.getLastClickTime() > time || singleClickView is Checkable) {
                singleClickView.setLastClickTime(currentClickTime)
                AppLogger.log("permissionSingleClick 3", "serviceCode:$serviceCode,operateCode:$operateCode")
                // Without the permission, a toast is shown and nothing is submitted. Either way
                // the click time has already been updated, so an immediate retry is still ignored.
                if (AppConfig.hasOperationPermission(
                        serviceCode,
                        operateCode
                    )
                ) {
                    (permissionView as Button)
                    reportOperationView.submit()
                } else {
                    ToastHelper.showNormal(
                        permissionView.getContext(),
                        "您没有该操作的权限，请重新登录或联系管理员"
                    )
                }
                AppLogger.log(
                    "singleClick 1", ("singleClick:" + singleClickView.getLastClickTime()) + "---" +
                            singleClickView.getTag(R.id.TAG_SINGLE_CLICK_ID).toString()
                )
            }
        }
    }

}
