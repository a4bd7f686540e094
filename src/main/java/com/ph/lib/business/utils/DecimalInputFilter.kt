/*
 * Limits a field to unsigned decimals by building the text the edit would produce and matching it
 * against the digit limits.
 */
package com.ph.lib.business.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * 整数/小数位输入限制过滤器
 * @param maxIntDigits 整数位最大长度
 * @param maxDecimalDigits 小数位最大长度
 */
class DecimalInputFilter(
    private val maxIntDigits: Int,
    private val maxDecimalDigits: Int
) : InputFilter {

    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        // 构建新输入内容
        val newText = StringBuilder(dest).apply {
            replace(dstart, dend, source?.subSequence(start, end).toString())
        }.toString()

        // 校验整数位与小数位长度的正则表达式
        val pattern = """^\d{0,${maxIntDigits}}(\.\d{0,${maxDecimalDigits}})?$""".toRegex()

        // null keeps the edit and "" drops the inserted text. A refused deletion returns the
        // removed text: with 2 integer digits, deleting the dot from "12.3" is undone.
        return if (!pattern.matches(newText)) {
            // 不符合规则时：如果是删除操作则保留原内容，否则阻止输入
            if (source?.isEmpty() == true) dest?.subSequence(dstart, dend) else ""
        } else {
            null // 符合规则，允许输入
        }
    }
}
