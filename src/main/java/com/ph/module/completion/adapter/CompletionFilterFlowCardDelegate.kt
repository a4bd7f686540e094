/*
 * Paged list adapter for the fuzzy-search flow card suggestions. Each row shows the card number in
 * txt_content. A tapped bean is passed to the callback given at construction, so the owner decides
 * what the selection does.
 */
package com.ph.module.completion.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.module.completion.CompletionViewIds
import com.mimefen.module_packing.bean.CompletionFilterFlowCardBean

/**
 * 筛选页的模糊查询候选行（显示流转卡号），点击一行交给回调
 */
class CompletionFilterFlowCardDelegate(private val callback: Callback<CompletionFilterFlowCardBean>) : PagedItemAdapter<CompletionFilterFlowCardBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<CompletionFilterFlowCardBean> {
        return object : DiffUtil.ItemCallback<CompletionFilterFlowCardBean>() {
            override fun areItemsTheSame(oldItem: CompletionFilterFlowCardBean, newItem: CompletionFilterFlowCardBean): Boolean {
                // Rows are matched by cardNo. Two beans with the same card number count as the
                // same row, and a changed number is treated as a removal plus an insertion.
                return oldItem.cardNo == newItem.cardNo
            }

            override fun areContentsTheSame(oldItem: CompletionFilterFlowCardBean, newItem: CompletionFilterFlowCardBean): Boolean {
                // Content equality is whatever the bean's equals defines. A false result makes
                // DiffUtil rebind the row.
                return oldItem == newItem
            }
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: CompletionFilterFlowCardBean?, position: Int) {
        // A paged list gives null for a position that has not loaded yet. The row then keeps
        // whatever text it was last bound with.
        if (item == null) return
        holder.setText2(CompletionViewIds.txt_content, item.cardNo)
    }

    override fun onItemClick(view: View, item: CompletionFilterFlowCardBean?, position: Int) {
        // Taps on unloaded placeholder rows are ignored.
        if (item == null) return
        callback.onCall(item)
    }
}
