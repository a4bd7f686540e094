/*
 * Limits typed text to a decimal number with at most maxLength digits before the point and
 * maxDecimal after it. It follows the InputFilter contract: null keeps the inserted text, "" drops
 * it, and "0." replaces a leading point.
 */
package app.ui.measure

import android.text.InputFilter
import android.text.Spanned

/**
 * @Note 自定义的输入过滤器：
 * maxLength：最大长度(不包含小数点)，0 则不限制最大长度
 * maxDecimal：小数点位数，0 则不能输入小数点
 */
class DecimalInputFilter(private val maxLength:Int,private val maxDecimal:Int) : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        // A null source, a lone space or a plus sign is always rejected.
        if (source != null && source.toString() != " " && source.toString() != "+") {
            if (maxDecimal <= 0 && source.toString().contains(".")) {
                return ""
            }
            if (source.toString() == "." && dest.isEmpty()) {
                return "0."
            }
            if (dstart == 0 && source.toString() == ".") {
                return "0."
            }
            // Blocks any digit typed after a lone "0", so "05" cannot form.
            if ("0" == dest.toString() && dstart != 0 && source.toString() != ".") {
                return ""
            }
            if (dest.toString().contains(".")) {
                val index = dest.toString().indexOf(".", 0, false)
                val dlen = dest.toString().substring(index + 1).length
                val ilen = dest.toString().substring(0, index).length
                // Example with maxLength 5 and maxDecimal 2: "12.3" accepts "4", then refuses
                // every further character once two decimals exist.
                return if (1 <= maxDecimal && dlen >= maxDecimal) {
                    ""
                } else if (dstart <= index && maxLength > 0 && ilen >= maxLength) {
                    ""
                } else if (dstart <= index && maxLength > 0 && ilen + source.toString().length >= maxLength) {
                    ""
                } else {
                    null
                }
            } else {
                val lenDest = dest.length
                // The point is exempt from the length limit, so with maxLength 5 the text "12345"
                // still accepts "." and becomes "12345.".
                return if (maxLength > 0 && source.toString() != "." && lenDest + source.toString().length > maxLength) {
                    ""
                } else if (1 <= maxLength && lenDest >= maxLength && source.toString() != ".") {
                    ""
                } else {
                    null
                }
            }
        } else {
            return ""
        }
    }
}
