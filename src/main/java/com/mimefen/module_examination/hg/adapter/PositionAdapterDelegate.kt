/*
 * Binds plain integers into one text field and hands them, with the row view, to an
 * ItemClickListener, both on tap and once on its own for the first row of each newly assigned
 * list.
 */
package com.mimefen.module_examination.hg.adapter

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.mimefen.module_examination.drawable.ExamHgResourceIds

class PositionAdapterDelegate(
    private val callBack: ItemClickListener,
) : ItemAdapter<Int>() {

    private var notifiedItems: List<Int>? = null

    override fun bindItem(itemType: Int, helper: BaseViewHolder, item: Int, position: Int) {
        helper.setText2(ExamHgResourceIds.tv_position,item.toString())
        // 每批数据的首个条目首次绑定时通知回调
        if(0 == position && notifiedItems !== items){
            // The check is by reference, so binding row 0 of the same list again, for example
            // after scrolling back, does not fire a second time.
            notifiedItems = items
            callBack.onItemClick(item,helper.itemView)
        }
    }

    override fun onItemClick(view: View, data: Int, position: Int) {
        callBack.onItemClick(data,view)
    }
}
