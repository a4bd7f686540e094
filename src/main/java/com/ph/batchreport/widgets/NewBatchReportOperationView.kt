/*
 * A list-row widget for reporting work on one process of a flow card: it inflates a fixed layout,
 * shows the process header, and edits the quantities, person, team group, equipment, finish time
 * and remarks kept in the item's ReportQtyBean. bindData drives everything: it creates or reuses
 * qtyBean, picks the row layout from factory config, locks or unlocks fields by process type and
 * state, fills the fields, and then wires listeners. While bound, TextWatchers and click handlers
 * write straight into mData.qtyBean, and saveInputs copies the field text again before handing the
 * item to the listener. Selections such as person, device and team group go out through
 * FlowcardActionListener callbacks that carry the row position.
 */
package com.ph.batchreport.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.DrawableResources
import com.ph.batchreport.LayoutResources
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.models.ReportQtyBean
import com.ph.batchreport.ui.main.FlowcardActionListener
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.utils.TimePickerUtil
import com.ph.lib.business.widgets.InputEditView
import com.ph.lib.business.widgets.InputNumberEditText
import com.ph.lib.business.widgets.PointEditText
import app.toast.ToastHelper

/**
 * Nothing is shown until bindData runs, because every method reads mData, which is lateinit.
 * setTeamGroupsFlag has to be called before bindData, since adjustLayoutWidths reads
 * teamGroupsEnabled while the layout is set up inside bindData.
 */
open class NewBatchReportOperationView : LinearLayout {
    /**
     * The item being shown. The TextWatchers and click lambdas read this property when they fire
     * rather than capturing it, so after a rebind they write into the new item's qtyBean.
     */
    internal lateinit var mData: FlowcardAllProcessBean
    /**
     * Row index passed back with onItemChildClick, onStatusChange and onGroupSelected, so the
     * receiver can tell which row raised the event.
     */
    private var position: Int = 0
    /**
     * Replaced on every bindData call. A null listener turns every action that depends on a
     * callback into a no-op.
     */
    internal var listener: FlowcardActionListener? = null
    private var deviceView1: InputEditView? = null
    private var deviceView2: InputEditView? = null
    /**
     * Points at deviceView1 or deviceView2, whichever setupLayout shows. It stays null when
     * equipment is disabled in factory config, and every equipment step checks for that.
     */
    private var equipmentView: InputEditView? = null

    /**
     * Held only while the picker is open. The selection callback dismisses it and sets it back to
     * null.
     */
    private var timePickerView: TimePickerView? = null
    /**
     * Controls whether the team-group input is shown and how wide the other inputs become. It is
     * read only inside adjustLayoutWidths.
     */
    private var teamGroupsEnabled = false
    /**
     * Guards the TextWatchers so they are added only once for this view instance. Without it, each
     * rebind would stack another set of watchers on the same fields.
     */
    private var textWatchersAdded = false
    /**
     * True only while refreshViews runs inside bindData. The watchers check it so that filling the
     * fields programmatically is not treated as user input.
     */
    private var binding = false
    /**
     * Assigned in setupViews and passed to padCalendarRecord when a finish time is picked.
     */
    private lateinit var reportView: NewBatchReportOperationView

    /**
     * A defStyleAttr of -1 is forwarded to LinearLayout, so no default style attribute is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Vertical orientation is set before the layout is inflated directly into this view. Every
        // findViewById call later depends on that inflation.
        orientation = VERTICAL
        LayoutInflater.from(context)
            .inflate(LayoutResources.batch_report_new_batch_report_operation_view, this)
    }

    /**
     * Forwards the whole item through onItemClick. It is wired only to the "未完工" button state.
     */
    internal fun submitReport() {
        listener?.onItemClick(mData)
    }

    /**
     * Forwards the item through onItemLongClick. Both the state icon and the "取消暂停" button state
     * use it.
     */
    internal fun submitProcessState() {
        listener?.onItemLongClick(mData)
    }

    /**
     * setupLayout runs first, so equipmentView is chosen before updateEditableStates sets its
     * enabled flag.
     */
    private fun setupViews() {
        setupLayout()
        updateEditableStates()
        setupButtons()
        reportView = this
    }

    /**
     * A process type of "3" hides the button but keeps its space, because it uses INVISIBLE rather
     * than GONE. For other types the states are checked in order: pause == 1 wins over
     * processStatus == 1, which wins over the normal report action. For example, an item with
     * pause = 1 and processStatus = 1 shows "取消暂停".
     */
    private fun setupButtons() {
        if ("3" == mData.processType) {
            findViewById<TextView>(BatchReportViewIds.btn_report).visibility = INVISIBLE
        } else {
            // A new singleClick handler is set on each bind, so the button always acts for the
            // item currently bound.
            if (mData.pause != null && mData.pause == 1) {
                findViewById<TextView>(BatchReportViewIds.btn_report).visibility = VISIBLE
                findViewById<TextView>(BatchReportViewIds.btn_report).text = "取消暂停"
                findViewById<TextView>(BatchReportViewIds.btn_report)
                    .singleClick {
                        submitProcessState()
                    }
            } else if (mData.processStatus != null && mData.processStatus == 1) {
                // Reached only when the item is not paused and processStatus is 1. Here the button
                // label reads "未完工" and tapping it calls submitReport.
                findViewById<TextView>(BatchReportViewIds.btn_report).visibility = VISIBLE
                findViewById<TextView>(BatchReportViewIds.btn_report).text = "未完工"
                findViewById<TextView>(BatchReportViewIds.btn_report)
                    .singleClick {
                        submitReport()
                    }
            } else {
                // This is the normal state: the label is "报工" and the click runs through
                // permissionSingleClick with keys "PpBatchFinish" and "finish" before saveInputs
                // runs.
                findViewById<TextView>(BatchReportViewIds.btn_report).visibility = VISIBLE
                findViewById<TextView>(BatchReportViewIds.btn_report).text = "报工"
                findViewById<TextView>(BatchReportViewIds.btn_report)
                    .permissionSingleClick("PpBatchFinish", "finish") {
                        saveInputs()
                    }
            }
        }
    }

    /**
     * Runs last in bindData, after the fields already hold the bound values. Focus listeners and
     * click handlers are reassigned on every call, but TextWatchers are added only on the first
     * call.
     */
    private fun setupListeners() {
        findViewById<ImageView>(BatchReportViewIds.img_process_state)
            .singleClick {
                submitProcessState()
            }

        // The six quantity fields each get a focus listener built from their own OperationKind
        // class, and the new listeners replace the previous ones on each bind.
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
            .onFocusChangeListener = OperationKindA()

        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty)
            .onFocusChangeListener = OperationKindB()
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process)
            .onFocusChangeListener = OperationKindC()
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material)
            .onFocusChangeListener = OperationKindD()
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others)
            .onFocusChangeListener = OperationKindE()

        findViewById<InputNumberEditText>(BatchReportViewIds.ed_return_qty)
            .onFocusChangeListener = OperationKindF()

        // Each watcher below mirrors one field's text into the matching qtyBean field as the user
        // types. An emptied field therefore stores an empty string and not "0"; refreshViews only
        // falls back to "0" when the bean field is null.
        if (!textWatchersAdded) {
        textWatchersAdded = true
        //修改完工数量
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // If qtyBean is null the safe call skips the write, but bindData always
                    // creates qtyBean before any watcher can fire.
                    if (!binding) mData.qtyBean?.finishQty = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
            })

        //修改报废数量
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The single scrap field is written even when the split scrap fields are the
                    // ones shown, because the watcher does not check which layout mode is active.
                    if (!binding) mData.qtyBean?.scrapQty = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        //按工序扫描报废数量
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!binding) mData.qtyBean?.scrapQtyByProcess = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        //按物料扫描报废数量
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This watcher mirrors the material scrap field, just as the process and
                    // others watchers mirror theirs.
                    if (!binding) mData.qtyBean?.scrapQtyByMaterial = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        //其他报废数量
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!binding) mData.qtyBean?.scrapQtyByOthers = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
            })

        //退回数量
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_return_qty).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The return-quantity field is stored in reworkQty. saveInputs uses the same
                    // mapping.
                    if (!binding) mData.qtyBean?.reworkQty = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        //点击删除人员ID
        findViewById<InputEditView>(BatchReportViewIds.input_person)
            .setRightIconEnabled(false)
        // A tap on the person content reaches onItemChildClick only while the view is enabled.
        // updateEditableStates disables it for type "3", paused and completed processes, so a
        // locked row ignores taps.
        findViewById<InputEditView>(BatchReportViewIds.input_person)
            .contentClick {
                if ((findViewById<InputEditView>(BatchReportViewIds.input_person)
                        .isEnabled
                            )
                ) {
                    listener?.onItemChildClick(mData, position)
                }
            }
        // Deleting clears the person only in qtyBean. saveInputs then refuses to report until a
        // person is chosen again.
        findViewById<InputEditView>(BatchReportViewIds.input_person)
            .deleteClick {
                mData.qtyBean?.person = null
            }

        //点击设备
        if (equipmentView != null) {
            // A device tap sends the item and row to onStatusChange. The handler only exists when
            // equipmentView was chosen in setupLayout.
            equipmentView!!.contentClick(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    listener?.onStatusChange(mData, position)
                }
            })
        }

        // The team-group view is marked disabled while its content area is enabled. Its click
        // handler does not check process state, and it forwards the current teamGroups with the
        // row position to onGroupSelected.
        findViewById<InputEditView>(BatchReportViewIds.input_team_group).isEnabled = false
        findViewById<InputEditView>(BatchReportViewIds.input_team_group).setContentEnabled(true)
        findViewById<InputEditView>(BatchReportViewIds.input_team_group)
            .contentClickListener(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    listener?.onGroupSelected(
                        mData.qtyBean?.teamGroups,
                        position
                    )
                }
            })

        if (equipmentView != null) {
            equipmentView!!.contentClick(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    listener?.onStatusChange(mData, position)
                }
            })
        }

        //点击删除设备
        if (equipmentView != null) {
            // Deleting a device clears equipmentBean in qtyBean. Because bindData seeds equipment
            // only for a new bean, the cleared value stays cleared across later rebinds.
            equipmentView!!.deleteClick(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    mData.qtyBean?.equipmentBean = null
                }
            })
        }

        //点击完工时间
        findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
            .contentClick(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // Each tap builds a new picker. When a time is chosen, the callback records it
                    // through padCalendarRecord, stores it in qtyBean, shows it in the field, and
                    // then dismisses and drops the picker.
                    timePickerView = TimePickerUtil
                        .generageTimePicker(context,
                            Callback<String?> { timeStr ->
                                padCalendarRecord(reportView, timeStr)
                                mData.qtyBean?.finishTime = timeStr
                                findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                                    ?.setContent(timeStr)
                                timePickerView?.dismiss()
                                timePickerView = null
                            }, true, true
                        )
                    // When a finish time was already chosen, it is parsed back so the picker opens
                    // on that value instead of the default date.
                    if (!TextUtils.isEmpty(mData.qtyBean?.finishTime)) {
                        timePickerView?.setDate(
                            TimePickerUtil
                                .parseCalendar(
                                    mData.qtyBean?.finishTime!!
                                )
                        )
                    }

                    timePickerView?.show()
                    // applyWindowInsets runs after show, and only when the hosting context is a
                    // BaseActivity.
                    if (context is BaseActivity) {
                        (context as BaseActivity).applyWindowInsets()
                    }
                }
            })
    }

    /**
     * This fills every field from mData and qtyBean. bindData calls it with binding set, after
     * setupViews, because the equipment line below reads the enabled flag that
     * updateEditableStates set.
     */
    private fun refreshViews() {
        findViewById<TextView>(BatchReportViewIds.txt_process_no).text = mData.processNo.toString()

        //状态
        if (mData.pause != null && mData.pause == 1 || mData.processStatus != null && mData.processStatus == 1) {
            // The state icon is shown only for paused or completed processes, and pause takes
            // precedence: pause = 1 shows the pause drawable even if processStatus is also 1.
            findViewById<ImageView>(BatchReportViewIds.img_process_state).visibility = VISIBLE
            if (mData.pause != null && mData.pause == 1) {
                findViewById<ImageView>(BatchReportViewIds.img_process_state)
                    .setImageDrawable(context.getDrawable(DrawableResources.batch_report_ic_work_pause))
            } else {
                findViewById<ImageView>(BatchReportViewIds.img_process_state)
                    .setImageDrawable(context.getDrawable(DrawableResources.batch_report_ic_work_complete))
            }
        } else {
            findViewById<ImageView>(BatchReportViewIds.img_process_state).visibility = INVISIBLE
        }


        // The type label defaults to "自制". Type "2" gives "外协" and "3" gives "质检"; any other or
        // null processType keeps the default. For example, name "Cutting" with type "2" shows
        // "Cutting\n/外协".
        var type = "自制"
        if ("2" == mData.processType) {
            type = "外协"
        }
        if ("3" == mData.processType) {
            type = "质检"
        }
        findViewById<TextView>(BatchReportViewIds.txt_process_name).text = mData.processName + "\n/" + type


        // With finish control on, two lines are shown: productionQty over finishQty, so 100 and 40
        // display as "100\n/40". With it off, only finishQty is shown.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            findViewById<TextView>(BatchReportViewIds.txt_product_qty).text =
                "${mData.productionQty}\n/${mData.finishQty}"
        } else {
            findViewById<TextView>(BatchReportViewIds.txt_product_qty).text = mData.finishQty
        }

        // setPerson writes the value back into qtyBean as well as showing it. Writing the same
        // value back leaves the bean unchanged.
        setPerson(mData.qtyBean?.person)

        //完工数量
        // With the confirm-quantity flag on, a new bean's finishQty starts from canConfirmQty.
        // saveInputs reads the field text into finishQty, so the value shown is the value that
        // gets submitted.
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
            .setText(mData.qtyBean?.finishQty ?: "0")

        //报废数量
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty)
            .setText(mData.qtyBean?.scrapQty ?: "0")
        // A null bean field shows "0" in the field, and that "0" is not written back, because
        // binding suppresses the watchers.
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process)
            .setText(mData.qtyBean?.scrapQtyByProcess ?: "0")
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material)
            .setText(mData.qtyBean?.scrapQtyByMaterial ?: "0")
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others)
            .setText(mData.qtyBean?.scrapQtyByOthers ?: "0")

        //退回数量
        findViewById<InputNumberEditText>(BatchReportViewIds.ed_return_qty).setText(
            mData.qtyBean?.reworkQty ?: "0"
        )


        // This can only narrow the enabled state. If updateEditableStates already disabled the
        // view it stays disabled; otherwise canChangeEquipemnt decides.
        if (equipmentView != null) {
            equipmentView!!.isEnabled =
                if (equipmentView!!.isEnabled) mData.canChangeEquipemnt() else false
        }
        // The device name is shown only when an equipment view exists, but qtyBean is updated
        // either way.
        setEquipment(mData.qtyBean?.equipmentBean)


        //完工时间
        findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
            .setContent(mData.qtyBean?.finishTime ?: "")
        // Remarks are set from qtyBean here, but no watcher mirrors them; they are read back only
        // in saveInputs, where they are trimmed.
        findViewById<PointEditText>(BatchReportViewIds.input_remarks).setText(
            mData.qtyBean?.remarks ?: ""
        )


        // Shows "暂无班组" whenever no team group with a non-empty id is stored.
        setTeamGroups(mData.qtyBean?.teamGroups)

    }

    /**
     * This is both the setter and the display path. A null bean clears equipmentBean and shows an
     * empty device name.
     */
    private fun setEquipment(equipmentBean: EquipmentBean?) {
        mData.qtyBean?.equipmentBean = equipmentBean
        if (equipmentView != null) {
            equipmentView!!.setContent(equipmentBean?.deviceName ?: "")
        }
    }

    /**
     * A null person stores null and shows an empty string.
     */
    private fun setPerson(person: PersonBean?) {
        mData.qtyBean?.person = person
        findViewById<InputEditView>(BatchReportViewIds.input_person)
            .setContent(person?.personName ?: "")
    }

    private fun setTeamGroups(item: TeamGroupsBean?) {
        mData.qtyBean?.teamGroups = item
        // The label is chosen by the id, not the name. A group with id set, teamName "A" and
        // teamMembersName "X,Y" shows "A(X,Y)". A group whose id is null or empty shows "暂无班组",
        // even if it has a name.
        if (!TextUtils.isEmpty(item?.id)) {
            findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                .setContent("${item?.teamName}(${item?.teamMembersName})")
        } else {
            findViewById<InputEditView>(BatchReportViewIds.input_team_group).setContent("暂无班组")
        }
    }

    /**
     * Three cases apply. Type "3", or any paused or completed process, locks every input.
     * Otherwise all inputs are enabled, except that the finish-time field also needs the
     * "PpBatchFinish"/"date_modify" permission.
     */
    private fun updateEditableStates() {
        if ("3" == mData.processType) {
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty).isEnabled = false
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty).isEnabled = false
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process).isEnabled = false
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material).isEnabled = false
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others)?.isEnabled = false
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_return_qty).isEnabled = false
            if (equipmentView != null) {
                equipmentView!!.isEnabled = false
            }
            findViewById<InputEditView>(BatchReportViewIds.input_person).isEnabled = false
            findViewById<InputEditView>(BatchReportViewIds.input_finish_time).isEnabled = false
            findViewById<PointEditText>(BatchReportViewIds.input_remarks).isEnabled = false
        } else {
            // Same lock as type "3", using the same pause and processStatus test that refreshViews
            // and setupButtons use.
            if (mData.pause != null && mData.pause == 1 || mData.processStatus != null && mData.processStatus == 1) {
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty).isEnabled = false
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty).isEnabled = false
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process).isEnabled = false
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material).isEnabled = false
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others)?.isEnabled = false
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_return_qty).isEnabled = false
                if (equipmentView != null) {
                    equipmentView!!.isEnabled = false
                }
                findViewById<InputEditView>(BatchReportViewIds.input_person).isEnabled = false
                findViewById<InputEditView>(BatchReportViewIds.input_finish_time).isEnabled = false
                findViewById<PointEditText>(BatchReportViewIds.input_remarks).isEnabled = false
            } else {
                //完工数量
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty).isEnabled = true
                //报废数量
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty).isEnabled = true
                //按工序扫描报废数量
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process).isEnabled =true
                //按物料扫描报废数量
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material).isEnabled =true
                //其他报废数量
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others)?.isEnabled =true
                //退回数量
                findViewById<InputNumberEditText>(BatchReportViewIds.ed_return_qty).isEnabled = true
                //设备
                if (equipmentView != null) {
                    equipmentView!!.isEnabled = true
                }
                //人员
                findViewById<InputEditView>(BatchReportViewIds.input_person).isEnabled = true
                //完工时间
                findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                    .setEnabled(AppConfig.hasOperationPermission("PpBatchFinish", "date_modify"))
                //备注
                findViewById<PointEditText>(BatchReportViewIds.input_remarks).isEnabled =true
            }
        }

        // Applied in every case, so the team-group input never shows its right icon.
        findViewById<InputEditView>(BatchReportViewIds.input_team_group).setRightIconEnabled(false)
    }

    /**
     * Chooses which scrap fields and which device view are visible from factory config, and sets
     * equipmentView to match. It then calls adjustLayoutWidths with the number of inputs in the
     * row mode: 6, 5 or 4.
     */
    private fun setupLayout() {
        deviceView1 = findViewById(BatchReportViewIds.input_device1)
        deviceView2 = findViewById(BatchReportViewIds.input_device2)


        // The padding is set in a posted runnable so the header views already have measured
        // widths, since before layout getWidth returns 0. For example, header widths of 80, 40,
        // 200 and 120 px give 440 px of left padding, which lines the second row up under the
        // header's end.
        findViewById<LinearLayout>(BatchReportViewIds.llayout_row2)
            .post {
                findViewById<LinearLayout>(BatchReportViewIds.llayout_row2).setPadding(
                    (findViewById<TextView>(BatchReportViewIds.txt_process_no).width
                            + findViewById<ImageView>(BatchReportViewIds.img_process_state).width
                            + findViewById<TextView>(BatchReportViewIds.txt_process_name).width
                            + findViewById<TextView>(BatchReportViewIds.txt_product_qty).width), 0, 0, 0
                )
            }

        // Split-scrap mode hides the single scrap field and shows the by-process, by-material and
        // by-others fields.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty)?.visibility = GONE
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process)?.visibility = VISIBLE
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material)?.visibility = VISIBLE
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others)?.visibility = VISIBLE
            // This mode always uses layout size 6. The equipment choice is passed on through
            // isEnabledEquipment, which adjustLayoutWidths checks again.
            adjustLayoutWidths(6)

            // In split-scrap mode the equipment input is deviceView2; in the other mode it is
            // deviceView1. When equipment is off, equipmentView is left unassigned.
            if (AppConfig.factoryConfig.isEnabledEquipment) {
                deviceView1?.visibility = GONE
                deviceView2?.visibility = VISIBLE
                equipmentView = deviceView2
            } else {
                deviceView1?.visibility = GONE
                deviceView2?.visibility = GONE
            }
        } else {
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty)?.visibility = VISIBLE
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process)?.visibility = GONE
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material)?.visibility = GONE
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others)?.visibility = GONE

            if (AppConfig.factoryConfig.isEnabledEquipment) {
                deviceView1?.visibility = VISIBLE
                deviceView2?.visibility = GONE
                equipmentView = deviceView1
                // Single-scrap mode passes 5 with equipment and 4 without it.
                adjustLayoutWidths(5)
            } else {
                deviceView1?.visibility = GONE
                deviceView2?.visibility = GONE
                adjustLayoutWidths(4)
            }
        }
    }

    /**
     * Sizes the team-group, device, remarks and finish-time inputs against the measured widths of
     * the finish-quantity and person inputs. Every resize is posted, so it runs after layout when
     * getWidth returns real sizes. The recurring sum is two input widths plus
     * DensityUtils.dpToPx(10): with a finish-quantity width of 200 and a dpToPx result of 30, that
     * gives 200 + 30 + 200 = 430 px.
     */
    private fun adjustLayoutWidths(viewSize: Int) {
        findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
            .setRightIconEnabled(false)
        // Size 6 is the split-scrap mode. The equipment check inside decides whether deviceView2
        // is also resized.
        if (viewSize == 6) {
            if (AppConfig.factoryConfig.isEnabledEquipment) {
                // With team groups on, the team group spans the person width plus the gap plus one
                // quantity width, while the device and remarks inputs each take one quantity
                // width.
                if (teamGroupsEnabled) {
                    findViewById<InputEditView>(BatchReportViewIds.input_team_group).visibility = VISIBLE
                    // This safe call has no effect, because findViewById for this view type
                    // returns a platform type and the view comes from the inflated layout.
                    findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                        ?.post {
                            val layoutParams =
                                findViewById<InputEditView>(BatchReportViewIds.input_team_group).layoutParams as LinearLayout.LayoutParams
                            layoutParams.width = findViewById<InputEditView>(BatchReportViewIds.input_person)
                                .getWidth() + DensityUtils.dpToPx(10) + (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                    .getWidth())
                            findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                                .setLayoutParams(layoutParams)
                        }
                    // deviceView2 is resized here even though equipmentView is not assigned until
                    // setupLayout continues; the posted runnable only needs the view itself.
                    deviceView2?.post {
                        val lp =
                            deviceView2!!.getLayoutParams() as LinearLayout.LayoutParams
                        lp.width = findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth()
                        deviceView2!!.setLayoutParams(lp)
                    }
                    findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                        ?.post {
                            val lp =
                                findViewById<PointEditText>(BatchReportViewIds.input_remarks).layoutParams as LinearLayout.LayoutParams
                            lp.width = findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth()
                            findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                                .setLayoutParams(lp)
                        }
                    findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                        ?.post {
                            val lp =
                                findViewById<InputEditView>(BatchReportViewIds.input_finish_time).layoutParams as LinearLayout.LayoutParams
                            lp.width = (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth()
                                    + DensityUtils.dpToPx(10)
                                    + findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth())
                            findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                                .setLayoutParams(lp)
                        }
                } else {
                    // With team groups off, the freed space goes to the finish-time and remarks
                    // inputs, two quantity widths plus the gap each, and the device takes the
                    // person width.
                    findViewById<InputEditView>(BatchReportViewIds.input_team_group).visibility = GONE

                    findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                        ?.post {
                            val lp =
                                findViewById<InputEditView>(BatchReportViewIds.input_finish_time).layoutParams as LinearLayout.LayoutParams
                            lp.width = (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth()
                                    + DensityUtils.dpToPx(10)
                                    + findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth())
                            findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                                .setLayoutParams(lp)
                        }
                    deviceView2?.post {
                        val lp =
                            deviceView2!!.getLayoutParams() as LinearLayout.LayoutParams
                        lp.width = findViewById<InputEditView>(BatchReportViewIds.input_person)
                            .getWidth()
                        deviceView2!!.setLayoutParams(lp)
                    }
                    findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                        ?.post {
                            val lp =
                                findViewById<PointEditText>(BatchReportViewIds.input_remarks).layoutParams as LinearLayout.LayoutParams
                            lp.width = (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth()
                                    + DensityUtils.dpToPx(10)
                                    + findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth())
                            findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                                .setLayoutParams(lp)
                        }
                }
            } else {
                // Size 6 without equipment: no device input needs sizing, and remarks get two
                // quantity widths plus the gap whether or not team groups are shown.
                if (teamGroupsEnabled) {
                    findViewById<InputEditView>(BatchReportViewIds.input_team_group).visibility = VISIBLE
                    findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                        ?.post {
                            val layoutParams =
                                findViewById<InputEditView>(BatchReportViewIds.input_team_group).layoutParams as LinearLayout.LayoutParams
                            layoutParams.width = findViewById<InputEditView>(BatchReportViewIds.input_person)
                                .getWidth() + DensityUtils.dpToPx(10) + (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                    .getWidth())
                            findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                                .setLayoutParams(layoutParams)
                        }

                    findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                        ?.post {
                            val lp =
                                findViewById<InputEditView>(BatchReportViewIds.input_finish_time).layoutParams as LinearLayout.LayoutParams
                            lp.width = (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth()
                                    + DensityUtils.dpToPx(10)
                                    + findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth())
                            findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                                .setLayoutParams(lp)
                        }
                } else {
                    // Without team groups, finish time spans the person width plus the gap plus
                    // one quantity width, the same span the team group takes when it is shown.
                    findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                        ?.post {
                            val layoutParams =
                                findViewById<InputEditView>(BatchReportViewIds.input_finish_time).layoutParams as LinearLayout.LayoutParams
                            layoutParams.width = findViewById<InputEditView>(BatchReportViewIds.input_person)
                                .getWidth() + DensityUtils.dpToPx(10) + (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                    .getWidth())
                            findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                                .setLayoutParams(layoutParams)
                        }

                    findViewById<InputEditView>(BatchReportViewIds.input_team_group).visibility = GONE
                }
                // This runs in both team-group cases of the no-equipment branch.
                findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                    ?.post {
                        val lp =
                            findViewById<PointEditText>(BatchReportViewIds.input_remarks).layoutParams as LinearLayout.LayoutParams
                        lp.width = (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth()
                                + DensityUtils.dpToPx(10)
                                + findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth())
                        findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                            .setLayoutParams(lp)
                    }
            }
        } else if (viewSize == 5) {
            // Size 5 is single-scrap with equipment. Here remarks take the person width instead of
            // a quantity width.
            if (teamGroupsEnabled) {
                findViewById<InputEditView>(BatchReportViewIds.input_team_group).visibility = VISIBLE
                findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                    ?.post {
                        val layoutParams =
                            findViewById<InputEditView>(BatchReportViewIds.input_team_group).layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = findViewById<InputEditView>(BatchReportViewIds.input_person)
                            .getWidth() + DensityUtils.dpToPx(10) + (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth())
                        findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                            .setLayoutParams(layoutParams)
                    }
                // With person 300, remarks become 300 px. Finish time still gets two quantity
                // widths plus the gap.
                findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                    ?.post {
                        val lp =
                            findViewById<PointEditText>(BatchReportViewIds.input_remarks).layoutParams as LinearLayout.LayoutParams
                        lp.width =
                            findViewById<InputEditView>(BatchReportViewIds.input_person).getWidth()
                        findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                            .setLayoutParams(lp)
                    }
                findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                    ?.post {
                        val lp =
                            findViewById<InputEditView>(BatchReportViewIds.input_finish_time).layoutParams as LinearLayout.LayoutParams
                        lp.width = (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth()
                                + DensityUtils.dpToPx(10)
                                + findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth())
                        findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                            .setLayoutParams(lp)
                    }
            } else {
                findViewById<InputEditView>(BatchReportViewIds.input_team_group).visibility = GONE

                findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                    ?.post {
                        val layoutParams =
                            findViewById<InputEditView>(BatchReportViewIds.input_finish_time).layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = findViewById<InputEditView>(BatchReportViewIds.input_person)
                            .getWidth() + DensityUtils.dpToPx(10) + (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth())
                        findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                            .setLayoutParams(layoutParams)
                    }
                findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                    ?.post {
                        val lp =
                            findViewById<PointEditText>(BatchReportViewIds.input_remarks).layoutParams as LinearLayout.LayoutParams
                        lp.width = (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth()
                                + DensityUtils.dpToPx(10)
                                + findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth())
                        findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                            .setLayoutParams(lp)
                    }
            }
        } else if (viewSize == 4) {
            // Size 4 is single-scrap without equipment. With team groups on, both remarks and
            // finish time shrink to one quantity width.
            if (teamGroupsEnabled) {
                findViewById<InputEditView>(BatchReportViewIds.input_team_group).visibility = VISIBLE
                findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                    ?.post {
                        val layoutParams =
                            findViewById<InputEditView>(BatchReportViewIds.input_team_group).layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = findViewById<InputEditView>(BatchReportViewIds.input_person)
                            .getWidth() + DensityUtils.dpToPx(10) + (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth())
                        findViewById<InputEditView>(BatchReportViewIds.input_team_group)
                            .setLayoutParams(layoutParams)
                    }
                // With finish quantity 200, remarks and finish time are each 200 px here. When
                // team groups are off, they widen to 430 and the person-based span.
                findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                    ?.post {
                        val lp =
                            findViewById<PointEditText>(BatchReportViewIds.input_remarks).layoutParams as LinearLayout.LayoutParams
                        lp.width =
                            findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty).getWidth()
                        findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                            .setLayoutParams(lp)
                    }
                findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                    ?.post {
                        val lp =
                            findViewById<InputEditView>(BatchReportViewIds.input_finish_time).layoutParams as LinearLayout.LayoutParams
                        lp.width =
                            findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty).getWidth()
                        findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                            .setLayoutParams(lp)
                    }
            } else {
                // Any viewSize other than 6, 5 or 4 changes nothing except the finish-time right
                // icon turned off at the top.
                findViewById<InputEditView>(BatchReportViewIds.input_team_group).visibility = GONE

                findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                    ?.post {
                        val layoutParams =
                            findViewById<InputEditView>(BatchReportViewIds.input_finish_time).layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = findViewById<InputEditView>(BatchReportViewIds.input_person)
                            .getWidth() + DensityUtils.dpToPx(10) + (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                                .getWidth())
                        findViewById<InputEditView>(BatchReportViewIds.input_finish_time)
                            .setLayoutParams(layoutParams)
                    }
                findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                    ?.post {
                        val lp =
                            findViewById<PointEditText>(BatchReportViewIds.input_remarks).layoutParams as LinearLayout.LayoutParams
                        lp.width = (findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth()
                                + DensityUtils.dpToPx(10)
                                + findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty)
                            .getWidth())
                        findViewById<PointEditText>(BatchReportViewIds.input_remarks)
                            .setLayoutParams(lp)
                    }
            }
        }
    }

    /**
     * Invoked only from the "报工" button. It requires a person first, then copies every field's
     * current text into qtyBean, whether the field is visible or not, and finally hands the item
     * to onDeleteClick.
     */
    internal fun saveInputs() {
        // With no person, a toast explains that reporting is blocked. It returns before any field
        // is copied and before any listener call.
        if (mData.qtyBean?.person == null) {
            ToastHelper.showMessage(context, "人员为空，不能报工")
            return
        }
        //报废数量
        mData.qtyBean?.scrapQty =
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty).text
                .toString()

        // All three split scrap values are copied even in single-scrap mode, where those fields
        // are hidden and keep whatever refreshViews put in them.
        mData.qtyBean?.scrapQtyByProcess =
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_process).text
                .toString()

        mData.qtyBean?.scrapQtyByMaterial =
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_material).text
                .toString()

        mData.qtyBean?.scrapQtyByOthers =
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_scrap_qty_by_others).text
                .toString()


        //完工数量
        mData.qtyBean?.finishQty =
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_finish_qty).text.toString()

        //退回数量
        mData.qtyBean?.reworkQty =
            findViewById<InputNumberEditText>(BatchReportViewIds.ed_return_qty).text.toString()

        //备注
        mData.qtyBean?.remarks =
            findViewById<PointEditText>(BatchReportViewIds.input_remarks).text
                .toString().trim()

        // This is the only point where saveInputs reaches the listener. A null listener means the
        // copied values stay in qtyBean and nothing is submitted.
        listener?.onDeleteClick(mData)
    }

    /**
     * 工序报工绑定数据
     *
     * @param position 工序下标
     * @param item     工序数据
     * @param listener 回调接口
     */
    fun bindData(
        position: Int,
        item: FlowcardAllProcessBean, listener: FlowcardActionListener?
    ) {
        // Order matters here. setupViews runs setupLayout, which picks equipmentView, and
        // updateEditableStates, which sets enabled flags; refreshViews reads both. setupListeners
        // runs last, and refreshViews runs while binding is set, so its setText calls do not
        // make the TextWatchers write "0" back into qtyBean fields that were null.
        this.mData = item
        this.position = position
        this.listener = listener
        // qtyBean is created only on the first bind of an item and is reused on later binds, so
        // values typed earlier survive rebinding. A new bean starts with finishQty equal to
        // productionQty, or canConfirmQty when that flag is on, and copies canConfirmQty.
        val newBean = this.mData.qtyBean == null
        if (this.mData.qtyBean == null) {
            this.mData.qtyBean = ReportQtyBean()
            // For example, productionQty "100" and canConfirmQty "60" start finishQty at "60" when
            // the flag is on and at "100" when it is off.
            this.mData.qtyBean?.finishQty = if (FeatureFlags.isCanConfirmQtyEnabled())
                this.mData.canConfirmQty else this.mData.productionQty
            //可报工数
            this.mData.qtyBean?.canConfirmQty = this.mData.canConfirmQty
        }
        // Equipment is seeded from the item's device fields only when qtyBean was just created
        // and deviceId is non-null. A device picked or cleared by the user is therefore kept.
        if (newBean && this.mData.qtyBean?.equipmentBean == null) {
            if (this.mData.deviceId != null) {
                this.mData.qtyBean?.equipmentBean = EquipmentBean()
                this.mData.qtyBean?.equipmentBean?.deviceId = this.mData.deviceId
                this.mData.qtyBean?.equipmentBean?.deviceCode = this.mData.deviceCode
                this.mData.qtyBean?.equipmentBean?.deviceName = this.mData.deviceName
            }
        }
        // setupViews re-runs setupLayout on every bind, so visibility, width runnables and
        // equipmentView are all recomputed from the current config.
        setupViews()
        binding = true
        refreshViews()
        binding = false
        setupListeners()
    }

    /**
     * Only stored here. It takes effect on the next bindData, through setupLayout and
     * adjustLayoutWidths.
     */
    fun setTeamGroupsFlag(flag: Boolean) {
        teamGroupsEnabled = flag
    }

    //空实现，调用由埋点切面记录
    fun padCalendarRecord(view: View, time: String?) {
    }
}
