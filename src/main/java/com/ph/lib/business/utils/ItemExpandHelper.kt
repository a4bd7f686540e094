/*
 * Expands or collapses an item by giving every direct TextView child unlimited lines or 2; nested
 * views are untouched.
 */
package com.ph.lib.business.utils

import android.view.ViewGroup
import android.widget.TextView

object ItemExpandHelper {

    fun setChildTextMaxLines(itemView: ViewGroup, isExpand: Boolean) {
        val maxLines = if (isExpand) Int.MAX_VALUE else 2
        for (i in 0 until itemView.childCount) {
            val child = itemView.getChildAt(i)
            if (child is TextView) {
                child.maxLines = maxLines
            }
        }
    }
}
