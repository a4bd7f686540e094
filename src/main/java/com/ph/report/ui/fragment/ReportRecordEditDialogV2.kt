/*
 * A full-screen dialog fragment lets the user edit an existing report record. It fills the
 * quantity fields, the equipment choice, a text remark and a remark widget from reportBean. On
 * confirm it first submits the remark widget, then checks that the quantity fields are not empty
 * and passes reportBean with a ReportQtyBean to the view model. The view model's reportLiveData
 * drives the loading dialog and messages; on success it copies the edited values back into
 * reportBean, converts remarkList into RemarkRecordBean entries, hands the bean to reportCallback
 * and closes the dialog. The factory scrap setting decides which scrap fields show, which are
 * checked and which are written back.
 */
package com.ph.report.ui.fragment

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import f.h.net.error.ApiErrorType
import app.remark.callback.RemarkListCallback
import app.remark.focus.ClearZeroOnFocusListener
import app.remark.json.RemarkJsonBuilder
import app.toast.ToastHelper
import app.watermark.WaterMark
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.ui.text.TailTagTextView
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkRecordBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.widgets.PointEditText
import com.ph.report.R
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean

/**
 * The lifecycle order is onCreate (style), onCreateDialog (transparent window), onCreateView
 * (inflate and observe), then onViewCreated (bind views and set listeners).
 */
class ReportRecordEditDialogV2 : androidx.appcompat.app.AppCompatDialogFragment() {

    /**
     * Read when the views are bound in onViewCreated, so set it before showing. On success this
     * same instance is changed in place and passed to reportCallback.
     */
    var reportBean: ReportBean? = null
    /**
     * Called once per successful submit with the changed reportBean, just before the dialog
     * closes; if it is null, that step is skipped.
     */
    var reportCallback: Callback<ReportBean>? = null
    /**
     * Seeded from reportBean's device fields only when deviceId is non-null, and replaced by each
     * picker selection. It goes out in ReportQtyBean and is copied back into reportBean on
     * success.
     */
    private var equipmentBean: EquipmentBean? = null
    /**
     * Kept in a field so onDestroy can drop the reference.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Scoped to this fragment through ViewModelProviders.of(this). The unsynchronized lazy is
     * first touched in onCreateView on the main thread.
     */
    private val viewModel: RecordEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(RecordEditViewModel::class.java)
    }

    //备注控件提交后返回的备注数据
    private var remarkList: ArrayList<RemarkBean> = ArrayList()

    /**
     * Called only from the remark widget's success callback, with the list it returned. It reads
     * every quantity field, then checks finish, then the scrap field or fields for the current
     * mode, then rework. The first empty field shows a message and returns without sending
     * anything. Only emptiness is checked, so "0" passes; in split mode an empty process field
     * stops it before material or others are checked.
     */
    private fun submitRecord(list: ArrayList<RemarkBean>) {
        // Without a record there is nothing to update, so the dialog shows a message and closes
        // instead of staying open.
        if (reportBean == null) {
            ToastHelper.showAnchoredMessage(
                requireContext(),
                "获取数据异常，请重新操作",
                requireView().findViewById(R.id.clayout_root_container)
            )
            dismissAllowingStateLoss()
            return
        }
        val reportQtyBean = ReportQtyBean()
        // All six quantity fields are read whatever the mode; only the mode's own fields are
        // checked below.
        reportQtyBean.finishQty =
            requireView().findViewById<PointEditText>(R.id.edt_finish_qty).text.toString()
        reportQtyBean.scrapQty =
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).text.toString()
        reportQtyBean.scrapQtyByProcess =
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).text.toString()
        reportQtyBean.scrapQtyByMaterial =
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).text.toString()
        reportQtyBean.scrapQtyByOthers =
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).text.toString()
        reportQtyBean.reworkQty =
            requireView().findViewById<PointEditText>(R.id.edt_rework_qty).text.toString()
        reportQtyBean.equipmentBean = equipmentBean
        // Quantities are taken as typed, while the free-text remark is trimmed.
        reportQtyBean.remarks =
            requireView().findViewById<PointEditText>(R.id.edt_remarks).text.toString().trim()
        reportQtyBean.remarkList = list

        if (TextUtils.isEmpty(reportQtyBean.finishQty)) {
            ToastHelper.showAnchoredMessage(
                requireContext(),
                "请输入完工数量",
                requireView().findViewById(R.id.clayout_root_container)
            )
            return
        }

        // In split mode only the three split fields must be filled; otherwise only the single
        // scrap field must be. The fields of the other mode are sent unchecked.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入工废数量",
                    requireView().findViewById(R.id.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入料废数量",
                    requireView().findViewById(R.id.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入其他废数量",
                    requireView().findViewById(R.id.clayout_root_container)
                )
                return
            }
        } else {
            if (TextUtils.isEmpty(reportQtyBean.scrapQty)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入报废数量",
                    requireView().findViewById(R.id.clayout_root_container)
                )
                return
            }
        }
        if (TextUtils.isEmpty(reportQtyBean.reworkQty)) {
            ToastHelper.showAnchoredMessage(
                requireContext(),
                "请输入返工数量",
                requireView().findViewById(R.id.clayout_root_container)
            )
            return
        }

        reportBean?.let {
            viewModel.submitRecord(it, reportQtyBean)
        }
    }

    /**
     * Tail icons for the equipment text. onViewCreated adds the edit icon before initEquipmentView
     * uses this list, and the picker callback reuses it.
     */
    private var iconIds = ArrayList<Int>()

    /**
     * A view's width is 0 until it is measured, so the remark width cap waits for the first global
     * layout pass. The listener removes itself on that first call, so it runs once. Example:
     * cl_right 1000 px wide at density 2 gives 1000 - 300 = 700 px.
     */
    private fun initRemarkWidth() {
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val clRight = requireView().findViewById<ConstraintLayout>(R.id.cl_right)
                clRight.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = clRight.width
                val rvlRemark = requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark)
                rvlRemark.viewMaxWidth = width - DensityUtils.dpToPx(150)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_right).viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Shows either the single scrap field or the three split fields, never both, and prefills the
     * visible ones from reportBean, or "0" when reportBean or the value is null. The text of the
     * rework position label also differs by mode.
     */
    private fun initScrapQtyViews() {
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_process).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_material).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_others).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txt_position_rework_qty).text = "5"


            val edtScrapQtyByProcess =
                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process)
            edtScrapQtyByProcess.setText(reportBean?.scrapQtyWork ?: "0")
            val edtScrapQtyByMaterial =
                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material)
            edtScrapQtyByMaterial.setText(reportBean?.scrapQtyMaterial ?: "0")
            val edtScrapQtyByOthers =
                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others)
            edtScrapQtyByOthers.setText(reportBean?.scrapQtyOther ?: "0")
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_process).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_material).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_others).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.txt_position_rework_qty).text = "3"

            val edtScrapQty =
                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty)
            edtScrapQty.setText(reportBean?.scrapQty ?: "0")
        }
    }


    /**
     * When equipment is turned off, both equipment views are hidden and no click handler is set,
     * so equipmentBean stays as it was.
     */
    private fun initEquipmentView() {
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            requireView().findViewById<TextView>(R.id.txt_equipment_desc).visibility =
                View.VISIBLE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).visibility =
                View.VISIBLE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).setDrawableMargin(
                DensityUtils.dpToPx(4))
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                .setTaggedText(reportBean?.deviceName ?: "", iconIds)
            // A record that forbids a change is dimmed to 0.6 alpha and disabled. With no
            // reportBean the view stays enabled, because the elvis operator defaults to true.
            if (reportBean != null && !reportBean!!.canChangeEquipemnt()) {
                requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                    .alpha = 0.6.toFloat()
            }
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                .isEnabled = reportBean?.canChangeEquipemnt() ?: true
            // Seeding from the saved device lets the picker preselect it and keeps it if the user
            // never opens the picker.
            if (reportBean?.deviceId != null) {
                equipmentBean = EquipmentBean()
                equipmentBean?.deviceId = reportBean?.deviceId
                equipmentBean?.deviceCode = reportBean?.deviceCode
                equipmentBean?.deviceName = reportBean?.deviceName
            }
            // The picker is shown through the activity's supportFragmentManager, so the click
            // handler is set only when the host context is a FragmentActivity.
            if (context is FragmentActivity) {//弹窗需要通过FragmentActivity显示
                requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                    .singleClick(1000) {
                        // Clicks are throttled to one per 1000 ms. The flow card progress id falls
                        // back to an empty string when missing.
                        EquipmentTongChengDialog(reportBean?.flowCardProgressId ?: "", false).apply {
                            selectedBean = this@ReportRecordEditDialogV2.equipmentBean
                            selectionCallback = object : Callback<EquipmentBean> {
                                // A selection only updates local state and the label; nothing is
                                // sent until confirm.
                                override fun onCall(data: EquipmentBean) {
                                    this@ReportRecordEditDialogV2.equipmentBean = data
                                    this@ReportRecordEditDialogV2.requireView()
                                        .findViewById<TailTagTextView>(R.id.txt_equipment)
                                        .setTaggedText(data.deviceName ?: "", this@ReportRecordEditDialogV2.iconIds)
                                }
                            }
                            show(
                                (this@ReportRecordEditDialogV2.context as FragmentActivity).supportFragmentManager,
                                "EquipmentDialog"
                            )
                        }
                    }
            }
        } else {
            requireView().findViewById<TextView>(R.id.txt_equipment_desc).visibility =
                View.GONE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).visibility =
                View.GONE
        }
    }

    /**
     * Skipped when the host is not a BaseActivity. The loading dialog is shown on confirm and on
     * LOADING, and hidden on each result.
     */
    private fun showLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).showLoadingDialog()
        }
    }

    private fun dismissLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).dismissDialog()
        }
    }

    /**
     * Finish and rework default to "0" and the remark to an empty string. The plain text views
     * accept null directly.
     */
    private fun bindReportData() {
        requireView().findViewById<PointEditText>(R.id.edt_finish_qty)
            .setText(reportBean?.finishQty ?: "0")
        requireView().findViewById<PointEditText>(R.id.edt_rework_qty)
            .setText(reportBean?.reworkQty ?: "0")
        requireView().findViewById<TextView>(R.id.txt_flow_card_no).text = reportBean?.cardNo
        requireView().findViewById<TextView>(R.id.txt_product_code).text =
            reportBean?.materialCode
        requireView().findViewById<TextView>(R.id.txt_product_name).text =
            reportBean?.materialName
        requireView().findViewById<TextView>(R.id.txt_product_specification).text =
            reportBean?.materialSpec
        requireView().findViewById<TextView>(R.id.txt_finish_time).text =
            reportBean?.endDate ?: ""
        requireView().findViewById<TextView>(R.id.txt_person).text =
            reportBean?.personName
        requireView().findViewById<PointEditText>(R.id.edt_remarks)
            .setText(reportBean?.remark ?: "")
    }

    /**
     * One subclass per quantity field, so each field gets its own listener instance of the shared
     * base.
     */
    class FinishQtyFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener()

    class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener()

    class ReworkQtyFocusListener : ClearZeroOnFocusListener()

    /**
     * Confirm is gated by the "PpFinish"/"history_modify" permission and throttled to 1000 ms.
     * Clear and close both dismiss without saving anything.
     */
    private fun initViewListeners() {
        requireView().findViewById<Button>(R.id.btn_confirm).permissionSingleClick(
            "PpFinish",
            "history_modify",
            time = 1000
        ) {
            showLoading()
            // Remarks are submitted first because the record payload carries the list they return;
            // on onError only the loading dialog is hidden and no record is sent.
            requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark)
                .submitRemarks(object : RemarkListCallback {
                    override fun onSuccess(dataList: java.util.ArrayList<RemarkBean>) {
                        dismissLoading()
                        // Kept so the SUCCESS branch of the observer can build RemarkRecordBean
                        // entries from the same submitted list.
                        remarkList = dataList
                        //提交报工记录
                        submitRecord(dataList)
                    }

                    @SuppressLint("EmptyMethodCast")
                    override fun onError(msg: String) {
                        dismissLoading()
                    }
                })

        }
        requireView().findViewById<Button>(R.id.btn_clear).singleClick(1000) {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<ImageView>(R.id.img_close).singleClick(1000) {
            dismissAllowingStateLoss()
        }

        /**
         * Each quantity field gets a fresh listener of its own subclass, including the scrap
         * fields hidden in the current mode.
         */
        requireView().findViewById<PointEditText>(R.id.edt_finish_qty)?.onFocusChangeListener =
            FinishQtyFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty)?.onFocusChangeListener =
            ScrapQtyFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process)
            ?.onFocusChangeListener =
            ScrapQtyByProcessFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material)
            ?.onFocusChangeListener =
            ScrapQtyByMaterialFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others)
            ?.onFocusChangeListener =
            ScrapQtyByOthersFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_rework_qty)?.onFocusChangeListener =
            ReworkQtyFocusListener()
    }

    /**
     * Runs after the dialog exists, so the watermark can attach to it; only in debug mode.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode)
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen with no title. Together with the transparent window background set in
        // onCreateDialog, only the inflated layout is drawn.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered with viewLifecycleOwner, so updates stop when the view is destroyed. It is
        // set before onViewCreated wires the confirm button, so no submit can come first.
        val view = inflater.inflate(R.layout.report_dialog_record_edit_v2, container, false)

        viewModel.reportLiveData.observe(
            viewLifecycleOwner,
            Observer<NetStateResponse<ReportBean>> {
                // A null response or status falls through to the empty else branch.
                when (it?.state?.status) {
                    NetState.Status.LOADING -> {
                        showLoading()
                    }
                    // FILTER hides the loading dialog and shows the returned message.
                    NetState.Status.FILTER -> {
                        dismissLoading()
                        ToastHelper.showAnchoredMessage(
                            requireContext(), it.state!!.msg,
                            requireView().findViewById(R.id.clayout_root_container)
                        )
                    }
                    // The server accepted the edit, so the current field values are written into
                    // reportBean. The same mode split as the checks applies, so hidden scrap
                    // fields are not copied.
                    NetState.Status.SUCCESS -> {
                        dismissLoading()
                        reportBean?.finishQty =
                            requireView().findViewById<PointEditText>(R.id.edt_finish_qty).text.toString()
                        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                            reportBean?.scrapQtyWork =
                                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).text.toString()
                            reportBean?.scrapQtyMaterial =
                                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).text.toString()
                            reportBean?.scrapQtyOther =
                                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).text.toString()
                        } else {
                            reportBean?.scrapQty =
                                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).text.toString()
                        }
                        reportBean?.reworkQty =
                            requireView().findViewById<PointEditText>(R.id.edt_rework_qty).text.toString()
                        reportBean?.deviceId = equipmentBean?.deviceId
                        reportBean?.deviceCode = equipmentBean?.deviceCode
                        reportBean?.deviceName = equipmentBean?.deviceName
                        reportBean?.remark =
                            requireView().findViewById<PointEditText>(R.id.edt_remarks).text.toString().trim()
                        // One entry per remark, in list order. Type 3 takes the option value, or
                        // "" when there is no option; types 1 and 2 take the raw remark; type 4 is
                        // turned into JSON; any other type stores "". Example: a type 3 remark
                        // with a null option gives value "".
                        val resultList = ArrayList<RemarkRecordBean>()

                        for (obj in remarkList) {
                            val value: String = when (obj.dataType) {
                                3 -> {//下拉选项
                                    obj.option?.optionValue ?: ""
                                }

                                1, 2 -> {
                                    obj.remark
                                }

                                4 -> {
                                    RemarkJsonBuilder.toImageJson(obj)
                                }

                                else -> {
                                    ""
                                }
                            }
                            resultList.add(
                                RemarkRecordBean(
                                    obj.reportRemarkCode,
                                    obj.dataType,
                                    value
                                )
                            )
                        }
                        reportBean?.reportRemarkList = resultList

                        // The callback runs before the dismiss, while the dialog is still
                        // attached.
                        reportCallback?.onCall(reportBean!!)
                        dismissAllowingStateLoss()
                    }
                    // Errors whose code equals the CUSTOMER_ERROR error code show no message here;
                    // all other errors show the returned message.
                    NetState.Status.ERROR -> {
                        dismissLoading()
                        if (it.state!!.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            ToastHelper.showAnchoredMessage(
                                requireContext(), it.state!!.msg,
                                requireView().findViewById(R.id.clayout_root_container)
                            )
                        }
                    }
                    else -> {}
                }
            })
        return view
    }

    /**
     * Drops the stored layout listener reference when the fragment is destroyed.
     */
    override fun onDestroy() {
        globalLayoutListener?.let {
            this.view?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The order matters: the icon must be in iconIds before initEquipmentView draws the text, and
     * the remark widget's mode and defaults are set before loadRemarks runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconIds.add(R.mipmap.business_ic_edit)
        initScrapQtyViews()
        initEquipmentView()
        bindReportData()
        initViewListeners()
        initRemarkWidth()
        // Show mode 1 without the "work_note_modify" permission, 2 with it.
        if (!AppConfig.hasOperationPermission("PpFinish", "work_note_modify")) {
            requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark).showMode = 1
        } else {
            requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark).showMode = 2
        }
        // Saved entries become RemarkBean objects with code, type and value. Every type's stored
        // value goes into the remark field, including values that came from options or image JSON.
        val updateList = ArrayList<RemarkBean>()
        reportBean?.reportRemarkList?.forEach {
            val bean = RemarkBean()
            bean.reportRemarkCode = it.code
            bean.dataType = it.type
            bean.remark = it.value
            updateList.add(bean)
        }
        // Defaults are handed to the widget before loadRemarks(1) is called on the next line.
        requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark)
            .setDefaultRemarkData(updateList)
        requireView().findViewById<RemarkViewLayout>(R.id.rvl_remark)
            .loadRemarks(1)
    }
}
