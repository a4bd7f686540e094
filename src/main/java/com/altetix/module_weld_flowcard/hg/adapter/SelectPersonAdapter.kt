/*
 * Lists PersonBean entries, showing each one's recipient name and id, and passes a tapped entry to
 * the itemClick lambda. updateList replaces the whole data set through setNewData.
 */
package com.altetix.module_weld_flowcard.hg.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.altetix.module_weld_flowcard.hg.models.PersonBean
import app.weld.flowcard.module.Layouts
import app.resource.drawable.ViewIds

class SelectPersonAdapter(
    data:  ArrayList<PersonBean>,
    val itemClick: (PersonBean?) -> Unit
) :
    BaseQuickAdapter<PersonBean, SelectPersonAdapter.SelectPersonViewHolder>(
        Layouts.weld_flowcard_hg_select_person_item,
        data
    ) {

    /**
     * The item may be null, in which case both text views are cleared to null and the click still
     * forwards null.
     */
    override fun convert(helper: SelectPersonViewHolder, item: PersonBean?) {
        helper.tv_name.text = item?.recipientName
        helper.tv_code.text = item?.recipientId
        // The listener is replaced on every bind, so a recycled row always reports the bean it
        // currently shows.
        helper.itemView.setOnClickListener {
            itemClick(item)
        }
    }

    fun updateList(list: ArrayList<PersonBean>) {
        this.setNewData(list)
    }

    /**
     * Looks up both text views once for each holder, so binding does not search the view tree
     * again.
     */
    inner class SelectPersonViewHolder(view: View) : BaseViewHolder(view) {
        val tv_name = view.findViewById<TextView>(ViewIds.tv_name)
        val tv_code = view.findViewById<TextView>(ViewIds.tv_code)
    }
}
