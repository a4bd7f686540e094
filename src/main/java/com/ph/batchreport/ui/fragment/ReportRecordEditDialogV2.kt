/*
 * Shows a full-screen dialog for editing one production report: its completed, scrapped and rework
 * quantities, its device and its remarks. onViewCreated fills the views from reportBean and from
 * AppConfig switches, and wires the buttons. On confirm, RemarkViewLayout collects the remarks
 * first, and submitReport then checks the quantity fields before handing them to
 * RecordEditViewModel. The observer set up in onCreateView reacts to the request state. On success
 * it copies the same field values back into reportBean and passes that object to callback.
 * reportBean and equipment are the state shared across the binding, picking, submitting and
 * success steps.
 */
package com.ph.batchreport.ui.fragment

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.toast.ToastHelper
import app.watermark.WaterMark
import f.h.net.error.ApiErrorType
import app.remark.focus.ClearZeroOnFocusListener
import app.remark.callback.RemarkListCallback
import app.remark.json.RemarkJsonBuilder
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.ui.text.TailTagTextView
import com.ph.batchreport.R
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.models.ReportQtyBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkRecordBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentDialog
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.widgets.PointEditText

/**
 * 更新报工信息
 */
class ReportRecordEditDialogV2 : AppCompatDialogFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance lives across
     * configuration changes. It is built on first access without locking, which is enough because
     * every access happens on the main thread.
     */
    private val viewModel: RecordEditViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(RecordEditViewModel::class.java)
    }

    /**
     * 生产报工数据
     */
    var reportBean: ReportBean? = null

    /**
     * 设备
     */
    private var equipment: EquipmentBean? = null

    /**
     * 备注表头对应的备注数据
     */
    private var remarkList = arrayListOf<RemarkBean>()

    /**
     * 设备字符串后面图标
     */
    private val iconResIds = arrayListOf<Int>()

    /**
     * 回调
     */
    var callback: Callback<ReportBean?>? = null

    /**
     * EditText 输入处理
     */
    class FinishQtyFocusListener : ClearZeroOnFocusListener()

    /**
     * Each quantity field gets its own ClearZeroOnFocusListener subclass instance, attached in
     * initListeners.
     */
    class ScrapQtyFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener()

    class ReworkQtyFocusListener : ClearZeroOnFocusListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Uses a full-screen light theme with no title bar, so the layout controls the whole
         * screen.
         */
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the layout's own root draw the visible frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view.
        val rootView = inflater.inflate(
            R.layout.batch_report_dialog_record_edit_v2,
            container,
            false
        )
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed. Because
        // of this, requireView() inside the handler is only called while a view exists.
        viewModel.resultLiveData.observe(viewLifecycleOwner, object : Observer<NetStateResponse<ReportBean>> {
            override fun onChanged(it: NetStateResponse<ReportBean>?) {
                // A null response or an unhandled status falls into the empty else branch and does
                // nothing.
                when (it?.state?.status) {
                    NetState.Status.LOADING -> {
                        showLoading()
                    }
                    NetState.Status.SUCCESS -> {
                        dismissLoading()

                        // 本地更新数据
                        reportBean?.finishQty = requireView().findViewById<PointEditText>(R.id.edt_finish_qty).text.toString()

                        // 是否开启按照 工序 以及物料区分报废数量
                        val isProcessAndMaterial = AppConfig.factoryConfig.isScrapByProcessAndMaterial
                        // Checks the same factory switch as initScrapQtyViews and submitReport, so
                        // only the fields that were shown and checked are copied back.
                        if (isProcessAndMaterial) {
                            reportBean?.scrapQtyWork = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).text.toString()
                            reportBean?.scrapQtyMaterial = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).text.toString()
                            reportBean?.scrapQtyOther = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).text.toString()
                        } else {
                            reportBean?.scrapQty = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).text.toString()
                        }

                        reportBean?.reworkQty = requireView().findViewById<PointEditText>(R.id.edt_rework_qty).text.toString()
                        reportBean?.deviceId = equipment?.deviceId
                        reportBean?.deviceCode = equipment?.deviceCode
                        reportBean?.deviceName = equipment?.deviceName
                        // 备注记录
                        reportBean?.remark = requireView().findViewById<PointEditText>(R.id.edt_remarks).text.toString().trim()

                        //备注信息本地更新
                        val records = ArrayList<RemarkRecordBean>()
                        // Turns each collected remark back into a record: types 1 and 2 keep their
                        // text, type 3 keeps its option value or "", type 4 becomes image JSON.
                        // Any other type is stored with "". For example, a type 3 remark with no
                        // option becomes a record whose value is "".
                        for (remarkBean in remarkList) {
                            var value = ""
                            if (remarkBean.dataType == 1 || remarkBean.dataType == 2) {
                                value = remarkBean.remark
                            } else if (remarkBean.dataType == 3) {
                                value = remarkBean.option?.optionValue ?: ""
                            } else if (remarkBean.dataType == 4) {
                                value = RemarkJsonBuilder.toImageJson(remarkBean)
                            }
                            records.add(
                                RemarkRecordBean(
                                    remarkBean.reportRemarkCode,
                                    remarkBean.dataType,
                                    value
                                )
                            )
                        }
                        // Replaces the whole remark list, so records that submitRemarks did not
                        // return are dropped from the local copy.
                        reportBean?.reportRemarkList = records

                        // The callback runs before the dismiss, so the caller sees the updated
                        // bean while the dialog still exists. dismissAllowingStateLoss does not
                        // throw if the activity has already saved its state.
                        callback?.onCall(reportBean)
                        dismissAllowingStateLoss()
                    }
                    // FILTER shows the server message anchored to the root container and keeps the
                    // dialog open, so the user can correct the input and confirm again.
                    NetState.Status.FILTER -> {
                        dismissLoading()
                        ToastHelper.showAnchoredMessage(requireContext(), it!!.state.msg, requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
                    }
                    NetState.Status.ERROR -> {
                        dismissLoading()

                        // Responses carrying the CUSTOMER_ERROR code only close the loading dialog
                        // here and show no message. Every other error shows a generic failure
                        // toast plus the server message.
                        if (it!!.state.code == ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            // 自定义错误码不在此提示
                        } else {
                            ToastHelper.showError(requireContext(), "更新失败")
                            ToastHelper.showAnchoredMessage(requireContext(), it.state.msg, requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
                        }
                    }
                    else -> {}
                }
            }

        })
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The watermark is added only in debug builds, using the dialog created in onCreateDialog.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initEquipmentView, which passes this list as the tag icons.
        iconResIds.add(app.core.business.lib.R.mipmap.business_ic_edit)

        // Scrap views are set up before bindReportData, and each method fills a different set of
        // fields. Both must run before initListeners, whose focus listeners are attached to fields
        // that already hold their starting text.
        initScrapQtyViews()
        initEquipmentView()
        bindReportData()
        initListeners()
        adjustRemarkWidth()

        // The RemarkViewLayout display mode depends on the work_note_modify permission: mode 1
        // without it, mode 2 with it.
        if (!AppConfig.hasOperationPermission("PpBatchFinish", "work_note_modify")) {
            requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark).showMode = 1
        } else {
            requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark).showMode = 2
        }
        //报工详情备注设置
        val reportRemarkRecordList = ArrayList<RemarkBean>()
        // Converts the saved RemarkRecordBean entries into RemarkBean defaults by code, type and
        // value. A null list leaves the defaults empty.
        reportBean?.reportRemarkList?.forEach {
            val reportRemark = RemarkBean()
            reportRemark.reportRemarkCode = it.code
            reportRemark.dataType = it.type
            reportRemark.remark = it.value
            reportRemarkRecordList.add(reportRemark)
        }
        // Defaults must be set before loadRemarks so the loaded remark headers can be matched with
        // the saved values.
        requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark).setDefaultRemarkData(reportRemarkRecordList)
        requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark).loadRemarks(2)
    }

    /**
     * 设置备注内容宽度最大值
     */
    private fun adjustRemarkWidth() {
        //设置父控件宽度变化的监听，保证宽度大小设置准确
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself on the first layout pass, so the width is set only once. A later
                // resize of cl_right will not update it.
                requireView().findViewById<ConstraintLayout>(R.id.cl_right).viewTreeObserver.removeOnGlobalLayoutListener(this)

                //获取父控件的宽度
                val parentWidth = requireView().findViewById<ConstraintLayout>(R.id.cl_right).width
                // Leaves 150dp of cl_right for other content. For example, if cl_right is 1200px
                // wide and dpToPx(150) returns 300, the remark view's maximum width is 900px.
                requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark).viewMaxWidth = parentWidth - DensityUtils.dpToPx(150)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_right).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showLoading() {
        // The loading dialog belongs to the host activity, so nothing is shown or hidden when the
        // host is not a BaseActivity.
        if (context is BaseActivity) {
            (context as BaseActivity).showLoadingDialog()
        }
    }

    private fun dismissLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).dismissDialog()
        }
    }

    private fun initListeners() {
        // The confirm button requires the history_modify permission. Remarks are collected first,
        // and only their success leads to submitReport. Loading is hidden before submitReport, and
        // the view model's LOADING state shows it again.
        requireView().findViewById<Button>(R.id.btn_confirm).permissionSingleClick("PpBatchFinish", "history_modify") {
            showLoading()
            requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark).submitRemarks(object : RemarkListCallback {
                override fun onSuccess(remarks: java.util.ArrayList<RemarkBean>) {
                    dismissLoading()
                    remarkList = remarks
                    submitReport(remarks)
                }
                @SuppressLint("EmptyMethodCast")
                override fun onError(errorMsg: String) {
                    dismissLoading()
                }
            })
        }

        // Both the clear button and the close icon just dismiss the dialog without calling
        // callback, so reportBean is left unchanged.
        requireView().findViewById<Button>(R.id.btn_clear).singleClick {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<ImageView>(R.id.img_close).singleClick {
            dismissAllowingStateLoss()
        }

        // The safe call skips a quantity field that is absent from the layout instead of failing.
        requireView().findViewById<PointEditText>(R.id.edt_finish_qty)?.apply { setOnFocusChangeListener(FinishQtyFocusListener()) }
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty)?.apply { setOnFocusChangeListener(ScrapQtyFocusListener()) }
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process)?.apply { setOnFocusChangeListener(ScrapQtyByProcessFocusListener()) }
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material)?.apply { setOnFocusChangeListener(ScrapQtyByMaterialFocusListener()) }
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others)?.apply { setOnFocusChangeListener(ScrapQtyByOthersFocusListener()) }
        requireView().findViewById<PointEditText>(R.id.edt_rework_qty)?.apply { setOnFocusChangeListener(ReworkQtyFocusListener()) }
    }

    private fun bindReportData() {
        // Missing quantities start as "0", so an untouched field always passes the empty-text
        // check in submitReport.
        requireView().findViewById<PointEditText>(R.id.edt_finish_qty).setText(reportBean?.finishQty ?: "0")
        requireView().findViewById<PointEditText>(R.id.edt_rework_qty).setText(reportBean?.reworkQty ?: "0")
        requireView().findViewById<TextView>(R.id.txt_flow_card_no).text = reportBean?.cardNo
        requireView().findViewById<TextView>(R.id.txt_product_code).text = reportBean?.materialCode
        requireView().findViewById<TextView>(R.id.txt_product_name).text = reportBean?.materialName
        requireView().findViewById<TextView>(R.id.txt_product_specification).text = reportBean?.materialSpec
        requireView().findViewById<TextView>(R.id.txt_finish_time).text = reportBean?.endDate
        requireView().findViewById<TextView>(R.id.txt_person).text = reportBean?.personName
        requireView().findViewById<PointEditText>(R.id.edt_remarks).setText(reportBean?.remark ?: "")
    }

    /**
     * 初始化 设备 Views
     */
    private fun initEquipmentView() {
        // 是否开启设备
        val isEnabledEquipment = AppConfig.factoryConfig.isEnabledEquipment
        // When devices are disabled, both the label and the value are hidden and no picker is
        // attached. equipment then stays null, and null device fields are written on success.
        if (isEnabledEquipment) {
            requireView().findViewById<TextView>(R.id.txt_equipment_desc).visibility = View.VISIBLE
            val txtEquipment = R.id.txt_equipment
            requireView().findViewById<TailTagTextView>(txtEquipment).visibility = View.VISIBLE
            requireView().findViewById<TailTagTextView>(txtEquipment).setDrawableMargin(DensityUtils.dpToPx(4))
            requireView().findViewById<TailTagTextView>(txtEquipment).setTaggedText(
                reportBean?.deviceName ?: "",
                iconResIds
            )

            // Copies the saved device into equipment only when a deviceId exists, so the picker
            // can preselect it.
            if (reportBean?.deviceId != null) {
                equipment = EquipmentBean();
                equipment?.deviceId = reportBean?.deviceId
                equipment?.deviceCode = reportBean?.deviceCode
                equipment?.deviceName = reportBean?.deviceName
            }

            // The picker opens only when the host context is a FragmentActivity, because it is
            // shown with the activity's fragment manager, not this fragment's.
            if (context is FragmentActivity) {
                requireView().findViewById<TailTagTextView>(txtEquipment).singleClick {
                    // The picker is limited to the report's processId. Its result replaces
                    // equipment and shows the name without icons.
                    val equipmentDialog = EquipmentDialog(reportBean?.processId)
                    equipmentDialog.selectedBean = equipment
                    equipmentDialog.callback = object : Callback<EquipmentBean> {
                        override fun onCall(t: EquipmentBean) {
                            equipment = t
                            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).setTaggedText(
                                t.deviceName ?: "",
                                null
                            )
                        }
                    }
                    equipmentDialog.show(
                        (context as FragmentActivity).supportFragmentManager,
                        "EquipmentDialog"
                    )
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.txt_equipment_desc).visibility = View.GONE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).visibility = View.GONE
        }
    }

    /**
     * 初始化报废相关Views
     */
    private fun initScrapQtyViews() {
        // 是否开启按照 工序 以及物料区分报废数量
        val isProcessAndMaterial = AppConfig.factoryConfig.isScrapByProcessAndMaterial
        // Split mode shows separate process, material and other scrap fields and hides the single
        // scrap field. The rework position label changes along with the layout.
        if (isProcessAndMaterial) {
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_process).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_material).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_others).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.txt_position_rework_qty).text = "5"
            // Each split scrap field starts from its own reportBean value, or "0" when that value
            // is missing.
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).setText(reportBean?.scrapQtyWork ?: "0")
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).setText(reportBean?.scrapQtyMaterial ?: "0")
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).setText(reportBean?.scrapQtyOther ?: "0")
        } else {
            // Single mode shows only the combined scrap field and hides the three split fields.
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_process).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_material).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_others).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.txt_position_rework_qty).text = "3"
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).setText(reportBean?.scrapQty ?: "0")
        }
    }

    /**
     * 提交表单请求
     */
    private fun submitReport(remarks: java.util.ArrayList<RemarkBean>) {
        // Without a reportBean there is nothing to update: a message is shown and the dialog
        // closes.
        if (reportBean == null) {
            ToastHelper.showAnchoredMessage(requireContext(), "获取数据异常，请重新操作", requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
            dismissAllowingStateLoss()
            return
        }

        // All five scrap fields are read whatever the mode, but only the visible ones are
        // validated below. The view model receives every value.
        val reportQtyBean = ReportQtyBean()
        reportQtyBean.finishQty = requireView().findViewById<PointEditText>(R.id.edt_finish_qty).text.toString()
        reportQtyBean.scrapQty = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).text.toString()
        reportQtyBean.scrapQtyByProcess = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).text.toString()
        reportQtyBean.scrapQtyByMaterial = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).text.toString()
        reportQtyBean.scrapQtyByOthers = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).text.toString()
        reportQtyBean.reworkQty = requireView().findViewById<PointEditText>(R.id.edt_rework_qty).text.toString()
        reportQtyBean.equipmentBean = equipment
        reportQtyBean.remarks = requireView().findViewById<PointEditText>(R.id.edt_remarks).text.toString().trim()
        reportQtyBean.remarkList = remarks
        // Each empty required field stops the submit with its own anchored message, checked in
        // order: finished, scrap (split or single), then rework. Only text emptiness is checked
        // here, not the numeric value.
        if (TextUtils.isEmpty(reportQtyBean.finishQty)) {
            ToastHelper.showAnchoredMessage(requireContext(), "请输入完工数量", requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
            return
        }

        // 是否开启按照 工序 以及物料区分报废数量
        val isProcessAndMaterial = AppConfig.factoryConfig.isScrapByProcessAndMaterial
        if (isProcessAndMaterial) {
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(requireContext(), "请输入工废数量", requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
                return
            }

            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(requireContext(), "请输入料废数量", requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
                return
            }

            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(requireContext(), "请输入其他废数量", requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
                return
            }
        } else {
            if (TextUtils.isEmpty(reportQtyBean.scrapQty)) {
                ToastHelper.showAnchoredMessage(requireContext(), "请输入报废数量", requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
                return
            }
        }

        if (TextUtils.isEmpty(reportQtyBean.reworkQty)) {
            ToastHelper.showAnchoredMessage(requireContext(), "请输入返工数量", requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
            return
        }

        // reportBean was checked for null above, so this always reaches the view model, whose
        // result comes back through the observer in onCreateView.
        reportBean?.let { viewModel.submitReport(it, reportQtyBean) }
    }
}
