/*
 * An Android screen that either records a new work report against a flow card (fromType 1) or
 * edits an existing history record (fromType 2). The ReportBean and the mode arrive through the
 * intent that Launcher.start builds. Setup is split across the base class hooks: field visibility
 * and quantity watchers in onPreInit, field contents and the remark widget in initViews, click
 * handlers in initListeners, LiveData observers in initData and header text in onPostInit. On
 * save, remarks go through the remark widget first, then the form is copied into the shared
 * qtyBean and the view model is called; for a new report, a failed pre-submit opens a confirmation
 * dialog that resubmits the same qtyBean. A successful save shows a toast, waits 500 ms, posts a
 * refresh on the event bus and closes the screen.
 */
package com.altetix.module_quick_report_work.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.postDelayed
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.commonlib.watcher.BaseTextWatcher
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialogV
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.utils.TimePickerUtil
import com.ph.lib.business.utils.TimePickerUtilV
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.InputCommonView
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import app.remark.callback.RemarkListCallback
import com.fennomex.lib.trace.TraceDataManager
import com.quick.reportwork.R
import app.melvaro.ScanFinishState
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.models.ReportQtyBean
import com.altetix.module_quick_report_work.models.ReportSplitData
import com.altetix.module_quick_report_work.viewmodel.ReportWorkViewModel
import java.math.BigDecimal
import java.util.ArrayList
import org.json.JSONObject

@Route(path = "/quick/reportWork/work/modify")
class QuickReportWorkModifyActivity : QuickReportKeyboardActivity() {

    /**
     * The view models are created lazily without synchronization, which assumes they are only
     * touched from the main thread; ViewModelProvider returns the same instance for this activity
     * on every call.
     */
    private val reportWorkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReportWorkViewModel::class.java)
    }

    private val teamGroupsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TeamGroupsViewModel::class.java)
    }

    private val dynamicSchemeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(DynamicSchemeViewModel::class.java)
    }

    /**
     * Read from the "flow_card" extra in both initFieldVisibility and initViews; most later uses
     * are null-safe calls, so a missing extra mostly results in skipped actions.
     */
    private var report: ReportBean? = null

    /**
     * Picks the branch in the pauseStartLiveData observer, where true means the response is
     * treated as cancelling a pause; it starts false, and the shown code only ever sets it back to
     * false.
     */
    private var isPaused: Boolean = false

    /**
     * Built on the first tap of the finish time field and reused for every later tap.
     */
    private var timePicker: TimePickerView? = null


    /**
     * Holds the report's end date or the picker's choice; it is copied into qtyBean only when
     * ScanFinishState.isDateModify() allows date edits.
     */
    private var finishTime: String? = null
    /**
     * Always replaced by a new EquipmentBean in bindReportData, even when the report has no
     * device, so it is null only after the user clears the device field.
     */
    private var equipment: EquipmentBean? = null

    // 可报数量, 用于自动计算完工数
    private var canConfirmQty: BigDecimal? = null
    /**
     * A single mutable request object shared by fillQtyBeanFields, the remark callback, the submit
     * calls and the split dialog; the team id is set in initViews and the other fields are
     * overwritten on each save.
     */
    private var qtyBean: ReportQtyBean = ReportQtyBean()
    /**
     * 1 means a new report and 2 means editing a history record; it defaults to 1 when the extra
     * is missing, and it is assigned in both titleText and initViews.
     */
    private var fromType: Int = 1

    private val list = arrayListOf<Any>(
    )

    // 为 false 时不再根据报废数自动计算完工数
    private var recalcEnabled: Boolean = true

    // 用户手动修改完工数后, 关闭自动计算
    private val finishQtyWatcher = object : BaseTextWatcher() {
        // Recalculation is turned off only when the finish field itself has focus, so values
        // written into it programmatically while the user types in a scrap field leave it on; once
        // false, nothing in this class sets it back to true.
        override fun afterTextChanged(s: Editable?) {
            val v = findViewById<CommonEditView>(R.id.et_finish_count)
            if (v != null && v.isEditFocused()) {
                recalcEnabled = false
            }
        }
    }

    // 完工数 = 可报数量 - 报废数 - 工废数 - 料废数 - 其他废数 (按配置再减返工数), 最小为 0
    private val otherQtyWatcher = object : BaseTextWatcher() {
        // Reads all five scrap and rework fields on every change, including fields hidden by
        // configuration. Example: canConfirmQty 100, scrap 0, process 3, material 2, other 1 and
        // rework 4 with rework posting time 1 gives 100-0-3-2-1-4 = 90; with any other posting
        // time rework is ignored and the result is 94. A process value of 120 would drive the
        // result below zero, so 0 is written. Any exception is printed, and the finish field keeps
        // its previous value.
        override fun afterTextChanged(s: Editable?) {
            if (!recalcEnabled) return
            val confirmNumber = canConfirmQty ?: return
            try {
                val badNumber = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.et_bf_count).getEditText())
                val gfNumber = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.et_gf_count).getEditText())
                val lfNumber = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.et_lf_count).getEditText())
                val qtfNumber = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.et_qtf_count).getEditText())
                val fgNumber = BusinessFormatUtils.toBigDecimal(findViewById<CommonEditView>(R.id.et_fg_count).getEditText())
                var result = confirmNumber.subtract(badNumber).subtract(gfNumber).subtract(lfNumber).subtract(qtfNumber)
                if (AppConfig.factoryConfig.getReworkPostingTime() == 1) {
                    result = result.subtract(fgNumber)
                }
                if (result.compareTo(BigDecimal.ZERO) == -1) {
                    result = BigDecimal.ZERO
                }
                findViewById<CommonEditView>(R.id.et_finish_count)?.setEditTextContent(result.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing unless the recalculation feature flag is on and the screen is in new report
     * mode; it relies on fromType already holding the intent value, because the field defaults to
     * 1. Each watcher is removed before it is added, so repeated calls never register it twice on
     * the same field.
     */
    private fun bindQtyWatchers() {
        if (!FeatureFlags.isQtyRecalcEnabled()) return
        if (fromType != 1) return
        findViewById<CommonEditView>(R.id.et_finish_count)?.removeTextWatcher(finishQtyWatcher)
        findViewById<CommonEditView>(R.id.et_finish_count)?.addTextWatcher(finishQtyWatcher)
        findViewById<CommonEditView>(R.id.et_bf_count)?.removeTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_bf_count)?.addTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_gf_count)?.removeTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_gf_count)?.addTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_lf_count)?.removeTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_lf_count)?.addTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_qtf_count)?.removeTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_qtf_count)?.addTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_fg_count)?.removeTextWatcher(otherQtyWatcher)
        findViewById<CommonEditView>(R.id.et_fg_count)?.addTextWatcher(otherQtyWatcher)
    }

    /**
     * The tracking event is sent only for new reports, and it carries the progress id, the scan
     * type from the intent and the submit type "man". The bus post on "quick_report_submit" then
     * reaches listeners on that channel before the screen closes.
     */
    private fun submitAndNotify() {
        if (fromType == 1) {
            val scanType = intent.getStringExtra("scanType")
            val trackObj = JSONObject()
            trackObj.put("progressIds", report?.flowCardProgressId)
            trackObj.put("scanType", scanType)
            trackObj.put("submitType", "man")
            TraceDataManager.getInstance().track("click", "PpScanningFinishSuccess", trackObj.toString())
        }
        // 通知列表页刷新
        LiveDataBus.getInstance().getChannel("quick_report_submit", String::class.java).postValue("modify")
        finish()
    }

    /**
     * Under scrap-by-process-and-material, the three detailed scrap fields are sent and scrapQty
     * is left at whatever qtyBean already held. Otherwise the detailed values are forced to "0"
     * and the single scrap field is sent. New reports send the batch number typed by the user,
     * while edits send the report's existing server remark list instead.
     */
    private fun fillQtyBeanFields() {
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
            qtyBean.scrapQtyByProcess = findViewById<CommonEditView>(R.id.et_gf_count)?.getEditText()
            qtyBean.scrapQtyByMaterial = findViewById<CommonEditView>(R.id.et_lf_count)?.getEditText()
            qtyBean.scrapQtyByOthers = findViewById<CommonEditView>(R.id.et_qtf_count)?.getEditText()
        } else {
            qtyBean.scrapQtyByProcess = "0"
            qtyBean.scrapQtyByMaterial = "0"
            qtyBean.scrapQtyByOthers = "0"
            qtyBean.scrapQty = findViewById<CommonEditView>(R.id.et_bf_count)?.getEditText()
        }
        qtyBean.finishQty = findViewById<CommonEditView>(R.id.et_finish_count)?.getEditText()
        qtyBean.reworkQty = findViewById<CommonEditView>(R.id.et_fg_count)?.getEditText()
        qtyBean.equipmentBean = equipment
        // Without date edit permission, finishTime is not copied, so qtyBean keeps its default or
        // the value from an earlier save.
        if (ScanFinishState.isDateModify()) {
            qtyBean.finishTime = finishTime
        }
        qtyBean.remarks = findViewById<CommonEditView>(R.id.et_remark)?.getEditText()
        if (fromType == 1) {
            qtyBean.preProcessNo = findViewById<CommonEditView>(R.id.et_batch_no)?.getEditText()
        } else {
            qtyBean.serverRemarkList = report?.reportRemarkList
        }
    }

    /**
     * Called from the team groups observer; a null bean is ignored.
     */
    private fun onTeamGroupSelected(teamGroupsBean: TeamGroupsBean?) {
        if (teamGroupsBean == null) {
            return
        }
        showTeamName(teamGroupsBean)
    }

    /**
     * The keys written here are the ones read back in initViews, initFieldVisibility, titleText
     * and submitAndNotify. The ReportBean is read with getParcelableExtra, so it must travel as a
     * Parcelable.
     */
    companion object Launcher {
        fun start(context: Context, data: ReportBean, i: Int, scanType: String) {
            val intent = Intent(context, QuickReportWorkModifyActivity::class.java)
            intent.putExtra("flow_card", data)
            intent.putExtra("fromType", i)
            intent.putExtra("scanType", scanType)
            context.startActivity(intent)
        }
    }

    /**
     * Reads the mode from the intent on every access and stores it in fromType as a side effect.
     * The title uses the report label for mode 1 and the history edit label for any other value.
     */
    override val titleText: String? get() {
        fromType = intent.getIntExtra("fromType", 1)
        return if (fromType == 1) { "报工" } else { "修改历史记录" }
    }

    override val backText: String? get() {
        return "返回"
    }

    /**
     * Runs applyWindowInsets after the base finish; this override also covers the finish calls
     * made from the cancel button and from submitAndNotify.
     */
    override fun finish() {
        super.finish()
        applyWindowInsets()
    }

    override fun getLayoutId(): Int? {
        return R.layout.quick_report_work_activity_report_work_operation
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * report and fromType must be set before bindReportData, which fills the fields according to
     * the mode. The save button label and the finish time's editability follow the mode; the
     * finish time is editable only for new reports that have date edit permission.
     */
    override fun initViews() {
        report = intent.getParcelableExtra("flow_card")
        qtyBean.teamId = report?.getTeamId()
        fromType = intent.getIntExtra("fromType", 1)
        bindReportData()
        if (fromType == 1) {
            findViewById<Button>(R.id.btn_save).setText("报工")
            findViewById<InputCommonView>(R.id.et_finish_time).setEnabled(ScanFinishState.isDateModify())
        } else {
            findViewById<Button>(R.id.btn_save).setText("保存")
            findViewById<InputCommonView>(R.id.et_finish_time).setEnabled(false)
        }
        // This local shadows the field with the same intent value and is used by the remark block
        // below.
        val fromType = intent.getIntExtra("fromType", 1)
        // The remark widget is shown only when remark editing is allowed and the remark flag is
        // on; otherwise it is hidden. Its show mode is 0 for new reports and 2 for edits.
        if (ScanFinishState.isWorkNoteModify() && FeatureFlags.isRemarkEnabled()) {
            findViewById<RemarkViewLayout>(R.id.rvl_remark).loadRemarks(8)
            findViewById<RemarkViewLayout>(R.id.rvl_remark).rowNum = 1
            if (fromType == 1) {
                 findViewById<RemarkViewLayout>(R.id.rvl_remark).showMode = 0
            } else {
                 findViewById<RemarkViewLayout>(R.id.rvl_remark).showMode = 2
            }
            // Copies each server remark's code, type and value into a RemarkBean, so the widget
            // starts with the existing entries.
            val rvlRemarkDefaultData = arrayListOf<RemarkBean>()
            report?.reportRemarkList?.forEach {
                val remarkBean = RemarkBean()
                remarkBean.setReportRemarkCode(it.getCode())
                remarkBean.setDataType(it.getType())
                remarkBean.setRemark(it.getValue())
                rvlRemarkDefaultData.add(remarkBean)
            }
            findViewById<RemarkViewLayout>(R.id.rvl_remark).setDefaultRemarkData(rvlRemarkDefaultData)
        } else {
            findViewById<RemarkViewLayout>(R.id.rvl_remark).setVisibility(View.GONE)
        }
    }

    override fun initListeners() {
        findViewById<Button>(R.id.btn_cancel).singleClick(1000) {
            finish()
        }
        // The permission check depends on the mode: mode 1 needs isFinish, mode 2 needs
        // isHistoryModify, and any other value skips the check. Remarks are then submitted through
        // the widget, and only on its success is the form copied into qtyBean and sent. Mode 1
        // calls submitReport on the view model, whose success in reportSubmitLiveData leads on to
        // the local submitReport; other modes call the local submitReport directly.
        findViewById<Button>(R.id.btn_save).singleClick(1000) {
            // 提交前校验权限
            if (fromType == 1) {
                if (!ScanFinishState.isFinish()) {
                    showToast("无权限")
                    return@singleClick
                }
            } else {
                if (fromType == 2) {
                    if (!ScanFinishState.isHistoryModify()) {
                        showToast("无权限")
                        return@singleClick
                    }
                }
            }
            showLoadingDialog()
            findViewById<RemarkViewLayout>(R.id.rvl_remark).submitRemarks(object :
                RemarkListCallback {
                override fun onSuccess(dataList: ArrayList<RemarkBean>) {
                    dismissDialog()
                    qtyBean.remarkList = dataList
                    fillQtyBeanFields()
                    if (fromType == 1) {
                        report?.let {
                            reportWorkViewModel.submitReport(it, qtyBean, self)
                        }
                    } else {
                        submitReport()
                    }
                }
                // On remark failure, only the loading dialog is closed; nothing is sent and
                // qtyBean is not refreshed.
                override fun onError(msg: String) {
                    dismissDialog()
                }
            })
        }

        findViewById<InputCommonView>(R.id.et_finish_time)
            .setContentClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (timePicker == null) {
                        timePicker = TimePickerUtilV.generageTimePicker(this@QuickReportWorkModifyActivity, object : Callback<String?>{
                            override fun onCall(data: String?) {
                                finishTime = data
                                // An empty selection sets the content text size to 16 and a real
                                // time sets it to 14, before the text and the stored finishTime
                                // are updated.
                                if (TextUtils.isEmpty(data)) {
                                    findViewById<InputCommonView>(R.id.et_finish_time)?.setContentTextSize(16f)
                                }else{
                                    findViewById<InputCommonView>(R.id.et_finish_time)?.setContentTextSize(14f)
                                }
                                findViewById<InputCommonView>(R.id.et_finish_time)?.setContent(data)
                                timePicker?.dismiss()
                            }
                        }, true, true)
                    }
                    // Each time the picker opens, it is preset to the stored finish time parsed
                    // back into a Calendar; with no stored time, it keeps whatever date it last
                    // had.
                    if (!TextUtils.isEmpty(finishTime)) {
                        timePicker?.setDate(finishTime?.let { time ->
                            TimePickerUtil.parseCalendar(time)
                        })
                    }
                    timePicker?.show()
                    applyWindowInsets()
                }
            })
        // Clearing the field only drops the stored time, so the next save sends no finish time
        // when date edits are allowed.
        findViewById<InputCommonView>(R.id.et_finish_time)
            ?.setDeleteClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finishTime = null
                }
            })
        // Device selection is enabled only when the report allows equipment changes; otherwise the
        // field is disabled and equipment keeps the value set in bindReportData.
        if (report?.canChangeEquipemnt() == true) {
            findViewById<InputCommonView>(R.id.et_device)
                ?.setEnabled(true)
            findViewById<InputCommonView>(R.id.et_device)
                ?.setContentClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The dialog receives the progress id, or an empty string when there is
                        // none, together with the current selection.
                        val fragment = EquipmentTongChengDialogV(report?.flowCardProgressId ?: "", false)
                        fragment.selectedEquipment = equipment
                        fragment.callback = object : Callback<EquipmentBean> {
                            override fun onCall(equipmentBean: EquipmentBean) {
                                equipment = equipmentBean
                                findViewById<InputCommonView>(R.id.et_device)
                                    ?.setContent(equipmentBean.deviceName)
                            }
                        }
                        fragment.show(supportFragmentManager, "EquipmentTongChengDialog")
                    }
                })
            findViewById<InputCommonView>(R.id.et_device)?.setDeleteClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        equipment = null
                    }
                })
        } else {
            findViewById<InputCommonView>(R.id.et_device)?.setEnabled(false)
        }
    }

    override fun onPreInit() {
        super.onPreInit()

        // Gives the back button a 10 dp start margin, converted to pixels for the layout params.
        val btnBack = findViewById<View>(R.id.keyboard_top_btn_back)
        val lp = btnBack.layoutParams as ConstraintLayout.LayoutParams
        lp.marginStart = DensityUtils.dpToPx(10)
        btnBack.layoutParams = lp

        PermissionRequester(this)

        // initFieldVisibility reads the intent itself, so it does not depend on the report field
        // being set first.
        initFieldVisibility()
        bindQtyWatchers()
    }

    /**
     * Fills the header from the report. The person field is set here only for edits, because
     * bindReportData already filled it with the logged-in user for new reports. The count line
     * shows total and finished quantity, so qty 100 and finish 40 display as "100/40".
     */
    override fun onPostInit() {
        report?.let {
            findViewById<AutoSplitTextView>(R.id.astv_card_no).setAutoSplitText(it.cardNo)
            findViewById<AutoSplitTextView>(R.id.astv_prod_name).setAutoSplitText(it.materialName)
            findViewById<AutoSplitTextView>(R.id.astv_spec).setAutoSplitText(it.materialSpec)
            findViewById<AutoSplitTextView>(R.id.astv_card_code).setAutoSplitText(it.materialCode)
            if (fromType == 2) {
                findViewById<AutoSplitTextView>(R.id.astv_person).setAutoSplitText(it.getPersonName())
            }
            findViewById<AutoSplitTextView>(R.id.astv_flow_card_count_finish_count)
                .setAutoSplitText("${it.getQty()}/${it.getFinishQty()}")
            findViewById<AutoSplitTextView>(R.id.astv_source_card_no)
                .setAutoSplitText(it.workOrderBillNo)
            findViewById<AutoSplitTextView>(R.id.astv_prod_batch_no)
                .setAutoSplitText(it.getBatchNo())
            findViewById<AutoSplitTextView>(R.id.astv_sale_order_no)
                .setAutoSplitText(it.saleOrderBillNo)
        }
    }

    /**
     * For new reports, updateReport is called whether or not the remark flag is on; the flag only
     * chooses between reportWithRemarkList and reportWithServerRemarks for edits.
     */
    private fun submitReport() {
        if (FeatureFlags.isRemarkEnabled()) {
            if (fromType == 1) {
                report?.let {
                    reportWorkViewModel.updateReport(it, qtyBean)
                }
            } else {
                report?.let { reportWorkViewModel.reportWithRemarkList(it, qtyBean) }
            }
        } else {
            if (fromType == 1) {
                report?.let {
                    reportWorkViewModel.updateReport(it, qtyBean)
                }
            } else {
                report?.let { reportWorkViewModel.reportWithServerRemarks(it, qtyBean) }
            }
        }
    }

    override fun initData() {
        // A split notice shows a dialog with the server message. Confirming calls updateReport
        // with the qtyBean stored in the ReportSplitData, and cancelling just closes the dialog.
        // Null values are ignored.
        reportWorkViewModel.splitLiveData.observe(this, Observer {
            it?.let {
                val dialog = SimpleDialog()
                dialog.setCancelable2(true)
                dialog.setContent(it.msg)
                dialog.setConfirmListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // 继续提交时复用相同数量数据
                        report?.let { bean ->
                            reportWorkViewModel.updateReport(bean, it.qtyBean)
                        }
                        dialog.dismiss()
                    }
                })
                dialog.setCancelListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                dialog.show(supportFragmentManager, "report_split_dialog")
            }
        })

        // Loading shows the dialog, and success shows a toast, then closes the dialog and runs
        // submitAndNotify 500 ms later. FILTER goes to onFailureResponse, and ERROR shows the
        // message unless its code equals the customer error code, which is not shown here.
        reportWorkViewModel.reportResultLiveData.observe(this, Observer<NetStateResponse<ReportBean>> { response ->
            when (response?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    showToast2("修改成功")
                    postDelayed(Runnable {
                        dismissDialog()
                        submitAndNotify()
                    }, 500)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    onFailureResponse(response.state.code, response.state.msg)
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        showError(response.state.msg)
                    }
                }
                else -> {}
            }
        })

        // Handled the same way as reportResultLiveData; only the success toast text differs.
        reportWorkViewModel.reportUpdateLiveData.observe(this, Observer<NetStateResponse<ReportBean>> { response ->
            when (response?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    showToast2("报工成功")
                    postDelayed(Runnable {
                        dismissDialog()
                        submitAndNotify()
                    }, 500)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    onFailureResponse(response.state.code, response.state.msg)
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        showError(response.state.msg)
                    }
                }
                else -> {}
            }
        })

        // Pre-submit for new reports: success continues with the local submitReport. An error is
        // not shown directly; instead it becomes a ReportSplitData holding the current qtyBean and
        // the message (empty when null), which opens the confirmation dialog through
        // splitLiveData.
        reportWorkViewModel.reportSubmitLiveData.observe(this, Observer<NetStateResponse<ReportBean>> { response ->
            when (response?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    submitReport()
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    onFailureResponse(response.state.code, response.state.msg)
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    reportWorkViewModel.splitLiveData.postValue(ReportSplitData(qtyBean, response.state.msg ?: ""))
                }
                else -> {}
            }
        })

        // The bean each lambda receives is republished on pauseReasonLiveData.
        reportWorkViewModel.pauseCancelLiveData.observe(this, createResponseObserver { pauseReasonRecordBean ->
            reportWorkViewModel.pauseReasonLiveData.postValue(pauseReasonRecordBean)
        })
        // When isPaused is true, the response is treated as a cancel: the reason is cleared, the
        // report's pause flag becomes "0" and isPaused resets. Otherwise the reason is published
        // and the flag becomes "1".
        reportWorkViewModel.pauseStartLiveData.observe(this, createResponseObserver { pauseReasonRecordBean ->
            if (isPaused) {
                reportWorkViewModel.pauseReasonLiveData.postValue(null)
                report?.setPause("0")
                isPaused = false
                showToast2("取消暂停成功")
            }else{
                reportWorkViewModel.pauseReasonLiveData.postValue(pauseReasonRecordBean)
                report?.setPause("1")
                showToast2("暂停成功")
            }
        })
        reportWorkViewModel.pauseEndLiveData.observe(this, createResponseObserver { pauseReasonRecordBean ->
            showToast2("暂停成功")
            // Reposts the current value, so observers of pauseReasonLiveData run again without the
            // value changing.
            reportWorkViewModel.pauseReasonLiveData?.postValue(reportWorkViewModel.pauseReasonLiveData.value)
        })

        // On success the bean goes to onTeamGroupSelected; errors go to onErrorResponse instead of
        // the local error toast.
        teamGroupsViewModel.teamGroupsLiveData.observe(this, Observer<NetStateResponse<TeamGroupsBean>> { response ->
            when (response?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    onTeamGroupSelected(response.data)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    onFailureResponse(response.state.code, response.state.msg)
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    onErrorResponse(response.state.code, response.state.msg)
                }
                else -> {}
            }
        })
    }

    /**
     * Drops null messages; runOnUiThread lets this be called from any thread.
     */
    private fun showToast2(msg: String?) {
        if (msg != null) {
            runOnUiThread {
                ToastHelper.showSuccessDefault(self, msg)
            }
        }
    }

    /**
     * Uses the plain toast style, with the same null and thread handling as showToast2.
     */
    private fun showError(msg: String?) {
        if (msg != null) {
            runOnUiThread {
                ToastHelper.showNormalDefault(self, msg)
            }
        }
    }

    private fun showTeamName(teamGroupBean: TeamGroupsBean?) {
        teamGroupBean?.let {
            var teamName = it.teamName + " ("
            teamName += it.teamMembersName + ")"
        }
    }

    /**
     * For a new report, the finish quantity starts at the confirmable quantity, the scrap and
     * rework fields start at "0", the person is the logged-in user and the batch number is empty.
     * For an edit, every field is loaded from the stored record. In both modes, the device, finish
     * time and note come from the report.
     */
    private fun bindReportData() {
        if (fromType == 1) {
            findViewById<CommonEditView>(R.id.et_finish_count)?.setEditTextContent(report?.getCanConfirmQty())
            try {
                // A null or non-numeric value throws and is caught, leaving canConfirmQty null,
                // which makes automatic recalculation return early. It is assigned before the
                // scrap fields are zeroed, so any recalculation those writes trigger already has
                // its base.
                canConfirmQty = BigDecimal(report?.getCanConfirmQty())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<CommonEditView>(R.id.et_gf_count)?.setEditTextContent("0")
            findViewById<CommonEditView>(R.id.et_lf_count)?.setEditTextContent("0")
            findViewById<CommonEditView>(R.id.et_qtf_count)?.setEditTextContent("0")
            findViewById<CommonEditView>(R.id.et_fg_count)?.setEditTextContent("0")
            findViewById<CommonEditView>(R.id.et_bf_count)?.setEditTextContent("0")
            findViewById<AutoSplitTextView>(R.id.astv_person)?.setAutoSplitText(AppConfig.user?.getPersonName() ?: "")
            findViewById<CommonEditView>(R.id.et_batch_no)?.setEditTextContent("")
        } else {
            findViewById<CommonEditView>(R.id.et_finish_count)?.setEditTextContent(report?.getFinishQty())
            findViewById<CommonEditView>(R.id.et_gf_count)?.setEditTextContent(report?.getScrapQtyWork())
            findViewById<CommonEditView>(R.id.et_lf_count)?.setEditTextContent(report?.getScrapQtyMaterial())
            findViewById<CommonEditView>(R.id.et_qtf_count)?.setEditTextContent(report?.getScrapQtyOther())
            findViewById<CommonEditView>(R.id.et_fg_count)?.setEditTextContent(report?.getReworkQty())
            findViewById<CommonEditView>(R.id.et_bf_count)?.setEditTextContent(report?.getScrapQty())
            findViewById<CommonEditView>(R.id.et_batch_no)?.setEditTextContent(report?.getPrepBatchNo() ?: "")
            findViewById<AutoSplitTextView>(R.id.astv_person).setAutoSplitText(report?.getPersonName() ?: "")
        }
        // Both id and deviceId take the report's device id.
        equipment = EquipmentBean()
        equipment?.id = report?.getDeviceId()
        equipment?.deviceId = report?.getDeviceId()
        equipment?.deviceName = report?.getDeviceName()
        finishTime = report?.getEndDate()
        findViewById<InputCommonView>(R.id.et_device).setContent(report?.getDeviceName())
        findViewById<InputCommonView>(R.id.et_finish_time).setContent(report?.getEndDate())
        findViewById<CommonEditView>(R.id.et_remark).setEditTextContent(report?.getRemark())
    }

    // 根据配置和来源控制各输入项的显示
    private fun initFieldVisibility() {
        this.report = intent.getParcelableExtra("flow_card")
        val fromType = intent.getIntExtra("fromType", 1)

        // Scrap-by-process-and-material shows the detailed scrap group and the other-scrap field
        // and hides the single scrap field; the reverse happens otherwise, matching the fields
        // fillQtyBeanFields sends.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
            findViewById<CommonEditView>(R.id.et_bf_count).setVisibility(View.GONE)
            findViewById<CommonEditView>(R.id.et_qtf_count).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.ll_scrap).setVisibility(View.VISIBLE)
        } else {
            findViewById<CommonEditView>(R.id.et_bf_count).setVisibility(View.VISIBLE)
            findViewById<CommonEditView>(R.id.et_qtf_count).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_scrap).setVisibility(View.GONE)
        }

        if (AppConfig.factoryConfig.isEnabledEquipment()) {
            findViewById<InputCommonView>(R.id.et_device).setVisibility(View.VISIBLE)
        } else {
            findViewById<InputCommonView>(R.id.et_device).setVisibility(View.GONE)
        }

        // A control value of 0 always shows the batch number. Any other value hides it when the
        // report's enableBatch is 0 and shows it otherwise; for example, control 1 with
        // enableBatch 0 gives GONE.
        if (AppConfig.factoryConfig.getControlPreBatchNo() == 0) {
            findViewById<CommonEditView>(R.id.et_batch_no).setVisibility(View.VISIBLE)
        } else {
            if (report?.getEnableBatch() == 0) {
                findViewById<CommonEditView>(R.id.et_batch_no).setVisibility(View.GONE)
            } else {
                findViewById<CommonEditView>(R.id.et_batch_no).setVisibility(View.VISIBLE)
            }
        }

        // Edits always hide the batch field, overriding the checks above, and fillQtyBeanFields
        // likewise sends no batch number for them.
        if (fromType == 2) {
            findViewById<CommonEditView>(R.id.et_batch_no).setVisibility(View.GONE)
        }
    }

}
