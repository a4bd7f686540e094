/*
 * Callback for reporting a row's integer value together with its view.
 */
package com.mimefen.module_examination.hg.adapter

import android.view.View

interface ItemClickListener{
    fun onItemClick(position:Int,itemView:View)
}
