/*
 * Base for query-result adapters that inflate business_dialog_material_code_item rows and set
 * txt_name to the text the subclass returns from getItemText for each item.
 */
package com.ph.lib.business.material

import app.report.columns.LayoutRes2 as LayoutRes
import app.report.columns.ResourceIds
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseQueryAdapter<T>(list: List<T>? = null) :
    BaseQuickAdapter<T, BaseQueryCodeHolder>(
        LayoutRes.business_dialog_material_code_item,
        list
    ) {

    private var selectedPosition = -1

    override fun convert(helper: BaseQueryCodeHolder, item: T) {
        with(helper) {
            setText(ResourceIds.txt_name, getItemText(item))
        }
    }

    abstract fun getItemText(item: T): String

    /**
     * Notifies the previously selected row and then the new one, so both rows are redrawn.
     */
    fun setSelectedPosition(position: Int) {
        notifyItemChanged(selectedPosition)
        this.selectedPosition = position
        notifyItemChanged(position)
    }

}
