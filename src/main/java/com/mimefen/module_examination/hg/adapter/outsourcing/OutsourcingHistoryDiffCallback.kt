/*
 * Gives DiffUtil an item callback for outsourcing history beans in which no two items ever match.
 */
package com.mimefen.module_examination.hg.adapter.outsourcing

import androidx.recyclerview.widget.DiffUtil
import com.mimefen.module_examination.hg.bean.OutsourcingHistoryBean

internal class OutsourcingHistoryDiffCallback : DiffUtil.ItemCallback<OutsourcingHistoryBean>() {

    /**
     * With both checks false, every list update counts as removing and inserting all rows, so each
     * row is rebound.
     */
    override fun areItemsTheSame(oldItem: OutsourcingHistoryBean, newItem: OutsourcingHistoryBean): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: OutsourcingHistoryBean, newItem: OutsourcingHistoryBean): Boolean {
        return false
    }
}
