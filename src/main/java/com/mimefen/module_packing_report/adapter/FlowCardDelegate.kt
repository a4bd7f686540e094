/*
 * Shows flow card search results in a paged list for the pack-and-report filter, one card number
 * to a row. A tapped card is passed to PackingReportFilterActivity.selectCard.
 */
package com.mimefen.module_packing_report.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.mimefen.module_packing_report.R
import com.mimefen.module_packing_report.bean.FlowCardBean
import com.mimefen.module_packing_report.ui.PackingReportFilterActivity

/**
 * One search suggestion a row; a tap hands the item to the filter screen that shows the list.
 */
class FlowCardDelegate : PagedItemAdapter<FlowCardBean>() {

    /**
     * Identity and contents are both compared with equals, so a card whose fields change is
     * replaced, not rebound.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<FlowCardBean> = object : DiffUtil.ItemCallback<FlowCardBean>() {
        override fun areItemsTheSame(oldItem: FlowCardBean, newItem: FlowCardBean): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: FlowCardBean, newItem: FlowCardBean): Boolean = oldItem == newItem
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: FlowCardBean?, position: Int) {
        item ?: return
        holder.getView<TextView>(R.id.txt_content).text = item.cardNo
    }

    override fun onItemClick(view: View, item: FlowCardBean?, position: Int) {
        // The host is the adapter's context, checked by its class when the tap happens; any other
        // context ignores the tap.
        item ?: return
        when (val host = context) {
            is PackingReportFilterActivity -> host.selectCard(item)
        }
    }
}
