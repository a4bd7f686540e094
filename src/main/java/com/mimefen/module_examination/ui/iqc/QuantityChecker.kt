/*
 * Checks whether entered inspection quantities fit within what is still unchecked on an order,
 * meaning its qty minus the amounts already recorded as qualified and unqualified.
 */
package com.mimefen.module_examination.ui.iqc

import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_examination.bean.IQCOrderBean
import java.math.BigDecimal

object QuantityChecker {

    /**
     * 判断数量是否合法
     * */
    fun canSubmitQty(qty: BigDecimal, data: IQCOrderBean): Boolean {
        // The remainder is rounded up to a whole number before comparing: qty 10, qualified 3.5
        // and unqualified 2 leave 4.5, which rounds to 5, so 5 passes and 6 fails.
        return BusinessFormatUtils.toBigDecimal(data.qty).subtract(BusinessFormatUtils.toBigDecimal(data.qualifiedQty))
            .subtract(BusinessFormatUtils.toBigDecimal(data.unqualifiedQty)).setScale(0, BigDecimal.ROUND_UP)
            .subtract(qty).compareTo(BigDecimal.ZERO) >= 0
    }

    fun canSubmitQuantities(qualifiedQty: String, unqualifiedQty: String, data: IQCOrderBean): Boolean {
        // BigDecimal(String) throws NumberFormatException on empty or non-numeric text.
        return canSubmitDecimalQuantities(BigDecimal(qualifiedQty), BigDecimal(unqualifiedQty), data)
    }

    fun canSubmitDecimalQuantities(
        qualifiedQty: BigDecimal,
        unqualifiedQty: BigDecimal,
        data: IQCOrderBean
    ): Boolean {
        return BusinessFormatUtils.toBigDecimal(data.qty).subtract(BusinessFormatUtils.toBigDecimal(data.qualifiedQty))
            .subtract(BusinessFormatUtils.toBigDecimal(data.unqualifiedQty)).subtract(qualifiedQty)
            .subtract(unqualifiedQty).compareTo(BigDecimal.ZERO) >= 0
    }
}
