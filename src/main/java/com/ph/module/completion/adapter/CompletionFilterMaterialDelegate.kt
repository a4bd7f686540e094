/*
 * Paged list adapter for the fuzzy-search material suggestions. Each row shows the material code
 * in txt_content. A tapped bean is passed to the callback given at construction, so the owner
 * decides what the selection does.
 */
package com.ph.module.completion.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.module.completion.CompletionViewIds
import com.mimefen.module_packing.bean.CompletionFilterMaterialBean

/**
 * 筛选页的模糊查询候选行（显示物料编码），点击一行交给回调
 */
class CompletionFilterMaterialDelegate(private val callback: Callback<CompletionFilterMaterialBean>) : PagedItemAdapter<CompletionFilterMaterialBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<CompletionFilterMaterialBean> {
        return object : DiffUtil.ItemCallback<CompletionFilterMaterialBean>() {
            override fun areItemsTheSame(oldItem: CompletionFilterMaterialBean, newItem: CompletionFilterMaterialBean): Boolean {
                // Rows are matched by id, so a new list that holds the same id is treated as the
                // same row even if the code changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CompletionFilterMaterialBean, newItem: CompletionFilterMaterialBean): Boolean {
                // Content equality is whatever the bean's equals defines. A false result makes
                // DiffUtil rebind the row.
                return oldItem == newItem
            }
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: CompletionFilterMaterialBean?, position: Int) {
        // A paged list gives null for a position that has not loaded yet. The row then keeps
        // whatever text it was last bound with.
        if (item == null) return
        holder.setText2(CompletionViewIds.txt_content, item.materialCode)
    }

    override fun onItemClick(view: View, item: CompletionFilterMaterialBean?, position: Int) {
        // Taps on unloaded placeholder rows are ignored.
        if (item == null) return
        callback.onCall(item)
    }
}
