/*
 * Holds an item list and a context, both lateinit and so assigned before being read, with an
 * abstract bind step and no-op click hooks.
 */
package com.ph.arch.lib.base.adapter

import android.content.Context
import android.view.View

abstract class ItemAdapter<T> {

    lateinit var items: ArrayList<T>
    lateinit var context: Context

    abstract fun bindItem(viewType: Int, holder: BaseViewHolder, item: T, position: Int)

    open fun onItemClick(view: View, item: T, position: Int) {
    }

    open fun onItemLongClick(view: View, item: T, position: Int): Boolean {
        return false
    }

    /**
     * Not open, so every item reports view type 0.
     */
    fun getItemType(item: T, position: Int): Int {
        return 0
    }
}
