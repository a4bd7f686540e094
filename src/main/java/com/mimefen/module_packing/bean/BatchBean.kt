/*
 * Holds a single batch number as a non-null string.
 */
package com.mimefen.module_packing.bean

data class BatchBean(
    val batchNo: String
)
