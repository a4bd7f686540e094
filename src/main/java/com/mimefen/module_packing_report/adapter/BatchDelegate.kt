/*
 * Shows batch search results in a paged list for the pack-and-report filter, one batch number to a
 * row. A tapped batch goes to PackingReportFilterActivity.selectBatch, and taps under any other
 * context do nothing.
 */
package com.mimefen.module_packing_report.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.mimefen.module_packing_report.R
import com.mimefen.module_packing_report.bean.BatchBean
import com.mimefen.module_packing_report.ui.PackingReportFilterActivity

/**
 * One search suggestion a row; a tap hands the item to the filter screen that shows the list.
 */
class BatchDelegate : PagedItemAdapter<BatchBean>() {

    /**
     * Both DiffUtil checks use equals, so an edited batch shows as removed and reinserted rather
     * than changed in place.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<BatchBean> = object : DiffUtil.ItemCallback<BatchBean>() {
        override fun areItemsTheSame(oldItem: BatchBean, newItem: BatchBean): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: BatchBean, newItem: BatchBean): Boolean = oldItem == newItem
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: BatchBean?, position: Int) {
        // A null item returns early, and the reused row keeps its old text.
        item ?: return
        holder.getView<TextView>(R.id.txt_content).text = item.batchNo
    }

    override fun onItemClick(view: View, item: BatchBean?, position: Int) {
        item ?: return
        when (val host = context) {
            is PackingReportFilterActivity -> host.selectBatch(item)
        }
    }
}
