/*
 * Shows a full-screen dialog for editing one rework record held in reworkBean. It fills the
 * quantity fields, product details, an optional equipment picker and a remark layout from that
 * bean, then saves through RecordEditViewModel. A confirm click first has RemarkViewLayout submit
 * its remarks. On success the returned list is kept in remarkList, and submit checks the quantity
 * fields, builds a ReworkRequestBean and calls submitRecord. The result observer registered in
 * onCreateView then copies the edited quantities, the chosen equipment and the remarks back into
 * reworkBean, hands it to callback and closes; AppConfig.factoryConfig.isScrapByProcessAndMaterial
 * decides throughout whether split scrap fields or a single scrap field is used.
 */
package com.ph.rework.ui.fragment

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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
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
import com.ph.lib.business.businesswidgets.equipment.EquipmentDialog
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.widgets.PointEditText
import com.ph.rework.ReworkLayouts
import com.ph.rework.ReworkViewIds
import com.ph.rework.models.ReworkBean
import com.ph.rework.models.ReworkRequestBean
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.report.columns.DrawableIds2
import app.remark.focus.ClearZeroOnFocusListener
import app.remark.callback.RemarkListCallback
import app.remark.json.RemarkJsonBuilder

/**
 * 返工记录编辑弹窗v2
 *
 * 是否需要设备 取本地配置 [AppConfig.factoryConfig.isEnabledEquipment]
 * 记录自带设备信息时作为默认设备 [ReworkBean.deviceId] [ReworkBean.deviceCode] [ReworkBean.deviceName]
 */
class ReworkRecordEditDialogV2 : AppCompatDialogFragment() {

    /**
     * Record being edited; it must be set before the view is created, because onViewCreated reads
     * it to fill every field, and a successful save updates it in place. When it is null, the
     * quantity fields show "0" and the detail texts stay empty.
     */
    var reworkBean: ReworkBean? = null

    /**
     * Receives the updated reworkBean once a save succeeds; if it is null, the save still
     * completes and the dialog closes without notifying anyone.
     */
    var callback: Callback<ReworkBean>? = null

    /**
     * Current equipment selection, seeded from reworkBean's device fields in initEquipment and
     * replaced by the picker. On success its three fields are written back to reworkBean, so a
     * null here clears the bean's device id, code and name.
     */
    private var equipment: EquipmentBean? = null
    /**
     * Remarks returned by the last successful RemarkViewLayout.submitRemarks; the success branch
     * of the result observer turns these into reworkBean.reportRemarkList.
     */
    private var remarkList = arrayListOf<RemarkBean>()
    /**
     * Tag icons for the equipment label; onViewCreated fills it before initEquipment reads it.
     */
    private val iconIds = arrayListOf<Int>()
    /**
     * Scoped to this fragment through ViewModelProviders.of(this); the unsynchronized lazy is
     * first touched in onCreateView on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(RecordEditViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar and a full-screen light theme, so the layout fills the whole window.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The page-name watermark is attached only when BaseApplication.debugMode is set.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Transparent window background, so only what the inflated layout draws itself is
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            ReworkLayouts.rework_dialog_record_edit_scroll_v2,
            container,
            false
        )
        // Bound to the fragment's own lifecycle (this), this observer drives loading, success and
        // error handling for every submitRecord call.
        viewModel.getResultLiveData().observe(this, object : Observer<NetStateResponse<ReworkBean>> {
            override fun onChanged(it: NetStateResponse<ReworkBean>?) {
                when (it?.state?.status) {
                    NetState.Status.LOADING -> showLoading()
                    NetState.Status.SUCCESS -> {
                        dismissLoading()
                        // Success values are read again from the edit fields at this moment, not
                        // taken from the request that was sent; the finish quantity is copied in
                        // both scrap modes.
                        reworkBean?.let {
                            it.reworkFinishQty = requireView().findViewById<PointEditText>(ReworkViewIds.edt_finish_qty).text.toString()
                        }
                        // Only the scrap fields of the active mode are copied, matching what
                        // updateScrapFields showed and what submit validated.
                        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                            reworkBean?.let {
                                it.reworkScrapQtyWork = requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_process).text.toString()
                            }
                            reworkBean?.let {
                                it.reworkScrapQtyMaterial = requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_material).text.toString()
                            }
                            reworkBean?.let {
                                it.reworkScrapQtyOther = requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_others).text.toString()
                            }
                        } else {
                            reworkBean?.let {
                                it.reworkScrapQty = requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty).text.toString()
                            }
                        }
                        // Device fields are overwritten from equipment even when it is null. For
                        // example, with equipment disabled in config, equipment never gets set and
                        // all three device fields become null.
                        reworkBean?.deviceId = equipment?.deviceId // 设备Id
                        reworkBean?.deviceCode = equipment?.deviceCode // 设备代码
                        reworkBean?.deviceName = equipment?.deviceName // 设备名称
                        val reportRemarkList = arrayListOf<RemarkRecordBean>()
                        // Each remark becomes a RemarkRecordBean whose value depends on dataType:
                        // types 1 and 2 use the remark text, type 3 uses the selected option's
                        // value (empty if there is none), type 4 uses the JSON from
                        // RemarkJsonBuilder.toImageJson, and any other type is sent with an empty
                        // value.
                        remarkList.forEach {
                            var value = ""
                            if (it.dataType == 1 || it.dataType == 2) {
                                value = it.remark
                            } else if (it.dataType == 3) {
                                value = it.option?.optionValue ?: ""
                            } else if (it.dataType == 4) {
                                value = RemarkJsonBuilder.toImageJson(it)
                            }
                            reportRemarkList.add(
                                RemarkRecordBean(
                                    it.reportRemarkCode,
                                    it.dataType,
                                    value
                                )
                            )
                        }
                        reworkBean?.reportRemarkList = reportRemarkList
                        // The callback gets the same bean instance that was edited.
                        // dismissAllowingStateLoss lets the dismissal go ahead even after the
                        // host's state has been saved.
                        callback?.onCall(reworkBean!!)
                        ToastHelper.showSuccess(requireContext(), "保存成功")
                        dismissAllowingStateLoss()
                    }
                    // FILTER shows the server message anchored to the root container and leaves
                    // the dialog open so the input can be corrected.
                    NetState.Status.FILTER -> {
                        dismissLoading()
                        ToastHelper.showAnchoredMessage(
                            requireContext(), it?.state?.msg,
                            requireView().findViewById<ConstraintLayout>(ReworkViewIds.clayout_root_container)
                        )
                    }
                    NetState.Status.ERROR -> {
                        dismissLoading()
                        // Errors whose code equals CUSTOMER_ERROR's errorCode get no message here;
                        // every other error shows its message, and the dialog stays open in both
                        // cases.
                        if (it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            ToastHelper.showAnchoredMessage(
                                requireContext(), it?.state?.msg,
                                requireView().findViewById<ConstraintLayout>(ReworkViewIds.clayout_root_container)
                            )
                        }
                    }
                    else -> {}
                }
            }
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Caps the remark layout's width at the right-hand column's measured width minus 20dp. For
     * example, a 400px column at density 2 gives 400 - 40 = 360px.
     */
    private fun setupRemarkWidth() {
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the width is applied only on the first
                // layout pass and not on later relayouts.
                requireView().findViewById<ConstraintLayout>(ReworkViewIds.cl_right).getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this)
                val measuredWidth =
                    requireView().findViewById<ConstraintLayout>(ReworkViewIds.cl_right).getWidth()
                requireView().findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark)
                    .viewMaxWidth = measuredWidth - DensityUtils.dpToPx(20)
            }
        }
        requireView().findViewById<ConstraintLayout>(ReworkViewIds.cl_right).getViewTreeObserver()
            .addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * The loading dialog is driven through the host BaseActivity; with any other host, both this
     * and showLoading do nothing.
     */
    private fun dismissLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).dismissDialog()
        }
    }

    private fun showLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).showLoadingDialog()
        }
    }

    /**
     * Setup order matters here: iconIds must hold the edit icon before initEquipment sets the
     * tagged text, and every helper calls requireView, so none of them can run before the view
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconIds.add(DrawableIds2.business_ic_edit)
        updateScrapFields()
        initEquipment()
        bindData()
        initListeners()
        setupRemarkWidth()
        // Without the work_note_modify permission the remark layout gets showMode 1, otherwise 2.
        // The check runs only once, when the view is created, so a permission change shows only
        // after the dialog is reopened.
        if (!AppConfig.hasOperationPermission(
                "PpRework",
                "work_note_modify"
            )
        ) {
            requireView().findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark).showMode = 1
        } else {
            requireView().findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark).showMode = 2
        }
        // Stored remarks are turned back into RemarkBean defaults that carry only code, type and
        // value. Each stored value goes into remark whatever its dataType.
        val data = arrayListOf<RemarkBean>()
        reworkBean?.reportRemarkList?.forEach {
            val remarkBean = RemarkBean()
            remarkBean.reportRemarkCode = it.code
            remarkBean.dataType = it.type
            remarkBean.remark = it.value
            data.add(remarkBean)
        }
        requireView().findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark).setDefaultRemarkData(data)
        requireView().findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark).loadRemarks(3)
    }

    /**
     * Shows and wires the equipment row only when factory config enables equipment; otherwise
     * equipment stays null.
     */
    private fun initEquipment() {
        //配置项
        val isEnabledEquipment: Boolean = AppConfig.factoryConfig.isEnabledEquipment()
        if (isEnabledEquipment) {
            requireView().findViewById<TextView>(ReworkViewIds.txt_equipment_desc)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<TailTagTextView>(ReworkViewIds.txt_equipment)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<TailTagTextView>(ReworkViewIds.txt_equipment)
                .setDrawableMargin(DensityUtils.dpToPx(4))
            requireView().findViewById<TailTagTextView>(ReworkViewIds.txt_equipment).setTaggedText(
                reworkBean?.deviceName ?: "",
                iconIds
            )
            // A record that already has a device id seeds the selection, so saving without opening
            // the picker keeps that device.
            if (reworkBean?.deviceId != null) {
                equipment = EquipmentBean()
                equipment?.deviceId = reworkBean?.deviceId
                equipment?.deviceCode = reworkBean?.deviceCode
                equipment?.deviceName = reworkBean?.deviceName
            }
            // The picker is wired only when the context is a FragmentActivity, because it is shown
            // through that activity's supportFragmentManager.
            if (context is FragmentActivity) {
                requireView().findViewById<TailTagTextView>(
                    ReworkViewIds.txt_equipment).singleClick {
                    // A new picker is built on each click for the record's processId, with the
                    // current selection preselected. Choosing an item replaces equipment and the
                    // label, passing null instead of iconIds for the tag icons.
                    val equipmentDialog =
                        EquipmentDialog(reworkBean?.processId)
                    equipmentDialog.selectedBean = equipment
                    equipmentDialog.callback = object :
                        Callback<EquipmentBean> {
                        override fun onCall(t: EquipmentBean) {
                            equipment = t
                            requireView().findViewById<TailTagTextView>(ReworkViewIds.txt_equipment).setTaggedText(t.deviceName ?: "", null)
                        }
                    }
                    equipmentDialog.show(
                        (context as FragmentActivity).supportFragmentManager,
                        "EquipmentDialog"
                    )
                }
            }
        }
    }

    /**
     * Shows either the single scrap field or the three split fields (process, material, others) as
     * config decides, and fills only the visible ones from reworkBean, defaulting to "0". The
     * hidden fields keep whatever text the layout gives them.
     */
    private fun updateScrapFields() {
        val isScrapByProcessAndMaterial: Boolean =
            AppConfig.factoryConfig.isScrapByProcessAndMaterial
        if (isScrapByProcessAndMaterial) {
            requireView().findViewById<LinearLayout>(ReworkViewIds.layout_container_scrap_qty).setVisibility(
                View.GONE
            )
            requireView().findViewById<LinearLayout>(ReworkViewIds.layout_container_scrap_qty_by_process)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(ReworkViewIds.layout_container_scrap_qty_by_material)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(ReworkViewIds.layout_container_scrap_qty_by_others)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_process).setText(
                reworkBean?.reworkScrapQtyWork ?: "0"
            )
            requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_material).setText(
                reworkBean?.reworkScrapQtyMaterial ?: "0"
            )
            requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_others).setText(
                reworkBean?.reworkScrapQtyOther ?: "0"
            )
        } else {
            requireView().findViewById<LinearLayout>(ReworkViewIds.layout_container_scrap_qty).setVisibility(
                View.VISIBLE
            )
            requireView().findViewById<LinearLayout>(ReworkViewIds.layout_container_scrap_qty_by_process)
                .setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(ReworkViewIds.layout_container_scrap_qty_by_material)
                .setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(ReworkViewIds.layout_container_scrap_qty_by_others)
                .setVisibility(View.GONE)
            requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty)
                .setText(reworkBean?.reworkScrapQty ?: "0")
        }
    }

    /**
     * Fills the finish quantity (default "0") and the read-only record details.
     */
    private fun bindData() {
        requireView().findViewById<PointEditText>(ReworkViewIds.edt_finish_qty)
            .setText(reworkBean?.reworkFinishQty ?: "0")
        requireView().findViewById<TextView>(ReworkViewIds.txt_flow_card_no).text =
            reworkBean?.cardNo
        requireView().findViewById<TextView>(ReworkViewIds.txt_product_code).text =
            reworkBean?.materialCode
        requireView().findViewById<TextView>(ReworkViewIds.txt_product_name).text =
            reworkBean?.materialName
        requireView().findViewById<TextView>(ReworkViewIds.txt_product_specification).text =
            reworkBean?.materialSpec
        requireView().findViewById<TextView>(ReworkViewIds.txt_finish_time).text =
            reworkBean?.endDate
        requireView().findViewById<TextView>(ReworkViewIds.txt_person).text =
            reworkBean?.personName
    }

    /**
     * Confirm is gated by the history_modify permission through permissionSingleClick; clear and
     * close both just dismiss the dialog without saving.
     */
    private fun initListeners() {
        val btnConfirm = requireView().findViewById<Button>(ReworkViewIds.btn_confirm)
        btnConfirm.permissionSingleClick("PpRework", "history_modify") {
            showLoading()
            // Remarks are submitted first, and the record is saved only when that succeeds; on
            // error the loading dialog is closed and nothing is saved.
            requireView().findViewById<RemarkViewLayout>(ReworkViewIds.rvl_remark)
                .submitRemarks(object : RemarkListCallback {
                    override fun onSuccess(dataList: ArrayList<RemarkBean>) {
                        // Loading is dismissed here; the result observer shows it again if the
                        // view model reports LOADING for the record request.
                        dismissLoading()
                        remarkList = dataList
                        submit(dataList)
                    }

                    @SuppressLint("EmptyMethodCast")
                    override fun onError(msg: String) {
                        dismissLoading()
                    }
                })
        }
        requireView().findViewById<Button>(ReworkViewIds.btn_clear).singleClick {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(ReworkViewIds.img_close).singleClick {
            dismissAllowingStateLoss()
        }
        // Each quantity field gets its own ClearZeroOnFocusListener subclass instance.
        requireView().findViewById<PointEditText>(ReworkViewIds.edt_finish_qty)?.onFocusChangeListener = FinishQtyFocusListener()
        requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty)?.onFocusChangeListener = ScrapQtyFocusListener()
        requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_process)?.onFocusChangeListener = ScrapQtyByProcessFocusListener()
        requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_material)?.onFocusChangeListener = ScrapQtyByMaterialFocusListener()
        requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_others)?.onFocusChangeListener = ScrapQtyByOthersFocusListener()
    }

    /**
     * These subclasses add no members of their own to ClearZeroOnFocusListener.
     */
    class FinishQtyFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener()

    /**
     * Reads all five quantity fields into the request, hidden or not, then checks that the finish
     * quantity and the scrap fields of the active mode are non-empty. The first empty field shows
     * its message at the root container and stops the save. Only emptiness is checked, so for
     * example "0" passes.
     */
    private fun submit(list: ArrayList<RemarkBean>?) {
        val requestBean = ReworkRequestBean()
        requestBean.flowCardData = reworkBean
        requestBean.reworkFinishQty = requireView().findViewById<PointEditText>(ReworkViewIds.edt_finish_qty).text.toString()
        requestBean.reworkScrapQty = requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty).text.toString()
        requestBean.reworkScrapQtyByProcess = requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_process).text.toString()
        requestBean.reworkScrapQtyByMaterial = requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_material).text.toString()
        requestBean.reworkScrapQtyByOthers = requireView().findViewById<PointEditText>(ReworkViewIds.edt_scrap_qty_by_others).text.toString()
        if (TextUtils.isEmpty(requestBean.reworkFinishQty)) {
            ToastHelper.showAnchoredMessage(
                requireContext(),
                "请输入返工完工数量",
                requireView().findViewById<ConstraintLayout>(ReworkViewIds.clayout_root_container)
            )
            return
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(requestBean.reworkScrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入返工工废数量",
                    requireView().findViewById<ConstraintLayout>(ReworkViewIds.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(requestBean.reworkScrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入返工料废数量",
                    requireView().findViewById<ConstraintLayout>(ReworkViewIds.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(requestBean.reworkScrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入返工其他废数量",
                    requireView().findViewById<ConstraintLayout>(ReworkViewIds.clayout_root_container)
                )
                return
            }
        } else {
            if (TextUtils.isEmpty(requestBean.reworkScrapQty)) {
                ToastHelper.showAnchoredMessage(
                    requireContext(),
                    "请输入返工报废数量",
                    requireView().findViewById<ConstraintLayout>(ReworkViewIds.clayout_root_container)
                )
                return
            }
        }
        /**
         * The remarks from RemarkViewLayout and the current equipment (which may be null) are
         * attached last. submitRecord then starts the request, whose states reach the observer
         * registered in onCreateView.
         */
        requestBean.remarkList = list!!
        requestBean.equipmentBean = equipment
        viewModel.submitRecord(requestBean)
    }
}
