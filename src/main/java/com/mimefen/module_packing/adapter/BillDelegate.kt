/*
 * Shows bill search results in a paged list, one bill number to a row, and passes a tapped bill to
 * the packing filter screen. A tap under any other context is ignored.
 */
package com.mimefen.module_packing.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.mimefen.module_packing.R
import com.mimefen.module_packing.bean.BillBean
import com.mimefen.module_packing.ui.PackingFilterActivity

/**
 * One search suggestion a row; a tap hands the item to the filter screen that shows the list.
 */
class BillDelegate : PagedItemAdapter<BillBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<BillBean> = object : DiffUtil.ItemCallback<BillBean>() {
        override fun areItemsTheSame(oldItem: BillBean, newItem: BillBean): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: BillBean, newItem: BillBean): Boolean = oldItem == newItem
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: BillBean?, position: Int) {
        // A null item returns before binding, so a reused row keeps the text it showed last.
        item ?: return
        holder.getView<TextView>(R.id.txt_content).text = item.billNo
    }

    override fun onItemClick(view: View, item: BillBean?, position: Int) {
        item ?: return
        // Only PackingFilterActivity takes bills, since this when has no other branch.
        when (val host = context) {
            is PackingFilterActivity -> host.selectBill(item)
        }
    }
}
