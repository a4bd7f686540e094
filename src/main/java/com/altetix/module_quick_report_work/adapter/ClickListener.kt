/*
 * Toggles one row's expandable section when its arrow button is tapped, flipping the layout's open
 * state, rotating the arrow and writing "1" or "0" into the bean's clientItemExpand so the adapter
 * restores the same state when the row is bound again.
 */
package com.altetix.module_quick_report_work.adapter

import android.view.View
import android.widget.ImageButton
import app.res2.ViewIds
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.widgets.ExpandableLayout

internal class ClickListener(
    private val helper: BaseViewHolder,
    private val item: ReportBean
) : View.OnClickListener {

    override fun onClick(v: View) {

        // The layout's current open state decides the direction, so each tap reverses whatever the
        // row shows now.
        when (helper.getView<ExpandableLayout>(ViewIds.el_expand).isOpened) {
            true -> {
                helper.getView<ExpandableLayout>(ViewIds.el_expand).close()
                helper.getView<ImageButton>(ViewIds.purchase_expand_ib).rotation = 360f
                item?.clientItemExpand = "0"
            }

            false -> {
                helper.getView<ExpandableLayout>(ViewIds.el_expand).open()
                helper.getView<ImageButton>(ViewIds.purchase_expand_ib).rotation = 180f
                item?.clientItemExpand = "1"
            }
        }

    }

}
