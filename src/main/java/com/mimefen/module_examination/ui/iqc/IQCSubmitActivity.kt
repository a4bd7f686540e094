/*
 * Shows one incoming-quality order read from the launch intent, collects qualified and unqualified
 * quantities plus a remark, and sends them through IQCSubmitViewModel. The path runs from start,
 * which packs the order and three quantity strings as extras, through initViews, which reads them
 * back, to onPostInit, which fills the read-only fields and prefills the two inputs. The submit
 * button checks the inputs and calls viewModel.submit. The submitResult observer registered in
 * initListeners reports success, posts a refresh event and opens the order list.
 */
package com.mimefen.module_examination.ui.iqc

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.LabelFormatter
import com.fennomex.lib.trace.TraceEvent
import com.mimefen.module_examination.R
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.ui.inspection.QualityInspectionQtyTintDialog
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import app.ui.measure.DecimalInputFilter
import kotlinx.android.synthetic.main.exam_activity_iqc_submit.*
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class IQCSubmitActivity : BaseLoadingActivity() {

    /**
     * Built on first use without locking; both uses here, initListeners and submitReport, run in
     * UI callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(IQCSubmitViewModel::class.java)
    }
    /**
     * Assigned only in initViews and only when the "data" extra is present; reading it earlier or
     * without that extra throws UninitializedPropertyAccessException.
     */
    private lateinit var mIQCOrderBean: IQCOrderBean
    private var qtyTintDialog: QualityInspectionQtyTintDialog? = null
    /**
     * These four start as empty strings but become null if their extra is missing, because
     * getStringExtra returns null for an absent key.
     */
    private var detectionQty: String? = ""
    private var qualifiedQty: String? = ""
    private var unQualifiedQty: String? = ""
    private var recordId: String? = ""

    companion object {
        /**
         * The extra keys written here must match the ones initViews reads.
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
                    IQCSubmitActivity::class.java
                ).putExtra("data", data).putExtra("id", id)
                    .putExtra("detectionQty", detectionQty)
                    .putExtra("qualifiedQty", qualifiedQty)
                    .putExtra("unQualifiedQty", unQualifiedQty)
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.exam_activity_iqc_submit

    override fun initData() {
        // Runs the check and the submission only through permissionSingleClick with these two
        // keys.
        btn_submit.permissionSingleClick("PurIqcInspection", "inspection_report") {
            submitReport()
        }

        txt_quality_inspection_qty.singleClick {
            // One dialog is created on first tap and reused after that; onDestroy dismisses it.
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
        BaseToolBarActivity.ToolBar(this).setTitle("检验上报").setLeftButton("上一步")
        input_qualified.setTitle(LabelFormatter.highlightAsterisk("合格数量*", self))
        input_unqualified.setTitle(LabelFormatter.highlightAsterisk("不合格数量*", self))
        input_qualified.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        input_unqualified.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        edit_remarks.getEdit().maxLines = Int.MAX_VALUE
        edit_remarks.setTextLimit(64)
    }

    override fun initViews() {
        intent.getParcelableExtra<IQCOrderBean>("data")?.let {
            mIQCOrderBean = it
        }
        detectionQty = intent.getStringExtra("detectionQty")
        qualifiedQty = intent.getStringExtra("qualifiedQty")
        unQualifiedQty = intent.getStringExtra("unQualifiedQty")
        recordId = intent.getStringExtra("id")
    }

    override fun onPostInit() {
        super.onPostInit()
        txt_receipt_order_no.text = mIQCOrderBean.receiveNo
        txt_purchase_order_no.text = mIQCOrderBean.sourceBillNo
        txt_supplier.text = mIQCOrderBean.supplierName
        txt_material_name.text = mIQCOrderBean.materialName
        txt_unit.text = mIQCOrderBean.unitName
        txt_receipt_order_row_no.text = mIQCOrderBean.receiveRowNo
        txt_purchase_order_row_no.text = mIQCOrderBean.sourceRowNo
        txt_material_code.text = mIQCOrderBean.materialCode
        txt_material_specification.text = mIQCOrderBean.materialSpec
        txt_receipt_qty.text = mIQCOrderBean.qty
        // Both a null and an empty remaining quantity show as "0".
        if (TextUtils.isEmpty(mIQCOrderBean.surplusQualityQty)) {
            txt_quality_inspection_qty.text = "0"
        } else {
            txt_quality_inspection_qty.text = mIQCOrderBean.surplusQualityQty ?: "0"
        }

        // Prefills the inputs with the quantities passed to start; a null extra is handed to
        // setValue as is.
        input_qualified.setValue(qualifiedQty)
        input_unqualified.setValue(unQualifiedQty)

        // Assigning the array replaces any filters already on the field; the precision comes from
        // the factory configuration.
        input_qualified.editText.filters =
            arrayOf(DecimalInputFilter(-1, AppConfig.factoryConfig.qtyPrecision))
        input_unqualified.editText.filters =
            arrayOf(DecimalInputFilter(-1, AppConfig.factoryConfig.qtyPrecision))
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a still-showing dialog from outliving its window.
        qtyTintDialog?.dismiss()
    }

    override fun handleError(errCode: String?, errMsg: String?) {
        // The base handling runs first; the generic failure toast is skipped only for the customer
        // error code.
        super.handleError(errCode, errMsg)
        if (errCode != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(self, "操作失败")
        }
    }

    override fun initListeners() {
        viewModel.submitResult.observe(
            this,
            observeSuccess {
                // A null result is posted as "false" in the refresh event.
                afterReportSuccess(it ?: "false")
            }
        )
    }

    private fun submitReport() {
        val qualifiedQty = input_qualified.value
        val unqualifiedQty = input_unqualified.value

        // The qualified field is checked first, so when both are empty only its message shows.
        when {
            TextUtils.isEmpty(qualifiedQty) -> ToastHelper.showNormal(self, "合格数量不能为空")
            TextUtils.isEmpty(unqualifiedQty) -> ToastHelper.showNormal(self, "不合格数量不能为空")
            else -> {
                // QuantityChecker decides from both inputs and the order whether the pair may be
                // sent; when it refuses, a toast is shown and nothing is sent.
                val canSubmit = QuantityChecker.canSubmitQuantities(
                    qualifiedQty,
                    unqualifiedQty,
                    mIQCOrderBean
                )
                if (canSubmit) {
                    // A detection quantity from the intent is sent unchanged. Otherwise the sum is
                    // sent, so qualified "3" and unqualified "2.5" give "5.5" as BigDecimal text.
                    if (!TextUtils.isEmpty(detectionQty)) {
                        viewModel.submit(
                            mIQCOrderBean, recordId, qualifiedQty, unqualifiedQty,
                            edit_remarks.getEditText(), detectionQty
                        )
                    } else {
                        // Without a detection quantity the total of both inputs is reported
                        viewModel.submit(
                            mIQCOrderBean, recordId, qualifiedQty, unqualifiedQty,
                            edit_remarks.getEditText(), BusinessFormatUtils.toBigDecimal(qualifiedQty)
                                .add(BusinessFormatUtils.toBigDecimal(unqualifiedQty)).toString()
                        )
                    }
                } else {
                    ToastHelper.showNormal(self, getString(R.string.exam_toast_iqc_inspection_quantity_error))
                }
            }
        }
    }

    @TraceEvent(eventKey = "PurIqcInspectionSuccess")
    private fun afterReportSuccess(isRefresh: String) {
        ToastHelper.showSuccess(self, "上报成功")
        // postValue delivers on the main thread later, so listeners may get the flag after the
        // list screen has started.
        LiveDataBus.getInstance().getChannel("IQC_Refresh_Event", String::class.java).postValue(isRefresh)
        // Opens the order list after the success toast and the refresh event.
        IQCOrdersActivity.start(this)
    }
}
