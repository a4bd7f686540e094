/*
 * Shows Int values as text and reports an item to ItemActionCallback when it is clicked, and also
 * each time the row at position 0 is bound.
 */
package com.mimefen.module_examination.adapter

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.mimefen.module_examination.ViewIds

class PositionItemDelegate(private val callBack: ItemActionCallback) : ItemAdapter<Int>() {
    override fun bindItem(type: Int, helper: BaseViewHolder, item: Int, position: Int) {
        helper.setText2(ViewIds.tv_position, item.toString())
        // Binding position 0 fires the callback without a click, and it fires again every time
        // that row is rebound.
        if (position == 0) {
            callBack.onItemAction(item, helper.itemView)
        }
    }

    override fun onItemClick(view: View, data: Int, position: Int) {
        callBack.onItemAction(data, view)
    }
}
