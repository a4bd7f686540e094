/*
 * Builds and runs a rework reporting form inside a layout whose last cell holds a button.
 * buildRows creates the quantity, equipment, finish-time and team-group fields, decides which of
 * them appear from factory config and the current team-group type, and passes them to
 * layoutRowsWithTail. bind stores the flow-card data and callback, clears the chosen time and
 * equipment, lays the form out again, and then pre-fills the equipment. When auto calculation is
 * on, the scrap fields recompute the finish quantity until the user types into the finish field
 * directly. On submit, the field text, the selected equipment and the finish time are copied into
 * one shared ReworkRequestBean and passed to the callback.
 */
package com.ph.rework.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.commonlib.watcher.BaseTextWatcher
import com.ph.lib.business.bean.CommonOperationViewData
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupType
import com.ph.lib.business.businesswidgets.equipment.EquipmentDialog
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.utils.TimePickerUtil
import com.ph.lib.business.widgets.BtnTailCommonOperaionView
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.InputCommonView
import com.ph.rework.ReworkViewIds
import com.ph.rework.models.ReworkBean
import com.ph.rework.models.ReworkRequestBean
import com.ph.rework.ui.main.ReworkActionCallback
import app.report.columns.ResourceIds
import app.remark.focus.ClearZeroOnFocusListener
import java.math.BigDecimal
import java.util.ArrayList

class ReworkOperationView(context: Context, attrs: AttributeSet?) :
    BtnTailCommonOperaionView(context, attrs) {

    //完工数量
    private var finishQtyView: CommonEditView? = null

    //报废数量
    private var scrapQtyView: CommonEditView? = null

    //工废数量
    private var scrapProcessQtyView: CommonEditView? = null

    //料废数量
    private var scrapMaterialQtyView: CommonEditView? = null

    //其它数量
    private var scrapOthersQtyView: CommonEditView? = null

    //设备
    private var equipmentView: InputCommonView? = null

    //选择的设备
    private var selectedEquipment: EquipmentBean? = null

    //完工时间
    private var finishTimeView: InputCommonView? = null


    //完工时间string
    private var finishTime: String? = null

    //完工时间
    private var finishTimePicker: TimePickerView? = null

    //班组
    private var teamGroupView: InputCommonView? = null

    //actionCallback
    private var listener: ReworkActionCallback? = null

    //flowCardData
    private var reworkBean: ReworkBean? = null

    /**
     * Set to this at the end of buildRows and passed to padCalendarRecord from the time picker
     * callback; that callback can only fire after a click on a field built by buildRows, so the
     * lateinit is already set.
     */
    private lateinit var reportView: ReworkOperationView

    //完工数量
    private var finishQty: BigDecimal? = null
    /**
     * One instance reused across submits and relayouts: fillRequestBean overwrites its fields each
     * time, and the picker and delete listeners also write finishTime into it directly.
     */
    private var requestBean = ReworkRequestBean()

    /**
     * While this equals the NORMAL_PERSON type, buildRows leaves the team-group row out of the
     * layout.
     */
    private var teamGroupType = TeamGroupType.NORMAL_PERSON.type

    //是否显示返工报工按钮
    private var showReturnButton: Boolean = true

    /**
     * Once the finish field changes while it has edit focus, auto calculation is switched off for
     * this view instance. No code in this class sets it back to true, so later scrap edits stop
     * overwriting the number the user typed. Text written while the field is unfocused, such as by
     * OtherQtyWatcher, leaves it on.
     */
    inner class FinishQtyWatcher : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            if (finishQtyView?.isEditFocused() == true) {
                autoCalcEnabled = false
            }
        }
    }

    //是否进行自动计算
    private var autoCalcEnabled = true

    //finishQtyWatcher
    private val finishQtyWatcher = FinishQtyWatcher()

    /**
     * One instance is shared by all four scrap fields. Every change rereads all four texts,
     * whichever fields are laid out, and subtracts them from finishQty. Example: 100 minus 5, 10,
     * 3 and 2 gives 80. If the text is not a valid number, BigDecimal throws; the exception is
     * printed and the finish field is left unchanged.
     */
    inner class OtherQtyWatcher : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // finishQty stays null until setFinishQty parses a value, so no calculation happens
            // before then.
            if (autoCalcEnabled && finishQty != null) {
                try {
                    val qty = BigDecimal(scrapQtyView?.getEditText())
                    val processQty = BigDecimal(scrapProcessQtyView?.getEditText())
                    val materialQty = BigDecimal(scrapMaterialQtyView?.getEditText())
                    val otherQty = BigDecimal(scrapOthersQtyView?.getEditText())
                    var finishTemp = finishQty?.subtract(qty)?.subtract(processQty)?.subtract(
                        materialQty
                    )?.subtract(otherQty)
                    // compareTo returning -1 means negative; for example, 10 minus scraps
                    // totalling 15 is shown as 0 rather than -5.
                    if (finishTemp?.compareTo(BigDecimal.ZERO) == -1) {
                        finishTemp = BigDecimal.ZERO
                    }
                    finishQtyView?.setEditTextContent(finishTemp.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Kept as one instance so that removeTextWatcher in attachTextWatchers finds the same object
     * it added earlier.
     */
    private val otherQtyWatch = OtherQtyWatcher()


    /**
     * Reads reworkBean at the moment buildRows calls it, so the bean must be set before the layout
     * is built for the equipment field to become editable.
     */
    private fun initDeviceView() {
        if (reworkBean?.canChangeEquipemnt() == true) {
            equipmentView?.isEnabled = true
            equipmentView?.setContentClickListener(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // The dialog gets the current process id from AppConfig and the current
                    // selection, which it can pre-mark; the callback stores the chosen bean and
                    // shows its name.
                    val processInfo = AppConfig.processInfo
                    val dialog = EquipmentDialog(processInfo?.id)
                    dialog.selectedBean = selectedEquipment
                    dialog.callback = object : Callback<EquipmentBean> {
                        override fun onCall(t: EquipmentBean) {
                            selectedEquipment = t
                            equipmentView?.setContent(t.deviceName)
                        }
                    }
                    // The dialog is shown only when the context is a FragmentActivity; otherwise
                    // the click does nothing.
                    if (context is FragmentActivity) {
                        val activity = context as FragmentActivity
                        dialog.show(activity.supportFragmentManager, "EquipmentDialog")
                    }
                }
            })
            equipmentView?.setDeleteClickListener(object : View.OnClickListener {
                @NoClick
                override fun onClick(v: View?) {
                    // Drops only the selected bean, so the next fillRequestBean sends no
                    // equipment.
                    selectedEquipment = null
                }
            })
        } else {
            equipmentView?.isEnabled = false
        }
    }




    private fun initFinishTimeView() {
        // The field is editable only with the PpRework module's date_modify permission.
        finishTimeView?.isEnabled = AppConfig.hasOperationPermission("PpRework", "date_modify")
        finishTimeView?.setRightIconEnabled(false)
        finishTimeView?.setContentClickListener(object : View.OnClickListener {
            @NoClick
            override fun onClick(v: View?) {
                // The picker is created on the first click and reused afterwards, so its callback
                // is attached only once.
                if (finishTimePicker == null) {
                    finishTimePicker = TimePickerUtil.generageTimePicker(context, object :
                        Callback<String?> {
                        override fun onCall(t: String?) {
                            padCalendarRecord(reportView, t)
                            finishTime = t
                            // An empty time is shown at size 16 and a chosen time at size 14.
                            if (TextUtils.isEmpty(finishTime)) {
                                finishTimeView?.setContentTextSize(16f)
                            } else {
                                finishTimeView?.setContentTextSize(14f)
                            }
                            finishTimeView?.setContent(finishTime)
                            finishTimePicker?.dismiss()
                            // Writing into the request here keeps the time even when
                            // fillRequestBean has not run yet.
                            requestBean.finishTime = finishTime
                        }
                    }, true, true)
                }
                // Reopening the picker starts it at the time already chosen instead of its
                // default.
                if (!TextUtils.isEmpty(finishTime)) {
                    finishTimePicker?.setDate(TimePickerUtil.parseCalendar(finishTime!!))
                }
                finishTimePicker?.show()
                // Window insets are applied again after the picker is shown, but only when the
                // host is a BaseActivity.
                if (context is BaseActivity) {
                    val baseActivity = context as BaseActivity
                    baseActivity.applyWindowInsets()
                }
            }
        })
        finishTimeView?.setDeleteClickListener(object : View.OnClickListener {
            @NoClick
            override fun onClick(v: View?) {
                finishTime = null
                requestBean.finishTime = null
            }
        })
    }

    /**
     * The field as a whole is disabled but its content stays clickable, and a click only asks the
     * listener to refresh.
     */
    private fun initTeamGroupView() {
        teamGroupView?.isEnabled = false
        teamGroupView?.setContentEnabled(true)
        teamGroupView?.setRightIconEnabled(false)
        teamGroupView?.setContentClickListener {
            listener?.onRefresh()
        }
    }

    /**
     * Nothing is sent if bind has not been called, because listener is still null.
     */
    private fun submitRequest() {
        fillRequestBean()
        listener?.onSubmit(requestBean)
    }

    /**
     * Copies the raw field text without parsing. All five quantities are copied even if some of
     * their fields are not in the layout.
     */
    private fun fillRequestBean() {
        requestBean.flowCardData = reworkBean
        requestBean.reworkScrapQty = scrapQtyView?.getEditText()
        requestBean.reworkScrapQtyByProcess = scrapProcessQtyView?.getEditText()
        requestBean.reworkScrapQtyByMaterial = scrapMaterialQtyView?.getEditText()
        requestBean.reworkFinishQty =  finishQtyView?.getEditText()
        requestBean.reworkScrapQtyByOthers = scrapOthersQtyView?.getEditText()
        requestBean.equipmentBean = selectedEquipment
        requestBean.finishTime = finishTime
    }

    /**
     * Reverses fillRequestBean onto freshly built fields. Equipment is shown only when the saved
     * bean has a device id, and the picker date is set only if the picker already exists.
     */
    private fun fillViewsFromRequest() {
        finishQtyView?.setEditTextContent(requestBean.reworkFinishQty)
        scrapQtyView?.setEditTextContent(requestBean.reworkScrapQty)
        scrapProcessQtyView?.setEditTextContent(requestBean.reworkScrapQtyByProcess)
        scrapMaterialQtyView?.setEditTextContent(requestBean.reworkScrapQtyByMaterial)
        scrapOthersQtyView?.setEditTextContent(requestBean.reworkScrapQtyByOthers)
        if (requestBean.equipmentBean?.deviceId != null) {
            equipmentView?.setContent(requestBean.equipmentBean?.deviceName ?: "")
        }
        if (!TextUtils.isEmpty(requestBean.finishTime)) {
            finishTimeView?.setContent(requestBean.finishTime)
            finishTimePicker?.setDate(TimePickerUtil.parseCalendar(requestBean.finishTime!!))
        }
    }

    /**
     * Runs only when the auto-calc flag is on. Removing each watcher before adding it keeps
     * repeated calls from stacking duplicates. It must run after buildRows, because the fields are
     * created there.
     */
    fun attachTextWatchers(){
        if (FeatureFlags.instance.isAutoCalcEnabled()) {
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
        }
    }

    /**
     * Every call creates new field views, so earlier text is lost unless it is saved first, as
     * updateTeamGroupType does. Example: with scrap by process and material, equipment disabled
     * and a normal-person team type, the list is finish, process, material, others and time, five
     * cells.
     */
    override fun buildRows(colNum: Int): ArrayList<ArrayList<CommonOperationViewData>> {
        finishQtyView = createInputNumberView("合格数量*", "请输入合格数量")
        var finishDataView = CommonOperationViewData(finishQtyView!!)
        finishQtyView?.setId(ReworkViewIds.rework_finish_qty_view)
        finishQtyView?.setTag("rework_operation_view_001")

        //报废数量
        scrapQtyView = createInputNumberView("报废数量*", "请输入报废数量")
        val scrapDataView = CommonOperationViewData(scrapQtyView!!)
        scrapQtyView?.setId(ReworkViewIds.rework_scr_qty_view)
        scrapQtyView?.setTag("rework_operation_view_002")

        //工废数量
        scrapProcessQtyView = createInputNumberView("工废数量*", "请输入工废数量")
        val scrapProcessDataView = CommonOperationViewData(scrapProcessQtyView!!)
        scrapProcessQtyView?.setId(ReworkViewIds.rework_scrap_process_qty_view)
        scrapProcessQtyView?.setTag("rework_operation_view_003")

        //料废数量
        scrapMaterialQtyView = createInputNumberView("料废数量*", "请输入料废数量")
        val scrapMaterialDataView = CommonOperationViewData(scrapMaterialQtyView!!)
        scrapMaterialQtyView?.setId(ReworkViewIds.rework_scrap_material_qty_view)
        scrapMaterialQtyView?.setTag("rework_operation_view_004")

        //其它数量
        scrapOthersQtyView = createInputNumberView("其他废数量*", "请输入其他废数量")
        val scrapOtherDataView = CommonOperationViewData(scrapOthersQtyView!!)
        scrapOthersQtyView?.setId(ReworkViewIds.rework_scrap_others_qty_view)
        scrapOthersQtyView?.setTag("rework_operation_view_005")


        //equipement
        equipmentView = createInputTextView("设备", "请选择设备")
        equipmentView?.setId(ReworkViewIds.rework_input_equipment_view)
        equipmentView?.setTag("rework_operation_view_006")
        val equipmentDataView = CommonOperationViewData(equipmentView!!)
        initDeviceView()

        //完工时间
        finishTimeView = createInputTextView("完工时间","请选择完工时间")
        finishTimeView?.setId(ReworkViewIds.rework_time_view)
        finishTimeView?.setTag("rework_operation_view_007")
        val finishTimeDataView = CommonOperationViewData(finishTimeView!!)
        initFinishTimeView()

        //班组
        teamGroupView = createInputTextView("班组*（班组成员）" , "请选择班组成员")
        teamGroupView?.setId(ReworkViewIds.rework_team_view)
        teamGroupView?.setTag("rework_operation_view_008")
        val teamGroupViewData =  CommonOperationViewData(teamGroupView!!,2)
        initTeamGroupView()

        //btn
        var btnDataView: CommonOperationViewData? = null
        // With the button hidden, btnDataView stays null and is passed as the tail.
        if (showReturnButton) {
            val submitBtn = createButton("返工报工")
            btnDataView = CommonOperationViewData(submitBtn)
            // The click runs only through permissionSingleClick with PpRework/Rework.
            submitBtn.findViewById<Button>(ResourceIds.btn_operation).permissionSingleClick("PpRework", "Rework"){
                submitRequest()
            }
        }
        val data = ArrayList<CommonOperationViewData>()
        data.add(finishDataView)
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            data.add(scrapProcessDataView)
            data.add(scrapMaterialDataView)
            data.add(scrapOtherDataView)
        } else {
            data.add(scrapDataView)
        }
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            data.add(equipmentDataView)
        }
        data.add(finishTimeDataView)
        if (teamGroupType != TeamGroupType.NORMAL_PERSON.type) {
            data.add(teamGroupViewData)
        }
        // Each build gives every quantity edit a new focus listener, because the edits themselves
        // are new.
        finishQtyView?.getEdit()?.onFocusChangeListener = ReworkFinishQtyFocusListener()
        scrapQtyView?.getEdit()?.onFocusChangeListener = ReworkScrapQtyFocusListener()
        scrapProcessQtyView?.getEdit()?.onFocusChangeListener = ReworkScrapProcessQtyFocusListener()
        scrapMaterialQtyView?.getEdit()?.onFocusChangeListener = ReworkScrapMaterialQtyFocusListener()
        scrapOthersQtyView?.getEdit()?.onFocusChangeListener = ReworkScrapOthersQtyFocusListener()
        reportView = this
        return layoutRowsWithTail(colNum, data, btnDataView)
    }

    /**
     * Same path as the button: copies the fields into requestBean and hands it to the listener.
     */
    fun submit() {
        submitRequest()
    }

    /**
     * 设置完工数
     */
    fun setFinishQty(qty: String) {
        // Does nothing unless the flag is on. A value that fails to parse is still shown, but
        // finishQty becomes null, which stops OtherQtyWatcher from recalculating.
        if (FeatureFlags.instance.isFinishQtyEnabled) {
            finishQtyView?.setEditTextContent(qty)
            var bd: BigDecimal? = null
            try {
                bd = BigDecimal(qty)
            } catch (e: Exception) {
            }
            finishQty = bd
        }
    }

    fun setTeamGroups(teamGroup : String){
        teamGroupView?.setContent(teamGroup)
    }

    /**
     * The order matters: the fields are stored and the time and equipment cleared before relayout,
     * and the equipment is pre-filled afterwards so that it lands on the newly built view.
     */
    fun bind(reworkBean: ReworkBean?, listener: ReworkActionCallback, showReturnButton: Boolean = true) {
        this.showReturnButton = showReturnButton
        this.reworkBean = reworkBean
        this.listener = listener
        finishTime = null
        selectedEquipment = null
        relayout()
        if (reworkBean?.deviceId != null) {
            equipmentView?.setContent(reworkBean.deviceName ?: "")
            // A bean is built from the flow card's device fields so that submit sends this device
            // unless the user picks another one.
            selectedEquipment = EquipmentBean()
            selectedEquipment?.deviceId = reworkBean.deviceId
            selectedEquipment?.deviceCode = reworkBean.deviceCode
            selectedEquipment?.deviceName = reworkBean.deviceName
        }
    }

    //切换班组类型后重新布局，并保留已输入的内容
    fun updateTeamGroupType(type: Int) {
        // The type is set first so the relayout uses it. Field text is saved into requestBean
        // before relayout rebuilds the fields, then restored into them.
        this.teamGroupType = type
        fillRequestBean()
        relayout()
        fillViewsFromRequest()
    }

    //方法体为空，由埋点切面在方法执行后处理
    fun padCalendarRecord(view: View, time: String?) {
    }

    /**
     * Five empty subclasses, one per quantity field; each gets its own instance from buildRows.
     */
    class ReworkFinishQtyFocusListener: ClearZeroOnFocusListener()
    class ReworkScrapQtyFocusListener: ClearZeroOnFocusListener()
    class ReworkScrapProcessQtyFocusListener: ClearZeroOnFocusListener()
    class ReworkScrapMaterialQtyFocusListener: ClearZeroOnFocusListener()
    class ReworkScrapOthersQtyFocusListener: ClearZeroOnFocusListener()

}
