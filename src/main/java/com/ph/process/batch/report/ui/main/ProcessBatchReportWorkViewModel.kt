/*
 * Handles batch work reporting for flow cards. Submissions, result queries and remark lookups go
 * to a lazily created ReportWorkRepository, along with the matching MutableLiveData for it to
 * fill, so callers observe submitResult, reportResult and remarks instead of getting return
 * values. validateQty checks one card's quantity strings before submission. It shows a toast and
 * returns false at the first problem. buildReportTip uses calcDiffQty to compare entered plus
 * recorded quantities with the producible quantity, then picks a card-split message, or an empty
 * string when none applies.
 */
package com.ph.process.batch.report.ui.main

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.toast.ToastHelper
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.RemarkBean
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportQtyBean
import com.ph.process.batch.report.models.ProcessBatchReportResultBean
import com.ph.process.batch.report.remote.ReportWorkRepository
import java.math.BigDecimal
import java.util.ArrayList

/**
 * 流转卡批量报工
 */
class ProcessBatchReportWorkViewModel : ViewModel() {

    /**
     * Fixed type sent with every submission made by reportFlowCards.
     */
    private val reportType: AIOType = AIOType.REPORT

    /**
     * 模块交互类
     */
    private val repository by lazy { ReportWorkRepository() }

    /**
     * 批量提交结果
     */
    val submitResult = MutableLiveData<NetStateResponse<Any>>()

    /**
     * 批量查询提交结果
     */
    val reportResult = MutableLiveData<NetStateResponse<ProcessBatchReportResultBean>>()

    /**
     * 备注
     */
    val remarks = MutableLiveData<NetStateResponse<ArrayList<RemarkBean>>>()

    /**
     * 批量提交报工
     */
    fun submitFlowCards(flowCardList: ArrayList<ProcessBatchReportBean>, uuid: String) {
        // Delegates unchanged, so both entry points submit the same way.
        reportFlowCards(flowCardList, uuid)
    }

    /**
     * 批量提交报工
     */
    fun reportFlowCards(flowCardList: ArrayList<ProcessBatchReportBean>, uuid: String) {
        // When AppConfig has no process info, the process id is passed on as null.
        val processInfo = AppConfig.processInfo
        repository.submitReports(reportType, processInfo?.id, uuid, flowCardList, submitResult)
    }

    /**
     * 校验数量信息
     * 输入信息完整性校验
     * 完工、报废、返工有效性校验
     */
    fun validateQty(qtyBean: ProcessBatchReportQtyBean, context: Context): Boolean {
        // Emptiness checks come first and the all-zero check last, so a missing field is reported
        // before the zero rule is applied.
        if (TextUtils.isEmpty(qtyBean.finishQty)) {
            ToastHelper.showMessage(context, "请输入完工数量")
            return false
        }
        // This factory flag decides which scrap fields are required: the three split scrap fields
        // when set, otherwise the single scrapQty.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(qtyBean.scrapQtyByProcess)) {
                ToastHelper.showMessage(context, "请输入工废数量")
                return false
            }
            if (TextUtils.isEmpty(qtyBean.scrapQtyByMaterial)) {
                ToastHelper.showMessage(context, "请输入料废数量")
                return false
            }
            if (TextUtils.isEmpty(qtyBean.scrapQtyByOthers)) {
                ToastHelper.showMessage(context, "请输入其他废数量")
                return false
            }
        } else {
            if (TextUtils.isEmpty(qtyBean.scrapQty)) {
                ToastHelper.showMessage(context, "请输入报废数量")
                return false
            }
        }
        if (TextUtils.isEmpty(qtyBean.reworkQty)) {
            ToastHelper.showMessage(context, "请输入返工数量")
            return false
        }
        // The zero test compares the raw strings with "0". For example, finish "0", scrap "0" and
        // rework "0" is rejected, but "0.0" in any field lets the check pass.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (("0" == qtyBean.finishQty)
                && ("0" == qtyBean.scrapQtyByProcess)
                && ("0" == qtyBean.scrapQtyByMaterial)
                && ("0" == qtyBean.scrapQtyByOthers)
                && ("0" == qtyBean.reworkQty)
            ) {
                ToastHelper.showMessage(context, "流转卡号：${qtyBean.flowCardNo}   完工数量、工废数量、料废数量、其他废数量、返工数量不能同时为0")
                return false
            }
        } else {
            if (("0" == qtyBean.finishQty)
                && ("0" == qtyBean.scrapQty)
                && ("0" == qtyBean.reworkQty)
            ) {
                ToastHelper.showMessage(context, "流转卡号：${qtyBean.flowCardNo}   完工数量、报废数量、返工数量不能同时为0")
                return false
            }
        }
        return true

    }

    /**
     * 构建不同的提示信息
     */
    fun buildReportTip(flowCard: ProcessBatchReportBean, qtyBean: ProcessBatchReportQtyBean): String {
        // The first-process branch recalculates the same difference itself.
        val diff = calcDiffQty(flowCard, qtyBean)
        return if (flowCard.isFirstProcess) {
            buildFirstProcessTip(flowCard, qtyBean)
        } else {
            // 小于0
            when {
                // A negative difference means the recorded plus entered quantities fall short of
                // the producible quantity.
                diff < BigDecimal.ZERO -> buildNegativeDiffTip(flowCard, qtyBean)
                // 大于等于0
                diff >= BigDecimal.ZERO -> {
                    // 报废数量>0
                    if (qtyBean.scrapQtyBigDecimal > BigDecimal.ZERO)
                        "报废数量大于0，将进行流转卡拆分"
                    else
                        ""
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * 构建小于0场景的提示
     */
    private fun buildNegativeDiffTip(flowCard: ProcessBatchReportBean, qtyBean: ProcessBatchReportQtyBean): String {
        // 预留批次号不为空
        return if (!TextUtils.isEmpty(qtyBean.preProcessNo)) {
            // With a reserved batch number, a positive scrap and a positive finish each add their
            // own split message. Both messages are joined by a newline when both quantities are
            // positive.
            if (qtyBean.scrapQtyBigDecimal > BigDecimal.ZERO
                && qtyBean.finishQtyBigDecimal > BigDecimal.ZERO
            )
                "报工数量小于可生产数量，将进行流转卡拆分\n报废数量大于0，将进行流转卡拆分"
            else {
                when {
                    qtyBean.scrapQtyBigDecimal > BigDecimal.ZERO -> "报废数量大于0，将进行流转卡拆分"
                    qtyBean.finishQtyBigDecimal > BigDecimal.ZERO -> "报工数量小于可生产数量，将进行流转卡拆分"
                    else -> {
                        ""
                    }
                }
            }
        }
        else {
            // Without a reserved batch number, only a positive scrap quantity triggers a split
            // message.
            if (qtyBean.scrapQtyBigDecimal > BigDecimal.ZERO) {
                "报废数量大于0，将进行流转卡拆分"
            } else {
                ""
            }
        }
    }

    /**
     * 构建首道工序的提示
     */
    private fun buildFirstProcessTip(flowCard: ProcessBatchReportBean, qtyBean: ProcessBatchReportQtyBean): String {
        // Kotlin == calls BigDecimal.equals, which also compares scale. A difference of 0.00
        // therefore does not match ZERO here and falls through to the split checks.
        return if (calcDiffQty(flowCard, qtyBean) == BigDecimal.ZERO) {
            ""
        } else {
            // These branches mirror buildNegativeDiffTip but use the first-process wording for the
            // finish-quantity message.
            if (!TextUtils.isEmpty(qtyBean.preProcessNo)) {
                if (qtyBean.scrapQtyBigDecimal > BigDecimal.ZERO
                    && qtyBean.finishQtyBigDecimal > BigDecimal.ZERO
                )
                    "首道工序报工预留批次号不为空，将进行流转卡拆分\n报废数量大于0，将进行流转卡拆分"
                else {
                    when {
                        qtyBean.scrapQtyBigDecimal > BigDecimal.ZERO -> "报废数量大于0，将进行流转卡拆分"
                        qtyBean.finishQtyBigDecimal > BigDecimal.ZERO -> "首道工序的报工的预留批次号不为空，将进行流转卡拆分"
                        else -> {
                            ""
                        }
                    }
                }
            }
            else {
                // Without a reserved batch number, only scrap decides the message.
                if (qtyBean.scrapQtyBigDecimal > BigDecimal.ZERO) {
                    "报废数量大于0，将进行流转卡拆分"
                } else ""
            }
        }
    }

    /**
     * 差异 = 本次完工数量 + 本次报废数量 + 流转卡的扣减、报废、完工数量 - 可生产数量
     */
    private fun calcDiffQty(flowCard: ProcessBatchReportBean, qtyBean: ProcessBatchReportQtyBean): BigDecimal {
        // For example, entered finish 30 + entered scrap 5 + card minus 0 + card scrap 2 + card
        // finish 50 − producible 100 gives −13, so buildReportTip takes the negative branch.
        return qtyBean.finishQtyBigDecimal.add(qtyBean.scrapQtyBigDecimal)
            .add(BusinessFormatUtils.toBigDecimal(flowCard.minusQty))
            .add(BusinessFormatUtils.toBigDecimal(flowCard.scrapQty))
            .add(BusinessFormatUtils.toBigDecimal(flowCard.finishQty)).subtract(BusinessFormatUtils.toBigDecimal(flowCard.canProductionQty))
    }

    /**
     * 请求报工结果的数据
     */
    fun queryReportResult(uuid: String) {
        // The answer arrives through reportResult, not as a return value.
        repository.fetchReportResult(uuid, reportResult)
    }

    /**
     * 查询备注列表
     */
    fun queryRemarks(type: Int) {
        // The type code is passed to the repository as is, and the list is published through
        // remarks.
        repository.fetchRemarks(type, remarks)
    }
}
