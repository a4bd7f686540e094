/*
 * Paged list adapter for the fuzzy-search process suggestions. Each row shows "code,name" in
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
import com.ph.module.completion.bean.CompletionFilterProcessBean

/**
 * 筛选页的模糊查询候选行（显示工序编码,工序名称），点击一行交给回调
 */
class CompletionFilterProcessDelegate(private val callback: Callback<CompletionFilterProcessBean>) : PagedItemAdapter<CompletionFilterProcessBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<CompletionFilterProcessBean> {
        return object : DiffUtil.ItemCallback<CompletionFilterProcessBean>() {
            override fun areItemsTheSame(oldItem: CompletionFilterProcessBean, newItem: CompletionFilterProcessBean): Boolean {
                // Rows are matched by id, so a new list that holds the same id is treated as the
                // same row.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CompletionFilterProcessBean, newItem: CompletionFilterProcessBean): Boolean {
                // Content equality is whatever the bean's equals defines. A false result makes
                // DiffUtil rebind the row.
                return oldItem == newItem
            }
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: CompletionFilterProcessBean?, position: Int) {
        if (item == null) return
        // Code P10 with name Cutting shows "P10,Cutting". If either value is null, the string
        // template writes the word null in its place.
        holder.setText2(CompletionViewIds.txt_content, "${item.processCode},${item.processName}")
    }

    override fun onItemClick(view: View, item: CompletionFilterProcessBean?, position: Int) {
        // Taps on unloaded placeholder rows are ignored.
        if (item == null) return
        callback.onCall(item)
    }
}
