/*
 * Shows one weld inspection record as a form and lets the user fill, save, modify, inspect or
 * delete it, reporting each action through a WeldExamCallback. setExam is the entry point: it
 * stores the record and the requirement list, picks one of four modes (locked, inspect, new, view)
 * that set which fields are enabled and which buttons show, then copies the record into the fields
 * and resolves the requirement that drives the reference panel and the range checks. Picks from
 * the dialogs and date pickers write straight into the shared examBean, while the typed numeric
 * fields are read only when save runs validateExam. The editable, inspectMode and locked flags set
 * by the modes gate the inspector autofill and the delete action. Each fragment dialog is shown
 * through the host context cast to BaseActivity.
 */
package com.altetix.module_weld_flowcard.hg.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.resource.drawable.R
import app.resource.drawable.util.PermissionCodes
import app.resource.drawable.util.RangeChecker
import app.toast.ToastHelper
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.CommonDialogDataBean
import com.ph.lib.business.bean.InspectionBean
import com.ph.lib.business.bean.WelderNoBean
import com.ph.lib.business.common.CommonPopupDialog
import com.ph.lib.business.confirmDlg.ConfirmDialog
import com.ph.lib.business.inspectNum.popup.InspectNumPopupDialog
import com.ph.lib.business.utils.DatePickerUtil
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.weldNo.popup.WeldNoPopupDialog
import com.ph.lib.business.widgets.InputCommonView
import com.altetix.module_weld_flowcard.hg.models.ProcessRequirementBean
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean
import com.altetix.module_weld_flowcard.hg.ui.WeldExamCallback
import java.util.ArrayList
import java.util.Date

class ExamItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The record being shown. Dialog and date picks write into it directly, and validateExam
     * copies typed values into it, so the instance passed to setExam or loadExam is changed in
     * place.
     */
    private var examBean: WeldExamBean? = null
    /**
     * Every use goes through ?., so with no listener set the buttons still switch modes but
     * nothing is reported.
     */
    private var listener: WeldExamCallback? = null
    /**
     * Popup dialogs are created on first use and kept; each show sets their listener again before
     * showing.
     */
    private var inspectNumDialog: InspectNumPopupDialog? = null
    private var levelDialog: CommonPopupDialog? = null
    private var weldNoDialog: WeldNoPopupDialog? = null
    /**
     * One date picker shared by the weld date and inspector date fields.
     */
    private var timePicker: TimePickerView? = null
    /**
     * True when timePicker was last built for the weld date; each date field rebuilds the picker
     * when this flag says the other field built it.
     */
    private var pickerForWeldDate: Boolean = false
    /**
     * Requirement in force: it fills the reference panel in showRequirementInfo and supplies the
     * bounds validateExam checks.
     */
    private var requirement: ProcessRequirementBean? = null
    /**
     * Candidate requirements, searched by id in findRequirementById and turned into level names
     * for the level dialog.
     */
    private var requirements: ArrayList<ProcessRequirementBean>? = null

    /**
     * Starts true; setViewMode clears it and enableEditing sets it. fillInspector writes the
     * inspector only when this and inspectMode are both true.
     */
    private var editable: Boolean = true

    /**
     * Set only by setExam with locked = true and never cleared in this view; while set, the delete
     * action does nothing.
     */
    private var locked: Boolean = false
    /**
     * Set in the inspect branch of setExam and cleared by enableEditing; like locked, it blocks
     * delete.
     */
    private var inspectMode: Boolean = false

    init {
        initView(attrs)
    }

    /**
     * 初始化
     * @param attrs
     */
    private fun initView(attrs: AttributeSet?) {
        // Inflates with this LinearLayout as the root, so findViewById on this view reaches every
        // field used below.
        LayoutInflater.from(context).inflate(R.layout.weld_flowcard_hg_exam_item_view, this)
        // Serial number, material grade, spec and inspector are never typed; their text comes from
        // the bean, the inspection-number dialog or the logged-in user.
        findViewById<InputCommonView>(R.id.icv_no).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_materialGrade).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_spec).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_inspector_id).setEnabled(false)
        // Listeners are attached once; they read the mutable fields at click time, so later
        // setExam calls need no rewiring.
        initListeners()
        // Clears the five typed numeric fields so the view starts blank before setExam fills it.
        resetInputStates()
    }


    /**
     * 设置汇报记录
     */
    fun setExam(
        examBean: WeldExamBean,
        requirements: ArrayList<ProcessRequirementBean>?,
        requirement: ProcessRequirementBean? = null,
        inMode: Boolean = false,
        locked: Boolean = false
    ) {
        // Both must be stored before the branches: the inspect branch's fillInspector writes into
        // examBean, and fillFields later resolves the requirement from this list.
        this.requirements = requirements
        this.examBean = examBean
        // Branch order sets precedence: locked beats inMode, which beats the id check. For example
        // locked = true with inMode = true takes only this branch, so updateButtons is never
        // called and setInspectMode hides all three buttons itself.
        if (locked) {
            this.locked = true
            setInspectMode()
            // In the locked branch detailDTO is applied first; a non-null requirement argument
            // applied at the end replaces it.
            applyRequirement(examBean.detailDTO)
        } else if (inMode) {
            // inspectMode must be true before setupInspectedState, because its fillInspector call
            // checks it; editable keeps its current value, which is true on a fresh view.
            updateButtons(3)
            inspectMode = true
            setupInspectedState()
        } else if (examBean.id == null) {
            editable = true
            updateButtons(1)
            // A new record is stamped with today's date in ISO form; fillFields then shows it
            // through reformatDate.
            this.examBean?.weldDate = DateFormatUtils.formatIsoDate(Date())
            enableEditing()
        } else {
            // An existing record opens read-only, with the modify button if the user has the
            // modify permission.
            editable = false
            updateButtons(2)
            setViewMode()
        }
        // This runs after the mode branch so the fields show the bean's values whatever mode was
        // chosen. It also looks up the requirement from mireNexDetailId, so the requirements
        // list must already be stored above.
        fillFields()
        // Applied last so an explicit requirement argument wins over the one fillFields found from
        // mireNexDetailId; a null argument leaves that result in place.
        applyRequirement(requirement)
    }

    /**
     * 锁定后的只读展示状态
     */
    private fun setInspectMode() {
        findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        findViewById<View>(R.id.ll_holder).visibility = View.GONE
        findViewById<InputCommonView>(R.id.icv_no).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_materialGrade).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_spec).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_level).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_exam_no).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_electricity).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_voltage).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_speed).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_preheating_temperature).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_level_between).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_welder_no).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_weld_date).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_inspector_id).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_inspector_date).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_weld_date).setEnabled(false)

        // All three action buttons are hidden, so a locked item offers no save, modify or inspect
        // action whatever the permissions.
        findViewById<Button>(R.id.btn_save).setVisibility(View.GONE)
        findViewById<Button>(R.id.btn_modify).setVisibility(View.GONE)
        findViewById<Button>(R.id.btn_inspect).setVisibility(View.GONE)
        findViewById<View>(R.id.view_blank).setVisibility(GONE)
        findViewById<LinearLayout>(R.id.ll_delete).visibility = INVISIBLE

        // Inspector name and date stay visible so the recorded inspection can be read.
        findViewById<InputCommonView>(R.id.icv_inspector_id).visibility = VISIBLE
        findViewById<InputCommonView>(R.id.icv_inspector_date).visibility = VISIBLE
        // Right icons are turned off on every field, so none looks tappable.
        findViewById<InputCommonView>(R.id.icv_welder_no).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_level).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_inspector_id).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_inspector_date).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_electricity).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_exam_no).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_level_between).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_materialGrade).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_no).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_preheating_temperature).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_spec).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_speed).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_voltage).setRightIconEnabled(false)
        findViewById<InputCommonView>(R.id.icv_weld_date).setRightIconEnabled(false)
    }

    /**
     * 处于准备验证状态
     */
    private fun setupInspectedState() {
        // The inspector name is hidden, while the inspector date stays visible and, not being
        // disabled here, can still open its picker.
        findViewById<InputCommonView>(R.id.icv_inspector_id).visibility = View.GONE
        findViewById<InputCommonView>(R.id.icv_inspector_date).visibility = View.VISIBLE
        findViewById<InputCommonView>(R.id.icv_level).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_exam_no).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_electricity).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_voltage).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_speed).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_preheating_temperature).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_level_between).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_welder_no).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_weld_date).setEnabled(false)
        findViewById<LinearLayout>(R.id.ll_delete).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btn_save).setVisibility(View.GONE)
        // Modify is offered only with the module's modify permission; it leaves inspect state
        // through enableEditing.
        if (AppConfig.hasOperationPermission(
                PermissionCodes.moduleKey(),
                PermissionCodes.modifyKey()
            )
        ) {
            findViewById<Button>(R.id.btn_modify).setVisibility(View.VISIBLE)
        } else {
            findViewById<Button>(R.id.btn_modify).setVisibility(View.GONE)
        }
        findViewById<View>(R.id.view_blank).setVisibility(GONE)
        findViewById<InputCommonView>(R.id.icv_no).setContentEnabled(false)

        findViewById<InputCommonView>(R.id.icv_materialGrade).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_spec).setContentEnabled(false)

        findViewById<InputCommonView>(R.id.icv_level).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_electricity).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_voltage).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_speed).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_preheating_temperature).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_level_between).setContentEnabled(false)
        // With inspectMode true and editable still true, this stamps today's date and the
        // logged-in user as inspector into both the fields and the bean.
        fillInspector()
    }

    private fun enableEditing() {
        // Clearing inspectMode means the fillInspector call below never writes, and it lets the
        // delete action work again unless locked is set.
        editable = true
        inspectMode = false

        // Serial, material grade and spec stay read-only; they change only through the
        // inspection-number dialog.
        findViewById<InputCommonView>(R.id.icv_no).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_materialGrade).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_spec).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.icv_level).setContentEnabled(true)
        findViewById<InputCommonView>(R.id.icv_electricity).setContentEnabled(true)
        findViewById<InputCommonView>(R.id.icv_voltage).setContentEnabled(true)
        findViewById<InputCommonView>(R.id.icv_speed).setContentEnabled(true)
        findViewById<InputCommonView>(R.id.icv_preheating_temperature).setContentEnabled(true)
        findViewById<InputCommonView>(R.id.icv_level_between).setContentEnabled(true)
        findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE

        findViewById<InputCommonView>(R.id.icv_level).setEnabled(true)
        findViewById<InputCommonView>(R.id.icv_exam_no).setEnabled(true)
        findViewById<InputCommonView>(R.id.icv_electricity).setEnabled(true)
        findViewById<InputCommonView>(R.id.icv_voltage).setEnabled(true)
        findViewById<InputCommonView>(R.id.icv_speed).setEnabled(true)
        findViewById<InputCommonView>(R.id.icv_preheating_temperature).setEnabled(true)
        findViewById<InputCommonView>(R.id.icv_level_between).setEnabled(true)
        findViewById<InputCommonView>(R.id.icv_welder_no).setEnabled(true)
        findViewById<InputCommonView>(R.id.icv_weld_date).setEnabled(true)
        fillInspector()
        // Inspector fields are hidden while editing; the inspector is only filled in inspect
        // state.
        findViewById<InputCommonView>(R.id.icv_inspector_id).visibility = View.GONE
        findViewById<InputCommonView>(R.id.icv_inspector_date).visibility = View.GONE
    }

    /**
     * 设置检验记录并更新按钮状态
     * @param bean 检验记录
     */
    fun loadExam(bean: WeldExamBean) {
        // Only swaps the bean and the button set; fields, flags and requirement are left as they
        // are, since fillFields is not rerun.
        this.examBean = bean
        // Example: id null or "" shows save (1); id "42" shows modify (2).
        if (bean.id.isNullOrEmpty()) {
            updateButtons(1)
        } else {
            updateButtons(2)
        }
    }

    /**
     * 验证报验单
     */
    private fun validateExam(): Boolean {
        // Typed values are copied into the bean first, so they stay in examBean even when
        // validation then fails.
        examBean?.electricity =
            findViewById<InputCommonView>(R.id.icv_electricity).getInputText()
        examBean?.voltage =
            findViewById<InputCommonView>(R.id.icv_voltage).getInputText()
        examBean?.speed =
            findViewById<InputCommonView>(R.id.icv_speed).getInputText()
        examBean?.preheatingTemperature =
            findViewById<InputCommonView>(R.id.icv_preheating_temperature).getInputText()
        examBean?.interlayerTemperature =
            findViewById<InputCommonView>(R.id.icv_level_between).getInputText()

        // Required: electricity, level, welder number, inspection number, preheat and interlayer
        // temperature. Voltage and speed may be empty here and only meet the range checks below.
        if (examBean?.electricity.isNullOrEmpty()
            || examBean?.level.isNullOrEmpty()
            || examBean?.welderNo.isNullOrEmpty()
            || examBean?.inspectionNumber.isNullOrEmpty()
            || examBean?.preheatingTemperature.isNullOrEmpty()
            || examBean?.interlayerTemperature.isNullOrEmpty()
        ) {
            ToastHelper.showMessage(context, "请填写完整后保存")
            return false
        }


        // Each range check below runs only when both bounds of the requirement are present; with
        // either bound missing that check is skipped.
        try {
            // 验证电流
            if (!RangeChecker.isMissing(requirement?.electricityMax) && !RangeChecker.isMissing(
                    requirement?.electricityMin
                )
            ) {
                // Only results -1 and 1 reject with a message; any other result lets the check
                // pass.
                when (RangeChecker.compareToRange(
                    examBean?.electricity,
                    requirement?.electricityMin,
                    requirement?.electricityMax
                )) {
                    -1 -> {
                        ToastHelper.showMessage(context, "电流输入不合法")
                        return false
                    }

                    1 -> {
                        ToastHelper.showMessage(context, "电流输入不能超过限制")
                        return false
                    }
                }
            }
            // 验证电压
            if (!RangeChecker.isMissing(requirement?.voltageMin) && !RangeChecker.isMissing(
                    requirement?.voltageMax
                )
            ) {
                when (RangeChecker.compareToRange(
                    examBean?.voltage,
                    requirement?.voltageMin,
                    requirement?.voltageMax
                )) {
                    -1 -> {
                        ToastHelper.showMessage(context, "电压输入不合法")
                        return false
                    }

                    1 -> {
                        ToastHelper.showMessage(context, "电压输入不能超过限制")
                        return false
                    }
                }
            }
            // 验证速度
            if (!RangeChecker.isMissing(requirement?.minSpeed) && !RangeChecker.isMissing(
                    requirement?.maxSpeed
                )
            ) {
                when (RangeChecker.compareToRange(
                    examBean?.speed,
                    requirement?.minSpeed,
                    requirement?.maxSpeed
                )) {
                    -1 -> {
                        ToastHelper.showMessage(context, "速度输入不合法")
                        return false
                    }

                    1 -> {
                        ToastHelper.showMessage(context, "速度输入不能超过限制")
                        return false
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the checks returns false without a toast, so the save click just
            // does nothing.
            return false
        }
        return true
    }

    private fun setViewMode() {
        // Clearing editable before fillInspector means that call never writes in view mode.
        editable = false

        // 禁用输入
        findViewById<InputCommonView>(R.id.icv_level).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_exam_no).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_electricity).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_voltage).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_speed).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_preheating_temperature).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_level_between).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_welder_no).setEnabled(false)
        findViewById<InputCommonView>(R.id.icv_weld_date).setEnabled(false)

        fillInspector()
    }

    /**
     * 设置报检人员
     */
    private fun fillInspector() {
        // Only the inspect state reached from setExam with editable still true satisfies both
        // flags; enableEditing clears inspectMode and setViewMode clears editable before calling
        // here.
        if (inspectMode && editable) {
            // Date and user are read at call time; the user fields come through ?., so with no
            // logged-in user the name shown and stored is null.
            findViewById<InputCommonView>(R.id.icv_inspector_date).setContent(DateFormatUtils.formatIsoDate(Date()))
            findViewById<InputCommonView>(R.id.icv_inspector_id).setContent(AppConfig.user?.personName)
            examBean?.inspectorDate = DateFormatUtils.formatIsoDate(Date())
            examBean?.inspectorId = AppConfig.user?.personId
            examBean?.inspectorName = AppConfig.user?.personName
        }
    }

    /**
     * 初始化监听
     */
    fun initListeners() {
        // 设置选择报验日期
        findViewById<InputCommonView>(R.id.icv_inspector_date).setContentClickListener {
            // One picker is shared with the weld-date field. Its callback is fixed when it is
            // built, so it is built again whenever the other field built it last.
            if (timePicker == null || pickerForWeldDate) {
                pickerForWeldDate = false
                timePicker =
                    DatePickerUtil.createTimePicker(context, { date ->
                        date?.let {
                            val formattedDate = DateFormatUtils.reformatDate(it)
                            findViewById<InputCommonView>(R.id.icv_inspector_date).setContent(
                                formattedDate
                            )
                            // The picked date is reformatted and stored in the bean at once, not
                            // on save.
                            examBean?.inspectorDate = formattedDate
                        }
                        timePicker?.dismiss()

                    }, true, true)
            }
            // Opens on the stored date when one exists; otherwise setDate is not called.
            if (!examBean?.inspectorDate.isNullOrEmpty()) {
                timePicker?.setDate(
                    examBean?.inspectorDate?.let { DatePickerUtil.parseDate(it) }
                )
            }
            timePicker?.show()
        }

        // 设置焊接日期
        findViewById<InputCommonView>(R.id.icv_weld_date).setContentClickListener {
            // This shares the timePicker with the inspector date. If the inspector date built it
            // last, it is built again here so picks go to the weld date.
            if (timePicker == null || !pickerForWeldDate) {
                pickerForWeldDate = true
                timePicker =
                    DatePickerUtil.createTimePicker(context, { date ->
                        date?.let {
                            val formattedDate = DateFormatUtils.reformatDate(it)
                            findViewById<InputCommonView>(R.id.icv_weld_date).setContent(
                                formattedDate
                            )
                            examBean?.weldDate = formattedDate
                        }
                        timePicker?.dismiss()

                    }, true, true)
            }
            if (!examBean?.weldDate.isNullOrEmpty()) {
                timePicker?.setDate(
                    examBean?.weldDate?.let { DatePickerUtil.parseDate(it) }
                )
            }
            timePicker?.show()
        }
        // 设置焊口层次
        findViewById<InputCommonView>(R.id.icv_level).setContentClickListener {
            // No requirements means no level names to offer, so the tap is ignored.
            if (requirements.isNullOrEmpty()) return@setContentClickListener
            showLevelDialog()
        }
        // 设置焊工号
        findViewById<InputCommonView>(R.id.icv_welder_no).setContentClickListener {
            showWeldNoDialog()
        }

        // Inspect hands the bean to listener.onEdit; the view's mode does not change here.
        findViewById<Button>(R.id.btn_inspect).setOnClickListener {
            // 触发审核操作
            examBean?.let { exam ->
                listener?.onEdit(exam)
            }
        }

        // 设置焊工检验编号
        findViewById<InputCommonView>(R.id.icv_exam_no).setOnClickListener {
            showInspectNumDialog()
        }

        // 保存按钮
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // When validation fails, the view stays editable and the bean keeps the copied typed
            // values.
            if (validateExam()) {
                // Whether the bean has an id decides which callback receives it; either way the
                // view switches to read mode right after, without waiting for the listener.
                examBean?.let { exam ->
                    if (exam.id.isNullOrEmpty()) {
                        listener?.onSubmit(exam)
                    } else {
                        listener?.onDelete(exam)
                    }
                }
                setViewMode()
                updateButtons(2)
            }
        }

        findViewById<Button>(R.id.btn_modify).setOnClickListener {
            // Returns to edit state with the save button showing.
            enableEditing()
            updateButtons(1)
        }
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            // Delete is ignored in inspect or locked state.
            if (inspectMode || locked) {
                return@setOnClickListener
            }
            val confirmDialog = ConfirmDialog.create("提示", "确定要删除当前内容？删除后无法找回")
            confirmDialog.setCallback(object : ConfirmDialog.ConfirmListener {
                // Only on confirm is the bean passed to listener.onView; cancel does nothing.
                override fun confirm() {
                    // 点击确定按钮
                    examBean?.let { exam ->
                        listener?.onView(exam)
                    }
                }

                override fun cancel() {
                }
            })
            // The cast requires the host context to be a BaseActivity; any other context throws
            // ClassCastException, as in every dialog shown here.
            confirmDialog.show(
                (context as BaseActivity).supportFragmentManager,
                "ConfirmDialog"
            )
        }
    }

    private fun refreshLevel() {
        // Example: level "L1" with mireNexDetailId "D7" shows L1 on screen while examBean.level
        // becomes "D7", the same kind of id the level dialog stores.
        findViewById<InputCommonView>(R.id.icv_level).setContent(examBean?.level)
        // The level is shown first and then replaced with mireNexDetailId. The text on screen
        // and the stored level can therefore differ.
        examBean?.level = examBean?.mireNexDetailId
    }

    /**
     * 填充字段数据
     */
    private fun fillFields() {
        if (examBean == null) {
            findViewById<InputCommonView>(R.id.icv_no).setContent("")
            findViewById<InputCommonView>(R.id.icv_materialGrade).setContent("")
            findViewById<InputCommonView>(R.id.icv_spec).setContent("")
            findViewById<InputCommonView>(R.id.icv_level).setContent("")
            findViewById<InputCommonView>(R.id.icv_exam_no).setContent("")
            findViewById<InputCommonView>(R.id.icv_electricity).setContent("")
            findViewById<InputCommonView>(R.id.icv_voltage).setContent("")
            findViewById<InputCommonView>(R.id.icv_speed).setContent("")
            findViewById<InputCommonView>(R.id.icv_preheating_temperature).setContent("")
            findViewById<InputCommonView>(R.id.icv_level_between).setContent("")
            findViewById<InputCommonView>(R.id.icv_welder_no).setContent("")
            findViewById<InputCommonView>(R.id.icv_weld_date).setContent("")
            findViewById<InputCommonView>(R.id.icv_inspector_id).setContent("")
            findViewById<InputCommonView>(R.id.icv_inspector_date).setContent("")
        } else {
            // Empty electricity, voltage and speed are shown as empty text; the other fields pass
            // the bean value through, null included.
            findViewById<InputCommonView>(R.id.icv_no).setContent(examBean?.serialNumber)
            findViewById<InputCommonView>(R.id.icv_materialGrade).setContent(examBean?.weldingConsumableNo)
            findViewById<InputCommonView>(R.id.icv_spec).setContent(examBean?.specification)
            // refreshLevel both shows the level and rewrites examBean.level from mireNexDetailId.
            refreshLevel()
            findViewById<InputCommonView>(R.id.icv_exam_no).setContent(examBean?.inspectionNumber)
            findViewById<InputCommonView>(R.id.icv_electricity).setContent(examBean?.electricity ?: "")
            findViewById<InputCommonView>(R.id.icv_voltage).setContent(examBean?.voltage ?: "")
            findViewById<InputCommonView>(R.id.icv_speed).setContent(examBean?.speed ?: "")
            findViewById<InputCommonView>(R.id.icv_preheating_temperature).setContent(examBean?.preheatingTemperature)
            findViewById<InputCommonView>(R.id.icv_level_between).setContent(examBean?.interlayerTemperature)
            findViewById<InputCommonView>(R.id.icv_welder_no).setContent(examBean?.welderNo)

            // 设置焊接日期
            examBean?.weldDate?.let {
                // Dates are reformatted for display; a null date leaves the field's earlier text
                // in place.
                findViewById<InputCommonView>(R.id.icv_weld_date).setContent(DateFormatUtils.reformatDate(it))
            }

            findViewById<InputCommonView>(R.id.icv_inspector_id).setContent(examBean?.inspectorName)
            // 设置报检日期
            examBean?.inspectorDate?.let {
                findViewById<InputCommonView>(R.id.icv_inspector_date).setContent(DateFormatUtils.reformatDate(it))
            }
            // 设置选中的内容信息
            examBean?.mireNexDetailId?.let { detailId ->
                requirement = findRequirementById(detailId)
                // The lookup result replaces requirement, null included; the panel is refreshed
                // only when a match is found.
                requirement?.let {
                    setRequirement(it)
                }
            }
        }


    }


    /**
     * 根据ID获取对应的要求
     */
    private fun findRequirementById(
        id: String
    ): ProcessRequirementBean? {
        // Collects every requirement with a matching id and returns the first, so with duplicate
        // ids the earliest in list order wins; a null list or no match gives null.
        val filtered = arrayListOf<ProcessRequirementBean>().apply {
            requirements?.forEach { requirement ->
                if (requirement.id == id) {
                    add(
                        requirement
                    )
                }
            }
        }
        return if (filtered.isEmpty()) null else filtered[0]
    }

    /**
     * 重置输入控件状态
     */
    private fun resetInputStates() {
        // Only the five typed numeric fields are cleared; called once from initView.
        findViewById<InputCommonView>(R.id.icv_electricity).setContent("")
        findViewById<InputCommonView>(R.id.icv_voltage).setContent("")
        findViewById<InputCommonView>(R.id.icv_speed).setContent("")
        findViewById<InputCommonView>(R.id.icv_preheating_temperature).setContent("")
        findViewById<InputCommonView>(R.id.icv_level_between).setContent("")
    }

    /**
     * 显示焊工信息对话框
     */
    private fun showWeldNoDialog() {
        // Created once and reused; the listener is replaced on every show.
        if (weldNoDialog == null) {
            weldNoDialog = WeldNoPopupDialog.create()
        }
        weldNoDialog?.setListener(object : WeldNoPopupDialog.OnWelderNoSelectedListener {
            override fun onWelderNoSelected(welderNoBean: WelderNoBean) {
                // Only the number is displayed, while both number and name go into the bean.
                findViewById<InputCommonView>(R.id.icv_welder_no).setContent(welderNoBean.personNo)
                examBean?.welderNo = welderNoBean.personNo
                examBean?.welderName = welderNoBean.personName
                weldNoDialog?.dismiss()
            }
        })
        weldNoDialog?.show(
            (context as BaseActivity).supportFragmentManager,
            "WeldNoPopupDialog"
        )
    }

    /**
     * 显示焊口层次对话框
     */
    private fun showLevelDialog() {
        // Level names are built from requirements only when the dialog is first created; later
        // changes to requirements do not reach it.
        if (levelDialog == null) {
            levelDialog = CommonPopupDialog.newInstance(
                "请选择层次",
                "请输入层次名称",
                false,
                RangeChecker.levelNames(requirements)
            )
        }
        levelDialog?.setListener(object : CommonPopupDialog.OnItemSelectedListener {
            override fun onItemSelected(item: CommonDialogDataBean) {
                findViewById<InputCommonView>(R.id.icv_level).setContent(item?.name)
                // The chosen item's id is both stored as the level and used to find the
                // requirement: picking an item with id "R2" sets level "R2", loads requirement R2
                // and refreshes the panel.
                examBean?.level = item?.id
                item?.id?.let { id ->
                    requirement = findRequirementById(id)
                    requirement?.let {
                        setRequirement(it)
                    }
                }
                levelDialog?.dismiss()
            }
        })
        levelDialog?.show(
            (context as BaseActivity).supportFragmentManager,
            "CommonPopupDialog"
        )
    }

    /**
     * 显示报检单号对话框
     */
    private fun showInspectNumDialog() {
        if (inspectNumDialog == null) {
            inspectNumDialog = InspectNumPopupDialog()
        }
        inspectNumDialog?.setListener(object : InspectNumPopupDialog.Listener {
            override fun onItemSelected(item: InspectionBean) {
                // One pick fills three fields, with verifyNumber, materialSpec and material going
                // to both the screen and the bean.
                findViewById<InputCommonView>(R.id.icv_exam_no).setContent(item.verifyNumber)
                findViewById<InputCommonView>(R.id.icv_spec).setContent(item.materialSpec)
                findViewById<InputCommonView>(R.id.icv_materialGrade).setContent(item.material)
                examBean?.inspectionNumber = item.verifyNumber
                examBean?.weldingConsumableNo = item.material
                examBean?.specification = item.materialSpec
                inspectNumDialog?.dismiss()
            }
        })
        inspectNumDialog?.show(
            (context as BaseActivity).supportFragmentManager,
            "InspectNumPopupDialog"
        )
    }

    /**
     * 设置要求
     */
    private fun setRequirement(item: ProcessRequirementBean) {
        // Requirement changes from fillFields, the level dialog and applyRequirement go through
        // here, so the panel matches the bounds validateExam uses.
        requirement = item
        showRequirementInfo()
    }

    /**
     * 设置要求
     */
    private fun applyRequirement(item: ProcessRequirementBean?) {
        // Null is ignored, keeping the current requirement and panel.
        if (item != null) {
            setRequirement(item)
        }
    }

    /**
     * 更新要求数据
     */
    @SuppressLint("SetTextI18n")
    fun showRequirementInfo() {
        // With no requirement every reference cell shows a dash.
        if (requirement == null) {
            findViewById<TextView>(R.id.tv_welding_consumable_no).text = "-"
            findViewById<TextView>(R.id.tv_specification).text = "-"
            findViewById<TextView>(R.id.tv_soldering_flux).text = "-"
            findViewById<TextView>(R.id.tv_electricity).text = "-"
            findViewById<TextView>(R.id.tv_voltage).text = "-"
            findViewById<TextView>(R.id.tv_speed).text = "-"
        } else {
            // Grade, spec and flux are shown as they are, null included; electricity and voltage
            // use their range text or a dash when it is empty.
            findViewById<TextView>(R.id.tv_welding_consumable_no).text =
                requirement?.weldingConsumableNo
            findViewById<TextView>(R.id.tv_specification).text = requirement?.specification
            findViewById<TextView>(R.id.tv_soldering_flux).text = requirement?.solderingFlux

            if (!TextUtils.isEmpty(requirement?.electricityRange)) {
                findViewById<TextView>(R.id.tv_electricity).text = requirement?.electricityRange
            } else {
                findViewById<TextView>(R.id.tv_electricity).text = "-"
            }
            if (!TextUtils.isEmpty(requirement?.voltageRange)) {
                findViewById<TextView>(R.id.tv_voltage).text = requirement?.voltageRange
            } else {
                findViewById<TextView>(R.id.tv_voltage).text = "-"
            }

            // Speed is built from the two bounds: minSpeed 10 and maxSpeed 20 show "10~20"; if
            // RangeChecker reports either missing, a dash.
            if (RangeChecker.isMissing(requirement?.minSpeed) || RangeChecker.isMissing(requirement?.maxSpeed)) {
                findViewById<TextView>(R.id.tv_speed).text = "-"
            } else {
                findViewById<TextView>(R.id.tv_speed).text =
                    "${requirement?.minSpeed}~${requirement?.maxSpeed}"
            }
        }
    }

    /**
     * 设置操作监听器
     */
    fun setOnOperationListener(listener: WeldExamCallback) {
        // Only one listener is kept; a new call replaces it.
        this.listener = listener
    }

    /**
     * 更新按钮状态，控制按钮可见性
     *
     * @param btnType 按钮类型，可选值为1、2、3
     */
    fun updateButtons(btnType: Int) {
        // 1 shows save only. 2 shows modify if permitted, else INVISIBLE so its space is kept. 3
        // shows inspect and modify each by its own permission, removed with GONE otherwise. Save
        // is hidden in 2 and 3; any other value changes nothing.
        when (btnType) {
            1 -> {
                // 填写保存
                findViewById<Button>(R.id.btn_inspect).visibility =
                    View.GONE
                findViewById<Button>(R.id.btn_modify).visibility =
                    View.GONE
                findViewById<Button>(R.id.btn_save).visibility =
                    View.VISIBLE
            }

            2 -> {
                // 修改
                findViewById<Button>(R.id.btn_inspect).visibility =
                    View.GONE
                if (AppConfig.hasOperationPermission(
                        PermissionCodes.moduleKey(),
                        PermissionCodes.modifyKey()
                    )
                ) {
                    findViewById<Button>(R.id.btn_modify).visibility =
                        View.VISIBLE
                } else {
                    findViewById<Button>(R.id.btn_modify).visibility =
                        View.INVISIBLE
                }
                findViewById<Button>(R.id.btn_save).visibility =
                    View.GONE
            }

            3 -> {
                // 检验
                // 检查权限并显示相应按钮
                val canInspect = AppConfig.hasOperationPermission(
                    PermissionCodes.moduleKey(),
                    PermissionCodes.inspectKey()
                )
                val canModify = AppConfig.hasOperationPermission(
                    PermissionCodes.moduleKey(),
                    PermissionCodes.modifyKey()
                )

                // Permissions are read at each call, so a change takes effect the next time the
                // buttons are updated.
                if (canInspect) {
                    findViewById<Button>(R.id.btn_inspect).visibility =
                        View.VISIBLE
                } else {
                    findViewById<Button>(R.id.btn_inspect).visibility =
                        View.GONE
                }

                if (canModify) {
                    findViewById<Button>(R.id.btn_modify).visibility =
                        View.VISIBLE
                } else {
                    findViewById<Button>(R.id.btn_modify).visibility =
                        View.GONE
                }
                findViewById<Button>(R.id.btn_save).visibility = View.GONE
            }
        }
    }
}
