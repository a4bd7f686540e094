/*
 * Compares OutsourcingHistoryBean items for DiffUtil, reporting every pair as different.
 */
package com.mimefen.module_examination.adapter.outsourcing

import androidx.recyclerview.widget.DiffUtil
import com.mimefen.module_examination.bean.OutsourcingHistoryBean

class OutsourcingHistoryDiffCallback : DiffUtil.ItemCallback<OutsourcingHistoryBean>() {
    /**
     * So each list update is applied as removal and insertion of every row.
     */
    override fun areItemsTheSame(oldItem: OutsourcingHistoryBean, newItem: OutsourcingHistoryBean): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: OutsourcingHistoryBean, newItem: OutsourcingHistoryBean): Boolean {
        return false
    }
}
