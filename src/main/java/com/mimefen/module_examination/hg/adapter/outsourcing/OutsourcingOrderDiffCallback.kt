/*
 * Gives DiffUtil an item callback for outsourcing order beans in which no two items ever match.
 */
package com.mimefen.module_examination.hg.adapter.outsourcing

import androidx.recyclerview.widget.DiffUtil
import com.mimefen.module_examination.hg.bean.OutsourcingOrderBean

internal class OutsourcingOrderDiffCallback : DiffUtil.ItemCallback<OutsourcingOrderBean>() {

    /**
     * With both checks false, every list update counts as removing and inserting all rows, so each
     * row is rebound.
     */
    override fun areItemsTheSame(oldItem: OutsourcingOrderBean, newItem: OutsourcingOrderBean): Boolean {
        return false
    }

    override fun areContentsTheSame(
        oldItem: OutsourcingOrderBean,
        newItem: OutsourcingOrderBean
    ): Boolean {
        return false
    }
}
