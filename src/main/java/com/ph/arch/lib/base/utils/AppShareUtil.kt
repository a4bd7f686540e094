package com.ph.arch.lib.base.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number display shared by the screens.
 */
object AppShareUtil {

    /** [value] with [precision] decimal places, e.g. 1.5 at precision 2 gives "1.50". */
    @JvmStatic
    fun formatDecimal(value: Double, precision: Int): String =
        BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP).toPlainString()
}
