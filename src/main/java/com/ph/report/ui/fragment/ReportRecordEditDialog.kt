/*
 * Edits one report record in a full-screen dialog: onViewCreated fills the form from reportBean,
 * submit checks the field texts, packs them into a ReportQtyBean and hands it to
 * RecordEditViewModel, and the observer set up in onCreateView reacts to the view model's network
 * state. On SUCCESS the same field texts, the chosen equipment and the trimmed remarks are written
 * back into reportBean, which is then passed to callback before the dialog closes. The factory
 * flag isScrapByProcessAndMaterial chooses between one scrap field and three split scrap fields,
 * both when filling the form and when copying values back. reportBean is read once when the view
 * is created, so it has to be set before then.
 */
package com.ph.report.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark
import com.ph.report.DrawableResources2
import app.remark.focus.ClearZeroOnFocusListener
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.ui.text.TailTagTextView
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.widgets.PointEditText
import com.ph.report.ReportIds
import com.ph.report.ReportLayoutIds
import com.ph.report.models.ReportBean
import com.ph.report.models.ReportQtyBean
import kotlin.LazyThreadSafetyMode

/**
 * Dialog that edits the quantities, equipment and remarks of a report record.
 */
class ReportRecordEditDialog : AppCompatDialogFragment() {
    /**
     * Record being edited. It fills the form in onViewCreated and is updated in place on SUCCESS,
     * so whoever holds the same object sees the edits. When it is null, the fields fall back to
     * "0" or empty and submit refuses to send anything.
     */
    var reportBean: ReportBean? = null
    /**
     * Equipment currently chosen. It is seeded from reportBean's device fields when deviceId is
     * set and replaced by the selection dialog. On SUCCESS it is copied into both the request and
     * the record. It stays null if equipment is disabled or no device was ever set.
     */
    private var equipmentBean: EquipmentBean? = null
    /**
     * Icon ids drawn as the tag on the equipment label; onViewCreated adds the edit icon before
     * initEquipmentView reads the list.
     */
    private val selectedIconIds = ArrayList<Int>()
    /**
     * Receives the updated reportBean after the view model reports SUCCESS; it may be left null.
     */
    var callback: Callback<ReportBean>? = null

    /**
     * Created on first use with this fragment as owner. NONE mode skips locking because it is only
     * touched from lifecycle callbacks and click handlers.
     */
    private val viewModel: RecordEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(
            RecordEditViewModel::class.java
        )
    }

    /**
     * In debug mode the page-name watermark is attached here, where the dialog built by
     * onCreateDialog already exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar and a full-screen light theme. This must be set in onCreate, before the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A transparent window background means only the inflated layout's own background shows.
        return (super.onCreateDialog(savedInstanceState)).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            ReportLayoutIds.report_dialog_record_edit,
            container,
            false
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // requireView calls inside run only while a view exists.
        viewModel.reportLiveData.observe(viewLifecycleOwner, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoading()
                }
                // FILTER closes the loader and shows the state's message anchored to the root
                // container.
                NetState.Status.FILTER -> {
                    dismissLoading()
                    ToastHelper.showAnchoredMessage(
                        context!!, it.state.msg,
                        requireView().findViewById(ReportIds.clayout_root_container)
                    )
                }
                NetState.Status.ERROR -> {
                    dismissLoading()
                    // Errors carrying the CUSTOMER_ERROR code close the loader silently here; any
                    // other code shows the state message.
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showAnchoredMessage(
                            context!!, it.state.msg,
                            requireView().findViewById(ReportIds.clayout_root_container)
                        )
                    }
                }
                NetState.Status.SUCCESS -> {
                    dismissLoading()
                    // Values are re-read from the input fields, not taken from the ReportQtyBean
                    // that submit sent.
                    if (reportBean != null) {
                        reportBean!!.finishQty = (requireView()
                            .findViewById<View?>(
                            ReportIds.edt_finish_qty) as EditText).text.toString()
                    }
                    // Only the scrap fields of the active mode are written back. The other mode's
                    // fields in reportBean keep whatever they held.
                    if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                        if (reportBean != null) {
                            reportBean!!.scrapQtyWork = (requireView()
                                .findViewById<View?>(
                                ReportIds.edt_scrap_qty_by_process
                            ) as EditText).text.toString()
                        }
                        if (reportBean != null) {
                            reportBean!!.scrapQtyMaterial = (requireView()
                                .findViewById<View?>(
                                ReportIds.edt_scrap_qty_by_material
                            ) as EditText).text.toString()
                        }
                        if (reportBean != null) {
                            reportBean!!.scrapQtyOther = (requireView()
                                .findViewById<View?>(
                                ReportIds.edt_scrap_qty_by_others
                            ) as EditText).text.toString()
                        }
                    } else {
                        if (reportBean != null) {
                            reportBean!!.scrapQty = (requireView()
                                .findViewById<View?>(
                                ReportIds.edt_scrap_qty
                            ) as EditText).text.toString()
                        }
                    }
                    if (reportBean != null) {
                        reportBean!!.reworkQty = (requireView()
                            .findViewById<View?>(
                            ReportIds.edt_rework_qty
                        ) as EditText).text.toString()
                    }
                    // Device fields always come from equipmentBean. When equipment is disabled,
                    // equipmentBean stays null, so these become null even if the record had a
                    // device.
                    if (reportBean != null) {
                        reportBean!!.deviceId = equipmentBean?.deviceId
                    }
                    if (reportBean != null) {
                        reportBean!!.deviceCode = equipmentBean?.deviceCode
                    }
                    if (reportBean != null) {
                        reportBean!!.deviceName = equipmentBean?.deviceName
                    }
                    // Remarks are trimmed, just as submit trimmed them for the request.
                    if (reportBean != null) {
                        reportBean!!.remark = (requireView()
                            .findViewById<View?>(
                            ReportIds.edt_remarks
                        ) as EditText).text.toString().trim()
                    }
                    // submit reaches the view model only with a non-null reportBean, so a SUCCESS
                    // here follows a non-null record.
                    if (null != callback) {
                        callback!!.onCall(reportBean!!)
                    }
                    // Allowing state loss lets the dialog close even if the result arrives after
                    // the host has saved its state.
                    dismissAllowingStateLoss()
                }
                else -> {}
            }
        })
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * initEquipmentView reads selectedIconIds, so the icon is added first. Scrap and equipment
     * setup run before bindReportData fills the shared fields, and click and focus listeners are
     * attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedIconIds.add(DrawableResources2.business_ic_edit)
        initScrapViews()
        initEquipmentView()
        bindReportData()
        initViewListeners()
    }

    private fun initViewListeners() {
        // Confirm uses permissionSingleClick with the two keys shown, not the plain singleClick
        // used by the other buttons.
        requireView().findViewById<View>(ReportIds.btn_confirm)
            .permissionSingleClick("PpFinish", "history_modify") {
                submit()
            }
        // Clear and the close icon both just dismiss; nothing is written back to reportBean.
        requireView().findViewById<View>(ReportIds.btn_clear).singleClick {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<View>(ReportIds.img_close).singleClick {
            dismissAllowingStateLoss()
        }
        (requireView().findViewById<View>(ReportIds.edt_finish_qty) as PointEditText?)?.apply {
            onFocusChangeListener = FinishQtyFocusListener()
        }
        (requireView().findViewById<View>(ReportIds.edt_scrap_qty) as PointEditText?)?.apply {
            onFocusChangeListener = ScrapQtyFocusListener()
        }
        (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_process) as PointEditText?)?.apply {
            onFocusChangeListener = ScrapQtyByProcessFocusListener()
        }
        (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_material) as PointEditText?)?.apply {
            onFocusChangeListener = ScrapQtyByMaterialFocusListener()
        }
        (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_others) as PointEditText?)?.apply {
            onFocusChangeListener = ScrapQtyByOthersFocusListener()
        }
        (requireView().findViewById<View>(ReportIds.edt_rework_qty) as PointEditText?)?.apply {
            onFocusChangeListener = ReworkQtyFocusListener()
        }
    }


    /**
     * Fills the shared fields from reportBean. Quantities default to "0", and end time and remarks
     * default to empty. The card, material and person labels receive the possibly null values
     * directly.
     */
    private fun bindReportData() {
        (requireView().findViewById<View>(ReportIds.edt_finish_qty) as EditText).setText(
            reportBean?.finishQty ?: "0"
        )
        (requireView().findViewById<View>(ReportIds.edt_rework_qty) as EditText).setText(
            reportBean?.reworkQty ?: "0"
        )

        requireView().findViewById<TextView>(ReportIds.txt_flow_card_no).text =
            reportBean?.cardNo
        requireView().findViewById<TextView>(ReportIds.txt_product_code).text =
            reportBean?.materialCode
        requireView().findViewById<TextView>(ReportIds.txt_product_name).text =
            reportBean?.materialName
        requireView().findViewById<TextView>(ReportIds.txt_product_specification).text =
            reportBean?.materialSpec
        requireView().findViewById<TextView>(ReportIds.txt_finish_time).text =
            reportBean?.endDate ?: ""
        requireView().findViewById<TextView>(ReportIds.txt_person).text =
            reportBean?.personName
        (requireView().findViewById<View>(ReportIds.edt_remarks) as EditText).setText(
            reportBean?.remark ?: ""
        )
    }

    /**
     * With equipment enabled, this shows the label with the current device name and the edit icon,
     * seeds equipmentBean from the record and opens a picker on click. Otherwise it hides both the
     * caption and the label.
     */
    private fun initEquipmentView() {
        when {
            AppConfig.factoryConfig.isEnabledEquipment -> {
                requireView().findViewById<TextView>(ReportIds.txt_equipment_desc).visibility =
                    View.VISIBLE
                with(requireView().findViewById<TailTagTextView>(ReportIds.txt_equipment)) {
                    visibility = View.VISIBLE
                    setDrawableMargin(DensityUtils.dpToPx(4))
                    setTaggedText(
                        reportBean?.deviceName ?: "", selectedIconIds
                    )
                    // A record that forbids changing equipment is dimmed and disabled. With no
                    // record the label stays enabled, because the elvis fallback yields true.
                    if (reportBean?.canChangeEquipemnt() == false) {
                        alpha = 0.6f
                    }
                    isEnabled = reportBean?.canChangeEquipemnt() ?: true
                }
                // equipmentBean is built only when the record has a deviceId, so the picker can
                // preselect it.
                if (reportBean?.deviceId != null) {
                    equipmentBean = EquipmentBean()
                    equipmentBean?.deviceId = reportBean?.deviceId
                    equipmentBean?.deviceCode = reportBean?.deviceCode
                    equipmentBean?.deviceName = reportBean?.deviceName
                }
                // The picker is shown through the activity's supportFragmentManager, so the click
                // handler is attached only when the context is a FragmentActivity.
                if (context is FragmentActivity) {
                    requireView().findViewById<TextView>(ReportIds.txt_equipment).singleClick {
                        // The picker is keyed by flowCardProgressId, or empty when there is no
                        // record. Its callback replaces equipmentBean and relabels the view, but
                        // nothing reaches reportBean until a SUCCESS.
                        EquipmentTongChengDialog(reportBean?.flowCardProgressId ?: "", false)
                            .apply {
                                selectedBean = equipmentBean
                                selectionCallback = object : Callback<EquipmentBean> {
                                    override fun onCall(t: EquipmentBean) {
                                        equipmentBean = t
                                        requireView().findViewById<TailTagTextView>(ReportIds.txt_equipment)
                                            .setTaggedText(t.deviceName ?: "", selectedIconIds)
                                    }
                                }
                            }.show(
                                (context as FragmentActivity).supportFragmentManager,
                                "EquipmentDialog")
                    }
                }
            }
            else -> {
                requireView().findViewById<TextView>(ReportIds.txt_equipment_desc).visibility =
                    View.GONE
                requireView().findViewById<TailTagTextView>(ReportIds.txt_equipment).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Shows either the single scrap row or the three split rows, depending on
     * isScrapByProcessAndMaterial. It sets txt_position_rework_qty to different text in each mode.
     * Only the visible scrap fields are filled from reportBean, each defaulting to "0".
     */
    private fun initScrapViews() {
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            requireView().findViewById<LinearLayout>(ReportIds.layout_container_scrap_qty).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ReportIds.layout_container_scrap_qty_by_process).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ReportIds.layout_container_scrap_qty_by_material).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ReportIds.layout_container_scrap_qty_by_others).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ReportIds.txt_position_rework_qty).text = "5"
            (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_process) as EditText).setText(
                reportBean?.scrapQtyWork ?: "0"
            )
            (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_material) as EditText).setText(
                reportBean?.scrapQtyMaterial ?: "0"
            )
            (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_others) as EditText).setText(
                reportBean?.scrapQtyOther ?: "0"
            )
        } else {
            requireView().findViewById<LinearLayout>(ReportIds.layout_container_scrap_qty).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ReportIds.layout_container_scrap_qty_by_process).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ReportIds.layout_container_scrap_qty_by_material).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ReportIds.layout_container_scrap_qty_by_others).visibility =
                View.GONE
            requireView().findViewById<TextView>(ReportIds.txt_position_rework_qty).text = "3"
            (requireView().findViewById<View>(ReportIds.edt_scrap_qty) as EditText).setText(
                reportBean?.scrapQty ?: "0"
            )
        }
    }

    /**
     * Reads every quantity field into a ReportQtyBean, including those of the hidden scrap mode.
     * It then checks finish, the active-mode scrap fields and rework in that order, stopping at
     * the first empty one with an anchored message. For example, in split mode with an empty
     * material field, the finish and process checks pass and it stops at material. Only emptiness
     * is checked; the numbers travel as strings.
     */
    private fun submit() {
        // Without a record there is nothing to submit, so a message is shown and the dialog
        // closes.
        if (null == reportBean) {
            ToastHelper.showAnchoredMessage(
                context!!, "获取数据异常，请重新操作",
                requireView().findViewById(ReportIds.clayout_root_container)
            )
            dismissAllowingStateLoss()
            return
        }
        val reportQtyBean = ReportQtyBean()
        reportQtyBean.finishQty =
            (requireView().findViewById<View>(ReportIds.edt_finish_qty) as EditText).text.toString()
        reportQtyBean.scrapQty =
            (requireView().findViewById<View>(ReportIds.edt_scrap_qty) as EditText).text.toString()
        reportQtyBean.scrapQtyByProcess =
            (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_process) as EditText).text.toString()
        reportQtyBean.scrapQtyByMaterial =
            (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_material) as EditText).text.toString()
        reportQtyBean.scrapQtyByOthers =
            (requireView().findViewById<View>(ReportIds.edt_scrap_qty_by_others) as EditText).text.toString()
        reportQtyBean.reworkQty =
            (requireView().findViewById<View>(ReportIds.edt_rework_qty) as EditText).text.toString()
        // This may be null when equipment is disabled or no device has been chosen.
        reportQtyBean.equipmentBean = equipmentBean

        reportQtyBean.remarks =
            (requireView().findViewById<View>(ReportIds.edt_remarks) as EditText).text.toString().trim()
        if (TextUtils.isEmpty(reportQtyBean.finishQty)) {
            ToastHelper.showAnchoredMessage(
                context!!, "请输入完工数量",
                requireView().findViewById(ReportIds.clayout_root_container)
            )
            return
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(
                    context!!, "请输入工废数量",
                    requireView().findViewById(ReportIds.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(
                    context!!, "请输入料废数量",
                    requireView().findViewById(ReportIds.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(
                    context!!, "请输入其他废数量",
                    requireView().findViewById(ReportIds.clayout_root_container)
                )
                return
            }
        } else {
            if (TextUtils.isEmpty(reportQtyBean.scrapQty)) {
                ToastHelper.showAnchoredMessage(
                    context!!, "请输入报废数量",
                    requireView().findViewById(ReportIds.clayout_root_container)
                )
                return
            }
        }
        if (TextUtils.isEmpty(reportQtyBean.reworkQty)) {
            ToastHelper.showAnchoredMessage(
                context!!, "请输入返工数量",
                requireView().findViewById(ReportIds.clayout_root_container)
            )
            return
        }
        // The resulting network state flows back through reportLiveData to the observer registered
        // in onCreateView.
        viewModel.submitRecord(reportBean!!, reportQtyBean)
    }

    /**
     * The loader is the host activity's dialog; with any other kind of host nothing is shown.
     */
    private fun showLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).showLoadingDialog()
        }
    }

    /**
     * Dismissal mirrors showLoading and does nothing unless the host is a BaseActivity.
     */
    private fun dismissLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).dismissDialog()
        }
    }

    /**
     * One empty subclass per field; all of them behave exactly as ClearZeroOnFocusListener.
     */
    class FinishQtyFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener()
    class ReworkQtyFocusListener : ClearZeroOnFocusListener()
}
