/*
 * Declares a callback taking an Int item and its row view.
 */
package com.mimefen.module_examination.adapter

import android.view.View

interface ItemActionCallback {
    fun onItemAction(item: Int, v: View)
}
