/*
 * Prepares asterisk-marked form labels, either colouring the star red or removing a leading one.
 */
package com.ph.lib.business.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.report.columns.R

object LabelFormatter {

    /** 将标签中的第一个 '*' 高亮成红色；若无星号，原样返回 */
    fun highlightAsterisk(text: String?, context: Context): SpannableString {
        if (text.isNullOrEmpty()) return SpannableString("")
        val span = SpannableString(text)
        // Searches the whole string, so a star in the middle is coloured too; only that one
        // character is spanned.
        val idx = text.indexOfFirst { it == '*' }
        if (idx >= 0) {
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorRed)),
                idx, idx + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return span
    }

    /** 若首位有 '*'，返回不含 '*' 的文本 */
    fun stripLeadingAsterisk(text: String?, context: Context): String {
        if (text.isNullOrEmpty()) return ""
        // Only one leading star is removed: "**a" becomes "*a".
        return if (text.startsWith("*")) text.drop(1) else text
    }
}
