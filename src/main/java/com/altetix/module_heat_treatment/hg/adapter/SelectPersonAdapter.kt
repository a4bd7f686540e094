/*
 * Lists people with one row each, showing the name and id, and passes the tapped row's bean to
 * itemClick. Each row is inflated from the select-person layout, and SelectPersonViewHolder looks
 * up its two TextViews once.
 */
package com.altetix.module_heat_treatment.hg.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.altetix.module_heat_treatment.hg.models.PersonBean
import app.module.ixrevik.res.LayoutIds
import app.drawable.ViewIds

class SelectPersonAdapter(data: ArrayList<PersonBean>, val itemClick: ((bean: PersonBean?) -> Unit)) : BaseQuickAdapter<PersonBean, SelectPersonAdapter.SelectPersonViewHolder>(
  LayoutIds.heat_treatment_hg_select_person_item,
  data) {

  override fun convert(helper: SelectPersonViewHolder, item: PersonBean?) {
    helper.tv_name.text = item?.recipientName
    helper.tv_code.text = item?.recipientId
    // The listener is set again on every convert, so a recycled view reports the item it now
    // shows.
    helper.itemView.setOnClickListener {
      itemClick.invoke(item)
    }
  }

  inner class SelectPersonViewHolder(view: View) : BaseViewHolder(view) {
    val tv_name = view.findViewById<TextView>(ViewIds.tv_name)
    val tv_code = view.findViewById<TextView>(ViewIds.tv_code)
  }

  /**
   * Replaces the whole list through setNewData instead of appending to it.
   */
  fun replaceData(list: ArrayList<PersonBean>) {
    setNewData(list)
  }
}
