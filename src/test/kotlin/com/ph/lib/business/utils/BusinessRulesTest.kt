/*
 * Checks pure helpers under Robolectric: quantity formatting at the configured precision,
 * DecimalInputFilter's accept or refuse results, and comparison and range checks on dotted dates.
 */
package com.ph.lib.business.utils

import android.text.SpannableStringBuilder
import com.ph.arch.lib.common.business.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the library's screens rest on: quantity formatting, the decimal input filter, date ranges. */
@RunWith(RobolectricTestRunner::class)
class BusinessRulesTest {

    @Test
    fun quantitiesAreRoundedToTheFactoryPrecisionWithoutTrailingZeros() {
        // With precision 2, 1.235 becomes 1.24, 3.004 becomes 3 with no trailing zeros, and the
        // unparsable x becomes 0; precision is set to 8 again afterwards because AppConfig is
        // process-wide.
        AppConfig.factoryConfig.qtyPrecision = 2
        assertEquals(listOf("2.5", "3", "100", "1.24", "0"),
            listOf("2.500", "3.004", "100", "1.235", "x").map { BusinessFormatUtils.formatQuantity(it) })
        AppConfig.factoryConfig.qtyPrecision = 8
    }

    @Test
    fun decimalFilterRefusesTooManyIntegerOrDecimalDigits() {
        val filter = DecimalInputFilter(3, 2)
        // Simulates typing at the end of the text: a null result keeps the typed text, and an
        // empty string drops it.
        fun type(before: String, typed: String) = filter.filter(typed, 0, typed.length, SpannableStringBuilder(before), before.length, before.length)
        assertEquals(null, type("12", "3"))
        assertEquals(null, type("123.4", "5"))
        // Allowing 3 integer and 2 decimal digits, the filter refuses a fourth integer digit, a
        // third decimal digit and a minus sign.
        assertEquals("", type("123", "4"))
        assertEquals("", type("1.23", "4"))
        assertEquals("", type("12", "-"))
    }

    @Test
    fun rangesAreOrderedLimitedTo366DaysAndWholeYearsAreKnown() {
        assertEquals(1, DateFormatUtils.compareDates("2024.03.02", "2024.03.01"))
        assertEquals(-1, DateFormatUtils.compareDates("2024.03.01", "2024.03.02"))
        // 2024 is a leap year, so 2024.01.01 to 2025.01.01 spans 366 days and is allowed, while
        // ending at 2025.01.03 goes past the limit.
        assertFalse(DateFormatUtils.exceedsDays("2024.01.01", "2025.01.01"))
        assertTrue(DateFormatUtils.exceedsDays("2024.01.01", "2025.01.03"))
        assertTrue(DateFormatUtils.isFullYearRange("2021.01.01", "2021.12.31"))
        assertFalse(DateFormatUtils.isFullYearRange("2021.01.01", "2022.12.31"))
    }
}
