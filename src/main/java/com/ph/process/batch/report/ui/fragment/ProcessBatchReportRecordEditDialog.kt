/*
 * Shows a full-screen dialog for editing the quantities, equipment and remark of one existing
 * batch report record, then submits the edit and hands the updated record back. The caller sets
 * processBatchReport and callback before showing the dialog. onViewCreated fills the views from
 * that record, and the factory config decides whether one scrap field or three split scrap fields
 * appear and whether the equipment picker is shown. The confirm button runs submitRecord, which
 * checks the text fields and passes the record plus a ProcessBatchReportQtyBean to the view model.
 * The view model's resultLiveData then drives the loading dialog and the prompts, and on success
 * it writes the edited values back into the same record object before calling callback and
 * dismissing.
 */
package com.ph.process.batch.report.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState.Status.ERROR
import com.ph.arch.lib.base.repository.NetState.Status.FILTER
import com.ph.arch.lib.base.repository.NetState.Status.LOADING
import com.ph.arch.lib.base.repository.NetState.Status.SUCCESS
import app.toast.ToastHelper
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import f.h.net.error.ApiErrorType
import com.ph.arch.lib.ui.text.TailTagTextView
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import app.remark.focus.ClearZeroOnFocusListener
import com.ph.lib.business.widgets.PointEditText
import com.ph.process.batch.report.R
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportQtyBean

class ProcessBatchReportRecordEditDialog : AppCompatDialogFragment() {
    /**
     * The record being edited. It is read to fill the views and, after a successful submit,
     * changed in place, so a caller holding the same reference sees the new values. If it is null,
     * the fields show "0" or blank text, and confirm shows a prompt and closes without submitting.
     */
    var processBatchReport: ProcessBatchReportBean? = null
    /**
     * Receives the changed processBatchReport only when the view model reports SUCCESS. It is not
     * called on FILTER, ERROR or a failed input check.
     */
    var callback: Callback<ProcessBatchReportBean?>? = null

    /**
     * Equipment currently selected in the dialog. It is seeded from the record's device fields
     * when deviceId is non-null and replaced by the picker's choice. It is then sent with the
     * submit and copied back into the record on success.
     */
    private var equipment: EquipmentBean? = null
    /**
     * Icon resources that TailTagTextView draws after the equipment text. The list is filled in
     * onViewCreated before initEquipmentView reads it.
     */
    private val iconResIds = ArrayList<Int>()

    /**
     * Built lazily without locking because it is only touched from main-thread lifecycle and click
     * code. It is scoped to this fragment, so the same view model and resultLiveData are returned
     * for the fragment's lifetime.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProcessBatchRecordEditViewModel::class.java)
    }

    /**
     * Wires the buttons and focus listeners. It runs last in onViewCreated, after every field
     * already has its starting text.
     */
    private fun initViewListeners() {
        (requireView().findViewById<Button>(R.id.btn_confirm)).permissionSingleClick("PpProcessBatchFinish",
                "history_modify") {
            submitRecord()
        }

        (requireView().findViewById<Button>(R.id.btn_clear)).singleClick {
            // Cancel and the close icon both dismiss without submitting. dismissAllowingStateLoss
            // avoids the exception a plain dismiss throws once the host's state has been saved.
            dismissAllowingStateLoss()
        }

        (requireView().findViewById<ImageView>(R.id.img_close)).singleClick {
            dismissAllowingStateLoss()
        }

        // Each quantity field gets its own instance of a separate ClearZeroOnFocusListener
        // subclass. The ?. call skips any field that is absent from the layout.
        requireView().findViewById<PointEditText>(R.id.edt_finish_qty)?.onFocusChangeListener = FinishQtyFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty)?.onFocusChangeListener = ScrapQtyFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process)?.onFocusChangeListener = ScrapQtyByProcessFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material)?.onFocusChangeListener = ScrapQtyByMaterialFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others)?.onFocusChangeListener = ScrapQtyByOthersFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_rework_qty)?.onFocusChangeListener = ReworkQtyFocusListener()

    }

    /**
     * Copies the record's finish, rework and remark values into the editable fields, and its
     * descriptive values into read-only labels. Missing quantities show "0", and a missing end
     * date or remark shows empty text. Scrap fields are filled earlier by initScrapViews.
     */
    private fun bindBeanToViews() {
        requireView().findViewById<PointEditText>(R.id.edt_finish_qty).setText(processBatchReport?.finishQty ?: "0")
        requireView().findViewById<PointEditText>(R.id.edt_rework_qty).setText(processBatchReport?.reworkQty ?: "0")

        // 一些显示字段
        requireView().findViewById<TextView>(R.id.txt_flow_card_no).text = processBatchReport?.cardNo
        requireView().findViewById<TextView>(R.id.txt_product_code).text = processBatchReport?.materialCode
        requireView().findViewById<TextView>(R.id.txt_product_name).text = processBatchReport?.materialName
        requireView().findViewById<TextView>(R.id.txt_product_specification).text = processBatchReport?.materialSpec
        requireView().findViewById<TextView>(R.id.txt_finish_time).text = processBatchReport?.endDate ?: ""
        requireView().findViewById<TextView>(R.id.txt_person).text = processBatchReport?.personName

        requireView().findViewById<PointEditText>(R.id.edt_remarks).setText(processBatchReport?.remark ?: "")
    }

    /**
     * Shows the equipment row only when the factory config enables equipment. Otherwise both views
     * are hidden and equipment stays null.
     */
    private fun initEquipmentView() {
        val isEnabledEquipment = AppConfig.factoryConfig.isEnabledEquipment()
        if (isEnabledEquipment) {
            requireView().findViewById<TextView>(R.id.txt_equipment_desc).visibility = View.VISIBLE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).visibility = View.VISIBLE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).setDrawableMargin(
                    DensityUtils.dpToPx(4))
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                .setTaggedText(processBatchReport?.deviceName ?: "", iconResIds)

            // A record that reports it cannot change equipment is dimmed to 0.6 alpha, and the
            // view is disabled below. A null record leaves the view enabled, because
            // canChangeEquipemnt() then yields null rather than false.
            if (processBatchReport?.canChangeEquipemnt() == false) {
                requireView().findViewById<TailTagTextView>(R.id.txt_equipment).run {
                    alpha = 0.6f
                }

            }
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).isEnabled =
                    processBatchReport?.canChangeEquipemnt() ?: true
            // Seeds equipment only when the record has a deviceId, so the picker opens with the
            // current device preselected.
            if (processBatchReport?.deviceId != null) {
                equipment = EquipmentBean()
                equipment?.deviceId = processBatchReport?.deviceId
                equipment?.deviceCode = processBatchReport?.deviceCode
                equipment?.deviceName = processBatchReport?.deviceName
            }

            // The picker is shown through the activity's supportFragmentManager, so the click
            // handler is attached only when the context is a FragmentActivity.
            if (context is FragmentActivity)
                requireView().findViewById<TailTagTextView>(R.id.txt_equipment).singleClick {
                    // A new picker is built on each click with the record's flowCardProgressId. An
                    // empty string is passed when the record or the id is null.
                    EquipmentTongChengDialog(processBatchReport?.flowCardProgressId ?: "", false).apply {
                        selectedBean = equipment
                        selectionCallback = object : Callback<EquipmentBean> {
                            // The chosen equipment replaces the field and relabels the view.
                            // Nothing is sent until confirm is pressed.
                            override fun onCall(t: EquipmentBean) {
                                equipment = t
                                requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                                    .setTaggedText(t.deviceName ?: "", iconResIds)

                            }
                        }
                        show((context as FragmentActivity).supportFragmentManager, "EquipmentDialog")
                    }
                }
        } else {
            requireView().findViewById<TextView>(R.id.txt_equipment_desc).visibility = View.GONE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).visibility = View.GONE
        }

    }

    /**
     * Chooses between the two scrap layouts. With split scrap on, the single scrap row is hidden
     * and the process, material and other rows are shown, filled from scrapQtyWork,
     * scrapQtyMaterial and scrapQtyOther. With split scrap off, only the single row is shown,
     * filled from scrapQty. Only the visible fields receive text from the record, and the
     * txt_position_rework_qty label gets a different text in each mode.
     */
    private fun initScrapViews() {
        val isScrapByProcessAndMaterial = AppConfig.factoryConfig.isScrapByProcessAndMaterial()
        if (isScrapByProcessAndMaterial) {
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_process).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_material).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_others).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txt_position_rework_qty).text = "5"

            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).setText(processBatchReport?.scrapQtyWork ?: "0")
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).setText(processBatchReport?.scrapQtyMaterial ?: "0")
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).setText(processBatchReport?.scrapQtyOther ?: "0")
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_process).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_material).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_others).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txt_position_rework_qty).text = "3"

            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).setText(processBatchReport?.scrapQty ?: "0")
        }
    }

    /**
     * Collects the six quantity fields, the equipment and the trimmed remark into a
     * ProcessBatchReportQtyBean. It then stops at the first required field that is empty and shows
     * an anchored prompt. All six fields are read in either mode, but only those visible in the
     * current scrap mode are checked, so a hidden field's text is passed along unchecked. For
     * example, with split scrap on and the material field cleared to "", the finish and process
     * checks pass, the material check shows its prompt and returns, and no request is made.
     */
    private fun submitRecord() {
        val bean = processBatchReport
        // With no record there is nothing to submit against, so the dialog prompts and closes
        // instead of only returning.
        if (bean == null) {
            ToastHelper.showAnchoredMessage(context!!, "获取数据异常，请重新操作",
                requireView().findViewById(R.id.clayout_root_container))
            dismissAllowingStateLoss()
            return
        }
        val input = ProcessBatchReportQtyBean()
        input.finishQty = requireView().findViewById<PointEditText>(R.id.edt_finish_qty).text.toString()
        input.scrapQty = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).text.toString()
        input.scrapQtyByProcess = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).text.toString()
        input.scrapQtyByMaterial = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).text.toString()
        input.scrapQtyByOthers = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).text.toString()
        input.reworkQty = requireView().findViewById<PointEditText>(R.id.edt_rework_qty).text.toString()
        input.equipmentBean = equipment
        input.remarks = requireView().findViewById<PointEditText>(R.id.edt_remarks).text.toString().trim()

        // Only emptiness is checked here; this method does not check that the text is a valid
        // number.
        if (TextUtils.isEmpty(input.finishQty)) {
            ToastHelper.showAnchoredMessage(context!!, "请输入完工数量",
                requireView().findViewById(R.id.clayout_root_container))
            return
        }

        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) { // 按工序&物料报废
            if (TextUtils.isEmpty(input.scrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(context!!, "请输入工废数量",
                    requireView().findViewById(R.id.clayout_root_container))
                return
            }
            if (TextUtils.isEmpty(input.scrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(context!!, "请输入料废数量",
                    requireView().findViewById(R.id.clayout_root_container))
                return
            }
            if (TextUtils.isEmpty(input.scrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(context!!, "请输入其他废数量",
                    requireView().findViewById(R.id.clayout_root_container))
                return
            }
        } else {
            if (TextUtils.isEmpty(input.scrapQty)) {
                ToastHelper.showAnchoredMessage(context!!, "请输入报废数量",
                    requireView().findViewById(R.id.clayout_root_container))
                return
            }
        }
        if (TextUtils.isEmpty(input.reworkQty)) {
            ToastHelper.showAnchoredMessage(context!!, "请输入返工数量",
                requireView().findViewById(R.id.clayout_root_container))
            return
        }
        // The outcome arrives through resultLiveData, which is observed in onCreateView.
        viewModel.submitRecord(bean, input)
    }

    /**
     * The loading dialog belongs to the hosting BaseActivity; with any other host both loading
     * calls do nothing.
     */
    private fun showLoading() {
        (context as? BaseActivity)?.showLoadingDialog()
    }

    private fun dismissLoading() {
        (context as? BaseActivity)?.dismissDialog()
    }

    /**
     * The style must be set before onCreateDialog builds the dialog, so it is set here. It makes
     * the dialog full screen with no title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window background is made transparent so that only the layout's own background is
        // drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.process_batch_report_dialog_record_edit, container, false)
        // Observed with the view lifecycle owner, so LiveData delivers only while the view is at
        // least started. That keeps requireView() valid in every branch and stops delivery once
        // the view is destroyed.
        viewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
            when (it?.state?.status) {
                LOADING -> {
                    showLoading()
                }
                SUCCESS -> {
                    dismissLoading()
                    // On success the values are read again from the edit fields, not from the
                    // submitted bean, and written into the record in place. Only the scrap fields
                    // for the current mode are updated.
                    processBatchReport?.finishQty = requireView().findViewById<PointEditText>(R.id.edt_finish_qty).text.toString()
                    if (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
                        processBatchReport?.scrapQtyWork = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).text.toString()
                        processBatchReport?.scrapQtyMaterial = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).text.toString()
                        processBatchReport?.scrapQtyOther = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).text.toString()
                    } else {
                        processBatchReport?.scrapQty = requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).text.toString()
                    }
                    processBatchReport?.reworkQty = requireView().findViewById<PointEditText>(R.id.edt_rework_qty).text.toString()

                    // The three device fields follow equipment as it stands at this moment, and
                    // become null when no equipment was seeded or chosen.
                    processBatchReport?.deviceId = equipment?.deviceId
                    processBatchReport?.deviceCode = equipment?.deviceCode
                    processBatchReport?.deviceName = equipment?.deviceName

                    // 保存备注字段
                    processBatchReport?.remark = requireView().findViewById<PointEditText>(R.id.edt_remarks).text.toString().trim()

                    // The callback runs before dismissing, while the view and record are still in
                    // their edited state.
                    callback?.onCall(processBatchReport)
                    dismissAllowingStateLoss()
                }
                // FILTER shows the returned message and leaves the dialog open, so the user can
                // change the input and confirm again.
                FILTER -> {
                    dismissLoading()
                    ToastHelper.showAnchoredMessage(context!!, it.state.msg,
                        requireView().findViewById(R.id.clayout_root_container))
                }
                ERROR -> {
                    dismissLoading()
                    // An error whose code equals CUSTOMER_ERROR's errorCode only closes the
                    // loading dialog, with no prompt. Every other error shows its message.
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showAnchoredMessage(context!!, it.state.msg,
                            requireView().findViewById(R.id.clayout_root_container))
                    }
                }
                else -> {
                }
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon must be in the list before initEquipmentView calls setTaggedText.
        iconResIds.add(R.mipmap.business_ic_edit)

        // Runs in this order: scrap layout, equipment, the remaining bound fields, then the
        // listeners that depend on the filled views.
        initScrapViews()
        initEquipmentView()
        bindBeanToViews()
        initViewListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The watermark is attached only in debug mode. By onActivityCreated the dialog has
        // already been created, so dialog is set.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    /**
     * Six empty subclasses that inherit all their behaviour from ClearZeroOnFocusListener. A fresh
     * instance is created for each quantity field.
     */
    private class FinishQtyFocusListener : ClearZeroOnFocusListener() {}
    private class ScrapQtyFocusListener : ClearZeroOnFocusListener() {}
    private class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener() {}
    private class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener() {}
    private class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener() {}
    private class ReworkQtyFocusListener : ClearZeroOnFocusListener() {}
}
