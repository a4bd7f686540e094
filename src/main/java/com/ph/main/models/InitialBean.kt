/*
 * A letter header row of the A–Z process list, keyed by its own letter.
 */
package com.ph.main.models

/**
 * 字母标题行
 */
class InitialBean(val letter: String) : LetterBean {
    override fun getViewType(): Int = 0

    override fun getKey(): String = letter
}
