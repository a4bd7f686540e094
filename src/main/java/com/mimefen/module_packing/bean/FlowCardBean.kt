/*
 * Holds a single flow card number; the value is required and read-only.
 */
package com.mimefen.module_packing.bean

data class FlowCardBean(
    val cardNo: String
)
