package com.ph.lib.business.material

import androidx.recyclerview.widget.DiffUtil

/**
 * Never reports two specs as equal, so every list update rebinds all rows.
 */
class MaterialSpecDiffCallback : DiffUtil.ItemCallback<String>() {

    /**
     * Returning false here too keeps rows from being treated as unchanged.
     */
    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return false
    }

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return false
    }

}
