/*
 * Holds a view reference with two string identifiers, where identity is defined by spmId alone.
 */
package com.gartedor.lib.tracker.point

import android.view.View

class SpmBean {
    var view: View? = null
    var spmId: String? = null
    var ids: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpmBean

        // Only spmId is compared, so view and ids are ignored and two beans with null spmId are
        // equal.
        if (spmId != other.spmId) return false

        return true
    }

    override fun hashCode(): Int {
        return spmId?.hashCode() ?: 0
    }
}
