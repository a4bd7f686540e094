/*
 * A full-screen dialog for editing one batch report row: its finish, scrap and rework quantities,
 * its equipment, a free-text remark and a set of structured remark records. onViewCreated fills
 * the views from reportBean, using the factory config to choose between one scrap field and three
 * split scrap fields. A confirm click checks permission, shows loading and asks RemarkViewLayout
 * to submit its remarks. PermissionRemarkCallback then stores the returned list and calls
 * submitReport, which validates the fields and sends them through the view model. The
 * resultLiveData observer copies the edited values back into the same reportBean, passes it to
 * resultCallback and closes the dialog.
 */
package com.ph.process.batch.report.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.SentryManager
import com.ph.arch.lib.ui.text.TailTagTextView
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkRecordBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.widgets.PointEditText
import com.ph.process.batch.report.ProcessBatchReportLayouts
import com.ph.process.batch.report.ReportViewIds
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportQtyBean
import f.h.net.error.ApiErrorType
import app.res.ViewIds
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.report.columns.DrawableIds2
import app.remark.focus.ClearZeroOnFocusListener
import app.remark.callback.RemarkListCallback
import app.remark.json.RemarkJsonBuilder

class ProcessBatchReportRecordEditDialogV2 : AppCompatDialogFragment() {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and created on first use in
     * onCreateView; LazyThreadSafetyMode.NONE takes no lock, so the first access must come from a
     * single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProcessBatchRecordEditViewModel::class.java)
    }

    /**
     * Must be set by the caller before the dialog is shown. It is read to fill the views and, on a
     * successful submit, changed in place and handed to resultCallback as the same instance.
     */
    var reportBean: ProcessBatchReportBean? = null
    /**
     * Called at most once per successful submit, with the edited reportBean, just before the
     * dialog dismisses itself.
     */
    var resultCallback: Callback<ProcessBatchReportBean?>? = null

    /**
     * Holds the remark entries returned by RemarkViewLayout.submitRemarks; the SUCCESS branch
     * turns them into RemarkRecordBean items for reportBean.
     */
    private var remarkList: ArrayList<RemarkBean> = arrayListOf()
    /**
     * The current equipment choice. It is seeded from reportBean's device fields only when
     * deviceId is non-null, replaced by EquipmentSelectCallback, and on success its id, code and
     * name overwrite reportBean's, so a null choice clears them.
     */
    private var equipmentBean: EquipmentBean? = null
    /**
     * Tail icons for the equipment text, filled in onViewCreated before
     * initViewWithIsEnabledEquipment and EquipmentSelectCallback pass this list to setTaggedText.
     */
    private val drawableIds: ArrayList<Int> = arrayListOf()
    /**
     * Builds the request from the raw text of each quantity field and checks, in order, finish,
     * then the scrap field or fields the config shows, then rework. It stops at the first empty
     * one with an anchored toast and calls submitRecord only when all pass. Only emptiness is
     * checked, so "0" or a blank-space value passes.
     */
    private fun submitReport(list: ArrayList<RemarkBean>) {
        // The local copy lets the null check below smart-cast, so the later submitRecord call gets
        // a non-null bean.
        var reportBean = reportBean
        if (reportBean == null) {
            ToastHelper.showAnchoredMessage(
                requireContext(),
                "获取数据异常，请重新操作",
                requireView().findViewById(ReportViewIds.clayout_root_container)
            )
            // With no bean there is nothing to edit, so the dialog closes instead of staying open
            // in a broken state.
            dismissAllowingStateLoss()
            return
        }
        val objRecord = ProcessBatchReportQtyBean()
        objRecord.finishQty = requireView().findViewById<PointEditText>(ReportViewIds.edt_finish_qty).text.toString()
        objRecord.scrapQty = requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty).text.toString()
        objRecord.scrapQtyByProcess = requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_process).text.toString()
        objRecord.scrapQtyByMaterial = requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_material).text.toString()
        objRecord.scrapQtyByOthers = requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_others).text.toString()
        objRecord.reworkQty = requireView().findViewById<PointEditText>(ReportViewIds.edt_rework_qty).text.toString()
        objRecord.equipmentBean = equipmentBean
        // Only the free-text remark is trimmed; quantity strings are sent exactly as typed.
        objRecord.remarks = requireView().findViewById<PointEditText>(ReportViewIds.edt_remarks).text.toString().trim()
        objRecord.remarkList = list
        if (TextUtils.isEmpty(objRecord.finishQty)) {
            ToastHelper.showAnchoredMessage(
                requireContext(),
                "请输入完工数量",
                requireView().findViewById(ReportViewIds.clayout_root_container)
            )
            return
        }
        // Follows the same config switch as initScrapQtyViews, so only the visible scrap fields
        // are required: the three split fields in one mode, the single scrap field in the other.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
            if (TextUtils.isEmpty(objRecord.scrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入工废数量",
                    requireView().findViewById(ReportViewIds.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(objRecord.scrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入料废数量",
                    requireView().findViewById(ReportViewIds.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(objRecord.scrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入其他废数量",
                    requireView().findViewById(ReportViewIds.clayout_root_container)
                )
                return
            }
        } else {
            if (TextUtils.isEmpty(objRecord.scrapQty)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入报废数量",
                    requireView().findViewById(ReportViewIds.clayout_root_container)
                )
                return
            }
        }
        if (TextUtils.isEmpty(objRecord.reworkQty)) {
            ToastHelper.showAnchoredMessage(
                requireContext(),
                "请输入返工数量",
                requireView().findViewById(ReportViewIds.clayout_root_container)
            )
            return
        }
        // Nothing is returned here; the outcome arrives as NetState updates on resultLiveData,
        // handled by the observer set in onCreateView.
        viewModel.submitRecord(reportBean, objRecord)
    }

    /**
     * The right-hand panel's width is known only after layout, so a one-shot global-layout
     * listener reads it and caps the remark view at that width minus 150dp. For example, a 1000px
     * panel at density 2 gives 1000 - 300 = 700px.
     */
    private fun observeRemarkWidth() {
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<ConstraintLayout>(ReportViewIds.cl_right)
                    .let {
                        // Removing the listener first makes it run once, so later layout passes,
                        // including any caused by setting viewMaxWidth, do not reapply the cap.
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val width  = requireView().findViewById<ConstraintLayout>(ReportViewIds.cl_right).width

                        requireView().findViewById<RemarkViewLayout>(ReportViewIds.rvl_remark)
                            .viewMaxWidth = width - DensityUtils.dpToPx(150)
                    }
            }
        }
        requireView().findViewById<ConstraintLayout>(ReportViewIds.cl_right)
            .viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * The loading dialog belongs to the host activity; when the context is not a BaseActivity, or
     * is null after detach, this does nothing.
     */
    private fun dismissLoading() {
        val current = context
        if (current is BaseActivity) {
            current.dismissDialog()
        }
    }

    /**
     * Same host-activity rule as dismissLoading; both the confirm click and the LOADING state call
     * this.
     */
    private fun showLoading() {
        val current = context
        if (current is BaseActivity) {
            current.showLoadingDialog()
        }
    }

    private fun initViewListener() {
        val btnConfirm = requireView().findViewById<Button>(ReportViewIds.btn_confirm)
        // The service and operate codes are fixed here; the blank check below logs and throws, so
        // the dialog cannot set up a confirm action without them.
        val serviceCode = "PpProcessBatchFinish"
        val operateCode = "history_modify"
        if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operateCode)) {
            SentryManager.logErrorMessages(
                    "权限配置失败",
                    "serviceCode:$serviceCode",
                    "operateCode:$operateCode",
                    "permissionSingleClick 3")
            throw IllegalArgumentException("permissionSingleClick3 serviceCode or operateCode is empty")
        }
        btnConfirm.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                AppLogger.log("permissionSingleClick 3", "serviceCode:" + serviceCode + ",operateCode:" + operateCode)
                // Permission is checked at click time, not at setup. When granted, remark
                // submission is asynchronous and the flow continues in
                // PermissionRemarkCallback.onSuccess, then submitReport.
                if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                    showLoading()
                    requireView().findViewById<RemarkViewLayout>(ReportViewIds.rvl_remark)
                        .submitRemarks(PermissionRemarkCallback(this@ProcessBatchReportRecordEditDialogV2))
                } else {
                    ToastHelper.showNormal(btnConfirm.context, "您没有该操作的权限，请重新登录或联系管理员")
                }
            }
        })
        // Clear and close both dismiss without saving or calling resultCallback; edits made so far
        // are not written to reportBean.
        val btnClear = requireView().findViewById<Button>(ReportViewIds.btn_clear)
        btnClear.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
        val imgClose = requireView().findViewById<ImageView>(ReportViewIds.img_close)
        imgClose.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        // Each quantity field gets its own ClearZeroOnFocusListener subclass instance, so focus
        // behaviour is the same on all six fields.
        requireView().findViewById<PointEditText>(ReportViewIds.edt_finish_qty)?.onFocusChangeListener = FinishQtyFocusListener()
        requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty)?.onFocusChangeListener = ScrapQtyFocusListener()
        requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_process)?.onFocusChangeListener = ScrapQtyByProcessFocusListener()
        requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_material)?.onFocusChangeListener = ScrapQtyByMaterialFocusListener()
        requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_others)?.onFocusChangeListener = ScrapQtyByOthersFocusListener()
        requireView().findViewById<PointEditText>(ReportViewIds.edt_rework_qty)?.onFocusChangeListener = ReworkQtyFocusListener()
    }

    /**
     * Fills the fields that do not depend on config. Missing quantities and remarks show "0" or
     * "", while the info text views receive nulls as they are. The scrap fields are filled in
     * initScrapQtyViews instead.
     */
    private fun bindReportData() {
        requireView().findViewById<PointEditText>(ReportViewIds.edt_finish_qty).setText(reportBean?.finishQty
                ?: "0")
        requireView().findViewById<PointEditText>(ReportViewIds.edt_rework_qty).setText(reportBean?.reworkQty
                ?: "0")
        requireView().findViewById<TextView>(ReportViewIds.txt_flow_card_no).text = reportBean?.cardNo
        requireView().findViewById<TextView>(ReportViewIds.txt_product_code).text = reportBean?.materialCode
        requireView().findViewById<TextView>(ReportViewIds.txt_product_name).text = reportBean?.materialName
        requireView().findViewById<TextView>(ReportViewIds.txt_product_specification).text = reportBean?.materialSpec
        requireView().findViewById<TextView>(ReportViewIds.txt_finish_time).text = reportBean?.endDate ?: ""
        requireView().findViewById<TextView>(ReportViewIds.txt_person).text = reportBean?.personName
        requireView().findViewById<PointEditText>(ReportViewIds.edt_remarks).setText(reportBean?.remark ?: "")
    }

    /**
     * When equipment is enabled in the factory config, the equipment row is shown with an edit
     * icon. It can be changed unless reportBean says otherwise, and the picker is opened on click;
     * when disabled, both equipment views are hidden and equipmentBean stays null.
     */
    private fun initViewWithIsEnabledEquipment() {
        val isEnabledEquipment = AppConfig.factoryConfig.isEnabledEquipment()
        if (isEnabledEquipment) {
            requireView().findViewById<TextView>(ReportViewIds.txt_equipment_desc).visibility = View.VISIBLE
            requireView().findViewById<TailTagTextView>(ReportViewIds.txt_equipment).visibility = View.VISIBLE
            requireView().findViewById<TailTagTextView>(ReportViewIds.txt_equipment).setDrawableMargin(DensityUtils.dpToPx(4))
            requireView().findViewById<TailTagTextView>(ReportViewIds.txt_equipment).setTaggedText(
                    reportBean?.deviceName ?: "",
                    drawableIds)
            // Only an explicit false dims the row; a null bean or a null result leaves it at full
            // opacity and enabled through the ?: true below.
            if (reportBean?.canChangeEquipemnt() == false) {
                requireView().findViewById<TailTagTextView>(ReportViewIds.txt_equipment).alpha = 0.6f
            }
            requireView().findViewById<TailTagTextView>(ReportViewIds.txt_equipment).isEnabled =
                reportBean?.canChangeEquipemnt() ?: true

            // Without a deviceId, equipmentBean stays null until the user picks one, and a later
            // success then writes null device fields into reportBean.
            if (reportBean?.deviceId != null) {
                equipmentBean = EquipmentBean()
                equipmentBean?.deviceId = reportBean?.deviceId
                equipmentBean?.deviceCode = reportBean?.deviceCode
                equipmentBean?.deviceName = reportBean?.deviceName
            }

            // The picker needs the activity's FragmentManager. If the context is not a
            // FragmentActivity, no click listener is set and the equipment row cannot open the
            // picker.
            if (context is FragmentActivity) {
                requireView().findViewById<TailTagTextView>(ReportViewIds.txt_equipment).setOnClickListener(object : SingleClickListener() {
                    override fun onSingleClick(v: View) {
                        val flowCardProgressId = reportBean?.flowCardProgressId ?: ""
                        // A missing flowCardProgressId is passed as "". The current choice is
                        // passed in as selectedBean, and the result comes back through
                        // EquipmentSelectCallback.
                        val dialog = EquipmentTongChengDialog(flowCardProgressId, false)
                        dialog.selectedBean = equipmentBean
                        dialog.selectionCallback = EquipmentSelectCallback(this@ProcessBatchReportRecordEditDialogV2)
                        dialog.show((context as FragmentActivity).supportFragmentManager, "EquipmentDialog")
                    }
                })
            }
        } else {
            requireView().findViewById<TextView>(ReportViewIds.txt_equipment_desc).visibility = View.GONE
            requireView().findViewById<TailTagTextView>(ReportViewIds.txt_equipment).visibility = View.GONE
        }
    }

    /**
     * Switches between one scrap row and three split scrap rows, loading the matching reportBean
     * fields with "0" as the default. The rework position label becomes "5" or "3", which matches
     * finish first, then the visible scrap rows (three or one), then rework.
     */
    private fun initScrapQtyViews() {
        val isScrapByProcessAndMaterial = AppConfig.factoryConfig.isScrapByProcessAndMaterial()
        if (isScrapByProcessAndMaterial) {
            requireView().findViewById<LinearLayout>(ReportViewIds.layout_container_scrap_qty).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ReportViewIds.layout_container_scrap_qty_by_process).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ReportViewIds.layout_container_scrap_qty_by_material).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ReportViewIds.layout_container_scrap_qty_by_others).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ReportViewIds.txt_position_rework_qty).text = "5"
            requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_process).setText(reportBean?.scrapQtyWork ?: "0")
            requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_material).setText(reportBean?.scrapQtyMaterial ?: "0")
            requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_others).setText(reportBean?.scrapQtyOther ?: "0")
        } else {
            requireView().findViewById<LinearLayout>(ReportViewIds.layout_container_scrap_qty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ReportViewIds.layout_container_scrap_qty_by_process).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ReportViewIds.layout_container_scrap_qty_by_material).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ReportViewIds.layout_container_scrap_qty_by_others).visibility = View.GONE
            requireView().findViewById<TextView>(ReportViewIds.txt_position_rework_qty).text = "3"
            requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty).setText(reportBean?.scrapQty ?: "0")
        }
    }

    /**
     * The debug watermark is attached here because the dialog already exists at this point;
     * release builds skip it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fullscreen, no-title theme makes the dialog cover the whole screen instead of a
        // floating window.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the inflated layout draw its own background, with
        // no default dialog frame behind it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(ProcessBatchReportLayouts.process_batch_report_dialog_record_edit_v2,
            container,
            false)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, and requireView
        // inside each branch has a view to work on.
        viewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    //显示进度对话框
                    showLoading()
                }
                // On success, the values are read back from the views rather than from the
                // submitted object, so they match what submitReport sent only while the fields
                // stay unchanged during the request.
                NetState.Status.SUCCESS -> {
                    //关闭进度对话，刷新列表
                    dismissLoading()

                    //将编辑的内容更新到选中的行
                    reportBean?.let {reportBean ->
                        requireView().findViewById<PointEditText>(ReportViewIds.edt_finish_qty).let {
                            reportBean.finishQty = it.text.toString()
                        }
                    }
                    // Writes back only the scrap properties whose fields were visible and
                    // validated; the other scrap fields of reportBean keep their old values.
                    if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
                        reportBean?.let {reportBean ->
                            requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_process).let {
                                reportBean.scrapQtyWork = it.text.toString()
                            }
                        }
                        reportBean?.let {reportBean ->
                            requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_material).let {
                                reportBean.scrapQtyMaterial = it.text.toString()
                            }
                        }
                        reportBean?.let {reportBean ->
                            requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty_by_others).let {
                                reportBean.scrapQtyOther = it.text.toString()
                            }
                        }
                    } else {
                        reportBean?.let {reportBean ->
                            requireView().findViewById<PointEditText>(ReportViewIds.edt_scrap_qty).let {
                                reportBean.scrapQty = it.text.toString()
                            }
                        }
                    }
                    reportBean?.let {reportBean ->
                        requireView().findViewById<PointEditText>(ReportViewIds.edt_rework_qty).let {
                            reportBean.reworkQty = it.text.toString()
                        }
                    }
                    // The device fields are copied even when equipmentBean is null, which sets all
                    // three to null on reportBean.
                    reportBean?.let { reportBean ->
                        reportBean.deviceId = equipmentBean?.deviceId
                    }
                    reportBean?.let { reportBean ->
                        reportBean.deviceCode = equipmentBean?.deviceCode
                    }
                    reportBean?.let { reportBean ->
                        reportBean.deviceName = equipmentBean?.deviceName
                    }
                    reportBean?.let {reportBean ->
                        requireView().findViewById<PointEditText>(ReportViewIds.edt_remarks).let {
                            reportBean.remark = it.text.toString().trim()
                        }
                    }

                    //异常记录编辑
                    val reportRemarkList: ArrayList<RemarkRecordBean> = arrayListOf()
                    // Each remark becomes a RemarkRecordBean of code, type and value. Types 1 and
                    // 2 use the text, type 3 uses the chosen option's value or "", type 4 uses the
                    // image JSON, and any other type gets "". For example, type 3 with no option
                    // gives value "".
                    for (remark in remarkList) {
                        var value = ""
                        when (remark.dataType) {
                            1, 2 -> value = remark.remark
                            3 -> value = remark.option?.optionValue ?: ""
                            4 -> value = RemarkJsonBuilder.toImageJson(remark)
                        }
                        reportRemarkList.add(RemarkRecordBean(remark.reportRemarkCode, remark.dataType, value))
                    }
                    // This replaces the whole record list, including any records the remark view
                    // did not return.
                    reportBean?.reportRemarkList = reportRemarkList

                    //回调给外部，更新列表
                    this.resultCallback?.onCall(this.reportBean)

                    // 关闭当前窗口
                    dismissAllowingStateLoss()
                }
                // A filtered result only shows the server message; the dialog stays open so the
                // user can correct the input and confirm again.
                NetState.Status.FILTER -> {
                    //弹出msg提示
                    dismissLoading()
                    ToastHelper.showAnchoredMessage(
                        requireContext(),
                        it?.state?.msg,
                        requireView().findViewById(ReportViewIds.clayout_root_container)
                    )
                }
                NetState.Status.ERROR -> {
                    //关闭进度对话框，弹出toast的弹框显示网络请求失败
                    dismissLoading()
                    // Errors carrying the CUSTOMER_ERROR code are not shown here; every other
                    // error shows its message while the dialog stays open.
                    if (it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showAnchoredMessage(
                            requireContext(),
                            it?.state?.msg,
                            requireView().findViewById(ReportViewIds.clayout_root_container)
                        )
                    }
                }
                else -> {}
            }
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the one-shot listener created in observeRemarkWidth so that the listener can remove
     * itself.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before initViewWithIsEnabledEquipment, which passes drawableIds to
        // setTaggedText.
        drawableIds.add(DrawableIds2.business_ic_edit)

        //根据当前状态初始化不同的界面
        initScrapQtyViews()
        initViewWithIsEnabledEquipment()
        bindReportData()
        initViewListener()


        //改变宽度需要后移动
        observeRemarkWidth()
        val remarkViewLayout = requireView().findViewById<RemarkViewLayout>(ReportViewIds.rvl_remark)
        // A separate permission code decides how the remark view behaves: showMode 2 when granted,
        // 1 otherwise.
        val hasPermission = AppConfig.hasOperationPermission("PpProcessBatchFinish", "work_note_modify")
        if (hasPermission) {
            remarkViewLayout.showMode = 2
        } else {
            remarkViewLayout.showMode = 1
        }
        val remarkBeanList: ArrayList<RemarkBean> = ArrayList()
        // Converts the stored records into RemarkBean defaults in their existing order, carrying
        // code, type and value; a null list leaves the defaults empty.
        if (reportBean?.reportRemarkList != null) {
            for (i in reportBean?.reportRemarkList?.indices!!) {
                reportBean?.reportRemarkList!![i].let {
                    val remarkBean = RemarkBean()
                    remarkBean.reportRemarkCode = it.code
                    remarkBean.dataType = it.type
                    remarkBean.remark = it.value
                    remarkBeanList.add(remarkBean)
                }
            }
        }
        requireView().findViewById<RemarkViewLayout>(ReportViewIds.rvl_remark).setDefaultRemarkData(remarkBeanList)
        // The defaults are set before loadRemarks is called with 4.
        requireView().findViewById<RemarkViewLayout>(ReportViewIds.rvl_remark).loadRemarks(4)
    }

    /**
     * The six quantity fields each get their own named subclass, but none adds behaviour to
     * ClearZeroOnFocusListener.
     */
    class FinishQtyFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener()

    class ReworkQtyFocusListener : ClearZeroOnFocusListener()

    //防止短时间内重复点击，间隔内的点击被忽略（Checkable 控件除外）
    private abstract class SingleClickListener(private val time: Long = 1000L) : View.OnClickListener {
        /**
         * Subclasses put their action here; onClick decides whether it runs.
         */
        abstract fun onSingleClick(v: View)

        /**
         * The last accepted click time is stored on each view. With time 1000, a click at 5000ms
         * after one accepted at 4500ms gives 500, which is not over 1000, so it is ignored and the
         * stored time stays 4500. A click at 5600ms gives 1100 and runs. Checkable views always
         * pass.
         */
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            AppLogger.log("singleClick 1",
                    "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + v.getLastClickTime()
                    + "," + (v is Checkable))
            if (currentTimeMillis - v.getLastClickTime() > time || v is Checkable) {
                // The stored time is updated before the action runs, so any click arriving during
                // the action is measured from this click.
                v.setLastClickTime(currentTimeMillis)
                onSingleClick(v)
                AppLogger.log("singleClick 1",
                        "singleClick:" + v.getLastClickTime() + "---"
                        + v.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
            }
        }
    }

    /**
     * Stores the picked equipment on the dialog so that the SUCCESS branch and the next picker
     * opening use it, then redraws the equipment text with the edit icon. It calls requireView, so
     * it needs the dialog's view to still exist.
     */
    class EquipmentSelectCallback(private val dialog: ProcessBatchReportRecordEditDialogV2) : Callback<EquipmentBean> {
        override fun onCall(t: EquipmentBean) {
            dialog.equipmentBean = t
            dialog.requireView().findViewById<TailTagTextView>(ReportViewIds.txt_equipment).setTaggedText(
                    t.deviceName ?: "",
                    dialog.drawableIds)
        }
    }

    //用作权限码的异常记录回调回来之后，需要弹框消失
    class PermissionRemarkCallback(private val dialog: ProcessBatchReportRecordEditDialogV2) : RemarkListCallback {
        /**
         * Loading is hidden before submitReport, so a validation failure leaves no spinner, and a
         * real request shows it again through the LOADING state. The list is stored so the SUCCESS
         * branch can build the remark records.
         */
        override fun onSuccess(dataList: java.util.ArrayList<RemarkBean>) {
            dialog.dismissLoading()
            dialog.remarkList = dataList
            dialog.submitReport(dataList)
        }

        @SuppressLint("EmptyMethodCast")
        override fun onError(msg: String) {
            dialog.dismissLoading()
        }
    }
}
