/*
 * Identifies a material by id and code; only its spec may be null.
 */
package com.mimefen.module_packing.bean

data class CompletionFilterMaterialBean(
    val id: String,
    val materialCode: String,
    val materialSpec: String?
)
