/*
 * Adapts a list to RecyclerView by passing binding, view types and clicks to one ItemAdapter
 * delegate, and appends any number of footer views after the items. The delegate's items are reset
 * whenever the list is replaced, and its context is reset whenever a row view is created.
 */
package com.ph.arch.lib.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.utils.singleClick

/**
 * A list adapter whose rows are bound by [delegate]; the view type the delegate gives picks the
 * layout from [layoutIds].
 */
open class BaseListAdapter<T>(
    list: MutableList<T>,
    private val delegate: ItemAdapter<T>,
    @LayoutRes private val layoutIds: IntArray
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * In this varargs form, the first id serves view type 0 and each further id serves the next
     * type.
     */
    constructor(list: MutableList<T>, delegate: ItemAdapter<T>, @LayoutRes layoutId: Int, vararg more: Int) :
            this(list, delegate, intArrayOf(layoutId, *more))

    /**
     * An ArrayList that is passed in is kept as is, not copied, so the caller's later changes
     * reach the adapter without any notify call.
     */
    var items: ArrayList<T> = if (list is ArrayList<T>) list else ArrayList(list)
        set(value) {
            field = value
            delegate.items = value
            notifyDataSetChanged()
        }

    init {
        delegate.items = items
    }

    fun setData(list: MutableList<T>) {
        items = if (list is ArrayList<T>) list else ArrayList(list)
    }

    /** Rows shown after the items, each its own view type counted from FOOTER_TYPE. */
    private val footers = ArrayList<View>()

    fun addFooterView(view: View) {
        footers.add(view)
        notifyDataSetChanged()
    }

    /**
     * With 3 items and 2 footers, position 4 gives type 100001, which maps to footers[1]. Delegate
     * types must stay below FOOTER_TYPE, or their rows are built as footers.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= items.size) FOOTER_TYPE + position - items.size else delegate.getItemType(items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType >= FOOTER_TYPE) return BaseViewHolder(footers[viewType - FOOTER_TYPE], this)
        delegate.context = parent.context
        // A view type outside the layout array falls back to the first layout.
        val layoutId = layoutIds[if (viewType in layoutIds.indices) viewType else 0]
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (position >= items.size) return
        delegate.bindItem(holder.itemViewType, holder, items[position], position)
        val view = holder.itemView
        view.singleClick(1000L) {
            // Reads the position at click time rather than the bound one, and the range check
            // drops taps on rows that are no longer in the list.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition in items.indices) delegate.onItemClick(view, items[adapterPosition], adapterPosition)
        }
        view.setOnLongClickListener {
            val adapterPosition = holder.adapterPosition
            // Returns false when the position is out of range, which leaves the long click
            // unconsumed.
            adapterPosition in items.indices && delegate.onItemLongClick(view, items[adapterPosition], adapterPosition)
        }
    }

    override fun getItemCount(): Int = items.size + footers.size

    private companion object {
        const val FOOTER_TYPE = 100000
    }
}
