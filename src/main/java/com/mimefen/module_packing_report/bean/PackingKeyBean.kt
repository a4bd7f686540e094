/*
 * Holds materialCode, mto and materialSpec; equality and hashing compare all three.
 */
package com.mimefen.module_packing_report.bean

data class PackingKeyBean(
    val materialCode: String,
    val mto: String,
    val materialSpec: String
)
