/*
 * Equality and hashing use materialCode only, because name and spec sit outside the constructor.
 */
package com.mimefen.module_packing.bean

data class MaterialBean(
    val materialCode: String
) {
    var materialName: String? = null
    var materialSpec: String? = null
}
