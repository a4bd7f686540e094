/*
 * Shows material search results in a paged list for the pack-and-report filter. A tapped material
 * goes to PackingReportFilterActivity.selectMaterial, and other hosts ignore taps.
 */
package com.mimefen.module_packing_report.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.mimefen.module_packing_report.R
import com.mimefen.module_packing_report.bean.MaterialBean
import com.mimefen.module_packing_report.ui.PackingReportFilterActivity

/**
 * One search suggestion a row; a tap hands the item to the filter screen that shows the list.
 */
class MaterialDelegate : PagedItemAdapter<MaterialBean>() {

    /**
     * Equals decides both DiffUtil checks, so a changed material is removed and reinserted.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<MaterialBean> = object : DiffUtil.ItemCallback<MaterialBean>() {
        override fun areItemsTheSame(oldItem: MaterialBean, newItem: MaterialBean): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: MaterialBean, newItem: MaterialBean): Boolean = oldItem == newItem
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: MaterialBean?, position: Int) {
        item ?: return
        // The row text is the code, a comma, then the name. A null name leaves a trailing comma,
        // as in "M01," for code M01.
        holder.getView<TextView>(R.id.txt_content).text = "${item.materialCode},${item.materialName ?: ""}"
    }

    override fun onItemClick(view: View, item: MaterialBean?, position: Int) {
        // A null item returns before the host is looked at.
        item ?: return
        when (val host = context) {
            is PackingReportFilterActivity -> host.selectMaterial(item)
        }
    }
}
