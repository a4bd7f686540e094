/*
 * Production line record with a display text.
 */
package com.ph.lib.business.bean

class ProdLineBean {
    /**
     * Recomputed on each read, so a null productLineName gives the text "null".
     */
    val showInfo: String
        get() = productLineName.toString()

    var id: String? = null
    var productLineCode: String? = null
    var productLineName: String? = null
}
