/*
 * Supplies bind, click and view-type hooks for nullable paged items, plus the DiffUtil callback
 * that compares them, and relays paged-list changes to an optional observer.
 */
package com.ph.arch.lib.base.adapter

import android.content.Context
import android.view.View
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil

abstract class PagedItemAdapter<T> : PagedListObserver<T> {
    lateinit var context: Context
    private var listener: PagedListObserver<T>? = null

    abstract fun getDiffCallback(): DiffUtil.ItemCallback<T>

    abstract fun bindItem(viewType: Int, holder: BaseViewHolder, item: T?, position: Int)

    abstract fun onItemClick(view: View, item: T?, position: Int)

    open fun onItemLongClick(view: View, item: T?, position: Int): Boolean {
        return false
    }

    open fun getItemType(item: T?, position: Int): Int {
        return 0
    }

    /**
     * Forwards the change only when a listener is set; otherwise it is dropped.
     */
    override fun onCurrentListChanged(previousList: PagedList<T>?, currentList: PagedList<T>?) {
        listener?.onCurrentListChanged(previousList, currentList)
    }

    /**
     * Reading context before it is assigned throws, so callers can check here first.
     */
    fun hasContext():Boolean{
        return this::context.isInitialized
    }
}
