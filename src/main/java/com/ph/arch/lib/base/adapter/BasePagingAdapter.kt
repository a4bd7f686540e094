package com.ph.arch.lib.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import com.ph.arch.lib.base.utils.singleClick

/**
 * A paged adapter whose rows are bound by [delegate]; the view type the delegate gives picks the
 * layout from [layoutIds].
 */
open class BasePagingAdapter<T>(
    private val delegate: PagedItemAdapter<T>,
    @LayoutRes vararg val layoutIds: Int
) : PagedListAdapter<T, BaseViewHolder>(delegate.getDiffCallback()) {

    override fun getItemViewType(position: Int): Int = delegate.getItemType(getItem(position), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        delegate.context = parent.context
        val layoutId = layoutIds[if (viewType in layoutIds.indices) viewType else 0]
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        delegate.bindItem(holder.itemViewType, holder, getItem(position), position)
        val view = holder.itemView
        view.singleClick(1000L) {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition in 0 until itemCount) delegate.onItemClick(view, getItem(adapterPosition), adapterPosition)
        }
        view.setOnLongClickListener {
            val adapterPosition = holder.adapterPosition
            adapterPosition in 0 until itemCount && delegate.onItemLongClick(view, getItem(adapterPosition), adapterPosition)
        }
    }

    override fun onCurrentListChanged(previousList: PagedList<T>?, currentList: PagedList<T>?) {
        super.onCurrentListChanged(previousList, currentList)
        delegate.onCurrentListChanged(previousList, currentList)
    }
}
