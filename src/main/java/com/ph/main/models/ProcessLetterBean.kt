/*
 * Wraps a process as a row of the lettered list. At construction it computes the name and an
 * upper-case Latin spelling, and the spelling's first character is the row's group key.
 */
package com.ph.main.models

import android.icu.text.Transliterator
import com.ph.arch.lib.common.business.bean.ProcessInfo

/**
 * 工序行：name 为工序名称，spell 为名称的大写拼音（排序与分组用）。
 */
class ProcessLetterBean(val processInfo: ProcessInfo) : LetterBean {
    val name: String = processInfo.processName ?: ""
    val spell: String = toSpell(name)

    override fun getViewType(): Int = 1

    /**
     * spell is never empty, because toSpell falls back to "#", so index 0 always exists. A name
     * that spells to nothing is grouped under #.
     */
    override fun getKey(): String = spell[0].toString()

    private companion object {
        // ICU turns Han characters into Latin, then strips accents; for example "焊接" becomes "HAN
        // JIE", keyed H. android.icu requires API level 24.
        val latin: Transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

        fun toSpell(text: String): String {
            val spell = latin.transliterate(text).trim().uppercase()
            return if (spell.isEmpty()) "#" else spell
        }
    }
}
