/*
 * Shows a full-screen dialog for editing one saved report record and, after a successful save,
 * hands the updated record back to the caller. The caller sets reportBean and callback before the
 * view is created, because onViewCreated fills every field from reportBean. On confirm, the remark
 * widget submits first. Its result is kept in remarkList, then submitRecord validates the
 * quantities and sends them through RecordEditViewModel. The LiveData observer set up in
 * onCreateView receives the outcome. On SUCCESS it copies the on-screen values, equipmentBean and
 * remarkList back into reportBean, calls callback and dismisses.
 */
package com.ph.reportHG.ui.fragment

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
import androidx.lifecycle.ViewModelProviders
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark
import com.ph.reportHG.ReportHgDrawableIds as DrawableIds
import app.remark.focus.ClearZeroOnFocusListener
import app.remark.callback.RemarkListCallback
import app.remark.json.RemarkJsonBuilder
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.ui.text.TailTagTextView
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkRecordBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.widgets.PointEditText
import com.ph.reportHG.ReportLayoutIds
import com.ph.reportHG.ViewIds
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.models.ReportQtyBean
import java.util.ArrayList

/**
 * The dialog is filled from and written back to the same ReportBean instance the caller passed in,
 * so the caller sees the edited fields on that object as well as in the callback argument.
 */
class ReportRecordEditDialogV2 : AppCompatDialogFragment() {

    /**
     * Must be assigned before the dialog's view is created; a null here leaves quantity fields at
     * "0" and makes confirm show an error and close.
     */
    var reportBean: ReportBean? = null
    /**
     * Receives reportBean only after the server reports SUCCESS; it is never called on FILTER,
     * ERROR or a failed remark upload.
     */
    var callback: Callback<ReportBean?>? = null
    /**
     * Holds the device to submit. It is seeded from reportBean only when it has a deviceId,
     * replaced by each picker selection, and otherwise stays null, so null is sent and written
     * back.
     */
    private var equipmentBean: EquipmentBean? = null
    /**
     * Kept so onDestroy can detach the width listener if it never got to remove itself after a
     * layout pass.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Replaced by the list the remark widget returns on a successful submit. The SUCCESS branch
     * reads it later to build reportRemarkList, so it must be set before submitRecord runs.
     */
    private var remarkList = arrayListOf<RemarkBean>()

    /**
     * Icon resources drawn after the equipment name by TailTagTextView; filled in onViewCreated
     * before initEquipmentView first uses it.
     */
    private val iconIds = arrayListOf<Int>()

    /**
     * Scoped to this fragment, so its result LiveData lives as long as the dialog. Lazy without
     * locking, since it is only touched from fragment callbacks on the main thread.
     */
    private val viewModel: RecordEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(RecordEditViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added before initEquipmentView, which passes this list to setTaggedText.
        iconIds.add(DrawableIds.business_ic_edit)

        // Scrap rows are configured before bindReportData. Each step only fills its own fields, so
        // the order matters only for iconIds and the remark setup that follows.
        initScrapViews()
        initEquipmentView()
        bindReportData()
        initViewListeners()

        setupRemarkWidth()

        // Without the note-modify permission the remark widget gets mode 1, with it mode 2; the
        // widget itself decides what each mode allows.
        if (!AppConfig.hasOperationPermission("PpFinish", "work_note_modify")) {
            requireView().findViewById<RemarkViewLayout>(ViewIds.rvl_remark).showMode = 1
        } else {
            requireView().findViewById<RemarkViewLayout>(ViewIds.rvl_remark).showMode = 2
        }

        // Converts the stored RemarkRecordBean entries (code, type, value) into RemarkBean so the
        // widget can show the existing remarks as defaults before loading. An empty or null list
        // gives no defaults.
        val defaultRemarkList = arrayListOf<RemarkBean>()
        reportBean?.reportRemarkList?.forEach {
            val remarkBean = RemarkBean()
            remarkBean.reportRemarkCode = it.code
            remarkBean.dataType = it.type
            remarkBean.remark = it.value
            defaultRemarkList.add(remarkBean)
        }
        requireView().findViewById<RemarkViewLayout>(ViewIds.rvl_remark).setDefaultRemarkData(defaultRemarkList)
        requireView().findViewById<RemarkViewLayout>(ViewIds.rvl_remark).loadRemarks(1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // A transparent window background lets the layout's own root drawing be the only visible
        // background of the full-screen dialog.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(ReportLayoutIds.hg_report_dialog_record_edit_v2, container, false)
        // The observer is tied to the view lifecycle, so responses that arrive after the view is
        // destroyed are not delivered here.
        viewModel.getResultLiveData().observe(
            viewLifecycleOwner,
            object : Observer<NetStateResponse<ReportBean>> {
                override fun onChanged(response: NetStateResponse<ReportBean>?) {
                    // A response without a state is ignored, leaving any loading dialog as it is.
                    val state = response?.state ?: return
                    when (state.status) {
                        NetState.Status.LOADING -> showLoading()
                        NetState.Status.SUCCESS -> {
                            dismissLoading()
                            // Values are re-read from the views rather than from the submitted
                            // ReportQtyBean. In split-scrap mode only the three split fields are
                            // written, otherwise only scrapQty, so the unused scrap fields of
                            // reportBean keep their old values.
                            reportBean?.finishQty = requireView().findViewById<PointEditText>(ViewIds.edt_finish_qty).text.toString()
                            if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                                reportBean?.scrapQtyWork = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_process).text.toString()
                                reportBean?.scrapQtyMaterial = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_material).text.toString()
                                reportBean?.scrapQtyOther = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_others).text.toString()
                            } else {
                                reportBean?.scrapQty = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty).text.toString()
                            }
                            reportBean?.reworkQty = requireView().findViewById<PointEditText>(ViewIds.edt_rework_qty).text.toString()
                            reportBean?.deviceId = equipmentBean?.deviceId
                            reportBean?.deviceCode = equipmentBean?.deviceCode
                            reportBean?.deviceName = equipmentBean?.deviceName
                            reportBean?.remark = requireView().findViewById<PointEditText>(ViewIds.edt_remarks).text.toString().trim()

                            // Each remark becomes one RemarkRecordBean of code, type and value.
                            // Types 1 and 2 keep the text, type 3 keeps the chosen option's value,
                            // type 4 is turned into image JSON, and any other type stores "".
                            // Example: a type-3 remark with no option selected is stored as "".
                            val recordRemarks = arrayListOf<RemarkRecordBean>()
                            remarkList.forEach { remarkBeanItem ->
                                val remark = when {
                                    remarkBeanItem.dataType == 1 || remarkBeanItem.dataType == 2 -> remarkBeanItem.remark
                                    remarkBeanItem.dataType == 3 -> remarkBeanItem.option?.optionValue ?: ""
                                    remarkBeanItem.dataType == 4 -> RemarkJsonBuilder.toImageJson(remarkBeanItem)
                                    else -> ""
                                }
                                recordRemarks.add(RemarkRecordBean(remarkBeanItem.reportRemarkCode, remarkBeanItem.dataType, remark))
                            }
                            reportBean?.reportRemarkList = recordRemarks
                            callback?.onCall(reportBean)
                            // Allows dismissal even if state was already saved, since the response
                            // can arrive after the host has stopped.
                            this@ReportRecordEditDialogV2.dismissAllowingStateLoss()
                        }
                        NetState.Status.FILTER -> {
                            dismissLoading()
                            // FILTER results always show the server message anchored to the dialog
                            // root and keep the dialog open for correction.
                            ToastHelper.showAnchoredMessage(
                                requireContext(), state.msg,
                                requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
                            )
                        }
                        NetState.Status.ERROR -> {
                            dismissLoading()
                            // Errors carrying the custom-error code are not shown here; every
                            // other error code shows its message and leaves the dialog open.
                            if (state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                ToastHelper.showAnchoredMessage(
                                    requireContext(), state.msg,
                                    requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
                                )
                            }
                        }
                        else -> { /* no-op */ }
                    }
                }
            }
        )
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The page-name watermark is attached only in debug builds, after the dialog window
        // exists.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar is removed and a full-screen theme is used, so the dialog covers the whole
        // screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onDestroy() {
        // 释放 GlobalLayoutListener
        globalLayoutListener?.let { listener ->
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        globalLayoutListener = null
        super.onDestroy()
    }

    private fun initViewListeners() {
        requireView().findViewById<Button>(ViewIds.btn_confirm).apply {
            // The confirm button only runs for users with the history-modify permission. Loading
            // stays visible across the remark upload and is dismissed on either result.
            permissionSingleClick("PpFinish", "history_modify") {
                showLoading()
                requireView().findViewById<RemarkViewLayout>(ViewIds.rvl_remark).submitRemarks(object : RemarkListCallback {
                    @SuppressLint("EmptyMethodCast")
                    override fun onError(msg: String) {
                        // A failed remark upload only hides loading; no record is submitted and
                        // the dialog stays open.
                        dismissLoading()
                    }

                    override fun onSuccess(dataList: ArrayList<RemarkBean>) {
                        dismissLoading()
                        // Stored before submitRecord so the SUCCESS branch builds reportRemarkList
                        // from the same list that was sent.
                        this@ReportRecordEditDialogV2.remarkList = dataList
                        submitRecord(dataList)
                    }
                })
            }
        }
        // Both the clear button and the close icon just dismiss without calling callback, so the
        // caller's record is left unchanged.
        requireView().findViewById<Button>(ViewIds.btn_clear).singleClick {
            this@ReportRecordEditDialogV2.dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(ViewIds.img_close).singleClick {
            this@ReportRecordEditDialogV2.dismissAllowingStateLoss()
        }
        // Each quantity field gets its own listener instance. The subclasses add nothing to
        // ClearZeroOnFocusListener, and the safe calls skip any field the layout does not contain.
        requireView().findViewById<PointEditText>(ViewIds.edt_finish_qty)?.onFocusChangeListener = FinishQtyFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty)?.onFocusChangeListener = ScrapQtyFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_process)?.onFocusChangeListener = ScrapQtyByProcessFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_material)?.onFocusChangeListener = ScrapQtyByMaterialFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_others)?.onFocusChangeListener = ScrapQtyByOthersFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_rework_qty)?.onFocusChangeListener = ReworkQtyFocusListener()
    }

    private fun showLoading() {
        // Loading is shown only when the host is a BaseActivity; in any other host both loading
        // helpers do nothing.
        if (context is BaseActivity) {
            (context as BaseActivity).showLoadingDialog()
        }
    }

    private fun dismissLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).dismissDialog()
        }
    }

    private fun bindReportData() {
        // Quantities missing from the record show "0", so an empty field can only come from the
        // user clearing it, which submitRecord then rejects.
        requireView().findViewById<PointEditText>(ViewIds.edt_finish_qty).setText(reportBean?.finishQty ?: "0")
        requireView().findViewById<PointEditText>(ViewIds.edt_rework_qty).setText(reportBean?.reworkQty ?: "0")
        // These read-only labels take the record's values directly, so a null field shows as empty
        // text.
        requireView().findViewById<TextView>(ViewIds.txt_flow_card_no).text = reportBean?.cardNo
        requireView().findViewById<TextView>(ViewIds.txt_product_code).text = reportBean?.materialCode
        requireView().findViewById<TextView>(ViewIds.txt_product_name).text = reportBean?.materialName
        requireView().findViewById<TextView>(ViewIds.txt_product_specification).text = reportBean?.materialSpec
        requireView().findViewById<TextView>(ViewIds.txt_finish_time).text = reportBean?.endDate ?: ""
        requireView().findViewById<TextView>(ViewIds.txt_person).text = reportBean?.personName
        requireView().findViewById<PointEditText>(ViewIds.edt_remarks).setText(reportBean?.remark ?: "")
    }

    private fun initEquipmentView() {
        // When equipment is disabled by factory config, both views are hidden, no click handler is
        // set, and equipmentBean stays null.
        val enabledEquipment = AppConfig.factoryConfig.isEnabledEquipment
        if (enabledEquipment) {
            requireView().findViewById<TextView>(ViewIds.txt_equipment_desc).visibility = View.VISIBLE
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).visibility = View.VISIBLE
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).setDrawableMargin(DensityUtils.dpToPx(4))
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).setTaggedText(reportBean?.deviceName ?: "", iconIds)
            // The dimmed look applies only when the record explicitly forbids changing equipment.
            // With a null reportBean the call gives null, the view stays enabled and undimmed.
            if (reportBean?.canChangeEquipemnt() == false) {
                requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).alpha = 0.60f
            }
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).isEnabled = reportBean?.canChangeEquipemnt() ?: true
            // A record without a deviceId starts with no selection, so the picker opens with
            // nothing preselected.
            if (reportBean?.deviceId != null) {
                equipmentBean = EquipmentBean()
                equipmentBean?.deviceId = reportBean?.deviceId
                equipmentBean?.deviceCode = reportBean?.deviceCode
                equipmentBean?.deviceName = reportBean?.deviceName
            }
            // The picker needs the activity's fragment manager, so in any other host the equipment
            // text is shown but not clickable.
            if (context is FragmentActivity) {
                requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).singleClick {
                    // The picker is given the record's flow-card progress id, or "" when it is
                    // missing. Its selection replaces equipmentBean and the shown name; a null
                    // device name shows as "".
                    val equipmentDialog = EquipmentTongChengDialog(reportBean?.flowCardProgressId ?: "", false)
                    equipmentDialog.selectedBean = equipmentBean
                    equipmentDialog.selectionCallback = object : Callback<EquipmentBean> {
                        override fun onCall(t: EquipmentBean) {
                            equipmentBean = t
                            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).setTaggedText(t.deviceName ?: "", iconIds)
                        }
                    }
                    equipmentDialog.show((context as FragmentActivity).supportFragmentManager, "EquipmentDialog")
                }
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.txt_equipment_desc).visibility = View.GONE
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).visibility = View.GONE
        }
    }

    private fun initScrapViews() {
        val scrapByProcessAndMaterial = AppConfig.factoryConfig.isScrapByProcessAndMaterial
        // In split-scrap mode the single scrap row is hidden and the process, material and other
        // rows are shown with the record's values or "0". The rework position label becomes 5
        // instead of 3, two higher, matching the two extra rows this mode shows.
        if (scrapByProcessAndMaterial) {
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_process).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_material).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_others).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txt_position_rework_qty).text = "5"
            requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_process).setText(reportBean?.scrapQtyWork ?: "0")
            requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_material).setText(reportBean?.scrapQtyMaterial ?: "0")
            requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_others).setText(reportBean?.scrapQtyOther ?: "0")
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_process).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_material).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_others).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_position_rework_qty).text = "3"
            requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty).setText(reportBean?.scrapQty ?: "0")
        }
    }

    private fun setupRemarkWidth() {
        // cl_right has no width until it is laid out, so the remark widget's max width is set on
        // the first global layout and the listener removes itself. Example: a 1000 px width with
        // 150 dp equal to 300 px gives a max width of 700 px.
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_right).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentMaxWidth = requireView().findViewById<ConstraintLayout>(ViewIds.cl_right).width
                requireView().findViewById<RemarkViewLayout>(ViewIds.rvl_remark).viewMaxWidth = contentMaxWidth - DensityUtils.dpToPx(150)
            }
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_right).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun submitRecord(remarks: ArrayList<RemarkBean>) {
        // Without a record there is nothing to update, so the user gets an error message and the
        // dialog closes instead of sending a request.
        if (reportBean == null) {
            ToastHelper.showAnchoredMessage(
                requireContext(), "获取数据异常，请重新操作",
                requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
            )
            dismissAllowingStateLoss()
            return
        }
        val param = ReportQtyBean()
        // All five quantity fields are read whatever the mode; the hidden ones keep whatever text
        // they had, and only the visible ones are checked below.
        param.finishQty = requireView().findViewById<PointEditText>(ViewIds.edt_finish_qty).text.toString()
        param.scrapQty = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty).text.toString()
        param.scrapQtyByProcess = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_process).text.toString()
        param.scrapQtyByMaterial = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_material).text.toString()
        param.scrapQtyByOthers = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_others).text.toString()
        param.reworkQty = requireView().findViewById<PointEditText>(ViewIds.edt_rework_qty).text.toString()
        param.equipmentBean = equipmentBean
        param.remarks = requireView().findViewById<PointEditText>(ViewIds.edt_remarks).text.toString().trim()
        param.remarkList = remarks

        // Checks run in screen order: finish, then the scrap fields of the current mode, then
        // rework. The first empty field shows its message and stops, without a request. Only
        // emptiness is checked, so "0" passes.
        if (TextUtils.isEmpty(param.finishQty)) {
            ToastHelper.showAnchoredMessage(
                requireContext(), "请输入完工数量",
                requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
            )
            return
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(param.scrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(), "请输入工废数量",
                    requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(param.scrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(), "请输入料废数量",
                    requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(param.scrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(), "请输入其他废数量",
                    requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
                )
                return
            }
        } else {
            if (TextUtils.isEmpty(param.scrapQty)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(), "请输入报废数量",
                    requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
                )
                return
            }
        }
        if (TextUtils.isEmpty(param.reworkQty)) {
            ToastHelper.showAnchoredMessage(
                requireContext(), "请输入返工数量",
                requireView().findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
            )
            return
        }

        // The request result comes back through the LiveData observer set up in onCreateView, not
        // through this method.
        reportBean?.let {
            viewModel.submitRecord(it, param)
        }
    }

    /**
     * One empty subclass per quantity field, each keeping the focus behaviour of
     * ClearZeroOnFocusListener unchanged.
     */
    class FinishQtyFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener()
    class ReworkQtyFocusListener : ClearZeroOnFocusListener()
}
