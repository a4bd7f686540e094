/*
 * A full-screen dialog fragment for editing one rework record: the finished quantity, the scrap
 * quantities and, when enabled, the equipment, which it submits through RecordEditViewModel. The
 * caller sets reworkBean and callback before showing it. onViewCreated fills the fields from
 * reworkBean and wires the buttons. The factory config decides whether one scrap field is shown or
 * three fields split by process, material and others. Confirm builds a ReworkRequestBean, checks
 * it and hands it to the view model. The observer registered in onCreateView copies the entered
 * values and the chosen equipment back into reworkBean on success, passes it to callback and
 * dismisses. equipmentBean is state shared by the equipment picker, the submit step and the
 * success branch.
 */
package com.ph.rework.ui.fragment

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
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.ph.lib.business.businesswidgets.equipment.EquipmentDialog
import com.ph.lib.business.widgets.PointEditText
import com.ph.rework.R
import com.ph.rework.models.ReworkBean
import com.ph.rework.models.ReworkRequestBean
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.remark.focus.ClearZeroOnFocusListener
import f.h.net.error.ApiErrorType

class ReworkRecordEditDialog : AppCompatDialogFragment() {

    /**
     * Must be set before the view is created. bindRecord and the scrap setup read it with "0" or
     * empty fallbacks, but submitRecord and the success branch dereference it with !!, so a null
     * here throws on confirm.
     */
    var reworkBean: ReworkBean? = null

    /**
     * Receives the same reworkBean instance after a successful save, with its fields already
     * overwritten in place. When null, nobody is notified.
     */
    var callback: Callback<ReworkBean>? = null

    /**
     * Unsynchronized lazy creation is enough here because both accesses, in onCreateView and in
     * the confirm click, run on the main thread. ViewModelProviders.of(this) scopes the model to
     * this fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(RecordEditViewModel::class.java)
    }
    /**
     * Starts null. initViewWithIsEnabledEquipment seeds it from reworkBean when a deviceId exists,
     * and the picker callback replaces it. It stays null when equipment is disabled, so the
     * success branch then writes null into all three device fields of reworkBean.
     */
    private var equipmentBean: EquipmentBean? = null

    /**
     * Inner, so the picker result can update the fragment's equipmentBean. The label is redrawn
     * with a null icon list, unlike the initial setup, which passes iconList.
     */
    private inner class EquipmentSelectCallback : Callback<EquipmentBean> {
        override fun onCall(t: EquipmentBean) {
            equipmentBean = t
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                .setTaggedText(t.deviceName ?: "", null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The watermark is attached only in debug mode, after the activity exists so that the
        // dialog is available.
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //更改dialog 样式 全屏无标题
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    /**
     * The window background is made transparent, so only the inflated layout's own drawing is
     * visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.rework_dialog_record_edit_scroll, container, false)

        // Uses the fragment itself as lifecycle owner and is registered once per created view.
        // Results from viewModel.submitRecord arrive here, not as a return value.
        viewModel.getResultLiveData().observe(this, Observer { result ->
            when (result?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoading()
                }
                NetState.Status.SUCCESS -> {
                    // On success, values are read back from the edit texts rather than from the
                    // request bean, so any edit made after confirm is what gets stored.
                    dismissLoading()
                    //返工完成
                    reworkBean?.let {
                        it.reworkFinishQty =
                            requireView().findViewById<PointEditText>(R.id.edt_finish_qty).text.toString()
                    }
                    // This branch must match the one in initScrapQtyViews. Only the fields of the
                    // active mode are copied, and the others on reworkBean keep their old values.
                    if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                        //返工工废
                        reworkBean?.let {
                            it.reworkScrapQtyWork =
                                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).text.toString()
                        }
                        //返工料废
                        reworkBean?.let {
                            it.reworkScrapQtyMaterial =
                                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).text.toString()
                        }
                        //返工其他
                        reworkBean?.let {
                            it.reworkScrapQtyOther =
                                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).text.toString()
                        }
                    } else {
                        //返工报废
                        reworkBean?.let {
                            it.reworkScrapQty =
                                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).text.toString()
                        }
                    }

                    //设备编码 & ID & Name
                    reworkBean?.let { it.deviceId = equipmentBean?.deviceId }
                    reworkBean?.let { it.deviceCode = equipmentBean?.deviceCode }
                    reworkBean?.let { it.deviceName = equipmentBean?.deviceName }

                    // Calls back before dismissing, so the caller sees the updated bean while the
                    // dialog is still attached.
                    callback?.onCall(reworkBean!!)
                    ToastHelper.showSuccess(context!!, "保存成功")
                    dismissAllowingStateLoss()
                }
                // FILTER is treated as a soft failure: loading ends and the message is shown
                // anchored to the root layout, but the dialog stays open.
                NetState.Status.FILTER -> {
                    dismissLoading()
                    ToastHelper.showAnchoredMessage(
                        context!!,
                        result.state.msg,
                        requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container)
                    )
                }
                NetState.Status.ERROR -> {
                    dismissLoading()
                    // Errors whose code equals CUSTOMER_ERROR's errorCode show no message here.
                    // Every other error shows its message, and the dialog stays open for a retry.
                    if (result.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showAnchoredMessage(
                            context!!,
                            result.state.msg,
                            requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container)
                        )
                    }
                }
                else -> {}
            }
        })

        return view
    }

    /**
     * Only delegates to super.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the edit icon, added in onViewCreated, that is drawn at the tail of the equipment
     * label.
     */
    private val iconList = ArrayList<Int>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The icon must be added before initViewWithIsEnabledEquipment, which passes this list to
        // setTaggedText.
        iconList.add(R.mipmap.business_ic_edit)

        // The scrap fields are set up and the record is bound before the listeners are attached.
        initScrapQtyViews()

        initViewWithIsEnabledEquipment()

        bindRecord()

        initViewListener()
    }

    /**
     * Confirm runs only through permissionSingleClick with the PpRework service and history_modify
     * operation codes. Clear and close dismiss without saving anything.
     */
    private fun initViewListener() {
        requireView().findViewById<Button>(R.id.btn_confirm).permissionSingleClick(
            serviceCode = "PpRework", operateCode = "history_modify"
        ) {
            submitRecord()
        }
        requireView().findViewById<Button>(R.id.btn_clear).singleClick {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(R.id.img_close).singleClick {
            dismissAllowingStateLoss()
        }
        // Each quantity field gets its own listener instance.
        requireView().findViewById<PointEditText>(R.id.edt_finish_qty)
            ?.onFocusChangeListener =
            FinishQtyFocusListener()
        requireView().findViewById<PointEditText>(R.id.edt_scrap_qty)
            ?.onFocusChangeListener =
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
    }

    /**
     * A null finished quantity is shown as "0". A null in any text field leaves that TextView
     * empty.
     */
    private fun bindRecord() {
        requireView().findViewById<PointEditText>(R.id.edt_finish_qty).also { editText ->
            editText.setText(reworkBean?.reworkFinishQty ?: "0")
        }
        requireView().findViewById<TextView>(R.id.txt_flow_card_no)
            .text = reworkBean?.cardNo
        requireView().findViewById<TextView>(R.id.txt_product_code)
            .text = reworkBean?.materialCode
        requireView().findViewById<TextView>(R.id.txt_product_name)
            .text = reworkBean?.materialName
        requireView().findViewById<TextView>(R.id.txt_product_specification)
            .text = reworkBean?.materialSpec
        requireView().findViewById<TextView>(R.id.txt_finish_time)
            .text = reworkBean?.endDate
        requireView().findViewById<TextView>(R.id.txt_person)
            .text = reworkBean?.personName
    }

    /**
     * The equipment row stays hidden unless the config enables it. The picker opens only when the
     * host context is a FragmentActivity, because it needs that activity's supportFragmentManager.
     */
    private fun initViewWithIsEnabledEquipment() {
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            requireView().findViewById<TextView>(R.id.txt_equipment_desc).visibility = View.VISIBLE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment).visibility =
                View.VISIBLE
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                .setDrawableMargin(DensityUtils.dpToPx(4))
            requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                .setTaggedText(reworkBean?.deviceName ?: "", iconList)
            // A record without a deviceId leaves equipmentBean null, so the picker opens with
            // nothing preselected.
            if (reworkBean?.deviceId != null) {
                equipmentBean = EquipmentBean().also {
                    it.deviceId = reworkBean?.deviceId
                    it.deviceCode = reworkBean?.deviceCode
                    it.deviceName = reworkBean?.deviceName
                }
            }
            if (context is FragmentActivity) {
                requireView().findViewById<TailTagTextView>(R.id.txt_equipment)
                    .singleClick {
                        // The picker is given the record's processId and the current selection,
                        // and it reports back through EquipmentSelectCallback.
                        EquipmentDialog(reworkBean?.processId).also {
                            it.selectedBean = equipmentBean
                            it.callback =
                                EquipmentSelectCallback()
                        }.show((context as FragmentActivity).supportFragmentManager,
                            "EquipmentDialog")
                    }
            }
        }
    }

    /**
     * Shows either the single scrap field or the three split fields and hides the others. Only the
     * visible fields are filled, with "0" when the bean value is null.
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
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).also { editText ->
                editText.setText(reworkBean?.reworkScrapQtyWork ?: "0")
            }
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).also { editText ->
                editText.setText(reworkBean?.reworkScrapQtyMaterial ?: "0")
            }
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).also { editText ->
                editText.setText(reworkBean?.reworkScrapQtyOther ?: "0")
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_process).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_material).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_container_scrap_qty_by_others).visibility =
                View.GONE
            requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).also { editText ->
                editText.setText(reworkBean?.reworkScrapQty ?: "0")
            }
        }
    }

    /**
     * All five fields are read whatever the mode, but only the finished field and the fields of
     * the active mode are checked for emptiness. The hidden ones are sent with their current text.
     */
    private fun submitRecord() {
        val bean = ReworkRequestBean().also {
            // Throws if reworkBean was never set.
            it.flowCardData = reworkBean!!
            it.reworkFinishQty =
                requireView().findViewById<PointEditText>(R.id.edt_finish_qty).text.toString()
            it.reworkScrapQty =
                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty).text.toString()
            it.reworkScrapQtyByProcess =
                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_process).text.toString()
            it.reworkScrapQtyByMaterial =
                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_material).text.toString()
            it.reworkScrapQtyByOthers =
                requireView().findViewById<PointEditText>(R.id.edt_scrap_qty_by_others).text.toString()
        }
        // TextUtils.isEmpty rejects only null or zero-length text. For example, "" stops the
        // submit with a message, while "0" passes.
        if (TextUtils.isEmpty(bean.reworkFinishQty)) {
            ToastHelper.showAnchoredMessage(
                context!!,
                "请输入返工完工数量",
                requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container)
            )
            return
        }
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(bean.reworkScrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(
                    context!!,
                    "请输入返工工废数量",
                    requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(bean.reworkScrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(
                    context!!,
                    "请输入返工料废数量",
                    requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container)
                )
                return
            }
            if (TextUtils.isEmpty(bean.reworkScrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(
                    context!!,
                    "请输入返工其他废数量",
                    requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container)
                )
                return
            }
        } else if (TextUtils.isEmpty(bean.reworkScrapQty)) {
            ToastHelper.showAnchoredMessage(
                context!!,
                "请输入返工报废数量",
                requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container)
            )
            return
        }

        // Attached after validation. It may be null, either when equipment is disabled or when
        // nothing was chosen.
        bean.equipmentBean = equipmentBean

        // The outcome is delivered to the observer set up in onCreateView.
        viewModel.submitRecord(bean)
    }

    /**
     * Shows the loading dialog only when the host context is a BaseActivity; otherwise nothing is
     * shown.
     */
    private fun showLoading() {
        (context as? BaseActivity)?.showLoadingDialog()
    }

    /**
     * Like showLoading, this acts only when the host context is a BaseActivity.
     */
    private fun dismissLoading() {
        (context as? BaseActivity)?.dismissDialog()
    }

    /**
     * These five classes add no members and take all their behavior from ClearZeroOnFocusListener.
     */
    private class ScrapQtyFocusListener : ClearZeroOnFocusListener()

    private class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener()

    private class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener()

    private class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener()

    private class FinishQtyFocusListener : ClearZeroOnFocusListener()
}
