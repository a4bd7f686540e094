/*
 * Works like DecimalInputFilter but allows one leading minus, so "-" alone and "-.5" pass, "--1"
 * is refused, and refused deletions keep the removed text.
 */
package com.ph.lib.business.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * 整数/小数位输入限制过滤器（允许负号）
 */
class NumberInputFilter(
    private val maxIntDigits: Int,
    private val maxDecimalDigits: Int
) : InputFilter {
    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        val input = StringBuilder(dest).apply {
            replace(dstart, dend, source?.subSequence(start, end).toString())
        }.toString()
        val regex = "^-?\\d{0,$maxIntDigits}(\\.\\d{0,$maxDecimalDigits})?$".toRegex()
        return if (!regex.matches(input)) {
            if (source?.length == 0) dest?.subSequence(dstart, dend) else ""
        } else null
    }
}
