/*
 * Checks whether proposed quantities still fit within an order's remaining amount. The remaining
 * amount is data.qty minus the qualified and unqualified quantities already recorded on the order.
 */
package com.mimefen.module_examination.hg.ui.iqc

import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import java.math.BigDecimal

object QuantityChecker {

    /**
     * The remainder is rounded up to a whole number before qty is subtracted. Example: qty 10,
     * qualified 3.5 and unqualified 2 leave 4.5, which rounds to 5, so a qty of 5 passes and 6
     * fails.
     */
    fun hasRemainingQty(qty: BigDecimal, data: IQCOrderBean): Boolean {
        return BusinessFormatUtils.toBigDecimal(data.qty)
            .subtract(BusinessFormatUtils.toBigDecimal(data.qualifiedQty))
            .subtract(BusinessFormatUtils.toBigDecimal(data.unqualifiedQty))
            .setScale(0, BigDecimal.ROUND_UP)
            .subtract(qty)
            .compareTo(BigDecimal.ZERO) >= 0
    }

    /**
     * BigDecimal(String) throws NumberFormatException on empty or non-numeric text, so both
     * arguments must be numeric strings.
     */
    fun hasRemainingQtyStr(qualifiedQty: String, unqualifiedQty: String, data: IQCOrderBean): Boolean {
        return hasRemainingQtyAfter(BigDecimal(qualifiedQty), BigDecimal(unqualifiedQty), data)
    }

    /**
     * No rounding is applied here, and a sum exactly equal to the remainder passes. Example: a
     * remainder of 4.5 accepts 2.5 + 2 but rejects 3 + 2.
     */
    fun hasRemainingQtyAfter(qualifiedQty: BigDecimal, unqualifiedQty: BigDecimal, data: IQCOrderBean): Boolean {
        return BusinessFormatUtils.toBigDecimal(data.qty)
            .subtract(BusinessFormatUtils.toBigDecimal(data.qualifiedQty))
            .subtract(BusinessFormatUtils.toBigDecimal(data.unqualifiedQty))
            .subtract(qualifiedQty)
            .subtract(unqualifiedQty)
            .compareTo(BigDecimal.ZERO) >= 0
    }
}
