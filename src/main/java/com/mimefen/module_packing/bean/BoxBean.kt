/*
 * Wraps one box number as an immutable, non-null string value.
 */
package com.mimefen.module_packing.bean

data class BoxBean(
    val boxNo: String
)
