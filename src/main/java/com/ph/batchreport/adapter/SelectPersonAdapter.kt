/*
 * Shows selectable persons by name and code in a BaseQuickAdapter list, and reports the tapped
 * row's PersonBean through itemClick.
 */
package com.ph.batchreport.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.BatchReportLayouts
import com.ph.batchreport.models.PersonBean

class SelectPersonAdapter(
    data: ArrayList<PersonBean>,
    val itemClick: (PersonBean?) -> Unit
) : BaseQuickAdapter<PersonBean, SelectPersonAdapter.SelectPersonViewHolder>(
    BatchReportLayouts.batch_report_select_person_item, data
) {

    /**
     * The click listener is set again on every bind, so a reused holder reports the item it now
     * shows. A null item leaves both texts blank and passes null to itemClick.
     */
    override fun convert(helper: SelectPersonViewHolder, item: PersonBean?) {
        helper.nameView.text = item?.personName
        helper.codeView.text = item?.personCode
        helper.itemView.setOnClickListener { itemClick(item) }
    }

    /**
     * Replaces the whole list through setNewData rather than appending to it.
     */
    fun updateData(list: ArrayList<PersonBean>) {
        this.setNewData(list)
    }

    inner class SelectPersonViewHolder(view: View) : BaseViewHolder(view) {
        val nameView: TextView = view.findViewById(BatchReportViewIds.tv_name)
        val codeView: TextView = view.findViewById(BatchReportViewIds.tv_code)
    }

}
