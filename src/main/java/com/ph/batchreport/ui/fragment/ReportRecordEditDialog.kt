/*
 * A full-screen dialog fragment for editing a saved batch report record: it fills its input fields
 * from reportBean, lets the user change the quantities, equipment and remarks, checks that the
 * required fields are not empty, and submits through RecordEditViewModel. The view model's
 * resultLiveData drives what happens next. LOADING shows a loading dialog. SUCCESS copies the
 * field values back into reportBean, passes it to callback and closes the dialog. FILTER and ERROR
 * show messages. The factory flag isScrapByProcessAndMaterial chooses between one scrap field and
 * three split scrap fields, and it is checked again at display, at validation and at write-back.
 * Every view lookup goes through findCachedView, whose cache is emptied in onDestroyView.
 */
package com.ph.batchreport.ui.fragment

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
import androidx.lifecycle.ViewModelProvider
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.arch.lib.ui.text.TailTagTextView
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.LayoutRes2
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.models.ReportQtyBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentDialog
import com.ph.lib.business.widgets.PointEditText
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.report.columns.DrawableIds2
import app.remark.focus.ClearZeroOnFocusListener
import java.util.ArrayList
import java.util.HashMap

class ReportRecordEditDialog : AppCompatDialogFragment() {
    /**
     * Maps a view id to the view found for it. A stored null counts as a miss in findCachedView,
     * so ids that were not found are looked up again on each call.
     */
    private var viewCache: HashMap<Int, View?> = HashMap()
    /**
     * The view model is scoped to this fragment by ViewModelProvider(this). It is created on first
     * access, which is the resultLiveData observe call in onCreateView. The NONE mode adds no
     * locking, so the first access must happen on the main thread.
     */
    private val viewModelLazy =
        lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(RecordEditViewModel::class.java) }
    private val viewModel by viewModelLazy

    /**
     * These are empty subclasses of ClearZeroOnFocusListener, one for each quantity field.
     * initViewListener gives each field a fresh instance of its own class.
     */
    class ScrapQtyFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByProcessFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByMaterialFocusListener : ClearZeroOnFocusListener()
    class ScrapQtyByOthersFocusListener : ClearZeroOnFocusListener()
    class FinishQtyFocusListener : ClearZeroOnFocusListener()
    class ReworkQtyFocusListener : ClearZeroOnFocusListener()

    /**
     * The record being edited, and it must be set before the view is created. initScrapViews,
     * initEquipmentView and bindData read it in onViewCreated. It is changed in place on a
     * successful submit and then handed to callback. If it is null at submit, a message is shown
     * and the dialog closes.
     */
    var reportBean: ReportBean? = null
    /**
     * The current equipment selection. It is seeded from reportBean's device fields, replaced by
     * the EquipmentDialog pick, and sent in ReportQtyBean. On success it is copied back into
     * reportBean, so a null value clears the device fields.
     */
    private var equipment: EquipmentBean? = null
    /**
     * Drawable ids drawn as tail tags on the equipment text. onViewCreated fills it before
     * initEquipmentView reads it.
     */
    private val iconIds = ArrayList<Int>()
    /**
     * Receives the updated reportBean after a successful submit, just before the dialog dismisses.
     */
    var callback: Callback<ReportBean?>? = null

    /**
     * Does nothing unless the hosting context is a BaseActivity, and the same is true of
     * dismissLoading.
     */
    private fun showLoading() {
        (context as? BaseActivity)?.showLoadingDialog()
    }

    private fun dismissLoading() {
        (context as? BaseActivity)?.dismissDialog()
    }


    /**
     * The confirm button runs submitReport only through permissionSingleClick with the given
     * service and operation codes. The clear button and the close icon only dismiss, so no edits
     * are saved. The quantity fields use nullable casts, so a missing view simply gets no focus
     * listener.
     */
    private fun initViewListener() {
        (findCachedView(BatchReportViewIds.btn_confirm) as Button).permissionSingleClick(
            serviceCode = "PpBatchFinish",
            operateCode = "history_modify",
        ) {
            submitReport()
        }
        (findCachedView(BatchReportViewIds.btn_clear) as Button).singleClick {
            dismissAllowingStateLoss()
        }
        (findCachedView(BatchReportViewIds.img_close) as ImageView).singleClick {
            dismissAllowingStateLoss()
        }
        (findCachedView(BatchReportViewIds.edt_finish_qty) as PointEditText?)?.onFocusChangeListener =
            FinishQtyFocusListener()
        (findCachedView(BatchReportViewIds.edt_scrap_qty) as PointEditText?)?.onFocusChangeListener =
            ScrapQtyFocusListener()
        (findCachedView(BatchReportViewIds.edt_scrap_qty_by_process) as PointEditText?)?.onFocusChangeListener =
            ScrapQtyByProcessFocusListener()
        (findCachedView(BatchReportViewIds.edt_scrap_qty_by_material) as PointEditText?)?.onFocusChangeListener =
            ScrapQtyByMaterialFocusListener()
        (findCachedView(BatchReportViewIds.edt_scrap_qty_by_others) as PointEditText?)?.onFocusChangeListener =
            ScrapQtyByOthersFocusListener()

        (findCachedView(BatchReportViewIds.edt_rework_qty) as PointEditText?)?.onFocusChangeListener =
            ReworkQtyFocusListener()

    }

    /**
     * Fills the finish and rework quantities, using "0" when the bean or the value is null, and
     * fills the remarks with empty text when null. It also fills the read-only text fields. The
     * scrap fields are filled in initScrapViews instead.
     */
    private fun bindData() {
        (findCachedView(BatchReportViewIds.edt_finish_qty) as PointEditText).setText(
            reportBean?.finishQty ?: "0"
        )
        (findCachedView(BatchReportViewIds.edt_rework_qty) as PointEditText).setText(
            reportBean?.reworkQty ?: "0"
        )

        (findCachedView(BatchReportViewIds.txt_flow_card_no) as TextView).text = reportBean?.cardNo
        (findCachedView(BatchReportViewIds.txt_product_code) as TextView).text =
            reportBean?.materialCode
        (findCachedView(BatchReportViewIds.txt_product_name) as TextView).text =
            reportBean?.materialName
        (findCachedView(BatchReportViewIds.txt_product_specification) as TextView).text =
            reportBean?.materialSpec
        (findCachedView(BatchReportViewIds.txt_finish_time) as TextView).text = reportBean?.endDate
        (findCachedView(BatchReportViewIds.txt_person) as TextView).text = reportBean?.personName
        (findCachedView(BatchReportViewIds.edt_remarks) as PointEditText).setText(
            reportBean?.remark ?: ""
        )
    }

    /**
     * 设置设备的显示
     */
    private fun initEquipmentView() {
        // When the factory disables equipment, both equipment views are hidden and no click
        // handler is attached. equipment then stays null, and that null is both submitted and
        // written back on success.
        val isEnabledEquipment = AppConfig.factoryConfig.isEnabledEquipment
        if (isEnabledEquipment) {
            (findCachedView(BatchReportViewIds.txt_equipment_desc) as TextView).visibility = View.VISIBLE
            (findCachedView(BatchReportViewIds.txt_equipment) as TailTagTextView).visibility = View.VISIBLE
            (findCachedView(BatchReportViewIds.txt_equipment) as TailTagTextView).setDrawableMargin(
                DensityUtils.dpToPx(4)
            )
            (findCachedView(BatchReportViewIds.txt_equipment) as TailTagTextView).setTaggedText(
                reportBean?.deviceName ?: "",
                iconIds
            )
            // An EquipmentBean is built only when the record has a deviceId. Without one, the
            // picker opens with no selection.
            if (reportBean?.deviceId != null) {
                equipment = EquipmentBean()
                equipment?.deviceId = reportBean?.deviceId
                equipment?.deviceCode = reportBean?.deviceCode
                equipment?.deviceName = reportBean?.deviceName
            }
            // The picker is shown through the activity's supportFragmentManager. The click handler
            // is therefore only attached when the context is a FragmentActivity.
            if (context is FragmentActivity) {
                (findCachedView(BatchReportViewIds.txt_equipment) as TailTagTextView).singleClick {
                    val equipmentDialog = EquipmentDialog(reportBean?.getProcessId())
                    equipmentDialog.selectedBean = equipment
                    equipmentDialog.callback = object : Callback<EquipmentBean> {
                        override fun onCall(t: EquipmentBean) {
                            equipment = t
                            val txt =
                                findCachedView(BatchReportViewIds.txt_equipment) as TailTagTextView
                            // After a pick, the text is redrawn with a null icon list, so the
                            // iconIds tags are not passed again.
                            txt.setTaggedText(t.deviceName ?: "", null)
                        }
                    }
                    equipmentDialog.show(
                        (context as FragmentActivity).supportFragmentManager,
                        "EquipmentDialog"
                    )
                }
            }
        } else {
            (findCachedView(BatchReportViewIds.txt_equipment_desc) as TextView).visibility = View.GONE
            (findCachedView(BatchReportViewIds.txt_equipment) as TailTagTextView).visibility = View.GONE
        }
    }

    /**
     * If the split flag is set, it hides the single scrap row, shows the process, material and
     * other scrap rows, sets txt_position_rework_qty to "5" and fills the three split fields with
     * "0" for null values. Otherwise it does the reverse, sets the label to "3" and fills only
     * scrap_qty.
     */
    private fun initScrapViews() {
        val isNeedScrapByProcessAndMaterial =
            AppConfig.factoryConfig.isScrapByProcessAndMaterial
        if (isNeedScrapByProcessAndMaterial) {
            (findCachedView(BatchReportViewIds.layout_container_scrap_qty) as LinearLayout).visibility = View.GONE
            (findCachedView(BatchReportViewIds.layout_container_scrap_qty_by_process) as LinearLayout).visibility =
                View.VISIBLE
            (findCachedView(BatchReportViewIds.layout_container_scrap_qty_by_material) as LinearLayout).visibility =
                View.VISIBLE
            (findCachedView(BatchReportViewIds.layout_container_scrap_qty_by_others) as LinearLayout).visibility =
                View.VISIBLE
            (findCachedView(BatchReportViewIds.txt_position_rework_qty) as TextView).text = "5"
            (findCachedView(BatchReportViewIds.edt_scrap_qty_by_process) as PointEditText).setText(
                reportBean?.scrapQtyWork ?: "0"
            )
            (findCachedView(BatchReportViewIds.edt_scrap_qty_by_material) as PointEditText).setText(
                reportBean?.scrapQtyMaterial ?: "0"
            )
            (findCachedView(BatchReportViewIds.edt_scrap_qty_by_others) as PointEditText).setText(
                reportBean?.scrapQtyOther ?: "0"
            )
        } else {
            (findCachedView(BatchReportViewIds.layout_container_scrap_qty) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(BatchReportViewIds.layout_container_scrap_qty_by_process) as LinearLayout).visibility =
                View.GONE
            (findCachedView(BatchReportViewIds.layout_container_scrap_qty_by_material) as LinearLayout).visibility =
                View.GONE
            (findCachedView(BatchReportViewIds.layout_container_scrap_qty_by_others) as LinearLayout).visibility =
                View.GONE
            (findCachedView(BatchReportViewIds.txt_position_rework_qty) as TextView).text = "3"
            (findCachedView(BatchReportViewIds.edt_scrap_qty) as PointEditText).setText(
                reportBean?.scrapQty ?: "0"
            )
        }
    }

    /**
     * The checks run in this order: a null bean, the finish quantity, the scrap fields for the
     * current mode, then the rework quantity. The first failure shows a message anchored to the
     * root layout and returns without submitting. Only emptiness is checked, not the number
     * itself. For example, "0" passes, while an empty finish field stops at the finish-quantity
     * prompt.
     */
    private fun submitReport() {
        if (reportBean == null) {
            ToastHelper.showAnchoredMessage(
                context!!,
                "获取数据异常，请重新操作",
                (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
            )
            dismissAllowingStateLoss()
            return
        }
        val reportQtyBean = ReportQtyBean()
        // All six quantity fields are read whatever the mode, so the fields hidden in the current
        // mode are also sent in ReportQtyBean.
        reportQtyBean.finishQty = (findCachedView(BatchReportViewIds.edt_finish_qty) as PointEditText).text.toString()
        reportQtyBean.scrapQty =
            (findCachedView(BatchReportViewIds.edt_scrap_qty) as PointEditText).text.toString()
        reportQtyBean.scrapQtyByProcess =
            (findCachedView(BatchReportViewIds.edt_scrap_qty_by_process) as PointEditText).text.toString()
        reportQtyBean.scrapQtyByMaterial =
            (findCachedView(BatchReportViewIds.edt_scrap_qty_by_material) as PointEditText).text.toString()
        reportQtyBean.scrapQtyByOthers =
            (findCachedView(BatchReportViewIds.edt_scrap_qty_by_others) as PointEditText).text.toString()
        reportQtyBean.reworkQty = (findCachedView(BatchReportViewIds.edt_rework_qty) as PointEditText).text.toString()
        reportQtyBean.equipmentBean = equipment
        // Leading and trailing whitespace is dropped from remarks here and in the write-back on
        // success, so the submitted and stored remarks match.
        reportQtyBean.remarks =
            (findCachedView(BatchReportViewIds.edt_remarks) as PointEditText).text.toString()
                .trim()
        if (TextUtils.isEmpty(reportQtyBean.finishQty)) {
            ToastHelper.showAnchoredMessage(
                context!!,
                "请输入完工数量",
                (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
            )
            return
        }
        // This check uses the same flag as initScrapViews, so only the visible scrap fields must
        // be non-empty.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByProcess)) {
                ToastHelper.showAnchoredMessage(
                    context!!,
                    "请输入工废数量",
                    (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
                )
                return
            }
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByMaterial)) {
                ToastHelper.showAnchoredMessage(
                    context!!,
                    "请输入料废数量",
                    (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
                )
                return
            }
            if (TextUtils.isEmpty(reportQtyBean.scrapQtyByOthers)) {
                ToastHelper.showAnchoredMessage(
                    context!!,
                    "请输入其他废数量",
                    (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
                )
                return
            }
        } else {
            if (TextUtils.isEmpty(reportQtyBean.scrapQty)) {
                ToastHelper.showAnchoredMessage(
                    context!!,
                    "请输入报废数量",
                    (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
                )
                return
            }
        }

        if (TextUtils.isEmpty(reportQtyBean.reworkQty)) {
            ToastHelper.showAnchoredMessage(
                context!!,
                "请输入返工数量",
                (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
            )
            return
        }
        // Nothing happens here after the call. The outcome arrives through resultLiveData, which
        // is observed in onCreateView.
        viewModel.submitReport(reportBean!!, reportQtyBean)
    }

    /**
     * In debug mode, a watermark of BaseApplication.pageNames is attached to the dialog window.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the dialog a full-screen theme with no title. onCreateDialog then makes the window
        // background transparent, so only the inflated layout's own background shows.
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        )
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
        val view =
            inflater.inflate(LayoutRes2.batch_report_dialog_record_edit, container, false)
        // The observer is tied to viewLifecycleOwner, so it stops receiving results once the view
        // is destroyed. Any status not listed below is ignored.
        viewModel.resultLiveData.observe(viewLifecycleOwner, { t ->
            when (t?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoading()
                }
                NetState.Status.SUCCESS -> {
                    dismissLoading()
                    //更新reportBean
                    reportBean?.let {
                        it.finishQty =
                            (findCachedView(BatchReportViewIds.edt_finish_qty) as PointEditText).text.toString()
                    }
                    if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                        reportBean?.let {
                            it.scrapQtyWork =
                                (findCachedView(BatchReportViewIds.edt_scrap_qty_by_process) as PointEditText).text.toString()
                        }
                        reportBean?.let {
                            it.scrapQtyMaterial =
                                (findCachedView(BatchReportViewIds.edt_scrap_qty_by_material) as PointEditText).text.toString()
                        }
                        reportBean?.let {
                            it.scrapQtyOther =
                                (findCachedView(BatchReportViewIds.edt_scrap_qty_by_others) as PointEditText).text.toString()
                        }
                    } else {
                        reportBean?.let {
                            it.scrapQty =
                                (findCachedView(BatchReportViewIds.edt_scrap_qty) as PointEditText).text.toString()
                        }
                    }
                    reportBean?.let {
                        it.reworkQty =
                            (findCachedView(BatchReportViewIds.edt_rework_qty) as PointEditText).text.toString()
                    }
                    // The device fields are taken from equipment. A null selection sets all three
                    // to null.
                    reportBean?.let { it.deviceId = equipment?.deviceId }
                    reportBean?.let { it.deviceCode = equipment?.deviceCode }
                    reportBean?.let { it.deviceName = equipment?.deviceName }
                    reportBean?.let {
                        it.remark =
                            (findCachedView(BatchReportViewIds.edt_remarks) as PointEditText).text.toString()
                                .trim()
                    }
                    // The callback runs before dismissing, so the caller gets the updated bean
                    // while the dialog is still attached.
                    callback?.onCall(reportBean)
                    dismissAllowingStateLoss()
                }
                // A FILTER result keeps the dialog open and shows the server's message in the
                // dialog.
                NetState.Status.FILTER -> {
                    dismissLoading()
                    ToastHelper.showAnchoredMessage(
                        context!!, t.state.msg,
                        (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
                    )
                }
                NetState.Status.ERROR -> {
                    dismissLoading()
                    // For errors whose code equals CUSTOMER_ERROR's errorCode, only the loading
                    // dialog is dismissed. Other errors show both an update-failed toast and the
                    // message anchored in the dialog.
                    if (t.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showError(context!!, "更新失败")
                        ToastHelper.showAnchoredMessage(
                            context!!,
                            t.state.msg,
                            (findCachedView(BatchReportViewIds.clayout_root_container) as ConstraintLayout)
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
        // Emptying the cache after the view hierarchy is destroyed keeps it from holding old
        // views. The next view creation then starts with fresh lookups.
        clearViewCache()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The edit icon is added before initEquipmentView reads iconIds. The listeners are
        // attached last, after the fields have been filled with setText.
        iconIds.add(DrawableIds2.business_ic_edit)
        initScrapViews()
        initEquipmentView()
        bindData()
        initViewListener()
    }


    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * On a miss it searches the fragment's current root view and stores the result, even when that
     * result is null. It returns null when there is no root view, which happens before
     * onCreateView returns or after the view is destroyed. Most callers cast the result with a
     * non-null `as`, so they throw in that case.
     */
    fun findCachedView(viewId: Int): View? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(viewId)
            viewCache[viewId] = cachedView
        }
        return cachedView
    }
}
