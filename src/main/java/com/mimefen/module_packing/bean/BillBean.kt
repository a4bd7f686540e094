/*
 * Wraps one bill number as an immutable, non-null string value.
 */
package com.mimefen.module_packing.bean

data class BillBean(
    val billNo: String
)
