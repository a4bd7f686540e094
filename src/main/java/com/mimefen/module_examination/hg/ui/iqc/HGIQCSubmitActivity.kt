/*
 * Shows one IQC order's receipt and material details, lets the user enter qualified and
 * unqualified quantities plus remarks, and submits them through HGIQCSubmitViewModel. The start
 * function packs the order and quantities into intent extras, and initViews reads them back into
 * fields. onPreInit and onPostInit set up the toolbar, labels and input fields, fill in the order
 * details and pre-fill the quantities. The submit button runs submitReport, which validates the
 * input and calls the view model. The view model's result LiveData then drives afterReportSuccess,
 * which broadcasts a refresh value and opens the IQC orders list.
 */
package com.mimefen.module_examination.hg.ui.iqc

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.LabelFormatter
import com.ph.lib.business.widgets.CommonEditView
import com.ph.lib.business.widgets.InputNumberParam
import com.fennomex.lib.trace.TraceEvent
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.HGExamStrings
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.ui.inspection.QualityInspectionQtyTintDialog

import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import app.ui.measure.DecimalInputFilter

/**
 * IQC 检验上报
 */
class HGIQCSubmitActivity : BaseLoadingActivity() {
    /**
     * Inspection quantity passed in by the caller. getStringExtra returns null when the extra is
     * absent, replacing the "" default. When empty, submitReport reports the sum of the entered
     * quantities instead.
     */
    private var detectionQty: String? = ""
    /**
     * Used only to pre-fill the inputs in onPostInit; submitReport reads the current input values
     * into locals of the same names.
     */
    private var qualifiedQty: String? = ""
    private var unQualifiedQty: String? = ""
    private var orderId: String? = ""


    /**
     * Set only when the "data" extra is present. onPostInit and submitReport read it, and reading
     * it while unset throws UninitializedPropertyAccessException.
     */
    private lateinit var mIQCOrderBean: IQCOrderBean
    /**
     * Created on the first tap of the quantity text and reused after that. onDestroy dismisses it
     * so it does not outlive the activity.
     */
    private var qtyTintDialog: QualityInspectionQtyTintDialog?=null

    /**
     * Unsynchronized lazy, so it must only be touched on the main thread. ViewModelProvider(this)
     * scopes the view model to this activity.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(HGIQCSubmitViewModel::class.java)
    }


    override fun getLayoutId(): Int = LayoutIds.hg_exam_activity_iqc_submit

    override fun onDestroy() {
        super.onDestroy()
        qtyTintDialog?.dismiss()
    }

    override fun initViews() {
        intent.getParcelableExtra<IQCOrderBean>("data")?.let { mIQCOrderBean = it }
        detectionQty = intent.getStringExtra("detectionQty")
        qualifiedQty = intent.getStringExtra("qualifiedQty")
        unQualifiedQty = intent.getStringExtra("unQualifiedQty")
        orderId = intent.getStringExtra("id")
    }

  override fun initData() {
        // The submit action is gated by permissionSingleClick using the two codes shown.
        findViewById<Button>(ExamHgResourceIds.btn_submit).permissionSingleClick(
          "PurIqcInspection",
          "inspection_report"
        ) {
            submitReport()
        }
        // The same dialog instance is shown again on later taps, so any state it holds persists
        // between openings.
        findViewById<TextView>(ExamHgResourceIds.txt_quality_inspection_qty).singleClick {
               if (qtyTintDialog == null) {
                   qtyTintDialog = QualityInspectionQtyTintDialog(this)
                   qtyTintDialog?.show()
               } else {
                   qtyTintDialog?.show()
               }
        }
    }
    override fun onPreInit() {
        super.onPreInit()
        BaseToolBarActivity.ToolBar(this).apply {
            setTitle("检验上报")
            setLeftButton("上一步")
        }
        // Both quantity labels get their asterisk marked by LabelFormatter to flag them as
        // required.
        findViewById<InputNumberParam>(ExamHgResourceIds.input_qualified).setTitle(LabelFormatter.highlightAsterisk("合格数量*", self))
        findViewById<InputNumberParam>(ExamHgResourceIds.input_unqualified).setTitle(LabelFormatter.highlightAsterisk("不合格数量*", self))
        // 限制只能输入数字
        findViewById<InputNumberParam>(ExamHgResourceIds.input_qualified).setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        findViewById<InputNumberParam>(ExamHgResourceIds.input_unqualified).setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        // Lifts the line cap so long remarks wrap, while setTextLimit keeps the text to 64
        // characters.
        findViewById<CommonEditView>(ExamHgResourceIds.edit_remarks).getEdit().maxLines = Int.MAX_VALUE
        findViewById<CommonEditView>(ExamHgResourceIds.edit_remarks).setTextLimit(64)
       }

    override fun initListeners() {
        // A null result is treated as "false" before it is forwarded to the refresh broadcast.
        viewModel.getResultLiveData().observe(
            this, observeSuccess { isRefresh ->
                afterReportSuccess(isRefresh ?: "false")
            }
        )
    }

    /**
     * Reads the live input values rather than the quantities passed in through the intent, so
     * edits made on this screen are what gets submitted.
     */
    private fun submitReport() {
        val qualifiedQty = findViewById<InputNumberParam>(ExamHgResourceIds.input_qualified).value
        val unQualifiedQty = findViewById<InputNumberParam>(ExamHgResourceIds.input_unqualified).value
        // 检查合格数量和不合格数量是否为空，若为空则提示用户
        if (TextUtils.isEmpty(qualifiedQty)) {
            ToastHelper.showNormal(self, "合格数量不能为空")
            return
        }
        if (TextUtils.isEmpty(unQualifiedQty)) {
            ToastHelper.showNormal(self, "不合格数量不能为空")
            return
        }
        // 校验合格数量与不合格数量，未传入检验数量时以两者之和上报
        if (QuantityChecker.hasRemainingQtyStr(qualifiedQty, unQualifiedQty, mIQCOrderBean)) {
            if (TextUtils.isEmpty(detectionQty)) {
                viewModel.submit(
                    mIQCOrderBean,
                    orderId,
                    qualifiedQty,
                    unQualifiedQty,
                    findViewById<CommonEditView>(ExamHgResourceIds.edit_remarks).getEditText(),
                    BusinessFormatUtils.toBigDecimal(qualifiedQty).add(BusinessFormatUtils.toBigDecimal(unQualifiedQty)).toString()
                )
            } else {
                viewModel.submit(
                    mIQCOrderBean,
                    orderId,
                    qualifiedQty,
                    unQualifiedQty,
                    findViewById<CommonEditView>(ExamHgResourceIds.edit_remarks).getEditText(),
                    detectionQty
                )
            }
        } else {
            ToastHelper.showNormal(self, getString(HGExamStrings.exam_toast_iqc_inspection_quantity_error))
        }

    }

    /**
     * Runs the base handling first, then adds a generic failure toast for every error code except
     * CUSTOMER_ERROR's.
     */
    override fun handleError(code: String?, message: String?) {
        super.handleError(code, message)
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(self, "操作失败")
        }
    }


     /**
      * The trace event key marks a successful report. The function shows a toast, posts isRefresh
      * on the "IQC_Refresh_Event" channel for listeners on other screens, then navigates to the
      * orders list.
      */
     @TraceEvent(eventKey = "PurIqcInspectionSuccess")
    private fun afterReportSuccess(isRefresh: String) {
         ToastHelper.showSuccess(self, "上报成功")
         LiveDataBus.getInstance().getChannel("IQC_Refresh_Event", String::class.java).postValue(isRefresh)
         HGIQCOrdersActivity.start(this)
     }

    companion object {
        /**
         * The extra keys used here must match those read in initViews. Every quantity parameter is
         * non-null here, although initViews tolerates absent extras.
         */
        fun start(
            context: Context,
            data: IQCOrderBean,
            id: String,
            detectionQty: String,
            qualifiedQty: String,
            unQualifiedQty: String
        ) {
            context.startActivity(
                Intent(
                    context,
                    HGIQCSubmitActivity::class.java
                ).putExtra("data", data)
                    .putExtra("id", id)
                    .putExtra("detectionQty", detectionQty)
                    .putExtra("qualifiedQty", qualifiedQty)
                    .putExtra("unQualifiedQty", unQualifiedQty)
            )
        }
    }



    override fun onPostInit() {
        super.onPostInit()

        // Copies order fields into the read-only views, which requires mIQCOrderBean to already be
        // set.
        findViewById<TextView>(ExamHgResourceIds.txt_receipt_order_no).text = mIQCOrderBean.receiveNo
        findViewById<TextView>(ExamHgResourceIds.txt_purchase_order_no).text = mIQCOrderBean.sourceBillNo
        findViewById<TextView>(ExamHgResourceIds.txt_supplier).text = mIQCOrderBean.supplierName
        findViewById<TextView>(ExamHgResourceIds.txt_material_name).text = mIQCOrderBean.materialName
        findViewById<TextView>(ExamHgResourceIds.txt_unit).text = mIQCOrderBean.unitName
        findViewById<TextView>(ExamHgResourceIds.txt_receipt_order_row_no).text = mIQCOrderBean.receiveRowNo
        findViewById<TextView>(ExamHgResourceIds.txt_purchase_order_row_no).text = mIQCOrderBean.sourceRowNo
        findViewById<TextView>(ExamHgResourceIds.txt_material_code).text = mIQCOrderBean.materialCode
        findViewById<TextView>(ExamHgResourceIds.txt_material_specification).text = mIQCOrderBean.materialSpec
        findViewById<TextView>(ExamHgResourceIds.txt_receipt_qty).text = mIQCOrderBean.qty
        // A null or empty surplus quantity is shown as "0". In the else branch the value is
        // non-empty, so the elvis fallback there does not apply.
        if (TextUtils.isEmpty(mIQCOrderBean.surplusQualityQty)) {
            findViewById<TextView>(ExamHgResourceIds.txt_quality_inspection_qty).text = "0"
        } else {
            findViewById<TextView>(ExamHgResourceIds.txt_quality_inspection_qty).text = mIQCOrderBean.surplusQualityQty ?: "0"
        }
        // Pre-fills the inputs with the quantities from the intent, which may be null if those
        // extras were missing.
        findViewById<InputNumberParam>(ExamHgResourceIds.input_qualified).setValue(qualifiedQty)
        findViewById<InputNumberParam>(ExamHgResourceIds.input_unqualified).setValue(unQualifiedQty)


        // 设置过滤器，用于限制文本输入的小数位数
        findViewById<InputNumberParam>(ExamHgResourceIds.input_qualified).editText.filters =
            arrayOf(DecimalInputFilter(-1, AppConfig.factoryConfig.qtyPrecision))
        findViewById<InputNumberParam>(ExamHgResourceIds.input_unqualified).editText.filters =
            arrayOf(DecimalInputFilter(-1, AppConfig.factoryConfig.qtyPrecision))
    }
}
