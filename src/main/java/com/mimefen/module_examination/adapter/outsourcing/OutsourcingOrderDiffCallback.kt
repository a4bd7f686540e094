/*
 * Compares OutsourcingOrderBean items for DiffUtil, reporting every pair as different.
 */
package com.mimefen.module_examination.adapter.outsourcing

import androidx.recyclerview.widget.DiffUtil
import com.mimefen.module_examination.bean.OutsourcingOrderBean

class OutsourcingOrderDiffCallback : DiffUtil.ItemCallback<OutsourcingOrderBean>() {
    /**
     * So each list update is applied as removal and insertion of every row.
     */
    override fun areItemsTheSame(oldItem: OutsourcingOrderBean, newItem: OutsourcingOrderBean): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: OutsourcingOrderBean, newItem: OutsourcingOrderBean): Boolean {
        return false
    }
}
