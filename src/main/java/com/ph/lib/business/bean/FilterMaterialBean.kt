/*
 * Immutable material record in which materialSpec is the only field that may be null.
 */
package com.ph.lib.business.bean

data class FilterMaterialBean(
    val id: String,
    val materialCode: String,
    val materialName: String,
    val materialSpec: String?
)
