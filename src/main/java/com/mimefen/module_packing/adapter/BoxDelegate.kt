/*
 * Shows box search results in a paged list, one box number to a row, and passes a tapped box to
 * the packing history filter screen. No other host reacts to the tap.
 */
package com.mimefen.module_packing.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.mimefen.module_packing.R
import com.mimefen.module_packing.bean.BoxBean
import com.mimefen.module_packing.ui.PackingHistoryFilterActivity

/**
 * One search suggestion a row; a tap hands the item to the filter screen that shows the list.
 */
class BoxDelegate : PagedItemAdapter<BoxBean>() {

    /**
     * Equality on the whole bean decides both identity and content, so DiffUtil never reports a
     * box as changed in place, only as removed and inserted.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<BoxBean> = object : DiffUtil.ItemCallback<BoxBean>() {
        override fun areItemsTheSame(oldItem: BoxBean, newItem: BoxBean): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: BoxBean, newItem: BoxBean): Boolean = oldItem == newItem
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: BoxBean?, position: Int) {
        item ?: return
        holder.getView<TextView>(R.id.txt_content).text = item.boxNo
    }

    override fun onItemClick(view: View, item: BoxBean?, position: Int) {
        // A null item ends the tap before the host is checked.
        item ?: return
        when (val host = context) {
            is PackingHistoryFilterActivity -> host.onBoxSelected(item)
        }
    }
}
