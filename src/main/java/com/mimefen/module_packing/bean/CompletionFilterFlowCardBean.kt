/*
 * Carries one flow card number as an immutable, non-null string.
 */
package com.mimefen.module_packing.bean

data class CompletionFilterFlowCardBean(
    val cardNo: String
)
