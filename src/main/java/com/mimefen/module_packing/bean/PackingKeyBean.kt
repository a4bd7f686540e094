/*
 * Composite key; data class equality compares material code, mto and spec.
 */
package com.mimefen.module_packing.bean

data class PackingKeyBean(
    val materialCode: String,
    val mto: String,
    val materialSpec: String
)
