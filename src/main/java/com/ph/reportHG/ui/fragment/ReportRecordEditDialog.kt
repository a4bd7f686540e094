/*
 * A full-screen dialog for editing the quantities, equipment and remark of an existing report
 * record, then sending them through RecordEditViewModel. When the view is created,
 * AppConfig.factoryConfig decides which scrap rows show and whether the equipment picker appears;
 * the fields are then filled from reportBean and the buttons are wired up. Confirm copies every
 * input into a ReportQtyBean, checks that the required quantities are not empty, and passes it
 * with reportBean to the view model. The LiveData observer set up in onCreateView shows and hides
 * loading, and on success writes the edited values back into reportBean, hands it to callback and
 * dismisses. The caller sets reportBean and callback before the view is created; equipmentBean
 * carries the equipment choice between the picker and the success handler.
 */
package com.ph.reportHG.ui.fragment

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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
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
import com.ph.reportHG.ReportLayoutIds
import com.ph.reportHG.ViewIds
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.models.ReportQtyBean
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.report.columns.DrawableIds2
import app.remark.focus.ClearZeroOnFocusListener

/**
 * Fragment-based dialog, so the host shows it through a FragmentManager and the fields below stay
 * on the fragment instance.
 */
class ReportRecordEditDialog : AppCompatDialogFragment() {
    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and created lazily on first use,
     * which is the observer registration in onCreateView; NONE is used because access happens only
     * on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(RecordEditViewModel::class.java)
    }

    /**
     * The record being edited: it fills the fields, is sent with the new quantities, and is
     * changed in place only after a successful submit.
     */
    var reportBean: ReportBean? = null
    /**
     * Receives the updated reportBean once the view model reports SUCCESS.
     */
    var callback: Callback<ReportBean>? = null
    /**
     * Current equipment choice, seeded from reportBean when it has a deviceId and replaced by the
     * picker; on success its values overwrite the device fields of reportBean, including null when
     * nothing is chosen.
     */
    private var equipmentBean: EquipmentBean? = null

    /**
     * Tail icons for the equipment label; onViewCreated adds an entry before initEquipmentView
     * passes this list to setTaggedText.
     */
    private val deviceIconIds = arrayListOf<Int>()

    /**
     * Safe cast, so a host that is not a BaseActivity gets no loading dialog and no error.
     */
    private fun dismissLoading() {
        (context as? BaseActivity)?.dismissDialog()
    }

    private fun showLoading() {
        (context as? BaseActivity)?.showLoadingDialog()
    }

    private fun initViewListener() {
        // Confirm goes through permissionSingleClick with these two keys, and submit runs only
        // when that helper invokes the block.
        requireView().findViewById<Button>(ViewIds.btn_confirm).permissionSingleClick("PpFinish", "history_modify") {
            submit()
        }

        // The clear button and the close icon both leave without saving; dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws once the host state has been saved.
        requireView().findViewById<Button>(ViewIds.btn_clear).singleClick {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<ImageView>(ViewIds.img_close).singleClick {
            dismissAllowingStateLoss()
        }

        // Each listener class below only extends ClearZeroOnFocusListener and overrides nothing,
        // so every quantity field gets the same focus behaviour.
        requireView().findViewById<PointEditText>(ViewIds.edt_finish_qty)?.onFocusChangeListener =
                FinishQtyFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty)?.onFocusChangeListener =
                ScrapQtyFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_process)?.onFocusChangeListener =
                ScrapQtyByProcessFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_material)?.onFocusChangeListener =
                ScrapQtyByMaterialFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_others)
            ?.onFocusChangeListener = ScrapQtyByOthersFocusListener()
        requireView().findViewById<PointEditText>(ViewIds.edt_rework_qty)?.onFocusChangeListener =
                ReworkQtyFocusListener()
    }

    /**
     * Editable quantities fall back to "0" and the finish time and remark fall back to an empty
     * string when reportBean or the value is null; read-only labels take the value directly, and a
     * null shows an empty TextView. Scrap fields are filled by initScrapQtyViews instead.
     */
    private fun bindReportData() {
        requireView().findViewById<PointEditText>(ViewIds.edt_finish_qty).setText(
            reportBean?.finishQty ?: "0"
        )
        requireView().findViewById<PointEditText>(ViewIds.edt_rework_qty).setText(
            reportBean?.reworkQty ?: "0"
        )//返工数量
        requireView().findViewById<TextView>(ViewIds.txt_flow_card_no).text =
            reportBean?.cardNo//流程卡号
        requireView().findViewById<TextView>(ViewIds.txt_product_code).text =
            reportBean?.materialCode//产品编号
        requireView().findViewById<TextView>(ViewIds.txt_product_name).text =
            reportBean?.materialName//产品名称
        requireView().findViewById<TextView>(ViewIds.txt_product_specification).text =
            reportBean?.materialSpec//产品规格

        requireView().findViewById<TextView>(ViewIds.txt_finish_time).text =
            reportBean?.endDate ?: ""
        requireView().findViewById<TextView>(ViewIds.txt_person).text = reportBean?.personName
        //备注
        requireView().findViewById<PointEditText>(ViewIds.edt_remarks).setText(
            reportBean?.remark ?: ""
        )
    }

    /**
     * Shows the equipment row only when the factory config enables equipment; otherwise both views
     * are hidden and equipmentBean stays null.
     */
    private fun initEquipmentView() {
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            requireView().findViewById<TextView>(ViewIds.txt_equipment_desc).visibility =
                View.VISIBLE
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).visibility =
                View.VISIBLE
            //右边间距
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).apply {
                // Space between the label text and its tail icon, converted from 4 dp to pixels.
                setDrawableMargin(DensityUtils.dpToPx(4))
            }
            //设置文字和图标
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).apply {
                setTaggedText(reportBean?.deviceName ?: "", deviceIconIds)
            }

            // A record that cannot change equipment is dimmed here and disabled just below; with
            // no reportBean the label stays enabled.
            reportBean?.let {
                //false为置灰
                if (!it.canChangeEquipemnt()) {
                    requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).alpha = 0.6f
                }
            }
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).isEnabled =
                reportBean?.canChangeEquipemnt() ?: true
            reportBean?.let {
                // The picker starts with the record's current device only when a deviceId exists;
                // otherwise it opens with no selection.
                if (it.deviceId != null) {
                    equipmentBean = EquipmentBean()
                    equipmentBean?.deviceId = it.deviceId
                    equipmentBean?.deviceCode = it.deviceCode
                    equipmentBean?.deviceName = it.deviceName
                }
            }

            // The click handler is installed only when the context is a FragmentActivity, because
            // the picker is shown through its supportFragmentManager.
            if (context is FragmentActivity) {
                requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).singleClick {
                    // An empty string is passed when reportBean or its flowCardProgressId is null.
                    val dialog = EquipmentTongChengDialog(reportBean?.flowCardProgressId ?: "", false)
                    dialog.selectedBean = equipmentBean
                    dialog.selectionCallback = object : Callback<EquipmentBean> {
                        override fun onCall(bean: EquipmentBean) {
                            // The new choice updates only this fragment's state and label;
                            // reportBean takes the device only after a successful submit.
                            equipmentBean = bean
                            //设备选择回调
                            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment)
                                .setTaggedText(bean.deviceName ?: "", deviceIconIds)
                        }
                    }
                    dialog.show(
                        (context as FragmentActivity).supportFragmentManager,
                        "EquipmentDialog"
                    )
                }
            }
        } else {
            // With equipment disabled both views are hidden and no click handler is set.
            requireView().findViewById<TextView>(ViewIds.txt_equipment_desc).visibility = View.GONE
            requireView().findViewById<TailTagTextView>(ViewIds.txt_equipment).visibility =
                View.GONE
        }
    }

    private fun initScrapQtyViews() {
        // True switches from one combined scrap row to three rows split by process, material and
        // others.
        val isScrapByProcessAndMaterial = AppConfig.factoryConfig.isScrapByProcessAndMaterial
        if (isScrapByProcessAndMaterial) {
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_process).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_material).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_others).visibility =
                View.VISIBLE
            //返工数量的序号
            requireView().findViewById<TextView>(ViewIds.txt_position_rework_qty).text = "5"
            // Only the rows visible in the chosen mode are filled from reportBean; the hidden ones
            // keep the layout's contents.
            requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_process)
                .setText(reportBean?.scrapQtyWork ?: "0")
            requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_material)
                .setText(reportBean?.scrapQtyMaterial ?: "0")
            requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_others)
                .setText(reportBean?.scrapQtyOther ?: "0")
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_process).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_material).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layout_container_scrap_qty_by_others).visibility =
                View.GONE
            //返工数量的序号
            requireView().findViewById<TextView>(ViewIds.txt_position_rework_qty).text = "3"
            //报废数量
            requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty).setText(
                reportBean?.scrapQty ?: "0"
            )
        }
    }

    /**
     * Validates the form and starts the submit; the result comes back through the LiveData
     * observed in onCreateView, not through a return value.
     */
    private fun submit() {
        val repo = reportBean

        // Without a record nothing can be submitted, so a toast asks the user to try again and the
        // dialog closes.
        if (repo == null) {
            ToastHelper.showAnchoredMessage(
                context!!,
                "获取数据异常，请重新操作",
                requireView().findViewById(ViewIds.clayout_root_container)
            )
            dismissAllowingStateLoss()
            return
        }

        //完工数量
        val reportQtyBean = ReportQtyBean()
        // All five scrap fields are read whichever mode is active, but only the active mode's
        // fields are validated below.
        reportQtyBean.finishQty = requireView().findViewById<PointEditText>(ViewIds.edt_finish_qty)
            .text.toString()
        //报废数量
        reportQtyBean.scrapQty = requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty)
            .text.toString()
        reportQtyBean.scrapQtyByProcess =
                requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_process).text.toString()
        reportQtyBean.scrapQtyByMaterial =
                requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_material).text.toString()
        reportQtyBean.scrapQtyByOthers =
                requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty_by_others).text.toString()
        //返工数量
        reportQtyBean.reworkQty = requireView().findViewById<PointEditText>(ViewIds.edt_rework_qty)
            .text.toString()
        // May be null when equipment is disabled or no device was ever selected.
        reportQtyBean.equipmentBean = equipmentBean
        //备注
        reportQtyBean.remarks =
                requireView().findViewById<PointEditText>(ViewIds.edt_remarks).text.toString().trim()

        // Only emptiness is checked, in order: finish, then the active mode's scrap fields, then
        // rework, and the first empty one stops with a toast. Example: finish "12", split mode
        // with material scrap "" shows the material-scrap prompt and submitRecord is never called.
        // Remarks may be empty.
        if (TextUtils.isEmpty(reportQtyBean.finishQty)) {
            ToastHelper.showAnchoredMessage(
                context!!,
                "请输入完工数量",
                requireView().findViewById(ViewIds.clayout_root_container)
            )
            return
        } else {
            if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                if (TextUtils.isEmpty(reportQtyBean.scrapQtyByProcess)) {
                    ToastHelper.showAnchoredMessage(
                        context!!,
                        "请输入工废数量",
                        requireView().findViewById(ViewIds.clayout_root_container)
                    )
                    return
                }
                if (TextUtils.isEmpty(reportQtyBean.scrapQtyByMaterial)) {
                    ToastHelper.showAnchoredMessage(
                        context!!,
                        "请输入料废数量",
                        requireView().findViewById(ViewIds.clayout_root_container)
                    )
                    return
                }
                if (TextUtils.isEmpty(reportQtyBean.scrapQtyByOthers)) {
                    ToastHelper.showAnchoredMessage(
                        context!!,
                        "请输入其他废数量",
                        requireView().findViewById(ViewIds.clayout_root_container)
                    )
                    return
                }
            } else {
                if (TextUtils.isEmpty(reportQtyBean.scrapQty)) {
                    ToastHelper.showAnchoredMessage(
                        context!!,
                        "请输入报废数量",
                        requireView().findViewById(ViewIds.clayout_root_container)
                    )
                    return
                }
            }
        }

        if (TextUtils.isEmpty(reportQtyBean.reworkQty)) {
            ToastHelper.showAnchoredMessage(
                context!!,
                "请输入返工数量",
                requireView().findViewById(ViewIds.clayout_root_container)
            )
            return
        }

        // The observer then moves through LOADING to SUCCESS, FILTER or ERROR.
        viewModel.submitRecord(repo, reportQtyBean)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The debug watermark is attached here because the dialog object already exists once the
        // fragment's activity is created.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set in onCreate, before onCreateDialog builds the dialog, for it to
        // apply.
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background lets the inflated layout's own background and shape
            // show instead of the theme's.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ReportLayoutIds.hg_report_dialog_record_edit, container, false).apply {
            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and a new
            // view starts a fresh observation.
            viewModel.getResultLiveData().observe(viewLifecycleOwner, Observer { response ->
                when (response?.state?.status) {
                    NetState.Status.LOADING -> {
                        showLoading()
                    }
                    NetState.Status.SUCCESS -> {
                        dismissLoading()

                        // On success the values are read again from the fields, not from the
                        // ReportQtyBean built in submit, so the caller receives what is currently
                        // shown.
                        reportBean?.finishQty = requireView().findViewById<PointEditText>(
                            ViewIds.edt_finish_qty
                        ).text.toString()

                        // Only the active mode's scrap values are written back; the other mode's
                        // fields on reportBean are left unchanged.
                        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                            reportBean?.scrapQtyWork = requireView().findViewById<PointEditText>(
                                ViewIds.edt_scrap_qty_by_process
                            ).text.toString()
                            reportBean?.scrapQtyMaterial = requireView().findViewById<PointEditText>(
                                ViewIds.edt_scrap_qty_by_material
                            ).text.toString()
                            reportBean?.scrapQtyOther = requireView().findViewById<PointEditText>(
                                ViewIds.edt_scrap_qty_by_others
                            ).text.toString()
                        } else {
                            reportBean?.scrapQty =
                                requireView().findViewById<PointEditText>(ViewIds.edt_scrap_qty).text.toString()
                        }

                        reportBean?.reworkQty =
                                requireView().findViewById<PointEditText>(ViewIds.edt_rework_qty).text.toString()

                        // These three assignments replace whatever device reportBean had with
                        // equipmentBean's values, or null when equipmentBean is null.
                        reportBean?.deviceId = equipmentBean?.deviceId
                        reportBean?.deviceCode = equipmentBean?.deviceCode
                        reportBean?.deviceName = equipmentBean?.deviceName
                        // Trimmed the same way as in submit, so the saved remark matches what was
                        // sent.
                        reportBean?.remark =
                                requireView().findViewById<PointEditText>(ViewIds.edt_remarks).text.toString().trim()

                        // reportBean is non-null here because submit returns early when it is
                        // null, so a request is only made with a record present.
                        callback?.onCall(reportBean!!)
                        dismissAllowingStateLoss()
                    }
                    // FILTER and ERROR both leave the dialog open, so the user can correct the
                    // input and confirm again.
                    NetState.Status.FILTER -> {
                        dismissLoading()
                        ToastHelper.showAnchoredMessage(
                            this@ReportRecordEditDialog.context!!,
                            response.state.msg,
                            requireView().findViewById(ViewIds.clayout_root_container)
                        )
                    }
                    // Loading is dismissed on every terminal status before any message is shown.
                    NetState.Status.ERROR -> {
                        dismissLoading()
                        //自定义业务异常不弹 提示
                        if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode)
                            ToastHelper.showAnchoredMessage(
                                this@ReportRecordEditDialog.context!!,
                                response.state.msg,
                                requireView().findViewById(ViewIds.clayout_root_container)
                            )
                    }
                    else -> {

                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The icon must be added before initEquipmentView, because setTaggedText reads deviceIconIds;
     * the rows are configured and filled before the listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceIconIds.add(DrawableIds2.business_ic_edit)

        initScrapQtyViews()
        initEquipmentView()
        bindReportData()
        initViewListener()
    }

    // 完工数量
    class FinishQtyFocusListener : ClearZeroOnFocusListener() {

    }

    // 报废数量
    class ScrapQtyFocusListener : ClearZeroOnFocusListener() {

    }

    // 工废数量
    class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener() {

    }

    // 料废数量
    class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener() {

    }

    // 其他废数量
    class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener() {

    }

    // 返工数量
    class ReworkQtyFocusListener : ClearZeroOnFocusListener() {

    }
}
